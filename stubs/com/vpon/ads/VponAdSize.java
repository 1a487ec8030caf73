// Stand-in for the Vpon ad SDK (downloadable .aar, not served): ad sizes.
package com.vpon.ads;

public enum VponAdSize {
    VPON_IN_READ_VIDEO
}

// Stand-in for the Vpon ad SDK (downloadable .aar, not served): the native ad loader (no ad ever loads).
package com.vpon.ads;

public final class VponAdLoader {
    private VponAdLoader() {
    }
}

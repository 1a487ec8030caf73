// Stand-in for the bundled Minevel ad SDK (unidentified, not served): its AdMob custom-event native adapter, named only.
package com.minevel.mediation.admob.ads;

public final class MinevelNative {
    private MinevelNative() {
    }
}

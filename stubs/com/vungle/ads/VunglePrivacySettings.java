// Stand-in for the Vungle/Liftoff SDK (not served): no ad network is there to tell.
package com.vungle.ads;

public class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setCCPAStatus(boolean optedIn) {
    }
}

// Stand-in for Meta Audience Network (not served): no ad network is there to tell.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void setMixedAudience(boolean mixedAudience) {
    }

    public static void setDataProcessingOptions(String[] dataProcessingOptions) {
    }
}

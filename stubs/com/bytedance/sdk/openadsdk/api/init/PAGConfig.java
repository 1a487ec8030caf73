// Stand-in for the Pangle SDK (not served): no ad network is there to tell.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private PAGConfig() {
    }

    public static void setPAConsent(int consent) {
    }
}

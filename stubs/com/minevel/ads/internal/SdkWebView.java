// Stand-in for the bundled Minevel ad SDK (unidentified, not served): the in-app browser's web view.
package com.minevel.ads.internal;

import android.content.Context;
import android.webkit.WebView;

public class SdkWebView extends WebView {
    public SdkWebView(Context context) {
        super(context);
    }
}

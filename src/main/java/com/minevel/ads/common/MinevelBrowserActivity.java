package com.minevel.ads.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevel.ads.internal.BrowserHelper;
import com.minevel.ads.internal.FullscreenHelper;
import com.minevel.ads.internal.SdkLog;
import com.minevel.ads.internal.SdkWebView;
import com.vr.heymandi.R;

public class MinevelBrowserActivity extends Activity {
    /**
     * Intent extra key for the first URL to show. It is a non-final static, so any code can
     * reassign it.
     */
    public static String EXTRA_URL = "URL";

    public WebView webView;
    public TextView urlView;
    public ImageButton closeButton;

    public BrowserHelper helper;

    public static TextView getUrlView(MinevelBrowserActivity activity) {
        return activity.urlView;
    }

    public static BrowserHelper getHelper(MinevelBrowserActivity activity) {
        return activity.helper;
    }

    public final void initViews() {
        closeButton = (ImageButton) findViewById(R.id.minevel_browser_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinevelBrowserActivity.this.finish();
            }
        });
        urlView = (TextView) findViewById(R.id.minevel_browser_url);
    }

    public final void initWebView() {
        // The web view is inserted at index 0, so the layout's other children draw above it.
        webView = new SdkWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.minevel_browser_container)).addView(webView, 0);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SdkLog.i("[Minevel SDK]", "In-app browser loads url:", url);

                // The URL bar is updated before routing, so it shows the requested URL even when
                // the page is handed off.
                urlView.setText(url);

                if (BrowserHelper.isMarketUrl(url)) {
                    String id = Uri.parse(url).getQueryParameter("id");
                    if (helper.openExternally("market://details?id=" + id)) {
                        finish();
                        return true;
                    }
                }

                if (BrowserHelper.isHttpUrl(url)) {
                    // The URL is loaded in this view and true is returned, so the WebView does not
                    // also load it.
                    view.loadUrl(url);
                    return true;
                }

                helper.notifyLeavingApp();
                if (helper.openExternally(url)) {
                    finish();
                    return true;
                }

                // Returning false lets the WebView attempt the load itself, after the helper
                // failed to open the URL.
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
    }

    public final void loadInitialUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        urlView.setText(url);
        SdkLog.i("[Minevel SDK]", "In-app browser initial loads url:", url);

        if (BrowserHelper.isHttpUrl(url)) {
            webView.loadUrl(url);
        } else {
            // URLs that BrowserHelper.isHttpUrl rejects go to the helper, and the activity finishes whether or not
            // the helper handled them.
            helper.notifyLeavingApp();
            if (!helper.openExternally(url)) {
                SdkLog.i("[Minevel SDK]", "In-app browser fail to load url:", url);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullscreenHelper.apply(this);

        setContentView(R.layout.minevel_browser_activity);

        helper = new BrowserHelper(this);
        initViews();
        initWebView();
        loadInitialUrl();
    }

    @Override
    public void onDestroy() {
        // The reference is cleared after destroy, so the released web view is no longer held by
        // this activity.
        super.onDestroy();
        webView.destroy();
        webView = null;
    }
}

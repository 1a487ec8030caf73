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

import com.walletconnect.k30;
import com.walletconnect.kd4;
import com.walletconnect.rm;
import com.walletconnect.xk5;
import com.walletconnect.xx;
import com.walletconnect.yj5;

public class MinevelBrowserActivity extends Activity {
    public static String EXTRA_URL = "URL";

    public WebView webView;
    public TextView urlView;
    public ImageButton closeButton;

    public k30 helper;

    public static TextView getUrlView(MinevelBrowserActivity activity) {
        return activity.urlView;
    }

    public static k30 getHelper(MinevelBrowserActivity activity) {
        return activity.helper;
    }

    public final void initViews() {
        closeButton = (ImageButton) findViewById(yj5.d);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinevelBrowserActivity.this.finish();
            }
        });
        urlView = (TextView) findViewById(yj5.e);
    }

    public final void initWebView() {
        webView = new xx(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at index 0 so it sits beneath the views already in the layout, such as the
        // close button and URL bar.
        webView.setLayoutParams(params);
        ((RelativeLayout) findViewById(yj5.b)).addView(webView, 0);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                rm.i("[Minevel SDK]", "In-app browser loads url:", url);

                // The URL bar is updated on every navigation the page requests.
                urlView.setText(url);

                if (k30.c(url)) {
                    String id = Uri.parse(url).getQueryParameter("id");
                    if (helper.i("market://details?id=" + id)) {
                        finish();
                        return true;
                    }
                }

                // Returning true after loading the URL here stops the WebView from loading the
                // same URL a second time.
                if (k30.d(url)) {
                    view.loadUrl(url);
                    return true;
                }

                helper.a();
                if (helper.g(url)) {
                    finish();
                    return true;
                }

                // Returning false lets the WebView load the URL itself when the helper declined
                // it.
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
        rm.i("[Minevel SDK]", "In-app browser initial loads url:", url);

        if (k30.d(url)) {
            webView.loadUrl(url);
        } else {
            // URLs that k30.d rejects go to the helper, and the activity finishes whether or not
            // the helper handled them.
            helper.a();
            if (!helper.g(url)) {
                rm.i("[Minevel SDK]", "In-app browser fail to load url:", url);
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
        kd4.d(this);

        setContentView(xk5.a);

        // helper must exist before the web view client and loadInitialUrl use it, and initViews
        // must run before loadInitialUrl, which writes to urlView.
        helper = new k30(this);
        initViews();
        initWebView();
        loadInitialUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }
}

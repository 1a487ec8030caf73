/*
 * Shows an interstitial ad view, prepared elsewhere, full screen. onCreate reads an AdViewBinder
 * from the bundle in the launching intent, takes the ad view from it, detaches that view from any
 * earlier parent and places it in the layout container. The close button runs the same path as the
 * back key, so both notify the ad's dismiss listener before the activity closes. onDestroy
 * detaches and destroys the ad view.
 */
package com.minevel.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.minevel.ads.internal.AdViewBinder;
import com.minevel.ads.internal.FullscreenHelper;
import com.vr.heymandi.R;

public class MinevelInterstitialActivity extends Activity {
    public RelativeLayout container;

    public InterstitialAdView adView;
    public InterstitialAdView.DismissListener dismissListener;

    @Override
    public void onBackPressed() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FullscreenHelper.apply(this);

        setContentView(R.layout.minevel_interstitial_activity);

        Bundle bundle = getIntent().getBundleExtra("INTERSTITIAL_INTENT_EXTRA_BUNDLE");
        AdViewBinder holder = (AdViewBinder) bundle.getBinder("INTERSTITIAL_BUNDLE_BINDER");

        adView = (InterstitialAdView) holder.getAdView();
        dismissListener = adView.getEventListener();
        container = (RelativeLayout) findViewById(R.id.minevel_interstitial_container);

        // A view can have only one parent, and addView throws if the ad view is still attached
        // elsewhere.
        adView.removeFromParent();
        container.addView(adView);

        ImageButton closeButton = (ImageButton)findViewById(R.id.minevel_interstitial_close);
        // The ad view is added after the layout is inflated, so the button is raised to stay drawn
        // above it and remain clickable.
        closeButton.bringToFront();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinevelInterstitialActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that stopped before adView was assigned.
        if (adView != null) {
            container.removeView(adView);
            adView.destroy();
        }
        super.onDestroy();
    }
}

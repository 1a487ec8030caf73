// Stand-in for Google Mobile Ads (play-services-ads, not served): base of a mediation native ad mapper.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.Map;

public abstract class UnifiedNativeAdMapper {
    /**
     * The setters only store these values. This stub lacks the real mapper's getters, so nothing
     * reads the values back.
     */
    private String headline;
    private String advertiser;
    private String body;
    private String callToAction;
    private Double starRating;
    private NativeAd.Image icon;
    private View mediaView;
    private boolean hasVideoContent;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    public void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews,
                           Map<String, View> nonclickableAssetViews) {
    }
}

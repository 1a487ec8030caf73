/*
 * Static helpers that start loading one Google Mobile Ads native ad for a given ad unit id, and
 * report results to the caller's load listener and AdListener.
 */
package com.vr.heymandi.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    private static final String TAG = "NativeAdManager";

    /**
     * Loads the ad with a plain AdRequest that adds no targeting.
     */
    public static void createConversationListNativeAd(Context context, NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener, AdListener adListener, String adId) {
        // Keeping the application context means the loader does not hold the caller's context, for
        // example an Activity.
        Context applicationContext = context.getApplicationContext();
        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = new AdLoader.Builder(applicationContext, adId)
                .forNativeAd(onNativeAdLoadedListener)
                .withAdListener(adListener)
                .build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Works like the conversation-list loader, except the request also lists one fixed neighboring
     * content URL.
     */
    public static void createNativeAd(Context context, NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener, AdListener adListener, String adId) {
        Context applicationContext = context.getApplicationContext();
        List<String> neighboringUrls = new ArrayList<>();
        neighboringUrls.add("https://www.chatapp.example/google/crawler/content_mapping/candidate_list.android");
        AdRequest adRequest = new AdRequest.Builder()
                .setNeighboringContentUrls(neighboringUrls)
                .build();
        AdLoader adLoader = new AdLoader.Builder(applicationContext, adId)
                .forNativeAd(onNativeAdLoadedListener)
                .withAdListener(adListener)
                .build();

        adLoader.loadAd(adRequest);
    }
}

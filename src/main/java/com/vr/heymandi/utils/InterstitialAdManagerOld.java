/*
 * Loads one interstitial ad and hands the result to a subclass through two abstract callbacks. The
 * constructor starts the load at once, and the ad unit id comes from Firebase Remote Config. The
 * Google Mobile Ads SDK later calls back, leading to onAdLoadSuccess or onFail.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.fetch.models.GenderSelection.Gender;

import java.util.HashMap;
import java.util.Map;

public abstract class InterstitialAdManagerOld {

    private static final String TAG = "InterstitialAdManager";

    /**
     * createAd runs inside the superclass constructor, before any subclass field initializers. The
     * callbacks themselves arrive later, from the asynchronous load.
     */
    public InterstitialAdManagerOld(Context context) {
        createAd(context);
    }

    public void createAd(Context context) {

        // Google AdMob ad unit ID, found in Firebase Remote Config
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Read at call time, so the value reflects whatever Remote Config has already activated.
        String adUnitIDMandi = remoteConfig.getString("android_interstitial_conversation_ad_unit_id");

        new Bundle();
        Map<String, Object> extrasBundle = new HashMap<>();

        // Add Gender if set in App
        SharedPreferences settings = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // The stored gender defaults to 0 when unset. Only male and female add an entry; any other
        // value leaves the map empty.
        Gender gender = Gender.fromInteger(settings.getInt("ACCOUNT_GENDER", 0));
        if (gender == Gender.male) {
            extrasBundle.put("gender", "M");
        } else if (gender == Gender.female) {
            extrasBundle.put("gender", "F");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // Each load result is forwarded to the matching abstract method. Calling createAd again
        // starts a new load.
        InterstitialAd.load(context, adUnitIDMandi, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    onAdLoadSuccess(interstitialAd);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    onFail(loadAdError);
                    loadAdError.getMessage();
                }
        });
    }

    /**
     * Interstitial Ad created.
     */
    protected abstract void onAdLoadSuccess(@NonNull InterstitialAd interstitialAd);

    protected abstract void onFail(LoadAdError error);

}

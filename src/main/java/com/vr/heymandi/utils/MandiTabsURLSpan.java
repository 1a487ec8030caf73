/*
 * Link span that opens its URL in a browser Custom Tab on click, instead of taking the default
 * URLSpan action. It uses the context given at construction.
 */
package com.vr.heymandi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MandiTabsURLSpan extends URLSpan {
    Context context;

    public MandiTabsURLSpan(String src, Context context) {
        super(src);
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View view) {
        String url = getURL();

        CustomTabsIntent intentBuilder = new CustomTabsIntent.Builder().build();
        try {
            // If no app can handle the URL, the error is reported to Crashlytics and the click has
            // no visible effect.
            intentBuilder.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Restores the URL from a Parcel. The context is not parcelled and must be supplied again.
     */
    public MandiTabsURLSpan(Parcel parcel, Context context) {
        super(parcel);
        this.context = context;
    }
}

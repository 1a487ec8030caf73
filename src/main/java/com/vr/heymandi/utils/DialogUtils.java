/*
 * Builds preconfigured Alerter banners for error, success, warning, neutral and loading messages,
 * plus a MaterialDialog, from an Activity or Context. Each method starts a fresh builder chain,
 * applies its title, text, icon, duration and colour settings, and returns the Alerter without
 * displaying it, so the caller decides when to show it. No state is kept between calls. Overloads
 * differ only in which of title, text and icon the caller supplies, and which defaults fill the
 * rest.
 */
package com.vr.heymandi.utils;

import android.app.Activity;
import android.content.Context;

import com.vr.heymandi.R;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tapadoo.alerter.Alerter;

/**
 * Static factories for Alerter chains, all starting from Alerter.create(activity) and all passing
 * false to enableVibration. Error variants use color_red with setDuration(800), success variants
 * color_primary with setDuration(400), and warning variants color_yellow with setDuration(1000).
 * New overloads should follow the same pairing so alerts of one kind stay alike.
 */
public class DialogUtils {

    /**
     * Title only. No setText call is made, so the banner carries just the title and the default
     * error drawable.
     */
    public static Alerter getErrorAlerter(Activity activity, String title) {
        Alerter alerter = null;
        // The default error icon is resolved through ContextCompat.getDrawable against the activity
        // and passed to setIcon. Caller-supplied icons go to setIcon as plain resource ids instead.
        alerter = Alerter.create(activity).setTitle(title).enableVibration(false)
                .setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .setDuration(800)
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }

    /**
     * Same as the title-only error variant with text added. setIcon still receives the drawable
     * resolved from the activity.
     */
    public static Alerter getErrorAlerter(Activity activity, String title, String text) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .enableVibration(false)
                .setText(text)
                .setDuration(800)
                .setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }

    /**
     * The caller's icon resource id replaces the default error drawable, while the 800 duration
     * and red background stay fixed.
     */
    public static Alerter getErrorAlerter(Activity activity, String title, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .setText(text)
                .enableVibration(false)
                .setDuration(800)
                .setIcon(icon)
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }

    /**
     * Title plus a caller icon id, with no text set.
     */
    public static Alerter getErrorAlerter(Activity activity, String title, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .enableVibration(false)
                .setIcon(icon)
                .setDuration(800)
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }


    /**
     * ContentOnly variants never call setTitle, so only the text passed to setText is set.
     */
    public static Alerter getErrorAlerterContentOnly(Activity activity, String text) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .enableVibration(false)
                .setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .setDuration(800)
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }

    /**
     * Text-only error banner with a caller icon id in place of the default drawable.
     */
    public static Alerter getErrorAlerterContentOnly(Activity activity, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .enableVibration(false)
                .setIcon(icon)
                .setDuration(800)
                .setBackgroundColorRes(R.color.color_red);
        return alerter;
    }

    /**
     * There is no setBackgroundColorRes call, so the banner keeps whatever background Alerter
     * applies by default. It also sets no title and uses the same 400 duration as the success
     * variants.
     */
    public static Alerter getNormalAlerterContentOnly(Activity activity, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .enableVibration(false)
                .setIcon(icon)
                .setDuration(400);
        return alerter;
    }


    /**
     * Title and text with the default check icon, using the 400 duration shared by every success
     * variant.
     */
    public static Alerter getSuccessAlerter(Activity activity, String title, String text) {
        Alerter alerter = null;
        // Success variants default to ic_check_circle_white_24dp, passed to setIcon as a resource id.
        alerter = Alerter.create(activity)
                .setTitle(title)
                .setDuration(400)
                .setText(text)
                .enableVibration(false)
                .setIcon(R.drawable.ic_check_circle_white_24dp)
                .setBackgroundColorRes(R.color.color_primary);
        return alerter;
    }

    /**
     * The caller's icon id overrides the check icon; everything else matches the two-string
     * success variant.
     */
    public static Alerter getSuccessAlerter(Activity activity, String title, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .setText(text)
                .setIcon(icon)
                .enableVibration(false)
                .setDuration(400)
                .setBackgroundColorRes(R.color.color_primary);
        return alerter;
    }


    /**
     * Text-only success banner with the default check icon.
     */
    public static Alerter getSuccessAlerterContentOnly(Activity activity, String text) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .setDuration(400)
                .enableVibration(false)
                .setIcon(R.drawable.ic_check_circle_white_24dp)
                .setBackgroundColorRes(R.color.color_primary);
        return alerter;
    }


    /**
     * Text-only success banner with a caller icon id.
     */
    public static Alerter getSuccessAlerterContentOnly(Activity activity, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .setIcon(icon)
                .enableVibration(false)
                .setDuration(400)
                .setBackgroundColorRes(R.color.color_primary);
        return alerter;
    }


    /**
     * Title-only warning banner with the default warning icon and the 1000 duration.
     */
    public static Alerter getWarningAlerter(Activity activity, String title) {
        Alerter alerter = null;
        // Warning variants default to ic_warning_white_24dp, passed to setIcon as a resource id.
        alerter = Alerter.create(activity).setDuration(1000).setTitle(title)
                .enableVibration(false)
                .setIcon(R.drawable.ic_warning_white_24dp)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Adds text to the title-only warning variant; icon, duration and colour are unchanged.
     */
    public static Alerter getWarningAlerter(Activity activity, String title, String text) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .enableVibration(false)
                .setText(text)
                .setDuration(1000)
                .setIcon(R.drawable.ic_warning_white_24dp)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Title, text and a caller icon id that replaces the warning default.
     */
    public static Alerter getWarningAlerter(Activity activity, String title, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .enableVibration(false)
                .setText(text)
                .setIcon(icon)
                .setDuration(1000)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Title with a caller icon id and no text.
     */
    public static Alerter getWarningAlerter(Activity activity, String title, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setTitle(title)
                .enableVibration(false)
                .setDuration(1000)
                .setIcon(icon)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Text-only warning with the default warning icon.
     */
    public static Alerter getWarningAlerterContentOnly(Activity activity, String text) {
        Alerter alerter = null;
        alerter = Alerter.create(activity).setText(text).setDuration(1000)
                .enableVibration(false)
                .setIcon(R.drawable.ic_warning_white_24dp)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Text-only warning with a caller icon id.
     */
    public static Alerter getWarningAlerterContentOnly(Activity activity, String text, int icon) {
        Alerter alerter = null;
        alerter = Alerter.create(activity)
                .setText(text)
                .setIcon(icon)
                .enableVibration(false)
                .setDuration(1000)
                .setBackgroundColorRes(R.color.color_yellow);
        return alerter;
    }

    /**
     * Unlike the other factories, this one sets no duration and no background colour. It passes
     * color_white to setProgressColorRes, true to enableProgress and setEnableInfiniteDuration, and
     * false to setDismissable.
     */
    public static Alerter getLoadingAlerter(Activity activity, String text) {
        Alerter alerter = null;
        // With infinite duration and setDismissable(false), the banner neither times out nor
        // closes on a tap, so it stays until it is hidden from code. Callers need to keep the
        // returned Alerter, or another way to clear it, once loading ends.
        alerter = Alerter.create(activity)
                .setText(text)
                .enableVibration(false)
                .enableProgress(true)
                .setEnableInfiniteDuration(true)
                .setDismissable(false)
                .setProgressColorRes(R.color.color_white);
        return alerter;
    }

    public static MaterialDialog getMaterialDialog(Context context) {
        // Returns a new MaterialDialog bound to context with the library's default behaviour. No
        // title, content or buttons are set, so the caller configures it before showing it.
        return new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
    }
}

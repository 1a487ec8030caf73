package com.vr.heymandi.utils;

import android.app.Activity;
import android.content.Context;

import com.vr.heymandi.R;
import com.walletconnect.hb;
import com.walletconnect.rk0;
import com.walletconnect.sf3;

/**
 * Static factories for hb chains, all starting from hb.e(activity) and all passing false to j.
 * Error variants use color_red with o(800), success variants color_primary with o(400), and
 * warning variants color_yellow with o(1000). New overloads should follow the same pairing so
 * alerts of one kind stay alike.
 */
public class DialogUtils {

    public static hb getErrorAlerter(Activity activity, String title) {
        hb alerter = null;
        // The default error icon is resolved through rk0.getDrawable against the activity and
        // passed to s. Caller-supplied icons go to r as plain resource ids instead.
        alerter = hb.e(activity).x(title).j(false)
                .s(rk0.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .o(800)
                .m(R.color.color_red);
        return alerter;
    }

    public static hb getErrorAlerter(Activity activity, String title, String text) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .j(false)
                .w(text)
                .o(800)
                .s(rk0.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .m(R.color.color_red);
        return alerter;
    }

    /**
     * icon must be a drawable resource id. It replaces the default error icon.
     */
    public static hb getErrorAlerter(Activity activity, String title, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .w(text)
                .j(false)
                .o(800)
                .r(icon)
                .m(R.color.color_red);
        return alerter;
    }

    public static hb getErrorAlerter(Activity activity, String title, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .j(false)
                .r(icon)
                .o(800)
                .m(R.color.color_red);
        return alerter;
    }


    /**
     * ContentOnly variants never call x, so only the text passed to w is set.
     */
    public static hb getErrorAlerterContentOnly(Activity activity, String text) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .j(false)
                .s(rk0.getDrawable(activity, R.drawable.ic_error_white_24dp))
                .o(800)
                .m(R.color.color_red);
        return alerter;
    }

    public static hb getErrorAlerterContentOnly(Activity activity, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .j(false)
                .r(icon)
                .o(800)
                .m(R.color.color_red);
        return alerter;
    }

    public static hb getNormalAlerterContentOnly(Activity activity, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .j(false)
                .r(R.drawable.ic_check_circle_white_24dp)
                .o(400);
        return alerter;
    }


    public static hb getSuccessAlerter(Activity activity, String title, String text) {
        hb alerter = null;
        // Success variants default to ic_check_circle_white_24dp, passed to r as a resource id.
        alerter = hb.e(activity)
                .x(title)
                .o(400)
                .w(text)
                .j(false)
                .r(R.drawable.ic_check_circle_white_24dp)
                .m(R.color.color_primary);
        return alerter;
    }

    public static hb getSuccessAlerter(Activity activity, String title, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .w(text)
                .r(icon)
                .j(false)
                .o(400)
                .m(R.color.color_primary);
        return alerter;
    }


    public static hb getSuccessAlerterContentOnly(Activity activity, String text) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .o(400)
                .j(false)
                .r(R.drawable.ic_check_circle_white_24dp)
                .m(R.color.color_primary);
        return alerter;
    }


    public static hb getSuccessAlerterContentOnly(Activity activity, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .r(icon)
                .j(false)
                .o(400)
                .m(R.color.color_primary);
        return alerter;
    }


    public static hb getWarningAlerter(Activity activity, String title) {
        hb alerter = null;
        // Warning variants default to ic_warning_white_24dp, passed to r as a resource id.
        alerter = hb.e(activity).o(1000).x(title)
                .j(false)
                .r(R.drawable.ic_warning_white_24dp)
                .m(R.color.color_yellow);
        return alerter;
    }

    public static hb getWarningAlerter(Activity activity, String title, String text) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .j(false)
                .w(text)
                .o(1000)
                .r(R.drawable.ic_warning_white_24dp)
                .m(R.color.color_yellow);
        return alerter;
    }

    public static hb getWarningAlerter(Activity activity, String title, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .j(false)
                .w(text)
                .r(icon)
                .o(1000)
                .m(R.color.color_yellow);
        return alerter;
    }

    public static hb getWarningAlerter(Activity activity, String title, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .x(title)
                .j(false)
                .o(1000)
                .r(icon)
                .m(R.color.color_yellow);
        return alerter;
    }

    public static hb getWarningAlerterContentOnly(Activity activity, String text) {
        hb alerter = null;
        alerter = hb.e(activity).w(text).o(1000)
                .j(false)
                .r(R.drawable.ic_warning_white_24dp)
                .m(R.color.color_yellow);
        return alerter;
    }

    public static hb getWarningAlerterContentOnly(Activity activity, String text, int icon) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .r(icon)
                .j(false)
                .o(1000)
                .m(R.color.color_yellow);
        return alerter;
    }

    /**
     * Unlike the other factories, this one sets no o value and no m colour. It passes color_white
     * to u, true to h and g, and false to n.
     */
    public static hb getLoadingAlerter(Activity activity, String text) {
        hb alerter = null;
        alerter = hb.e(activity)
                .w(text)
                .j(false)
                .h(true)
                .g(true)
                .n(false)
                .u(R.color.color_white);
        return alerter;
    }

    public static sf3 getMaterialDialog(Context context) {
        return new sf3(context, sf3.e());
    }
}

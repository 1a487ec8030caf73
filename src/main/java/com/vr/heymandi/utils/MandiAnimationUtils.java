package com.vr.heymandi.utils;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class MandiAnimationUtils {
    /**
     * Returns an Animation object that fades from 0% to 100% opacity over the given duration in milliseconds.
     * @param context a context to get the system fade animation
     * @param duration the duration desired for the fade animation. 1000 milliseconds is a full second.
     * @return an Animation object you can supply to a view using view.startAnimation();
     */
    public static Animation getFadeInAnimation(Context context, int duration) {
        // Each call loads a new instance. Its own interpolator and duration are replaced, so only
        // the system animation's alpha range is kept. AccelerateInterpolator starts slowly and
        // speeds up.
        Animation anim = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        Interpolator ip = new AccelerateInterpolator();
        anim.setInterpolator(ip);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Returns an Animation object that fades from 100% to 0% opacity over the given duration in milliseconds.
     * @param context a context to get the system fade animation
     * @param duration the duration desired for the fade animation. 1000 milliseconds is a full second.
     * @return an Animation object you can supply to a view using view.startAnimation();
     */
    public static Animation getFadeOutAnimation(Context context, int duration) {
        // Same setup as the fade-in, with the system fade_out alpha range.
        Animation anim = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out);
        Interpolator ip = new AccelerateInterpolator();
        anim.setInterpolator(ip);
        anim.setDuration(duration);
        return anim;
    }
}

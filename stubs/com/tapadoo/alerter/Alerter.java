// Stand-in for Alerter (com.tapadoo.android:alerter, not served): a banner added on top of the activity that hides itself.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibrationEffect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;

/**
 * Unlike the library, which inflates its own layout resource for the banner, this stub builds the
 * default banner in code, with the icon, title, text and progress hidden until they are set.
 */
public final class Alerter {
    private static WeakReference<Alerter> current = new WeakReference<>(null);

    private final Activity activity;
    private final FrameLayout alert;
    private final View layoutContainer;
    private TextView title;
    private TextView text;
    private ImageView icon;
    private ProgressBar progress;
    private long duration = 3000;
    private boolean infiniteDuration;
    private boolean vibration;
    private boolean iconPulse = true;
    private boolean dismissable = true;
    private int enterAnimation;
    private int exitAnimation;
    private Uri sound;
    private View.OnClickListener onClickListener;
    private final Runnable autoHide = this::dismiss;

    private Alerter(Activity activity, int layoutId) {
        this.activity = activity;
        alert = new FrameLayout(activity);
        alert.setBackgroundColor(0xFF37474F);
        layoutContainer = layoutId != 0 ? LayoutInflater.from(activity).inflate(layoutId, alert, false) : defaultLayout();
        alert.addView(layoutContainer);
        alert.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(v);
            else if (dismissable) dismiss();
        });
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity, 0);
    }

    public static Alerter create(Activity activity, int layoutId) {
        return new Alerter(activity, layoutId);
    }

    public static void hide() {
        Alerter alerter = current.get();
        if (alerter != null) alerter.dismiss();
    }

    public View getLayoutContainer() {
        return layoutContainer;
    }

    public Alerter setTitle(CharSequence title) {
        if (this.title != null) {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Alerter setText(CharSequence text) {
        if (this.text != null) {
            this.text.setText(text);
            this.text.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Alerter setIcon(int iconId) {
        return setIcon(ContextCompat.getDrawable(activity, iconId));
    }

    public Alerter setIcon(Drawable drawable) {
        if (icon != null) {
            icon.setImageDrawable(drawable);
            icon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Alerter enableIconPulse(boolean pulse) {
        iconPulse = pulse;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter setEnableInfiniteDuration(boolean infinite) {
        infiniteDuration = infinite;
        return this;
    }

    public Alerter enableProgress(boolean enable) {
        if (progress != null) progress.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public Alerter setProgressColorRes(int colorResId) {
        if (progress != null) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, colorResId)));
        }
        return this;
    }

    public Alerter setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    public Alerter setEnterAnimation(int animationId) {
        enterAnimation = animationId;
        return this;
    }

    public Alerter setExitAnimation(int animationId) {
        exitAnimation = animationId;
        return this;
    }

    public Alerter enableVibration(boolean vibrate) {
        vibration = vibrate;
        return this;
    }

    public Alerter setSound(Uri uri) {
        sound = uri;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - downX;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(dx);
                        return true;
                    // Past a third of the width the banner snaps back and is removed at once, with
                    // no exit animation. The library's swipe listener instead animates the banner
                    // off screen.
                    case MotionEvent.ACTION_UP:
                        v.setTranslationX(0);
                        if (Math.abs(dx) > v.getWidth() / 3f) remove();
                        else if (Math.abs(dx) < ViewConfiguration.get(activity).getScaledTouchSlop()) v.performClick();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        v.setTranslationX(0);
                        return true;
                    default:
                        return false;
                }
            }
        });
        return this;
    }

    public void show() {
        hide();
        remove();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        alert.setPadding(0, insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = new WeakReference<>(this);
        if (enterAnimation != 0) alert.startAnimation(AnimationUtils.loadAnimation(activity, enterAnimation));
        if (iconPulse && icon != null && icon.getVisibility() == View.VISIBLE) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(500);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            icon.startAnimation(pulse);
        }
        if (vibration) vibrate();
        if (sound != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(activity, sound);
            if (ringtone != null) ringtone.play();
        }
        if (!infiniteDuration) alert.postDelayed(autoHide, duration);
    }

    private void dismiss() {
        alert.removeCallbacks(autoHide);
        if (alert.getParent() == null) return;
        if (exitAnimation == 0) {
            remove();
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(activity, exitAnimation);
        alert.startAnimation(exit);
        alert.postDelayed(this::remove, exit.getDuration());
    }

    private void remove() {
        alert.removeCallbacks(autoHide);
        alert.clearAnimation();
        if (alert.getParent() instanceof ViewGroup) ((ViewGroup) alert.getParent()).removeView(alert);
    }

    @SuppressWarnings("deprecation")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator == null || !vibrator.hasVibrator()) return;
            if (Build.VERSION.SDK_INT >= 26) vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            else vibrator.vibrate(200);
        } catch (SecurityException ignored) {
        }
    }

    private View defaultLayout() {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        icon = new ImageView(activity);
        icon.setVisibility(View.GONE);
        row.addView(icon, new LinearLayout.LayoutParams(pad * 3 / 2, pad * 3 / 2));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        title = new TextView(activity);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(activity);
        for (TextView view : new TextView[]{title, text}) {
            view.setTextColor(0xFFFFFFFF);
            view.setVisibility(View.GONE);
            texts.addView(view);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        row.addView(progress, new LinearLayout.LayoutParams(pad * 3 / 2, pad * 3 / 2));
        return row;
    }
}

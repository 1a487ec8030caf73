/*
 * Collects stateless static helpers that Android screens call for display work. They convert
 * units, turn country codes into flag emoji, paint centered text onto a drawable's bitmap, pick
 * avatar backgrounds and initials, resolve theme colors and dimensions with fallbacks, show or
 * hide the soft keyboard, style the status and navigation bars, pad views by window insets, and
 * swap one view for another in its parent. The theme-aware getters share one pattern: they resolve
 * a theme attribute first and fall back to a fixed color resource. setStatusBarColor picks icon
 * contrast from a stored dark-theme preference rather than the system setting, while
 * setDarkStatusBar and setLightStatusBar force one style.
 */
package com.vr.heymandi.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.vdurmont.emoji.EmojiManager;
import com.vdurmont.emoji.EmojiParser;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversationList.ConversationDialogListAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class UiUtils {

    /**
     * Performs a blocking network read through Firebase Performance's instrumented URLConnection,
     * so it must run off the main thread, where Android raises NetworkOnMainThreadException. Any
     * failure, such as a malformed URL, an I/O error or content that is not an InputStream, yields
     * null, and Drawable.createFromStream also yields null for data it cannot decode.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        try (InputStream is = (InputStream) FirebasePerfUrlConnection.getContent(new URL(url))) {
            Drawable d = Drawable.createFromStream(is, "src name");
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales by the display density: 8 dp on a screen with density 2.75 gives 22 px; the float
     * result is not rounded.
     */
    public static float convertDpToPx(float sizeInDp, Context context) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Maps each of the first two letters onto the Unicode regional indicator symbols, whose pairs
     * render as a flag: for "US", 'U' is 0x55, 0x55 - 0x41 = 0x14, and 0x1F1E6 + 0x14 = 0x1F1FA.
     * Only uppercase A to Z give valid indicators, characters after the second are ignored, and a
     * string shorter than two chars throws StringIndexOutOfBoundsException.
     */
    public static String countryCodeToEmoji(String countryCode) {
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter))
                + new String(Character.toChars(secondLetter));
    }

    /**
     * A Locale with no country returns an empty string here, which makes countryCodeToEmoji throw.
     */
    public static String localeToEmoji(Locale locale) {
        return countryCodeToEmoji(locale.getCountry());
    }

    /**
     * Returns a mutable copy of the drawable's bitmap with gText drawn in white and centered both
     * ways, at 16 dp text size (32 px at density 2). If anything throws, the exception is printed
     * and the plain bitmap from drawableToBitmap is returned instead.
     */
    public static Bitmap drawTextToBitmap(Context gContext,
                                           Drawable drawableId,
                                           String gText) {
        try {
            Resources resources = gContext.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = drawableToBitmap(drawableId);


            android.graphics.Bitmap.Config bitmapConfig =
                    bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color - white
            paint.setColor(Color.rgb(255, 255, 255));
            // text size in pixels
            paint.setTextSize((int) (16 * scale));

            paint.setTextAlign(Paint.Align.CENTER);

            // draw text to the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            // With Align.CENTER the x coordinate is the text's horizontal midpoint, so half the
            // bitmap width centers it.
            int x = (bitmap.getWidth() / 2);
            // drawText takes the baseline, so the center is shifted by the mean of ascent
            // (negative) and descent: for height 100, ascent -30 and descent 8, y = 50 - (-22 / 2)
            // = 61.
            int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

            canvas.drawText(gText, x, y, paint);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return drawableToBitmap(drawableId);
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size. Drawables without an intrinsic size report -1, and
     * createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable paints into its default empty
        // bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns a drawable resource id, not a color: it takes id modulo 7 as an index into the
     * enum's constants and looks up a drawable named "icon_bkg_" plus that constant's name, so id
     * 23 gives 23 % 7 = 2, the third constant. A negative id gives a negative index, which throws
     * and returns the orange fallback; a name with no matching drawable makes getIdentifier return
     * 0, which is returned as is.
     */
    public static int getCandidateIconBkgColor(long uniqueUserNumberId, Context context) {
        try {
            int index = (int) (uniqueUserNumberId % 7L);
            String name = ConversationDialogListAdapter.IconBackgroundColor.values()[index].name();
            int id = context.getResources().getIdentifier("icon_bkg_" + name, "drawable", context.getPackageName());
            return id;
        } catch (Exception e) {
            return R.drawable.icon_bkg_orange;
        }
    }

    /**
     * Types 1, 2 and 3 each get their own gradient oval; every other value, including 0 and
     * negatives, gets the unknown one.
     */
    public static int getCandidateIconBkgDrawable(int type) {
        switch (type) {
            case 1:
                return R.drawable.bkg_blue_gradient_oval;
            case 2:
                return R.drawable.bkg_pink_gradient_oval;
            case 3:
                return R.drawable.bkg_everyone_gray_gradient_oval;
            default:
                return R.drawable.bkg_unknown_gray_gradient_oval;
        }
    }

    public static int getColorDarkGray(Context context) {
        return ContextCompat.getColor(context, R.color.color_gray_500);
    }

    static int getIapPurple(Context context) {
        return ContextCompat.getColor(context, R.color.color_purple);
    }

    public static int getPrimaryColor(Context context){
        return ContextCompat.getColor(context, R.color.color_primary);
    }

    public static int getWhite(Context context){
        return ContextCompat.getColor(context, R.color.color_white);
    }

    /**
     * These theme-aware getters resolve the attribute in the context's current theme, so the
     * result depends on which themed context is passed; the second resource is used only when the
     * theme lacks the attribute.
     */
    public static int getFemaleColor(Context context) {
        return themeAttributeToColor(R.attr.color_female, context, R.color.color_female_red);
    }

    public static int getMaleColor(Context context) {
        return themeAttributeToColor(R.attr.color_male, context, R.color.color_male_blue);
    }

    public static int getWarningColor(Context context) {
        return themeAttributeToColor(R.attr.color_warning, context, R.color.color_yellow);
    }

    public static int getErrorColor(Context context) {
        return themeAttributeToColor(R.attr.color_error, context, R.color.color_red);
    }

    public static int getNewMessageColor(Context context) {
        return themeAttributeToColor(R.attr.color_new_message, context, R.color.color_new_message_blue);
    }

    public static int getColorGrey(Context context) {
        return themeAttributeToColor(R.attr.colorGrey, context, R.color.colorGrey);
    }

    /**
     * Returns pixels for a dimension resource that may itself point at a theme attribute: getValue
     * with resolveRefs true leaves such a value as TYPE_ATTRIBUTE, whose data is the attribute id,
     * and the theme then supplies the size, or 0 if it lacks it. Plain dimensions go through
     * getDimensionPixelOffset, which truncates, so 10.7 px becomes 10.
     */
    public static int getDimension(int id, Context context) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        if (value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int result = a.getDimensionPixelOffset(0, 0);
            // The result is read out before recycle because a TypedArray must not be used once
            // recycled.
            a.recycle();
            return result;
        } else {
            return context.getResources().getDimensionPixelOffset(id);
        }
    }

    /**
     * Returns the leading emoji whole when the text starts with one, otherwise its first char in
     * upper case: text beginning with a smiley returns that smiley, while "ab" followed by a
     * smiley returns "A". Null or empty text throws inside the try, is reported to Crashlytics,
     * and yields a single space.
     */
    public static String getFirstCharacterOfString(String text) {
        try {
            String firstCharacter = Character.toString(text.charAt(0)).toUpperCase();
            // If the text starts with a detected multi-char sequence, return that whole sequence
            if (EmojiManager.containsEmoji(text)) {
                // get(0) is the first emoji extracted, which need not sit at index 0; the prefix
                // comparison keeps it only when the text actually begins with it.
                String firstMatch = (String) EmojiParser.extractEmojis(text).get(0);
                String prefix = text.substring(0, firstMatch.length());
                if (prefix.equals(firstMatch)) {
                    return prefix.trim();
                }
            }
            return firstCharacter;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return " ";
        }
    }

    /**
     * With resolveRefs true, an attribute holding an inline color leaves resourceId 0 and the ARGB
     * value in data, while one pointing at a color resource has a nonzero resourceId that
     * ContextCompat resolves, taking the default color of a color state list. If the theme lacks
     * the attribute, defaultResId is used.
     */
    public static int themeAttributeToColor(int resid, Context context, int defaultResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(resid, typedValue, true)) {
            if (typedValue.resourceId == 0) {
                return typedValue.data;
            } else {
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
        } else {
            return ContextCompat.getColor(context, defaultResId);
        }
    }

    /**
     * Unlike themeAttributeToColor there is no fallback: if the theme lacks the attribute,
     * getDrawable returns null.
     */
    public static Drawable themeAttributeToRes(int resid, Context context) {
        int[] attrs = new int[]{resid};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * This variant has no null checks, so a null context throws, whereas the Activity variant
     * below does nothing when the activity or the input service is missing.
     */
    public static void hideKeyboard(View inputField, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    public static void hideKeyboard(View inputField, Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    /**
     * SHOW_IMPLICIT is a request the system may decline, and inputField normally needs input focus
     * for the keyboard to open.
     */
    public static void showKeyboard(View inputField, Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Reads the platform's own status_bar_height dimen by name; getIdentifier returns 0 when it is
     * absent, and 0 is then returned.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Setting visibility to 0 drops SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving light icons on the
     * dark color, but it also clears every other flag on the view, unlike setLightStatusBar, which
     * ORs its flag in.
     */
    public static void setDarkStatusBar(View view, Activity activity, boolean animate) {
        Window window = activity.getWindow();
        view.setSystemUiVisibility(0);
        int colorToApply = ContextCompat.getColor(activity, R.color.color_bkg_primary_dark);
        if (animate) {
            int[] colors = new int[]{activity.getWindow().getStatusBarColor(), colorToApply};
            // ObjectAnimator drives Window.setStatusBarColor through the "statusBarColor" property
            // name, blending each ARGB channel from the current color to the target over 220 ms;
            // the method returns before the final color is reached.
            ObjectAnimator.ofArgb(activity.getWindow(), "statusBarColor", colors)
                    .setDuration(220)
                    .start();
        } else {
            window.setStatusBarColor(colorToApply);
        }
    }

    public static void setLightStatusBar(View view, Activity activity, boolean animate) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int colorToApply = ContextCompat.getColor(activity, R.color.color_bkg_primary_light);
        if (animate) {
            int[] colors = new int[]{activity.getWindow().getStatusBarColor(), colorToApply};
            ObjectAnimator.ofArgb(activity.getWindow(), "statusBarColor", colors)
                    .setDuration(220)
                    .start();
        } else {
            activity.getWindow().setStatusBarColor(colorToApply);
        }
    }

    /**
     * Navigation bar colors are applied at once, with no animation and no change to icon contrast
     * flags.
     */
    public static void setDarkNavigationBar(Activity activity) {
        int colorToApply = ContextCompat.getColor(activity, R.color.color_black);
        activity.getWindow().setNavigationBarColor(colorToApply);
    }

    public static void setLightNavigationBar(Activity activity) {
        int colorToApply = ContextCompat.getColor(activity, R.color.color_white);
        activity.getWindow().setNavigationBarColor(colorToApply);
    }

    public static void setupWindowsInsetForView(View view) {
        setupWindowsInsetForView(view, false);
    }

    /**
     * Pads the view by the largest inset on each side across system bars, display cutout and
     * keyboard, replacing any padding it had. For example, a status bar top of 24, a navigation
     * bar bottom of 48 and an open keyboard bottom of 300 give padding (0, 24, 0, 300). The insets
     * are returned unconsumed, so descendants still receive them.
     */
    public static void setupWindowsInsetForView(View view, boolean isOverlap) {

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            int insetsMask = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime();

            // Read insets and apply to pad
            Insets insets = windowInsets.getInsets(insetsMask);
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            return windowInsets;
        });
    }


    /**
     * Icon contrast depends only on the stored theme preference, not on colorToApply, so a light
     * color in dark theme still gets light icons.
     */
    public static void setStatusBarColor(View view, Activity activity, int colorToApply, boolean animate) {
        if (isDarkTheme(activity)) { // dark theme: light status bar icons
            view.setSystemUiVisibility(0);
        } else { // light theme: dark status bar icons
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (animate) {
            int[] colors = new int[]{activity.getWindow().getStatusBarColor(), colorToApply};
            // This is the same 220 ms ARGB animation as in setDarkStatusBar.
            ObjectAnimator.ofArgb(activity.getWindow(), "statusBarColor", colors)
                    .setDuration(220)
                    .start();
        } else {
            activity.getWindow().setStatusBarColor(colorToApply);
        }

    }

    /**
     * Reads the app's "heymandi" preferences file; the theme counts as dark only when
     * pref_dark_theme was stored as true, so a missing key means light.
     */
    public static boolean isDarkTheme(Context context) {
        boolean darkTheme = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE).getBoolean("pref_dark_theme", false);
        return darkTheme;
    }

    /**
     * Assumes the parent is a ViewGroup: a detached view gives null, and any other ViewParent type
     * throws ClassCastException.
     */
    private static ViewGroup getParent(View view) {
        return (ViewGroup) view.getParent();
    }

    /**
     * Puts newView at currentView's position in the same parent, and does nothing when currentView
     * has no parent. The index is captured before removal, and newView is first detached from any
     * parent because addView throws IllegalStateException for a child that already has one.
     */
    public static void replaceView(View currentView, View newView) {
        ViewGroup parent = getParent(currentView);
        if (parent == null) {
            return;
        }
        final int index = parent.indexOfChild(currentView);
        removeView(currentView);
        removeView(newView);
        parent.addView(newView, index);
    }

    private static void removeView(View view) {
        ViewGroup parent = getParent(view);
        if (parent != null) {
            parent.removeView(view);
        }
    }

}

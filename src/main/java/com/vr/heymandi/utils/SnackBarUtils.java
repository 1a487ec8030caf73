/*
 * Builds styled Material snackbars without showing them; callers call show() on the result.
 * createGeneralSnackBar is the base: it sets the general background, the caption text style and
 * color, side and bottom margins, zero elevation and an optional swipe-down dismiss. The
 * primary-color variant builds on it, then replaces the background and text style and may anchor
 * the bar to a view. The warning variants use the general bar with a short duration and can add a
 * leading icon.
 */
package com.vr.heymandi.utils;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.vr.heymandi.R;

public class SnackBarUtils {

    /**
     * Kinds of snackbar, each carrying an integer code from Error 1 to SuperInvite 7.
     */
    public enum Type {
        Error(1),
        Success(2),
        Warning(3),
        Message(4),
        Invitation(5),
        Conversation(6),
        SuperInvite(7);

        private Integer value;

        Type(Integer value){
            this.value = value;
        }
    }

    /**
     * Puts the drawable at the start of the message text, vertically centred and spaced by the
     * snackbar_icon_padding dimension. It is tinted with the theme's intermediate text color, with
     * the light color resource passed as fallback. Returns the same snackbar.
     */
    private static Snackbar addSnackBarIcon(
            Snackbar snackbar,
            View view,
            @DrawableRes int drawableId
    ) {
        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackBarText.setGravity(Gravity.CENTER_VERTICAL);

        snackBarText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        snackBarText.setCompoundDrawablePadding(view.getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
        TextViewCompat.setCompoundDrawableTintList(
                snackBarText,
                ColorStateList.valueOf(
                        UiUtils.themeAttributeToColor(R.attr.color_text_intermediate, view.getContext(), R.color.color_text_intermediate_light)
                )
        );

        return snackbar;
    }

    /**
     * Shortcut with swipe-to-dismiss turned on.
     */
    public static Snackbar createGeneralSnackBar(View view, String message, @Snackbar.Duration int duration) {
        return createGeneralSnackBar(view, message, duration, true);
    }

    /**
     * Same, with swipe-to-dismiss on; an anchorId of 0 means no anchor.
     */
    public static Snackbar createPrimaryColorSnackbar(View view, String message, int duration, @IdRes int anchorId) {
        return createPrimaryColorSnackbar(view, message, duration, true, anchorId);
    }

    /**
     * Resolves the string through the view's context and always uses LENGTH_SHORT.
     */
    public static Snackbar createWarningSnackBar(View view, @StringRes int stringRes, boolean hasIcon) {
        String errorMsg = view.getContext().getString(stringRes);
        Snackbar snackbar = SnackBarUtils.createGeneralSnackBar(view, errorMsg, Snackbar.LENGTH_SHORT);
        if (hasIcon) {
            snackbar = addSnackBarIcon(snackbar, view, R.drawable.ic_report_24);
        }
        return snackbar;
    }

    public static Snackbar createGeneralSnackBar(View view, String message, @Snackbar.Duration int duration, boolean isSwipeToDismissActive) {

        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(R.drawable.snackbar_general_bkg);
        if (isSwipeToDismissActive) {

            // Swiping the bar downward dismisses it, after the super call has run.
            snackbarView.setOnTouchListener(new OnTouchSwipeListener(view.getContext()) {
                @Override
                public void onSwipeBottom() {
                    super.onSwipeBottom();
                    snackbar.dismiss();
                }
            });
        }

        TextView snackBarText = snackbarView.findViewById(R.id.snackbar_text);
        snackBarText.setTextAppearance(R.style.HmdText_Caption_Regular);
        snackBarText.setTextColor(
                UiUtils.themeAttributeToColor(R.attr.color_text_primary, snackbarView.getContext(), R.color.color_text_primary_light)
        );

        // 24dp on both sides and 12dp at the bottom, converted to pixels for this display.
        int horizontalMargin = (int) UiUtils.convertDpToPx(24f, view.getContext());
        // The cast assumes the snackbar view's layout params support margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        lp.setMargins(
                horizontalMargin,
                0,
                horizontalMargin,
                (int) UiUtils.convertDpToPx(12f, view.getContext())
        );
        // Setting the params again makes the changed margins apply.
        snackbar.getView().setLayoutParams(lp);

        // Removes the default shadow.
        ViewCompat.setElevation(snackbarView, 0);

        return snackbar;
    }

    public static Snackbar createPrimaryColorSnackbar(View view, String message, int duration) {
        return createPrimaryColorSnackbar(view, message, duration, true, 0);
    }

    public static Snackbar createPrimaryColorSnackbar(View view, String message, int duration, boolean isSwipeToDismissActive, @IdRes int anchorId) {

        Snackbar snackbar = SnackBarUtils.createGeneralSnackBar(view, message, duration, isSwipeToDismissActive);
        View snackbarView = snackbar.getView();
        // Replaces the general background set by createGeneralSnackBar, as the text style and
        // color below replace the general ones.
        snackbarView.setBackgroundResource(R.drawable.snackbar_primary_color_gradient_bkg);

        TextView snackBarText = snackbarView.findViewById(R.id.snackbar_text);
        snackBarText.setTextAppearance(R.style.HmdText_Body_2_Bold);
        snackBarText.setTextColor(
                UiUtils.themeAttributeToColor(R.attr.color_button, view.getContext(), R.color.color_text_primary_dark)
        );

        // The anchor is set only when the id is non-zero and a view with that id is found from the
        // root of the given view; otherwise the bar keeps its default position.
        if (anchorId != 0 && view.getRootView().findViewById(anchorId) != null) {
            snackbar.setAnchorView(anchorId);
        }

        return snackbar;
    }

    /**
     * Same as the string-resource version, but takes the text directly.
     */
    public static Snackbar createWarningSnackBar(View view, String text, boolean hasIcon) {
        Snackbar snackbar = SnackBarUtils.createGeneralSnackBar(view, text, Snackbar.LENGTH_SHORT);
        if (hasIcon) {
            snackbar = addSnackBarIcon(snackbar, view, R.drawable.ic_report_24);
        }
        return  snackbar;
    }
}

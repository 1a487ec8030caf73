/*
 * Builds an emoji popup attached to a root view and bound to one text field, colored from the
 * current theme. The single factory reads four theme colors through UiUtils and wires the optional
 * shown and dismiss listeners. It passes the edit text to the builder last, so the returned popup
 * targets that field.
 */
package com.vr.heymandi.controller.conversation

import android.view.View
import android.widget.EditText
import com.vanniktech.emoji.EmojiPopup
import com.vr.heymandi.R
import com.vr.heymandi.utils.UiUtils
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener

class EmojiPopupBuilder {
    companion object {
        @JvmStatic
        fun create(
            rootView: View,
            editText: EditText,
            shownListener: OnEmojiPopupShownListener?,
            dismissListener: OnEmojiPopupDismissListener?
        ): EmojiPopup {
            // The colors are resolved with the root view's context, so the popup follows the theme
            // that context carries.
            val context = rootView.context
            // Each call pairs a theme attribute with a light-palette color resource as its third
            // argument. Either listener may be null and is passed on unchanged.
            return EmojiPopup.Builder.fromRootView(rootView)
                .setBackgroundColor(UiUtils.themeAttributeToColor(R.attr.color_bkg_primary, context, R.color.color_bkg_primary_light))
                .setIconColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light))
                .setSelectedIconColor(UiUtils.themeAttributeToColor(R.attr.color_text_primary, context, R.color.color_text_primary_light))
                .setDividerColor(UiUtils.themeAttributeToColor(R.attr.color_bkg_tertiary, context, R.color.color_bkg_tertiary_light))
                .setOnEmojiPopupShownListener(shownListener)
                .setOnEmojiPopupDismissListener(dismissListener)
                .build(editText)
        }
    }

}

package com.vr.heymandi.controller.conversation

import android.view.View
import android.widget.EditText
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.a_2
import com.vr.heymandi.R
import com.vr.heymandi.utils.UiUtils
import vd.c_2
import vd.d_2

class EmojiPopupBuilder {
    companion object {
        @JvmStatic
        fun create(
            rootView: View,
            editText: EditText,
            shownListener: d_2?,
            dismissListener: c_2?
        ): a_2 {
            // All colors resolve against the root view's context, so they follow whatever theme
            // applies there.
            val context = rootView.context
            // Each call pairs a theme attribute with a light-palette color resource as its third
            // argument.
            val emojiTheme = EmojiTheming(
                UiUtils.themeAttributeToColor(R.attr.color_bkg_primary, context, R.color.color_bkg_primary_light),
                UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_primary_light),
                UiUtils.themeAttributeToColor(R.attr.color_text_primary, context, R.color.color_text_secondary_light),
                UiUtils.themeAttributeToColor(R.attr.color_bkg_tertiary, context, R.color.color_bkg_tertiary_light),
                UiUtils.themeAttributeToColor(R.attr.color_text_primary, context, R.color.color_text_primary_light),
                UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light)
            )
            // Either listener may be null and is passed on unchanged.
            return a_2(
                rootView,
                editText,
                emojiTheme,
                onEmojiPopupShownListener = shownListener,
                onEmojiPopupDismissListener = dismissListener
            )
        }
    }

}

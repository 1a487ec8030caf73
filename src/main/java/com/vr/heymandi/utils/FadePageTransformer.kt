/*
 * Cross-fades ViewPager2 pages instead of sliding them.
 */
package com.vr.heymandi.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class FadePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Undoing the pager's slide keeps pages stacked in place; position 0.25 gives alpha 0.75.
        view.translationX = -position * view.width

        when {
            position <= -1.0f || position >= 1.0f -> view.alpha = 0.0f
            position == 0.0f -> view.alpha = 1.0f
            else -> view.alpha = 1.0f - abs(position)
        }
    }
}

package com.vr.heymandi.utils

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Custom SmoothScroller implementation that will always place the target view at the end of the
 * scrolled view
 */
class BottomSmoothScroller(val context: Context?,val distanceFromReplyToViewBottom: Int) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        val extraPixel = UiUtils.convertDpToPx(23f, context).toInt()
        // Scrolls so the view's end sits 23dp plus distanceFromReplyToViewBottom beyond the box
        // end; snapPreference is ignored.
        return boxEnd + extraPixel + distanceFromReplyToViewBottom - viewEnd
    }
}

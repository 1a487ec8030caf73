/*
 * Offsets grid items, each assumed to fill one span, so neighbouring columns share a spacingPx
 * gap; includeEdge also pads the outer edges and rows.
 */
package com.vr.heymandi.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacingPx: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount

        if (includeEdge) {
            // With 3 spans and 12 px, the columns get left/right offsets of 12/4, 8/8 and 4/12, so
            // each inner gap sums to 12.
            rect.left = spacingPx - column * spacingPx / spanCount
            rect.right = (column + 1) * spacingPx / spanCount
            if (position < spanCount) rect.top = spacingPx
            rect.bottom = spacingPx
        } else {
            rect.left = column * spacingPx / spanCount
            rect.right = spacingPx - (column + 1) * spacingPx / spanCount
            if (position >= spanCount) rect.top = spacingPx
        }
    }
}

package com.vr.heymandi.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingItemDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {

    /**
     * Every side that gets spacing gets the full spacingPx, so each gap is 2 × spacingPx and the
     * outer edges get none. With one item, only the right side is set.
     */
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // Get item's position
        val itemCount = parent.adapter?.itemCount ?: 0

        when (position) {
            0 -> rect.right = spacingPx // Only add right spacing to the first item
            itemCount - 1 -> rect.left = spacingPx // Only add left spacing to the last item
            else -> {
                rect.right = spacingPx // Add spacing to both sides for other items
                rect.left = spacingPx
            }
        }
    }
}

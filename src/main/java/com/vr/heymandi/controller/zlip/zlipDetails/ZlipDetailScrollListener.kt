/*
 * Starts paged loading of replies for ZlipDetailFragment when the list is scrolled near its end.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener

class ZlipDetailScrollListener(
    private val fragment: ZlipDetailFragment,
    layoutManager: RecyclerView.LayoutManager?,
    visibleThreshold: Int
) : EndlessRecyclerViewScrollListener(
    layoutManager as LinearLayoutManager,
    visibleThreshold, 1
) {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Loads only when the parent item is known, fewer items are shown than its commentsCount,
        // not everything has loaded and no load is running. For example, 20 items shown out of 35
        // loads the page.
        if (fragment.zlipParentItem != null && totalItemsCount < fragment.zlipParentItem!!.commentsCount
            && !fragment.isAllOnScrollLoaded
            && !fragment.isLoadingReplies
        ) {
            fragment.loadMoreReplyOnScroll(page)
        }
    }
}

package com.vr.heymandi.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onLoadMore when the user scrolls within mVisibleThreshold items of the end of the real
 * items. Placeholder shimmer rows are left out of every count.
 */
abstract class EndlessRecyclerViewScrollListener(
    layoutManager: LinearLayoutManager,
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val mVisibleThreshold: Int,
    private val mLoadIfCurrentItemCountMoreThan: Int
) : RecyclerView.OnScrollListener() {
    var mLayoutManager: RecyclerView.LayoutManager = layoutManager
    private var startingPageIndex = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    private var shimmerItemCount = 0
    private var currentPage = 0

    /**
     * Callers keep this in step with the shimmer rows added to and removed from the adapter,
     * otherwise load detection drifts.
     */
    fun addShimmer(addCount: Int) {
        shimmerItemCount += addCount
    }

    fun removeShimmer(addCount: Int) {
        shimmerItemCount -= addCount
    }

    /**
     * Returns the largest position across the staggered spans, or 0 when the array is empty.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }


    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        val totalItemCount = mLayoutManager.getItemCount()
        var lastVisibleItemPosition = 0

        mLayoutManager.run {
            when (this) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions =
                    this.findLastVisibleItemPositions(null)
                // get maximum element within the list
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = this.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = this.findLastVisibleItemPosition()
            }
        } }

        // Example: with threshold 5 and 20 real items, a load starts once the last visible
        // position reaches 16, because 16 + 5 > 20.
        val newTotalItemCount = totalItemCount - shimmerItemCount

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && newTotalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = newTotalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + mVisibleThreshold) > newTotalItemCount &&
            view.adapter?.itemCount!! - shimmerItemCount > mLoadIfCurrentItemCountMoreThan
        ) {
            // The pre-increment means the first load after a reset asks for page 1.
            onLoadMore(++currentPage, newTotalItemCount, view)
            loading = true
        }
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }
}

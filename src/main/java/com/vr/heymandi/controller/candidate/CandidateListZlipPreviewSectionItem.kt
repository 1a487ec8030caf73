/*
 * A FlexibleAdapter list item that shows a paged preview of Zlip items in a candidate list section
 * under a CandidateListHeaderItem. Each bind builds a fresh ZlipPreviewAdapter and attaches the
 * dots indicator. It then restores the page kept in
 * CandidateListAdapter.currentZlipPreviewPosition, and a page-change callback writes each newly
 * selected page back there, so the page survives rebinding. The callback lives on the view holder
 * and is removed before a new one is registered and again on unbind. Binding casts the list
 * adapter to CandidateListAdapter and the activity to MainActivity, so other types throw
 * ClassCastException.
 */
package com.vr.heymandi.controller.candidate

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemMoreOptionListener
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.zlipPreview.ZlipPreviewAdapter
import com.vr.heymandi.databinding.CandidateZlipPreviewSectionBinding
import com.vr.heymandi.utils.UiUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable

class CandidateListZlipPreviewSectionItem(
    var id: String,
    var zlipPreviewItemsList: List<ZlipItem>,
    var notificationCount: Int,
    var headerItem: CandidateListHeaderItem,
    var activity: Activity,
    private val zlipPreviewListener: ZlipItemMoreOptionListener
) :
    AbstractFlexibleItem<CandidateListZlipPreviewSectionItem.ZlipPreviewSectionViewHolder>(),
    ISectionable<CandidateListZlipPreviewSectionItem.ZlipPreviewSectionViewHolder, CandidateListHeaderItem> {

    /**
     * Replaced on each bind, so it holds the adapter from the latest bind and stays null until the
     * first one.
     */
    var previewListAdapter: ZlipPreviewAdapter? = null

    companion object {
        const val CANDIDATE_LIST_ITEM_ID = "zlip"
    }

    /**
     * Only the id is compared, so an item with the same id but a changed list or count is treated
     * as the same item.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CandidateListZlipPreviewSectionItem) {
            return id == other.id
        }
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.candidate_zlip_preview_section
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ZlipPreviewSectionViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // A new adapter on every bind makes the pager show the current zlipPreviewItemsList.
        previewListAdapter = ZlipPreviewAdapter(zlipPreviewItemsList, zlipPreviewListener, activity)
        holder!!.binding.zlipPreviewViewPager.adapter = previewListAdapter
        holder.binding.dotsIndicator.attachTo(holder.binding.zlipPreviewViewPager)
        // Keeps one neighbouring page laid out, which lets the next page show in the padding.
        holder.binding.zlipPreviewViewPager.offscreenPageLimit = 1

        // Pad the pager's inner list so the next page peeks in at the end
        val recyclerView = holder.binding.zlipPreviewViewPager.getChildAt(0) as RecyclerView
        recyclerView.apply {
            // Without this, pages would be clipped at the padding and the neighbouring page would
            // not appear.
            clipToPadding = false
            val offset = activity.resources.getDimensionPixelOffset(R.dimen.zlip_preview_item_marign)
            val offsetNext = activity.resources
                .getDimensionPixelOffset(R.dimen.zlip_preview_view_pager_next_item)
            // The left padding is a fixed 24dp converted by UiUtils, and the right padding is the
            // sum of the two dimension resources.
            setPadding(
                UiUtils.convertDpToPx(24f,activity).toInt(),
                0,
                offset + offsetNext,
                0
            )
        }

        // Removes the callback from an earlier bind of this holder; without this, each rebind
        // would add one more listener to the same pager.
        holder.pageChangeCallback?.let { holder.binding.zlipPreviewViewPager.unregisterOnPageChangeCallback(it) }
        val pageChangeCallback = onViewPagerPageChangeCallback(adapter)
        holder.pageChangeCallback = pageChangeCallback
        holder.binding.zlipPreviewViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The jump has no animation, and because the callback is already registered, the restored
        // page is written back to the adapter unchanged.
        holder.binding.zlipPreviewViewPager
            .setCurrentItem((adapter as CandidateListAdapter).currentZlipPreviewPosition, false)

        holder.binding.btnViewMore.setOnClickListener{
            (activity as MainActivity).openZlipFragment(null)
        }

        // Only a positive count shows the badge; zero or a negative count hides it.
        if (notificationCount > 0) {
            holder.binding.layoutZlipNotificationCount.visibility = View.VISIBLE
            holder.binding.tvZlipNotificationCount.text = notificationCount.toString()
        } else {
            holder.binding.layoutZlipNotificationCount.visibility = View.GONE
            // Resetting the text keeps a recycled view from holding an old count.
            holder.binding.tvZlipNotificationCount.text = "0"
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ZlipPreviewSectionViewHolder {
        return ZlipPreviewSectionViewHolder(view, adapter)
    }

    override fun getHeader(): CandidateListHeaderItem {
        return headerItem
    }

    override fun onViewDetached(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ZlipPreviewSectionViewHolder?,
        position: Int
    ) {
        super.onViewDetached(adapter, holder, position)
    }

    /**
     * Lets the adapter move this item under a different header.
     */
    override fun setHeader(header: CandidateListHeaderItem) {
        headerItem = header
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ZlipPreviewSectionViewHolder?,
        position: Int
    ) {
        super.unbindViewHolder(adapter, holder, position)
        // A recycled holder could otherwise keep writing its page positions into the adapter on
        // behalf of another item.
        holder!!.pageChangeCallback?.let { holder.binding.zlipPreviewViewPager.unregisterOnPageChangeCallback(it) }
        holder.pageChangeCallback = null
    }

    /**
     * Holds the binding and the single callback currently registered on its pager.
     */
    inner class ZlipPreviewSectionViewHolder(
        val view: View,
        val adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) :
        eu.davidea.viewholders.FlexibleViewHolder(view, adapter) {
        var binding: CandidateZlipPreviewSectionBinding =
            CandidateZlipPreviewSectionBinding.bind(view)
        var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    }

    // Remembers the selected preview page on the list adapter
    private fun onViewPagerPageChangeCallback(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) =
        object : ViewPager2.OnPageChangeCallback() {
            // The position is an index into zlipPreviewItemsList, and the next bind reads it back.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (adapter as CandidateListAdapter).currentZlipPreviewPosition = position
            }
        }
}

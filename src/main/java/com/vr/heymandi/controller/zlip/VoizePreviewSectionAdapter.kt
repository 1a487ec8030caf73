/*
 * Presents a list of voice items as one row of an outer list. The adapter has one item while the
 * stored list is non-empty, and none otherwise. submitItems keeps only items that carry single
 * audio. removeItem and updateItem edit the stored list in place, and each change is reported as
 * an insert, change or removal of row 0.
 */
package com.vr.heymandi.controller.zlip

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem
import com.vr.heymandi.controller.zlip.model.ZlipItem

class VoizePreviewSectionAdapter(
    private val activity: Activity,
    private val listener: ZlipItemListener
) : RecyclerView.Adapter<VoizePreviewSectionViewHolder>() {

    private var sectionItem: VoizePreviewSectionItem? = null

    /**
     * toList returns a copy, so changes callers make to it do not reach the section.
     */
    val allItems: List<ZlipItem> get() = sectionItem?.voizeItemList?.toList() ?: emptyList()

    override fun getItemCount(): Int = if (sectionItem?.voizeItemList.isNullOrEmpty()) 0 else 1

    /**
     * Indexes the inner item list and returns null when there is no section or the index is out of
     * range.
     */
    fun getItem(position: Int): ZlipItem? = sectionItem?.voizeItemList?.getOrNull(position)

    fun indexOfFirst(predicate: (ZlipItem) -> Boolean): Int =
        sectionItem?.voizeItemList?.indexOfFirst(predicate) ?: -1

    fun removeItem(position: Int) {
        val list = sectionItem?.voizeItemList ?: return
        if (position >= 0 && position < list.size) {
            list.removeAt(position)
            // Emptying the list drops the section, so the count becomes 0, which matches the
            // removal of row 0.
            if (list.isEmpty()) {
                sectionItem = null
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    fun submitItems(newItems: List<ZlipItem>) {
        val hadItems = !sectionItem?.voizeItemList.isNullOrEmpty()
        // For example, from 5 items of which 2 lack audio, 3 remain; if none remain, the section
        // becomes null.
        val filteredItems = ArrayList(newItems.filter { it.attachments?.audioSingle != null })
        sectionItem = if (filteredItems.isNotEmpty()) VoizePreviewSectionItem(filteredItems) else null
        val hasItems = !sectionItem?.voizeItemList.isNullOrEmpty()

        // When there were no items before and none after, nothing is notified because the count
        // stays 0.
        when {
            hadItems && hasItems -> notifyItemChanged(0)
            !hadItems && hasItems -> notifyItemInserted(0)
            hadItems && !hasItems -> notifyItemRemoved(0)
        }
    }

    fun updateItem(position: Int, item: ZlipItem) {
        val list = sectionItem?.voizeItemList ?: return
        if (position >= 0 && position < list.size) {
            list[position] = item
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoizePreviewSectionViewHolder {
        return VoizePreviewSectionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: VoizePreviewSectionViewHolder, position: Int) {
        val item = sectionItem ?: return
        holder.bindViewHolder(item, position, listener, activity)
    }
}

/*
 * Binds the single section row by setting up an inner horizontal RecyclerView over the section's
 * item list. Its taps reach the listener only when that listener also implements
 * VoizePreviewListener. The layout manager and the spacing decoration are added only on the first
 * bind of a holder. A new VoizePreviewAdapter is set on every bind, so the inner list reflects the
 * current items and create-tile flag.
 */
package com.vr.heymandi.controller.zlip

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.databinding.VoizePreviewSectionItemBinding
import com.vr.heymandi.utils.HorizontalSpacingItemDecoration

class VoizePreviewSectionViewHolder(
    private val binding: VoizePreviewSectionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindViewHolder(
        item: VoizePreviewSectionItem,
        position: Int,
        listener: ZlipItemListener,
        activity: Activity
    ) {
        // A recycled holder already has a layout manager, so this setup runs once per holder.
        if (binding.voizePreviewRecyclerView.layoutManager == null) {
            binding.voizePreviewRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            binding.voizePreviewRecyclerView.setHasFixedSize(true)
        }
        // The new adapter holds the same list object the section adapter edits in place, so those
        // edits show once notifyItemChanged(0) rebinds this row.
        binding.voizePreviewRecyclerView.setAdapter(
            VoizePreviewAdapter(
                item.voizeItemList,
                activity,
                item.showCreateTile,
                {
                    // If the listener does not implement VoizePreviewListener, taps are dropped
                    // without any effect.
                    if (listener is VoizePreviewListener) {
                        listener.onCreateVoizeClicked()
                    }
                },
                { voizeItem: ZlipItem ->
                    if (listener is VoizePreviewListener) {
                        listener.onVoizePreviewItemClicked(voizeItem)
                    }
                }, { _: Int, voizeItem: ZlipItem ->
                    // Reports the section position, not the position inside the inner list
                    if (listener is VoizePreviewListener) {
                        // The section adapter has at most one row, so this position is always 0.
                        listener.onVoizePreviewItemMoreClicked(position, voizeItem)
                    }
                }
            )
        )
        // Without this check, every rebind would add another decoration and the spacing would
        // grow.
        if (binding.voizePreviewRecyclerView.getItemDecorationCount() == 0) {
            binding.voizePreviewRecyclerView.addItemDecoration(
                HorizontalSpacingItemDecoration(
                    activity.getResources().getDimensionPixelSize(R.dimen.voize_preview_card_horizontal_padding)
                )
            )
        }
    }

    companion object {
        /**
         * The row is inflated without being attached, because the RecyclerView attaches it itself.
         */
        fun create(parent: ViewGroup): VoizePreviewSectionViewHolder {
            val binding = VoizePreviewSectionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return VoizePreviewSectionViewHolder(
                binding
            )
        }
    }
}

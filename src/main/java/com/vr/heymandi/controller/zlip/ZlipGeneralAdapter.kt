/*
 * A RecyclerView adapter that shows one mutable list of ZlipItem rows on several screens, choosing
 * each row's layout from the fragmentTag string and the runtime type of the item. getItemViewType
 * turns the tag and item into a view-type constant, onCreateViewHolder inflates the matching
 * holder, and the two-argument onBindViewHolder casts the holder back and binds the item. Every
 * mutator edits the list first and then sends the matching notify call, so positions seen by
 * RecyclerView stay in step with the list. Native-ad rows fill themselves from an optional
 * MultipleNativeAdManager pool, and rows that found the pool empty are tracked in
 * pendingAdPositions until the pool listener refreshes or removes them. A payload path on the
 * detail screen redraws only the parent row's play/pause icon.
 */
package com.vr.heymandi.controller.zlip

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailReplyViewHolder
import com.vr.heymandi.controller.zlip.viewHolder.ZlipNativeAdViewHolder
import com.vr.heymandi.controller.zlip.viewHolder.ZlipParentItemViewHolder
import com.vr.heymandi.controller.zlip.viewHolder.ZlipProfileReplyAndParentViewHolder
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipItemDetailItemListener
import com.vr.heymandi.controller.zlip.zlipProfile.ProfileVoizeItemViewHolder
import com.vr.heymandi.databinding.ProfileVoizeItemBinding
import com.vr.heymandi.databinding.ZlipDetailParentItemBinding
import com.vr.heymandi.databinding.ZlipDetailReplyItemBinding
import com.vr.heymandi.databinding.ZlipItemBinding
import com.vr.heymandi.databinding.ZlipNativeAdBinding
import com.vr.heymandi.databinding.ZlipProfileReplyAndParentItemBinding
import com.vr.heymandi.databinding.ZlipProfileZlipItemBinding
import com.vr.heymandi.utils.MultipleNativeAdManager
import java.util.Date

/**
 * The adapter edits the passed ArrayList in place, so the caller and the adapter share it;
 * changing it from outside without a notify call leaves the RecyclerView out of step.
 */
class ZlipGeneralAdapter<T : ZlipItem>(
    val list: ArrayList<T>,
    val listener: ZlipItemListener,
    val context: Activity,
    val fragmentTag: String,
    val adManager: MultipleNativeAdManager? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_ZLIP = 0
        const val VIEW_TYPE_PROFILE_ZLIP = 2
        /**
         * The numeric values do not follow declaration order, so code must compare against these
         * names rather than assume a sequence.
         */
        const val VIEW_TYPE_DETAIL_PARENT = 1
        const val VIEW_TYPE_DETAIL_REPLY = 3
        const val VIEW_TYPE_PROFILE_REPLY = 4
        const val VIEW_TYPE_ZLIP_VOIZE_PREVIEW_SECTION = 5
        const val VIEW_TYPE_PROFILE_VOIZE = 6
        const val VIEW_TYPE_ZLIP_CTA_ITEM = 7

        const val VIEW_TYPE_DETAIL_REPLY_NATIVE_AD = 98

        const val VIEW_TYPE_ZLIP_NATIVE_AD = 99

        /**
         * Sent only by updatePlaybackUiStateForDetail and checked in the payload overload of
         * onBindViewHolder to redraw just the play/pause icon.
         */
        private const val PAYLOAD_PLAY_STATE = "payload_play_state"

        /**
         * Public so callers can pass it to notifyItemChanged(0, ...); the payload bind then
         * returns at once and the detail parent row keeps what it already shows.
         */
        const val PAYLOAD_PARENT_UPDATED = "PARENT_UPDATED"

    }

    // Track which ad positions are waiting for an ad
    private val pendingAdPositions = mutableSetOf<Int>()

    /**
     * Registers a single pool listener per adapter and only when an ad manager was given; without
     * a manager, empty ad rows stay pending with placeholders.
     */
    init {
        adManager?.let { mgr ->
            mgr.addPoolListener {
                // An empty pool means no pending ad row can be filled, so every pending ad row is
                // removed instead of waiting.
                if (mgr.getAdPoolSize() == 0) {
                    // Pending entries are plain indices that are not adjusted when other methods
                    // insert or remove rows, so they are bounded here and re-checked for ad type
                    // before removal.
                    val stale = pendingAdPositions.filter { it >= 0 && it < itemCount }
                    pendingAdPositions.clear()
                    // Remove from the highest position down so earlier removals don't shift later ones
                    stale.sortedDescending().forEach { pos ->
                        if (pos < list.size && list[pos] is ZlipNativeAdItem) {
                            // For example, pending {3, 7}: 7 is removed first, then 3; removing 3
                            // first would shift the row at 7 down to 6.
                            list.removeAt(pos)
                            notifyItemRemoved(pos)
                        }
                    }
                } else {
                    // Only one pending position is refreshed per listener call; its rebind then
                    // calls getAd(0) and takes an ad from the pool.
                    pendingAdPositions.firstOrNull { it >= 0 && it < itemCount }?.let { pos ->
                        pendingAdPositions.remove(pos)
                        notifyItemChanged(pos)
                    }
                }
            }
        }
    }

    /**
     * Appends one item and notifies a single insert at the new last index.
     */
    fun addItemToEnd(newItem: T) {
        // Remove the placeholder item (postID -999) from short lists
        if (list.size <= 2) {
            // For example, a list of just [placeholder] loses it at index 0, and the new item then
            // lands at index 0.
            val shimmerIndex = list.indexOfFirst { it.postID == -999L }
            if (shimmerIndex >= 0) {
                list.removeAt(shimmerIndex)
                notifyItemRemoved(shimmerIndex)
            }
        }
        list.add(newItem)
        notifyItemInserted(list.lastIndex)
    }

    fun addItemToPosition(newItem: T, position: Int) {
        // position may range from 0 to list.size; anything else makes ArrayList.add throw
        // IndexOutOfBoundsException.
        list.add(position, newItem)
        notifyItemInserted(position)
    }

    fun addItemsToEnd(newItems: List<T>) {
        // With nothing to add, no notify is sent.
        if (newItems.isEmpty()) return
        // Captured before the append so the inserted range starts right after the old last row; -1
        // means the list was empty.
        val previousLastPosition = list.lastIndex

        // Items with null content are dropped, and the insert count uses the filtered size. For
        // example, 5 rows and 3 new items with one null content give notifyItemRangeInserted(5,
        // 2).
        val itemsToAdd = newItems.filter { it.content != null }

        list.addAll(itemsToAdd)

        if (previousLastPosition == -1) {
            // An empty list before the append triggers a full refresh instead of a range insert.
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(previousLastPosition + 1, itemsToAdd.size)
        }
    }

    /**
     * Same null-content filter as addItemsToEnd, but without an empty guard, so an all-filtered
     * input notifies a zero-size range.
     */
    fun addItemsToPosition(newItems: List<T>, position: Int) {
        val itemsToAdd = newItems.filter { it.content != null }

        list.addAll(position, itemsToAdd)

        notifyItemRangeInserted(position, itemsToAdd.size)
    }

    fun findItemByCommentID(commentId: Int): ZlipItem? {
        // Returns the first row whose commentID matches, or null if none does.
        return list.find { it?.commentID == commentId }
    }

    fun findItemByPosition(position: Int): T {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown tags fall to RecyclerView's default type 0, which equals VIEW_TYPE_ZLIP.
        return when (fragmentTag) {
            "ZLIP_FRAGMENT" -> {
                when {
                    list[position] is ZlipNativeAdItem -> VIEW_TYPE_ZLIP_NATIVE_AD
                    list[position] is ZlipCtaItem -> VIEW_TYPE_ZLIP_CTA_ITEM
                    list[position] is VoizePreviewSectionItem -> VIEW_TYPE_ZLIP_VOIZE_PREVIEW_SECTION
                    else -> VIEW_TYPE_ZLIP
                }
            }
            "ZLIP_DETAIL_FRAG" -> {
                when {
                    // Position 0 is tested first, so the detail screen always draws its first row
                    // as the parent whatever its type; ads at later positions share the feed's ad
                    // view type.
                    position == 0 -> VIEW_TYPE_DETAIL_PARENT
                    // Native ad reply
                    list[position] is ZlipNativeAdItem -> VIEW_TYPE_ZLIP_NATIVE_AD
                    else -> VIEW_TYPE_DETAIL_REPLY
                }
            }
            "ZLIP_PROFILE_ZLIPS_FRAG" -> VIEW_TYPE_PROFILE_ZLIP
            "ZLIP_PROFILE_REPLIES_FRAG" -> VIEW_TYPE_PROFILE_REPLY
            "ZLIP_PROFILE_VOIZES_FRAG" -> VIEW_TYPE_PROFILE_VOIZE
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each branch inflates its binding with attachToParent false, because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_ZLIP -> {
                val binding = ZlipItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipItemViewHolder(binding.root)
            }
            VIEW_TYPE_DETAIL_PARENT -> {
                val binding = ZlipDetailParentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipDetailParentViewHolder(
                    binding
                )
            }
            VIEW_TYPE_PROFILE_ZLIP -> {
                val binding = ZlipProfileZlipItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipParentItemViewHolder(
                    binding.root
                )
            }
            VIEW_TYPE_DETAIL_REPLY -> {
                val binding = ZlipDetailReplyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipDetailReplyViewHolder(
                    binding
                )
            }
            VIEW_TYPE_PROFILE_REPLY -> {
                val binding = ZlipProfileReplyAndParentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipProfileReplyAndParentViewHolder(
                    binding
                )
            }
            VIEW_TYPE_PROFILE_VOIZE -> {
                val binding = ProfileVoizeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileVoizeItemViewHolder(
                    binding
                )
            }
            VIEW_TYPE_ZLIP_NATIVE_AD -> {
                val binding = ZlipNativeAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ZlipNativeAdViewHolder(binding)
            }
            VIEW_TYPE_ZLIP_CTA_ITEM -> {
                ZlipCtaViewHolder.create(parent)
            }
            VIEW_TYPE_ZLIP_VOIZE_PREVIEW_SECTION -> {
                VoizePreviewSectionViewHolder.create(parent)
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }

    }

    /**
     * The attach, detach and recycle hooks pass lifecycle events only to holders of the matching
     * type; other holders are ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ZlipParentItemViewHolder)?.onViewAttachedToWindowBase()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ZlipProfileReplyAndParentViewHolder)?.onViewDetachedFromWindowBase()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ZlipParentItemViewHolder)?.onViewRecycledBase()
        // Clear the native ad icon of a recycled ad holder
        (holder as? ZlipNativeAdViewHolder)?.clearAdIcon()
    }


    /**
     * Replaces all rows and redraws everything; unlike the add methods, items with null content
     * are kept.
     */
    fun refreshItems(newItems: List<T>) {
        list.clear()
        list.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeShimmerItems(): Int {
        // Taken before removal because the notify below needs the start of the removed run.
        val firstShimmerIndex = list.indexOfFirst { it.postID < 0 && it.uuid == "shimmer" }
        var removedCount = 0
        list.removeAll {
            if (it.postID < 0 && it.uuid == "shimmer") {
                removedCount++
                true
            } else {
                false
            }
        }
        if (removedCount > 0) {
            // One range notify assumes the shimmer rows sit next to each other; for example,
            // shimmers at 4, 5 and 6 give notifyItemRangeRemoved(4, 3).
            notifyItemRangeRemoved(firstShimmerIndex, removedCount)
        }
        return removedCount
    }

    /**
     * Marks the comment as fully expanded, then rebinds both the comment row and the reply-token
     * row so each redraws with the new flag.
     */
    fun setZlipItemAllRepliesShownByCommentID(commentID: Int, replyTokenPosition: Int) {
        findItemByCommentID(commentID)?.let {
            it.isAllRepliesShown = true
        }
        val commentPosition = list.indexOfFirst { it.commentID == commentID }
        notifyItemChanged(commentPosition)
        notifyItemChanged(replyTokenPosition)
    }

    /**
     * Last playback state reported by the caller, read only by the payload bind of the detail
     * parent row.
     */
    private var playbackUi = PlaybackUi(null, false)
    private data class PlaybackUi(val uri: String?, val playing: Boolean)

    /**
     * The state is always stored, but only the detail screen with at least one row is asked to
     * redraw.
     */
    fun updatePlaybackUiStateForDetail(uri: String?, playing: Boolean) {
        playbackUi = PlaybackUi(uri, playing)
        // Only parent depends on play state on Detail screen
        if (fragmentTag == "ZLIP_DETAIL_FRAG" && itemCount > 0) {
            notifyItemChanged(0, PAYLOAD_PLAY_STATE)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // A parent update at position 0 skips the full rebind.
        if (payloads.contains(PAYLOAD_PARENT_UPDATED)
            && position == 0
            && holder is ZlipDetailParentViewHolder
        ) {
            return
        }
        if (payloads.contains(PAYLOAD_PLAY_STATE) && holder is ZlipDetailParentViewHolder) {
            val poin = list.firstOrNull() as? ZlipItem ?: return

            val uri = poin.attachments?.audioSingle?.processedUrl
            // The icon shows pause only when the parent's processed audio URL is non-null, equals
            // the stored uri and playing is true; a matching URL with playing false, or a null
            // URL, shows play.
            val isThisAudioPlaying = (uri != null && uri == playbackUi.uri)
            holder.binding.layoutVoizePlayer.icPlayPause.setImageResource(
                if (isThisAudioPlaying && playbackUi.playing)
                    R.drawable.ic_pause else R.drawable.ic_play
            )
            return
        }
        // Full bind only when needed (first bind, or no relevant payload)
        super.onBindViewHolder(holder, position, payloads)
    }


    /**
     * Full bind; the view type is recomputed from the position and must agree with the holder that
     * onCreateViewHolder built for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (getItemViewType(position)) {
            VIEW_TYPE_ZLIP, VIEW_TYPE_PROFILE_ZLIP, VIEW_TYPE_PROFILE_VOIZE -> {
                val holder = holder as ZlipItemViewHolder
                // With no expiry, isPostEngageable is not set, so the holder keeps whatever
                // state it already had.
                if (item.expireAt != null) {
                    // A post is engageable while its expiry lies after the current time.
                    holder.isPostEngageable = item.expireAt!!.after(Date())
                }
                holder.bind(item, listener, context)
            }

            VIEW_TYPE_DETAIL_PARENT -> {
                val holder = holder as ZlipDetailParentViewHolder
                if (item.expireAt != null) {
                    holder.isPostEngageable = item!!.expireAt!!.after(Date())
                }
                holder.bind(item, listener, context)
            }

            VIEW_TYPE_DETAIL_REPLY -> {
                val holder = holder as ZlipDetailReplyViewHolder
                // Reply rows take their engageable state from the parent at position 0, not from
                // the reply itself.
                val zlipParent = list[0]!!

                // Enable/disable interactions based on parent expiry
                if (zlipParent.expireAt != null) {
                    holder.isPostEngageable = zlipParent.expireAt!!.after(Date())
                }

                // The reply holder gets the whole list and its position, and the detail screen's
                // listener must implement ZlipItemDetailItemListener or this cast throws.
                holder.bind(list, position, listener as ZlipItemDetailItemListener, context)
            }

            VIEW_TYPE_PROFILE_REPLY -> {
                val holder = holder as ZlipProfileReplyAndParentViewHolder
                holder.bind(item, listener, context)

            }

            VIEW_TYPE_ZLIP_VOIZE_PREVIEW_SECTION -> {
                val holder = holder as VoizePreviewSectionViewHolder
                holder.bindViewHolder(
                    item as VoizePreviewSectionItem,
                    position,
                    listener,
                    context
                )
            }

            VIEW_TYPE_ZLIP_CTA_ITEM -> {
                val holder = holder as ZlipCtaViewHolder
                holder.bindViewHolder(item as ZlipCtaItem, listener, context)
            }

            VIEW_TYPE_ZLIP_NATIVE_AD -> {
                val holder = holder as ZlipNativeAdViewHolder

                // An ad row goes through three cases: bind the ad it already holds, take one from
                // the pool, or wait as pending.
                val nativeAdItem = item as ZlipNativeAdItem
                if (nativeAdItem.nativeAd != null) {
                    // Clear pending state, the ad is available
                    pendingAdPositions.remove(position)
                    holder.bindViewHolder(nativeAdItem, context)
                } else {
                    // No ad in memory, try to grab one from the pool
                    val poolAd = adManager?.getAd(0)

                    if (poolAd != null) {
                        pendingAdPositions.remove(position)
                        // Storing the pooled ad on the item means later rebinds of this row reuse
                        // it without drawing again from the pool.
                        nativeAdItem.nativeAd = poolAd

                        holder.bindViewHolder(nativeAdItem, context)
                    } else {
                        // Pool is empty, register as pending and show placeholder
                        pendingAdPositions.add(position)
                        // The position stays in pendingAdPositions until a later bind fills it or
                        // the pool listener refreshes or removes the row.
                        holder.setAdPending()
                    }
                }
            }
        }
    }
}

/*
 * Shows a list of post previews, each with its text (tags in bold), up, down and comment counts,
 * author name and avatar, plus the user's own vote as a tinted up or down icon. The list is held
 * in a replaceable field that the count and bind methods read. Clicks on a row or its more button
 * go to the listener with the row's current position and the bound item.
 */
package com.vr.heymandi.controller.zlip.zlipPreview

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemMoreOptionListener
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.viewHolder.BaseZlipViewHolder
import com.vr.heymandi.databinding.ZlipPreviewItemBinding
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

import java.util.ArrayList

class ZlipPreviewAdapter(
    var zlipPreviewList: List<ZlipItem>,
    val listener: ZlipItemMoreOptionListener,
    val context: Context
) : RecyclerView.Adapter<ZlipPreviewAdapter.ZlipPreviewItemViewHolder>() {

    /**
     * Holds the generated binding so onBindViewHolder can reach each child view without lookups.
     */
    inner class ZlipPreviewItemViewHolder(val binding: ZlipPreviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return zlipPreviewList.size
    }

    fun updatePreviewList(zlipPreviewList: ArrayList<ZlipItem>) {
        this.zlipPreviewList = zlipPreviewList
    }

    /**
     * Views are recycled, so each branch sets or clears both vote icons to remove a tint left by
     * an earlier item.
     */
    override fun onBindViewHolder(holder: ZlipPreviewItemViewHolder, position: Int) {
        val item = zlipPreviewList[position]
        holder.binding.zlipBody.text = item.content
        holder.binding.tvUpvoteCount.text = item.upvote.toString()
        holder.binding.tvDownvoteCount.text = item.downvote.toString()
        holder.binding.tvCommentsCount.text = item.commentsCount.toString()
        // userVote 1 tints the up icon, -1 tints the down icon, 0 clears both; any other value
        // leaves both icons' filters as they were.
        when (item.userVote) {
            1 -> {
                // SRC_IN keeps the icon's shape and fills it with the given colour.
                holder.binding.imgUpvote.setColorFilter(ContextCompat.getColor(context,R.color.color_zlip_upvote_filled), android.graphics.PorterDuff.Mode.SRC_IN)
                holder.binding.imgDownvote.clearColorFilter()
            }
            0 -> {
                holder.binding.imgUpvote.clearColorFilter()
                holder.binding.imgDownvote.clearColorFilter()
            }
            -1 -> {
                holder.binding.imgUpvote.clearColorFilter()
                holder.binding.imgDownvote.setColorFilter(ContextCompat.getColor(context,R.color.color_zlip_downvote_filled), android.graphics.PorterDuff.Mode.SRC_IN)
            }
        }

        holder.binding.tvUserId.text = item.username
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens, so it follows later moves, while item
            // stays the one captured at bind time.
            listener.onZlipItemClicked(holder.absoluteAdapterPosition, item)
        }

        holder.binding.layoutZlipMoreButtonRoot.btnMore.setOnClickListener {
            listener.onZlipItemMoreClicked(holder.absoluteAdapterPosition, item)
        }
        holder.binding.imgAvatar.setImageDrawable(ZlipUtils.getAvatarDrawable(item.avatar, context))
        // Rebuilds the body as a spannable so boldHashtags can style the tag ranges in place; this
        // value replaces the plain text set earlier.
        holder.binding.zlipBody.text = SpannableStringBuilder(item.content).apply {
            BaseZlipViewHolder.boldHashtags(this, item.tags, context)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZlipPreviewItemViewHolder {
        return ZlipPreviewItemViewHolder(ZlipPreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/*
 * Binds one row of a threaded reply list where items sit at depth 1, 2 or 3 and are drawn with
 * vertical indicator lines and "more replies" buttons. bind is the only entry point: it resets the
 * per-row flags and shows a shimmer placeholder for rows with a negative postID. For other rows,
 * the depth setup sets which lines reach the row top, handleParentComments counts loaded versus
 * total replies to decide which more buttons to show and their labels, and the constraint and
 * visibility updates then read those flags. Because the holder is recycled, every flag and every
 * visibility that bind touches is set again on each call.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipItemDetailItemListener
import com.vr.heymandi.databinding.ZlipDetailReplyItemBinding
import com.vr.heymandi.utils.LinksTransformationMethod
import com.vr.heymandi.utils.UiUtils
import unnamed.setEllipsizedText

class ZlipDetailReplyViewHolder(val binding: ZlipDetailReplyItemBinding) :
    BaseZlipViewHolder(binding.root) {

    /**
     * Row state is recomputed on every bind and must be cleared by resetVariables first; the setup
     * steps write these flags and updateLayoutConstraints and updateMoreButtonVisibility read
     * them.
     */
    var shouldShowLevel3MoreButton: Boolean = false
    var shouldShowLevel2MoreButton: Boolean = false
    var shouldShowLevel3MoreButtonIndicatorToTop: Boolean = false
    var shouldShowLevel2MoreButtonIndicatorToTop: Boolean = false
    var shouldItemLevel2IndicatorToTop: Boolean = false
    var shouldItemLevel3IndicatorToTop: Boolean = false

    /**
     * Picks the drawable for an item indicator; shouldToTop gives a line that reaches the row top,
     * otherwise the line starts at the reply and gets a rounded top.
     */
    private fun getIndicatorBackground(
        depth: Int,
        shouldToTop: Boolean,
        nextItemDepth: Int
    ): Int {
        return if (depth == 2) {
            when {
                shouldShowLevel2MoreButton -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator
                    else
                        R.drawable.zlip_reply_indicator_rounded_top
                }
                // A shallower next item ends this branch of the thread, so the line gets a rounded
                // bottom. For example, at depth 3 with the next item at depth 1, no level-3 button
                // and shouldToTop true, the result is rounded_bottom.
                nextItemDepth < depth -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator_rounded_bottom
                    else
                        R.drawable.zlip_reply_indicator_rounded
                }
                else -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator
                    else
                        R.drawable.zlip_reply_indicator_rounded_top
                }
            }
        } else {
            when {
                shouldShowLevel3MoreButton -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator
                    else
                        R.drawable.zlip_reply_indicator_rounded_top
                }
                nextItemDepth < depth -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator_rounded_bottom
                    else
                        R.drawable.zlip_reply_indicator_rounded
                }
                else -> {
                    if (shouldToTop)
                        R.drawable.zlip_reply_indicator
                    else
                        R.drawable.zlip_reply_indicator_rounded_top
                }
            }
        }
    }

    // Decides which "more replies" buttons are shown and their labels, based on the loaded parents and siblings.
    private fun <T : ZlipItem> handleParentComments(
        zlipItem: ZlipItem,
        itemBelow: ZlipItem?,
        list: ArrayList<T>, context: Context
    ) {
        // Direct parent lookup: it matches by commentID when both sides have one (not -1) and
        // falls back to uuid otherwise, the same rule the later counts use.
        val localParent = list.find { listItem ->
            if (zlipItem.parentCommentID != -1 && listItem.commentID != -1) {
                listItem.commentID == zlipItem.parentCommentID
            } else {
                listItem.uuid == zlipItem.parentUuid
            }
        }
        // For a depth-3 item this finds the grandparent, the parent of localParent; for depth 2
        // the direct parent plays both roles.
        val remoteParent = if (zlipItem.depth == 3) {
            list.find { listItem ->
                if (localParent?.parentCommentID == -1 || listItem.commentID == -1) {
                    listItem.uuid == localParent?.parentUuid
                } else {
                    listItem.commentID == localParent?.parentCommentID
                }
            }
        } else {
            localParent
        }
        // Counts loaded siblings, meaning items with the same parent, and this item is one of
        // them.
        val loadedReplies =
            list.count { (if (it.parentCommentID != -1 && zlipItem.parentCommentID != -1) it.parentCommentID ==  zlipItem.parentCommentID else it.parentUuid == zlipItem.parentUuid) }
        // Prefers the grandparent's reply count, then the parent's, then 0 when neither is loaded.
        val totalRepliesCount = remoteParent?.commentsCount ?: localParent?.commentsCount ?: 0
        when (zlipItem.depth) {
            2 -> {
                val filteredList = list.filter {
                    if (it.parentCommentID != -1 && zlipItem.parentCommentID != -1) it.parentCommentID == zlipItem.parentCommentID else it.parentUuid == zlipItem.parentUuid
                }
                // Sum of the reply counts carried by the loaded siblings, added to the loaded
                // total below.
                val loadedAnotherReplies1 = filteredList.sumOf { it.commentsCount }

                // The level-2 button is only considered when this row closes the thread, meaning
                // it is the last row or the next row starts a new top-level comment.
                if (itemBelow == null || itemBelow.depth == 1) {
                    val totalLevel2 = totalRepliesCount
                    if (totalLevel2 > loadedReplies + loadedAnotherReplies1) {
                        // Example: parent commentsCount 10 and three siblings loaded with counts
                        // 2, 1 and 0 gives 10 - (3 + 3) = 4, shown with the plural string; a
                        // remainder of exactly 1 uses the singular string.
                        val restOfLevel2 = totalRepliesCount - (loadedReplies + loadedAnotherReplies1)
                        shouldShowLevel2MoreButton = true
                        val level2MoreReplyTxt: String = if (restOfLevel2 == 1) {
                            context.getString(R.string.zlip_more_reply)
                        } else {
                            context.getString(R.string.zlip_more_replies, restOfLevel2)
                        }
                        binding.btnLevel2MoreReply.text = level2MoreReplyTxt
                    }
                }
                // Counts this item's own loaded children to work out how many level-3 replies are
                // still missing.
                val loadLevel3Replies = list.count { (if (it.parentCommentID != -1 && zlipItem.commentID != -1) it.parentCommentID ==  zlipItem.commentID else it.parentUuid == zlipItem.uuid) }
                // The level-3 button shows when fewer children are loaded than commentsCount and
                // the next row is not one of this item's children; that check compares commentIDs
                // only. The label is set even when the button stays hidden.
                shouldShowLevel3MoreButton = !(loadLevel3Replies >= zlipItem.commentsCount) && (itemBelow == null || itemBelow.parentCommentID != zlipItem.commentID)
                val restOfLevel3Count = zlipItem.commentsCount - loadLevel3Replies
                val level3MoreReplyTxt: String = if (restOfLevel3Count == 1) {
                    context.getString(R.string.zlip_more_reply)
                } else {
                    context.getString(R.string.zlip_more_replies, restOfLevel3Count)
                }
                binding.btnLevel3MoreReply.text = level3MoreReplyTxt
            }
            3 -> {
                var loadedLevel3Replies = 0
                var loadedAnotherReplies = 0
                // Walks the whole list for the level-2 items under the grandparent, counting them
                // and summing their reply counts, to compare with totalRepliesCount.
                list.forEach {
                    if (it.parentCommentID != -1 && remoteParent?.commentID != -1) {
                        if (it.parentCommentID == (remoteParent?.commentID ?: 0)) {
                            loadedAnotherReplies += it.commentsCount
                            loadedLevel3Replies++
                        }
                    } else {
                        if (it.parentUuid == (remoteParent?.uuid ?: 0)) {
                            loadedAnotherReplies += it.commentsCount
                            loadedLevel3Replies++
                        }
                    }
                }

                if ((itemBelow == null || itemBelow.depth == 1) && totalRepliesCount > loadedLevel3Replies + loadedAnotherReplies) {
                    shouldShowLevel2MoreButton = true
                }

                val parentCommentsCount = localParent?.commentsCount ?: 0
                // Clamped at 0, so a parent whose count is below the loaded siblings yields "0"
                // rather than a negative label. Example: a parent count of 4 with 3 siblings
                // loaded gives 1, which is singular.
                val restOfLevel3Count = (parentCommentsCount - loadedReplies).coerceAtLeast(0)
                val level3MoreReplyTxt: String = if (restOfLevel3Count == 1) {
                    context.getString(R.string.zlip_more_reply)
                } else {
                    context.getString(R.string.zlip_more_replies, restOfLevel3Count)
                }
                binding.btnLevel3MoreReply.text = level3MoreReplyTxt
                // If the next row is another reply to the same parent, the level-3 button belongs
                // further down, so it is hidden here.
                val isItemBelowSibling = itemBelow?.let {
                    if (it.parentCommentID != -1 && zlipItem.parentCommentID != -1) it.parentCommentID == zlipItem.parentCommentID else it.parentUuid == zlipItem.parentUuid
                } ?: false
                shouldShowLevel3MoreButton = loadedReplies < parentCommentsCount && !isItemBelowSibling
            }
        }
        // When both buttons are shown, the level-2 line must run through the level-3 button row up
        // to the top of the level-2 button.
        if (shouldShowLevel2MoreButton && shouldShowLevel3MoreButton) {
            shouldShowLevel2MoreButtonIndicatorToTop = true
        }
    }

    private fun resetVariables() {
        shouldShowLevel2MoreButton = false
        shouldShowLevel3MoreButton = false
        shouldShowLevel2MoreButtonIndicatorToTop = false
        shouldShowLevel3MoreButtonIndicatorToTop = false
        shouldItemLevel2IndicatorToTop = false
        shouldItemLevel3IndicatorToTop = false
    }

    /**
     * Top-level comments never show depth lines; the level-2 button appears only when the comment
     * has replies and the next row is not one of them. The background set here is set again by
     * updateLayoutConstraints, which gives the same rounded drawable because the to-top flag stays
     * false for depth 1.
     */
    private fun setupDepth1View(itemBelow: ZlipItem?, zlipItem: ZlipItem, context: Context) {
        binding.layoutZlipReplyItem.layoutComment.tvCommentsCount.isVisible = true
        binding.viewLevel2Indicator.isVisible = false
        binding.viewLevel3Indicator.isVisible = false
        val shouldHandle = itemBelow?.let {
            if (it.parentCommentID != -1 && zlipItem.commentID != -1) (it.parentCommentID == zlipItem.commentID) else it.parentUuid == zlipItem.uuid
        } ?: false
        if (!shouldHandle && zlipItem.commentsCount > 0) {
            shouldShowLevel2MoreButton = true
            val level2MoreReplyTxt: String = if (zlipItem.commentsCount == 1) {
                context.getString(R.string.zlip_more_reply)
            } else {
                context.getString(R.string.zlip_more_replies, zlipItem.commentsCount)
            }
            binding.btnLevel2MoreReply.text = level2MoreReplyTxt
            binding.level2MoreReplyIndicator.setBackgroundResource(R.drawable.zlip_reply_indicator_rounded)
            binding.level2MoreReplyIndicator.isVisible = true
        }
    }

    private fun setupDepth2View(itemAbove: ZlipItem?, zlipItem: ZlipItem) {
        binding.layoutZlipReplyItem.layoutComment.tvCommentsCount.isVisible = true
        binding.viewLevel2Indicator.isVisible = true
        binding.viewLevel3Indicator.isVisible = false
        // The line reaches the row top unless the row above is shallower, that is unless the row
        // above is the parent the line starts under.
        shouldItemLevel2IndicatorToTop = itemAbove == null || itemAbove.depth >= zlipItem.depth

        shouldShowLevel2MoreButtonIndicatorToTop = true
    }

    private fun setupDepth3View(itemAbove: ZlipItem?, zlipItem: ZlipItem, context: Context) {
        binding.layoutZlipReplyItem.tvReplyTo.isVisible = true
        binding.layoutZlipReplyItem.tvReplyTo.text =
            context.getString(R.string.zlip_reply_to, zlipItem.replyToCommentUsername)
        binding.layoutZlipReplyItem.layoutComment.tvCommentsCount.isVisible = false
        binding.viewLevel2Indicator.isVisible = true
        binding.viewLevel3Indicator.isVisible = true
        // At depth 3 the level-2 line always passes through to the row top, since a depth-3 row
        // always sits under a depth-2 branch.
        shouldItemLevel2IndicatorToTop = true
        shouldItemLevel3IndicatorToTop = itemAbove == null || itemAbove.depth >= zlipItem.depth
        shouldShowLevel3MoreButtonIndicatorToTop = true
        shouldShowLevel2MoreButtonIndicatorToTop = true
    }

    private fun setupDepthView(
        zlipItem: ZlipItem,
        abovePreviousZlipItem: ZlipItem?,
        behindZlipItem: ZlipItem?,
        context: Context
    ) {
        // Hidden first because recycled rows may have shown it; only depth 3 shows it again.
        // Depths outside 1 to 3 get no depth setup.
        binding.layoutZlipReplyItem.tvReplyTo.isVisible = false
        when (zlipItem.depth) {
            1 -> setupDepth1View(behindZlipItem, zlipItem, context)
            2 -> setupDepth2View(abovePreviousZlipItem, zlipItem)
            3 -> setupDepth3View(abovePreviousZlipItem, zlipItem, context)
        }
    }

    private fun setupItemMargins(depth: Int, context: Context) {
        val lp =
            binding.layoutZlipReplyItem.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only depth 1 sits flush; depths 2 and 3 share the same 12dp start margin, and the
        // nesting is drawn by the indicator lines.
        lp.marginStart = when (depth) {
            1 -> 0
            else -> UiUtils.convertDpToPx(12f, context).toInt()
        }
    }

    /**
     * absoluteAdapterPosition is read when the click happens, so the listener reports the row's
     * position at that time, not the position it had at bind.
     */
    private fun setupMoreButtonListeners(listener: ZlipItemDetailItemListener) {
        binding.btnLevel2MoreReply.setOnClickListener {
            listener.onZlipItemLevel2MoreReplyClicked(absoluteAdapterPosition)
        }
        binding.btnLevel3MoreReply.setOnClickListener {
            listener.onZlipItemLevel3MoreReplyClicked(absoluteAdapterPosition)
        }
    }

    // Attaches the indicator top either to the parent or to the reply item.
    private fun updateItemIndicatorConstraints(
        indicator: View,
        shouldToTop: Boolean,
        depth: Int,
        nextItemDepth: Int
    ) {
        // Clones the current constraints so that only the indicator's top connection changes and
        // the rest of the layout is kept.
        val constraintSet = ConstraintSet().apply {
            clone(binding.layoutItemRoot)
            val topConnect =
                if (shouldToTop) ConstraintSet.PARENT_ID else binding.layoutZlipReplyItem.root.id
            connect(indicator.id, ConstraintSet.TOP, topConnect, ConstraintSet.TOP, 0)
        }
        constraintSet.applyTo(binding.layoutItemRoot)
        indicator.setBackgroundResource(getIndicatorBackground(depth, shouldToTop, nextItemDepth))
    }

    /**
     * Applies the flags to five lines: the level-2 line in the level-2 button row, the level-2 and
     * level-3 lines in the level-3 button row, and the item's own level-2 and level-3 lines. The
     * level-2 line in the level-3 row uses the level-2 flag so that it lines up with the level-2
     * line of the row.
     */
    private fun updateLayoutConstraints(depth: Int, nextItemDepth: Int) {
        val level2IndicatorView = binding.level2MoreReplyIndicator
        val level2ItemRootLayout = binding.layoutLevel2MoreReply
        updateMoreButtonIndicatorConstraints(
            level2IndicatorView,
            level2ItemRootLayout,
            shouldShowLevel2MoreButtonIndicatorToTop,
            depth,
            nextItemDepth
        )

        val level3IndicatorView = binding.level3MoreReplyLevel2Indicator
        val level3ItemRootLayout = binding.layoutLevel3MoreReply
        updateMoreButtonIndicatorConstraints(
            level3IndicatorView,
            level3ItemRootLayout,
            shouldShowLevel2MoreButtonIndicatorToTop,
            depth,
            nextItemDepth
        )

        val level3IndicatorView2 = binding.level3MoreReplyLevel3Indicator
        updateMoreButtonIndicatorConstraints(
            level3IndicatorView2,
            level3ItemRootLayout,
            shouldShowLevel3MoreButtonIndicatorToTop,
            depth,
            nextItemDepth
        )

        val level2ItemIndicator = binding.viewLevel2Indicator
        updateItemIndicatorConstraints(
            level2ItemIndicator,
            shouldItemLevel2IndicatorToTop,
            2,
            nextItemDepth
        )

        val level3ItemIndicator = binding.viewLevel3Indicator
        updateItemIndicatorConstraints(
            level3ItemIndicator,
            shouldItemLevel3IndicatorToTop,
            3,
            nextItemDepth
        )
    }

    private fun updateMoreButtonIndicatorConstraints(
        indicator: View,
        itemRoot: ConstraintLayout,
        shouldToTop: Boolean,
        depth: Int,
        nextItemDepth: Int
    ) {
        val constraintSet = ConstraintSet().apply {
            clone(itemRoot)
            val topConnect = if (shouldToTop) {
                ConstraintSet.PARENT_ID
            } else {
                // Without to-top, the level-2 line attaches to the level-2 button root, and both
                // level-3 row lines attach to the level-3 button root.
                if (indicator == binding.level2MoreReplyIndicator) {
                    binding.btnMoreCurrentLevel2ReplyRoot.id
                } else {
                    binding.btnMoreCurrentLevel3ReplyRoot.id
                }
            }
            connect(indicator.id, ConstraintSet.TOP, topConnect, ConstraintSet.TOP, 0)
        }
        constraintSet.applyTo(itemRoot)
        indicator.setBackgroundResource(
            if (shouldToTop) {
                // The level-2 line in the level-3 row never gets a rounded bottom, even when the
                // thread ends there.
                if (nextItemDepth < depth && indicator != binding.level3MoreReplyLevel2Indicator) {
                    R.drawable.zlip_reply_indicator_rounded_bottom
                } else {
                    R.drawable.zlip_reply_indicator
                }
            } else {
                R.drawable.zlip_reply_indicator_rounded
            }
        )
    }

    /**
     * Applied after handleParentComments, so rows at depth 1 keep only the button setupDepth1View
     * may have enabled.
     */
    private fun updateMoreButtonVisibility() {
        binding.layoutLevel2MoreReply.isVisible = shouldShowLevel2MoreButton
        binding.layoutLevel3MoreReply.isVisible = shouldShowLevel3MoreButton
    }

    fun <T : ZlipItem> bind(
        list: ArrayList<T>,
        adapterPosition: Int,
        listener: ZlipItemDetailItemListener,
        context: Activity
    ) {
        // Must run before any setup step, because each step only sets flags to true and relies on
        // the reset for false.
        resetVariables()
        val zlipItem = list[adapterPosition]
        super.bind(zlipItem, listener, context)
        // Rebuilds the text set by super.bind as a builder so formatUrl can add link spans to it.
        val spannable = SpannableStringBuilder(zlipBody.text.toString())
        val spannableWithLinks: SpannableStringBuilder = formatUrl(spannable, context)
        zlipBody.text = spannableWithLinks
        val abovePreviousZlipItem = list.getOrNull(adapterPosition - 1)
        // Neighbours are null at either end of the list; the next item drives the button and
        // line-ending decisions.
        val behindZlipItem = list.getOrNull(adapterPosition + 1)
        // A negative postID marks a placeholder row: it shows the shimmer, hides every button and
        // line, and returns before any flag is applied.
        if (zlipItem.postID < 0) {
            binding.layoutZlipShimmerItem.layoutShimmer.isVisible = true
            layoutZlipItem.isVisible = false
            binding.layoutZlipShimmerItem.layoutShimmer.startShimmer()
            binding.layoutLevel3MoreReply.isVisible = false
            binding.layoutLevel2MoreReply.isVisible = false
            binding.level2MoreReplyIndicator.isVisible = false
            binding.level3MoreReplyLevel2Indicator.isVisible = false
            binding.level3MoreReplyLevel3Indicator.isVisible = false
            binding.viewLevel2Indicator.isVisible = false
            binding.viewLevel3Indicator.isVisible = false
            return
        } else {
            if (binding.layoutZlipShimmerItem.layoutShimmer.isShimmerStarted()) {
                binding.layoutZlipShimmerItem.layoutShimmer.stopShimmer()
            }
            binding.layoutZlipShimmerItem.layoutShimmer.isVisible = false
            layoutZlipItem.isVisible = true
            // Restores the more-button lines that a previous placeholder bind of this recycled
            // holder may have hidden.
            binding.level2MoreReplyIndicator.isVisible = true
            binding.level3MoreReplyLevel2Indicator.isVisible = true
            binding.level3MoreReplyLevel3Indicator.isVisible = true
        }

        setupItemMargins(zlipItem.depth, context)
        setupDepthView(zlipItem, abovePreviousZlipItem, behindZlipItem, context)
        if (zlipItem.depth > 1) {
            handleParentComments(zlipItem, behindZlipItem, list, context)
        }

        // With no next row, -1 is shallower than any depth, so the last row is treated like the
        // end of a branch and gets rounded line bottoms.
        val nextItemDepth = behindZlipItem?.depth ?: -1
        updateLayoutConstraints(zlipItem.depth, nextItemDepth)
        updateMoreButtonVisibility()
        setupMoreButtonListeners(listener)
        // Deferred with post so the ellipsizing runs after the current bind; the !! throws if
        // content is null at that time.
        zlipBody.post {
            zlipBody.setEllipsizedText(
                zlipItem.content!!,
                maxLines = 7,
                showViewMore = true,
                tags = zlipItem.tags
            )
            zlipBody.transformationMethod = LinksTransformationMethod(context)
        }
    }
}

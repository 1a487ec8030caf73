/*
 * Binds one zlip item into a RecyclerView row and routes its taps to a ZlipItemListener. bind
 * resets leftover vote animations from a recycled row, fills in the text, counts, avatar and
 * relative post time, and tints the vote icons from zlipItem.userVote. It then installs click
 * handlers that change the item's counts and userVote in place before reporting the vote. Upvote
 * and downvote exclude each other: a click on one side is ignored while the other side is active.
 * The companion helpers bold hashtags and add URL spans to a SpannableStringBuilder.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipTag
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipBodyUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.regex.Pattern

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

/**
 * Base view holder for a Zlip item.
 */
open class BaseZlipViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * When false, vote clicks leave the counts, icons and animations alone and only report a null
     * vote to the listener.
     */
    var isPostEngageable = true

    // Views of a zlip item; the nullable ones may be missing from a layout
    var animDownvote: LottieAnimationView = itemView.findViewById(R.id.anim_downvote)
    var animUpvote: LottieAnimationView = itemView.findViewById(R.id.anim_upvote)
    var zlipBody: TextView = itemView.findViewById(R.id.zlip_body)
    var tvUpvoteCount: TextView = itemView.findViewById(R.id.tv_upvote_count)
    var tvDownvoteCount: TextView = itemView.findViewById(R.id.tv_downvote_count)
    /**
     * Each use of a nullable view below goes through ?. or ?.let, so a layout without that view
     * just skips that step.
     */
    var tvCommentsCount: TextView? = itemView.findViewById(R.id.tv_comments_count)
    var tvUserId: TextView? = itemView.findViewById(R.id.tv_user_id)

    var layoutZlipItem: ConstraintLayout = itemView.findViewById(R.id.layout_zlip_item)
    var avatar: CircleImageView? = itemView.findViewById(R.id.img_avatar)
    var imgUpvote: ImageView = itemView.findViewById(R.id.img_upvote)
    var imgDownvote: ImageView = itemView.findViewById(R.id.img_downvote)
    var tvZlipPostTime: TextView? = itemView.findViewById(R.id.tv_zlip_post_time)
    var layoutUpvote: ConstraintLayout = itemView.findViewById(R.id.layout_upvote)
    var layoutDownvote: ConstraintLayout = itemView.findViewById(R.id.layout_downvote)
    var progressBarThumbAnimView: LottieAnimationView? = itemView.findViewById(R.id.progress_bar_thumb_anim_view)
    var layoutComment: ConstraintLayout? = itemView.findViewById(R.id.layout_comment)
    var btnMore: ImageView? = itemView.findViewById(R.id.btn_more)
    var tvExposureCount: TextView? = itemView.findViewById(R.id.tv_exposure_count)

    open fun bind(zlipItem: ZlipItem, listener: ZlipItemListener, context: Activity) {

        // Holders are reused for other items, so the overlays and any Lottie animation still
        // running from an earlier vote are hidden and stopped before new data is bound.
        animDownvote.visibility = View.INVISIBLE
        animUpvote.visibility = View.INVISIBLE
        animUpvote.cancelAnimation()
        animDownvote.cancelAnimation()

        // LinkMovementMethod lets clickable spans inside the content receive taps instead of the
        // whole TextView taking them.
        zlipBody.movementMethod = LinkMovementMethod.getInstance()
        zlipBody.text = zlipItem.content
        zlipBody.setOnClickListener {
            // While the tag holds "SPAN_VIEW_MORE", one body click is used up clearing it; after
            // that, plain body clicks fall through to the item click on layoutZlipItem.
            if (it.tag != null && it.tag == "SPAN_VIEW_MORE") {
                it.tag = null
            } else {
                layoutZlipItem.performClick()
            }
        }

        // Double taps are not consumed; a confirmed single tap clicks the item
        val gestureDetectorCompat = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())
        gestureDetectorCompat.setOnDoubleTapListener(object: GestureDetector.OnDoubleTapListener{
            override fun onDoubleTap(e: MotionEvent): Boolean {
                return false //do nothing
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false //do nothing
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                layoutZlipItem.performClick()
                return true
            }
        })

        // Configure interaction buttons
        tvUpvoteCount.text = zlipItem.upvote.toString()
        // Counts start as plain toString here; the vote animators below rewrite them through
        // ZlipUtils.formatNumber.
        tvDownvoteCount.text = zlipItem.downvote.toString()

        tvCommentsCount?.let {
            it.text = ZlipUtils.formatNumber(zlipItem.commentsCount.toLong(), context)
        }

        tvUserId?.let {
            it.text = zlipItem.username
            it.setOnClickListener {
                listener.onZlipItemUsernameClicked(zlipItem.userID)
            }
        }

        layoutComment?.let {
            it.setOnClickListener {
                // absoluteAdapterPosition is read when the click happens, not at bind time, so it
                // follows later moves of the row; it is RecyclerView.NO_POSITION if the holder is
                // no longer bound.
                listener.onZlipItemReplyButtonClicked(absoluteAdapterPosition, zlipItem)
            }
        }

        layoutZlipItem.setOnClickListener {
            listener.onZlipItemClicked(absoluteAdapterPosition, zlipItem)
        }

        btnMore?.setOnClickListener {
            listener.onZlipItemMoreClicked(absoluteAdapterPosition, zlipItem)
        }

        avatar?.let {
            it.setImageDrawable(ZlipUtils.getAvatarDrawable(zlipItem.avatar, context))
        }

        tvExposureCount?.let {
            it.text = ZlipUtils.formatNumber(zlipItem.exposure, context)
        }

        // Configure vote buttons
        when (zlipItem.userVote) {
            -1 -> {
                // User is currently at downvoted state
                imgUpvote.clearColorFilter()
                // SRC_IN replaces the icon's colour with the given colour and keeps the icon's
                // alpha, so only its shape stays visible.
                imgDownvote.setColorFilter(
                        ContextCompat.getColor(context, R.color.color_zlip_downvote_filled),
                        PorterDuff.Mode.SRC_IN)
            }
            0 -> {
                // User hasn't vote actions yet
                imgUpvote.clearColorFilter()
                imgDownvote.clearColorFilter()
            }
            1 -> {
                // User has upvoted already
                imgUpvote.setColorFilter(
                        ContextCompat.getColor(context, R.color.color_zlip_upvote_filled),
                        PorterDuff.Mode.SRC_IN)
                imgDownvote.clearColorFilter()
            }
        }

        // Set zlip create time
        tvZlipPostTime?.let {
            // Both instants are in UTC, so the gap is a plain count of seconds: a post created 90
            // seconds ago gives relativeSeconds = 90, which is passed with 3 and true to
            // DateUtils.formatToRelativeTime.
            val now = DateTime(DateTimeZone.UTC)
            val postTime = DateTime(zlipItem.createdAt, DateTimeZone.UTC)
            val relativeSeconds = Seconds.secondsBetween(postTime, now).seconds
            it.text = DateUtils.formatToRelativeTime(relativeSeconds, 3, context, true)
        }

        // Configure on vote click
        var vote: Int
        // The shared vote variable is always assigned in each branch before it is stored and
        // reported.
        layoutUpvote.setOnClickListener {

            // Perform nothing under this situation
            if (zlipItem.userVote == -1) {
                // Upvoting is ignored while the item is downvoted; the downvote has to be
                // retracted first.
                return@setOnClickListener
            }

            // Shouldn't be able to perform animation
            if (!isPostEngageable) {
                // The listener still gets the click, with a null vote, so it can respond without
                // any local change to the item.
                listener.onZlipItemVoted(absoluteAdapterPosition, zlipItem, null)
                return@setOnClickListener
            }

            if (zlipItem.userVote == 1) {
                // User is retracting his upvote
                vote = 0
                // The count drops before animating: upvote 10 becomes 9 and the animator runs from
                // 10 to 9. Each update writes zlipItem.upvote, which is already 9, not the
                // animated value.
                zlipItem.upvote--

                val valueAnimator = ValueAnimator.ofInt(zlipItem.upvote + 1, zlipItem.upvote)
                valueAnimator.duration = 3000
                valueAnimator.addUpdateListener {
                    tvUpvoteCount.text = ZlipUtils.formatNumber(zlipItem.upvote.toLong(), context)
                }
                valueAnimator.start()
                // A retracted vote gets the theme's tertiary text colour rather than a cleared
                // filter; R.color.color_text_tertiary_light is passed as the fallback.
                val defaultColor = UiUtils.themeAttributeToColor(R.attr.color_text_tertiary, context, R.color.color_text_tertiary_light)
                imgUpvote.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            } else {
                // User is currently at neutral state, toggle up vote and start the animation
                vote = 1
                // The increment comes first, so onAnimationStart animates from the old count to
                // the new one: 10 becomes 11 and it runs from 10 to 11.
                zlipItem.upvote++
                animUpvote.visibility = View.VISIBLE
                // Every new vote adds a listener to this view, which the holder reuses, so old
                // listeners are removed first to stop them stacking up and firing together.
                animUpvote.removeAllAnimatorListeners()
                animUpvote.addAnimatorListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) { /* No-op */ }

                    override fun onAnimationEnd(animation: Animator) {
                        animUpvote.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) { /* No-op */ }

                    override fun onAnimationStart(animation: Animator) {
                        val valueAnimator = ValueAnimator.ofInt(zlipItem.upvote - 1, zlipItem.upvote)
                        valueAnimator.duration = 3000
                        valueAnimator.addUpdateListener {
                            tvUpvoteCount.text = ZlipUtils.formatNumber(zlipItem.upvote.toLong(), context)
                        }
                        valueAnimator.start()
                        // The filled tint is applied only when the Lottie animation starts, not
                        // when the click happens.
                        imgUpvote.setColorFilter(ContextCompat.getColor(context, R.color.color_zlip_upvote_filled), PorterDuff.Mode.SRC_IN)
                    }
                })
                // The optional countdown animation plays for every new vote; the downvote side
                // uses the same resource.
                progressBarThumbAnimView?.let {
                    it.visibility = View.VISIBLE
                    it.setAnimation(R.raw.zlip_countdown_increase)
                    it.playAnimation()
                }
                animUpvote.playAnimation()
            }

            // userVote is set before the listener call, so the listener gets an item that already
            // shows the new state: 0 after a retraction, and 1 or -1 after a new vote.
            zlipItem.userVote = vote
            listener.onZlipItemVoted(absoluteAdapterPosition, zlipItem, vote)
        }

        // Configure on vote click
        layoutDownvote.setOnClickListener {

            // Perform nothing under this situation
            if (zlipItem.userVote == 1) {
                // Mirrors the upvote rule: downvoting is ignored while the item is upvoted.
                return@setOnClickListener
            }

            // Shouldn't be able to perform animation
            if (!isPostEngageable) {
                listener.onZlipItemVoted(absoluteAdapterPosition, zlipItem, null)
                return@setOnClickListener
            }

            if (zlipItem.userVote == -1) {
                // User is retracting his downvote
                vote = 0
                // The same order as an upvote retraction: downvote 4 becomes 3, and the animator
                // runs from 4 to 3 but keeps showing 3.
                zlipItem.downvote--

                val valueAnimator = ValueAnimator.ofInt(zlipItem.downvote + 1, zlipItem.downvote)
                valueAnimator.duration = 3000
                valueAnimator.addUpdateListener {
                    tvDownvoteCount.text = ZlipUtils.formatNumber(zlipItem.downvote.toLong(), context)
                }
                valueAnimator.start()
                val defaultColor = UiUtils.themeAttributeToColor(R.attr.color_text_tertiary, context, R.color.color_text_tertiary_light)
                imgDownvote.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)

            } else {
                // User is currently at neutral state, toggle down vote and start the animation
                vote = -1
                // The increment comes before the listener is attached, so onAnimationStart's range
                // from downvote - 1 to downvote covers the old and new counts.
                zlipItem.downvote++
                animDownvote.visibility = View.VISIBLE
                animDownvote.removeAllAnimatorListeners()
                animDownvote.addAnimatorListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        animDownvote.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        val valueAnimator = ValueAnimator.ofInt(zlipItem.downvote - 1, zlipItem.downvote)
                        valueAnimator.duration = 3000
                        valueAnimator.addUpdateListener {
                            tvDownvoteCount.text = ZlipUtils.formatNumber(zlipItem.downvote.toLong(), context)
                        }
                        valueAnimator.start()
                        imgDownvote.setColorFilter(ContextCompat.getColor(context, R.color.color_zlip_downvote_filled), PorterDuff.Mode.SRC_IN)
                    }
                })
                // Starting this animation again restarts it, even if an earlier vote's countdown
                // is still running.
                progressBarThumbAnimView?.let {
                    it.visibility = View.VISIBLE
                    it.setAnimation(R.raw.zlip_countdown_increase)
                    it.playAnimation()
                }
                animDownvote.playAnimation()
            }

            // Reporting happens right after the local change, without waiting for either animation
            // to finish.
            zlipItem.userVote = vote
            listener.onZlipItemVoted(absoluteAdapterPosition, zlipItem, vote)
        }
    }

    companion object {
        /**
         * Bolds the hashtags of [tags] in [content]. Returns [content] unchanged when [tags] is null.
         */
        fun boldHashtags(content: SpannableStringBuilder, tags: List<ZlipTag>?, context: Context): SpannableStringBuilder {

            // With null tags the run block returns content untouched; otherwise anything
            // ZlipBodyUtils.boldHashtags returns is dropped, and the same builder instance is
            // returned.
            tags?.let {
                ZlipBodyUtils.boldHashtags(content, tags, context)
            } ?: kotlin.run {
                return content
            }

            return content
        }

        fun formatUrl(content: SpannableStringBuilder, context: Activity): SpannableStringBuilder {

            // It matches a listed scheme, a colon, one or more "//" or "\\" pairs, then a run from
            // the character class; whitespace is not in the class, so a match stops at the first
            // space. Inside the class, "\\+-=" forms the range from '+' to '='.
            var patternString = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)"
            // CASE_INSENSITIVE lets upper-case schemes such as "HTTP" match as well.
            val matcher = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE)

            // Linkify adds URL spans to content in place; with an empty scheme argument, the
            // matched text is used as the link target unchanged.
            Linkify.addLinks(content, matcher, "")

            // Customize span for URL in we pass
            ZlipBodyUtils.customizeUrlSpans(content, context)

            // The caller gets back the same builder it passed in, now carrying the added and
            // customised URL spans.
            return content
        }
    }
}

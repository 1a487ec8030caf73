/*
 * Binds one post item in a list: either a shimmering placeholder or the full item with its
 * countdown bar, remaining-time label, body text, share button and optional poll. The base
 * holder's bind runs first, and this bind then sets the views it shares. Because holders are
 * recycled, each branch resets shimmer, visibility, ellipsize and poll rows left over from a
 * previous item. When the post id is -1, the item's uuid stands in for the id in the share
 * callback and the poll callback. Votes and share taps are passed to the ZlipItemListener, and
 * this bind does not change the item's data itself.
 */
package com.vr.heymandi.controller.zlip

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.viewHolder.BaseZlipViewHolder
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder
import com.vr.heymandi.controller.zlip.zlipProfile.ProfileVoizeItemViewHolder
import com.vr.heymandi.databinding.LayoutPollOptionItemBinding
import com.vr.heymandi.databinding.LayoutViewResultAndVoteCountBinding
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.LinksTransformationMethod
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import unnamed.setEllipsizedText
import org.joda.time.Seconds
import java.util.Date

/**
 * Open so that other holders can extend it; the `this is` check in bind changes how the body text
 * is shown for ZlipDetailParentViewHolder and ProfileVoizeItemViewHolder.
 */
open class ZlipItemViewHolder(itemView: View) : BaseZlipViewHolder(itemView) {

    /**
     * Set again on every non-placeholder bind from the item's expireAt, so the later non-null
     * assertions read the value just assigned.
     */
    var zlipRemainingSeconds: Seconds? = null
    /**
     * Every view below is looked up with a nullable type, so layouts that lack a given view still
     * bind, and those views are just skipped.
     */
    var progressbar: ProgressBar? = itemView.findViewById(R.id.progressbar)
    var progressBarAnimationAnchor: View? = itemView.findViewById(R.id.progress_bar_animation_anchor)
    var tvZlipRemainingTime: TextView? = itemView.findViewById(R.id.tv_zlip_remaining_time)
    var layoutShimmer: ShimmerFrameLayout? = itemView.findViewById(R.id.layout_shimmer)
    var btnShare: ImageView? = itemView.findViewById(R.id.img_share)
    var layoutPollContainer: LinearLayout? = itemView.findViewById(R.id.layout_poll_container)
    var bkgVoize: View? = itemView.findViewById(R.id.bkg_voize)
    var layoutVoizePlayer: ConstraintLayout? = itemView.findViewById(R.id.layout_voize_player)

    /**
     * Expects the context to be the hosting Activity, because the poll's result button later casts
     * it to FragmentActivity.
     */
    override fun bind(zlipItem: ZlipItem, listener: ZlipItemListener, context: Activity) {
        super.bind(zlipItem, listener, context)

        // Items with a post id below -1 are shown as shimmering placeholders
        if (zlipItem.postID < -1L) {
            layoutShimmer?.visibility = View.VISIBLE
            layoutZlipItem.visibility = View.GONE
            layoutShimmer?.startShimmer()
            if (btnMore != null) {
                btnMore?.visibility = View.INVISIBLE
            }
        } else {
            // A post id of -1 means the item has no numeric id yet, so the uuid is used for poll
            // votes; for example, post id 42 gives "42", while -1 gives the uuid.
            var pollId: String = zlipItem.postID.toString()
            if (pollId.equals("-1"))
                pollId = zlipItem.uuid
            // A recycled holder may still be running the shimmer from a placeholder item, so it is
            // stopped and hidden only if it is running.
            if (layoutShimmer != null && layoutShimmer!!.isShimmerStarted()) {
                layoutShimmer?.stopShimmer()
                layoutShimmer?.visibility = View.GONE
            }
            if (btnMore != null)
                btnMore?.visibility = View.VISIBLE
            layoutZlipItem.visibility = View.VISIBLE
            // Voice views are hidden here; any subclass that shows them has to turn them back on
            // after calling this bind.
            if (layoutVoizePlayer != null) {
                layoutVoizePlayer?.visibility = View.GONE
            }
            bkgVoize?.visibility = View.GONE

            zlipRemainingSeconds = ZlipUtils.getZlipRemainingSeconds(zlipItem.expireAt)
            val countDownBarProgress = ZlipUtils.getCountDownBarProgress(zlipRemainingSeconds!!)
            progressbar?.progressDrawable = ZlipUtils.getCountDownBarDrawable(
                zlipRemainingSeconds!!,
                context
            )
            progressbar?.progress = (countDownBarProgress)

            // Move the animation anchor along with the countdown progress
            val layoutParams: ViewGroup.LayoutParams? = progressBarAnimationAnchor?.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // Bias is the progress as a fraction; for example, progress 25 gives a bias of
                // 0.25, which places the anchor a quarter of the way across its constraints.
                layoutParams.horizontalBias = (countDownBarProgress / 100f)
                progressBarAnimationAnchor?.layoutParams = layoutParams
            }

            progressBarThumbAnimView?.visibility = View.GONE

            // Under a minute, a fixed minute string is shown instead of a relative time; for
            // example, 45 seconds shows the minute string, while 3700 seconds goes through
            // formatToRelativeTime.
            if (zlipRemainingSeconds!!.seconds < 60) {
                tvZlipRemainingTime?.text = context.getString(
                    R.string.zlip_time_left,
                    context.getString(R.string.date_format_minute)
                )
            } else {
                tvZlipRemainingTime?.text = context.getString(
                    R.string.zlip_time_left,
                    DateUtils.formatToRelativeTime(
                        zlipRemainingSeconds!!.seconds,
                        2,
                        context,
                        true
                    )
                )
            }

            // Clears any ellipsize left from an earlier bind before new text is set.
            zlipBody.ellipsize = null
            // Detail and profile holders show the full content with bold hashtags and formatted
            // links; every other holder gets shortened text.
            if (this is ZlipDetailParentViewHolder || this is ProfileVoizeItemViewHolder) {
                val spannableBuilder = SpannableStringBuilder(zlipItem.content)

                val contentText =
                    BaseZlipViewHolder.boldHashtags(spannableBuilder, zlipItem.tags, context)
                zlipBody.text = BaseZlipViewHolder.formatUrl(contentText, context)
            } else {
                // Queued with post so that it runs later on the UI thread, once the view has been
                // laid out; the content is asserted non-null here.
                zlipBody.post {
                    zlipBody.setEllipsizedText(
                        zlipItem.content!!, 7, true, tags = zlipItem.tags)
                    // Applied after the shortened text is set, so links in that text are
                    // transformed too.
                    zlipBody.transformationMethod = LinksTransformationMethod(context)
                }
            }

            // Consume touches so the countdown bar cannot be dragged
            progressbar?.setOnTouchListener { v, event -> true }

            // Uses the same -1 to uuid fallback as pollId, but reads the id when tapped.
            btnShare?.setOnClickListener {
                val id = zlipItem.postID.toString()
                listener.onClickShare(if (id == "-1") zlipItem.uuid else id)
            }

            if (zlipItem.poll != null) {
                val poll = zlipItem.poll
                if (poll != null) {

                    // Recycled containers still hold the previous item's option rows and footer,
                    // so they are cleared before rebuilding.
                    layoutPollContainer?.removeAllViews()

                    // Held as a float so that the percentage division below is not integer
                    // division.
                    val totalVoteCount = poll.totalVotes.toFloat()
                    val gotVoted = poll.votedOptions.isNotEmpty()
                    // A missing expireAt counts as expired, so the poll opens in results mode.
                    val isExpired = zlipItem.expireAt?.before(Date()) ?: true

                    // The footer with total votes and the result button is inflated once, outside
                    // the loop, and added after every option row.
                    val viewResultAndVoteCountLayoutBinding =
                        LayoutViewResultAndVoteCountBinding.inflate(
                            LayoutInflater.from(context),
                            layoutPollContainer,
                            false
                        )

                    var winnerOption = poll.options[0]

                    for (pollOption in poll.options) {

                        val pollOptionItemLayoutBinding =
                            LayoutPollOptionItemBinding.inflate(
                                LayoutInflater.from(context),
                                layoutPollContainer,
                                false
                            )


                        with(pollOptionItemLayoutBinding) {
                            tvOptionName.text = pollOption.optionText

                            // For example, 3 votes out of 8 gives 37.5, which becomes 37; with
                            // zero total votes it is 0, so no division by zero happens.
                            val percentage =
                                if (totalVoteCount > 0f) (pollOption.voteCount / totalVoteCount * 100).toInt() else 0

                            if (winnerOption.voteCount <= pollOption.voteCount) {
                                winnerOption = pollOption
                            }

                            // Progress and percentage stay hidden in both branches below; only the
                            // option text and its check mark differ.
                            progressBar.progress = 0
                            tvPercentage.text = "$percentage%"
                            tvPercentage.visibility = View.GONE

                            // Results mode applies once the user has voted or the poll has ended:
                            // rows cannot be clicked and the result button is shown.
                            if (gotVoted || isExpired) {
                                tvOptionName.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    null,
                                    null
                                )

                                // An option counts as the user's choice if votedOptions holds its
                                // id as a string (when the id is not -1) or holds its uuid.
                                var isVotedOption =
                                    ((pollOption.optionId == null || pollOption.optionId != -1) && poll.votedOptions.contains(
                                        pollOption.optionId.toString()
                                    ))
                                        || poll.votedOptions.contains(pollOption.optionUuid)

                                // Only the user's own choice gets the end-side check drawable;
                                // other rows keep the drawables cleared just above.
                                if (gotVoted && isVotedOption) {
                                    ContextCompat.getDrawable(context, R.drawable.ic_delivered_20)
                                        ?.let {
                                            tvOptionName.setCompoundDrawablesWithIntrinsicBounds(
                                                null,
                                                null,
                                                it,
                                                null
                                            )
                                        }
                                }
                                root.isClickable = false

                                viewResultAndVoteCountLayoutBinding.btnViewResult.visibility =
                                    View.VISIBLE

                            } else {

                                // Resolves the theme's primary text colour, and passes
                                // color_text_primary_light for UiUtils to use when the attribute
                                // is not found.
                                val tint = UiUtils.themeAttributeToColor(
                                    R.attr.color_text_primary,
                                    context, R.color.color_text_primary_light
                                )

                                tvOptionName.setTextColor(tint)
                                tvOptionName.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                tvPercentage.setTextColor(tint)

                                progressBar.progress = 0
                                tvPercentage.visibility = View.GONE

                                root.isClickable = true
                                // Sends the adapter position, the pollId worked out above, and the
                                // option key: the uuid when the optionId is -1, otherwise the id
                                // as a string, for example "7".
                                root.setOnClickListener {
                                    listener.onVoteOnPoll(
                                        absoluteAdapterPosition, pollId,
                                        if (pollOption.optionId != null && pollOption.optionId == -1) pollOption.optionUuid else pollOption.optionId.toString()
                                    )
                                }

                                viewResultAndVoteCountLayoutBinding.btnViewResult.visibility =
                                    View.GONE

                            }
                        }
                        layoutPollContainer?.addView(pollOptionItemLayoutBinding.root)

                    }

                    // The total is passed twice: once to pick the plural form and once as the
                    // format argument.
                    viewResultAndVoteCountLayoutBinding.tvTotalVotes.text =
                        context.resources.getQuantityString(
                            R.plurals.poll_vote,
                            poll.totalVotes,
                            poll.totalVotes
                        )

                    layoutPollContainer?.addView(viewResultAndVoteCountLayoutBinding.root)

                    viewResultAndVoteCountLayoutBinding.btnViewResult.setOnClickListener {
                        // Opens the poll bottom sheet on the hosting activity, using the cast
                        // mentioned above.
                        ZlipUtils.openZlipPollCtaBottomSheet(context as FragmentActivity)
                    }

                    layoutPollContainer?.visibility = View.VISIBLE
                }
            } else {
                // Items without a poll hide the container, so a recycled holder does not show the
                // previous item's poll.
                layoutPollContainer?.visibility = View.GONE
            }


        }
    }
}

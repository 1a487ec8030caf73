/*
 * Binds a profile entry made of a parent post and its replies. bind relies on
 * ZlipParentItemViewHolder for the parent. First it derives expiry and engageability, then shows
 * either the parent or an expired placeholder. It anchors replyViewContainer below whichever is
 * visible. It then inflates one BaseZlipViewHolder row per reply into that container. Voize
 * playback on this screen uses opaque waveform colours with no background, and tapping play opens
 * the Zlip app or a call-to-action.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.media.VoizeBinder
import com.vr.heymandi.controller.zlip.media.VoizeUi
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyItem
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets
import com.vr.heymandi.databinding.ZlipProfileRepliesReplyItemBinding
import com.vr.heymandi.databinding.ZlipProfileReplyAndParentItemBinding
import com.vr.heymandi.utils.LinksTransformationMethod
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import java.util.Date
import unnamed.setEllipsizedText

class ZlipProfileReplyAndParentViewHolder (val binding: ZlipProfileReplyAndParentItemBinding):
    ZlipParentItemViewHolder(binding.root) {

    /**
     * Keeps the RGB bits and forces full alpha, for example 0x80123456 becomes 0xFF123456.
     */
    private fun forceOpaque(color: Int) = (color and 0x00FFFFFF) or 0xFF000000.toInt()

    override fun applyVoizeTheme(activity: Activity, item: ZlipItem, ui: VoizeUi) {
        (item as? ZlipProfileReplyAndParentItem)?.let { it ->
            val preset = WaveformPresets.select(
                activity,
                WaveformBackgroundShape.R8,
                WaveformPresets.getWaveformColorFromString(it.theme ?: "")
            )
            ui.waveform.apply {
                playedGradientStart = forceOpaque(preset.playedBarGradientStart)
                playedGradientEnd = forceOpaque(preset.playedBarGradientEnd)
                indicatorColor = preset.indicatorColor
                centerTimerColor = preset.textColor
                edgeTimerColor = preset.textColor
            }
            // No background/border for profile screen
            ui.background?.visibility = View.GONE
        }
    }

    override fun bind(
        zlipItem: ZlipItem,
        listener: ZlipItemListener,
        activity: Activity
    ) {

        val profileReplyAndParent: ZlipProfileReplyAndParentItem = zlipItem as ZlipProfileReplyAndParentItem
        // For "comment" entries the item's own expireAt is overwritten with the post's expiry, so
        // the checks below use the parent post's expiry.
        if(profileReplyAndParent.type == "comment"){
            zlipItem.expireAt = profileReplyAndParent.postExpireAt
        }

        // When expireAt is null, isPostEngageable is not assigned here and keeps its earlier
        // value.
        zlipItem.expireAt?.let {
            isPostEngageable = it.after(Date())
        }

        // Engageability is set before this call so it is already in place when the parent binding
        // runs.
        super.bind(zlipItem, listener, activity)
        if(profileReplyAndParent.type == "comment"){
            binding.layoutZlipParent.layoutZlipItem.tvExposureCount.visibility = View.GONE
            binding.layoutZlipParent.layoutZlipItem.imgExposure.visibility = View.GONE
        }else{
            binding.layoutZlipParent.layoutZlipItem.tvExposureCount.visibility = View.VISIBLE
            binding.layoutZlipParent.layoutZlipItem.imgExposure.visibility = View.VISIBLE
        }
        // Wraps whatever text the view already holds in the zlip_profile_reply_op_expire string.
        tvZlipRemainingTime?.let {
            it.text = activity.getString(R.string.zlip_profile_reply_op_expire,it.text)
        }

        val content = zlipItem.content

        // One timestamp is used for the parent and every reply, so all are judged against the same
        // instant.
        val currDate = Date()
        var isMine = false
        (activity as MainActivity).let {
            if(it.isZlipUserProfileValid()){
                if (zlipItem.userID == it.mZlipUserProfile.userID) {
                    isMine = true
                }
            }
        }
        // Expired posts by other users are replaced by the placeholder, while the owner still sees
        // their own expired post; the id of the view left visible becomes the anchor for the
        // replies.
        var parentTopConstraint =
            if(zlipItem.expireAt!=null && zlipItem.expireAt!!.before(currDate) && !isMine){
                binding.layoutZlipParent.root.visibility = View.GONE
                binding.layoutZlipExpired.visibility = View.VISIBLE
                binding.layoutZlipExpired.id
            } else {
                binding.layoutZlipParent.root.visibility = View.VISIBLE
                binding.layoutZlipExpired.visibility = View.GONE
                binding.layoutZlipParent.root.id
            }

        var lastCreatedChildId = parentTopConstraint
        // Attaches the top of the replies container to the bottom of the visible parent or
        // placeholder.
        ConstraintSet().run {
            clone(binding.root)
            connect(
                binding.replyViewContainer.id,
                ConstraintSet.TOP,
                lastCreatedChildId,
                ConstraintSet.BOTTOM
            )
            applyTo(binding.root)
        }
        // Recycled holders still contain the previous entry's reply rows, so they are cleared
        // before new ones are added.
        binding.replyViewContainer.removeAllViews()
        // Every child must be a ZlipProfileReplyItem, or the cast throws.
        profileReplyAndParent.child.forEachIndexed { index, any ->
            val profileReplyChild: ZlipProfileReplyItem = any as ZlipProfileReplyItem
            if (profileReplyAndParent.type == "comment")
                profileReplyChild.postExpireAt = profileReplyAndParent.postExpireAt
            else
                profileReplyChild.postExpireAt = zlipItem.expireAt
            profileReplyChild.postID = zlipItem.postID
            // Inflated with attachToRoot false; the row is added to replyViewContainer further
            // down.
            val binding = ZlipProfileRepliesReplyItemBinding.inflate(
                LayoutInflater.from(activity),
                this@ZlipProfileReplyAndParentViewHolder.binding.root,
                false
            )
            // Each reply row gets a freshly generated id, so ConstraintSet links between rows do
            // not collide.
            val viewHolder = BaseZlipViewHolder(binding.root.apply {
                id = View.generateViewId()
            })
            // Engageability is decided per reply from the expiry it was just given.
            profileReplyChild.postExpireAt?.let {
                viewHolder.isPostEngageable = it.after(currDate)
            }
            viewHolder.bind(profileReplyChild, listener, activity)

            // Queued to run later, so it replaces the URL-formatted text set synchronously below;
            // content must be non-null or the !! throws.
            viewHolder.zlipBody.post {
                viewHolder.zlipBody.setEllipsizedText(
                    profileReplyChild.content!!,
                    7,
                    true,
                    tags = profileReplyChild.tags
                )
                viewHolder.zlipBody.transformationMethod =
                    LinksTransformationMethod(activity)
            }

            // The listener receives this entry's adapter position together with the specific reply
            // that was tapped.
            viewHolder.btnMore!!.setOnClickListener(null)
            viewHolder.btnMore!!.setOnClickListener {
                listener.onZlipItemMoreClicked(absoluteAdapterPosition,profileReplyChild)
            }

            this@ZlipProfileReplyAndParentViewHolder.binding.replyViewContainer.addView(
                binding.root
            )
            // The branches are checked in order, so a lone reply (index 0, which is also
            // lastIndex) gets the rounded-top indicator.
            when (index) {
                0 -> {
                    binding.replyIndicator.background =
                        ContextCompat.getDrawable(activity, R.drawable.zlip_reply_indicator_rounded_top)
                }
                profileReplyAndParent.child.lastIndex -> {
                    binding.replyIndicator.background =
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.zlip_reply_indicator_rounded_bottom
                        )
                }
                else -> {
                    binding.replyIndicator.background =
                        ContextCompat.getDrawable(activity, R.drawable.zlip_reply_indicator)
                }
            }

            profileReplyChild.content.let { txt ->
                val formattedBuilder = BaseZlipViewHolder.formatUrl(
                    SpannableStringBuilder(txt),
                    activity
                )
                viewHolder.zlipBody.setText(formattedBuilder)
            }
            ConstraintSet().run {
                clone(binding.root)
                // The first reply's indicator starts at the top of its reply item; later ones
                // start at the row top so the line continues from the row above.
                if (index == 0) {
                    connect(
                        binding.replyIndicator.id,
                        ConstraintSet.TOP,
                        binding.layoutZlipReplyItem.root.id,
                        ConstraintSet.TOP,
                    )
                } else {
                    connect(
                        binding.replyIndicator.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                    )
                }
                applyTo(binding.root)
                lastCreatedChildId = binding.root.id
            }

        }
        // Asks for a new layout pass now that all reply rows and constraints are in place.
        binding.root.requestLayout()
    }

    override fun provideVoizeCallbacks(
        listener: ZlipItemListener,
        context: Context
    ): VoizeBinder.Callbacks? {
        // Tapping play does not play audio here; it opens the Zlip app or shows the download CTA
        // and returns true.
        return object : VoizeBinder.Callbacks {
            override fun onPlayPauseClicked(): Boolean {
                ZlipUtils.openZlipAppOrShowCta(
                    this@ZlipProfileReplyAndParentViewHolder.itemView.context as FragmentActivity,
                    null,
                    context.getString(R.string.voize_download_cta_title),
                    context.getString(R.string.voize_download_cta_body)
                )
                return true
            }

            /**
             * The remaining buttons keep the interface's default behaviour.
             */
            override fun onNextClicked() { super.onNextClicked() }
            override fun onPrevClicked() { super.onPrevClicked() }
            override fun onSpeedClicked() { super.onSpeedClicked() }
        }
    }

}

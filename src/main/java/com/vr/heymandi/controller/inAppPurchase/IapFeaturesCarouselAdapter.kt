/*
 * Supplies the pages of a RecyclerView feature carousel, each showing a title, body text and
 * Lottie animation chosen by the item's feature. Items whose feature is instant_fairswap get their
 * own layout and holder, and every other feature shares one layout filled in by bindDefault.
 * Default pages start their animations when bound, while the instant fairswap page animates only
 * between attach and detach. Chained animations that span several callbacks are stopped through a
 * one-element BooleanArray kept in a Lottie view's tag. Each new run stores a fresh array, and
 * setting index 0 to true makes that run's pending callbacks return early.
 */
package com.vr.heymandi.controller.inAppPurchase

import android.animation.Animator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.vr.heymandi.R
import com.vr.heymandi.databinding.IapCarouselFeatureItemBinding
import com.vr.heymandi.databinding.IapCarouselInstantFairswapItemBinding

/**
 * premiumType may be null. It only changes the more_chats texts and the SKU used for
 * free_super_invite, and any value other than gold or silver, null included, takes the last SKU.
 */
class IapFeaturesCarouselAdapter(
    val featureList: List<IapFeaturesItem>,
    val premiumType: SubscriptionFragment.PremiumType?,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only two view types exist. getItemViewType maps instant_fairswap to 1 and every other
     * feature to 0, including features that bindDefault leaves blank.
     */
    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_INSTANT_FAIRSWAP = 1
    }

    inner class IapFeaturesViewHolder(
        val binding: IapCarouselFeatureItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class IapInstantFairswapViewHolder(
        val binding: IapCarouselInstantFairswapItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return featureList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (featureList[position].feature == IapFeaturesItem.IapFeature.instant_fairswap) {
            VIEW_TYPE_INSTANT_FAIRSWAP
        } else {
            VIEW_TYPE_DEFAULT
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType from getItemViewType picks the layout, and any value other than
        // VIEW_TYPE_INSTANT_FAIRSWAP falls back to the default feature layout. attachToRoot is
        // false because RecyclerView adds the view itself.
        if (viewType == VIEW_TYPE_INSTANT_FAIRSWAP) {
            val binding = IapCarouselInstantFairswapItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IapInstantFairswapViewHolder(binding)
        }
        val binding = IapCarouselFeatureItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return IapFeaturesViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        // The fairswap holder only gets its texts here, because its animation runs from
        // onViewAttachedToWindow.
        when (holder) {
            is IapInstantFairswapViewHolder -> bindInstantFairswap(holder)
            is IapFeaturesViewHolder -> bindDefault(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Starting on attach rather than on bind replays the slide-in each time the page scrolls
        // back into view, even when the holder is not rebound.
        if (holder is IapInstantFairswapViewHolder) {
            startInstantFairswapAnimation(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detach sets this run's cancel flag and stops every view animation, so delayed posts and
        // end actions from the run do nothing once the page is off screen.
        if (holder is IapInstantFairswapViewHolder) {
            cancelInstantFairswapAnimation(holder)
        }
    }

    private fun bindDefault(
        holder: IapFeaturesViewHolder,
        position: Int
    ) {
        val data = featureList[position]

        // Cancel any in-flight chained animation
        // (intro chains into loop via listener).
        val cancelFlag =
            holder.binding.animationViewIntro.tag as? BooleanArray
        // The tag is only a BooleanArray after startInstantSuperInviteLoop or an earlier bind
        // stored one on this view. Otherwise the cast gives null and nothing is cancelled.
        cancelFlag?.set(0, true)

        // Drops the intro-to-loop listener added by a previous bind. Without this, listeners would
        // pile up on a reused holder and each would fire again when the new intro ends.
        holder.binding.animationViewIntro.removeAllAnimatorListeners()
        holder.binding.animationViewIntro.cancelAnimation()
        holder.binding.animationViewLoop.cancelAnimation()

        // Reset running animations and translations
        // left on reused views.
        holder.binding.animationViewIntro.animate().cancel()
        holder.binding.animationViewLoop.animate().cancel()
        holder.binding.animationViewIntro.translationY = 0f
        holder.binding.animationViewLoop.translationY = 0f

        // -1 makes the loop view repeat without end. startInstantSuperInviteLoop sets it to 0 on
        // this same view, so it must be restored on every bind.
        holder.binding.animationViewLoop.repeatCount = -1
        // Resets state for a reused view: the second body is hidden, the intro view is shown and
        // the loop view is hidden. Only super_invite and view_unavailable_users show the second
        // body again.
        holder.binding.tvFeatureBody2.visibility = View.GONE
        holder.binding.animationViewLoop.visibility = View.INVISIBLE
        holder.binding.animationViewIntro.visibility = View.VISIBLE
        // At most one of these flags ends up true. Intro features set playIntroThenContinue,
        // loop-only features set playLoop, and multiple_super_invite and unmatched features set
        // neither.
        var playIntroThenContinue = false
        var playLoop = false
        when (data.feature) {
            IapFeaturesItem.IapFeature.multiple_invite -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_multiple_invites_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_multiple_invites_detail)
                holder.binding.animationViewLoop.setAnimation(R.raw.invite_more_loop)
                playLoop = true
            }
            IapFeaturesItem.IapFeature.boost -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_more_exposure_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_more_exposure_detail)
                holder.binding.animationViewIntro.setAnimation(R.raw.exposure_intro)
                holder.binding.animationViewLoop.setAnimation(R.raw.exposure_loop)
                playIntroThenContinue = true
            }
            IapFeaturesItem.IapFeature.fancy_look -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_fancy_look_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_fancy_look_detail)
                holder.binding.animationViewLoop.setAnimation(R.raw.fancy_loop)
                playLoop = true
            }
            IapFeaturesItem.IapFeature.more_chats -> {
                // Only gold gets the unlimited texts. Silver, other types and null get the
                // more-chats texts, and all of them share the same animations.
                if (premiumType == SubscriptionFragment.PremiumType.gold) {
                    holder.binding.tvFeatureTitle.text =
                        context.getString(R.string.iap_feature_unlimited_chats_title)
                    holder.binding.tvFeatureBody.text =
                        context.getString(R.string.iap_feature_unlimited_chats_detail)
                } else {
                    holder.binding.tvFeatureTitle.text =
                        context.getString(R.string.iap_feature_more_chats_title)
                    holder.binding.tvFeatureBody.text =
                        context.getString(R.string.iap_feature_more_chats_detail)
                }
                holder.binding.animationViewIntro.setAnimation(R.raw.unlimited_chat_intro)
                holder.binding.animationViewLoop.setAnimation(R.raw.unlimited_chat_loop)
                playIntroThenContinue = true
            }
            IapFeaturesItem.IapFeature.accept_anytime -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_accept_past_invitation_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_accept_past_invitation_detail)
                holder.binding.animationViewLoop.setAnimation(R.raw.accept_invitation_loop)
                playLoop = true
            }
            IapFeaturesItem.IapFeature.ad_free -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_no_ad_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_no_ad_detail)
                holder.binding.animationViewLoop.setAnimation(R.raw.ad_removal_loop)
                playLoop = true
            }

            IapFeaturesItem.IapFeature.free_super_invite -> {
                // The SKU chosen here only feeds the reset lookup below. Null and any type other
                // than gold or silver use the last SKU.
                val sku = when (premiumType) {
                    SubscriptionFragment.PremiumType.gold -> "com.vr.sayheymandi.subscription.v2.gold"
                    SubscriptionFragment.PremiumType.silver -> "com.vr.sayheymandi.subscription.v2"
                    else -> "com.vr.sayheymandi.subscription.adfree"
                }
                val data = SuperInviteUtils.getSuerInviteResetTimeAndCountBySku(sku)
                // An interval that is a multiple of 7 days selects the weekly plural, and any
                // other interval the daily one. For example, 7 or 14 days give weekly, 1 or 3 give
                // daily, and 0 also counts as weekly because 0 % 7 is 0. resetValue serves both as
                // the plural quantity and as the format argument.
                val initialString = if (data.resetIntervalDays % 7 == 0) {
                    context.resources.getQuantityString(
                        R.plurals.iap_feature_super_invite_title_weekly,
                        data.resetValue,
                        data.resetValue
                    )
                } else {
                    context.resources.getQuantityString(
                        R.plurals.iap_feature_super_invite_title_daily,
                        data.resetValue,
                        data.resetValue
                    )
                }
                holder.binding.tvFeatureTitle.text =
                    initialString
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_super_invite_detail)
                holder.binding.animationViewIntro.setAnimation(R.raw.free_invite_intro)
                holder.binding.animationViewLoop.setAnimation(R.raw.free_invite_loop)
                playIntroThenContinue = true
            }

            IapFeaturesItem.IapFeature.super_invite -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_super_invite_feature_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_super_invite_feature_description)
                holder.binding.tvFeatureBody2.text =
                    context.getString(R.string.iap_super_invite_feature_description_2)
                holder.binding.tvFeatureBody2.visibility = View.VISIBLE
                holder.binding.animationViewIntro.setAnimation(R.raw.super_invite_intro)
                holder.binding.animationViewLoop.setAnimation(R.raw.super_invite_loop)
                playIntroThenContinue = true
            }

            IapFeaturesItem.IapFeature.multiple_super_invite -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_super_invite_multiple_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_super_invite_multiple_description)
                // This branch sets neither play flag, so nothing below starts. The loop drives
                // itself through callbacks and stores its own cancel flag on the intro view's tag.
                startInstantSuperInviteLoop(holder)
            }

            IapFeaturesItem.IapFeature.view_unavailable_users -> {
                holder.binding.tvFeatureTitle.text =
                    context.getString(R.string.iap_feature_view_unavailable_title)
                holder.binding.tvFeatureBody.text =
                    context.getString(R.string.iap_feature_view_unavailable_detail_1)
                holder.binding.tvFeatureBody2.text =
                    context.getString(R.string.iap_feature_view_unavailable_detail_2)
                holder.binding.tvFeatureBody2.visibility = View.VISIBLE
                holder.binding.animationViewLoop.setAnimation(R.raw.view_unavailable_user)
                playLoop = true
            }
            else -> {
            }
        }

        // When the intro ends, its listener hides the intro view, then reveals and starts the loop
        // view, which keeps the repeatCount of -1 set above.
        if (playIntroThenContinue) {
            holder.binding.animationViewIntro.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    // Cancel does nothing here, so the listener stays attached until
                    // removeAllAnimatorListeners runs on the next bind.
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        holder.binding.animationViewLoop.visibility = View.VISIBLE
                        holder.binding.animationViewIntro.visibility = View.INVISIBLE
                        holder.binding.animationViewLoop.playAnimation()
                    }
                }
            )
            holder.binding.animationViewIntro.playAnimation()
        } else if (playLoop) {
            holder.binding.animationViewLoop.visibility = View.VISIBLE
            holder.binding.animationViewIntro.visibility = View.INVISIBLE
            holder.binding.animationViewLoop.playAnimation()
        }
    }

    /**
     * Plays a "reveal → slide up → next → slide up → repeat" loop. When a slide completes, the
     * next Lottie is shown + raised from the bottom. The loop stops once its cancel flag is set
     * (reused view / teardown).
     */
    private fun startInstantSuperInviteLoop(holder: IapFeaturesViewHolder) {
        val media = holder.binding.animationViewIntro
        val media2 = holder.binding.animationViewLoop
        val container = holder.binding.animationContainer
        // 160 dp converted to pixels; at density 2.0 this is 320 px. It is the distance the shown
        // view rises, and also how far below its rest position the next view starts.
        val liftPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            160f,
            context.resources.displayMetrics
        )
        // Clip the sliding Lottie views to the container bounds.
        container.outlineProvider = ViewOutlineProvider.BOUNDS
        container.clipToOutline = true

        val cancelFlag =
            media.tag as? BooleanArray
        // Cancels any run that left its flag on this view, then stores a fresh flag so the new run
        // is not stopped by the old one's cancel.
        cancelFlag?.set(0, true)
        val activeFlag = BooleanArray(1)
        media.tag = activeFlag

        // Cancelling the view-property animators drops their pending withEndAction steps, so an
        // older run cannot start a step after this reset.
        media.cancelAnimation()
        media2.cancelAnimation()
        media.animate().cancel()
        media2.animate().cancel()

        // Starting state: the intro view holds the first clip, visible and at rest, and the loop
        // view holds the second clip, hidden and at rest. repeatCount 0 lets each clip end once,
        // so its listener can advance the sequence.
        media.setAnimation(R.raw.instant_super_invite1)
        media2.setAnimation(R.raw.instant_super_invite2)
        media.repeatCount = 0
        media2.repeatCount = 0
        media.translationY = 0f
        media2.translationY = 0f
        media.visibility = View.VISIBLE
        media2.visibility = View.INVISIBLE

        // Plays shown once, lifts it out, raises next into place, then calls itself with the views
        // and resources swapped. This makes the pair alternate: media plays resource 1, media2
        // plays resource 2, then media again, and so on. Every step checks activeFlag before
        // acting.
        fun playStep(
            shown: LottieAnimationView,
            next: LottieAnimationView,
            shownRes: Int,
            nextRes: Int
        ) {
            if (activeFlag[0]) return
            shown.visibility = View.VISIBLE
            shown.setAnimation(shownRes)
            shown.repeatCount = 0
            shown.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {
                        // Each listener removes itself on end or cancel, so listeners from earlier
                        // steps don't pile up on views that keep swapping roles.
                        shown.removeAnimatorListener(this)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        shown.removeAnimatorListener(this)
                        if (activeFlag[0]) return
                        // The lifted view stays visible at -liftPx, hidden by the container clip,
                        // until it is placed below again in the role of next.
                        shown.animate()
                            .translationY(-liftPx)
                            .setDuration(350L)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .withEndAction {
                                if (activeFlag[0]) return@withEndAction
                                next.animate().cancel()
                                // next starts liftPx below its rest position. With 350 ms for each
                                // slide, one handoff takes about 700 ms after the clip ends.
                                next.translationY = liftPx
                                next.visibility = View.VISIBLE
                                next.animate()
                                    .translationY(0f)
                                    .setDuration(350L)
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                                    .withEndAction {
                                        if (activeFlag[0]) return@withEndAction
                                        // Swapping the arguments keeps the cycle going without a
                                        // counter. It runs until a later bind sets activeFlag, or
                                        // until a cancel stops the current step.
                                        playStep(next, shown, nextRes, shownRes)
                                    }
                                    .start()
                            }
                            .start()
                    }
                }
            )
            shown.playAnimation()
        }

        // The first step starts at once, with media in view and media2 waiting below.
        playStep(
            media,
            media2,
            R.raw.instant_super_invite1,
            R.raw.instant_super_invite2
        )
    }

    /**
     * Only the texts are set at bind. The fairswap views are positioned and animated in
     * startInstantFairswapAnimation on attach.
     */
    private fun bindInstantFairswap(holder: IapInstantFairswapViewHolder) {
        holder.binding.tvFeatureTitle.text =
            context.getString(R.string.iap_feature_instant_fairswap_title)
        holder.binding.tvFeatureBody.text =
            context.getString(R.string.iap_feature_instant_fairswap_detail)
    }

    private fun cancelInstantFairswapAnimation(holder: IapInstantFairswapViewHolder) {
        val binding = holder.binding
        // Stop any pending steps of the running sequence.
        val cancelFlag =
            binding.fairswapLottieLeft.tag as? BooleanArray
        // The flag lives on the left Lottie's tag, the same view startInstantFairswapAnimation
        // stores it on. A null cast means no run has been started on this holder.
        cancelFlag?.set(0, true)

        // Cancelling the view-property animators drops the withEndAction that would start both
        // Lotties, so they stay idle after detach.
        binding.fairswapLottieLeft.cancelAnimation()
        binding.fairswapLottieRight.cancelAnimation()
        binding.fairswapLottieLeft.animate().cancel()
        binding.fairswapLottieRight.animate().cancel()
        binding.fairswapImgMale.animate().cancel()
        binding.fairswapRingMale.animate().cancel()
        binding.fairswapImgFemale.animate().cancel()
    }

    /**
     * Slides the male views in from the left and the female views in from the right,
     * then plays both Lottie animations once.
     */
    private fun startInstantFairswapAnimation(holder: IapInstantFairswapViewHolder) {
        // Male views start 88 dp to the left and female views 90 dp to the right; at density 3.0
        // that is 264 px and 270 px.
        val density = context.resources.displayMetrics.density
        val slideOffset = 88f * density
        val femaleOffset = 90f * density

        val actualMale = holder.binding.fairswapLottieLeft
        val actualFemale = holder.binding.fairswapLottieRight
        val imgMale = holder.binding.fairswapImgMale
        val ringMale = holder.binding.fairswapRingMale
        val imgFemale = holder.binding.fairswapImgFemale
        val container = holder.binding.fairswapContainer

        // Clip all children to container.
        container.outlineProvider = ViewOutlineProvider.BOUNDS
        container.clipToOutline = true

        // Cancel previous loop via shared flag.
        val cancelFlag =
            actualMale.tag as? BooleanArray
        // Cancels the previous run's delayed post and end action before a fresh flag is stored, so
        // re-attaching restarts the sequence cleanly.
        cancelFlag?.set(0, true)
        val activeFlag = BooleanArray(1)
        actualMale.tag = activeFlag

        actualMale.cancelAnimation()
        actualFemale.cancelAnimation()

        // Cancel running translations left on reused views.
        actualMale.animate().cancel()
        actualFemale.animate().cancel()
        imgMale.animate().cancel()
        ringMale.animate().cancel()
        imgFemale.animate().cancel()

        // The left view gets the second clip and the right view the first. Progress 0 and
        // repeatCount 0 make each one play from its first frame once.
        actualMale.setAnimation(R.raw.instant_fairswap2)
        actualFemale.setAnimation(R.raw.instant_fairswap1)
        actualMale.repeatCount = 0
        actualFemale.repeatCount = 0
        actualMale.progress = 0f
        actualFemale.progress = 0f

        // Move the views off the mask before the sequence.
        imgMale.translationX = -slideOffset
        ringMale.translationX = -slideOffset
        actualMale.translationX = -slideOffset
        imgFemale.translationX = femaleOffset
        actualFemale.translationX = femaleOffset

        // settleMs serves both as the post delay and as the slide duration. Sliding therefore
        // begins 250 ms after attach, and the Lotties start about 500 ms after attach.
        val settleMs = 250L
        val settleInterp = AccelerateDecelerateInterpolator()
        // Allow layout to apply hidden offsets
        // before the first slide.
        actualMale.postDelayed(
            { if (activeFlag[0]) return@postDelayed
                // Slide all views back into place.
                imgMale.animate()
                    .translationX(0f)
                    .setDuration(settleMs)
                    .setInterpolator(settleInterp)
                    .start()
                // All five slides share the same duration and interpolator, so they finish
                // together. Only the last one carries an end action.
                ringMale.animate()
                    .translationX(0f)
                    .setDuration(settleMs)
                    .setInterpolator(settleInterp)
                    .start()
                actualMale.animate()
                    .translationX(0f)
                    .setDuration(settleMs)
                    .setInterpolator(settleInterp)
                    .start()
                imgFemale.animate()
                    .translationX(0f)
                    .setDuration(settleMs)
                    .setInterpolator(settleInterp)
                    .start()

                // Both Lotties play once the right one has settled.
                actualFemale.animate()
                    .translationX(0f)
                    .setDuration(settleMs)
                    .setInterpolator(settleInterp)
                    .withEndAction {
                        // Skipped if a detach or a restart set the flag while the slide was
                        // running.
                        if (activeFlag[0]) return@withEndAction
                        actualMale.playAnimation()
                        actualFemale.playAnimation()
                    }
                    .start()
            },
            settleMs
        )
    }
}

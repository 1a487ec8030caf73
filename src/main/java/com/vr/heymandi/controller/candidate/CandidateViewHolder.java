/*
 * Holds the views of one candidate list item and drives two pieces of UI on them: a countdown
 * progress bar and a privilege "tutorial" sequence. In the tutorial,
 * setupPrivilegeTutorialInitialState blurs the profile and must run first, because
 * startPrivilegeTutorialUnblurAnimation returns early unless that setup left
 * privilegeTutorialPending true. The start call fades the blur away; on the gold path it also
 * plays a one-shot unlock animation and pops a bubble whose tap shrinks it and runs
 * onPrivilegeTutorialDone once. The two flags, the Lottie listener and the blur animator are
 * shared state that cancelPrivilegeTutorial or resetPrivilegeTutorialState tear down. A real blur
 * via RenderEffect exists only on API 31 (S) and up; older devices get just the half-transparent
 * overlay.
 */
package com.vr.heymandi.controller.candidate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.databinding.CandidateListItemBinding;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CandidateViewHolder extends FlexibleViewHolder {

    CandidateListItemBinding binding;
    CandidateListItemListener listener;

    View layoutStatus;

    TextView tvStatus;
    View viewStatusDot;

    ImageView imgQuote;
    LottieAnimationView animQuote;

    TextView title;
    TextView tvTags;

    FrameLayout candidateCard;
    View candidateView;

    ImageView imgLocator;
    TextView  tvRegionName;

    ProgressBar progressBar;

    ImageView imgPremiumBadge;

    ConstraintLayout layoutAge;

    TextView tvCandidateAge;

    ImageView      btnMore;

    LottieAnimationView animInvite;
    ImageView       btnInvite;

    LottieAnimationView animSuperInvite;
    ImageView       btnSuperInvite;

    ImageView imgPremiumPrivilege;

    ConstraintLayout candidateProfileInnerLayout;
    View             blurOverlay;
    LottieAnimationView animPrivilegeUnlock;
    FrameLayout      privilegeBubbleContainer;
    ImageView        ivPrivilegeBubble;
    TextView         tvPrivilegeBubbleText;

    /**
     * Set true only by setupPrivilegeTutorialInitialState and consumed by
     * startPrivilegeTutorialUnblurAnimation, so one setup allows at most one unblur run.
     */
    boolean privilegeTutorialPending = false;
    /**
     * True while the unblur runs; the unblur end action clears it, and on the gold path
     * showPrivilegeBubble clears it at once.
     */
    boolean privilegeTutorialActive = false;

    /**
     * Runs at most once, after the bubble's shrink animation ends, and is then nulled;
     * resetPrivilegeTutorialState drops it without running it, cancelPrivilegeTutorial leaves it
     * set.
     */
    Runnable onPrivilegeTutorialDone = null;

    /**
     * Kept so cancel and reset can detach it; it also removes itself when the unlock animation
     * ends or is cancelled.
     */
    private android.animation.Animator.AnimatorListener lottiePrivilegeListener = null;

    /** The running blur-radius animator, if any, so setup, cancel or reset can stop it. */
    private ValueAnimator privilegeBlurAnimator = null;

    /**
     * Feeds the progress bar maximum: 15 × 60 = 900.
     */
    private int countDown = 15;
    int invitationType = Invitation.InvitationType.NORMAL.getValue();

    /**
     * Caches every bound view once, starts with the progress bar hidden, and clips the card's
     * children to the outline of its background drawable.
     */
    CandidateViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);

        binding = CandidateListItemBinding.bind(view);

        layoutStatus = binding.layoutCandidateItemStatus;

        tvStatus = binding.tvState;
        viewStatusDot = binding.icDot;

        imgQuote = binding.candidateItemQuote;
        animQuote = binding.candidateItemQuoteAnim;

        title = binding.title;
        tvTags = binding.candidateItemTags;

        candidateCard = binding.candidateProfileCard;
        candidateView = binding.candidateProfile;

        imgLocator = binding.candidateItemRegionIcon;
        tvRegionName = binding.regionNameTextView;

        progressBar = binding.progressbar;

        imgPremiumBadge = binding.imgPremiumBadge;

        layoutAge = binding.candidateItemAgeLayout;

        tvCandidateAge = binding.candidateItemAgeText;

        btnMore = binding.btnMore;

        animInvite = binding.candidateItemInviteAnimationView;

        btnInvite = binding.candidateItemInviteBtn;

        animSuperInvite = binding.candidateItemSuperInviteAnimationView;
        btnSuperInvite = binding.candidateItemSuperInviteBtn;

        imgPremiumPrivilege = binding.imgPremiumPrivilege;
        candidateProfileInnerLayout = binding.candidateProfileInnerLayout;
        blurOverlay = binding.viewPrivilegeBlurOverlay;
        animPrivilegeUnlock = binding.animPrivilegeUnlock;
        privilegeBubbleContainer = binding.privilegeBubbleContainer;
        ivPrivilegeBubble = binding.ivPrivilegeBubble;
        tvPrivilegeBubbleText = binding.tvPrivilegeBubbleText;

        progressBar.setVisibility(View.GONE);

        title.invalidate();
        progressBar.setMax(countDown * 60);

        candidateCard.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        candidateCard.setClipToOutline(true);

    }

    /**
     * Chooses the purple drawable for a super invite, otherwise the primary one, then shows the
     * bar; with animate it attaches a 300 ms fade from 0 to 1 via setAnimation instead of starting
     * it directly.
     */
    public void showProgressbar(boolean isSuperInvite, boolean animate) {

        if(isSuperInvite){
            progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getRootView().getContext(), R.drawable.progress_bar_purple));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getRootView().getContext(), R.drawable.progress_bar_primary_color));
        }

        progressBar.setVisibility(View.VISIBLE);

        if(animate){
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            progressBar.setAnimation(anim);
        }

    }

    /**
     * Plays a 300 ms fade from 1 to 0 but does not change visibility, so the bar stays VISIBLE.
     */
    public void dismissProgressbar() {

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);

        progressBar.startAnimation(anim);
    }

    /**
     * Arms the tutorial: picks gold or silver bubble art and text, shows the overlay at half
     * alpha, blurs the inner layout on S and up, and hides the unlock animation and the bubble
     * until the start call.
     */
    void setupPrivilegeTutorialInitialState(SubscriptionFragment.PremiumType premiumType) {
        privilegeTutorialPending = true;
        privilegeTutorialActive = false;

        if (premiumType == SubscriptionFragment.PremiumType.gold) {
            ivPrivilegeBubble.setImageResource(R.drawable.gold_privilege_bubble);
            tvPrivilegeBubbleText.setText(R.string.privilege_bubble_gold_text);
        } else {
            ivPrivilegeBubble.setImageResource(R.drawable.silver_privilede_bubble);
            tvPrivilegeBubbleText.setText(R.string.privilege_bubble_silver_text);
        }

        blurOverlay.setAlpha(0.5f);
        blurOverlay.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Must come before the new blur is set, because cancelling still reaches the old
            // animator's end listener, which clears the render effect.
            if (privilegeBlurAnimator != null) privilegeBlurAnimator.cancel();
            // A 6 dp radius in pixels, e.g. 18 px at density 3.0.
            float radiusPx = 6f * itemView.getResources().getDisplayMetrics().density;
            candidateProfileInnerLayout.setRenderEffect(
                    RenderEffect.createBlurEffect(radiusPx, radiusPx, Shader.TileMode.CLAMP));
        }
        animPrivilegeUnlock.setVisibility(View.GONE);
        privilegeBubbleContainer.setVisibility(View.GONE);
    }

    /**
     * Silently does nothing unless setup armed it, and clears the overlay's click listener before
     * animating.
     */
    void startPrivilegeTutorialUnblurAnimation(boolean isGold) {
        if (!privilegeTutorialPending) return;
        privilegeTutorialPending = false;
        privilegeTutorialActive = true;

        blurOverlay.setOnClickListener(null);

        if (!isGold) {
            animateUnblur(() -> privilegeTutorialActive = false);
            return;
        }

        animateUnblur(() -> {
            privilegeTutorialActive = false;
        });

        animPrivilegeUnlock.setAnimation(R.raw.gold_privliage_unlock);
        // Zero repeats, so the unlock animation plays exactly once.
        animPrivilegeUnlock.setRepeatCount(0);
        animPrivilegeUnlock.setVisibility(View.VISIBLE);

        // On a normal end the listener detaches itself and hides the view; on cancel it only
        // detaches, and visibility is left to the caller.
        lottiePrivilegeListener = new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                animPrivilegeUnlock.removeAnimatorListener(this);
                lottiePrivilegeListener = null;
            }
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animPrivilegeUnlock.removeAnimatorListener(this);
                lottiePrivilegeListener = null;
                animPrivilegeUnlock.setVisibility(View.GONE);
            }
        };
        animPrivilegeUnlock.addAnimatorListener(lottiePrivilegeListener);
        animPrivilegeUnlock.playAnimation();

        showPrivilegeBubble();
    }

    /**
     * Fades the overlay from its current alpha to 0 over 400 ms, then hides it and runs onDone. A
     * ViewPropertyAnimator end action does not run if the animation is cancelled, so cancel and
     * reset also skip onDone.
     */
    private void animateUnblur(Runnable onDone) {
        blurOverlay.animate()
                .alpha(0f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    blurOverlay.setVisibility(View.GONE);
                    if (onDone != null) onDone.run();
                })
                .start();

        // Runs alongside the overlay fade with the same 400 ms and interpolator, taking the radius
        // from 6 dp to 0; it is stored in the field so later calls can cancel it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            float startRadiusPx = 6f * itemView.getResources().getDisplayMetrics().density;
            ValueAnimator blurAnimator = privilegeBlurAnimator = ValueAnimator.ofFloat(startRadiusPx, 0f);
            blurAnimator.setDuration(400);
            blurAnimator.setInterpolator(new DecelerateInterpolator());
            blurAnimator.addUpdateListener(animation -> {
                float val = (float) animation.getAnimatedValue();
                // Values at or below 0.01 px remove the effect rather than building a near-zero
                // blur.
                if (val > 0.01f) {
                    candidateProfileInnerLayout.setRenderEffect(
                            RenderEffect.createBlurEffect(val, val, Shader.TileMode.CLAMP));
                } else {
                    candidateProfileInnerLayout.setRenderEffect(null);
                }
            });
            // onAnimationEnd is reached on both a normal finish and a cancel, so the blur is
            // always removed.
            blurAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    candidateProfileInnerLayout.setRenderEffect(null);
                }
            });
            blurAnimator.start();
        }
    }

    /**
     * Starts the bubble invisible at scale 0 with the pivot at its top edge, then grows it to full
     * size over 300 ms. The pivot X is set inside post so the width is known after layout; if the
     * width is still 0, half the measured width is used instead.
     */
    private void showPrivilegeBubble() {
        privilegeTutorialActive = false;
        privilegeBubbleContainer.setAlpha(0f);
        privilegeBubbleContainer.setScaleX(0f);
        privilegeBubbleContainer.setScaleY(0f);
        privilegeBubbleContainer.setPivotY(0f);
        privilegeBubbleContainer.setVisibility(View.VISIBLE);

        privilegeBubbleContainer.post(() -> {
            float pivotX = privilegeBubbleContainer.getWidth() / 2f;
            privilegeBubbleContainer.setPivotX(pivotX > 0 ? pivotX : privilegeBubbleContainer.getMeasuredWidth() / 2f);
            privilegeBubbleContainer.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        });

        privilegeBubbleContainer.setOnClickListener(v -> dismissPrivilegeBubble());
    }

    /**
     * Clears the click listener first so repeated taps cannot restart the shrink, then hides the
     * bubble and runs the done callback once, after the 300 ms shrink ends.
     */
    void dismissPrivilegeBubble() {
        privilegeBubbleContainer.setOnClickListener(null);
        privilegeBubbleContainer.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    privilegeBubbleContainer.setVisibility(View.GONE);
                    if (onPrivilegeTutorialDone != null) {
                        onPrivilegeTutorialDone.run();
                        onPrivilegeTutorialDone = null;
                    }
                })
                .start();
    }

    /**
     * Stops every tutorial animation and restores the views to rest; unlike reset, it keeps
     * onPrivilegeTutorialDone.
     */
    void cancelPrivilegeTutorial() {
        privilegeTutorialPending = false;
        privilegeTutorialActive = false;

        // Cancelling the overlay animator skips its end action, so the unblur onDone never runs.
        blurOverlay.animate().cancel();
        if (privilegeBlurAnimator != null) privilegeBlurAnimator.cancel();
        blurOverlay.setVisibility(View.GONE);
        blurOverlay.setAlpha(0f);
        blurOverlay.setOnClickListener(null);

        // Detached before cancelAnimation so the listener's callbacks do not fire during the
        // cancel.
        if (lottiePrivilegeListener != null) {
            animPrivilegeUnlock.removeAnimatorListener(lottiePrivilegeListener);
            lottiePrivilegeListener = null;
        }
        animPrivilegeUnlock.cancelAnimation();
        animPrivilegeUnlock.setVisibility(View.GONE);

        privilegeBubbleContainer.animate().cancel();
        privilegeBubbleContainer.setVisibility(View.GONE);
        // Alpha and scale go back to 1; showPrivilegeBubble sets them to 0 again before it next
        // shows the bubble.
        privilegeBubbleContainer.setAlpha(1f);
        privilegeBubbleContainer.setScaleX(1f);
        privilegeBubbleContainer.setScaleY(1f);
        privilegeBubbleContainer.setOnClickListener(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            candidateProfileInnerLayout.setRenderEffect(null);
        }
    }

    /**
     * Does the same teardown as cancelPrivilegeTutorial and also discards the pending done
     * callback.
     */
    void resetPrivilegeTutorialState() {
        privilegeTutorialPending = false;
        privilegeTutorialActive = false;
        onPrivilegeTutorialDone = null;

        blurOverlay.animate().cancel();
        if (privilegeBlurAnimator != null) privilegeBlurAnimator.cancel();
        blurOverlay.setVisibility(View.GONE);
        blurOverlay.setAlpha(0f);
        blurOverlay.setOnClickListener(null);

        if (lottiePrivilegeListener != null) {
            animPrivilegeUnlock.removeAnimatorListener(lottiePrivilegeListener);
            lottiePrivilegeListener = null;
        }
        animPrivilegeUnlock.cancelAnimation();
        animPrivilegeUnlock.setVisibility(View.GONE);

        privilegeBubbleContainer.animate().cancel();
        privilegeBubbleContainer.setVisibility(View.GONE);
        privilegeBubbleContainer.setAlpha(1f);
        privilegeBubbleContainer.setScaleX(1f);
        privilegeBubbleContainer.setScaleY(1f);
        privilegeBubbleContainer.setOnClickListener(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            candidateProfileInnerLayout.setRenderEffect(null);
        }
    }

}

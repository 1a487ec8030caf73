/*
 * Represents one candidate row in a FlexibleAdapter list: it fills a CandidateViewHolder with the
 * candidate's profile and runs a countdown on the invite buttons while an invitation is pending.
 * bindViewHolder caches the holder and the CandidateListAdapter, and the timer callbacks, clicks
 * and setCountDown all reuse those cached references, so they assume a bind has already happened.
 * When lastInviteTime is set, onViewAttached works out the seconds left, calls setCountDown and
 * then countDown. That subscribes a 16 ms Rx interval which drains the progress bar on the main
 * thread. When the interval ends, onCountDownCompleted clears the invite, refreshes the row and
 * decrements the listener's counters, while onViewDetached disposes the timer and cancels any
 * privilege tutorial.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.vr.heymandi.R;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.utils.UiUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class CandidateListItem extends AbstractFlexibleItem<CandidateViewHolder>
        implements View.OnClickListener, ISectionable<CandidateViewHolder, CandidateListHeaderItem> {

    public String title;
    private Date lastInviteTime;
    /**
     * Compared with Invitation.InvitationType.SUPER_INVITE's value to choose a 30 second window
     * instead of the 15 second one.
     */
    private int invitationType;
    /**
     * The running countdown subscription, or null; it is replaced in countDown and disposed and
     * nulled in onViewDetached.
     */
    private DisposableObserver timerObserver;
    private List<Tag> tags;
    private String gender;
    private NftProfile nftProfile;
    private String address;
    private String ageProfile;
    private boolean isRecentlyActive;
    private int premiumType;
    private boolean isDarkTheme;
    /**
     * A value of 1 is one of the three conditions for showing the unavailable status in
     * bindViewHolder.
     */
    private int state;
    /**
     * Seconds left on the timer; getObservable multiplies it by 60 to get the number of ticks, so
     * the default 15 gives 900 ticks.
     */
    private int countDown = 15;
    private int intervalPerTick = 16; // about 60 ticks per second
    String id;
    /**
     * Set true in the observer's onStart and false by disposeCountDown; the interval's takeUntil
     * reads it and ends the countdown once it is false.
     */
    public boolean isCounting;
    private transient CandidateListHeaderItem headerItem;

    /**
     * The holder from the latest bindViewHolder; the timer callbacks and onClick draw on it, so
     * they need a prior bind.
     */
    transient CandidateViewHolder candidateViewHolder;
    /**
     * Copied onto the holder during binding and called from onCountDownCompleted, so it must be
     * set through setListener before a countdown can finish.
     */
    transient CandidateListItemListener listener;
    private transient CandidateListAdapter candidateListAdapter;

    public CandidateListItem(
            String id,
            String title,
            List<Tag> tags,
            String gender,
            String address,
            int premiumType,
            CandidateListHeaderItem headerItem,
            boolean isDarkTheme,
            int state
    ) {
        this.id = id;
        this.title = title;
        this.headerItem = headerItem;
        this.tags = tags;
        this.gender = gender;
        this.address = address;
        this.premiumType = premiumType;
        this.isDarkTheme = isDarkTheme;
        this.state = state;
    }

    /**
     * Two items are equal when their ids match, whatever their other fields hold; id must not be
     * null.
     */
    public boolean equals(Object o) {
        if (o instanceof CandidateListItem) {
            CandidateListItem inItem = (CandidateListItem) o;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    /**
     * Builds the tick stream: it emits timerLength down to 1, one value per 16 ms tick. For
     * example, with countDown 10 it takes 600 ticks and emits 600, 599 … 1, then completes; it
     * also completes early one tick after isCounting turns false.
     */
    private Observable<Integer> getObservable() {
        // countDown is read when the stream is built, so setCountDown has to run before
        // countDown() subscribes.
        int timerLength = countDown * 60;

        // Results are delivered on the Android main thread because observeOn(mainThread) is
        // applied last; that is why the observer can touch views directly.
        return Observable.interval(intervalPerTick, TimeUnit.MILLISECONDS)
                .take(timerLength)
                .takeUntil(along -> !isCounting)
                .map(along -> timerLength - along.intValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * shouldAnimateProgressBar is only passed through to showProgressbar; the returned observer
     * writes to the cached candidateViewHolder on every event.
     */
    private DisposableObserver<Integer> getObserver(boolean shouldAnimateProgressBar) {

        return new DisposableObserver<Integer>() {

            // onStart runs during subscribe, before the first tick, so isCounting is already true
            // by the time takeUntil checks it.
            @Override
            protected void onStart() {
                super.onStart();
                timerObserver.toString();
                this.toString();
                String titleString = title;
                // Sets the bar to the raw second count before the first tick replaces it with a
                // tick-based value.
                candidateViewHolder.progressBar.setProgress(countDown);
                boolean isSuperInvite = (invitationType == Invitation.InvitationType.SUPER_INVITE.getValue());
                candidateViewHolder.showProgressbar(isSuperInvite, shouldAnimateProgressBar);
                isCounting = true;
            }

            // value counts down the ticks that remain, so progress runs from timerLength - 1 down
            // to 0 against the maximum set in setCountDown.
            @Override
            public void onNext(Integer value) {
                this.toString();
                String titleString = title;
                candidateViewHolder.progressBar.setProgress(value.intValue() - 1);

                // With 30 ticks left (30 × 16 ms, about half a second), the progress bar is
                // dismissed before the stream completes.
                if (value == 30) {
                    candidateViewHolder.dismissProgressbar();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            // Completion also happens when isCounting was cleared while the subscription was still
            // live; in that case the invite is finished early as well.
            @Override
            public void onComplete() {
                onCountDownCompleted();
            }
        };
    }

    /**
     * Reports whether an invite is still within its window. The window is 15 seconds, or 30 for a
     * super invite, counted from lastInviteTime. For example, an invite sent 20 seconds ago is
     * still pending if it was a super invite and has expired if it was a normal one.
     */
    public static boolean isCandidateItemInviting(CandidateListItem inAbstractItem) {
        if (inAbstractItem.getLastInviteTime() == null) {
            return false;
        }
        int timerLength = 15;
        if (inAbstractItem.getInvitationType() == Invitation.InvitationType.SUPER_INVITE.getValue()) {
            timerLength = 30;
        }
        DateTime lastInviteTime = new DateTime(inAbstractItem.getLastInviteTime());
        lastInviteTime = lastInviteTime.plusSeconds(timerLength);

        return lastInviteTime.isAfterNow();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.candidate_list_item;
    }

    @Override
    public CandidateViewHolder createViewHolder(View inView, FlexibleAdapter inAdapter) {
        return new CandidateViewHolder(inView, inAdapter);
    }

    /**
     * Fills a possibly recycled holder and caches the holder and adapter for later timer and click
     * handling; every view property is set on every path so that no leftover state from another
     * candidate shows through.
     */
    @Override
    public void bindViewHolder(
            FlexibleAdapter inFlexibleAdapter,
            CandidateViewHolder inViewHolder,
            int inPosition,
            List inPayload
    ) {
        // The recycled view may still be mid-animation or carry a changed alpha, translation,
        // scale or rotation, so these are reset to defaults first.
        inViewHolder.itemView.animate().cancel();
        inViewHolder.itemView.setAlpha(1.0f);
        inViewHolder.itemView.setTranslationY(0f);
        inViewHolder.itemView.setTranslationX(0f);
        inViewHolder.itemView.setScaleX(1.0f);
        inViewHolder.itemView.setScaleY(1.0f);
        inViewHolder.itemView.setRotation(0f);
        inViewHolder.itemView.setVisibility(View.VISIBLE);

        CandidateListAdapter candidateListAdapterTemp = (CandidateListAdapter) inFlexibleAdapter;
        Context context = ((CandidateListAdapter) inFlexibleAdapter).candidateCellDelegate.getContext();
        // Uses the adapter position as elevation, so a row further down draws above the rows
        // before it when they overlap.
        inViewHolder.getContentView().setZ(inPosition);
        this.candidateViewHolder = inViewHolder;
        candidateListAdapter = candidateListAdapterTemp;
        inViewHolder.title.setText(title);
        inViewHolder.invitationType = invitationType;

        // Unavailable status needs all three conditions: the viewer's adapter premium tier must be
        // at least silver, the adapter flag must be on, and this candidate's state must be 1.
        boolean isUnavailableVisibilityEnabled = candidateListAdapterTemp.premiumType.getValue() >= SubscriptionFragment.PremiumType.silver.getValue()
                && candidateListAdapterTemp.isUnavailableVisibilityEnabled
                && state == 1;

        if (isUnavailableVisibilityEnabled) {

            inViewHolder.viewStatusDot.setBackground(ContextCompat.getDrawable(context, R.drawable.badge_circle_red));
            inViewHolder.tvStatus.setText(R.string.candidate_unavailable);

            // The privilege icon follows the viewer's tier from the adapter; a tier that passed
            // the silver check but is neither gold nor silver hides it.
            inViewHolder.imgPremiumPrivilege.setVisibility(View.VISIBLE);
            if (candidateListAdapterTemp.premiumType == SubscriptionFragment.PremiumType.gold) {
                inViewHolder.imgPremiumPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gold_privilege));
            } else if (candidateListAdapterTemp.premiumType == SubscriptionFragment.PremiumType.silver) {
                inViewHolder.imgPremiumPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_silver_privilege));
            } else {
                inViewHolder.imgPremiumPrivilege.setVisibility(View.GONE);
            }
        } else {
            inViewHolder.viewStatusDot.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_dot_primary));
            inViewHolder.tvStatus.setText(R.string.candidate_recently_active);
        }

        // The status row appears for either reason; when both apply, the unavailable text wins,
        // because it was written last in the branch above.
        boolean shouldShowStatusLayout = isRecentlyActive || isUnavailableVisibilityEnabled;
        inViewHolder.layoutStatus.setVisibility(shouldShowStatusLayout ? View.VISIBLE : View.GONE);

        // The tutorial setup and its handlers are attached only to rows showing unavailable
        // status, and only while the adapter asks for the tutorial; all other rows get reset so
        // that a recycled holder drops a stale tutorial.
        if (isUnavailableVisibilityEnabled && candidateListAdapterTemp.shouldTriggerPrivilegeTutorial) {
            inViewHolder.setupPrivilegeTutorialInitialState(candidateListAdapterTemp.premiumType);
            inViewHolder.blurOverlay.setOnClickListener(v -> {
                inViewHolder.startPrivilegeTutorialUnblurAnimation(true);
                candidateListAdapter.candidateCellDelegate.onPrivilegeTutorialItemClicked(inViewHolder);
            });
            // Stored on the holder so that onViewDetached can run it once if the row leaves the
            // screen with the bubble showing.
            inViewHolder.onPrivilegeTutorialDone = () -> {
                candidateListAdapter.candidateCellDelegate.markPrivilegeTutorialDone();
            };
        } else {
            inViewHolder.resetPrivilegeTutorialState();
        }

        inViewHolder.candidateView.setClickable(true);

        // The progress starts at 0 on every bind; any pending countdown is restored in
        // onViewAttached, not here.
        inViewHolder.progressBar.setProgress(0);

        if (tags == null || tags.size() == 0) {
            inViewHolder.tvTags.setVisibility(View.GONE);
        } else {
            inViewHolder.tvTags.setVisibility(View.VISIBLE);

            // Each tag is formatted with the tag_hash string and followed by a space, so the text
            // ends with one trailing space.
            StringBuilder tempString = new StringBuilder("");
            for (Tag inTag : this.tags) {
                tempString.append(String.format(context.getString(R.string.tag_hash), inTag.getTag()));
                tempString.append(" ");
            }
            inViewHolder.tvTags.setText(tempString);
        }

        // Any value other than the three known ones falls back to the unknown quote icon.
        switch (gender) {
            case "male":
                inViewHolder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_male, context));
                break;
            case "female":
                inViewHolder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_female, context));
                break;
            case "others":
                inViewHolder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_other, context));
                break;
            default:
                inViewHolder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_unknown, context));
                break;
        }

        // An age of "-1" is treated like a missing age and hides the whole age layout.
        if (ageProfile == null || ageProfile.equals("-1")) {
            inViewHolder.layoutAge.setVisibility(View.GONE);
        } else {
            inViewHolder.tvCandidateAge.setText(ageProfile);
            inViewHolder.layoutAge.setVisibility(View.VISIBLE);
        }

        if (address == null || address.length() == 0) {
            inViewHolder.imgLocator.setVisibility(View.GONE);
            inViewHolder.tvRegionName.setVisibility(View.GONE);
        } else {
            inViewHolder.imgLocator.setVisibility(View.VISIBLE);
            inViewHolder.tvRegionName.setVisibility(View.VISIBLE);
            inViewHolder.tvRegionName.setText(address);
        }

        // premiumType 2 uses the hey_silver badge and animations and 3 uses the hey_gold ones; any
        // other value hides the badge and shows the static quote icon.
        switch (premiumType) {
            case 2: {

                inViewHolder.imgPremiumBadge.setVisibility(View.VISIBLE);
                inViewHolder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge, context));

                // For the three known genders, the animated quote replaces the static icon, in the
                // dark or light variant depending on isDarkTheme; any other gender keeps the
                // static icon.
                switch (gender) {
                    case "male": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_male_heysilver_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_male_heysilver_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    case "female": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_female_heysilver_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_female_heysilver_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    case "others": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_other_heysilver_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_other_heysilver_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    default: {
                        inViewHolder.animQuote.setVisibility(View.GONE);
                        inViewHolder.imgQuote.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 3: {
                inViewHolder.imgPremiumBadge.setVisibility(View.VISIBLE);
                inViewHolder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge, context));

                switch (gender) {
                    case "male": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_male_heygold_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_male_heygold_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    case "female": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_female_heygold_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_female_heygold_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    case "others": {
                        if (isDarkTheme) {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_other_heygold_dark);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        } else {
                            inViewHolder.animQuote.setAnimation(R.raw.quote_other_heygold_light);
                            inViewHolder.animQuote.setVisibility(View.VISIBLE);
                            inViewHolder.imgQuote.setVisibility(View.GONE);
                            inViewHolder.animQuote.playAnimation();
                        }
                        break;
                    }
                    default: {
                        inViewHolder.animQuote.setVisibility(View.GONE);
                        inViewHolder.imgQuote.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // The animation view is hidden as well, so a holder recycled from a premium row stops
            // showing its animation.
            default: {
                inViewHolder.imgPremiumBadge.setVisibility(View.GONE);
                inViewHolder.animQuote.setVisibility(View.GONE);
                inViewHolder.imgQuote.setVisibility(View.VISIBLE);
            }
        }

        ConstraintLayout.LayoutParams titleMagrinParams = (ConstraintLayout.LayoutParams) inViewHolder.title.getLayoutParams();
        // The title sits flush at the top when a badge above silver or the status row takes that
        // space; otherwise it gets an 8 dp top margin.
        if (premiumType > SubscriptionFragment.PremiumType.silver.getValue() || isRecentlyActive) {
            titleMagrinParams.topMargin = 0;
        } else {

            titleMagrinParams.topMargin = (int) UiUtils.convertDpToPx(8, context);
        }
        inViewHolder.title.setLayoutParams(titleMagrinParams);

        inViewHolder.title.setEnabled(isEnabled());

        // The item itself handles clicks on all three buttons, and the tints are cleared here so
        // that onViewAttached can reapply them only when an invite is pending.
        inViewHolder.listener = listener;
        inViewHolder.btnMore.setOnClickListener(this);
        inViewHolder.btnInvite.setOnClickListener(this);
        inViewHolder.btnInvite.clearColorFilter();
        inViewHolder.btnSuperInvite.setOnClickListener(this);
        inViewHolder.btnSuperInvite.clearColorFilter();
    }

    /**
     * Starts a countdown from the current countDown value and keeps the observer in timerObserver
     * so it can be disposed later; callers should dispose any previous observer first, as
     * onViewAttached does.
     */
    Observer countDown(boolean shouldAnimateProgressBar) {
        timerObserver = getObserver(shouldAnimateProgressBar);
        getObservable()
                .subscribe(timerObserver);

        return timerObserver;
    }

    /**
     * Does not dispose anything: it only clears the flag, so a live stream ends on its next tick
     * and still runs onCountDownCompleted.
     */
    void disposeCountDown() {
        isCounting = false;
    }

    /**
     * Ends an invite: it clears lastInviteTime so isCandidateItemInviting and onViewAttached treat
     * the row as idle, asks the delegate to refresh this row, and decrements the counter that
     * matches the invitation type.
     */
    private void onCountDownCompleted() {
        lastInviteTime = null;
        candidateViewHolder.progressBar.setProgress(0);
        candidateViewHolder.progressBar.setVisibility(View.GONE);
        candidateListAdapter.candidateCellDelegate.refreshSingleCandidate(
                candidateListAdapter.getGlobalPositionOf(this));

        // The same invitationType that chose the 15 or 30 second window also decides which button
        // tint to clear and which listener counter to lower.
        if (invitationType == Invitation.InvitationType.SUPER_INVITE.getValue()) {
            candidateViewHolder.btnSuperInvite.clearColorFilter();
            listener.minusSearchListItemSuperInviteInvitationCount();
        } else {
            candidateViewHolder.btnInvite.clearColorFilter();
            listener.minusSearchListItemInviteCount();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Uses only id, matching equals, so items that are equal always share a hash code.
     */
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * The bar's maximum is the full window in ticks (900 for a normal invite, 1800 for a super
     * invite), while countDown holds only the seconds left, so a resumed timer starts partly
     * drained. This needs a bound holder.
     */
    void setCountDown(int countDown) {
        int timerLength = 15;
        if (invitationType == Invitation.InvitationType.SUPER_INVITE.getValue()) {
            timerLength = 30;
        }
        candidateViewHolder.progressBar.setMax(timerLength * 60);
        this.countDown = countDown;
    }

    @Override
    public CandidateListHeaderItem getHeader() {
        return headerItem;
    }

    /**
     * Dispatches on the clicked view's id; id must parse as a long for the super-invite and
     * more-options actions, and each action is reported with this item's global adapter position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.candidate_item_super_invite_btn: {
                candidateListAdapter.candidateCellDelegate.sendSuperInvite(
                        Long.parseLong(id),
                        candidateListAdapter.getGlobalPositionOf(this)
                );
                break;
            }
            case R.id.btn_more: {
                candidateListAdapter.candidateCellDelegate.openCandidateMoreOptionsDialog(
                        Long.parseLong(id),
                        null
                );
                break;
            }
            case R.id.candidate_item_invite_btn: {
                candidateListAdapter.candidateCellDelegate.sendNormalInvite(candidateViewHolder.itemView, candidateListAdapter.getGlobalPositionOf(this));
                break;
            }
        }
    }

    /**
     * Restores a pending invite when the row comes back on screen, by rebuilding the countdown
     * from the wall-clock time that has passed since lastInviteTime.
     */
    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> irrelevantAdapter, CandidateViewHolder inViewHolder, int inPosition) {
        super.onViewAttached(irrelevantAdapter, inViewHolder, inPosition);
        Context context = inViewHolder.getContentView().getContext();
        if (lastInviteTime != null) {
            DateTime lastInviteTime = new DateTime(this.lastInviteTime);

            int timerLength = 15;
            if (getInvitationType() == Invitation.InvitationType.SUPER_INVITE.getValue()) {
                timerLength = 30;
            }
            DateTime now = new DateTime();

            // The invitation has already expired
            if (lastInviteTime.plusSeconds(timerLength).isBeforeNow()) {
                // Posting onCountDownCompleted defers the row refresh and counter decrement until
                // after the attach pass has finished.
                disposeCountDown();
                this.lastInviteTime = null;
                inViewHolder.itemView.post(() -> onCountDownCompleted());
                return;
            }

            Seconds second = Seconds.secondsBetween(lastInviteTime, now);

            Objects.toString(now.toDate());
            Objects.toString(lastInviteTime.toDate());


            second.getSeconds();
            // For example, a super invite sent 12 seconds ago gives 30 - 12 = 18 seconds, which is
            // 1080 ticks against a maximum of 1800, so the bar resumes at 1079.
            int countDown = timerLength - second.getSeconds();

            // This only fails when lastInviteTime lies in the future, because then the elapsed
            // seconds are negative; in that case no timer is started.
            if (countDown <= timerLength) {
                // Disposing the earlier subscription first means only one interval drives this
                // row.
                if (timerObserver != null) {
                    timerObserver.dispose();
                }
                setCountDown(countDown);
                // Passing false means showProgressbar is told not to animate, because this
                // countdown resumes one already in progress.
                countDown(false);

                // Tints the button that sent the invite to show it is still pending;
                // bindViewHolder clears both tints.
                if (getInvitationType() == Invitation.InvitationType.SUPER_INVITE.getValue()) {
                    inViewHolder.btnSuperInvite.setColorFilter(
                            ContextCompat.getColor(
                                    context,
                                    R.color.color_purple
                            ),
                            PorterDuff.Mode.SRC_IN
                    );
                } else {
                    inViewHolder.btnInvite.setColorFilter(
                            ContextCompat.getColor(
                                    context,
                                    R.color.color_primary
                            ),
                            PorterDuff.Mode.SRC_IN
                    );
                }
            }

        }

    }

    /**
     * Stops timer callbacks from writing to a holder that may be recycled, and it settles any
     * privilege tutorial on the row.
     */
    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, CandidateViewHolder holder, int position) {
        super.onViewDetached(adapter, holder, position);

        if (timerObserver != null) {
            timerObserver.toString();
            // Disposing before clearing isCounting means onComplete never fires, so the counters
            // are not decremented and lastInviteTime stays set, letting onViewAttached resume the
            // timer later.
            timerObserver.dispose();
            timerObserver = null;
            disposeCountDown();
        }

        // If the bubble was showing, the tutorial counts as done: the done callback runs once and
        // is then cleared so it cannot run again.
        if (holder.privilegeBubbleContainer.getVisibility() == View.VISIBLE) {
            holder.cancelPrivilegeTutorial();
            if (holder.onPrivilegeTutorialDone != null) {
                holder.onPrivilegeTutorialDone.run();
                holder.onPrivilegeTutorialDone = null;
            }
        } else if (holder.privilegeTutorialActive) {
            // A tutorial that was active but had no visible bubble is cancelled without being
            // marked done.
            holder.cancelPrivilegeTutorial();
        }
    }

    @Override
    public void setHeader(CandidateListHeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    /**
     * A non-null time marks an invite as pending; onViewAttached and isCandidateItemInviting
     * measure the 15 or 30 second window from it.
     */
    public void setLastInviteTime(Date lastInviteTime) {
        this.lastInviteTime = lastInviteTime;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public void setListener(CandidateListItemListener listener) {
        this.listener = listener;
    }


    public Date getLastInviteTime() {
        return lastInviteTime;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public NftProfile getNftProfile() {
        return nftProfile;
    }

    public void setNftProfile(NftProfile nftProfile) {
        this.nftProfile = nftProfile;
    }

    public void setAgeProfile(String ageProfile) {
        this.ageProfile = ageProfile;
    }


    public void setRecentlyActive(boolean recentlyActive) {
        isRecentlyActive = recentlyActive;
    }

    public int getPremiumType() {
        return premiumType;
    }

    public int getState() {
        return state;
    }

    public String getAgeProfile() {
        return ageProfile;
    }
}

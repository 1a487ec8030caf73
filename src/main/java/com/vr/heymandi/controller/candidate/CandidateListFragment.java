/*
 * Shows a feed of candidates the user can invite, plus incoming invitations, in one of two modes
 * chosen by FeatureFlags.resolveCandidateFeedMode. In the legacy mode each refresh fades the list
 * out and swaps in at most eight candidates, with one native ad and one zlip preview row placed
 * among them. In infinite scroll mode batches of candidates are appended as the user scrolls,
 * native ads and zlip previews are slotted in by counters, and invitations go to a
 * FloatingInvitationManager instead of list sections. Candidates and zlips are fetched into the
 * pools mCandidatesPool and mZlipsPool and taken from their fronts. Invitations come from an
 * ObjectBox query that is subscribed in onStart and cancelled in onStop. Native ads are destroyed
 * through a queue that is flushed after item animations end.
 */
package com.vr.heymandi.controller.candidate;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.MainActivityListener;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.general.FlagBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.nft.NftDetailsBottomSheetDialogFragment;
import com.vr.heymandi.controller.zlip.ZlipItemMoreOptionListener;
import com.vr.heymandi.controller.zlip.ZlipMoreOptionsBottomSheetDialog;
import com.vr.heymandi.controller.zlip.model.ZlipItem;
import com.vr.heymandi.controller.zlip.zlipPreview.ZlipPreviewAdapter;
import com.vr.heymandi.databinding.FragmentCandidateListBinding;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.ZlipFetch;
import com.vr.heymandi.fetch.ZlipFetchAPI;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.fetch.models.IgnoreTarget;
import com.vr.heymandi.fetch.models.InvitationReply;
import com.vr.heymandi.fetch.models.InvitationReplyResponse;
import com.vr.heymandi.fetch.models.InvitationTarget;
import com.vr.heymandi.fetch.models.InviteResponse;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.UserProfile;
import com.vr.heymandi.socket.models.HeadlineMessage;
import com.vr.heymandi.socket.models.HeadlineReplyInvite;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.AlerterUtils;
import com.vr.heymandi.utils.CountDownTimer;
import com.vr.heymandi.utils.FeatureFlags;
import com.vr.heymandi.utils.FloatingInvitationManager;
import com.vr.heymandi.utils.NativeAdManager;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RealmUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.WordFilterUtils;

import com.annimon.stream.Stream;
import com.tapadoo.alerter.Alerter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.ISectionable;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataSubscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.AbstractInstant;

import retrofit2.Response;

/**
 * Acts as the list's click and cell delegate, the main activity's listener, the zlip option
 * listener and the floating invitation delegate, so most public methods are callbacks from the
 * adapter, its items, dialogs or the activity. The host activity must be MainActivity, because it
 * is cast to that type throughout.
 */
public class CandidateListFragment extends Fragment implements View.OnTouchListener, CandidateListItemListener, FlexibleAdapter.OnItemClickListener, CandidateCellDelegate, MainActivityListener, ZlipItemMoreOptionListener, FloatingInvitationManager.Delegate {

    public static final String TAG = "CANDIDATE_LIST_FRAGMENT";
    private static final String TAG_CANDIDATE_INVITING = "CANDIDATE_INVITING";
    private static final int MINIMUM_REFRESH_COUNT_TO_GET_NATIVE_AD = 20;
    private static final int MINIMUM_SEC_TO_GET_NATIVE_AD_INTERVAL = 45;
    /**
     * SharedPreferences key holding the epoch milliseconds of the last super invite prompt or
     * send. onItemClick offers the super invite only when this value plus one day is already in
     * the past. Storing 0 therefore makes the next check pass at once.
     */
    public static final String LAST_SUPER_INVITE_SENT_TIME = "LAST_SUPER_INVITE_SENT_TIME";
    /**
     * Number of zlips taken from mZlipsPool for one preview row.
     */
    private static final int MAX_ZLIP_ITEMS_COUNT = 5;
    /**
     * Number of native ads kept loaded in infiniteScrollNativeAdReserve beyond pendingNativeAd
     * while infinite scroll is on.
     */
    private static final int INFINITE_SCROLL_NATIVE_AD_RESERVE_TARGET = 3;
    /**
     * In infinite scroll the first native ad follows the fourth candidate. Later ads follow every
     * infiniteScrollNativeAdInterval candidates.
     */
    private static final int INFINITE_SCROLL_FIRST_NATIVE_AD_INDEX = 4;
    /**
     * Length of one exclude cycle. Once 30 s have passed since a cycle started,
     * prepareInfiniteScrollExcludeCycleForRequest clears mCurrentCandidateIDList before the next
     * request.
     */
    private static final long INFINITE_SCROLL_EXCLUDE_CYCLE_WINDOW_MS = 30_000;
    /**
     * 5 × 60,000 = 300,000 ms. A stay in the background at least this long makes onResume refresh
     * the infinite scroll feed.
     */
    private static final long INFINITE_SCROLL_IDLE_RESET_MS = 5 * 60_000;
    /**
     * When true, maybeResetInfiniteScrollFeedAfterIdle uses DEBUG_TEST_IDLE_RESET_MS (5 s) instead
     * of the five-minute threshold.
     */
    private static final boolean DEBUG_TEST_IDLE_RESET_IN_5_SECONDS = false;
    /**
     * Once more than ten candidates have been appended in infinite scroll,
     * appendNextCandidateBatch may start the super invite tutorial.
     */
    private static final int INFINITE_SCROLL_SUPER_INVITE_TUTORIAL_CANDIDATE_THRESHOLD = 10;
    private static final long DEBUG_TEST_IDLE_RESET_MS = 5_000;

    /**
     * In infinite scroll the first zlip preview follows the fourth candidate. Later previews
     * follow every infiniteScrollZlipPreviewInterval candidates.
     */
    private static final int INFINITE_SCROLL_FIRST_ZLIP_PREVIEW_INDEX = 4;

    /**
     * Invite lifetimes in seconds. They set the countdown on a candidate row and the age cutoff in
     * the invitation query in addInvitationsChangeListener.
     */
    static final int NORMAL_INVITE_DURATION = 15;
    static final int SUPER_INVITE_DURATION = 30;

    private FragmentCandidateListBinding binding;
    private CandidateListAdapter adapter;

    /**
     * Assigned in onStart. Until then these are null, and code that reads them checks for that.
     */
    private Box<Invitation> mInvitationBox;
    private Box<Conversation> mConversationBox;

    /**
     * Live ObjectBox subscription to current invitations. It is cancelled and set to null in
     * onStop so it never outlives the visible fragment.
     */
    private DataSubscription mInvitationSubscription;

    private FetchAPI api;
    private ZlipFetchAPI zlipApi;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Periodic recount of normal invites still counting down. startCandidateCountdownChecker
     * replaces it each time it is called.
     */
    private CountDownTimer normalInviteCountdownChecker;

    /**
     * Three list sections. Each candidate, ad or zlip row is attached to mCandidateHeader, and
     * invitation rows to one of the two invitation headers.
     */
    private CandidateListHeaderItem mCandidateHeader = new CandidateListHeaderItem("Candidate", 2);
    private CandidateListHeaderItem mInvitationHeader = new CandidateListHeaderItem("Invite", 1);
    private CandidateListHeaderItem mSuperInvitationHeader = new CandidateListHeaderItem("SuperInvite", 0);

    /**
     * Candidates fetched but not yet shown. Batches are taken from the front, and a fetch is
     * started once 16 or fewer remain.
     */
    private List<Candidate> mCandidatesPool = new ArrayList<>();
    /**
     * Zlips fetched but not yet shown. Preview rows take up to five from the front.
     */
    private List<ZlipItem> mZlipsPool = new ArrayList<>();
    /**
     * Active tag filter. Null or whitespace-only means no filter, as decided by hasSearchedTag.
     */
    private String mSearchedTag;
    /**
     * When true, every candidate or invitation message is passed through
     * WordFilterUtils.wordFilter with the selected server region before display.
     */
    private boolean mIsFaultLangAble;
    /**
     * Candidate ids sent with each random, randomWithTag, randomSingle, ignore and flag request.
     * Infinite scroll fills it from responses and clears it per exclude cycle.
     */
    private List<Long> mCurrentCandidateIDList = new ArrayList<>();

    /**
     * Time of the last native ad request. shouldRequestNativeAd compares it with a remote-config
     * interval.
     */
    private DateTime mDtLatestRequestNativeAdTime;

    /**
     * Holds in-flight request callbacks so that onStop can dispose them all. A disposed
     * CompositeDisposable disposes anything added later, so onStart creates a new one.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Candidate row whose swipe state is open. onTouch closes it by clearing this field.
     */
    private CandidateViewHolder candidateViewHolder;
    /**
     * Number of normal invites still counting down, compared with the activity's maximum in
     * onItemClick. The countdown checker overwrites it on every tick.
     */
    private int normalInvitingCount;
    /**
     * Number of super invites in flight, compared with getSuperInviteSendConcurrentMax in
     * sendSuperInvite.
     */
    private int superInviteInvitingCount;
    private boolean isDarkTheme;
    private SharedPreferences prefs;
    private static final int CANDIDATES_PER_FETCH = 40;
    private static final int ZLIP_POOL_REMAINING_SIZE_TO_LOAD = 5;
    private static final int CANDIDATE_POOL_REMAINING_SIZE_TO_LOAD = 16;
    /**
     * Extra loaded ads for infinite scroll. An ad is taken from here whenever pendingNativeAd is
     * empty.
     */
    private final Deque<NativeAd> infiniteScrollNativeAdReserve = new ArrayDeque<>();
    /**
     * The ad that will be shown next. It is set by a non-reserve load or taken from the reserve,
     * and cleared when placed or destroyed.
     */
    private NativeAd pendingNativeAd;
    /**
     * Separate in-flight flags for the pending and the reserve request, so each slot has at most
     * one request running at a time.
     */
    private boolean isLoadingNativeAd;
    private boolean isLoadingReserveNativeAd;
    private FeatureFlags.CandidateFeedMode candidateFeedMode;
    private FloatingInvitationManager floatingInvitationManager;

    /**
     * Incremented on each legacy refresh and reset to 0 whenever an ad request starts. Compared
     * with a remote-config minimum in shouldRequestNativeAd.
     */
    private int candidateRefreshCount = 0;
    /**
     * Set while the list is being rebuilt. Refresh entry points and the scroll listener do nothing
     * while it is true.
     */
    private boolean isRefreshingCandidates = false;
    /**
     * Normal invites sent since a first install: -1 means not counted. onCreateView sets 0 for a
     * new registration with an unfinished super invite tutorial, and onItemClick raises it up to
     * 4.
     */
    private int inviteAfterFirstInstall = -1;
    /**
     * True while the free super invite gift dialog still has to be shown. It starts from the
     * inverse of IS_SUPER_INVITE_SEND_TUTORIAL_DONE.
     */
    private boolean shouldShowWelcomeGiftSuperInviteDialog = false;
    /**
     * Candidates appended in infinite scroll so far. Once it passes ten, the super invite tutorial
     * may start, at most once per fragment instance.
     */
    private int infiniteScrollCandidatesShownCount = 0;
    private boolean hasTriggeredInfiniteScrollSuperInviteTutorial = false;
    /**
     * Counts candidates since the last ad slot. A slot is taken when this reaches
     * infiniteScrollNextNativeAdThreshold, which is 4 at first and the interval afterwards.
     */
    private int infiniteScrollCandidatesSinceLastNativeAd = 0;
    private int debugNativeAdAbsoluteCandidateCount = 0;
    private int infiniteScrollNativeAdItemCounter = 0;
    /**
     * The same counter-and-threshold scheme is used for zlip preview rows in the fields below.
     */
    private int infiniteScrollNextNativeAdThreshold = INFINITE_SCROLL_FIRST_NATIVE_AD_INDEX;
    private int infiniteScrollNativeAdInterval = 8;
    private int infiniteScrollCandidatesSinceLastZlipPreview = 0;
    private int infiniteScrollNextZlipPreviewThreshold = INFINITE_SCROLL_FIRST_ZLIP_PREVIEW_INDEX;
    private int infiniteScrollZlipPreviewInterval = 20;
    private int infiniteScrollZlipPreviewItemCounter = 0;
    /**
     * Set when a tag change or an empty pool means the visible feed must be replaced as a whole
     * once the next fetch returns. startInfiniteScrollFeed consumes it.
     */
    private boolean infiniteScrollPendingFullFeedReset = false;
    /**
     * Set when a tag search returns an empty batch in infinite scroll. It stops further load-more
     * requests until a refresh load clears it.
     */
    private boolean infiniteScrollSearchedTagExhausted = false;
    private boolean isLoadingMoreZlips = false;
    /**
     * Ads waiting for destroy() until animations end or the next frame, so a row on screen never
     * shows a destroyed ad.
     */
    private final List<NativeAd> nativeAdsPendingDestroy = new ArrayList<>();
    /**
     * 40 / 5 = 8 candidates per legacy refresh and per infinite scroll batch.
     */
    private static final int MAX_CANDIDATE_ITEMS_COUNT = CANDIDATES_PER_FETCH / 5;
    /**
     * Defaults that onCreate replaces with remote-config values. These are fields, not constants,
     * despite the capitalised names.
     */
    private int INFINITE_SCROLL_LOAD_THRESHOLD = 12;
    private int INFINITE_SCROLL_EXCLUDE_LIST_RESET_THRESHOLD = 12;
    private boolean isInfiniteScrollEnabled = false;

    private boolean isLoadingMoreCandidates = false;

    /**
     * Exclude-cycle state. The start uses the elapsedRealtime clock, with 0 meaning no cycle
     * running. The generation is bumped on every reset so older responses can be recognised. The
     * call count triggers a reset after INFINITE_SCROLL_EXCLUDE_LIST_RESET_THRESHOLD requests.
     */
    private long infiniteScrollExcludeCycleStartElapsed = 0;
    private int infiniteScrollExcludeCycleGeneration = 0;
    private int infiniteScrollExcludeCycleCallCount = 0;
    /**
     * elapsedRealtime at onPause in infinite scroll mode, or 0. onResume reads and clears it.
     */
    private long infiniteScrollPausedAtElapsed = 0;

    /**
     * Sends an accept reply for one invitation and opens the resulting conversation.
     * onStartRequest runs before the request and onReEnableButton after a failure, which lets a
     * row disable and restore its button.
     */
    private void acceptInvitationById(final long invitationId,
                                      final int invitationType,
                                      final int remainingSeconds,
                                      final boolean isTutorial,
                                      @Nullable final Runnable onStartRequest,
                                      @Nullable final Runnable onReEnableButton) {

        // Tutorial invitations exist only locally, so nothing is sent and neither runnable runs.
        if (isTutorial) {
            return;
        }
        if (onStartRequest != null) {
            onStartRequest.run();
        }

        FetchCallbackWrapper<Response<InvitationReplyResponse>> wrapper =
                new FetchCallbackWrapper<Response<InvitationReplyResponse>>(MainActivity.class.getSimpleName()) {
                    @Override
                    protected void onSuccess(Response<InvitationReplyResponse> t) {
                        if (t.isSuccessful() && t.body() != null) {
                            Conversation conversation = t.body().getConversation();
                            // A missing conversation in the body, or a null activity while
                            // navigating or logging, throws inside this block. The catch then
                            // skips navigation and the remaining analytics.
                            try {
                                conversation.init();
                                if (floatingInvitationManager != null) {
                                    floatingInvitationManager.dismissDrawerIfShowing();
                                }
                                startConversation(conversation, getActivity());
                                Bundle bundle = new Bundle();
                                bundle.putInt("remaining_time", remainingSeconds);
                                // invitationType 0 is logged as "normal", and any other value as
                                // "super".
                                if (invitationType == 0) {
                                    bundle.putString("invitation_type", "normal");
                                } else {
                                    bundle.putString("invitation_type", "super");
                                }
                                FirebaseAnalytics.getInstance(getActivity()).logEvent("accept_invitation", bundle);

                                // The same bundle is reused, so first_start_conversation also
                                // carries remaining_time and invitation_type next to the three
                                // keys added here.
                                bundle.putString("reply_type", "normal");
                                bundle.putString("action", "accept");
                                bundle.putString("chatroom_id", String.valueOf(conversation.getId()));
                                FirebaseAnalytics.getInstance(getActivity()).logEvent("first_start_conversation", bundle);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onFail(ErrorResponse response) {
                        // Only these two server messages show the limit warning. Every failure
                        // re-enables the button.
                        if (response.getMessage().equals("invalid_inviter_or_chosen_candidate") || response.getMessage().equals("exceeded_past_invitation_quota")) {
                            showSnackbar(SnackBarUtils.createWarningSnackBar(getSnackbarAnchorView(), getString(R.string.candidate_warning_oppo_limit_existed), false));
                        }
                        if (onReEnableButton != null) {
                            onReEnableButton.run();
                        }
                    }
                };

        // Registered so that onStop can dispose it. The request runs on the io scheduler and the
        // callbacks arrive on the main thread.
        mDisposables.add(wrapper);
        InvitationReply reply = new InvitationReply(invitationId, InvitationReply.State.accept, InvitationReply.ReplyType.normal);
        api.reply(reply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper);
    }

    /**
     * Subscribes to invitations still within their lifetime and hands every delivered list to
     * receiveInvitation, which skips rows already shown. The cutoffs are computed once, when
     * subscribing. For example, at subscription time T a normal invitation stamped T−10 s matches
     * and one stamped T−20 s does not, while a super invitation stamped T−20 s still matches.
     * Later expiry is left to isValidInvitation in receiveInvitation.
     */
    private void addInvitationsChangeListener() {
        AbstractInstant dtNormalInviteExpireAt = new DateTime().minusSeconds(NORMAL_INVITE_DURATION);
        AbstractInstant dtSuperInviteExpireAt = new DateTime().minusSeconds(SUPER_INVITE_DURATION);
        mInvitationSubscription = mInvitationBox
                .query(
                        Invitation_.invitationType.equal(0)
                                .and(Invitation_.timestamp.greater(dtNormalInviteExpireAt.toDate().getTime()))
                                .or(Invitation_.invitationType.equal(1)
                                        .and(Invitation_.timestamp.greater(dtSuperInviteExpireAt.toDate().getTime())))
                )
                .order(Invitation_.timestamp)
                .build().subscribe().on(AndroidScheduler.mainThread())
                .observer(invitationList -> {
                    // The observer runs on the main thread and receives the whole matching list,
                    // ordered by timestamp, on each change to the box.
                    for (Invitation invitation : invitationList) {
                        receiveInvitation(invitation);
                    }
                });
    }

    /**
     * Moves the next batch of up to eight candidates from the pool to the end of the candidate
     * section, which is the infinite scroll append step. While the loop builds rows it inserts a
     * native ad or a zlip preview whenever their counters reach their thresholds. For example, on
     * a normal plan with an ad pending, the first batch places the ad after its fourth candidate.
     * The counter then resets and the threshold becomes the interval (at least 8), so candidates
     * five to eight leave the counter at 4 for the next batch.
     */
    private void appendNextCandidateBatch() {
        if (!isAdded() || getContext() == null) { return; }
        List<Candidate> candidateBatch = new ArrayList<>(mCandidatesPool.subList(
                0, Math.min(mCandidatesPool.size(), MAX_CANDIDATE_ITEMS_COUNT)));
        // removeAll drops every pool entry equal to a member of the batch, so the same candidates
        // are not shown twice.
        mCandidatesPool.removeAll(candidateBatch);
        boolean isPremiumNormal = getActivity() != null && ((MainActivity) getActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal;
        // Runs before the loop so that pendingNativeAd can already be filled from the reserve when
        // the first slot is reached.
        ensureInfiniteScrollNativeAdsLoading(isPremiumNormal);
        // Zlip previews are only interleaved when no tag filter is active.
        boolean showZlipPreview = !hasSearchedTag() && getActivity() != null;
        List<AbstractFlexibleItem> newItems = new ArrayList<>();
        for (Candidate candidate : candidateBatch) {
            String message = candidate.getMessage();
            if (mIsFaultLangAble) {
                message = WordFilterUtils.wordFilter(candidate.getMessage(), prefs.getString("selected_server_region", ServerRegion.ASIA.name()), getContext());
            }
            CandidateListItem item = new CandidateListItem(
                    String.valueOf(candidate.getId()),
                    message,
                    candidate.getTags(),
                    candidate.getGender(),
                    candidate.getAddress(),
                    candidate.getPremiumType(),
                    mCandidateHeader,
                    isDarkTheme,
                    candidate.getState());
            item.setListener(CandidateListFragment.this);
            item.setRecentlyActive(candidate.isRecentlyActive());
            item.setAgeProfile(candidate.getAgeProfile());
            item.setNftProfile(candidate.getNftProfile());
            newItems.add(item);

            if (isPremiumNormal) {
                infiniteScrollCandidatesSinceLastNativeAd++;
                debugNativeAdAbsoluteCandidateCount++;
                if (infiniteScrollCandidatesSinceLastNativeAd >= infiniteScrollNextNativeAdThreshold) {
                    // With no ad ready the slot is still used up: the counter resets, so the next
                    // ad waits a full interval while a new one loads.
                    if (pendingNativeAd != null) {
                        newItems.add(new CandidateListNativeAdItem(
                                "nativeAd_" + infiniteScrollNativeAdItemCounter++,
                                pendingNativeAd,
                                mCandidateHeader,
                                getContext()));
                        // The next pending ad comes from the reserve, or is null when the reserve
                        // is empty. The call after it starts loads for whichever slot is now
                        // empty.
                        pendingNativeAd = infiniteScrollNativeAdReserve.poll();
                        ensureInfiniteScrollNativeAdsLoading(true);
                    } else {
                        ensureInfiniteScrollNativeAdsLoading(true);
                    }
                    infiniteScrollCandidatesSinceLastNativeAd = 0;
                    infiniteScrollNextNativeAdThreshold = infiniteScrollNativeAdInterval;
                }
            }

            if (showZlipPreview) {
                infiniteScrollCandidatesSinceLastZlipPreview++;
                // With an empty zlip pool the counter keeps growing past the threshold.
                // maybeInsertInfiniteScrollZlipPreview can then place a preview once zlips arrive.
                if (infiniteScrollCandidatesSinceLastZlipPreview >= infiniteScrollNextZlipPreviewThreshold
                        && !mZlipsPool.isEmpty()) {
                    newItems.add(buildInfiniteScrollZlipPreviewSectionItem());
                    infiniteScrollCandidatesSinceLastZlipPreview = 0;
                    infiniteScrollNextZlipPreviewThreshold = infiniteScrollZlipPreviewInterval;
                }
            }
        }
        if (!newItems.isEmpty()) {
            // Header position plus section size plus one is the position just after the section's
            // last row. For example, a header at 0 with ten rows gives 11.
            int insertPosition = adapter.getGlobalPositionOf(mCandidateHeader)
                    + adapter.getSectionItems(mCandidateHeader).size() + 1;
            adapter.addItems(insertPosition, newItems);
            infiniteScrollCandidatesShownCount += candidateBatch.size();
            // Checked after each non-empty append. maybeShowInfiniteScrollSuperInviteTutorial
            // decides itself, from preferences and a once-only flag, whether to act.
            if (infiniteScrollCandidatesShownCount > INFINITE_SCROLL_SUPER_INVITE_TUTORIAL_CANDIDATE_THRESHOLD) {
                maybeShowInfiniteScrollSuperInviteTutorial();
            }
        }
        // Covers a zlip counter that is still at or past its threshold, which happens when the
        // pool was empty during the loop.
        maybeInsertInfiniteScrollZlipPreview();
    }

    /**
     * Adds the candidate to the server ignore list. A candidate row is then swapped for a new
     * candidate, or an invitation row is removed. The server reply may carry a replacement
     * candidate, which is pooled only when the pool is empty so that replaceSingleCandidate has
     * something to show.
     */
    private void blockUser(final Long candidateID, String invitationID) {
        CandidateListItem item = (CandidateListItem) adapter.getItemById(candidateID.toString());
        int itemPos = -1;
        if (item != null) itemPos = adapter.getGlobalPositionOf(item);
        List<String> logErrorOfFail = new ArrayList<>();
        logErrorOfFail.add("no_available_candidate");
        // Stays -1 when the candidate has no row. IgnoreTarget then gets false for its second
        // argument, and replaceSingleCandidate ignores that position.
        final int finalItemPos = itemPos;
        FetchCallbackWrapper<Response<Candidate>> wrapper = new FetchCallbackWrapper<Response<Candidate>>(logErrorOfFail, MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<Candidate> t) {
                if (t.body() != null && mCandidatesPool.size() == 0) {
                    mCandidatesPool.add(t.body());
                }
                if (invitationID == null) {
                    replaceSingleCandidate(finalItemPos);
                } else {
                    InvitationListItem invitationListItem = (InvitationListItem) adapter.getItemById(invitationID);
                    removeInvitation(invitationListItem, false);
                }
                // The snackbar shows only after the server confirms. A failure leaves the row as
                // it is, with no message.
                showSnackbar(SnackBarUtils.createGeneralSnackBar(getSnackbarAnchorView(), getActivity().getString(R.string.blocked), Snackbar.LENGTH_SHORT));
            }

            @Override
            protected void onFail(ErrorResponse response) {
            }
        };

        mDisposables.add(wrapper);
        api.addCandidateToIgnoreList(new IgnoreTarget(candidateID, itemPos > -1, mCurrentCandidateIDList, getSearchedTagList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper);
        FirebaseAnalytics.getInstance(requireContext()).logEvent("ignore_candidate", new Bundle());
    }

    /**
     * Builds one zlip preview row from the first five pooled zlips and removes every pooled zlip
     * that shares a post id with them. For example, a pool of 7 leaves 2, which is below five and
     * starts a top-up fetch. The "zlip_N" id stays unique through
     * infiniteScrollZlipPreviewItemCounter. The adapter's preview position is reset to 0 for the
     * new row.
     */
    private CandidateListZlipPreviewSectionItem buildInfiniteScrollZlipPreviewSectionItem() {
        List<ZlipItem> previewItems = new ArrayList<>(
                mZlipsPool.subList(0, Math.min(mZlipsPool.size(), MAX_ZLIP_ITEMS_COUNT)));
        Set<Long> zlipPostIds = previewItems.stream()
                .map(ZlipItem::getPostID)
                .collect(Collectors.toSet());
        mZlipsPool.removeIf(zlip -> zlipPostIds.contains(zlip.getPostID()));
        if (mZlipsPool.size() < ZLIP_POOL_REMAINING_SIZE_TO_LOAD) {
            maybeTopUpInfiniteScrollZlipPool();
        }
        int zlipNotificationBadgeCount = ((MainActivity) getActivity()).mZlipNotificationBadgeCount;
        adapter.currentZlipPreviewPosition = 0;
        return new CandidateListZlipPreviewSectionItem(
                "zlip_" + infiniteScrollZlipPreviewItemCounter++,
                previewItems,
                zlipNotificationBadgeCount,
                mCandidateHeader,
                getActivity(),
                this);
    }

    /**
     * Empties the candidate section, which infinite scroll uses before a full replacement. Ads are
     * removed first so their destroy is queued. Positions are taken from a copy and removed from
     * highest to lowest, so each removal leaves the positions still to be removed in place.
     */
    private void clearInfiniteScrollFeed() {
        removeAllNativeAdItemsAndDestroy();
        List<ISectionable> sectionItems = adapter.getSectionItems(mCandidateHeader);
        if (sectionItems == null || sectionItems.isEmpty()) { return; }
        List<Integer> positions = new ArrayList<>();
        for (ISectionable item : new ArrayList<>(sectionItems)) {
            int position = adapter.getGlobalPositionOf(item);
            if (position >= 0) { positions.add(position); }
        }
        if (!positions.isEmpty()) {
            positions.sort((a, b) -> Integer.compare(b, a));
            adapter.removeItems(positions);
        }
    }

    /**
     * Cancels the countdown of every invitation row. Candidate-row countdowns are not touched
     * here.
     */
    private void clearInvitationsTimer() {
        if (adapter != null)
            Stream.of(adapter.getCurrentItems()).filter(abstractFlexibleItem -> abstractFlexibleItem instanceof InvitationListItem)
                    .forEach(abstractFlexibleItem -> ((InvitationListItem) abstractFlexibleItem).countDownTimer.cancel());

    }

    private void closeSwipeListItem() {
        if (candidateViewHolder != null) {
            unregisterSwipeListItem();
        }
    }

    /**
     * Stores a local tutorial invitation from the opposite gender, unless a still-valid tutorial
     * invitation of the same type already exists. The stored account gender female maps to male,
     * and every other value maps to female. Putting it in the box fires the invitation
     * subscription, which shows it like a real invitation.
     */
    private void createTutorialInvitation(boolean isSuperInvite) {
        int genderPref = prefs.getInt("ACCOUNT_GENDER", 0);
        GenderSelection.Gender gender = GenderSelection.Gender.fromInteger(genderPref);
        String signedInGender = GenderSelection.Gender.female.name();
        if (gender == GenderSelection.Gender.female) {
            signedInGender = GenderSelection.Gender.male.name();
        }

        Context context = getContext();
        if (context != null) {
            if (mInvitationBox != null) {
                for (Invitation invitation : mInvitationBox.query(
                        Invitation_.isTutorial.equal(true)
                                .and(Invitation_.invitationType.equal(isSuperInvite ? 1 : 0))
                ).build().find()) {
                    if (Boolean.TRUE.equals(invitation.isValidInvitation())) { return; }
                }
            }
            // The id 0L is passed for the new invitation. The constructor defines how it is used.
            Invitation invitation = new Invitation(0L, signedInGender, isSuperInvite ? 1 : 0, context);
            mInvitationBox.put(invitation);
        }
    }

    /**
     * Second half of refreshCandidateList, run once the list has faded out. The item animator is
     * turned off so the bulk swap does not animate. The list is then rebuilt, scrolled to the top
     * and faded back in over 60 ms.
     */
    private void doRefreshAndFadeIn(@NonNull RecyclerView recyclerView) {
        if (!isAdded() || getActivity() == null) { return; }
        recyclerView.setItemAnimator(null);
        refreshCandidateListBodyInternal();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            recyclerView.scrollToPosition(0);
        }
        recyclerView.animate().cancel();
        recyclerView.animate()
                .alpha(1f)
                .setDuration(60L)
                .start();
    }

    /**
     * Infinite scroll counterpart of doRefreshAndFadeIn. isRefreshingCandidates is held true while
     * the section is cleared and refilled, so the scroll listener cannot start a load-more on the
     * half-built list.
     */
    private void doReplaceInfiniteScrollFeedAndFadeIn(@NonNull RecyclerView recyclerView) {
        if (!isAdded() || getActivity() == null) { return; }
        recyclerView.setItemAnimator(null);
        isRefreshingCandidates = true;
        clearInfiniteScrollFeed();
        appendNextCandidateBatch();
        isRefreshingCandidates = false;
        scrollInfiniteScrollFeedToTop();
        recyclerView.animate().cancel();
        recyclerView.animate()
                .alpha(1f)
                .setDuration(60L)
                .start();
    }

    /**
     * Queues an ad for destroy() instead of destroying it at once, because its row may still be
     * animating out. The flush runs when the item animator reports it has finished, or on the next
     * frame when nothing is animating. Without a binding the ad waits in the queue until the flush
     * in onStop or onDestroy.
     */
    private void enqueueNativeAdDestroy(@Nullable NativeAd ad) {
        if (ad == null) { return; }
        nativeAdsPendingDestroy.add(ad);
        if (binding == null) { return; }
        final RecyclerView recyclerView = binding.searchCandidateRecyclerview;
        recyclerView.removeCallbacks(this::flushPendingNativeAds);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            // ItemAnimator.isRunning with a listener calls it once the running animations have
            // finished.
            animator.isRunning(this::flushPendingNativeAds);
        } else {
            recyclerView.post(this::flushPendingNativeAds);
        }
    }

    /**
     * Keeps ads ready for normal-plan users. An empty pending slot is first filled from the
     * reserve, and a pending load starts if it is still empty. In infinite scroll the reserve is
     * topped up toward three ads. Only one reserve request runs at a time, so the reserve fills
     * over several calls.
     */
    private void ensureInfiniteScrollNativeAdsLoading(boolean isPremiumNormal) {
        if (!isPremiumNormal) { return; }
        if (pendingNativeAd == null && !infiniteScrollNativeAdReserve.isEmpty()) {
            pendingNativeAd = infiniteScrollNativeAdReserve.poll();
        }
        if (pendingNativeAd == null && !isLoadingNativeAd) {
            loadAdmobNativeAd(false);
        }
        if (isInfiniteScrollEnabled
                && infiniteScrollNativeAdReserve.size() < INFINITE_SCROLL_NATIVE_AD_RESERVE_TARGET
                && !isLoadingReserveNativeAd) {
            loadAdmobNativeAd(true);
        }
    }

    /**
     * Returns the preview adapter of the first zlip preview row whose list holds postId, or null
     * when no shown row has it.
     */
    private ZlipPreviewAdapter findZlipPreviewAdapterContainingPost(long postId) {
        for (AbstractFlexibleItem item : adapter.getCurrentItems()) {
            if (!(item instanceof CandidateListZlipPreviewSectionItem)) { continue; }
            ZlipPreviewAdapter previewAdapter = ((CandidateListZlipPreviewSectionItem) item).getPreviewListAdapter();
            if (previewAdapter == null || previewAdapter.getZlipPreviewList() == null) { continue; }
            for (ZlipItem zlipItem : previewAdapter.getZlipPreviewList()) {
                if (zlipItem.getPostID() == postId) { return previewAdapter; }
            }
        }
        return null;
    }

    /**
     * Destroys every queued ad. Any throwable is swallowed so that one failure does not keep the
     * rest alive, and the queue is then emptied.
     */
    private void flushPendingNativeAds() {
        for (NativeAd ad : nativeAdsPendingDestroy) {
            try {
                ad.destroy();
            } catch (Throwable ignored) {
            }
        }
        nativeAdsPendingDestroy.clear();
    }

    /**
     * Returns null instead of an empty list when no tag is set, and otherwise a one-element list.
     * Server calls that take a tag list receive it as is.
     */
    private List<String> getSearchedTagList() {
        List<String> searchedTagList = new ArrayList<>();
        if (mSearchedTag == null || mSearchedTag.trim().length() == 0) {
            return null;
        }
        searchedTagList.add(mSearchedTag);

        return searchedTagList;
    }

    /**
     * While the floating invitation drawer is showing, its anchor is used so that snackbars appear
     * with it. Otherwise the recycler view is the anchor.
     */
    private View getSnackbarAnchorView() {
        if (floatingInvitationManager != null) {
            View drawerAnchor = floatingInvitationManager.getDrawerAnchorViewIfShowing();
            if (drawerAnchor != null) {
                return drawerAnchor;
            }
        }
        return binding.searchCandidateRecyclerview;
    }

    /**
     * Shows the accept tutorial and creates the matching past-invitation tutorial for a new
     * registration. Missing preference keys default to true, meaning done, so only explicitly
     * unfinished steps run.
     */
    private void handleTutorialInvitationAccepted(int invitationType) {
        if (!prefs.getBoolean("IS_NEW_REGISTRATION", false) || getActivity() == null) { return; }

        if (invitationType == Invitation.InvitationType.SUPER_INVITE.getValue()) {
            if (!prefs.getBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", true)) {
                showTutorialAcceptSuperInviteBottomSheetDialog();
            }
            if (!prefs.getBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", true)) {
                ((MainActivity) getActivity()).createTutorialPastInvitation(true);
            }
        } else if (invitationType == Invitation.InvitationType.NORMAL.getValue()) {
            if (!prefs.getBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)) {
                showTutorialAcceptInvitationBottomSheetDialog();
            }
            if (!prefs.getBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true)) {
                ((MainActivity) getActivity()).createTutorialPastInvitation(false);
            }
        }
    }

    /**
     * Whitespace-only tags count as no tag, matching getSearchedTagList.
     */
    private boolean hasSearchedTag() {
        return mSearchedTag != null && mSearchedTag.trim().length() > 0;
    }

    /**
     * Loads more while scrolling down once the last visible row is within
     * INFINITE_SCROLL_LOAD_THRESHOLD of the end. For example, with 40 items and a threshold of 12
     * it fires when position 27 or later is visible. Upward scrolls and scrolls during a load or
     * rebuild are ignored.
     */
    private void initializeInfiniteScroll() {
        binding.searchCandidateRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || isLoadingMoreCandidates || isRefreshingCandidates) { return; }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) { return; }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int totalItems = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition >= totalItems - 1 - INFINITE_SCROLL_LOAD_THRESHOLD) {
                    loadMoreCandidatesForInfiniteScroll();
                }
            }
        });
    }

    /**
     * The trigger distance is 350 px. The spinner is turned off at the end of every pull because
     * the refresh shows itself with the list fade, not the spinner.
     */
    private void initializeSwipeToRefresh(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.search_swipeRefreshLayout);
        mSwipeRefreshLayout.setDistanceToTriggerSync(350);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                UiUtils.themeAttributeToColor(R.attr.color_search_swipe_down_background, getActivity(), R.color.color_white));
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.color_primary
        );
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pulls during a rebuild are ignored and not logged.
            if (!isRefreshingCandidates) {
                mSwipeRefreshLayout.setRefreshing(true);
                onClickRefresh();
                String with_tags = hasSearchedTag() ? "true" : "false";
                Bundle bundle = new Bundle();
                bundle.putString("with_tags", with_tags);
                bundle.putString("gesture", "pull");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("on_refresh", bundle);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    private void loadAdmobNativeAd() {
        loadAdmobNativeAd(false);
    }

    private void loadMoreCandidatesForInfiniteScroll() {
        loadMoreCandidatesForInfiniteScroll(false);
    }

    /**
     * Adds a preview row to a section that has already been filled. This runs after an append, or
     * when zlips arrive, if the zlip counter reached its threshold while the pool was empty. The
     * row goes after min(threshold, section size) rows. For example, with threshold 4 and ten rows
     * it lands after the fourth row, and with two rows after the second.
     */
    private void maybeInsertInfiniteScrollZlipPreview() {
        if (infiniteScrollCandidatesSinceLastZlipPreview < infiniteScrollNextZlipPreviewThreshold) { return; }
        if (hasSearchedTag() || mZlipsPool.isEmpty() || getActivity() == null) { return; }
        List<ISectionable> candidateSectionItems = adapter.getSectionItems(mCandidateHeader);
        if (candidateSectionItems == null || candidateSectionItems.isEmpty()) { return; }
        CandidateListZlipPreviewSectionItem zlipSectionItem = buildInfiniteScrollZlipPreviewSectionItem();
        int candidatesInSection = candidateSectionItems.size();
        int insertOffset = Math.min(infiniteScrollNextZlipPreviewThreshold, candidatesInSection);
        int insertPosition = adapter.getGlobalPositionOf(mCandidateHeader) + 1 + insertOffset;
        adapter.addItems(insertPosition, Collections.singletonList(zlipSectionItem));
        infiniteScrollCandidatesSinceLastZlipPreview = 0;
        infiniteScrollNextZlipPreviewThreshold = infiniteScrollZlipPreviewInterval;
    }

    /**
     * Refreshes the infinite scroll feed when the fragment was paused for at least the idle
     * threshold. The paused time is cleared first, so one pause leads to at most one check. For
     * example, a pause at elapsed 1,000,000 ms and a resume at 1,400,000 ms gives 400,000 ms away,
     * which is past 300,000, so the feed refreshes.
     */
    private void maybeResetInfiniteScrollFeedAfterIdle() {
        long visitedAt = infiniteScrollPausedAtElapsed;
        infiniteScrollPausedAtElapsed = 0;
        if (visitedAt == 0) { return; }
        long awayMs = SystemClock.elapsedRealtime() - visitedAt;
        long idleThresholdMs = DEBUG_TEST_IDLE_RESET_IN_5_SECONDS
                ? DEBUG_TEST_IDLE_RESET_MS
                : INFINITE_SCROLL_IDLE_RESET_MS;
        if (awayMs < idleThresholdMs) { return; }
        if (isRefreshingCandidates || !isAdded()) { return; }
        onClickRefresh();
    }

    /**
     * Starts the super invite tutorial in infinite scroll at most once per fragment instance. It
     * needs a new registration that has finished the normal accept tutorial and not yet the super
     * accept tutorial.
     */
    private void maybeShowInfiniteScrollSuperInviteTutorial() {
        if (hasTriggeredInfiniteScrollSuperInviteTutorial) { return; }
        if (!prefs.getBoolean("IS_NEW_REGISTRATION", false)) { return; }
        if (!prefs.getBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)) { return; }
        if (prefs.getBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", true)) { return; }
        hasTriggeredInfiniteScrollSuperInviteTutorial = true;
        createTutorialInvitation(true);
    }

    /**
     * Fetches more zlips when five or fewer remain, with at most one such request at a time. A 403
     * turns the zlip feature off on the activity and stores false under IS_ZLIP_ENABLE_OVERRIDE.
     */
    private void maybeTopUpInfiniteScrollZlipPool() {
        if (isLoadingMoreZlips) { return; }
        if (mZlipsPool.size() > ZLIP_POOL_REMAINING_SIZE_TO_LOAD) { return; }
        if (!isAdded() || !((MainActivity) requireActivity()).isZlipFeatureEnabled()) { return; }
        isLoadingMoreZlips = true;
        FetchCallbackWrapper<Response<List<ZlipItem>>> wrapper =
                new FetchCallbackWrapper<Response<List<ZlipItem>>>(MainActivity.class.getSimpleName(), true) {
                    @Override
                    protected void onSuccess(Response<List<ZlipItem>> t) {
                        isLoadingMoreZlips = false;
                        if (t.body() != null) {
                            mZlipsPool.addAll(t.body());
                            // New zlips may complete a preview slot that the counters already
                            // reached.
                            maybeInsertInfiniteScrollZlipPreview();
                        }
                    }

                    @Override
                    protected void onFail(ErrorResponse response) {
                        isLoadingMoreZlips = false;
                        if (response.getStatusCode() != null && response.getStatusCode() == 403) {
                            ((MainActivity) requireActivity()).setIsZlipFeatureEnabled(false);
                            prefs.edit().putBoolean("IS_ZLIP_ENABLE_OVERRIDE", false).apply();
                        }
                    }
                };
        mDisposables.add(wrapper);
        zlipApi.getZlipPostList(0, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper);
    }

    /**
     * Shared refresh for the toolbar button, swipe-down and idle return. Infinite scroll first
     * starts a new exclude cycle and resets its ad and zlip counters. Pending tutorials run next.
     * The feed is then either refilled from the pool at once or flagged for replacement after a
     * refresh fetch.
     */
    private void onClickRefresh() {
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
            resetInfiniteScrollExcludeCycle("manual Refresh");
            removeAllNativeAdItemsAndDestroy();
            infiniteScrollCandidatesSinceLastNativeAd = 0;
            infiniteScrollNextNativeAdThreshold = INFINITE_SCROLL_FIRST_NATIVE_AD_INDEX;
            debugNativeAdAbsoluteCandidateCount = 0;
            infiniteScrollCandidatesSinceLastZlipPreview = 0;
            infiniteScrollNextZlipPreviewThreshold = INFINITE_SCROLL_FIRST_ZLIP_PREVIEW_INDEX;
        }
        boolean isSuperInviteAcceptTutorialDone = prefs.getBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", true);
        // In the legacy mode the super invite tutorial starts once at least one normal invite has
        // been sent since first install.
        if (inviteAfterFirstInstall >= 1 && !isSuperInviteAcceptTutorialDone && candidateFeedMode == FeatureFlags.CandidateFeedMode.LEGACY_REFRESH) {
            createTutorialInvitation(true);
        }

        boolean isNormalInviteAcceptTutorialDone = prefs.getBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true);

        boolean isPastInvitationSuperInviteTutorialDone = prefs.getBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", true);
        boolean isPastInvitationNormalInviteTutorialDone = prefs.getBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true);

        if (isNormalInviteAcceptTutorialDone && !isPastInvitationNormalInviteTutorialDone && getActivity() != null) {
            ((MainActivity) getActivity()).createTutorialPastInvitation(false);
        }

        if (isSuperInviteAcceptTutorialDone && !isPastInvitationSuperInviteTutorialDone && getActivity() != null) {
            ((MainActivity) getActivity()).createTutorialPastInvitation(true);
        }

        // The section count includes ad and zlip rows. For example, a tag search with six rows
        // showing, below eight, counts as running out.
        List<ISectionable> sections = adapter.getSectionItems(mCandidateHeader);
        boolean isSearchedTagRunningOut = hasSearchedTag() && (sections.size() < MAX_CANDIDATE_ITEMS_COUNT || infiniteScrollSearchedTagExhausted);
        boolean needsFullFeedReplace = isSearchedTagRunningOut || mCandidatesPool.size() == 0;
        // With enough pooled candidates the feed is refilled from the pool now. Otherwise the
        // legacy mode rebuilds when loadCandidateList(true) returns, and infinite scroll rebuilds
        // through the pending flag set below.
        if (!needsFullFeedReplace) {
            if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                replaceInfiniteScrollFeedWithFade();
            } else {
                refreshCandidateList();
            }
        }
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL && needsFullFeedReplace) {
            infiniteScrollPendingFullFeedReset = true;
        }
        // Read before the faded replacement takes its batch, because that happens when the
        // fade-out ends. The pool size here is therefore the size before this refresh's batch.
        if (mCandidatesPool.size() <= CANDIDATE_POOL_REMAINING_SIZE_TO_LOAD) {
            loadCandidateList(needsFullFeedReplace);
        }
        if (mZlipsPool.size() <= ZLIP_POOL_REMAINING_SIZE_TO_LOAD) {
            fetchZlipList();
        }
    }

    /**
     * Starts the exclude-cycle window on the first request and expires it after 30 s. Expiry
     * clears the exclude list, bumps the generation so responses to older requests are not
     * recorded, and resets the call count. For example, a cycle started at 10,000 ms and a request
     * at 45,000 ms gives 35,000 ms, which expires it.
     */
    private void prepareInfiniteScrollExcludeCycleForRequest() {
        long nowElapsed = SystemClock.elapsedRealtime();
        boolean windowExpired = infiniteScrollExcludeCycleStartElapsed != 0
                && nowElapsed - infiniteScrollExcludeCycleStartElapsed
                >= INFINITE_SCROLL_EXCLUDE_CYCLE_WINDOW_MS;
        if (windowExpired) {
            mCurrentCandidateIDList.clear();
            infiniteScrollExcludeCycleGeneration++;
            infiniteScrollExcludeCycleCallCount = 0;
        }
        if (infiniteScrollExcludeCycleStartElapsed == 0 || windowExpired) {
            infiniteScrollExcludeCycleStartElapsed = nowElapsed;
        }
    }

    /**
     * Shows one invitation from the box subscription as a list row, or hands it to the floating
     * manager in infinite scroll. An activity launched with ACTION_ACCEPT suppresses the
     * invitation whose id is in the INVITATION_ID extra. When that extra is missing (-1), every
     * invitation is suppressed while that intent stands.
     */
    private void receiveInvitation(Invitation inv) {
        Intent activityIntent = requireActivity().getIntent();
        if (activityIntent != null) {
            Bundle extras = activityIntent.getExtras();
            String action = activityIntent.getAction();
            if (extras != null && action != null && action.equals("ACTION_ACCEPT")) {
                long invId = extras.getLong("INVITATION_ID", -1);
                if (invId == -1 || invId == inv.getIid()) {
                    return;
                }
            }
        }

        // Rows already in the list and invitations no longer valid are skipped. This matters
        // because each box change delivers the whole list again.
        if (adapter.getCurrentItems().contains(adapter.getItemById(inv.getIid().toString()))) {
            return;
        } else {
            if (!inv.isValidInvitation()) {
                return;
            }
        }

        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
            floatingInvitationManager.handleIncomingInvitation(inv);
            return;
        }

        String message = inv.getMessage();
        if (mIsFaultLangAble) {
            message = WordFilterUtils.wordFilter(inv.getMessage(), prefs.getString("selected_server_region", ServerRegion.ASIA.name()), getContext());
        }

        // Super invitations (type 1) go under the super header and all others under the normal
        // header.
        InvitationListItem invitationItem = new InvitationListItem(
                inv.getIid().toString(),
                inv.getCid(),
                inv.getAddress(),
                message,
                inv.getTimeRemaining().intValue(),
                inv.getTags(),
                inv.getGender(),
                inv.getPremiumType(),
                inv.getInvitationType(),
                inv.getInvitationDuration(),
                inv.getAgeProfile(),
                inv.getInvitationType().intValue() == 1 ? mSuperInvitationHeader : mInvitationHeader,
                isDarkTheme);
        invitationItem.setTutorial(inv.isTutorial());

        if (inv.getInvitationType().intValue() == 1) {
            adapter.addItemToSection(invitationItem, mSuperInvitationHeader, new CandidateListAdapter.ItemComparatorByGroup());
        } else {
            adapter.addItemToSection(invitationItem, mInvitationHeader, new CandidateListAdapter.ItemComparatorByGroup());
        }

        // A new invitation means a tag search is no longer empty, so the no-results text is
        // hidden.
        if (hasSearchedTag()) {
            binding.candidateListNoResults.setVisibility(View.GONE);
        }
        binding.searchCandidateRecyclerview.smoothScrollToPosition(0);
    }

    /**
     * Legacy refresh. It fades the list to transparent over 90 ms, then rebuilds in
     * doRefreshAndFadeIn. A refresh or rebuild requested while the recycler is computing layout is
     * posted to the next frame, because changing the adapter during layout is not allowed.
     */
    private void refreshCandidateList() {
        if (isRefreshingCandidates || mInvitationBox == null || !isAdded()) { return; }
        final RecyclerView recyclerView = binding.searchCandidateRecyclerview;
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(this::refreshCandidateList);
            return;
        }
        recyclerView.stopScroll();
        recyclerView.animate().cancel();
        recyclerView.animate()
                .alpha(0f)
                .setDuration(90L)
                .withEndAction(() -> {
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(() -> doRefreshAndFadeIn(recyclerView));
                    } else {
                        doRefreshAndFadeIn(recyclerView);
                    }
                })
                .start();
    }

    /**
     * Rebuilds the candidate section from the next eight pooled candidates. Rows with an invite
     * still counting down are kept and count toward the eight. One native ad and one zlip preview
     * row are placed among the new rows. The adapter's first candidate-section position stays the
     * header.
     */
    private void refreshCandidateListBodyInternal() {
        Context context = getContext();
        if (context == null || !isAdded()) { return; }

        // Drop all native ads if the user is not on the normal plan
        if (getActivity() != null && ((MainActivity) getActivity()).getPremiumType() != SubscriptionFragment.PremiumType.normal) {
            List<CandidateListNativeAdItem> nativeAdItems = this.adapter.removeNativeAdsAndReturnItems();
            for (CandidateListNativeAdItem nativeAdItem : nativeAdItems) {
                if (nativeAdItem.nativeAd != null) {
                    enqueueNativeAdDestroy(nativeAdItem.nativeAd);
                    nativeAdItem.nativeAd = null;
                }
            }
            // Also clean up pending native ad
            if (pendingNativeAd != null) {
                enqueueNativeAdDestroy(pendingNativeAd);
                pendingNativeAd = null;
            }
            while (!infiniteScrollNativeAdReserve.isEmpty()) {
                enqueueNativeAdDestroy(infiniteScrollNativeAdReserve.poll());
            }
        }

        // Checked before candidateRefreshCount is incremented below, so the count compared there
        // is the one from before this refresh.
        if (shouldRequestNativeAd()) {
            loadAdmobNativeAd();
        }
        isRefreshingCandidates = true;
        candidateRefreshCount++;
        int newCandidatesMaxCount = Math.min(mCandidatesPool.size(), MAX_CANDIDATE_ITEMS_COUNT);
        List<Candidate> newCandidateList = new ArrayList<>(mCandidatesPool.subList(0, newCandidatesMaxCount));

        // Decide whether the native ad row in the section is kept, replaced by the pending ad, or dropped.
        CandidateListNativeAdItem existingNativeAdItem = adapter.findNativeAdItemInSection(mCandidateHeader);
        // Ad placement rules. A pending ad replaces the existing ad row. With no pending ad, the
        // existing row is reused. Without a normal plan or without new candidates, there is no ad.
        // Checked case by case, an existing ad row is always taken out here, and reuse puts the
        // same item back.
        boolean isPremiumNormal = getActivity() != null && ((MainActivity) getActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal;
        boolean usePendingNativeAd = isPremiumNormal &&
                !newCandidateList.isEmpty() &&
                pendingNativeAd != null;
        boolean reuseExistingNativeAdItem = isPremiumNormal &&
                !newCandidateList.isEmpty() &&
                pendingNativeAd == null &&
                existingNativeAdItem != null;
        boolean shouldClearExistingNativeAds = existingNativeAdItem != null &&
                (!isPremiumNormal || newCandidateList.isEmpty() || usePendingNativeAd || reuseExistingNativeAdItem);
        CandidateListNativeAdItem itemToInsert = null;
        if (shouldClearExistingNativeAds) {
            binding.searchCandidateRecyclerview.stopScroll();
            for (CandidateListNativeAdItem item : this.adapter.removeNativeAdsAndReturnItems()) {
                // When several ad rows are removed while reusing, the last one is the one put
                // back.
                if (reuseExistingNativeAdItem) {
                    itemToInsert = item;
                } else if (item.nativeAd != null) {
                    enqueueNativeAdDestroy(item.nativeAd);
                    item.nativeAd = null;
                }
            }
        }

        if (usePendingNativeAd) {
            itemToInsert = new CandidateListNativeAdItem("nativeAd", pendingNativeAd, mCandidateHeader, context);
            pendingNativeAd = null;
        }

        // The whole batch leaves the pool here. Candidates skipped by the eight-row cap below are
        // not shown and are not returned to the pool.
        mCandidatesPool.removeAll(newCandidateList);
        adapter.removeItemsOfType(R.layout.candidate_zlip_preview_section);
        List<Integer> removeItems = new ArrayList<>();

        // Removes every candidate row except those with a bound view holder, a last invite time
        // and a running invite, so an in-progress countdown survives the refresh.
        Stream.of(adapter.getSectionItems(mCandidateHeader))
                .filter(sectionItem -> sectionItem instanceof CandidateListItem)
                .map(sectionItem -> (CandidateListItem) sectionItem)
                .filter(candidateListItem -> candidateListItem.getLastInviteTime() == null
                        || candidateListItem.candidateViewHolder == null
                        || !CandidateListItem.isCandidateItemInviting(candidateListItem))
                .forEach(candidateListItem -> {
                    Integer globalPositionOf = adapter.getGlobalPositionOf(candidateListItem);
                    removeItems.add(globalPositionOf);
                });

        // Positions are removed from highest to lowest so that earlier removals do not shift the
        // ones still to be removed.
        removeItems.sort((p1, p2) -> Integer.compare(p2, p1));
        adapter.removeItems(removeItems);

        List<CandidateListItem> existingCandidateList = Stream.of(adapter.getSectionItems(mCandidateHeader))
                .filter(sectionItem -> sectionItem instanceof CandidateListItem)
                .map(sectionItem -> (CandidateListItem) sectionItem)
                .toList();

        int existingCount = existingCandidateList.size();

        Set<String> existingIds = new HashSet<>();
        for (CandidateListItem item : existingCandidateList) {
            existingIds.add(item.getId());
        }

        List<AbstractFlexibleItem> itemsToAdd = new ArrayList<>();

        int finalExistingCount = existingCount;
        // The index counts only candidates not already shown. For example, with two kept rows, new
        // candidates at index 0 to 5 pass pos + 1 + 2 ≤ 8 and index 6 and up are dropped, so the
        // section ends with eight candidate rows.
        Stream.of(newCandidateList)
                .filter(candidate -> !existingIds.contains(String.valueOf(candidate.getId())))
                .forEachIndexed((pos, candidate) -> {
                    if (pos + 1 + finalExistingCount > MAX_CANDIDATE_ITEMS_COUNT) { return; }
                    String message = candidate.getMessage();
                    if (mIsFaultLangAble) {
                        message = WordFilterUtils.wordFilter(candidate.getMessage(),
                                prefs.getString("selected_server_region", ServerRegion.ASIA.name()),
                                context);
                    }
                    CandidateListItem item = new CandidateListItem(
                            String.valueOf(candidate.getId()),
                            message,
                            candidate.getTags(),
                            candidate.getGender(),
                            candidate.getAddress(),
                            candidate.getPremiumType(),
                            mCandidateHeader,
                            isDarkTheme,
                            candidate.getState()
                    );
                    item.setListener(this);
                    item.setRecentlyActive(candidate.isRecentlyActive());
                    item.setAgeProfile(candidate.getAgeProfile());
                    item.setNftProfile(candidate.getNftProfile());
                    itemsToAdd.add(item);
                });

        // Without a tag, one preview row with up to five zlips is built, and those zlips are
        // removed from the pool by post id.
        if (!hasSearchedTag()) {
            List<ZlipItem> zlipPreviewItems = new ArrayList<>(
                    mZlipsPool.subList(0, Math.min(mZlipsPool.size(), MAX_ZLIP_ITEMS_COUNT)));
            Set<Long> zlipPostIDs = zlipPreviewItems.stream().map(ZlipItem::getPostID).collect(Collectors.toSet());
            String.valueOf(mZlipsPool.size());
            zlipPreviewItems.size();
            mZlipsPool.removeIf(zlip -> zlipPostIDs.contains(zlip.getPostID()));
            String.valueOf(mZlipsPool.size());
            int zlipNotificationBadgeCount = ((MainActivity) getActivity()).mZlipNotificationBadgeCount;
            if (zlipPreviewItems.size() > 0 && isAdded() && getActivity() != null) {
                adapter.currentZlipPreviewPosition = 0;
                CandidateListZlipPreviewSectionItem zlipRootSectionItem = new CandidateListZlipPreviewSectionItem(
                        "zlip",
                        zlipPreviewItems,
                        zlipNotificationBadgeCount,
                        mCandidateHeader,
                        getActivity(),
                        this);
                // Counts the candidate rows on screen as last laid out, then clamps that number to
                // between 3 and 8. The result is how many new candidates come before the zlip row.
                // For example, five visible rows put the zlip row after the fifth new candidate,
                // and one visible row puts it after the third.
                int candidateHeaderPosition = adapter.getGlobalPositionOf(mCandidateHeader);
                int lastVisibleGlobalPosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
                int visibleCandidateItemCount = 0;
                for (int globalIndex = candidateHeaderPosition + 1; globalIndex <= lastVisibleGlobalPosition && globalIndex < adapter.getItemCount(); globalIndex++) {
                    if (adapter.getItem(globalIndex) instanceof CandidateListItem) {
                        visibleCandidateItemCount++;
                    }
                }
                int targetInterleavePosition = Math.max(3, Math.min(visibleCandidateItemCount, 8));
                int zlipInsertIndex = itemsToAdd.size();
                int candidateItemCounted = 0;
                for (int index = 0; index < itemsToAdd.size(); index++) {
                    AbstractFlexibleItem item = itemsToAdd.get(index);
                    if (item instanceof CandidateListItem) {
                        candidateItemCounted++;
                        if (candidateItemCounted >= targetInterleavePosition) {
                            zlipInsertIndex = index + 1;
                            break;
                        }
                    }
                }
                // When fewer new candidates exist than the target, the index stays at the end of
                // the list. The ad row goes just before the zlip row, which moves the zlip index
                // up by one.
                zlipInsertIndex = Math.max(0, Math.min(zlipInsertIndex, itemsToAdd.size()));
                if (itemToInsert != null) {
                    itemsToAdd.add(zlipInsertIndex, itemToInsert);
                    itemToInsert = null;
                    zlipInsertIndex++;
                }
                itemsToAdd.add(zlipInsertIndex, zlipRootSectionItem);
            }
        }

        // Without a zlip row, the ad goes after the third new row, or at the end of a shorter
        // list.
        if (itemToInsert != null) {
            itemsToAdd.add(Math.min(3, itemsToAdd.size()), itemToInsert);
        }

        adapter.addItems(adapter.getGlobalPositionOf(mCandidateHeader) + adapter.getSectionItems(mCandidateHeader).size() + 1, itemsToAdd);

        isRefreshingCandidates = false;

        // Only an empty batch during a tag search shows the no-results text with the tag filled
        // in.
        if (newCandidateList.isEmpty()) {
            if (hasSearchedTag()) {
                binding.candidateListNoResults.setText(String.format(getString(R.string.candidate_refresh_with_tags_no_results), mSearchedTag));
                binding.candidateListNoResults.setVisibility(View.VISIBLE);
            } else {
                binding.candidateListNoResults.setVisibility(View.GONE);
            }
        } else {
            binding.candidateListNoResults.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every ad row from the adapter and queues its ad for destroy. Fields are nulled so
     * the items no longer reference the ads.
     */
    private void removeAllNativeAdItemsAndDestroy() {
        List<CandidateListNativeAdItem> nativeAdItems = adapter.removeNativeAdsAndReturnItems();
        for (CandidateListNativeAdItem nativeAdItem : nativeAdItems) {
            if (nativeAdItem.nativeAd != null) {
                enqueueNativeAdDestroy(nativeAdItem.nativeAd);
                nativeAdItem.nativeAd = null;
            }
        }
    }

    /**
     * Kotlin function type callback handed to FlagBottomSheetDialogFragment. After a report it
     * either swaps in a new candidate at candidatePosition or removes the invitation row, and
     * returns Unit as that type requires.
     */
    private Unit replaceCandidateCallback(int candidatePosition, String replyInvitationID) {
        if (replyInvitationID == null) {
            replaceSingleCandidate(candidatePosition);
        } else {
            InvitationListItem invitationListItem = (InvitationListItem) adapter.getItemById(replyInvitationID);
            removeInvitation(invitationListItem, false);
        }

        return Unit.INSTANCE;
    }

    /**
     * Infinite scroll form of refreshCandidateList. With a view it fades out over 90 ms and does
     * the replacement in the end action. Without an attached fragment or binding it clears and
     * appends straight away.
     */
    private void replaceInfiniteScrollFeedWithFade() {
        if (isAdded() && binding != null) {
            final RecyclerView recyclerView = binding.searchCandidateRecyclerview;
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(this::replaceInfiniteScrollFeedWithFade);
                return;
            }
            recyclerView.stopScroll();
            recyclerView.animate().cancel();
            recyclerView.animate()
                    .alpha(0f)
                    .setDuration(90L)
                    .withEndAction(() -> {
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(() -> doReplaceInfiniteScrollFeedAndFadeIn(recyclerView));
                        } else {
                            doReplaceInfiniteScrollFeedAndFadeIn(recyclerView);
                        }
                    })
                    .start();
            return;
        }
        clearInfiniteScrollFeed();
        appendNextCandidateBatch();
    }

    /**
     * Swaps the row at itemPosition for the first pooled candidate. Positions at or below 0 are
     * ignored. When 16 or fewer remain, a fetch starts, but it returns later, so an empty pool
     * leaves the old row in place.
     */
    private void replaceSingleCandidate(int itemPosition) {
        if (itemPosition <= 0 || getContext() == null) {
            return;
        }
        if (mCandidatesPool.size() <= CANDIDATE_POOL_REMAINING_SIZE_TO_LOAD) {
            loadCandidateList(false);
            if (mCandidatesPool.size() == 0) {
                return;
            }
        }
        Candidate candidate = mCandidatesPool.get(0);
        mCandidatesPool.remove(candidate);
        String message = candidate.getMessage();
        if (mIsFaultLangAble) {
            message = WordFilterUtils.wordFilter(candidate.getMessage(), prefs.getString("selected_server_region", ServerRegion.ASIA.name()), getContext());
        }
        CandidateListItem item = new CandidateListItem(
                "" + candidate.getId(),
                message,
                candidate.getTags(),
                candidate.getGender(),
                candidate.getAddress(),
                candidate.getPremiumType(),
                mCandidateHeader,
                isDarkTheme,
                candidate.getState());
        item.setListener(CandidateListFragment.this);
        item.setRecentlyActive(candidate.isRecentlyActive());
        item.setAgeProfile(candidate.getAgeProfile());
        item.setNftProfile(candidate.getNftProfile());
        adapter.replaceAt(itemPosition, item);
    }

    /**
     * Starts a fresh exclude cycle. The list is cleared, start 0 lets the next request open a new
     * window, and the generation bump stops responses to earlier requests from adding ids.
     */
    private void resetInfiniteScrollExcludeCycle(String reason) {
        mCurrentCandidateIDList.clear();
        infiniteScrollExcludeCycleStartElapsed = 0;
        infiniteScrollExcludeCycleGeneration++;
        infiniteScrollExcludeCycleCallCount = 0;
    }

    /**
     * Restores rows saved by saveInvitingCandidateListItem so running invites survive view
     * recreation. Text that fails to parse is ignored. Restoring stops at the first row that is no
     * longer inviting. Each restored row adds one to normalInvitingCount, and the countdown
     * checker started afterwards corrects that count on its first tick. Rows go right after the
     * candidate header.
     */
    private void retrieveInvitingCandidateListItem() {
        String inviting = prefs.getString(TAG_CANDIDATE_INVITING, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<CandidateListItem>>() {
        }.getType();

        List<CandidateListItem> unArchivedList;
        try {
            unArchivedList = gson.fromJson(inviting, type);
        } catch (Exception e) {
            return;
        }

        List<AbstractFlexibleItem> list = new ArrayList<>();

        if (unArchivedList != null) {
            for (CandidateListItem item : unArchivedList) {
                if (CandidateListItem.isCandidateItemInviting(item)) {
                    item.setHeader(mCandidateHeader);
                    item.setListener(CandidateListFragment.this);
                    item.getId();
                    list.add(item);
                    addCandidateListItemInviteCount();
                } else {
                    break;
                }
            }
            startCandidateCountdownChecker();
        }

        adapter.addItems(adapter.getGlobalPositionOf(mCandidateHeader) + 1, list);
    }

    /**
     * Queues the pending ad and every reserved ad for destroy and empties both slots.
     */
    private void safeClearPendingNativeAd() {
        if (pendingNativeAd != null) {
            enqueueNativeAdDestroy(pendingNativeAd);
            pendingNativeAd = null;
        }
        while (!infiniteScrollNativeAdReserve.isEmpty()) {
            enqueueNativeAdDestroy(infiniteScrollNativeAdReserve.poll());
        }
    }

    /**
     * Immediate ad teardown for onStop and onDestroy. Icons on bound ad views are cleared first so
     * no view keeps drawing ad assets. Ad rows are then removed, animations are ended, and the
     * queue is flushed directly instead of waiting for the animator.
     */
    private void safeRemoveNativeAds() {
        if (binding == null) return;

        final RecyclerView recyclerView = binding.searchCandidateRecyclerview;

        recyclerView.stopScroll();

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof CandidateListNativeAdItem.CandidateListNativeAdViewHolder) {
                CandidateListNativeAdItem.CandidateListNativeAdViewHolder nativeHolder =
                        (CandidateListNativeAdItem.CandidateListNativeAdViewHolder) holder;
                if (nativeHolder.nativeAdIcon != null) {
                    nativeHolder.nativeAdIcon.setImageDrawable(null);
                }
                if (nativeHolder.nativeAdView != null) {
                    nativeHolder.nativeAdView.setIconView(null);
                }
            }
        }

        List<CandidateListNativeAdItem> nativeAdItems = adapter.removeNativeAdsAndReturnItems();
        for (CandidateListNativeAdItem nativeAdItem : nativeAdItems) {
            if (nativeAdItem.nativeAd != null) {
                enqueueNativeAdDestroy(nativeAdItem.nativeAd);
                nativeAdItem.nativeAd = null;
            }
        }

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.endAnimations();
        }

        flushPendingNativeAds();
    }

    /**
     * Saves the rows with a running invite as Gson JSON in preferences, for
     * retrieveInvitingCandidateListItem to restore.
     */
    private void saveInvitingCandidateListItem() {
        List<CandidateListItem> invitingCandidateList = new ArrayList<>();
        Stream.of(adapter.getSectionItems(mCandidateHeader))
                .filter(sectionItem -> {
                    if (sectionItem instanceof CandidateListItem) {
                        return CandidateListItem.isCandidateItemInviting((CandidateListItem) sectionItem);
                    } else {
                        return false;
                    }})
                .forEach(sectionItem -> invitingCandidateList.add((CandidateListItem) sectionItem));

        String serializedCandidateItemList = new Gson().toJson(invitingCandidateList);
        prefs.edit().putString(TAG_CANDIDATE_INVITING, serializedCandidateItemList).apply();
    }

    private void scrollInfiniteScrollFeedToTop() {
        if (!isAdded() || binding == null) { return; }
        RecyclerView recyclerView = binding.searchCandidateRecyclerview;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * True only on the normal plan with no ad pending or loading. It also needs either the
     * remote-config interval to have passed since the last request (or no request yet), or a
     * refresh count of 0 or at least the remote minimum. For example, with a 60 s interval and
     * minimum 3, a request 30 s ago with count 2 gives false, and count 3 gives true.
     */
    private boolean shouldRequestNativeAd() {
        if (!isAdded() || getActivity() == null) return false;

        if (((MainActivity) getActivity()).getPremiumType() != SubscriptionFragment.PremiumType.normal) {
            return false;
        }

        if (pendingNativeAd == null && !isLoadingNativeAd) {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            int minIntervalSec = (int) firebaseRemoteConfig.getLong("candidate_list_native_ad_refresh_sec_interval");
            int minRefreshCount = (int) firebaseRemoteConfig.getLong("min_candidate_refresh_count_to_get_native_ad");
            int requestIntervalCheck = mDtLatestRequestNativeAdTime == null || mDtLatestRequestNativeAdTime.plusSeconds(minIntervalSec).isBeforeNow() ? 1 : 0;
            int refreshCountCheck = (candidateRefreshCount == 0 || candidateRefreshCount >= minRefreshCount) ? 1 : 0;
            return requestIntervalCheck != 0 || refreshCountCheck != 0;
        }

        return false;
    }
    /**
     * Acknowledging the gift marks the super invite send tutorial done and clears the flag, so
     * sendSuperInvite does not show this dialog again.
     */
    private void showFreeSuperInviteBottomSheetDialog() {
        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        dialog.title(getString(R.string.tutorial_super_invite_free_title))
                .body(getString(R.string.tutorial_super_invite_free_content))
                .positiveButton(getString(R.string.btn_okay), R.drawable.btn_purple_gradient_rounded_ripple, dialogFragment -> {
                    shouldShowWelcomeGiftSuperInviteDialog = false;
                    prefs.edit().putBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true).apply();
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("tutorial_super_invite_send_done", new Bundle());
                    return null;
                });
        dialog.setAnimationIntroRes(R.raw.super_invite_intro);
        dialog.setAnimationLoopRes(R.raw.super_invite_loop);
        dialog.show(getActivity().getSupportFragmentManager(), "tutorial_super_invite_free");
    }

    /**
     * Shown for a candidate in state 1 instead of a normal invite. Its only action sends a super
     * invite.
     */
    private void showInviteUnavailableUserDialog(int position, long candidateID) {
        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();

        dialog.title(getString(R.string.candidate_invite_unavailable_title));
        dialog.body(getString(R.string.candidate_invite_unavailable_content));
        dialog.positiveButton(getString(R.string.candidate_super_invite_intro_dialog_send_super_btn), R.drawable.btn_purple_gradient_rounded_ripple, dialogFragment -> {
            sendSuperInvite(candidateID, position);
            return null;
        });

        dialog.negativeButton(getString(R.string.btn_cancel), null);

        dialog.setCancelable(true);

        dialog.show(getActivity().getSupportFragmentManager(), "unavailable_cta");
    }

    /**
     * Either the OK button or any dismissal marks the hint as done, so it appears at most once.
     */
    private void showMultipleSuperInviteDialog() {
        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        dialog.title(getString(R.string.dialog_do_you_know_title))
                .body(getString(R.string.dialog_multiple_super_invite_desc))
                .positiveButton(getString(R.string.btn_okay), R.drawable.btn_purple_gradient_rounded_ripple, dialogFragment -> {
                    prefs.edit().putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).apply();
                    return null;
                }).addOnDismissListeners(dialogFragment -> {
                    prefs.edit().putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).apply();
                    return null;
        });
        dialog.setAnimationIntroRes(R.raw.super_invite_intro);
        dialog.setAnimationLoopRes(R.raw.super_invite_loop);
        dialog.show(getActivity().getSupportFragmentManager(), "tutorial_multiple_super_invite");
    }

    /**
     * Raises the snackbar above the floating drawer when it is showing, then shows it.
     */
    private void showSnackbar(Snackbar snackbar) {
        if (floatingInvitationManager != null) {
            floatingInvitationManager.raiseSnackbarAboveDrawerIfShowing(snackbar);
        }
        snackbar.show();
    }

    /**
     * Offers a super invite in place of the normal invite just tapped, with one of two texts
     * picked at random. The normal button calls onItemClick again. By then the caller has stored a
     * fresh LAST_SUPER_INVITE_SENT_TIME, so the one-day check fails and the normal invite goes
     * through. The dialog cannot be cancelled, and the button that was pressed is logged when it
     * closes.
     */
    private void showSuperInviteCtaBottomSheetDialog(View v, int position, long candidateID) {
        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();

        if (new Random().nextInt(2) == 0) {
            dialog.title(getString(R.string.candidate_super_invite_intro_dialog_title_option_3));
            dialog.body(getString(R.string.candidate_super_invite_intro_dialog_description_1_option_3));
        } else {
            dialog.title(getString(R.string.candidate_super_invite_intro_dialog_title_option_2));
            dialog.body(getString(R.string.candidate_super_invite_intro_dialog_description_1_option_2));
        }
        Bundle bundle = new Bundle();
        dialog.setAnimationIntroRes(R.raw.super_invite_intro);
        dialog.setAnimationLoopRes(R.raw.super_invite_loop);
        dialog.positiveButton(getString(R.string.candidate_super_invite_intro_dialog_send_super_btn), R.drawable.btn_purple_gradient_rounded_ripple, dialogFragment -> {
            sendSuperInvite(candidateID, position);
            bundle.putString("invitation_type", "super");
            return null;
        });
        dialog.negativeButton(getString(R.string.candidate_super_invite_intro_dialog_send_normal_btn), dialogFragment -> {
            onItemClick(v, position);
            bundle.putString("invitation_type", "normal");
            return null;
        });
        dialog.addOnDismissListeners(dialogFragment -> {
            if (isAdded()) {
                FirebaseAnalytics.getInstance(requireActivity()).logEvent("super_invite_guide", bundle);
            }
            return null;
        });
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "super_invite_reminder_cta");

    }

    /**
     * Indefinite tutorial snackbar. Any dismissal marks the normal accept tutorial done and logs
     * it. The two methods below do the same for their own tutorials.
     */
    private void showTutorialAcceptInvitationBottomSheetDialog() {
        Snackbar snackbar = SnackBarUtils.createPrimaryColorSnackbar(getSnackbarAnchorView(), getString(R.string.tutorial_invitation_accept_content), Snackbar.LENGTH_INDEFINITE);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                prefs.edit().putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true).apply();
                FirebaseAnalytics.getInstance(getActivity()).logEvent("tutorial_normal_invite_accept_done", new Bundle());
            }
        });
        showSnackbar(snackbar);
    }

    private void showTutorialAcceptSuperInviteBottomSheetDialog() {
        Snackbar snackbar = SnackBarUtils.createPrimaryColorSnackbar(getSnackbarAnchorView(), getString(R.string.tutorial_super_invite_accept_content), Snackbar.LENGTH_INDEFINITE);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                prefs.edit().putBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", true).apply();
                FirebaseAnalytics.getInstance(getActivity()).logEvent("tutorial_super_invite_accept_done", new Bundle());
            }
        });
        showSnackbar(snackbar);
    }

    private void showTutorialSendInvitationBottomSheetDialog() {
        Snackbar snackbar = SnackBarUtils.createPrimaryColorSnackbar(getSnackbarAnchorView(), getString(R.string.tutorial_invitation_send_content), Snackbar.LENGTH_INDEFINITE);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                prefs.edit().putBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", true).apply();
                FirebaseAnalytics.getInstance(getActivity()).logEvent("tutorial_normal_invite_send_done", new Bundle());
            }
        });
        showSnackbar(snackbar);
    }

    /**
     * Informational only: the OK button has no listener.
     */
    private void showTutorialSendSuperInviteBottomSheetDialog() {
        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        dialog.title(getString(R.string.tutorial_super_invite_send_title))
                .body(getString(R.string.tutorial_super_invite_send_content))
                .positiveButton(getString(R.string.btn_okay), R.drawable.btn_purple_gradient_rounded_ripple, null);
        dialog.setAnimationIntroRes(R.raw.super_invite_intro);
        dialog.setAnimationLoopRes(R.raw.super_invite_loop);
        dialog.show(getActivity().getSupportFragmentManager(), "tutorial_super_invite_send");
    }

    /**
     * Stores the conversation with its users before asking the activity to open it, so the
     * conversation screen can load it from storage.
     */
    private void startConversation(Conversation conversation, FragmentActivity activity) {
        ObjectBox.persistConversationWithUsers(conversation);
        ((MainActivity) activity).transitToConversation(conversation.getId());
    }

    /**
     * Restarts the infinite scroll ad and zlip counters. When a full reset is pending the feed is
     * replaced, and otherwise the next batch is appended. Called when a refresh load returns,
     * whether it succeeded or failed.
     */
    private void startInfiniteScrollFeed() {
        infiniteScrollCandidatesSinceLastNativeAd = 0;
        infiniteScrollNextNativeAdThreshold = INFINITE_SCROLL_FIRST_NATIVE_AD_INDEX;
        debugNativeAdAbsoluteCandidateCount = 0;
        infiniteScrollCandidatesSinceLastZlipPreview = 0;
        infiniteScrollNextZlipPreviewThreshold = INFINITE_SCROLL_FIRST_ZLIP_PREVIEW_INDEX;
        if (infiniteScrollPendingFullFeedReset) {
            infiniteScrollPendingFullFeedReset = false;
            replaceInfiniteScrollFeedWithFade();
            return;
        }
        appendNextCandidateBatch();
    }

    /**
     * Row button path. The button is disabled while the request runs and enabled again only on
     * failure. The row id string is the invitation id.
     */
    @Override
    public void acceptInvitation(InvitationListItem invitationListItem) {
        acceptInvitationById(Long.parseLong(invitationListItem.id),
                invitationListItem.getInvitationType(),
                invitationListItem.getTimeRemain(),
                invitationListItem.isTutorial(),
                () -> {
                    if (invitationListItem.invitationViewHolder != null) {
                        invitationListItem.invitationViewHolder.setButtonState(Boolean.FALSE);
                    }
                },
                () -> {
                    if (invitationListItem.invitationViewHolder != null) {
                        invitationListItem.invitationViewHolder.setButtonState(Boolean.TRUE);
                    }
                });
    }

    @Override
    public void addCandidateListItemInviteCount() {
        normalInvitingCount++;
    }

    @Override
    public void addSearchListItemSuperInviteInvitationCount() {
        superInviteInvitingCount++;
    }

    @Override
    public void blockCandidate(Long candidateID, String invitationID) {
        if (candidateID == -1) {
            return;
        }

        ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        dialog.positiveButton(getString(R.string.btn_block), dialogFragment -> {
                    dialogFragment.clearPositiveListeners();
                    blockUser(candidateID, invitationID);
                    return null;
                })
                .negativeButton(getString(R.string.btn_cancel), null)
                .title(getString(R.string.conversation_block_dialog_title))
                .body(getString(R.string.conversation_block_dialog_content));

        dialog.show(requireActivity().getSupportFragmentManager(), "block");
    }


    /**
     * Stops the countdown on the candidate row with this id. Rows whose view holder is not bound
     * are skipped.
     */
    public void disposeItemCountDown(String invitationID) {
        if (adapter != null) {
            CandidateListItem item = (CandidateListItem) adapter.getItemById(invitationID);
            if (item != null && item.candidateViewHolder != null) {
                item.disposeCountDown();
            }
        }
    }

    @Override
    public void markPrivilegeTutorialDone() {
        prefs.edit().putBoolean("IS_PRIVILEGE_UNAVAILABLE_TUTORIAL_DONE", true).apply();
        adapter.setShouldTriggerPrivilegeTutorial(false);
    }

    @Override
    public void minusSearchListItemInviteCount() {
        if (normalInvitingCount > 0) {
            normalInvitingCount--;
        }
    }

    @Override
    public void minusSearchListItemSuperInviteInvitationCount() {
        superInviteInvitingCount--;
    }

    /**
     * Tutorial invitations first run the tutorial follow-up and are deleted from the box.
     * acceptInvitationById then returns early for them, so no reply is sent.
     */
    @Override
    public void onAcceptInvitation(long iid, int invitationType, int remainingTime, boolean isTutorial) {
        if (isTutorial) {
            handleTutorialInvitationAccepted(invitationType);

            if (mInvitationBox != null) {
                Invitation invitation = mInvitationBox.query(Invitation_.iid.equal(iid)).build().findFirst();
                if (invitation != null) {
                    mInvitationBox.remove(invitation.getIid());
                }
            }
        }
        acceptInvitationById(iid, invitationType, remainingTime, isTutorial, null, null);
    }

    /**
     * Only affects rows built afterwards. Rows already shown keep their text.
     */
    public void onChangeFaultLanguageConfig(boolean isChecked) {
        mIsFaultLangAble = isChecked;
    }

    @Override
    public void onClickBlockZlipUser(int position, int previewPosition) {
    }

    @Override
    public void onClickHideZlip(long postID, int position, int previewPosition) {
        MainActivity activity = (MainActivity) requireActivity();
        activity.hideZlip(postID, position, previewPosition, this);
    }

    @Override
    public void onClickMuteZlip(long postID, int position, int previewPosition) {
    }

    @Override
    public void onClickReportZlip(long postID, int position, int previewPosition) {
        MainActivity activity = (MainActivity) requireActivity();
        activity.reportZlip(postID, position, binding.getRoot());
    }

    @Override
    public void onClickShare(String shareContent) {

    }

    @Override
    public void onClickToolbarButton(int id) {
        // R.id constants are compared in a switch, which needs them to be compile-time constants.
        switch (id) {
            case (R.id.btn_clear_tag):
                // The tag is cleared even when a rebuild is running. Only the reload waits for the
                // next refresh.
                mSearchedTag = null;
                if (isRefreshingCandidates || !isAdded()) {
                    return;
                }
                // The old pool holds tagged results, so it is dropped and a refresh load replaces
                // the feed.
                mCandidatesPool = new ArrayList<>();
                if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                    infiniteScrollPendingFullFeedReset = true;
                }
                loadCandidateList(true);
                return;
            case (R.id.action_search):
                if (!isAdded()) {
                    return;
                }
                Fragment fragment = new CandidateSearchTagFragment();
                // The result listener is tied to this fragment's lifecycle. The search screen is
                // added on top with a back-stack entry, and its result reloads the feed with the
                // new tag and an emptied exclude list.
                getParentFragmentManager().setFragmentResultListener("SEARCH_RESULT", this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                        if (s.equals("SEARCH_RESULT")) {
                            mSearchedTag = bundle.getString("SEARCHED_TAG_KEY");
                            mCurrentCandidateIDList.clear();
                            if (!(mSearchedTag != null && mSearchedTag.length() > 0)) {
                                ((MainActivity) getActivity()).clearSearchedTag();
                            } else {
                                ((MainActivity) getActivity()).setSearchedTag(mSearchedTag);
                            }
                            mCandidatesPool = new ArrayList<>();
                            if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                                infiniteScrollPendingFullFeedReset = true;
                            }
                            loadCandidateList(true);
                        }
                    }
                });
                Bundle bundle = new Bundle();
                if (hasSearchedTag()) bundle.putString("SEARCHED_TAG_EXTRA", mSearchedTag);
                fragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().add(R.id.main_root, fragment, "FRAGMENT_CANDIDATE_SEARCH_TAG").addToBackStack("FRAGMENT_CANDIDATE_SEARCH_TAG").commit();
                return;
            case (R.id.action_refresh):
                if (isRefreshingCandidates || !isAdded()) {
                    return;
                }
                onClickRefresh();
                String with_tags = hasSearchedTag() ? "true" : "false";
                Bundle bundle1 = new Bundle();
                bundle1.putString("with_tags", with_tags);
                bundle1.putString("gesture", "click");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("on_refresh", bundle1);
        }
    }

    /**
     * Removes a hidden zlip from whichever preview row shows it. previewPosition is used as the
     * index into that row's list, and -1 means no preview position.
     */
    @Override
    public void onConfirmHideZlip(long postID, int position, int previewPosition) {
        if (previewPosition == -1) {
            return;
        }
        ZlipPreviewAdapter previewAdapter = findZlipPreviewAdapterContainingPost(postID);
        if (previewAdapter != null) {
            previewAdapter.getZlipPreviewList().remove(previewPosition);
            previewAdapter.notifyItemRemoved(previewPosition);
        }
    }

    /**
     * Applies the profile's unavailable-visibility setting and empties the pool, then loads more
     * without rebuilding. The new candidates appear on the next refresh.
     */
    public void onConfirmProfile(UserProfile profile) {
        mCandidatesPool = new ArrayList<>();
        adapter.setUnavailableVisibilityEnabled(profile.isUnavailableVisible() == 1);
        loadCandidateList(false);
    }

    /**
     * Builds the adapter, preferences and API clients once per fragment, so they survive view
     * recreation. Remote config sets the infinite scroll thresholds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new CandidateListAdapter(new ArrayList<>(), this);
        adapter.setDisplayHeadersAtStartUp(false);
        adapter.setHeadersShown(true);
        adapter.setCandidateListFragmentDelegate(CandidateListFragment.this);
        adapter.setUserPremiumType(((MainActivity) getActivity()).getPremiumType());

        prefs = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        isDarkTheme = prefs.getBoolean("pref_dark_theme", false);
        String region = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
        api = new Fetch(region).getRetrofit().create(FetchAPI.class);
        zlipApi = ZlipFetch.INSTANCE.getRetrofit().create(ZlipFetchAPI.class);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        INFINITE_SCROLL_LOAD_THRESHOLD = (int) config.getLong("candidate_feed_infinite_scroll_fetch_threshold");
        INFINITE_SCROLL_EXCLUDE_LIST_RESET_THRESHOLD = (int) config.getLong("candidate_feed_exclude_list_threshold");
        // The intervals have floors. For example, a remote ad interval of 5 becomes 8, while 12
        // stays 12. The zlip interval is floored at 20 the same way.
        infiniteScrollNativeAdInterval = Math.max(8, (int) config.getLong("candidate_feed_infinite_scroll_native_ad_interval"));
        infiniteScrollZlipPreviewInterval = Math.max(20, (int) config.getLong("candidate_feed_infinite_scroll_zlip_preview_interval"));
        shouldShowWelcomeGiftSuperInviteDialog = !prefs.getBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true);

        mIsFaultLangAble = prefs.getBoolean("pref_fault_lang", true);

        // The privilege tutorial is enabled for silver or higher plans, compared by their integer
        // values, until it has been marked done.
        boolean isSilverOrAbove = ((MainActivity) getActivity()).getPremiumType().getValue() >= SubscriptionFragment.PremiumType.silver.getValue();
        boolean isPrivilegeTutorialDone = prefs.getBoolean("IS_PRIVILEGE_UNAVAILABLE_TUTORIAL_DONE", false);
        adapter.setShouldTriggerPrivilegeTutorial(isSilverOrAbove && !isPrivilegeTutorialDone);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentCandidateListBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.searchCandidateRecyclerview.setLayoutManager(layoutManager);
        // No item animator by default, so bulk swaps do not animate.
        binding.searchCandidateRecyclerview.setItemAnimator(null);
        binding.searchCandidateRecyclerview.setAdapter(adapter);
        binding.searchCandidateRecyclerview.setAlpha(1f);

        CandidateListAdapter.ItemComparatorByGroup defaultComparator = new CandidateListAdapter.ItemComparatorByGroup();
        adapter.addSection(mCandidateHeader, defaultComparator);
        adapter.addSection(mInvitationHeader, defaultComparator);
        adapter.addSection(mSuperInvitationHeader, defaultComparator);

        candidateFeedMode = FeatureFlags.resolveCandidateFeedMode();
        isInfiniteScrollEnabled = candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL;

        if (isInfiniteScrollEnabled) {
            initializeInfiniteScroll();
            floatingInvitationManager = new FloatingInvitationManager(binding.candidateListRoot, this);
            ensureInfiniteScrollNativeAdsLoading(getActivity() != null
                    && ((MainActivity) getActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal);
        }

        initializeSwipeToRefresh(binding.getRoot());

        retrieveInvitingCandidateListItem();
        fetchZlipList();
        loadCandidateList(true);

        // The tutorial invitation is created three seconds after the view, on the main looper.
        if (prefs.getBoolean("IS_NEW_REGISTRATION", false)) {
            if (!prefs.getBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createTutorialInvitation(false);
                    }
                }, 3000);
            }
        }

        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL
                && prefs.getBoolean("IS_NEW_REGISTRATION", false)
                && prefs.getBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::maybeShowInfiniteScrollSuperInviteTutorial,
                    3000);
        }

        // newly registered user who has not finished the super invite accept or send tutorial
        if ((!prefs.getBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", true)
                || !prefs.getBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true))
                && prefs.getBoolean("IS_NEW_REGISTRATION", false) && inviteAfterFirstInstall == -1) {
            // Resetting LAST_SUPER_INVITE_SENT_TIME to 0 makes the one-day check in onItemClick
            // pass at once. inviteAfterFirstInstall = 0 starts counting normal invites.
            if (!prefs.getBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true)) {
                prefs.edit().putLong(LAST_SUPER_INVITE_SENT_TIME, 0).apply();
            }
            inviteAfterFirstInstall = 0;
        }

        return binding.getRoot();
    }

    /**
     * Cancels invitation timers, tears down every ad, and releases the floating manager and its
     * views.
     */
    @Override
    public void onDestroy() {
        clearInvitationsTimer();
        super.onDestroy();

        safeRemoveNativeAds();
        safeClearPendingNativeAd();
        flushPendingNativeAds();
        if (floatingInvitationManager != null) {
            floatingInvitationManager.teardown();
            floatingInvitationManager = null;
        }
    }

    @Override
    public void onFragmentInvisible() {
    }

    @Override
    public void onFragmentVisible() {
    }

    /**
     * Normal invite path for a candidate row, also reached through sendNormalInvite and the super
     * invite prompt. Checks run in order: invite quota, chat limit, an invite already counting, an
     * unavailable candidate. A super invite prompt may be shown instead, at most once per day.
     * Otherwise the invite is counted, the 15 s countdown and checker start, and the request is
     * sent. Returning true marks the click as handled without an invite.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        int viewType = adapter.getItemViewType(position);
        if (viewType != R.layout.candidate_list_item) {
            return true;
        }
        CandidateListItem item = (CandidateListItem) adapter.getItem(position);
        if (item == null) return true;

        final CandidateViewHolder itemViewHolder = item.candidateViewHolder;

        if (itemViewHolder == null) {
            return true;
        }

        itemViewHolder.animInvite.setAnimation(R.raw.invite_animated);
        itemViewHolder.animInvite.playAnimation();

        int maxNormalInviting = ((MainActivity) getActivity()).getMaxNormalInvitation();
        if (normalInvitingCount >= maxNormalInviting) {
            // A maximum of 1 gets the general message. Higher maximums get the warning for
            // unlocked extra invites.
            if (maxNormalInviting == 1) { //normal scheme
                showSnackbar(SnackBarUtils.createGeneralSnackBar(getSnackbarAnchorView(), getString(R.string.candidate_invite_limit_exceed), Snackbar.LENGTH_SHORT));
            } else { //with two or more normal invites has been unlocked
                showSnackbar(SnackBarUtils.createWarningSnackBar(getSnackbarAnchorView(), R.string.candidate_invite_limit_2_or_more_exceed, false));
            }
            return true;
        }

        if (((MainActivity) getActivity()).isReachedChatLimits()) {
            ((MainActivity) getActivity()).showChatLimitAlertDialog();
            return true;
        }

        if (item.isCounting) {
            showSnackbar(SnackBarUtils.createWarningSnackBar(getSnackbarAnchorView(), R.string.candidate_inviting_same, false));
            return true;
        }

        if (item.getState() == 1) {
            showInviteUnavailableUserDialog(position, Long.parseLong(item.id));
            return true;
        }

        itemViewHolder.btnInvite.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_primary), PorterDuff.Mode.SRC_IN);
        Bundle bundle = new Bundle();
        bundle.putString("invitation_type", "normal");
        bundle.putString("counterpart_premium_type", SubscriptionFragment.PremiumType.Companion.fromInteger(item.getPremiumType()).name());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("on_invite", bundle);

        // as count once the user has sent the normal invite after the first install
        if ((inviteAfterFirstInstall >= 0) && (inviteAfterFirstInstall < 4)) {
            inviteAfterFirstInstall++;
        }
        // Runs only when the last prompt or send is more than a day old and free or purchased
        // super invites remain.
        if (new DateTime(prefs.getLong(LAST_SUPER_INVITE_SENT_TIME, 0), DateTimeZone.UTC).plusDays(1).isBeforeNow() && (((MainActivity) getActivity()).getSuperInviteRemainingIap() > 0 || ((MainActivity) getActivity()).getSuperInviteRemainingFree() > 0)) {
            // At -1 (not counting since install) the generic prompt replaces this invite. The time
            // is stored so the prompt's normal button then passes through.
            if (inviteAfterFirstInstall == -1) {
                showSuperInviteCtaBottomSheetDialog(view, position, Long.parseLong(item.id));
                prefs.edit().putLong(LAST_SUPER_INVITE_SENT_TIME, (new Date().getTime())).apply();
                return true;
            }

            if (inviteAfterFirstInstall == 4 && !prefs.getBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true)) {
                showTutorialSendSuperInviteBottomSheetDialog();
                shouldShowWelcomeGiftSuperInviteDialog = true;
                prefs.edit().putLong(LAST_SUPER_INVITE_SENT_TIME, (new Date().getTime())).apply();
                return true;
            }
        }
        if (inviteAfterFirstInstall == 1 && !prefs.getBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", true)) {
            showTutorialSendInvitationBottomSheetDialog();
        }

        itemViewHolder.invitationType = Invitation.InvitationType.NORMAL.getValue();
        addCandidateListItemInviteCount();
        item.setLastInviteTime(new Date());
        item.setInvitationType(Invitation.InvitationType.NORMAL.getValue());

        FetchCallbackWrapper<Response<InviteResponse>> wrapper = new FetchCallbackWrapper<Response<InviteResponse>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<InviteResponse> t) {
                if (t.body() == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("response nil"));
                }
            }

            @Override
            protected void onFail(ErrorResponse response) {
                if (!(response.getLocalThrowable() instanceof JsonSyntaxException)) {
                    FirebaseCrashlytics.getInstance().recordException(response.getLocalThrowable());
                }
            }
        };
        item.setCountDown(NORMAL_INVITE_DURATION);
        item.countDown(true);

        mDisposables.add(wrapper);

        startCandidateCountdownChecker();
        // 2 marks an invite sent during a tag search and 1 one without.
        int with_tags = hasSearchedTag() ? 2 : 1;
        api.invite(new InvitationTarget(Long.parseLong(item.id), Invitation.InvitationType.NORMAL.getValue(), with_tags))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper);

        return false;
    }

    @Override
    public void onMoreOptions(Long candidateID, String invitationID) {
        openCandidateMoreOptionsDialog(candidateID, invitationID);
    }

    /**
     * Clears the rebuild guard and, in infinite scroll, records when the pause began for the idle
     * check in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRefreshingCandidates = false;
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
            infiniteScrollPausedAtElapsed = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Marks the privilege tutorial done and starts the unblur animation on every visible candidate
     * row still waiting for it.
     */
    @Override
    public void onPrivilegeTutorialItemClicked(CandidateViewHolder candidateViewHolder) {
        markPrivilegeTutorialDone();

        RecyclerView rv = binding.searchCandidateRecyclerview;
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
            if (vh instanceof CandidateViewHolder && ((CandidateViewHolder) vh).privilegeTutorialPending) {
                ((CandidateViewHolder) vh).startPrivilegeTutorialUnblurAnimation(false);
            }
        }
    }

    /**
     * Stops the countdown of the row stored under inviting_invitation_id. Then, unless cid is -1,
     * opens the stored conversation with that id.
     */
    @Override
    public void onReceiveBroadcastInviteReply(Integer cid) {
        SharedPreferences prefs = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String offlineInvitingInvitationID = prefs.getString("inviting_invitation_id", null);
        CandidateListItem item = (CandidateListItem) adapter.getItemById(offlineInvitingInvitationID);
        if (item != null) {
            item.disposeCountDown();
        }

        if (cid != -1) {
            startConversation(mConversationBox.query(Conversation_.id.equal(cid)).build().findFirst(), getActivity());
        }
    }

    @Override
    public void onReceiveRemoteChat(Integer cid) {
    }

    /**
     * Handles socket messages while this screen is active. receive_invite is passed to
     * RealmUtils.createInvitationToRealm. reply_invite with status 1 carries a conversation. For
     * replyType 1 the conversation is stored and an alert banner opens it when tapped, and
     * otherwise the inviter's countdown stops and the conversation opens at once. Status 2 stops
     * the countdown for the receiver's id. Other types and statuses are ignored.
     */
    @Override
    public void onReceiveRemoteNotification(final ServerMessage serverMessage, final FragmentActivity activity) {
        Objects.toString(serverMessage.getMessage().getType());
        HeadlineMessage.Type type = serverMessage.getMessage().getType();
        switch (type) {
            case receive_invite:
                RealmUtils.createInvitationToRealm(serverMessage);
                break;
            case reply_invite:
                HeadlineReplyInvite headline = (HeadlineReplyInvite) serverMessage.getMessage();
                switch (headline.getStatus()) {
                    case 1:
                        Conversation conversation = headline.getConversation();
                        conversation.init();
                        if (headline.getReplyType().intValue() == 1) {
                            ObjectBox.persistConversationWithUsers(conversation);
                            if (getActivity() != null) {
                                Alerter alerter = AlerterUtils.Companion
                                        .createAcceptedInvitationAlerter(getActivity(),
                                                headline.getInvitationType(), headline.getReplyType(), conversation.getChosenMessage());
                                alerter.setOnClickListener(v -> {
                                    Bundle bundle = new Bundle();

                                    if (headline.getInvitationType().intValue() == 0) {
                                        bundle.putString("invitation_type", "normal");
                                    } else {
                                        bundle.putString("invitation_type", "super");
                                    }
                                    bundle.putString("notification_type", "past_invitation_reply");
                                    FirebaseAnalytics.getInstance(getActivity()).logEvent("tap_notification", bundle);
                                    ((MainActivity) getActivity()).transitToConversation(conversation.getId());
                                    Alerter.hide();
                                });
                                alerter.show();
                            }
                        } else {
                            disposeItemCountDown(conversation.getChosen().getCid().toString());
                            FirebaseCrashlytics.getInstance().log("Received reply_invite in Candidate List Fragment");
                            startConversation(conversation, activity);
                        }
                        break;

                    case 2:
                        disposeItemCountDown(headline.getReceiver().getId().toString());
                        break;
                }
                break;
        }
    }

    /**
     * Logs a screen view and, in infinite scroll, refreshes the feed if the pause lasted past the
     * idle threshold.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CandidateList");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
            maybeResetInfiniteScrollFeedAfterIdle();
        }
    }

    /**
     * Recreates the disposables if onStop disposed them, then opens the boxes and resubscribes.
     * These steps must run in this order, because the subscription uses mInvitationBox.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
        mInvitationBox = ObjectBox.get().boxFor(Invitation.class);
        mConversationBox = ObjectBox.get().boxFor(Conversation.class);
        addInvitationsChangeListener();
    }

    /**
     * Saves running invites, stops the invitation subscription and disposes all requests. The load
     * flags are cleared because disposed requests never call back to clear them, which would
     * otherwise block later loads.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveInvitingCandidateListItem();
        if (mInvitationSubscription != null) {
            mInvitationSubscription.cancel();
            mInvitationSubscription = null;
        }

        mDisposables.dispose();
        isLoadingMoreCandidates = false;
        isLoadingMoreZlips = false;

        safeRemoveNativeAds();
        safeClearPendingNativeAd();
        flushPendingNativeAds();
    }

    /**
     * Any touch while a swiped row is open closes it and consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (candidateViewHolder != null) {
            closeSwipeListItem();
            return true;
        }
        return false;
    }

    @Override
    public void onVoteOnPoll(int selectedVoteOption, @NonNull String commentID, @NonNull String postID) {
    }

    @Override
    public void onZlipCtaClicked() {
    }

    @Override
    public void onZlipItemClicked(int position, @NonNull ZlipItem zlip) {
        zlip.getPostID();
        MainActivity activity = (MainActivity) requireActivity();
        activity.openZlipFragment(zlip);
    }

    /**
     * Opens the zlip options sheet with this fragment as its listener, so hide and report come
     * back to the methods above.
     */
    @Override
    public void onZlipItemMoreClicked(int position, @NonNull ZlipItem zlip) {
        ZlipMoreOptionsBottomSheetDialog dlg = ZlipMoreOptionsBottomSheetDialog
                .Companion.newInstance(zlip.getPostID(), zlip.getCommentID(), zlip.getUserID(), "CANDIDATE_LIST_FRAGMENT", position, zlip.getUserMute(), false);
        dlg.listener = this;
        dlg.show(requireActivity().getSupportFragmentManager(), "ZLIP_MORE_OPTIONS_BOTTOM_SHEET");
    }

    @Override
    public void onZlipItemReplyButtonClicked(int position, @NonNull ZlipItem zlip) {
    }

    @Override
    public void onZlipItemUsernameClicked(int position) {
    }

    @Override
    public void onZlipItemVoted(int position, @NonNull ZlipItem zlip, @Nullable Integer vote) {
    }

    @Override
    public void openCandidateMoreOptionsDialog(Long candidateID, String invitationID) {
        // The last argument tells the sheet whether the candidate's row has an NFT to show.
        CandidateListOptionsBottomSheetDialogFragment dialog = CandidateListOptionsBottomSheetDialogFragment.Companion.newInstance(candidateID, invitationID, candidateNftProfile(candidateID) != null);
        dialog.setCandidateCellDelegate(this);
        dialog.show(requireActivity().getSupportFragmentManager(), "CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG");
    }

    /**
     * Only infinite scroll has a floating invitation drawer. In the legacy mode this does nothing.
     */
    public void openInvitationDrawerIfAvailable() {
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL && floatingInvitationManager != null) {
            floatingInvitationManager.showDrawerIfAvailable();
        }
    }

    /**
     * Replaces one candidate row, using the pool when it has any candidate. Otherwise it asks the
     * server for a single candidate outside the exclude list. On failure the row is removed, and a
     * tag search with no candidate rows left shows the no-results text.
     */
    @Override
    public void refreshSingleCandidate(final int position) {
        if (position <= 0) {
            return;
        }

        if (mCandidatesPool.size() > 0) {
            replaceSingleCandidate(position);
            return;
        }

        List<String> logErrorOfFail = new ArrayList<>();
        logErrorOfFail.add("no_available_candidate");
        FetchCallbackWrapper<Response<Candidate>> wrapper = new FetchCallbackWrapper<Response<Candidate>>(logErrorOfFail, MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<Candidate> t) {
                if (t.body() != null && mCandidatesPool.size() == 0) {
                    mCandidatesPool.add(t.body());
                }

                replaceSingleCandidate(position);
            }

            @Override
            protected void onFail(ErrorResponse response) {

                adapter.removeItem(position);

                String.format("Error, Message: %s", response.getMessage());

                if (adapter.getItemCountOfTypes(R.layout.candidate_list_item) == 0 && hasSearchedTag()) {
                    binding.candidateListNoResults.setText(String.format(getString(R.string.candidate_refresh_with_tags_no_results), mSearchedTag));
                    binding.candidateListNoResults.setVisibility(View.VISIBLE);
                }
            }
        };
        mDisposables.add(wrapper);
        api.randomSingle(getSearchedTagList(), mCurrentCandidateIDList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper);
    }

    @Override
    public void registerSwipeListItem(CandidateViewHolder itemViewHolder) {
        this.candidateViewHolder = itemViewHolder;
    }

    /**
     * Sends a reject reply for one invitation. In infinite scroll the floating manager handles it
     * first, and when it returns true, or there is no manager, no reply is sent. In the legacy
     * mode tutorial rows are never rejected, and other rows are removed before the reply goes out.
     */
    @Override
    public void rejectInvitation(String iid) {
        if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
            if (floatingInvitationManager == null || floatingInvitationManager.rejectInvitation(Long.parseLong(iid))) {
                return;
            }
        } else {
            InvitationListItem invitationListItem = (InvitationListItem) adapter.getItemById(iid);
            if (invitationListItem != null && invitationListItem.isTutorial()) {
                return;
            }
            removeInvitation((InvitationListItem) adapter.getItemById(iid), false);
        }

        FetchCallbackWrapper<Response<InvitationReplyResponse>> wrapper = new FetchCallbackWrapper<Response<InvitationReplyResponse>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<InvitationReplyResponse> t) {
            }

            @Override
            protected void onFail(ErrorResponse response) {
            }
        };
        InvitationReply target = new InvitationReply(Long.parseLong(iid), InvitationReply.State.reject, InvitationReply.ReplyType.normal);
        api.reply(target)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper);
    }

    /**
     * Deletes the invitation from the box, then removes its row on the UI thread. Invitations not
     * in the box return at once, which keeps a second call for the same row from doing anything. A
     * tutorial row continues the tutorial. Any other row, except the one with id "1", adds one to
     * the activity's past invitation count.
     */
    @Override
    public void removeInvitation(InvitationListItem invitationListItem, boolean multipleSelectionMode) {
        if (mInvitationBox == null || invitationListItem == null) return;
        Invitation invitation = mInvitationBox.query(Invitation_.iid.equal(Long.parseLong(invitationListItem.id))).build().findFirst();
        if (invitation == null) {
            return;
        }
        mInvitationBox.remove(invitation.getIid());

        final InvitationListItem finalInvitationListItem = invitationListItem;
        if (adapter.getGlobalPositionOf(invitationListItem) != -1 && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.removeItem(adapter.getGlobalPositionOf(finalInvitationListItem));
                if (mSearchedTag != null && mSearchedTag.trim().length() > 0) {
                    // During a tag search, emptying both the candidate and the normal invitation
                    // sections shows the no-results text.
                    if (adapter.getSectionItems(mCandidateHeader).size() == 0 &&
                            adapter.getSectionItems(mInvitationHeader).size() == 0) {
                        binding.candidateListNoResults.setVisibility(View.VISIBLE);
                    }
                }

                if (finalInvitationListItem.isTutorial()) {
                    handleTutorialInvitationAccepted(finalInvitationListItem.getInvitationType());
                    return;
                }
                if (getActivity() != null && !finalInvitationListItem.id.equals("1")) {
                    ((MainActivity) getActivity()).getViewPagerAdapter().addPastInvitationCount();
                }
            });
        }
    }

    /**
     * Opens the report sheet with the API client, the exclude list and the tag.
     * replaceCandidateCallback lets the sheet swap the row or remove the invitation afterwards. An
     * id of -1 is ignored, and a candidate with no row is passed with position -1 and premium type
     * 0.
     */
    @Override
    public void reportCandidate(Long candidateID, String invitedBy) {
        if (candidateID == -1) {
            return;
        }

        int position = -1;
        int premiumType = 0;
        CandidateListItem item = (CandidateListItem) adapter.getItemById(candidateID.toString());
        if (item != null) {
            position = adapter.getGlobalPositionOf(item);
            premiumType = item.getPremiumType();
        }

        FlagBottomSheetDialogFragment dialog = FlagBottomSheetDialogFragment
                .Companion
                .newInstance(api, candidateID, position, premiumType, this::replaceCandidateCallback, invitedBy, "CandidateList", mCurrentCandidateIDList, getSearchedTagList(), true, null, binding.getRoot());


        dialog.show(requireActivity().getSupportFragmentManager(), "flag");
    }

    @Override
    public void sendNormalInvite(View v, int position) {
        onItemClick(v, position);
    }

    /**
     * Super invite path. It plays the animation, then checks the concurrent limit, the welcome
     * gift dialog, the remaining free and purchased super invites, the chat limit, the
     * multiple-invite hint and an invite already counting. It then starts a 30 s countdown and
     * sends the invite. Remaining super invite counts from the server are passed to the activity,
     * whether the response succeeded or not.
     */
    @Override
    public void sendSuperInvite(Long candidateID, final int position) {
        final CandidateListItem item = (CandidateListItem) adapter.getItem(position);
        if (item == null) return;

        final CandidateViewHolder itemViewHolder = item.candidateViewHolder;

        if (itemViewHolder == null) {
            return;
        }
        itemViewHolder.animSuperInvite.setAnimation(R.raw.super_invite_animated);
        itemViewHolder.animSuperInvite.setVisibility(View.VISIBLE);
        itemViewHolder.animSuperInvite.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                itemViewHolder.animSuperInvite.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }
        });
        itemViewHolder.animSuperInvite.playAnimation();

        int maxConcurrentSend = ((MainActivity) getActivity()).getSuperInviteSendConcurrentMax();
        if (superInviteInvitingCount >= maxConcurrentSend) {
            String msg = String.format(getString(R.string.candidate_inviting_super_invite), maxConcurrentSend);
            showSnackbar(SnackBarUtils.createWarningSnackBar(getSnackbarAnchorView(), msg, false));
            return;
        }

        if (shouldShowWelcomeGiftSuperInviteDialog) {
            showFreeSuperInviteBottomSheetDialog();
        }

        // With none left, a reset countdown of 0 or less shows a dialog whose OK button finishes
        // the activity. Otherwise the used-up offer is shown.
        if (((MainActivity) getActivity()).getSuperInviteRemainingFree() <= 0 && ((MainActivity) getActivity()).getSuperInviteRemainingIap() <= 0) {
            if (((MainActivity) getActivity()).getResetCountDownRemaining() <= 0) {
                ConfirmationBottomSheetDialogFragment dialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                dialog.title(getString(R.string.iap_super_invite_reset_title))
                        .body(getString(R.string.iap_super_invite_reset_content))
                        .positiveButton(getString(R.string.btn_ok), R.drawable.btn_purple_gradient_rounded_ripple, dialogFragment -> {
                            requireActivity().finish();
                            return null;
                        });
                dialog.setAnimationIntroRes(R.raw.super_invite_gift_intro);
                dialog.setAnimationLoopRes(R.raw.super_invite_gift_loop);
                dialog.show(getActivity().getSupportFragmentManager(), "super_invite_reset");
            } else {
                SuperInviteUsedUpCtaBottomSheetDialog dialog = SuperInviteUsedUpCtaBottomSheetDialog.Companion.newInstance();
                dialog.show(getActivity().getSupportFragmentManager(), "SUPER_INVITE_USED_UP_DIALOG");
            }
            return;
        }

        if (((MainActivity) getActivity()).isReachedChatLimits()) {
            ((MainActivity) getActivity()).showChatLimitAlertDialog();
            return;
        }

        if (!shouldShowWelcomeGiftSuperInviteDialog && !prefs.getBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", false)) {
            showMultipleSuperInviteDialog();
        }

        if (item.isCounting) {
            showSnackbar(SnackBarUtils.createWarningSnackBar(getSnackbarAnchorView(), R.string.candidate_inviting_same, false));
            return;
        }

        itemViewHolder.btnSuperInvite.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_purple), PorterDuff.Mode.SRC_IN);
        Bundle bundle = new Bundle();
        bundle.putString("invitation_type", "super");
        bundle.putString("counterpart_premium_type", SubscriptionFragment.PremiumType.Companion.fromInteger(item.getPremiumType()).name());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("on_invite", bundle);
        prefs.edit().putLong(LAST_SUPER_INVITE_SENT_TIME, (new Date().getTime())).apply();

        item.setLastInviteTime(new Date());
        item.setInvitationType(Invitation.InvitationType.SUPER_INVITE.getValue());
        itemViewHolder.invitationType = Invitation.InvitationType.SUPER_INVITE.getValue();
        addSearchListItemSuperInviteInvitationCount();

        FetchCallbackWrapper<Response<InviteResponse>> wrapper = new FetchCallbackWrapper<Response<InviteResponse>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<InviteResponse> t) {
                if (t.body() == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("response nil"));
                }
                InviteResponse inviteResponse = null;
                if (t.isSuccessful()) {
                    inviteResponse = t.body();
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InviteResponse>() {
                    }.getType();
                    inviteResponse = gson.fromJson(t.errorBody().charStream(), type);
                }

                if (inviteResponse != null) {
                    ((MainActivity) getActivity()).setSuperInviteRemaining(inviteResponse.getInviteSuperSendFreeRemaining(), inviteResponse.getInviteSuperSendIapRemaining());
                }

            }

            @Override
            protected void onFail(ErrorResponse response) {
                if (!(response.getLocalThrowable() instanceof JsonSyntaxException) && response.getLocalThrowable() != null) {
                    FirebaseCrashlytics.getInstance().recordException(response.getLocalThrowable());
                }
            }
        };
        item.setCountDown(SUPER_INVITE_DURATION);
        item.countDown(true);

        mDisposables.add(wrapper);

        int with_tags = hasSearchedTag() ? 2 : 1;

        api.invite(new InvitationTarget(candidateID, Invitation.InvitationType.SUPER_INVITE.getValue(), with_tags))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper);
    }

    /**
     * Replaces any running checker with one that recounts normal invites still counting down on
     * each tick. It writes that count to normalInvitingCount and stops once it reaches 0. Super
     * invites are left out, so they never block normal invites.
     */
    public void startCandidateCountdownChecker() {
        if (normalInviteCountdownChecker != null && normalInviteCountdownChecker.isCounting()) {
            normalInviteCountdownChecker.cancel();
        }
        normalInviteCountdownChecker = new CountDownTimer(1L, TimeUnit.SECONDS, 20) {

            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(int count) {
                long normalCandidateCountingLeft = Stream.of(adapter.getCurrentItems())
                        .filter(abstractFlexibleItem -> {
                            if (abstractFlexibleItem instanceof CandidateListItem) {
                                CandidateListItem cli = (CandidateListItem) abstractFlexibleItem;
                                if (cli.getInvitationType() != Invitation.InvitationType.SUPER_INVITE.getValue()) {
                                    return CandidateListItem.isCandidateItemInviting(cli);
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        }).count();
                if (normalCandidateCountingLeft == 0) {
                    normalInviteCountdownChecker.cancel();
                }
                normalInvitingCount = (int) normalCandidateCountingLeft;
            }
        };
        normalInviteCountdownChecker.start();
    }

    @Override
    public void unregisterSwipeListItem() {
        candidateViewHolder = null;
    }

    /**
     * Does nothing when the candidate has no row or its row has no NFT profile.
     */
    @Override
    public void viewNFTAttribute(Long candidateID) {
        NftProfile nftProfile = candidateNftProfile(candidateID);
        if (nftProfile == null) return;
        NftDetailsBottomSheetDialogFragment.Companion.newInstance(nftProfile)
                .show(requireActivity().getSupportFragmentManager(), NftDetailsBottomSheetDialogFragment.TAG);
    }

    /**
     * The NFT of the candidate's row, or null when it has none or no row is in the list.
     */
    private NftProfile candidateNftProfile(Long candidateID) {
        AbstractFlexibleItem item = adapter.getItemById(candidateID.toString());
        return item instanceof CandidateListItem ? ((CandidateListItem) item).getNftProfile() : null;
    }


    /**
     * Fetches a page of zlips into the pool when the feature is on. Unlike the top-up, it has no
     * in-flight guard. In the legacy mode new zlips wait for the next refresh, while infinite
     * scroll may place a preview at once. A 403 turns the feature off as in
     * maybeTopUpInfiniteScrollZlipPool.
     */
    public void fetchZlipList() {
        if (!((MainActivity) requireActivity()).isZlipFeatureEnabled()) {
            return;
        }
        FetchCallbackWrapper<Response<List<ZlipItem>>> wrapper = new FetchCallbackWrapper<Response<List<ZlipItem>>>(MainActivity.class.getSimpleName(), true) {
            @Override
            protected void onSuccess(Response<List<ZlipItem>> t) {
                if (t.body() != null) {
                    mZlipsPool.addAll(t.body());
                    if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                        maybeInsertInfiniteScrollZlipPreview();
                    }
                }
            }

            @Override
            protected void onFail(ErrorResponse response) {
                if (response.getStatusCode() != null && response.getStatusCode() == 403) {
                    ((MainActivity) requireActivity()).setIsZlipFeatureEnabled(false);
                    prefs.edit().putBoolean("IS_ZLIP_ENABLE_OVERRIDE", false).apply();
                }
            }
        };

        mDisposables.add(wrapper);
        zlipApi.getZlipPostList(0, 15).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wrapper);
    }

    /**
     * Fetches random candidates outside the exclude list, filtered by the tag when one is set. A
     * refresh load replaces the pool and rebuilds the feed in the current mode, and any other load
     * only appends to the pool. A failed refresh still rebuilds from whatever the pool holds, so a
     * pending full reset or the no-results state is shown.
     */
    public void loadCandidateList(final boolean isRefresh) {
        if (!isAdded()) return;
        if (isRefresh) {
            infiniteScrollSearchedTagExhausted = false;
        }

        FetchCallbackWrapper<Response<List<Candidate>>> wrapper = new FetchCallbackWrapper<Response<List<Candidate>>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onFail(ErrorResponse response) {
                if (isRefresh) {
                    if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                        startInfiniteScrollFeed();
                    } else {
                        refreshCandidateList();
                    }
                }
            }

            @Override
            protected void onSuccess(Response<List<Candidate>> t) {
                if (!isAdded()) return;
                List<Candidate> candidateBody = t.body();
                if (candidateBody == null) {
                    return;
                }

                if (isRefresh) {
                    mCandidatesPool = new ArrayList<>(candidateBody);
                    if (candidateFeedMode == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                        startInfiniteScrollFeed();
                    } else {
                        refreshCandidateList();
                    }
                } else {
                    mCandidatesPool.addAll(candidateBody);
                }
            }
        };

        mCurrentCandidateIDList.size();

        mDisposables.add(wrapper);
        if (hasSearchedTag()) {
            List<String> searched = new ArrayList<>();
            searched.add(mSearchedTag);
            api.randomWithTag(searched, mCurrentCandidateIDList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper);
        } else {
            api.random(mCurrentCandidateIDList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper);
        }
    }

    /**
     * Requests one native ad into the pending slot or the reserve, with at most one request per
     * slot at a time. Starting a request records its time and resets candidateRefreshCount to 0.
     * An ad that arrives after the fragment or activity has gone is destroyed at once. A new
     * pending ad replaces the old one, which is queued for destroy.
     */
    private void loadAdmobNativeAd(final boolean isForReserve) {
        if (!isAdded()) { return; }
        if (isForReserve) {
            if (isLoadingReserveNativeAd) { return; }
            isLoadingReserveNativeAd = true;
        } else {
            if (isLoadingNativeAd) { return; }
            isLoadingNativeAd = true;
        }

        mDtLatestRequestNativeAdTime = new DateTime();
        candidateRefreshCount = 0;
        NativeAdManager.createNativeAd(
                requireContext(),
                adMobNativeAd -> {
                    if (isForReserve) {
                        isLoadingReserveNativeAd = false;
                    } else {
                        isLoadingNativeAd = false;
                    }
                    if (!isAdded() || isDetached() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                        adMobNativeAd.destroy();
                        return;
                    }
                    if (isForReserve) {
                        infiniteScrollNativeAdReserve.add(adMobNativeAd);
                    } else {
                        if (pendingNativeAd != null) {
                            enqueueNativeAdDestroy(pendingNativeAd);
                        }
                        pendingNativeAd = adMobNativeAd;
                    }
                },
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (isForReserve) {
                            isLoadingReserveNativeAd = false;
                        } else {
                            isLoadingNativeAd = false;
                        }
                        loadAdError.getMessage();
                    }
                },
                FirebaseRemoteConfig.getInstance().getString("android_native_ad_candidate_list_unit_id")
        );
    }

    /**
     * Infinite scroll load-more. A pool holding more than 16 candidates feeds the next batch
     * without a request. Otherwise a request runs in the current exclude cycle. An empty answer
     * marks a tag search as exhausted, or without a tag resets the cycle and retries once as a
     * soft retry. An empty soft retry stops there.
     */
    private void loadMoreCandidatesForInfiniteScroll(boolean isSoftRetry) {
        if (!isAdded() || getContext() == null) { return; }
        if (hasSearchedTag() && infiniteScrollSearchedTagExhausted) { return; }
        if (mCandidatesPool.size() > CANDIDATE_POOL_REMAINING_SIZE_TO_LOAD) {
            appendNextCandidateBatch();
            return;
        }
        isLoadingMoreCandidates = true;
        prepareInfiniteScrollExcludeCycleForRequest();
        // Captured so the response can tell whether a reset happened while it was in flight.
        final int cycleGenerationAtRequest = infiniteScrollExcludeCycleGeneration;
        infiniteScrollExcludeCycleCallCount++;
        mCurrentCandidateIDList.size();
        Objects.toString(mCurrentCandidateIDList);

        FetchCallbackWrapper<Response<List<Candidate>>> wrapper =
                new FetchCallbackWrapper<Response<List<Candidate>>>(MainActivity.class.getSimpleName()) {
                    @Override
                    protected void onFail(ErrorResponse response) {
                        isLoadingMoreCandidates = false;
                    }

                    @Override
                    protected void onSuccess(Response<List<Candidate>> t) {
                        isLoadingMoreCandidates = false;
                        if (!isAdded()) return;
                        List<Candidate> candidateBody = t.body();
                        if (candidateBody == null || candidateBody.isEmpty()) {
                            if (hasSearchedTag()) {
                                infiniteScrollSearchedTagExhausted = true;
                            } else if (!isSoftRetry) {
                                // nothing new left outside the exclude list: start a new cycle and retry once
                                resetInfiniteScrollExcludeCycle("empty batch");
                                loadMoreCandidatesForInfiniteScroll(true);
                            }
                            return;
                        }
                        // results of an outdated exclude cycle are shown but not recorded
                        if (cycleGenerationAtRequest == infiniteScrollExcludeCycleGeneration) {
                            for (Candidate candidate : candidateBody) {
                                // Returned ids join the exclude list. For example, with a
                                // threshold of 12, the twelfth request of a cycle records its ids
                                // and then the cycle is reset.
                                mCurrentCandidateIDList.add(Long.valueOf(candidate.getId()));
                            }
                            if (infiniteScrollExcludeCycleCallCount >= INFINITE_SCROLL_EXCLUDE_LIST_RESET_THRESHOLD) {
                                resetInfiniteScrollExcludeCycle("exclude list threshold");
                            }
                        }
                        // Candidates are pooled and appended even when the cycle changed, only
                        // their ids are not recorded.
                        mCandidatesPool.addAll(candidateBody);
                        appendNextCandidateBatch();
                    }
                };
        mDisposables.add(wrapper);
        if (hasSearchedTag()) {
            List<String> searched = new ArrayList<>();
            searched.add(mSearchedTag);
            api.randomWithTag(searched, mCurrentCandidateIDList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper);
        } else {
            api.random(mCurrentCandidateIDList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper);
        }
    }

    /**
     * Package-level static accessors that let other code in this package read and set private feed
     * state and call the private infinite scroll steps on a given instance.
     */
    static void setIsLoadingMoreCandidatesOf(CandidateListFragment f, boolean value) { f.isLoadingMoreCandidates = value; }
    static int getInfiniteScrollExcludeCycleGenerationOf(CandidateListFragment f) { return f.infiniteScrollExcludeCycleGeneration; }
    static void setInfiniteScrollExcludeCycleGenerationOf(CandidateListFragment f, int value) { f.infiniteScrollExcludeCycleGeneration = value; }
    static int getInfiniteScrollExcludeCycleCallCountOf(CandidateListFragment f) { return f.infiniteScrollExcludeCycleCallCount; }
    static void setInfiniteScrollExcludeCycleCallCountOf(CandidateListFragment f, int value) { f.infiniteScrollExcludeCycleCallCount = value; }
    static void setInfiniteScrollExcludeCycleStartElapsedOf(CandidateListFragment f, long value) { f.infiniteScrollExcludeCycleStartElapsed = value; }
    static void loadMoreCandidatesForInfiniteScrollWithFlagOf(CandidateListFragment f, boolean isSoftRetry) { f.loadMoreCandidatesForInfiniteScroll(isSoftRetry); }
    static void resetInfiniteScrollExcludeCycleOf(CandidateListFragment f, String reason) { f.resetInfiniteScrollExcludeCycle(reason); }
    static List<Candidate> getCandidatesPoolOf(CandidateListFragment f) { return f.mCandidatesPool; }
    static List<Long> getCurrentCandidateIDListOf(CandidateListFragment f) { return f.mCurrentCandidateIDList; }
    static int getExcludeListResetThresholdOf(CandidateListFragment f) { return f.INFINITE_SCROLL_EXCLUDE_LIST_RESET_THRESHOLD; }
    static boolean hasSearchedTagOf(CandidateListFragment f) { return f.hasSearchedTag(); }
    static void setInfiniteScrollSearchedTagExhaustedOf(CandidateListFragment f, boolean value) { f.infiniteScrollSearchedTagExhausted = value; }
    static void appendNextCandidateBatchOf(CandidateListFragment f) { f.appendNextCandidateBatch(); }
    static FeatureFlags.CandidateFeedMode getCandidateFeedModeOf(CandidateListFragment f) { return f.candidateFeedMode; }
    static void startInfiniteScrollFeedOf(CandidateListFragment f) { f.startInfiniteScrollFeed(); }
    static void refreshCandidateListOf(CandidateListFragment f) { f.refreshCandidateList(); }
}

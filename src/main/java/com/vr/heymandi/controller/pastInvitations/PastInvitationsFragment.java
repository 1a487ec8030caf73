/*
 * Shows the user's past invitations in a RecyclerView, loads them from the server page by page,
 * and lets the user accept, delete, report or ignore each one. onCreateView builds the adapter,
 * layout manager, scroll and touch listeners and the API client. onStart creates the disposable
 * container and reads the premium type. onResume then resets paging and requests page 0, so both
 * earlier steps must have run before any fetch. Silver-or-higher users load 20 rows per page as
 * they scroll, other users get one unpaged load and a snackbar with their remaining normal
 * accepts, and a row with id -1 stands for the loading indicator.
 */
package com.vr.heymandi.controller.pastInvitations;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.MainActivityListener;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.general.FlagBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.nft.NftDetailsBottomSheetDialogFragment;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.DeletePastInvitationBody;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.IgnoreTarget;
import com.vr.heymandi.fetch.models.InvitationReply;
import com.vr.heymandi.fetch.models.InvitationReplyResponse;
import com.vr.heymandi.fetch.models.PastInvitation;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.Seconds;

import retrofit2.Response;

import com.annimon.stream.Stream;

/**
 * Serves as the adapter's row listener and as a MainActivity page listener. Only the row callbacks
 * and the lifecycle methods do any work; the page notifications are left empty.
 */
public class PastInvitationsFragment extends Fragment implements PastInvitationListener, MainActivityListener {
    // MEMBERS
    private boolean isGettingPastInvitations;
    /**
     * Page index sent to the server. onResume sets it to 0, and only successful loads for
     * silver-or-higher users advance it, so page 0 replaces the list and later pages are appended.
     */
    private int mPaginationPage;

    private PastInvitationsAdapter mAdapter;
    private LinearLayout layoutNoMissedInvite;
    private RecyclerView mRecyclerView;

    /**
     * Page size sent for silver-or-higher users. For other users the limit argument stays null.
     */
    private static final Integer LIMIT_FOR_PREMIUM = 20;
    /**
     * Premium level captured in onStart and read by getPastInvitationsFromServer.
     * handleOnScrolledDown and onItemClick ask the activity for its current value instead.
     */
    private SubscriptionFragment.PremiumType mPremiumType;
    /**
     * Armed in onScrolled when the user scrolls up and the last row is no longer the last visible
     * one, and cleared each time the upsell dialog opens. The upsell therefore shows at most once
     * per scroll back up, and never before the first upward scroll, since it starts false.
     */
    private boolean allowToShowHeyGoldDialog;
    /**
     * Set by the upsell dialog's positive button and reset in onResume, so repeated taps open the
     * subscription screen only once per resume.
     */
    private boolean isClickedShowIap = false;
    /**
     * Set when a premium page request returns status 299. It stops scroll-triggered loads until
     * onResume clears it.
     */
    private boolean haveAllPastInvitationsForPremium = false;

    /**
     * Indefinite bottom snackbar with the remaining normal-accept count for non-premium users. It
     * is replaced only when no snackbar is currently showing.
     */
    private Snackbar mPastInvitationAcceptBottomSnackbar = null;
    /**
     * Set when the snackbar is shown and cleared by its dismiss callback in
     * createPastInvitationAcceptSnackbar, so a visible snackbar gets new text instead of a second
     * snackbar on top.
     */
    private boolean isBottomSnackbarShowing = false;

    /**
     * Built in onCreateView for the server region saved in preferences.
     */
    private FetchAPI api;
    /**
     * Created in onStart and disposed in onStop, which also disposes every request callback added
     * to it, so those callbacks stop getting results once the fragment stops.
     */
    private CompositeDisposable mDisposables;
    private Box<Conversation> mConversationBox;

    /**
     * Get past invitations for free user only once
     * Get past invitations for premium users until there is no more invitation
     * Every get past invitations will paginate 20 invitations
     */
    private void getPastInvitationsFromServer() {
        // Adds the -1 loader row only when the adapter does not already report one, so repeated
        // page calls do not stack loader rows.
        if (!mAdapter.isShowingLoader()) {
            addPastInvitationsLoader();
        }
        isGettingPastInvitations = true;
        FetchCallbackWrapper<Response<List<PastInvitation>>> callback = new FetchCallbackWrapper<Response<List<PastInvitation>>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<List<PastInvitation>> response) {
                // A null body only removes the -1 loader row, so the list keeps what it already
                // showed.
                if (response.body() == null) {
                    removePastInvitationsLoader();
                    isGettingPastInvitations = false;
                    return;
                }

                List<PastInvitation> pastInvitations = response.body();
                int size = response.body().size();

                // Page 0 goes through updatePastInvitationDataSet with no explicit loader removal.
                // Later pages are appended, and then the -1 loader row added for them is dropped.
                if (mPaginationPage == 0) {
                    mAdapter.updatePastInvitationDataSet(pastInvitations);
                } else {
                    mAdapter.addItems(pastInvitations);
                    removePastInvitationsLoader();
                }

                // The empty-state layout follows the adapter's total item count, so tutorial rows
                // also hide it.
                if (mAdapter.getItemCount() <= 0) {
                    layoutNoMissedInvite.setVisibility(View.VISIBLE);
                } else {
                    layoutNoMissedInvite.setVisibility(View.GONE);
                }

                int dataset_size = mAdapter.getItemCount();

                // Premium levels are compared by their integer value, so silver and every level
                // above it page. For example, a gold user who just loaded page 2 moves to page 3,
                // even on the response that carries 299.
                if (mPremiumType.getValue() >= SubscriptionFragment.PremiumType.silver.getValue()) {
                    mPaginationPage += 1;
                    // 299: the server has delivered all past invitations
                    if (response.code() == 299) {
                        haveAllPastInvitationsForPremium = true;
                    }
                } else {
                    // Non-premium users get a single unpaged load, after which the accept-count
                    // snackbar is shown if it applies.
                    showPastInvitationAcceptBottomSnackbar();
                }
                isGettingPastInvitations = false;
            }

            @Override
            protected void onFail(ErrorResponse error) {
                // The page counter is not advanced on failure, so the next qualifying scroll asks
                // for the same page again.
                removePastInvitationsLoader();
                isGettingPastInvitations = false;
            }
        };
        // mDisposables is created in onStart, so it can be null here. The request is still sent,
        // but the callback is not passed to mDisposables.add, and the log records whether the
        // fragment is added.
        if (mDisposables != null) {
            mDisposables.add(callback);
        } else {
            FirebaseCrashlytics.getInstance().log("isAdded : " + isAdded() + ", called getPastInvitationsFromServer");
        }
        // A null limit is sent for non-silver users, and the server decides how many rows they
        // get.
        Integer limit = null;
        if (mPremiumType.getValue() >= SubscriptionFragment.PremiumType.silver.getValue()) {
            limit = LIMIT_FOR_PREMIUM;
        }
        // The request runs on the io scheduler and the callback on the main thread, because the
        // callback changes the adapter and views.
        api.getPastInvitationList(mPaginationPage, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The loader is an otherwise empty PastInvitation marked only by id -1.
     * removePastInvitationsLoader and the filter in shouldShowHeyGoldPopup find it by that id.
     */
    private void addPastInvitationsLoader() {
        PastInvitation loaderPastInvitation = new PastInvitation();
        loaderPastInvitation.setId(-1L);

        List<PastInvitation> loadingPastInvitations = new ArrayList<>();
        loadingPastInvitations.add(loaderPastInvitation);

        mAdapter.addItems(loadingPastInvitations);
    }

    private void removePastInvitationsLoader() {
        mAdapter.removeItemByID(-1L);
    }

    /**
     * Runs on every downward scroll. Only silver and gold users trigger a load, and only while no
     * request is running and the server has not signalled the end; other premium types fall
     * through the switch with no action.
     */
    private void handleOnScrolledDown() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) return;

        if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
        final SubscriptionFragment.PremiumType premiumType = ((MainActivity) getActivity()).getPremiumType();

        switch (premiumType) {
            case silver:
            case gold:
                if (!haveAllPastInvitationsForPremium && !isGettingPastInvitations) {
                    // For example, with 20 rows loaded the threshold is 20 * 0.6 = 12, so a last
                    // fully visible position of 12 or more requests the next page.
                    int lastCompletelyVisibleItemPosition = layoutManager
                            .findLastCompletelyVisibleItemPosition();
                    // Get more invitation if user see scroll down over 60%
                    if (lastCompletelyVisibleItemPosition >= mAdapter.getItemCount() * 0.6) {
                        getPastInvitationsFromServer();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Accepts the invitation at this position. The holder's click flag blocks repeated taps
        // while the reply is pending, and most of the failure paths below clear the flag again.
        PastInvitation pastInvitation = mAdapter.getItem(position);
        if (pastInvitation == null) return;
        // The holder exists only for a row that is laid out. A tap on a row without one is
        // ignored.
        PastInvitationsAdapter.PastInvitationViewHolder holder = (PastInvitationsAdapter.PastInvitationViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);

        if (holder == null || holder.isClicked) return;
        holder.setClicked(true);

        // Tutorial cards are recognised by the holder's item id, which depends on the stable ids
        // turned on in onCreateView. They open a non-cancelable tutorial sheet and are removed
        // locally without any server call.
        if (holder.getItemId() == PastInvitation.TUTORIAL_NORMAL_INVITE_ID) {
            createTutorialAcceptNormalPastInvitationBottomSheetDialog();
            mAdapter.removeItemByID(pastInvitation.getId());
            return;
        }

        if (holder.getItemId() == PastInvitation.TUTORIAL_SUPER_INVITE_ID) {
            createTutorialAcceptSuperInvitePastInvitationBottomSheetDialog();
            mAdapter.removeItemByID(pastInvitation.getId());
            return;
        }

        // Read from the activity at tap time and copied into isPremium for the callback, which
        // uses it to decide whether to touch the accept snackbar.
        boolean isPremiumUser = ((MainActivity) requireActivity()).getPremiumType().getValue() >= SubscriptionFragment.PremiumType.silver.getValue();

        // Rows the server marks as not acceptable release the click flag and open the upsell
        // dialog instead of sending a reply.
        if (!pastInvitation.getShouldAllowAccept()) {
            holder.setClicked(false);
            Bundle bundle = new Bundle();
            bundle.putString("click_accept_button", "true");
            FirebaseAnalytics.getInstance(requireContext()).logEvent("show_reset_alert", bundle);
            showMissedInvitationCtaDialog();
            return;
        }

        final boolean isPremium = isPremiumUser;
        if (pastInvitation.getInvitationType() == 0) {
            // this case will only occur when the user accepts the normal invitation
            MainActivity mainActivity = (MainActivity) requireActivity();
            if (mainActivity.isReachedChatLimits()) {
                // Handle the reached matches limit flow
                ((MainActivity) getActivity()).showChatLimitAlertDialog();
                holder.setClicked(false);
                return;
            }
        }

        // Both keys carry the same name, taken from the invitation's own premium type.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("invitation_type", SubscriptionFragment.PremiumType.Companion.fromInteger(pastInvitation.getPremiumType()).name());
            bundle.putString("counterpart_premium_type", SubscriptionFragment.PremiumType.Companion.fromInteger(pastInvitation.getPremiumType()).name());
            FirebaseAnalytics.getInstance(requireContext()).logEvent("accept_past_invitation", bundle);
        }

        // On success the callback initialises the returned conversation, stores the remaining
        // normal-accept count on the activity, updates or dismisses the snackbar for non-premium
        // users, logs the start, opens the conversation and removes the row.
        FetchCallbackWrapper<Response<InvitationReplyResponse>> callback = new FetchCallbackWrapper<Response<InvitationReplyResponse>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<InvitationReplyResponse> response) {
                if (!response.isSuccessful()) {
                    holder.setClicked(false);
                    return;
                }
                InvitationReplyResponse invitationReplyResponse = response.body();
                if (invitationReplyResponse == null) {
                    holder.setClicked(false);
                    return;
                }

                Conversation conversation = invitationReplyResponse.getConversation();

                // A null conversation, or a null activity after detach, ends up as a
                // NullPointerException here. It is recorded, and the row stays in the list.
                try {
                    conversation.init();
                    holder.setClicked(false);

                    // Set normal accept remaining
                    ((MainActivity) getActivity()).setPastInviteNormalAcceptRemaining(invitationReplyResponse.getPastInviteNormalAcceptRemaining());

                    if (!isPremium) {
                        // With no accepts left, a visible snackbar is dismissed. With some left,
                        // showPastInvitationAcceptBottomSnackbar refreshes the count or shows the
                        // snackbar again.
                        if (invitationReplyResponse.getPastInviteNormalAcceptRemaining() <= 0) {
                            if (mPastInvitationAcceptBottomSnackbar != null && mPastInvitationAcceptBottomSnackbar.isShown()) {
                                mPastInvitationAcceptBottomSnackbar.dismiss();
                            }
                        } else {
                            showPastInvitationAcceptBottomSnackbar();
                        }
                    }

                    Bundle bundle = new Bundle();
                    if (pastInvitation.getInvitationType() == 0) {
                        bundle.putString("invitation_type", "normal");
                    } else {
                        bundle.putString("invitation_type", "super");
                    }
                    bundle.putString("reply_type", "past");
                    bundle.putString("action", "accept");
                    bundle.putString("chatroom_id", String.valueOf(conversation.getId()));
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("first_start_conversation", bundle);
                    startConversation(conversation, getActivity());
                    mAdapter.removeItemByID(pastInvitation.getId());
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            protected void onFail(ErrorResponse error) {
                // Only a 400 whose type is "Android Local Error" shows the generic error text.
                // Every other failure shows the opponent-limit warning, and in all cases the local
                // throwable is recorded and the click flag cleared.
                if (error.getStatusCode() != null && error.getStatusCode() == 400 && error.getType().equals("Android Local Error")) {
                    SnackBarUtils.createWarningSnackBar(mRecyclerView, R.string.error, false).show();
                } else {
                    SnackBarUtils.createWarningSnackBar(mRecyclerView, R.string.candidate_warning_oppo_limit_existed, false).show();
                }
                FirebaseCrashlytics.getInstance().recordException(error.getLocalThrowable());
                holder.setClicked(false);
            }
        };
        mDisposables.add(callback);
        // Replies "accept" with the past-invitation reply type, keyed by the invitation id.
        api.reply(new InvitationReply(pastInvitation.getId(), InvitationReply.State.accept, InvitationReply.ReplyType.pastInvitationReply))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
        // This event is logged as soon as the request is sent, before its result is known.
        HashMap<String, Object> eventValue = new HashMap<>();
        //Update to appsflyer
        AppsFlyerLib.getInstance().logEvent(getActivity(), "mandi_past_invitation_accept", eventValue);
    }

    /**
     * Adds one tutorial card, normal or super-invite, unless a card with the same id is already
     * listed. The tab counter is increased only when a card is actually added.
     */
    public void createTutorialPastInvitations(boolean needSuperInviteTutorial) {
        if (getContext() == null) return;
        PastInvitation tutorialPastInviteCard = new PastInvitation().loadAsTutorial(needSuperInviteTutorial, getContext());
        List<PastInvitation> tutorialPastInviteCardPastInvitationList = new ArrayList<>(); // receives only one card
        if (!Stream.of(mAdapter.getPastInvitations()).anyMatch(pastInvitation -> pastInvitation.getId().equals(tutorialPastInviteCard.getId()))) {
            tutorialPastInviteCardPastInvitationList.add(tutorialPastInviteCard);
        }
        if (tutorialPastInviteCardPastInvitationList.size() > 0) {
            layoutNoMissedInvite.setVisibility(View.GONE);
            mAdapter.addItems(tutorialPastInviteCardPastInvitationList);
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getViewPagerAdapter().addPastInvitationCount();
        }
    }

    /**
     * True only when no normal invitation left in the list, ignoring the loader row, can still be
     * accepted, the last row is fully visible at a position above 5, and the flag is armed. For
     * example, with 8 rows, position 7 qualifies; with 6 rows, the last position 5 never does, so
     * at least 7 rows are needed.
     */
    private boolean shouldShowHeyGoldPopup() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) return false;

        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        boolean shouldShowCta = true;
        if (Stream.of(mAdapter.getPastInvitationList())
                .filter((pastInvitation -> pastInvitation.getId() != -1L && pastInvitation.getInvitationType().equals(Invitation.InvitationType.NORMAL.getValue())))
                .anyMatch(PastInvitation::getShouldAllowAccept)) {
            shouldShowCta = false;
        }

        if (shouldShowCta
                && lastVisiblePosition > 5
                && lastVisiblePosition == mAdapter.getItemCount() - 1
        ) {
            return allowToShowHeyGoldDialog;
        }
        return false;
    }

    private void showMissedInvitationCtaDialog() {
        // The tag lookup keeps a second copy from opening while one is already attached.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("alert_missed_past_invitation_cta") != null) {
            return;
        }

        // The title gets the adapter's full item count, which can include loader or tutorial rows.
        Object[] args = {String.valueOf(mAdapter.getItemCount())};
        ConfirmationBottomSheetDialogFragment fragment = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.past_invitation_cta_dialog_title, args))
                .body(getString(R.string.past_invitation_cta_dialog_content))
                .positiveButton(getString(R.string.past_invitation_cta_dialog_accept_btn), R.drawable.btn_gold_gradient_rounded_ripple, unused -> {
                    if (isClickedShowIap) {
                        return null;
                    } else {
                        isClickedShowIap = true;
                    }
                    ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
                    return null;
                })
                .negativeButton(getString(R.string.btn_maybe_later), null);

        // The saved reset time, 23:59:59 by default, is compared with the current UTC time of day.
        // A negative gap means the reset already passed today, so one day is added. For example,
        // with now at 22:00 and reset at 02:00, the gap is -72000 s, plus 86400 gives 14400 s,
        // four hours.
        String resetHourTimeString = requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE).getString("RESET_HOUR", "23:59:59");
        LocalTime resetHourLocalTime = LocalTime.parse(resetHourTimeString);
        LocalTime nowTime = LocalTime.now(DateTimeZone.UTC);

        Seconds diffSeconds = Seconds.secondsBetween(nowTime, resetHourLocalTime);

        int remainingSeconds = diffSeconds.getSeconds();
        if (remainingSeconds < 0)
            remainingSeconds = diffSeconds.plus(24 * 60 * 60).getSeconds(); // Add Remaining one day
        fragment.setTimerRemainingSeconds(remainingSeconds);

        fragment.setAnimationIntroRes(R.raw.invite_intro);
        fragment.setAnimationLoopRes(R.raw.invite_loop);
        fragment.setBackgroundRes(UiUtils.themeAttributeToRes(R.attr.drawable_bottom_sheet_dialog_hey_gold_cta_bkg, requireContext()));

        // The loader row is removed as soon as the dialog appears.
        fragment.addOnShowListeners((unused) -> {
            removePastInvitationsLoader();
            return null;
        });

        fragment.show(requireActivity().getSupportFragmentManager(), "alert_missed_past_invitation_cta");
    }

    @Override
    public void onClickToolbarButton(int position) {
        // nothing
    }

    // report
    @Override
    public void onClickReport(int position) {
        // -1 means the row has no valid adapter position, for example while it is being removed.
        if (position == -1) return;
        PastInvitation pastInvitation = mAdapter.getItem(position);
        if (pastInvitation == null) return;
        // The invitation's premium type is passed to the flag sheet as the super-invite value.
        int superInvited = pastInvitation.getPremiumType();

        // Deletion goes through the Unit-returning overload of deletePastInvitation, for the row
        // wherever it stands when the report is sent. The reason string it receives is not used.
        FlagBottomSheetDialogFragment flag = FlagBottomSheetDialogFragment.Companion.newInstance(
                api,
                pastInvitation.getCid(),
                position,
                superInvited,
                (unusedPosition, reason) -> deletePastInvitation(mAdapter.getPastInvitationList().indexOf(pastInvitation), reason),
                null,
                "PastInvitationList",
                null,
                null,
                false,
                null,
                mRecyclerView);
        flag.show(requireActivity().getSupportFragmentManager(), "flag");
    }

    // ignore
    @Override
    public void onClickBlock(int position) {
        // A failed ignore request is silent and the row stays. On success the row, wherever it
        // now stands, is deleted through deletePastInvitation, which needs that row on screen.
        PastInvitation pastInvitation = mAdapter.getItem(position);
        if (pastInvitation == null) return;

        FetchCallbackWrapper<Response<Candidate>> callback = new FetchCallbackWrapper<Response<Candidate>>(null, MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<Candidate> response) {
                // indexOf finds the row's current position, because rows can shift while the
                // ignore request is in flight.
                deletePastInvitation(mAdapter.getPastInvitationList().indexOf(pastInvitation));
            }

            @Override
            protected void onFail(ErrorResponse error) {

            }
        };

        mDisposables.add(callback);

        api.addCandidateToIgnoreList(new IgnoreTarget(pastInvitation.getCid(), false, null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

        // Logged on every tap, whatever the request's outcome.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("ignore_candidate", new Bundle());
    }

    // nft details
    @Override
    public void onClickNftDetails(int position) {
        PastInvitation pastInvitation = mAdapter.getItem(position);
        // Rows without an NFT profile do nothing.
        if (pastInvitation == null || pastInvitation.getNftProfile() == null) return;
        NftDetailsBottomSheetDialogFragment.Companion.newInstance(pastInvitation.getNftProfile())
                .show(requireActivity().getSupportFragmentManager(), NftDetailsBottomSheetDialogFragment.TAG);
    }

    // more
    @Override
    public void onClickMore(int position) {
        if (position == -1) return;
        // The options sheet calls back into this fragment and is given the adapter directly. If
        // the adapter is null, the sheet is built but not shown.
        PastInvitationOptionsBottomSheetDialogFragment dialog = PastInvitationOptionsBottomSheetDialogFragment.Companion.newInstance(position);

        dialog.setPastInvitationListener(this);
        if (mAdapter != null) {
            dialog.pastInvitationAdapter = mAdapter;
        } else {
            return;
        }

        dialog.show(requireActivity().getSupportFragmentManager(), "CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG");
    }


    /**
     * Overload returning Unit so it can serve as the Kotlin callback passed to the flag sheet. It
     * drops the reason and delegates to the int version.
     */
    public Unit deletePastInvitation(int position, String reason) {
        deletePastInvitation(position);
        return Unit.INSTANCE;
    }

    @Override
    public void deletePastInvitation(int position) {
        // Deletes one invitation on the server and removes its row only after a successful
        // response. The row must have a laid-out holder with a free click flag; otherwise the call
        // does nothing.
        PastInvitation pastInvitation = mAdapter.getItem(position);
        if (pastInvitation == null) return;

        PastInvitationsAdapter.PastInvitationViewHolder holder = (PastInvitationsAdapter.PastInvitationViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.isClicked) return;
        holder.setClicked(true);

        List<Long> pastInvitationIds = new ArrayList<>();
        pastInvitationIds.add(pastInvitation.getId());

        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("invitation_type", SubscriptionFragment.PremiumType.Companion.fromInteger(pastInvitation.getPremiumType()).name());
            bundle.putString("counterpart_premium_type", SubscriptionFragment.PremiumType.Companion.fromInteger(pastInvitation.getPremiumType()).name());
            FirebaseAnalytics.getInstance(requireContext()).logEvent("delete_past_invitation", bundle);
        }

        // A non-successful response returns without clearing the click flag, whereas onFail clears
        // it so the user can retry.
        FetchCallbackWrapper<Response<Void>> callback = new FetchCallbackWrapper<Response<Void>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<Void> response) {
                if (!response.isSuccessful()) return;
                // The item is looked up again by its id when the response arrives.
                List<PastInvitation> currentList = mAdapter.getPastInvitationList();
                for (int i = 0; i < currentList.size(); i++) {
                    if (pastInvitation.getId().equals(currentList.get(i).getId())) {
                        removePastInvitationFromAdapter(i, null);
                        break;
                    }
                }
            }

            @Override
            protected void onFail(ErrorResponse error) {
                holder.setClicked(false);
            }
        };

        // The request body takes a list of ids, and here it always holds exactly one.
        api.deletePastInvitationItem(new DeletePastInvitationBody(pastInvitationIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }

    /**
     * Removes the row by its id. When the list becomes empty, it shows the empty-state layout and
     * dismisses a visible accept snackbar.
     */
    private Unit removePastInvitationFromAdapter(int position, String errorMessage) {
        PastInvitation pastInvitation = mAdapter.getItem(position);
        mAdapter.removeItemByID(pastInvitation.getId());

        if (mAdapter.getPastInvitationList().size() == 0) {
            layoutNoMissedInvite.setVisibility(View.VISIBLE);
            if (mPastInvitationAcceptBottomSnackbar != null && isBottomSnackbarShowing) {
                mPastInvitationAcceptBottomSnackbar.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private void showPastInvitationAcceptBottomSnackbar() {
        // Acts only when the activity reports at least one remaining normal accept and the list is
        // not empty. With a count of 0 nothing changes here, and hiding is left to callers such as
        // the accept callback.
        int count = ((MainActivity) getActivity()).getPastInviteNormalAcceptRemaining();
        // showing past invitation count, when we have past invitation
        if (count > 0 && mAdapter.getPastInvitations().size() > 0) {
            Snackbar snackbar = createPastInvitationAcceptSnackbar(count);

            // A snackbar that is already visible is kept, and only its count text is refreshed.
            // The newly built one is discarded.
            if (mPastInvitationAcceptBottomSnackbar == null || !isBottomSnackbarShowing) {
                mPastInvitationAcceptBottomSnackbar = snackbar;
            } else {
                mPastInvitationAcceptBottomSnackbar.setText(getString(R.string.past_invitation_bottom_snackbar_accept_available, count));
            }

            if (!isBottomSnackbarShowing) {
                mPastInvitationAcceptBottomSnackbar.show();
            }
            // Set even when an already visible snackbar was only retexted, so the flag keeps
            // matching what is on screen.
            isBottomSnackbarShowing = true;
        }
    }

    private Snackbar createPastInvitationAcceptSnackbar(int count) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed in code or replaced.
        Snackbar snackbar = SnackBarUtils.createPrimaryColorSnackbar(
                mRecyclerView,
                getString(R.string.past_invitation_bottom_snackbar_accept_available, count),
                Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setGravity(Gravity.CENTER_VERTICAL);
        Drawable inboxIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_inbox_24);
        snackbarView.setBackgroundResource(R.drawable.snackbar_primary_color_gradient_bkg);
        snackbarTextView.setCompoundDrawablesWithIntrinsicBounds(inboxIcon, null, null, null);
        snackbarTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
        TextViewCompat.setCompoundDrawableTintList(snackbarTextView, ColorStateList.valueOf(UiUtils.themeAttributeToColor(R.attr.color_button, getContext(), R.color.color_text_primary_dark)));
        // Clearing the flag on dismissal lets the next showPastInvitationAcceptBottomSnackbar call
        // build and show a fresh snackbar instead of retexting a dismissed one.
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                isBottomSnackbarShowing = false;
            }
        });
        return snackbar;
    }

    private void createTutorialAcceptNormalPastInvitationBottomSheetDialog() {
        DialogFragment pastInvitationTutorialNormalAcceptBottomSheetDialog = PastInvitationTutorialBottomSheetDialogFragment.Companion.newInstance(false);
        // Not cancelable, so the tutorial sheet closes only through its own controls. Both
        // tutorial variants share one fragment tag.
        pastInvitationTutorialNormalAcceptBottomSheetDialog.setCancelable(false);
        pastInvitationTutorialNormalAcceptBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "PAST_INVITATION_TUTORIAL");
    }

    private void createTutorialAcceptSuperInvitePastInvitationBottomSheetDialog() {
        DialogFragment pastInvitationTutorialNormalAcceptBottomSheetDialog = PastInvitationTutorialBottomSheetDialogFragment.Companion.newInstance(true);
        pastInvitationTutorialNormalAcceptBottomSheetDialog.setCancelable(false);
        pastInvitationTutorialNormalAcceptBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "PAST_INVITATION_TUTORIAL");
    }

    private void startConversation(Conversation conversation, FragmentActivity activity) {
        // Stores the conversation and its users in the local ObjectBox store first, then asks the
        // activity to open the conversation by its id.
        ObjectBox.persistConversationWithUsers(conversation);
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.transitToConversation(conversation.getId());
    }

    // OVERRIDE FUNCTIONS
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_past_invitation, container, false);
        // init adapter
        mAdapter = new PastInvitationsAdapter(getActivity(), new ArrayList<>(), inflater);
        mAdapter.setPastInvitationsDelegate(this);
        // Stable ids let onItemClick compare a holder's item id with the tutorial ids.
        mAdapter.setHasStableIds(true);

        final PastInvitationLinearLayoutManager layoutManager = new PastInvitationLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView = rootView.findViewById(R.id.past_invitation_recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A finger lift and scroll idle both test the upsell condition. Clearing
        // allowToShowHeyGoldDialog before opening the dialog keeps the other check from opening it
        // again, and returning false leaves normal touch handling to the RecyclerView.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                if (shouldShowHeyGoldPopup()) {
                    allowToShowHeyGoldDialog = false;
                    showMissedInvitationCtaDialog();
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("show_reset_alert", bundle);
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                if (shouldShowHeyGoldPopup()) {
                    allowToShowHeyGoldDialog = false;
                    showMissedInvitationCtaDialog();
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("show_reset_alert", bundle);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list moved toward later rows.
                if (dy > 0) { // scrolling down
                    handleOnScrolledDown();
                } else {
                    // On an upward or zero scroll, the upsell is re-armed once the last row is no
                    // longer even partly visible.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (linearLayoutManager == null) return;
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition < mAdapter.getItemCount() - 1) {
                        allowToShowHeyGoldDialog = true;
                    }
                }
            }
        });
        layoutNoMissedInvite = rootView.findViewById(R.id.no_missed_invitation_layout);

        // The API client targets the saved server region, falling back to ASIA when none is
        // stored.
        String savedServerRegion = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE).getString("selected_server_region", ServerRegion.ASIA.name());
        Fetch fetch = new Fetch(savedServerRegion);
        api = fetch.getRetrofit().create(FetchAPI.class);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new container is needed on every start, because the one disposed in onStop cannot take
        // new requests.
        mDisposables = new CompositeDisposable();
        mConversationBox = ObjectBox.get().boxFor(Conversation.class);
        // Captured once per start, so a plan change while the fragment is started is seen here
        // only after the next onStart.
        mPremiumType = ((MainActivity) getActivity()).getPremiumType();
    }

    @Override
    public void onStop() {
        super.onStop();

        mDisposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Every resume reloads from page 0, clears the end-of-list marker and resets the tab's
            // past-invitation counter.
            mPaginationPage = 0;
            haveAllPastInvitationsForPremium = false;
            getPastInvitationsFromServer();

            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getViewPagerAdapter().clearPastInvitationCount();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PastInvitationList");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
        // Reset on every resume, so the upsell button can open the subscription screen again.
        isClickedShowIap = false;
    }

    @Override
    public void onFragmentVisible() {
        // nothing here
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onReceiveRemoteNotification(ServerMessage message, FragmentActivity activity) {

    }

    @Override
    public void onReceiveBroadcastInviteReply(Integer messageType) {

    }

    @Override
    public void onReceiveRemoteChat(Integer cid) {

    }
}

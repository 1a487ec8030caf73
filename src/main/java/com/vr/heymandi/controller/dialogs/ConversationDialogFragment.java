/*
 * Shows the user's chat list as a scrolling list of conversation rows. For the normal tier, up to
 * two native ad rows are mixed in, and below the gold tier a trailing active-chat counter row is
 * added. onStart rebuilds every row from the stored conversations, sorted by pin, closed state and
 * recency, then registers change listeners on the conversation and message results so that later
 * inserts, removals and new messages patch the adapter in place while keeping ad rows spaced;
 * onStop calls p() on both result sets. onResume pulls the conversation list from the server and
 * stores only conversations not yet held, for the conversation listener to turn into rows. A long
 * press starts a selection mode shared with the activity toolbar, from which chats can be pinned,
 * unpinned or left; leaving calls the server and, on success, deletes the stored conversations and
 * their entries in shared preferences.
 */
package com.vr.heymandi.controller.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.a;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.MainActivityDelegate;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.conversation.ConversationMessage;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.CloseConversationBody;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.ConversationUtils;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.DialogUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.walletconnect.a36;
import com.walletconnect.cv1;
import com.walletconnect.df0;
import com.walletconnect.f15;
import com.walletconnect.ga2;
import com.walletconnect.ie2;
import com.walletconnect.jd;
import com.walletconnect.me5;
import com.walletconnect.nv5;
import com.walletconnect.ox0;
import com.walletconnect.oz5;
import com.walletconnect.sf3;
import com.walletconnect.xf2;

import io.realm.d;
import io.realm.g;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class ConversationDialogFragment extends Fragment implements a.c, a.d, ox0.a,
        MainActivityDelegate, ConversationDialogDelegate {
    /**
     * One native ad row follows each run of five conversation rows; the value also drives the
     * division and modulo arithmetic in the ad placement and removal code.
     */
    private final int adChatInterval = 5;
    /**
     * Upper bound on ad rows; the loader only adds ads among the first seven conversations, giving
     * at most the leading ad "-1" and one more, "-2", after the fifth conversation.
     */
    private final int mMaxNativeAdCount = 2;
    /**
     * Paired index by index with chatListSorts, so both arrays must keep the same length and
     * order: pinned conversations first, older pins before newer, open before closed, then the
     * most recent activity first.
     */
    private final String[] chatListSortsField =
            new String[]{"isPinned", "pinnedTime", "isClosed", "lastMessageTimestamp", "timestamp"};
    private final oz5[] chatListSorts =
            new oz5[]{oz5.DESCENDING, oz5.ASCENDING, oz5.ASCENDING, oz5.DESCENDING, oz5.DESCENDING};
    /**
     * Shown only when the list holds no conversation rows; ad and counter rows do not count.
     */
    @BindView(R.id.layout_no_chat) LinearLayout layoutNoChat;
    @BindView(R.id.root_linear_layout) LinearLayout rootLinearLayout;
    private ConversationDialogListAdapter mDialogsAdapter;
    private d mRealm;
    private DialogsList mDialogsList;
    private LinearLayoutManager mLayoutManager;
    private df0 mDisposables;
    private f15<Conversation> mConversations;
    private f15<RealmMessage> mMessages;
    /**
     * Read from preferences with default 0 and used to tell which participant is the other side in
     * conversations synced from the server.
     */
    private long mUid;
    /**
     * Compared with participants' cids to choose the invitor or chosen side for each row; must be
     * set before initAdapter runs.
     */
    private Long mCid;
    /**
     * True while long-press selection is active; taps then toggle selection instead of opening a
     * chat.
     */
    private boolean isSelectingDialog;
    /**
     * Rows that the pin, unpin and leave actions work on; emptied by deselectAllDialogs.
     */
    private List<ConversationDialog> mSelectedDialog = new ArrayList<>();

    /**
     * Blocks a second conversation from opening on repeated taps; cleared in onResume, onStop and
     * when the row id cannot be parsed.
     */
    private boolean isTransitingToConversation;
    /**
     * After the user taps the limit snackbar, this fragment instance does not show it again.
     */
    private boolean isChatLimitSnackbarClicked = false;

    public ConversationDialogFragment() {
    }

    /**
     * Builds an indefinite snackbar whose content is the custom limit layout, 300 pixels tall and
     * full width, with transparent background and zero margins; a tap opens the gold subscription
     * screen, calls y() on the snackbar and sets isChatLimitSnackbarClicked.
     */
    private Snackbar createChatLimitReachedSnackbar() {
        Snackbar snackbar = Snackbar.q0(mDialogsList, "", Snackbar.LENGTH_INDEFINITE);

        // Inflated without a parent, then added at index 0 of the snackbar layout, ahead of its
        // existing children.
        View view = getLayoutInflater().inflate(R.layout.snackbar_chat_list_limit_reached, null);

        snackbar.J().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.J();

        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        // Casting to CoordinatorLayout.f throws ClassCastException unless the snackbar's params
        // are of that type; the same params object is set back on the view below.
        CoordinatorLayout.f params = (CoordinatorLayout.f) snackbarLayout.getLayoutParams();
        params.height = (int) 300;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        snackbar.J().setLayoutParams(params);

        snackbarLayout.addView(view, 0);



        snackbar.J().setClipToOutline(false);


        snackbar.J().setOnClickListener((v) -> {
            ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
            snackbar.y();
            isChatLimitSnackbarClicked = true;
        });
        return snackbar;
    }

    /**
     * Inserts one conversation row for result position index in mConversations, maps that index to
     * an adapter position that accounts for ad rows, and then repairs ad spacing for users without
     * premium. It works on the adapter's current items, so it assumes getUpdatedDialogList laid
     * them out.
     */
    private void addChatDialogItem(Conversation conversation, int index) {
        boolean isInvitor = mCid.equals(conversation.getChosen().getCid());
        // Default preview is a placeholder with id EMPTY_MESSAGE and the no-message text, dated at
        // the conversation's creation timestamp; it is used when no last message is stored.
        ConversationMessage dialogLastMessage =
                new ConversationMessage("EMPTY_MESSAGE",
                        ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(), conversation.getInvitor(), true),
                        getString(R.string.conversation_dialog_no_msg),
                        conversation.getTimestamp());
        RealmMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            dialogLastMessage = new ConversationMessage(
                    lastMessage.getId().toString(),
                    ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(), conversation.getInvitor(),
                            lastMessage.isSender()),
                    lastMessage.getBody(),
                    lastMessage.getTimestamp());
        }

        ConversationDialog dialog = new ConversationDialog(conversation.getId().toString(),
                isInvitor ? conversation.getInvitorMessage() : conversation.getChosenMessage(),
                ConversationUtils.getAuthors(conversation.getChosen(), conversation.getInvitor()), dialogLastMessage,
                isInvitor ? conversation.getInvitor().getPremiumType() : conversation.getChosen().getPremiumType(),
                conversation.getUnread(), conversation.isPinned(), conversation.getInvitationType());

        List<ie2> dialogs = mDialogsAdapter.getItems();
        boolean isPremium = ((MainActivity) getActivity()).getPremiumType().getValue()
                > SubscriptionFragment.PremiumType.normal.getValue();

        // Number of native ads placed before this position in the list
        int dialogIndexOffset = index / adChatInterval + 1;
        // Capped at mMaxNativeAdCount: index 0 gives 1, index 7 gives 2, and index 12 gives 3,
        // which becomes 2.
        if (dialogIndexOffset > mMaxNativeAdCount) {
            dialogIndexOffset = mMaxNativeAdCount;
        }

        // Only lists without premium hold ads, so only there is the index shifted by the ad count;
        // result index 7 becomes adapter position 9.
        if (!isPremium) {
            index += dialogIndexOffset;
            // When the a36 chain over the current items counts fewer ad rows than
            // dialogIndexOffset, an ad with id minus that offset goes just before the new row,
            // such as "-1" at position 0 for the first conversation.
            if (a36.o(dialogs).k(index).e(e -> e instanceof ConversationNativeAdDialog).count() < dialogIndexOffset) {
                mDialogsAdapter.addItem(index - 1, getAdDialog(-1 * dialogIndexOffset));
            }
        }

        // Only possible for premium users, since other lists already shifted index by at least
        // one; it keeps a new top row in view when the list was already showing its first row.
        boolean shouldScrollToTop = isPremium
                && mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && index == 0;
        mDialogsAdapter.addItem(index, dialog);
        if (shouldScrollToTop) {
            mLayoutManager.scrollToPosition(0);
        }

        // Ad repair is limited to rows above position seven or above the last item, whichever is
        // smaller, the region where the loader places ads.
        int maxAdIndex = Math.min(mDialogsAdapter.getItemCount() - 1, 7);
        if (!isPremium && index < maxAdIndex) {
            // After an insert, an ad pushed from position 6 to 7 satisfies 7 % 6 == 1 and moves
            // back up one place, restoring five conversations between ads; the loop stops one
            // short of the item count.
            for (int i = index; i < mDialogsAdapter.getItemCount() - 1; i++) {
                if (dialogs.get(i) instanceof ConversationNativeAdDialog && i % (adChatInterval + 1) == 1) {
                    mDialogsAdapter.moveItem(i, i - 1);
                }
            }
            // Expected ads are conversations / 5 + 1 in integer division, capped at two, minus the
            // ads already before the new row; with 10 conversations 10/5+1 = 3, capped to 2, minus
            // 1 leaves one ad expected after index.
            int allowedNativeAdNum =
                    (int) (a36.o(dialogs).e(e -> e instanceof ConversationDialog).count() / adChatInterval) + 1;
            if (allowedNativeAdNum > mMaxNativeAdCount) {
                allowedNativeAdNum = mMaxNativeAdCount;
            }
            allowedNativeAdNum -= dialogIndexOffset;

            // When fewer ads than that follow the new row, a new ad is added adChatInterval + 1
            // rows after firstNativeAdDialog, with an id one lower, such as "-2" when that ad is
            // "-1".
            if (a36.o(dialogs).t(index).e(e -> e instanceof ConversationNativeAdDialog)
                    .count() < allowedNativeAdNum) {
                ConversationNativeAdDialog firstNativeAdDialog =
                        (ConversationNativeAdDialog) a36.o(dialogs).e(e -> e instanceof ConversationNativeAdDialog).g().b();
                int position = mDialogsAdapter.getDialogPosition(firstNativeAdDialog);
                int newAdId = Integer.parseInt(firstNativeAdDialog.getId()) - 1;
                mDialogsAdapter.addItem(position + adChatInterval + 1, getAdDialog(newAdId));
            }
        }
    }

    /**
     * Leaves selection mode and hides the activity's selection menu; the isAdded check keeps it
     * from casting a detached activity. mSelectedDialog is left untouched, and onPause pairs this
     * with deselectAllDialogs.
     */
    private void cancelSelectionState() {
        if (!isAdded()) {
            return;
        }
        isSelectingDialog = false;
        ((MainActivity) getActivity()).enableConversationDialogMenu(false, false);
    }

    /**
     * Registers a listener on mConversations that mirrors changes into the adapter: indices from
     * changeSet.b() are removed, indices from changeSet.a() are inserted, and the empty-state view
     * and counter row refresh when either array is non-empty.
     */
    private void conversationAddOnChangeListener() {
        mConversations.l((realmResults, changeSet) -> {
            int[] changes = changeSet.b();
            // Processed from the highest index down, so each removal leaves the lower positions
            // still to be handled where they were.
            for (int i = changes.length - 1; i >= 0; --i) {
                removeChatDialogItem(changes[i]);
            }
            int[] additions = changeSet.a();
            for (int index : additions) {
                Conversation conversation = realmResults.get(index);
                // Skips conversations whose id already has a row, so a row that a full rebuild
                // already added is not added twice.
                if (conversation != null &&
                        mDialogsAdapter.getItemById(conversation.getId().toString()) == null) {
                    addChatDialogItem(conversation, index);
                }
            }
            if	(additions.length	>	0 ||	changes.length	>	0) {
                layoutNoChat.setVisibility(realmResults.size() == 0 ? View.VISIBLE : View.GONE);
                updateActiveChatNum();
            }
            int[] changedIndices = changeSet.c();
            for (int index : changedIndices) {
                Conversation conversation = realmResults.get(index);
            }
        });
    }

    /**
     * Titled message dialog; callers attach the buttons.
     */
    private sf3 createMessageDialog(String title, String content) {
        return DialogUtils.getMaterialDialog(getActivity())
                .r(null, title)
                .j(null, content, null);
    }

    /**
     * Clears the selected flag on each selected row and redraws it with the row as payload, then
     * empties the selection and ends selection mode without touching the activity menu.
     */
    private void deselectAllDialogs() {
        a36.o(mSelectedDialog).h(dialog -> {
            dialog.setSelected(false);
            mDialogsAdapter.notifyItemChanged(mDialogsAdapter.getItemPosition(dialog.getId()), dialog);
        });
        mSelectedDialog.clear();
        isSelectingDialog = false;
    }

    /**
     * Ad rows carry negative ids such as "-1" and "-2"; onDialogLongClick ignores ids below zero,
     * so ads never enter selection.
     */
    private ConversationNativeAdDialog getAdDialog(int index) {
        return new ConversationNativeAdDialog(String.valueOf(index), this);
    }

    /**
     * Creates the adapter only once and keeps it when the view is recreated. It then queries
     * mConversations with the shared sort order, loads the full row list and binds the adapter,
     * date formatter (format) and click handlers to mDialogsList. It needs mCid and mRealm, which
     * onCreateView sets just before calling it.
     */
    private void initAdapter() {
        if (mDialogsAdapter == null) {
            xf2 imageLoader = (imageView, url, payload) -> {
            };
            mDialogsAdapter = new ConversationDialogListAdapter(
                    R.layout.conversation_dialog_list_item, R.layout.conversation_dialog_native_ad_admob,
                    R.layout.conversation_num_item, imageLoader, mCid);
        }
        mConversations = mRealm.R0(Conversation.class).D(chatListSortsField, chatListSorts).p();
        ArrayList<ie2> dialogs = getUpdatedDialogList();

        mDialogsAdapter.setItems(dialogs);
        ((MainActivity) getActivity()).updateUnreadBadge();
        mDialogsAdapter.setDatesFormatter(this);
        mDialogsAdapter.setOnDialogClickListener(this);
        mDialogsAdapter.setOnDialogLongClickListener(this);
        mDialogsList.setAdapter(mDialogsAdapter);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mDialogsList.setLayoutManager(mLayoutManager);
    }

    /**
     * Rebuilds every row from mConversations: a leading ad for the normal tier, one row per
     * conversation, a second ad after the fifth conversation, and a trailing counter row below
     * gold. For instance, 8 conversations on the normal tier give ad -1, five conversations, ad
     * -2, three conversations and the counter, 11 items. It also resets and recomputes the pager's
     * unread total and toggles the empty-state view.
     */
    private ArrayList<ie2> getUpdatedDialogList() {
        ArrayList<ie2> dialogs = new ArrayList<>();

        if (getActivity() != null && ((MainActivity) getActivity()).getPremiumType() ==
                SubscriptionFragment.PremiumType.normal) {
            dialogs.add(new ConversationNativeAdDialog("-1", this));
        }

        ((MainActivity) getActivity()).getViewPagerAdapter().clearTotalUnreadMsg();
        // Each build re-queries and replaces the results object; because onStart rebuilds before
        // registering, the conversation listener attaches to the results of this query.
        mConversations = mRealm.R0(Conversation.class).D(chatListSortsField, chatListSorts).p();

        for (int i = 0; i < mConversations.size(); i++) {
            Conversation conversation = mConversations.get(i);
            RealmMessage lastMessage = conversation.getLastMessage();

            ConversationMessage dialogLastMessage =
                    new ConversationMessage("EMPTY_MESSAGE",
                            ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(), conversation.getInvitor(), true),
                            getString(R.string.conversation_dialog_no_msg),
                            conversation.getTimestamp());
            if (lastMessage != null) {
                dialogLastMessage = new ConversationMessage(
                        lastMessage.getId().toString(),
                        ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(), conversation.getInvitor(),
                                lastMessage.isSender()),
                        lastMessage.getBody(),
                        lastMessage.getTimestamp());
            }

            // Closed conversations show the left text instead of their last message; the id
            // SYSTEM_MESSAGE_LEFT is what selectOrDeselectDialog checks to enable the leave
            // action.
            if (conversation.getClosed()) {
                dialogLastMessage.setId("SYSTEM_MESSAGE_LEFT");
                dialogLastMessage.setText(getString(R.string.conversation_left));
            }

            // When the own cid matches the chosen participant's cid, the row takes the
            // invitor-side message and premium type, otherwise the chosen-side ones;
            // addChatDialogItem applies the same rule.
            boolean isInvitor = mCid.equals(conversation.getChosen().getCid());
            ConversationDialog dialog = new ConversationDialog(conversation.getId().toString(),
                    isInvitor ? conversation.getInvitorMessage() : conversation.getChosenMessage(),
                    ConversationUtils.getAuthors(conversation.getChosen(), conversation.getInvitor()), dialogLastMessage,
                    isInvitor ? conversation.getInvitor().getPremiumType() : conversation.getChosen().getPremiumType(),
                    conversation.getUnread(), conversation.isPinned(), conversation.getInvitationType());

            dialogs.add(dialog);

            ((MainActivity) getActivity()).getViewPagerAdapter().addTotalUnreadMsg(conversation.getUnread().intValue());

            if (getActivity() != null && ((MainActivity) getActivity()).getPremiumType() ==
                    SubscriptionFragment.PremiumType.normal) {
                // Only the fifth conversation (i = 4) passes both checks and adds ad id -(5/5+1) =
                // -2; the next candidate, i = 9, fails i < 7, keeping the total at two ads.
                if (i < 7) {
                    if ((i + 1) % adChatInterval == 0) {
                        dialogs.add(getAdDialog(-1 * (((i + 1) / adChatInterval) + 1)));
                    }
                }
            }
        }
        // The counter row is appended last for tiers below gold; updateActiveChatNum relies on it
        // being present for those same tiers.
        if (((MainActivity) getActivity()).getPremiumType().getValue()
                < SubscriptionFragment.PremiumType.gold.getValue()) {
            dialogs.add(new ConversationDialogNumDialog(((MainActivity) getActivity()).getActiveConversation(),
                    this));
        }

        // Counts only conversation rows, so ad and counter rows do not hide the empty-state view.
        long realChatNum = a36.o(dialogs).e(e -> e instanceof ConversationDialog).count();
        layoutNoChat.setVisibility(realChatNum != 0 ? View.GONE : View.VISIBLE);

        return dialogs;
    }

    /**
     * Turns a stored message into a preview and hands it to updateDialogWithMessage for its
     * conversation's row.
     */
    private void handleRealmMessageChange(Conversation conversation, RealmMessage message) {
        ConversationMessage lastMessage = new ConversationMessage(message.getId().toString(),
                ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(), conversation.getInvitor(),
                        message.isSender()),
                message.getBody(),
                message.getTimestamp());
        String conversationId = conversation.getId().toString();
        updateDialogWithMessage(conversationId, lastMessage, conversation);
    }

    /**
     * Queries all stored messages. For each newly added message whose conversation is in
     * mConversations, it adds one to the pager unread total and refreshes that conversation's
     * preview; the badge is updated after every notification.
     */
    private void realmMessageAddOnChangeListener() {
        mMessages = mRealm.R0(RealmMessage.class).q();
        mMessages.l((realmResults, changeSet) -> {
            // Without a change set there are no additions to process.
            if (changeSet == null) {
                return;
            }

            int[] additions = changeSet.a();
            for (int index : additions) {
                RealmMessage message = realmResults.get(index);
                Conversation conversation = message.getConversation();
                if (mConversations.contains(conversation)) {
                    ((MainActivity) getActivity()).getViewPagerAdapter().addTotalUnreadMsg();
                    handleRealmMessageChange(conversation, message = realmResults.get(index));
                }
            }

            ((MainActivity) getActivity()).updateUnreadBadge();
        });
    }

    /**
     * Removes the row for result position index, mapping it like addChatDialogItem does, with
     * result index 6 giving offset 2 and position 8. For the normal tier it then shifts ad rows
     * and drops a surplus ad.
     */
    private void removeChatDialogItem(int index) {
        List<ie2> dialogs = mDialogsAdapter.getItems();
        int dialogIndexOffset = index / adChatInterval + 1;
        if (dialogIndexOffset > mMaxNativeAdCount) {
            dialogIndexOffset = mMaxNativeAdCount;
        }
        int dialogIndex = index;
        // Ads exist only on the normal tier, so only there is the position shifted.
        if (((MainActivity) requireActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal) {
            dialogIndex += dialogIndexOffset;
        }
        mDialogsAdapter.deleteById(dialogs.get(dialogIndex).getId());

        if ((((MainActivity) requireActivity()).getPremiumType().getValue() >
                SubscriptionFragment.PremiumType.normal.getValue())) {
            return;
        }

        // Spacing is repaired only when the removed conversation was among the first six results,
        // where ad rows can follow it.
        if (index <= adChatInterval) {
            for (int i = dialogIndex; i < mDialogsAdapter.getItemCount() - 1; i++) {
                ie2 dialog = dialogs.get(i);
                // Each ad after the removed row moves one place down unless the next item is the
                // counter row; the skip plus the loop increment then advances i by adChatInterval
                // to the next possible ad position.
                if (dialog instanceof ConversationNativeAdDialog) {
                    List<ie2> listItems = mDialogsAdapter.getItems();
                    ie2 nextDialog = listItems.get(i + 1);
                    if (!(nextDialog instanceof ConversationDialogNumDialog)) {
                        mDialogsAdapter.moveItem(i, i + 1);
                        i = i + adChatInterval - 1;
                    }
                }
            }
            int realNumChatDialogs = (int) a36.o(dialogs).e(e -> e instanceof ConversationDialog).count();
            // Allowed ads after the removed row are conversations / 5 + 1 minus those before it,
            // without the cap used on insert; 4 conversations with offset 1 give 4/5+1-1 = 0.
            int allowedNativeAdNum = (realNumChatDialogs / adChatInterval) + 1 - dialogIndexOffset;

            // When the chain counts more ad rows after the removed position than allowed, the ad
            // returned by the chain over all ad rows is deleted by id.
            if (a36.o(dialogs).t(dialogIndex).e(e -> e instanceof ConversationNativeAdDialog)
                    .count() > allowedNativeAdNum) {
                ConversationNativeAdDialog deleteNativeAdDialog =
                        (ConversationNativeAdDialog) a36.o(dialogs).e(e -> e instanceof ConversationNativeAdDialog).g().b();
                mDialogsAdapter.deleteById(deleteNativeAdDialog.getId());
            }
        }
    }

    /**
     * Reads the first fully visible row and its top edge minus decoration height, then scrolls
     * back to that row at that offset. A negative index means no row is fully visible, and nothing
     * scrolls. A NullPointerException, such as one with no layout manager set, goes to cv1.a().d.
     */
    private void scrollToOriginalPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDialogsList.getLayoutManager();
        int index;
        int top;
        try {
            index = layoutManager.findFirstCompletelyVisibleItemPosition();
            top = 0;
            if (index >= 0) {
                View child = layoutManager.findViewByPosition(index);

                top = layoutManager.getDecoratedTop(child) - layoutManager.getTopDecorationHeight(child);
            }
            if (index >= 0) {
                layoutManager.scrollToPositionWithOffset(index, top);
            }
        } catch (NullPointerException ex) {
            cv1.a().d(ex);
        }
    }

    /**
     * Toggles one row's selection and redraws it. If nothing remains selected, selection mode
     * ends; otherwise the toolbar updates, showing unpin only when every selected row is pinned,
     * leave only when every one is closed, and the count as title.
     */
    private void selectOrDeselectDialog(ConversationDialog dialog) {
        boolean shouldCancelSelection = false;
        if (dialog.isSelected()) {
            dialog.setSelected(false);
            mSelectedDialog.remove(dialog);
        } else {
            dialog.setSelected(true);
            mSelectedDialog.add(dialog);
        }
        mDialogsAdapter.notifyItemChanged(mDialogsAdapter.getItemPosition(dialog.getId()), dialog);

        if (mSelectedDialog.size() == 0) {
            shouldCancelSelection = true;
        } else {
            boolean showLeaveBtn = true;
            boolean showUnpinBtn = true;
            for (int i = 0; i < mSelectedDialog.size(); i++) {
                if (!mSelectedDialog.get(i).isPinned()) {
                    showUnpinBtn = false;
                }
                // Closed rows carry SYSTEM_MESSAGE_LEFT as preview id from getUpdatedDialogList;
                // one open conversation in the selection hides leave.
                if (!mSelectedDialog.get(i).getLastMessage().getId().equals("SYSTEM_MESSAGE_LEFT")) {
                    showLeaveBtn = false;
                }
            }

            ((MainActivity) getActivity()).enableConversationDialogPinOrUnpin(showUnpinBtn);
            ((MainActivity) getActivity()).enableConversationDialogLeave(showLeaveBtn);
            ((MainActivity) getActivity()).setConversationDialogToolbarTitle(String.valueOf(mSelectedDialog.size()));
        }

        if (shouldCancelSelection) {
            cancelSelectionState();
        }
    }

    /**
     * Shown only while attached, when the activity reports the chat limit reached and the snackbar
     * has not been tapped; runs on each resume.
     */
    private void showChatLimitReachedSnackbar() {
        if (getActivity() == null) {
            return;
        }

        if (((MainActivity) getActivity()).isReachedChatLimits() && !isChatLimitSnackbarClicked) {
            Snackbar chatLimitReachedSnackbar = createChatLimitReachedSnackbar();
            chatLimitReachedSnackbar.a0();
        }
    }

    /**
     * Asks for confirmation, using the plural text when more than one row is selected; only the
     * delete button goes on to onConfirmLeaveChat, and cancel keeps the selection.
     */
    private void showLeaveChatDialog() {
        String content = getString(R.string.conversation_dialog_delete_dialog_content);
        if (mSelectedDialog.size() > 1) {
            content = getString(R.string.conversation_dialog_delete_dialogs_content);
        }

        sf3 dialog = createMessageDialog(getString(R.string.conversation_dialog_delete_dialog_title), content);

        dialog.o(R.string.btn_delete, null, (v) -> {
            onConfirmLeaveChat();
            return null;
        });
        dialog.l(R.string.btn_cancel, null, null);
        dialog.show();
    }

    /**
     * Fetches the conversation list for the region stored in preferences, ASIA when none is
     * stored, and stores the conversations not yet in mConversations. The callback is added to
     * mDisposables so onStop can dispose it; when mDisposables is null the request still runs.
     */
    private void syncConversationListFromApi() {
        String selectedServerRegion = getActivity()
                .getSharedPreferences("heymandi", Context.MODE_PRIVATE)
                .getString("selected_server_region", ServerRegion.ASIA.name());
        Fetch fetch = new Fetch(selectedServerRegion);
        FetchAPI api = fetch.getRetrofit().create(FetchAPI.class);

        FetchCallbackWrapper<Response<List<Conversation>>> callback
                = new FetchCallbackWrapper<Response<List<Conversation>>>(MainActivity.class.getSimpleName()) {
            @Override
            public void onFail(ErrorResponse errorResponse) {
                // NO-OP
            }

            @Override
            public void onSuccess(Response<List<Conversation>> response) {
                if (response.body() == null) {
                    return;
                }
                HashMap<Date, Long> uids = new HashMap<>();
                // Participant ids are handed out in consecutive pairs from the next free id: with
                // nextId 10, the first new conversation gets invitor 10 and chosen 11, and the
                // second gets 12 and 13.
                long nextId = ConversationUser.newConversationUserId(mRealm);
                List<Conversation> newConversations = a36.o(response.body())
                        .e(conversation -> !mConversations.contains(conversation)).v();
                for (int i = 0; i < newConversations.size(); i++) {
                    Conversation conversation = newConversations.get(i);
                    // Seeds lastMessageTimestamp from the creation time so a conversation without
                    // messages still has a value for the recency sort field.
                    conversation.setLastMessageTimestamp(conversation.getTimestamp());
                    conversation.getInvitor().setId(nextId);
                    conversation.getChosen().setId(nextId + 1);
                    nextId += 2;

                    // The paired uid is the other participant: the invitor when the chosen side
                    // has this user's uid, otherwise the chosen.
                    Long pairedUid = conversation.getChosen().getUid().equals(mUid)
                            ? conversation.getInvitor().getUid() : conversation.getChosen().getUid();
                    uids.put(conversation.getTimestamp(), pairedUid);

                }
                // Writes only when something is new; stored conversations then reach the list
                // through the conversation listener.
                if (newConversations.size() > 0) {
                    mRealm.A0(realm -> realm.r0(newConversations));
                }
            }
        };

        if (mDisposables != null) {
            mDisposables.b(callback);
        }

        api.getConversationList(1)
                .subscribeOn(me5.b())
                .observeOn(jd.c())
                .subscribe(callback);
    }

    /**
     * For each selected row, looks up the stored conversation by id inside mRealm.A0 and clears
     * its pinned flag and pinnedTime; the row's own flag is cleared even when no stored
     * conversation matches.
     */
    private void unpinChat() {
        mRealm.A0(realm -> {
            a36.o(mSelectedDialog).h(dialog -> {
                Conversation conversation =
                        mConversations.r().k("id", Integer.valueOf(dialog.getId())).r();
                if (conversation != null) {
                    conversation.setPinnedTime(null);
                    conversation.setPinned(false);
                }
                dialog.setPinned(false);
            });
        });
    }

    /**
     * Rows already pinned are skipped so their pinnedTime, which orders pinned chats oldest first,
     * stays unchanged; the others get the current time.
     */
    private void pinChat() {
        mRealm.A0(realm -> {
            a36.o(mSelectedDialog).h(dialog -> {
                if (dialog.isPinned()) {
                    return;
                }
                Conversation conversation =
                        mConversations.r().k("id", Integer.valueOf(dialog.getId())).r();
                if (conversation != null) {
                    conversation.setPinnedTime(new Date());
                    conversation.setPinned(true);
                }
                dialog.setPinned(true);
            });
        });
    }

    /**
     * Refreshes the counter row with the activity's active conversation count; for tiers below
     * gold it assumes getUpdatedDialogList added that row.
     */
    private void updateActiveChatNum() {

        if(((MainActivity) getActivity()).getPremiumType().getValue()
                < SubscriptionFragment.PremiumType.gold.getValue()) {
            ConversationDialogNumDialog item = (ConversationDialogNumDialog) mDialogsAdapter.getItemById("chat_num_dialog");
            item.setChatNum(((MainActivity) getActivity()).getActiveConversation());

            mDialogsAdapter.updateItemById(item);
        }

    }

    /**
     * Full rebuild; the layout manager is set again after the items are replaced.
     */
    private void updateDialogList() {
        ArrayList<ie2> dialogs = getUpdatedDialogList();
        mDialogsAdapter.setItems(dialogs);

        mDialogsList.setLayoutManager(mLayoutManager);
    }

    /**
     * Returns false when the conversation has no row. Otherwise it sets the unread count and last
     * message on the row in place and redraws only that position, with the row as payload.
     */
    private boolean updateDialogWithMessage(String conversationId, ConversationMessage message, Conversation conversation) {
        List<ie2> dialogs = mDialogsAdapter.getItems();
        int index = mDialogsAdapter.getItemPosition(conversationId);
        if (index == -1) {
            return false;
        }

        ConversationDialog dialog = (ConversationDialog) dialogs.get(index);

        dialog.setUnreadCount(conversation.getUnread());

        dialog.setLastMessage(message);

        mDialogsAdapter.notifyItemChanged(index, dialog);

        return true;
    }

    /**
     * Dates for the list: only the time when ox0.h accepts the date, the yesterday label when
     * ox0.i does, the weekday name within a week, and otherwise a short date with year, in the
     * resources' locale.
     */
    @Override
    public String format(Date date) {
        Resources resources = getResources();
        Locale locale = resources.getConfiguration().locale;

        if (ox0.h(date)) {
            return ox0.a(date, ox0.b_2.TIME);
        }
        if (ox0.i(date)) {
            return getString(R.string.date_header_yesterday);
        }
        if (DateUtils.isWithinOneWeek(date)) {
            return DateUtils.formatToWeekDay(date, locale);
        } else {
            return DateUtils.formatToShortDateWithYear(date, locale);
        }
    }

    /**
     * Tapping an ad row opens the gold subscription screen.
     */
    @Override
    public void onClickAdDialog() {
        MainActivity activity = (MainActivity) getActivity();
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
    }

    /**
     * Selection-mode toolbar actions, ignored when not attached: pin and unpin apply at once and
     * end selection mode, leave only opens the confirmation, and menu id -1 clears the selection.
     */
    @Override
    public void onClickToolbarButton(int menuId) {
        if (!isAdded()) {
            return;
        }

        switch (menuId) {
            case R.id.action_pin:
                pinChat();
                cancelSelectionState();
                break;
            case R.id.action_unpin:
                unpinChat();
                cancelSelectionState();
                break;
            case R.id.action_leave:
                showLeaveChatDialog();
                break;
            case -1:
                deselectAllDialogs();
                break;
        }
    }

    /**
     * Sends the ids of all selected rows to the server in one request. On success, inside
     * mRealm.A0, it removes those ids from the preference map, deletes the matching stored
     * conversations, ends selection mode and passes the ids to nv5.b. On failure it shows a
     * warning snackbar if attached. The analytics event is logged once the request is subscribed,
     * whatever the result.
     */
    public void onConfirmLeaveChat() {

        FetchCallbackWrapper<Response<Void>> callback
          = new FetchCallbackWrapper<Response<Void>>(ConversationActivity.class.getSimpleName()) {
            @Override
            public void onFail(ErrorResponse errorResponse) {
                if (getActivity() == null) {
                    return;
                }

                View v = requireActivity().findViewById(android.R.id.content);
                SnackBarUtils.createWarningSnackBar(v, R.string.error, true).a0();
            }

            @Override
            public void onSuccess(Response<Void> response) {
                mRealm.A0(realm -> {
                    // Update local storage
                    SharedPreferences prefs = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                    // The map is kept as JSON under conversation_count_map; when absent an empty
                    // map is used, and the rewrite below stores it even if nothing was removed.
                    String json = prefs.getString("conversation_count_map", null);
                    ga2 gson = new ga2();
                    Type type = new com.google.gson.reflect.a<HashMap<String, Boolean>>(){}.getType();
                    HashMap<String, Boolean> storedHashMap = new HashMap<String, Boolean>();
                    if (json != null) {
                        storedHashMap = gson.l(json, type);
                    }

                    List<String> ids = new ArrayList<>();

                    for (ConversationDialog dialog : mSelectedDialog) {
                        ids.add(dialog.getId());
                        if (storedHashMap != null && storedHashMap.containsKey(dialog.getId())) {
                            storedHashMap.remove(dialog.getId());
                        }


                        // Row ids are parsed as integers to match the stored id field; rows whose
                        // conversation is already gone are skipped.
                        g conversation = mConversations.r().k("id",
                                Integer.parseInt(dialog.getId())).r();
                        if (conversation != null) {
                            conversation.deleteFromRealm();
                        }
                    }

                    json = gson.t(storedHashMap);
                    prefs.edit().putString("conversation_count_map", json).apply();

                    cancelSelectionState();
                    // A failure in nv5.b goes to cv1.a().d and does not stop the rest of the
                    // block.
                    try {
                        nv5.b(getContext(), ids, getString(R.string.error_shortcut_chat_left));
                    } catch (Exception e) {
                        cv1.a().d(e);
                    }
                });
            }
        };


        List<Integer> integers = new ArrayList<>();

        for (ConversationDialog c : mSelectedDialog) {
            integers.add(Integer.parseInt(c.getId()));
        }
        ((MainActivity) requireActivity()).api
          .leaveConversation(new CloseConversationBody(integers))
          .subscribeOn(me5.b())
          .observeOn(jd.c())
          .subscribe(callback);

        Bundle params = new Bundle();
        params.putString("is_closed", "true");
        FirebaseAnalytics.getInstance(requireContext()).a("click_leave_conversation",
          params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_conversation_dialog, container, false);
        ButterKnife.b(this, view);

        mDialogsList = view.findViewById(R.id.conversation_dialog_list_view);

        SharedPreferences
                mPrefs = this.getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // The cid may have been stored as an int, in which case getLong throws ClassCastException.
        // The value is then read as an int and written back as a long, so later reads take the
        // first path; the default is -1.
        try {
            mCid = mPrefs.getLong("cid", -1);
        }
        catch (ClassCastException e) {
            cv1.a().d(e);
            mCid = (long) mPrefs.getInt("cid", -1);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.remove("cid");
            editor.putLong("cid", mCid);
            editor.apply();
        }
        mUid = mPrefs.getLong("uid", 0L);

        // Set once and kept if the view is recreated; closed in onDestroy.
        if (mRealm == null) {
            mRealm = d.G0();
        }

        // initAdapter reads mCid and mRealm, so it runs after both are set above.
        initAdapter();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Override
    public void onDialogClick(ie2 dialog) {
        if (isTransitingToConversation) {
            return;
        }

        if (isSelectingDialog) {
            selectOrDeselectDialog((ConversationDialog) dialog);
            return;
        }

        isTransitingToConversation = true;
        try {
            // The row id is parsed as an integer; a non-numeric id is logged and the transit flag
            // cleared so later taps still work.
            cv1.a().c("Clicked Conversation Dialog");
            ((MainActivity) getActivity()).transitToConversation(Integer.parseInt(dialog.getId()));
        } catch (NumberFormatException e) {
            Log.e(getTag(), "Invalid conversation id", e);
            isTransitingToConversation = false;
        }
    }

    @Override
    public void onDialogLongClick(ie2 dialog) {
        // Negative ids belong to ad rows, which never enter selection.
        if (Integer.parseInt(dialog.getId()) < 0) {
            return;
        }
        // A long press only starts selection; while selecting, further long presses do nothing and
        // taps toggle rows. The pressed conversation's closed flag is passed to the menu.
        if (!isSelectingDialog) {
            Conversation conversation =
                    mConversations.r().k("id", Integer.parseInt(dialog.getId())).r();
            if (conversation == null) {
                return;
            }
            isSelectingDialog = true;
            ((MainActivity) getActivity()).enableConversationDialogMenu(true, conversation.getClosed());
            selectOrDeselectDialog((ConversationDialog) dialog);
        }
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection mode and the selected rows are dropped whenever the fragment pauses.
        cancelSelectionState();
        deselectAllDialogs();
    }

    @Override
    public void onReceiveBroadcastInviteReply(Integer inAppNotificationIntId) {
    }

    @Override
    public void onReceiveRemoteChat(Integer inAppNotificationIntId) {
    }

    @Override
    public void onReceiveRemoteNotification(ServerMessage serverMessage, d mRealm1,
                                            androidx.fragment.app.d activity) {
    }

    @Override
    public void onResume() {
        super.onResume();
        isTransitingToConversation = false;
        // The server sync, the screen_view event named ChatList and the limit snackbar all run
        // only while attached.
        if (isAdded()) {
            syncConversationListFromApi();

            Bundle params = new Bundle();
            params.putString("screen_name", "ChatList");
            FirebaseAnalytics.getInstance(getActivity()).a("screen_view",
                    params);
            showChatLimitReachedSnackbar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh container for each start-stop cycle; onStop disposes it. The rebuild must come
        // before the listeners, because it replaces mConversations, which
        // conversationAddOnChangeListener attaches to.
        mDisposables = new df0();
        updateDialogList();

        realmMessageAddOnChangeListener();
        conversationAddOnChangeListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls p() on both result sets whose listeners onStart registered, disposes requests
        // added during this cycle, and clears the transit flag.
        mConversations.p();
        mMessages.p();
        mDisposables.dispose();
        isTransitingToConversation = false;
    }
}

/*
 * Shows the user's chat list. Conversations and messages are read from the local ObjectBox store,
 * sorted, and turned into adapter rows, mixed with native-ad rows and a chat-quota row. Store
 * subscriptions, opened in onStart and cancelled in onStop, rebuild the rows when stored
 * conversations change in a visible way. onResume refreshes ads and asks the server for the list
 * using the saved checksum, storing new conversations and filling in missing users. A long click
 * starts a selection mode driven by MainActivity's toolbar, from which chats are pinned, unpinned
 * or left. Most methods cast the host activity to MainActivity, so the fragment needs that
 * activity as its host.
 */
package com.vr.heymandi.controller.conversationList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Stream;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.MainActivityListener;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.conversation.ConversationMessage;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.databinding.FragmentConversationDialogBinding;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.CloseConversationBody;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationListResponse;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.ConversationUtils;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.InterstitialAdManager;
import com.vr.heymandi.utils.NativeAdManager;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataSubscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * Serves as the chat list adapter's click handler, long-click handler and date formatter. The ad
 * rows and quota rows are built with this fragment as their delegate, so their clicks call back
 * into it.
 */
public class ConversationDialogFragment extends Fragment implements
        DialogsListAdapter.OnDialogClickListener, DialogsListAdapter.OnDialogLongClickListener,
        DateFormatter.Formatter, MainActivityListener,
        ConversationDialogDelegate {
    FragmentConversationDialogBinding binding;

    /**
     * The local user's cid from preferences, or -1 when none is stored. Comparing it with a
     * conversation's chosen cid tells which side of the chat is the local user. It is a boxed
     * Long, so comparisons go through equals.
     */
    private Long mCid;

    /**
     * The local user's uid from preferences, 0 when absent. The sync uses it to tell which
     * participant of a new conversation is the remote one.
     */
    private long mUid;

    /**
     * Chat list checksum sent with every list request and replaced by the server's value on
     * success. It is loaded from preferences in onCreateView and written back in onStop; null
     * means no checksum is known yet.
     */
    private String checkSum;

    LinearLayout rootLinearLayout;

    private DialogsList mDialogsList;

    LinearLayout layoutNoChat;

    private Box<RealmMessage> mMessageBox;

    private Box<Conversation> mConversationBox;

    private DataSubscription mMessageSubscription, mConversationSubscription;

    private CompositeDisposable mDisposables;

    private ConversationDialogListAdapter mDialogsAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * For users on the normal plan, an ad row is placed after every fifth chat row.
     */
    private final int adChatInterval = 5;

    /**
     * Number of native ad slots. Slot i is shown in the row whose id is -(i+1), so slot 0 goes to
     * "-1" and slot 1 goes to "-2".
     */
    private final int mMaxNativeAdCount = 2;
    /**
     * Cached results of the store subscriptions. mConversations is always kept in chat-list order
     * and is the baseline for change detection and for spotting new server conversations.
     */
    private List<RealmMessage> mMessages = new ArrayList<>();
    private List<Conversation> mConversations = new ArrayList<>();

    /**
     * Three parallel arrays indexed by slot: the loaded ad, the time it loaded, and whether a load
     * is in flight. The last one stops a second request for the same slot.
     */
    private final NativeAd[] mSlotAds = new NativeAd[mMaxNativeAdCount];
    private final DateTime[] mSlotLastLoadTimes = new DateTime[mMaxNativeAdCount];
    private final boolean[] mSlotLoading = new boolean[mMaxNativeAdCount];

    private static final String DELETE_DIALOG_TAG = "delete_chat";

    /**
     * True while in multi-select mode, which starts on a long click. While it is set, a click
     * toggles a row's selection instead of opening the chat.
     */
    private boolean isSelectingDialog;

    /**
     * Ids of chats whose "your turn" exposure has been logged and that are still in that state.
     * This keeps each exposure to one event.
     */
    private final Set<String> mYourTurnExposureLogged = new HashSet<>();

    /**
     * Rows currently selected, in the order they were picked. Pin, unpin and leave all read their
     * conversation ids from this list.
     */
    private List<ConversationDialog> mSelectedDialog = new ArrayList<>();
    /**
     * Once the chat-limit snackbar has been tapped, it is not shown again for the life of this
     * fragment instance.
     */
    private boolean isChatLimitSnackbarClicked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentConversationDialogBinding.inflate(inflater, container, false);

        mDialogsList = binding.conversationDialogListView;
        rootLinearLayout = binding.conversationDialogRoot;
        layoutNoChat = binding.conversationDialogNoChatLayout;

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "heymandi", Context.MODE_PRIVATE);
        // The cid may have been stored as an int, and then getLong throws ClassCastException. In
        // that case the int is read, the exception is recorded, and the value is rewritten as a
        // long so later reads take the normal path.
        try {
            mCid = sharedPreferences.getLong("cid", -1);
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mCid = ((long) sharedPreferences.getInt("cid", -1));
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.remove("cid");
            sharedPreferencesEditor.putLong("cid", mCid);
            sharedPreferencesEditor.apply();
        }

        // Both the uid and the checksum have defaults, so a fresh install reads 0 and null here.
        mUid = sharedPreferences.getLong("uid", 0L);
        checkSum = sharedPreferences.getString("CHAT_LIST_CHECKSUM", null);
        mConversationBox = ObjectBox.get().boxFor(Conversation.class);
        mMessageBox = ObjectBox.get().boxFor(RealmMessage.class);

        // This must run after mCid and both boxes are set, because the adapter receives mCid and
        // the first rows are built straight from the store.
        initAdapter();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the double-tap guard set by onDialogClick, so chats can be opened again after
        // returning from a conversation.
        isTransitingToConversation = false;

        // Ads, sync and the screen-view event are skipped when the fragment is not attached, since
        // each of them needs the activity.
        if (isAdded()) {
            loadAdsIfNeeded();
            syncConversationListFromApi();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ChatList");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh composite is made on every start because onStop disposes the old one. RxJava
        // disposes anything added to an already disposed composite at once.
        mDisposables = new CompositeDisposable();
        realmMessageAddOnChangeListener();
        conversationAddOnChangeListener();
    }

    @Override
    public void onStop() {
        // Cancelling both subscriptions stops store updates from touching views while stopped.
        // Disposing the composite cancels an in-flight list sync, if one was added.
        super.onStop();
        if (mConversationSubscription != null) {
            mConversationSubscription.cancel();
        }
        if (mMessageSubscription != null) {
            mMessageSubscription.cancel();
        }
        mDisposables.dispose();

        isTransitingToConversation = false;
        boolean isLoggingOut = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isLoggingOut();
        // The checksum is written back only when one is known and the activity is not logging out.
        // This keeps a logout from putting the old checksum back into preferences.
        if (checkSum != null && !isLoggingOut) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("heymandi",
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("CHAT_LIST_CHECKSUM", checkSum).apply();
        }
    }

    @SuppressLint("CheckResult")
    private void conversationAddOnChangeListener() {
        // Subscribes to every stored conversation. The observer runs on the main thread for each
        // change to the box.
        mConversationSubscription = mConversationBox.query().build().subscribe().on(AndroidScheduler.mainThread())
                .observer(conversations -> {
                    if (isAdded() && getActivity() != null) {
                        List<Conversation> sorted = ConversationUtils.sortForChatList(conversations);
                        // If the newly sorted list matches the cached one on every displayed
                        // field, only the cached reference is replaced and the rows are not
                        // rebuilt. This avoids redraws for changes the list does not show.
                        if (conversationListsLookSame(mConversations, sorted)) {
                            mConversations = sorted;
                            return;
                        }
                        mConversations = sorted;

                        // A real change rebuilds all rows, then refreshes the quota row's count
                        // and the unread badge in the activity.
                        updateDialogList();
                        layoutNoChat.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
                        updateActiveChatNum();
                        ((MainActivity) getActivity()).updateUnreadBadge();
                    }
                });

    }

    /**
     * Compares both lists position by position on id, unread count, last message timestamp, closed
     * flag, pinned flag and invitation type. Two nulls match; one null against a list does not.
     * For example, three identical chats where the second's unread goes from 0 to 2 fail at index
     * 1. A change only to users or message text still counts as the same.
     */
    private boolean conversationListsLookSame(List<Conversation> left, List<Conversation> right) {
        if (left == null || right == null) {
            return left == right;
        }
        if (left.size() != right.size()) {
            return false;
        }
        for (int index = 0; index < left.size(); index++) {
            Conversation leftConversation = left.get(index);
            Conversation rightConversation = right.get(index);
            if (!java.util.Objects.equals(leftConversation.getId(), rightConversation.getId())) {
                return false;
            }
            if (!java.util.Objects.equals(leftConversation.getUnread(), rightConversation.getUnread())) {
                return false;
            }
            if (!java.util.Objects.equals(
                    leftConversation.getLastMessageTimestamp(),
                    rightConversation.getLastMessageTimestamp()
            )) {
                return false;
            }
            if (!java.util.Objects.equals(leftConversation.getClosed(), rightConversation.getClosed())) {
                return false;
            }
            if (leftConversation.isPinned() != rightConversation.isPinned()) {
                return false;
            }
            if (!java.util.Objects.equals(
                    leftConversation.getInvitationType(),
                    rightConversation.getInvitationType()
            )) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void realmMessageAddOnChangeListener() {
        // Message changes only refresh the cache and the unread badge. Rows are rebuilt through
        // the conversation subscription or updated in place.
        mMessageSubscription = mMessageBox.query().build().subscribe().on(AndroidScheduler.mainThread())
                .observer(e -> {
                    if (isAdded() && getActivity() != null) {
                        mMessages = e;
                        ((MainActivity) getActivity()).updateUnreadBadge();
                    }
                });
    }

    /**
     * The adapter is created only once per fragment instance. Its items, listeners and layout
     * manager are set again on every call, since the view is new each time.
     */
    private void initAdapter() {
        if (mDialogsAdapter == null) {
            // The image loader does nothing, so chatkit never loads avatar URLs for these rows.
            ImageLoader imageLoader = (imageView, url, payload) -> {
            };

            mDialogsAdapter = new ConversationDialogListAdapter(R.layout.conversation_list_list_item,
                    R.layout.conversation_list_native_ad_item, R.layout.conversation_list_quota_item,
                    imageLoader,  mCid);
        }

        // Reads the store directly so stored chats appear right away, without waiting for the
        // subscription started in onStart.
        mConversations = loadSortedConversations();
        ArrayList<IDialog> dialogs = getUpdatedDialogList();
        mDialogsAdapter.setItems(dialogs);
        ((MainActivity) getActivity()).updateUnreadBadge();

        mDialogsAdapter.setDatesFormatter(this);
        mDialogsAdapter.setOnDialogClickListener(this);
        mDialogsAdapter.setOnDialogLongClickListener(this);

        mDialogsList.setAdapter(mDialogsAdapter);
        // Kept in a field so updateDialogList and addChatDialogItem use the same layout manager
        // instance.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mDialogsList.setLayoutManager(mLayoutManager);
    }

    @SuppressLint("CheckResult")
    private void syncConversationListFromApi() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "heymandi", Context.MODE_PRIVATE);
        // The request goes to the server region saved in preferences, ASIA by default, using a
        // client built for that region on each sync.
        String serverRegionValue = sharedPreferences.getString("selected_server_region",
                ServerRegion.ASIA.name());
        Fetch fetch = new Fetch(serverRegionValue);
        FetchAPI api = fetch.getRetrofit().create(FetchAPI.class);

        FetchCallbackWrapper<Response<ConversationListResponse>> conversationListCallback =
                new FetchCallbackWrapper<Response<ConversationListResponse>>(
                        MainActivity.class.getSimpleName()) {
                    @Override
                    protected void onSuccess(Response<ConversationListResponse> response) {
                        if (response.body() != null) {
                            // The new checksum is kept even when nothing new arrived, so the next
                            // request sends it.
                            checkSum = response.body().getChecksum();

                            Map<Date, Long> timeMap = new HashMap<>();

                            List<Conversation> serverConversations = response.body().getResult();
                            // New conversations are the server entries that mConversations does
                            // not contain, as judged by Conversation's equals.
                            List<Conversation> newConversations = Stream.of(serverConversations)
                                    .filter(t -> !mConversations.contains(t)).toList();

                            for (int i = 0; i < newConversations.size(); i++) {
                                Conversation newConversation = newConversations.get(i);
                                // A new conversation starts with its last-message time set to its
                                // creation time, so it has a sort key before any message arrives.
                                newConversation.setLastMessageTimestamp(newConversation.getTimestamp());

                                // The remote participant is the invitor when the local uid matches
                                // the chosen user, and the chosen user otherwise.
                                Long remoteUid = newConversation.getChosen().getUid()
                                        .equals(mUid) ? newConversation.getInvitor().getUid()
                                        : newConversation.getChosen().getUid();

                                timeMap.put(newConversation.getTimestamp(), remoteUid);
                            }

                            if (newConversations.size() > 0) {
                                // Only called when the server returned at least one conversation
                                // not held locally.
                                ObjectBox.persistConversationsWithUsers(newConversations);
                            }

                            // Local conversations that are missing their users get them from the server copy
                            Map<Conversation, Conversation> conversationUserMap = new LinkedHashMap<>();
                            // This second pass covers only conversations that already exist
                            // locally, pairing each with the server copy that has the same id.
                            for (Conversation newConversation : serverConversations) {
                                if (newConversations.contains(newConversation)) {
                                    continue;
                                }
                                Conversation oldConversation = null;
                                for (Conversation chatListData : mConversations) {
                                    if (chatListData.getId() != null
                                            && chatListData.getId().equals(newConversation.getId())) {
                                        oldConversation = chatListData;
                                        break;
                                    }
                                }

                                // A server conversation is skipped when there is no local copy
                                // with its id, or when the local copy already has both users. Only
                                // local copies missing a user are repaired.
                                if (oldConversation == null
                                        || (oldConversation.getInvitor() != null && oldConversation.getChosen() != null)) {
                                    continue;
                                }

                                conversationUserMap.put(oldConversation, newConversation);
                            }

                            if (!conversationUserMap.isEmpty()) {
                                // The users and the conversations that point to them are written
                                // in one transaction, so the store never holds a conversation
                                // linked to an unsaved user.
                                ObjectBox.get().runInTx(() -> {
                                    Box<ConversationUser> userBox =
                                            ObjectBox.get().boxFor(ConversationUser.class);
                                    Box<Conversation> conversationBox =
                                            ObjectBox.get().boxFor(Conversation.class);
                                    for (Map.Entry<Conversation, Conversation> entry
                                            : conversationUserMap.entrySet()) {
                                        Conversation localConversation = entry.getKey();
                                        Conversation serverConversation = entry.getValue();

                                        if (serverConversation.getInvitor() != null) {
                                            ConversationUser invitor = serverConversation.getInvitor();
                                            userBox.put(invitor);
                                            localConversation.setInvitor(invitor);
                                        }
                                        if (serverConversation.getChosen() != null) {
                                            ConversationUser chosen = serverConversation.getChosen();
                                            userBox.put(chosen);
                                            localConversation.setChosen(chosen);
                                        }
                                    }
                                    // The keys are the local objects, so their store identities
                                    // stay the same and only their users are replaced.
                                    conversationBox.put(new ArrayList<>(conversationUserMap.keySet()));
                                });
                                // The rows are rebuilt explicitly because
                                // conversationListsLookSame does not compare users, so the
                                // subscription would treat a users-only change as no change.
                                updateDialogList();
                            }
                        }
                    }

                    @Override
                    protected void onFail(ErrorResponse response) {
                        response.getMessage();
                    }
                };

        // Adding the callback lets onStop cancel the request. If mDisposables is still null, the
        // request runs without being tracked.
        if (mDisposables != null) {
            mDisposables.add(conversationListCallback);
        }
        api.getConversationList(checkSum, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(conversationListCallback);
    }

    /**
     * Builds every row from the store in display order. For normal users a leading ad row "-1"
     * comes first. Chat rows follow, with at most one more ad row early in the list. Users below
     * gold get a quota row at the end. The activity's total unread count is recomputed along the
     * way.
     */
    private ArrayList<IDialog> getUpdatedDialogList() {
        ArrayList<IDialog> dialogs = new ArrayList<>();

        if (getActivity() != null
                && ((MainActivity) getActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal) {
            // The leading ad row takes slot 0. Its ad may still be null until loadAdsIfNeeded
            // pushes one into it.
            ConversationNativeAdDialog initialAdDialog = new ConversationNativeAdDialog("-1", this);
            initialAdDialog.setNativeAd(mSlotAds[0]);
            dialogs.add(initialAdDialog);
        }

        ((MainActivity) getActivity()).getViewPagerAdapter().clearTotalUnreadMsg();

        // Reloads from the store and overwrites the cached list, so the rows and mConversations
        // always come from the same read.
        mConversations = loadSortedConversations();

        for (int i = 0; i < mConversations.size(); i++) {
            Conversation c = mConversations.get(i);
            // A conversation missing either user gets no row and adds no unread count. The sync
            // fills in missing users.
            if (c.getChosen() == null || c.getInvitor() == null) {
                continue;
            }

            RealmMessage msg = c.getLastMessage();
            // When a chat has no last message, a placeholder with the "no message" text and the
            // chat's creation time is shown instead.
            ConversationMessage unid = new ConversationMessage("EMPTY_MESSAGE",
                    ConversationUtils.getMessageAuthor(mCid,
                            c.getChosen(), c.getInvitor(), true),
                    getString(R.string.conversation_dialog_no_msg),
                    c.getTimestamp());

            if (msg != null) {
                unid = new ConversationMessage(msg.getId().toString(),
                        ConversationUtils.getMessageAuthor(mCid, c.getChosen(),
                                c.getInvitor(), msg.isSender()),
                        msg.getBody(),
                        msg.getTimestamp());
            }
            // A closed chat shows the "left" text. The id SYSTEM_MESSAGE_LEFT is what
            // selectOrDeselectDialog checks to judge leave eligibility.
            if(c.getClosed()) {
                unid.setId("SYSTEM_MESSAGE_LEFT");
                unid.setText(getString(R.string.conversation_left));
            }

            // The title is the chosen user's message when the local user is not the chosen one,
            // and the invitor's message otherwise.
            String chatName = !mCid.equals(c.getChosen().getCid())
                    ? c.getChosenMessage() : c.getInvitorMessage();
            String dialogId = c.getId().toString();
            boolean isYourTurn = ConversationUtils.isYourTurn(c, msg);

            trackYourTurnExposure(dialogId, isYourTurn);

            // The premium type and gender passed here belong to the other participant, picked by
            // the same cid comparison.
            dialogs.add(new ConversationDialog(dialogId, chatName,
                    ConversationUtils.getAuthors(c.getChosen(), c.getInvitor()), unid,
                    ((mCid.equals(c.getChosen().getCid())
                            ? c.getInvitor()
                            : c.getChosen()).getPremiumType()),
                    c.getUnread(),
                    c.isPinned(),
                    c.getInvitationType(),
                    ((mCid.equals(c.getChosen().getCid())
                            ? c.getInvitor()
                            : c.getChosen()).getGender()),
                    isYourTurn));
            ((MainActivity) getActivity()).getViewPagerAdapter().addTotalUnreadMsg(c.getUnread());

            // Since (i+1) % 5 must be 0 and i must be below 7, only i = 4 inserts a row. That
            // gives slot = 5/5 + 1 = 2, id -2 and slotIndex 1, so the second ad follows the fifth
            // chat.
            if (getActivity() != null
                    && ((MainActivity) getActivity()).getPremiumType() == SubscriptionFragment.PremiumType.normal
                    && i < 7) {
                if ((i + 1) % adChatInterval == 0) {
                    int slot = ((i + 1) / adChatInterval) + 1;
                    int id = -slot;
                    ConversationNativeAdDialog adDialog = new ConversationNativeAdDialog(String.valueOf(id), this);
                    int slotIndex = -id - 1;
                    if (slotIndex >= 0 && slotIndex < mSlotAds.length) {
                        adDialog.setNativeAd(mSlotAds[slotIndex]);
                    }
                    dialogs.add(adDialog);
                }
            }
        }

        // The quota row appears for every plan whose value is below gold. It is found later by its
        // id in updateActiveChatNum.
        if (((MainActivity) getActivity()).getPremiumType().getValue() < SubscriptionFragment.PremiumType.gold.getValue()) {
            dialogs.add(new ConversationDialogNumDialog(((MainActivity) getActivity()).getActiveConversation(), this));
        }

        // Only chat rows count here, so ad and quota rows alone still leave the empty-state layout
        // visible.
        long chatDialogCount = Stream.of(dialogs).filter(o -> o instanceof ConversationDialog).count();
        layoutNoChat.setVisibility(chatDialogCount != 0 ? View.GONE : View.VISIBLE);

        return dialogs;
    }

    /**
     * Every stored conversation is loaded, not just open ones, and ConversationUtils decides the
     * order.
     */
    private List<Conversation> loadSortedConversations() {
        List<Conversation> conversations = mConversationBox.query().build().find();
        return ConversationUtils.sortForChatList(conversations);
    }

    /**
     * Logs the exposure event when a chat becomes the user's turn. While the chat stays that way
     * on later rebuilds, nothing more is logged. When it stops being the user's turn, its id is
     * removed, so a later turn logs again.
     */
    private void trackYourTurnExposure(String dialogId, boolean isYourTurn) {
        if (!isYourTurn) {
            mYourTurnExposureLogged.remove(dialogId);
            return;
        }
        // Logged once per chat until it stops being the user's turn
        if (!mYourTurnExposureLogged.add(dialogId) || getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("chatroom_id", dialogId);
        FirebaseAnalytics.getInstance(requireContext()).logEvent("your_turn_exposure", bundle);
    }

    @Override
    public String format(Date date) {
        Locale locale = getResources().getConfiguration().locale;

        if (DateFormatter.isToday(date)) {
            return DateFormatter.format(date, DateFormatter.Template.TIME);
        }
        else if (DateFormatter.isYesterday(date)) {
            return getString(R.string.date_header_yesterday);
        }
        else if (DateUtils.isWithinOneWeek(date)) {
            return DateUtils.formatToWeekDay(date, locale);
        }

        return DateUtils.formatToShortDateWithYear(date, locale);
    }

    @Override
    public void onClickAdDialog() {
        ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
    }

    @Override
    public void onClickChatQuotaHint() {
        ConfirmationBottomSheetDialogFragment.Companion.newInstance()
                .title(getString(R.string.conversation_list_chat_quota))
                .body(getString(R.string.conversation_list_chat_quota_hint_body))
                .positiveButton(getString(R.string.btn_got_it), null)
                .show(requireActivity().getSupportFragmentManager(), "chat_quota_hint");
    }

    @Override
    public void onClickChatQuotaUpgrade(int activeConversations) {
        // If the quota sheet is already showing under its tag, a second tap does nothing instead
        // of opening another sheet.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("chat_quota_cta") != null) {
            return;
        }

        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        if (getActivity() != null) {
            int maxConversation = ((MainActivity) getActivity()).getMaxConversation();
            // Remaining slots are the plan's maximum minus active chats. For example, a maximum of
            // 3 with 1 active gives a title for 2. A result of exactly 0 switches to the "used up"
            // title.
            int remainingSlots = maxConversation - activeConversations;
            String title = getString(R.string.chat_quota_cta_title, remainingSlots);
            if (remainingSlots == 0) {
                title = getString(R.string.chat_quota_cta_title_used_up);
            }
            fragment.title(title)
                    .body(getString(R.string.chat_quota_cta_body, maxConversation))
                    .positiveButton(getString(R.string.btn_get_more_cat_quota),
                            R.drawable.btn_gold_gradient_rounded_ripple,
                            dialogFragment -> {
                                ((MainActivity) getActivity()).openIapSubscriptionFragment(
                                        SubscriptionFragment.PremiumType.gold,
                                        1
                                );
                                return null;
                            })
                    .negativeButton(getString(R.string.btn_maybe_later), null);
            fragment.setAnimationIntroRes(R.raw.unlimited_chat_intro);
            fragment.setAnimationLoopRes(R.raw.unlimited_chat_loop);
            fragment.setBackgroundRes(UiUtils.themeAttributeToRes(R.attr.drawable_bottom_sheet_dialog_hey_gold_cta_bkg, requireContext()));

            fragment.show(requireActivity().getSupportFragmentManager(), "chat_quota_cta");
        }
    }

    /**
     * Guards against a double tap opening two conversations. It is set on click and cleared in
     * onResume, in onStop, and when the id cannot be parsed.
     */
    private boolean isTransitingToConversation;

    @Override
    public void onDialogClick(IDialog item) {
        if (isTransitingToConversation) {
            return;
        }
        if (isSelectingDialog) {
            selectOrDeselectDialog((ConversationDialog) item);
            return;
        }
        isTransitingToConversation = true;

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("heymandi",
                Context.MODE_PRIVATE);

        // The transition runs in the callback, after whatever interstitial InterstitialAdManager
        // chooses to show.
        InterstitialAdManager.INSTANCE.maybeShowAd(requireActivity(), sharedPreferences,
                Integer.parseInt(item.getId()), () -> {
                    try {
                        FirebaseCrashlytics.getInstance().log("Clicked Conversation Dialog");

                        ((MainActivity) getActivity()).transitToConversation(Integer.parseInt(item.getId()));
                    } catch (NumberFormatException numberFormatException) {
                        // Resets the guard so a bad id does not block opening other chats.
                        Log.e(getTag(), "Invalid conversation id", numberFormatException);
                        isTransitingToConversation = false;
                    }
                    return Unit.INSTANCE;
                });
    }


    @Override
    public void onDialogLongClick(IDialog item) {
        // Negative ids belong to ad rows such as "-1" and "-2", which cannot be selected. A long
        // click while already selecting is also ignored.
        if(Integer.parseInt(item.getId()) < 0
                || isSelectingDialog) {
            return;
        }

        Conversation targetConversation = mConversationBox.query(Conversation_.id.equal(Integer.parseInt(item.getId())))
                .build().findFirst();

        // Selection starts only when the chat still exists in the store. Its closed flag is passed
        // on so the activity can set up the toolbar menu.
        if (targetConversation != null) {
            isSelectingDialog = true;

            ((MainActivity) getActivity()).enableConversationDialogMenu(true, targetConversation.getClosed());
            selectOrDeselectDialog((ConversationDialog) item);
        }
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInvisible() {
    }

    /**
     * Replaces every row with a freshly built list and sets the saved layout manager on the list
     * again.
     */
    private void updateDialogList() {
        ArrayList<IDialog> dialogs = getUpdatedDialogList();
        mDialogsAdapter.setItems(dialogs);

        mDialogsList.setLayoutManager(mLayoutManager);
    }

    /**
     * Finds the first fully visible row and its pixel offset from the top, then scrolls back to
     * that row at that offset. A NullPointerException, for example when there is no layout
     * manager, is recorded instead of crashing.
     */
    private void scrollToOriginalPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDialogsList.getLayoutManager();
        try {
            int scrollPosition = 0;
            int currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (currentPosition >= 0) {
                View firstItemView = linearLayoutManager.findViewByPosition(currentPosition);
                scrollPosition = linearLayoutManager.getDecoratedTop(firstItemView) -
                        linearLayoutManager.getTopDecorationHeight(firstItemView);
            }
            if (currentPosition >= 0) {
                linearLayoutManager.scrollToPositionWithOffset(currentPosition, scrollPosition);
            }
        } catch (NullPointerException npe) {
            FirebaseCrashlytics.getInstance().recordException(npe);
        }
    }

    /**
     * Uses the same plan check as the row builder, so the quota row with id "chat_num_dialog"
     * should exist when this runs. Its count is updated in place instead of rebuilding the list.
     */
    private void updateActiveChatNum() {
        if (((MainActivity) getActivity()).getPremiumType().getValue()
                < SubscriptionFragment.PremiumType.gold.getValue()) {
            ConversationDialogNumDialog conversationDialogNumDialog =
                    (ConversationDialogNumDialog) mDialogsAdapter.getItemById("chat_num_dialog");
            conversationDialogNumDialog.setChatNum(((MainActivity) getActivity()).getActiveConversation());
            mDialogsAdapter.updateItemById(conversationDialogNumDialog);
        }
    }

    /**
     * Updates the unread count and last message of an existing chat row in place, passing the row
     * as the change payload. Returns false when no row has the id, for example a chat skipped for
     * missing users.
     */
    private boolean updateDialogWithMessage(String conversationId, ConversationMessage
            message, Conversation conversation) {
        List<IDialog> addedDialogs = mDialogsAdapter.getItems();
        int dialogPosition = mDialogsAdapter.getItemPosition(conversationId);
        if (dialogPosition == -1) {
            return false;
        }
        ConversationDialog updateDialog = (ConversationDialog) addedDialogs.get(dialogPosition);
        updateDialog.setUnreadCount(conversation.getUnread());
        updateDialog.setLastMessage(message);

        mDialogsAdapter.notifyItemChanged(dialogPosition, updateDialog);
        return true;
    }

    /**
     * Conversations missing a user have no row, so they are skipped. The message author is always
     * built as the local user, whichever side sent the message.
     */
    private void handleRealmMessageChange(Conversation conversation, RealmMessage message) {
        if (conversation.getChosen() == null || conversation.getInvitor() == null) {
            return;
        }
        ConversationMessage conversationMessage = new ConversationMessage(String.valueOf(message.getId()),
                ConversationUtils.getMessageAuthor(mCid, conversation.getChosen(),
                        conversation.getInvitor(), true),
                message.getBody(),
                message.getTimestamp());
        updateDialogWithMessage(conversation.getId().toString(), conversationMessage, conversation);
    }

    /**
     * Runs only for normal-plan users. For each slot with no load in flight, an ad that is still
     * within the refresh window is pushed to its row again; otherwise a new ad is requested. For
     * example, with a 60-second interval, an ad loaded 30 seconds ago is reused, while one loaded
     * 90 seconds ago is replaced.
     */
    private void loadAdsIfNeeded() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (((MainActivity) getActivity()).getPremiumType() != SubscriptionFragment.PremiumType.normal) {
            return;
        }

        String adUnitId = FirebaseRemoteConfig.getInstance().getString("android_native_ad_chat_list_unit_id");
        int refreshSeconds = (int) FirebaseRemoteConfig.getInstance()
                .getLong("chat_list_native_ad_refresh_sec_interval");

        for (int i = 0; i < mMaxNativeAdCount; i++) {
            if (mSlotLoading[i]) {
                continue;
            }
            if (mSlotAds[i] != null && mSlotLastLoadTimes[i] != null) {
                if (mSlotLastLoadTimes[i].plusSeconds(refreshSeconds).isAfterNow()) {
                    pushAdToSlot(i);
                    continue;
                }
            }
            mSlotLoading[i] = true;
            final int finalSlot = i;
            NativeAdManager.createConversationListNativeAd(requireContext(), nativeAd -> {
                // If the fragment or its view is gone when the ad arrives, the ad is destroyed and
                // the flag is cleared, so the next resume can load again.
                if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || binding == null) {
                    nativeAd.destroy();
                    mSlotLoading[finalSlot] = false;
                    return;
                }
                if (mSlotAds[finalSlot] != null) {
                    // The previous ad in the slot is destroyed before it is replaced.
                    mSlotAds[finalSlot].destroy();
                }
                mSlotAds[finalSlot] = nativeAd;
                mSlotLastLoadTimes[finalSlot] = new DateTime();
                mSlotLoading[finalSlot] = false;
                pushAdToSlot(finalSlot);
            }, new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Clearing the flag on failure lets the next onResume retry this slot.
                    mSlotLoading[finalSlot] = false;
                }
            }, adUnitId);
        }
    }

    private void pushAdToSlot(int slot) {
        // Maps a slot to its row id: slot 0 becomes "-1" and slot 1 becomes "-2". Only the first
        // matching ad row is updated, and nothing happens if that row is not in the list.
        String targetId = String.valueOf(-(slot + 1));
        List<IDialog> dialogs = mDialogsAdapter.getItems();
        if (dialogs == null) {
            return;
        }
        for (int i = 0; i < dialogs.size(); i++) {
            IDialog dialog = dialogs.get(i);
            if (dialog instanceof ConversationNativeAdDialog && targetId.equals(dialog.getId())) {
                ((ConversationNativeAdDialog) dialog).setNativeAd(mSlotAds[slot]);
                mDialogsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Load times are kept, but with the ads set to null the freshness check fails, so the next
     * load requests new ads.
     */
    private void destroySlotAds() {
        for (int i = 0; i < mSlotAds.length; i++) {
            if (mSlotAds[i] != null) {
                mSlotAds[i].destroy();
                mSlotAds[i] = null;
            }
            mSlotLoading[i] = false;
        }
    }

    /**
     * The reverse of the slot mapping: id -1 gives slot 0 and id -2 gives slot 1. Any other id
     * gets a row with no ad.
     */
    private ConversationNativeAdDialog getAdDialog(int id) {
        ConversationNativeAdDialog adDialog = new ConversationNativeAdDialog(String.valueOf(id), this);
        int slot = -id - 1;
        if (slot >= 0 && slot < mSlotAds.length) {
            adDialog.setNativeAd(mSlotAds[slot]);
        }
        return adDialog;
    }

    @Override
    public void onReceiveRemoteNotification(ServerMessage serverMessage, FragmentActivity fragment) {}

    @Override
    public void onReceiveRemoteChat(Integer chatId) {}

    @Override
    public void onReceiveBroadcastInviteReply(Integer did) {}

    /**
     * Toggles the row, redraws only that row, and leaves selection mode when nothing is left
     * selected. Otherwise it refreshes the toolbar count and the pin and leave actions.
     */
    private void selectOrDeselectDialog(ConversationDialog conversationDialog) {
        if (conversationDialog.isSelected()) {
            conversationDialog.setSelected(false);
            mSelectedDialog.remove(conversationDialog);
        }
        else {
            conversationDialog.setSelected(true);
            mSelectedDialog.add(conversationDialog);
        }

        mDialogsAdapter.notifyItemChanged(mDialogsAdapter.getItemPosition(conversationDialog.getId()),
                conversationDialog);

        if (mSelectedDialog.size() == 0) {
            cancelSelectionState();
            return;
        }

        // hasUnpinned stays true only when every selected row is pinned. hasNonLeft stays true
        // only when every selected row shows the left-chat message.
        boolean hasUnpinned = true;
        boolean hasNonLeft = true;
        for (int i = 0; i < mSelectedDialog.size(); i++) {
            if (!mSelectedDialog.get(i).isPinned()) {
                hasUnpinned = false;
            }
            if (!mSelectedDialog.get(i).getLastMessage().getId().equals("SYSTEM_MESSAGE_LEFT")) {
                hasNonLeft = false;
            }
        }

        ((MainActivity) getActivity()).enableConversationDialogPinOrUnpin(hasUnpinned);
        ((MainActivity) getActivity()).enableConversationDialogLeave(hasNonLeft);
        ((MainActivity) getActivity()).setConversationDialogToolbarTitle(String.valueOf(mSelectedDialog.size()));
    }

    /**
     * Ends selection mode in the activity's toolbar but leaves mSelectedDialog and the row
     * checkmarks unchanged.
     */
    private void cancelSelectionState() {
        if (!isAdded()) {
            return;
        }
        isSelectingDialog = false;
        ((MainActivity) getActivity()).enableConversationDialogMenu(false, false);
    }

    /**
     * Handles toolbar actions while selecting. Id -1 clears the selection. Leave keeps the
     * selection, because the confirmation and its request read mSelectedDialog later.
     */
    @Override
    public void onClickToolbarButton(int id) {
        if (!isAdded()) {
            return;
        }
        if (id == -1) {
            deselectAllDialogs();
        }

        if (id == R.id.action_leave) {
            showLeaveChatDialog();
        }

        if (id == R.id.action_pin) {
            // Pinning must run before the deselect, because deselectAllDialogs empties the list
            // that pinChat iterates over.
            pinChat();
            deselectAllDialogs();
            cancelSelectionState();
        }

        if (id == R.id.action_unpin) {
            unpinChat();
            deselectAllDialogs();
            cancelSelectionState();
        }
    }

    /**
     * Clears every checkmark and the selection list but does not touch the activity's toolbar.
     * Callers that need that also call cancelSelectionState.
     */
    private void deselectAllDialogs() {
        Stream.of(mSelectedDialog).forEach(selectedDialog -> {
            selectedDialog.setSelected(false);

            mDialogsAdapter.notifyItemChanged(mDialogsAdapter.getItemPosition(selectedDialog.getId()),
                    selectedDialog);
        });
        mSelectedDialog.clear();

        isSelectingDialog = false;
    }

    /**
     * Rows that are already pinned are skipped. Each stored chat gets the current time as its
     * pinned time. Putting it into the box changes the pinned flag, which
     * conversationListsLookSame compares, so the subscription rebuilds and re-sorts the list.
     */
    private void pinChat() {
        Stream.of(mSelectedDialog).forEach(selectedDialog -> {
            if (selectedDialog.isPinned()) {
                return;
            }
            Conversation conversation = mConversationBox.query(Conversation_.id.equal(Integer.parseInt(selectedDialog.getId())))
                    .build().findFirst();
            if (conversation != null) {
                conversation.setPinnedTime(new Date());
                conversation.setPinned(true);
                mConversationBox.put(conversation);
            }
            selectedDialog.setPinned(true);
        });
    }

    /**
     * Unlike pinChat, every selected row is processed, pinned or not, and its pinned time is
     * cleared.
     */
    private void unpinChat() {
        Stream.of(mSelectedDialog).forEach(selectedDialog -> {
            Conversation conversation = mConversationBox.query(Conversation_.id.equal(Integer.parseInt(selectedDialog.getId())))
                    .build().findFirst();
            if (conversation != null) {
                conversation.setPinnedTime(null);
                conversation.setPinned(false);
                mConversationBox.put(conversation);
            }
            selectedDialog.setPinned(false);
        });
    }

    /**
     * The snackbar stays until dismissed. Tapping it opens the gold subscription screen and sets
     * the flag that stops it from being shown again.
     */
    private Snackbar createChatLimitReachedSnackbar() {
        Snackbar snackbar = SnackBarUtils.createPrimaryColorSnackbar(mDialogsList,
                getString(R.string.reach_chat_limit_bottom_snackbar), Snackbar.LENGTH_INDEFINITE);

        snackbar.getView().setOnClickListener(view -> {
            ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
            snackbar.dismiss();
            isChatLimitSnackbarClicked = true;
        });

        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setGravity(Gravity.CENTER_VERTICAL);
        snackbarText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(),
                R.drawable.ic_chat_24), null, null, null);
        snackbarText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
        TextViewCompat.setCompoundDrawableTintList(snackbarText, requireContext().getColorStateList(R.color.color_white));
        return snackbar;
    }

    private void showChatLimitReachedSnackbar() {
        // Shown only when the activity reports the chat limit as reached and the snackbar has not
        // been tapped before.
        if (getActivity() == null || !((MainActivity) getActivity()).isReachedChatLimits() || isChatLimitSnackbarClicked) {
            return;
        }
        Snackbar reachChatLimitBottomSnackbar = createChatLimitReachedSnackbar();
        reachChatLimitBottomSnackbar.show();
    }

    @Override
    public void onPause() {
        // Leaving the screen always ends selection mode, so returning shows the normal toolbar
        // with no checkmarks.
        super.onPause();

        cancelSelectionState();
        deselectAllDialogs();
    }

    private void showLeaveChatDialog() {
        String title = getString(R.string.conversation_dialog_delete_dialog_title);
        String content = getString(R.string.conversation_dialog_delete_dialog_content);
        // The plural body is used when more than one chat is selected.
        if (mSelectedDialog.size() > 1) {
            content = getString(R.string.conversation_dialog_delete_dialogs_content);
        }

        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(title)
                .body(content)
                .positiveButton(getString(R.string.btn_delete), dialogFragment -> {
                    onConfirmLeaveChat();
                    return null;
                })
                .negativeButton(getString(R.string.btn_cancel), null);
        fragment.show(getActivity().getSupportFragmentManager(), DELETE_DIALOG_TAG);
    }

    /**
     * Sends one leave request with every selected id. On success the ids are removed from the
     * stored count map, the local conversations are deleted, the selection ends, and the chats'
     * launcher shortcuts are disabled. The application context is captured so preferences and
     * shortcuts still work if the fragment has detached when the response arrives.
     */
    public void onConfirmLeaveChat() {
        final Context appContext = requireContext().getApplicationContext();
        FetchCallbackWrapper<Response<Void>> closedConversationCallback =
                new FetchCallbackWrapper<Response<Void>>(ConversationActivity.class.getSimpleName()) {
                    @Override
                    protected void onSuccess(Response<Void> response) {
                        SharedPreferences sharedPreferences = appContext.getSharedPreferences(
                                "heymandi", Context.MODE_PRIVATE);
                        String countMapString = sharedPreferences.getString("conversation_count_map", null);
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();

                        HashMap<String, Boolean> countMap = new HashMap<>();
                        // Without a stored map, an empty map is used and then saved after the ids
                        // are removed.
                        if (countMapString != null) {
                            countMap = gson.fromJson(countMapString, type);
                        }

                        List<String> closedConversationIds = new ArrayList<>();
                        for (ConversationDialog conversationDialog : mSelectedDialog) {
                            closedConversationIds.add(conversationDialog.getId());

                            if (countMap != null && countMap.containsKey(conversationDialog.getId())) {
                                countMap.remove(conversationDialog.getId());
                            }

                            Conversation conversation = mConversationBox
                                    .query(Conversation_.id.equal(Integer.parseInt(conversationDialog.getId())))
                                    .build().findFirst();
                            if (conversation != null) {
                                // Removal uses the store's own key from get_id, not the server
                                // conversation id used in the query.
                                mConversationBox.remove(conversation.get_id());
                            }
                        }

                        String updatedCountMapString = gson.toJson(countMap);
                        sharedPreferences.edit().putString("conversation_count_map", updatedCountMapString).apply();

                        mSelectedDialog.clear();
                        cancelSelectionState();

                        // Disable the launcher shortcuts of the left chats
                        try {
                            // Shortcut ids are the conversation id strings, and the left-chat
                            // message is shown if a disabled shortcut is used. A failure is
                            // recorded and does not undo the leave.
                            ShortcutManagerCompat.disableShortcuts(appContext, closedConversationIds, appContext.getString(R.string.error_shortcut_chat_left));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    protected void onFail(ErrorResponse errorResponse) {
                        // A failure shows a warning snackbar only while an activity is attached.
                        // The selection is kept, so the user can try again.
                        if (getActivity() == null) {
                            return;
                        }
                        SnackBarUtils.createWarningSnackBar(requireActivity()
                                .findViewById(android.R.id.content), R.string.error, true)
                                .show();
                    }
                };

        // The request ids are taken when the user confirms. The success handler reads
        // mSelectedDialog again when the response arrives.
        List<Integer> closedConversationList = new ArrayList<>();
        for (ConversationDialog conversationDialog : mSelectedDialog) {
            closedConversationList.add(Integer.valueOf(conversationDialog.getId()));
        }

        ((MainActivity) requireActivity()).api
                .leaveConversation(new CloseConversationBody(closedConversationList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(closedConversationCallback);

        Bundle bundle = new Bundle();
        bundle.putString("is_closed", "true");
        FirebaseAnalytics.getInstance(requireContext()).logEvent("click_leave_conversation", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Scrolling is stopped and ad views are cleared before the ads themselves are destroyed.
        // Nulling the binding makes late ad callbacks throw their ads away.
        super.onDestroyView();
        if (mDialogsList != null) {
            mDialogsList.stopScroll();
        }
        mDialogsAdapter.clearAdViews(mDialogsList);
        destroySlotAds();
        binding = null;
    }

    /**
     * Inserts a chat row at a given chat index while keeping the ad layout for normal users. The
     * index counts chats only, so ad rows in front of it shift the actual row position.
     */
    private void addChatDialogItem(Conversation c, int dialogPosition) {
        if (c.getChosen() == null || c.getInvitor() == null) {
            return;
        }

        RealmMessage msg = c.getLastMessage();
        boolean isUserChosen = mCid.equals(c.getChosen().getCid());
        ConversationMessage conversationMessage = new ConversationMessage("EMPTY_MESSAGE",
                ConversationUtils.getMessageAuthor(mCid,
                        c.getChosen(), c.getInvitor(), true),
                getString(R.string.conversation_dialog_no_msg),
                c.getTimestamp());

        if (msg != null) {
            conversationMessage = new ConversationMessage(msg.getId().toString(),
                    ConversationUtils.getMessageAuthor(mCid, c.getChosen(),
                            c.getInvitor(), msg.isSender()),
                    msg.getBody(),
                    msg.getTimestamp());
        }

        ConversationUser user = isUserChosen ? c.getInvitor() : c.getChosen();
        ConversationDialog dialog = new
                ConversationDialog(c.getId().toString(),
                isUserChosen ? c.getInvitorMessage() : c.getChosenMessage(),
                ConversationUtils.getAuthors(c.getChosen(), c.getInvitor()),
                conversationMessage,
                user.getPremiumType(),
                c.getUnread(),
                c.isPinned(),
                c.getInvitationType(),
                user.getGender(),
                ConversationUtils.isYourTurn(c, msg));

        List<IDialog> addedDialogs = mDialogsAdapter.getItems();
        boolean isPremiumUser = false;
        if (((MainActivity) getActivity()).getPremiumType().getValue() > SubscriptionFragment.PremiumType.normal.getValue()) {
            isPremiumUser = true;
        }

        // The ad slot in front of the chat index: for example, index 3 gives 3/5 + 1 = 1, and
        // index 12 gives 3, capped to 2.
        Integer adId = (dialogPosition / adChatInterval) + 1;
        adId = adId > 2 ? 2 : adId;
        if (!isPremiumUser) {
            // the ads before the chat shift its position
            dialogPosition += adId;
            // The ads that should come before the row shift its position. If fewer than adId ads
            // are found in that span, the missing ad is inserted just before the new row. For
            // example, index 3 becomes position 4, and ad "-1" is inserted at 3 if no ad is found
            // there.
            long adCount = Stream.of(addedDialogs).limit(dialogPosition).filter(d -> d instanceof ConversationNativeAdDialog).count();
            if (adCount < adId) {
                mDialogsAdapter.addItem(dialogPosition - 1,
                        getAdDialog(adId * -1));
            }
        }

        boolean needPositionScroll = false;
        // A premium user at the top of the list who gets a new chat at position 0 is scrolled to
        // it, so the new top row is visible.
        if (isPremiumUser && mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            if (dialogPosition == 0) {
                needPositionScroll = true;
            }
        }

        mDialogsAdapter.addItem(dialogPosition, dialog);

        if (needPositionScroll) {
            mLayoutManager.scrollToPosition(0);
        }

        // Ad adjustment applies only within the first eight rows, or fewer when the list is
        // shorter.
        int moveTargetIndex = Math.min(mDialogsAdapter.getItemCount() - 1, 7);
        // pushing out the ad if needed
        if (!isPremiumUser && dialogPosition < moveTargetIndex) {
            // An ad at an index where i % 6 == 1 has been pushed one row too far by the insert, so
            // it moves back up. For example, with "-1" at 0, chats at 1 to 5 and an ad at 6, an
            // insert pushes that ad to 7, and 7 % 6 == 1 moves it back to 6.
            for (int i = dialogPosition; i < mDialogsAdapter.getItemCount() - 1; i++) {
                if (addedDialogs.get(i) instanceof ConversationNativeAdDialog) {
                    if (i % (adChatInterval + 1) == 1) {
                        mDialogsAdapter.moveItem(i, i - 1);
                    }
                }
            }

            // Ads wanted equal chat rows / 5 + 1, capped at 2. If the rows after the insert hold
            // fewer ads than that minus adId, a new ad is placed six rows below the first ad, with
            // that ad's id minus 1. For example, "-1" gives a row "-2" that shows slot 1.
            int chatDialogCount = (int) (Stream.of(addedDialogs).filter(d -> d instanceof ConversationDialog).count() / adChatInterval);
            chatDialogCount += 1;
            chatDialogCount = chatDialogCount <= 2 ? chatDialogCount : 2;
            int adDialogsNeeded = chatDialogCount - adId;
            if (Stream.of(addedDialogs).skip(dialogPosition).filter(d -> d instanceof ConversationNativeAdDialog).count() < adDialogsNeeded) {
                ConversationNativeAdDialog adDialog = (ConversationNativeAdDialog) Stream.of(addedDialogs)
                        .filter(d -> d instanceof ConversationNativeAdDialog)
                        .findFirst()
                        .get();

                int adDialogPosition = mDialogsAdapter.getDialogPosition(adDialog);
                int adSlotId = Integer.parseInt(adDialog.getId()) - 1;
                mDialogsAdapter.addItem(adDialogPosition + adChatInterval + 1, getAdDialog(adSlotId));
            }
        }
    }

    /**
     * Removes the row for a chat index, shifting the position by the ad count in front of it when
     * the plan is normal. After that, premium plans stop here; for others, ads are moved and
     * surplus ads are dropped.
     */
    private void removeChatDialogItem(int dialogPosition) {
        List<IDialog> addedDialogs = mDialogsAdapter.getItems();

        Integer adId = (dialogPosition / adChatInterval) + 1;
        adId = adId > 2 ? 2 : adId;

        boolean isPremiumUser = ((MainActivity) requireActivity()).getPremiumType()
                == SubscriptionFragment.PremiumType.normal;
        int adDialogPosition =
                isPremiumUser ? dialogPosition + adId : dialogPosition;

        mDialogsAdapter.deleteById(addedDialogs.get(adDialogPosition).getId());

        if (((MainActivity) requireActivity()).getPremiumType().getValue() > SubscriptionFragment.PremiumType.normal.getValue()) {
            return;
        }

        // Only within the first six chats, each ad after the removed row moves down one place
        // unless the next row is the quota row. The loop then skips the rest of that ad's group of
        // chats.
        if (dialogPosition <= 5) {
            // shift the ads after the removed chat
            for (int i = adDialogPosition; i < mDialogsAdapter.getItemCount() - 1; i++) {
                if (addedDialogs.get(i) instanceof ConversationNativeAdDialog) {
                    if (!(mDialogsAdapter.getItems().get(i + 1) instanceof ConversationDialogNumDialog)) {
                        mDialogsAdapter.moveItem(i, i + 1);
                        i += adChatInterval - 1;
                    }
                }
            }

            // remove an ad that is no longer needed
            int adDialogsNeeded = (int) (Stream.of(addedDialogs).filter(d -> d instanceof ConversationDialog).count() / adChatInterval);
            adDialogsNeeded += 1;
            adDialogsNeeded = adDialogsNeeded - adId;

            if (Stream.of(addedDialogs).skip(adDialogPosition).filter(d -> d instanceof ConversationNativeAdDialog).count() > adDialogsNeeded) {
                ConversationNativeAdDialog adDialog = (ConversationNativeAdDialog) Stream.of(addedDialogs)
                        .filter(d -> d instanceof ConversationNativeAdDialog)
                        .findFirst()
                        .get();
                mDialogsAdapter.deleteById(adDialog.getId());
            }
        }
    }
}

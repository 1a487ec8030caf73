/*
 * Shows one chat and keeps it in step with its stored ObjectBox rows. onCreate loads the
 * conversation row and its messages and builds the list adapter. onStart binds the XMPP and queue
 * services through Messengers, and onStop unbinds them. Service replies arrive on the main looper
 * through XmppHandler and QueueHandler, which store messages, receipts, chat states and fair-swap
 * changes and then redraw or reload the list. Outgoing text is stored first and then passed to the
 * queue service, or to the XMPP service when the queue is unbound. Every write to the conversation
 * goes through updateConversation, which re-reads the stored row and then replaces the cached
 * mConversation with it.
 */
package com.vr.heymandi.controller.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.vanniktech.emoji.EmojiPopup;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapBottomSheetDialogFragment;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapBottomSheetListener;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapStatus;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.databinding.ActivityConversationBinding;
import com.vr.heymandi.databinding.ConversationToolbarBinding;
import com.vr.heymandi.fcm.CustomFirebaseMessagingService;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.CloseConversationBody;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationConfigBody;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.PhotoViewedOrCapturedBody;
import com.vr.heymandi.fetch.models.SuspectMessageReport;
import com.vr.heymandi.socket.XMPPClient;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.socket.XMPPConnectionService.MessageType;
import com.vr.heymandi.socket.models.HeadlineFairSwap;
import com.vr.heymandi.socket.models.HeadlineMessage;
import com.vr.heymandi.socket.models.HeadlinePhotoExchangeProgress;
import com.vr.heymandi.socket.models.HeadlinePhotoExchangeReady;
import com.vr.heymandi.socket.models.HeadlinePhotoExchangeUploaded;
import com.vr.heymandi.socket.models.MessageData;
import com.vr.heymandi.socket.models.ReceiveChatState;
import com.vr.heymandi.socket.models.ReceiveReceived;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.ConversationUtils;
import com.vr.heymandi.utils.FlagUtils;
import com.vr.heymandi.utils.MessageQueueService;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RealmUtils;
import com.vr.heymandi.utils.ScreenshotDetectionDelegate;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.SoundUtils;
import com.vr.heymandi.utils.UiUtils;

import org.jivesoftware.smackx.chatstates.ChatState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import de.hdodenhof.circleimageview.CircleImageView;
import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * One chat with a counterpart: messages from ObjectBox, live traffic through XMPPConnectionService,
 * outgoing messages through MessageQueueService.
 */
public class ConversationActivity extends AppCompatActivity implements MandiMessageInputDelegate,
        ConversationConfigListener, FairSwapBottomSheetListener,
        ScreenshotDetectionDelegate.ScreenshotDetectionListener {

    /**
     * hasContentFor uses these content types to choose a view holder. AD_MESSAGE_ID marks the one
     * ad row that loadMessages appends when ads are shown.
     */
    private static final byte CONTENT_TYPE_SYSTEM = 1;
    private static final byte CONTENT_TYPE_AD = 2;
    private static final String AD_MESSAGE_ID = "AD_VIEW_MESSAGE";
    /**
     * The two toolbars share these ids and one click handler. Ids 1 and 2 sit on the selection
     * toolbar, and ids 3 to 5 sit on the main toolbar.
     */
    private static final int MENU_COPY = 1, MENU_REPORT_MESSAGE = 2, MENU_REPORT = 3, MENU_CLOSE = 4, MENU_LEAVE = 5;

    /**
     * These views are taken from the binding in onCreate. They stay null if onCreate finishes
     * early.
     */
    MessagesList messagesList;
    RelativeLayout mRootView;
    TextView mCounterpartTitle;
    TextView mtvTyping;
    RelativeLayout adViewRoot;
    Toolbar mToolbarMessageSelected;
    View mLayoutLoadingOverlay;
    RelativeLayout mLoadingProgress;
    RelativeLayout mConversationTitleLayout;
    CircleImageView imgIcon;
    ImageView imgPremiumCircle;
    TextView tvIconText;
    View bottomDivider;
    View toolbarDivider;

    private ActivityConversationBinding binding;
    private SharedPreferences pref;
    private FetchAPI api;
    private Box<Conversation> mConversationBox;
    private Box<RealmMessage> mMessageBox;
    private Box<ConversationUser> mUserBox;
    private Conversation mConversation;
    /**
     * This is the server id from the intent extra, or -1 if the extra is missing. It serves as the
     * query key, the XMPP thread id and the REST body id.
     */
    private int mConversationId;
    /**
     * mCid and mUid come from getLongPref, so each is -1 when the preference is missing.
     */
    private Long mCid;
    private Long mUid;
    private ConversationUser mSelf;
    private ConversationUser mCounterpart;
    /**
     * The adapter compares each message author's id with mSelfAuthor's id to decide which side the
     * bubble goes on. The counterpart author's name is the chat title.
     */
    private ConversationAuthor mSelfAuthor;
    private ConversationAuthor mCounterpartAuthor;
    private ConversationAdapter<ConversationMessage> mAdapter;
    /**
     * renderPremiumType sets this flag, and loadMessages reads it to decide whether to append the
     * ad row.
     */
    private boolean mShowAds;
    /**
     * These are null until the matching service connects, and are null again after onStop. send()
     * does nothing while a messenger is null.
     */
    private Messenger mXmppService;
    private Messenger mQueueService;
    /**
     * Both reply messengers wrap handlers on the main looper, so every service reply is handled on
     * the UI thread.
     */
    private final Messenger mXmppReplyMessenger = new Messenger(new XmppHandler());
    private final Messenger mQueueReplyMessenger = new Messenger(new QueueHandler());
    /**
     * This is the last chat state sent. It starts as active, so nothing is sent until the user
     * first types.
     */
    private ChatState mChatState = ChatState.active;
    private EmojiPopup mEmojiPopup;
    private FairSwapBottomSheetDialogFragment mFairSwapSheet;
    private ScreenshotDetectionDelegate mScreenshotDetectionDelegate;
    /**
     * REST subscriptions are kept here so that onDestroy can cancel them before their callbacks
     * touch destroyed views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final ServiceConnection mXmppConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // When the binder is null, mXmppService stays null, so every later send to the service
            // is skipped.
            if (service == null) return;
            mXmppService = new Messenger(service);
            // These are the kinds of XMPP events this screen asks the service to forward to
            // XmppHandler.
            ArrayList<MessageType> types = new ArrayList<>(Arrays.asList(MessageType.receive_chat,
                    MessageType.receive_headline, MessageType.receive_received, MessageType.receive_mam,
                    MessageType.receive_chat_state, MessageType.sent_message));
            // The subscription is keyed by this class. onStop sends the same key with unsubscribe.
            send(mXmppService, Message.obtain(null, MessageType.subscribe.getValue(),
                    new XMPPConnectionService.Subscription(types, ConversationActivity.class, mXmppReplyMessenger)));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mXmppService = null;
        }
    };

    private final ServiceConnection mQueueConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) return;
            mQueueService = new Messenger(service);
            // The subscribe message carries the reply messenger in replyTo, and QueueHandler
            // receives replies through it.
            Message subscribe = Message.obtain(null, MessageQueueService.MessageQueueAction.subscribe.getValue());
            subscribe.replyTo = mQueueReplyMessenger;
            send(mQueueService, subscribe);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mQueueService = null;
        }
    };

    /**
     * The callback starts disabled. The selection listener enables it only while at least one
     * message is selected, so Back clears the selection instead of leaving the screen.
     */
    private final OnBackPressedCallback mUnselectOnBack = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            mAdapter.unselectAllItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the inflated views resolve the dark
        // or light theme attributes.
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme);
        binding = ActivityConversationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConversationToolbarBinding toolbar = binding.toolbarLayout;
        messagesList = binding.messageList;
        mRootView = binding.conversationRoot;
        mCounterpartTitle = toolbar.conversationActionbarCounterpartTitle;
        mtvTyping = toolbar.conversationActionbarTyping;
        adViewRoot = binding.conversationBottomAdViewLayout;
        mToolbarMessageSelected = binding.toolbarMessageSelected.getRoot();
        mLayoutLoadingOverlay = binding.loadingOverlay;
        mLoadingProgress = binding.waitingNetworkLayout;
        mConversationTitleLayout = toolbar.conversationTitleLayout;
        imgIcon = toolbar.imgConversationIcon;
        imgPremiumCircle = toolbar.premiumCircle;
        tvIconText = toolbar.iconFirstCharacter;
        bottomDivider = binding.bottomDivider;
        toolbarDivider = binding.toolbarDivider;

        // "cid" and "uid" may have been stored as either int or long, which is why getLongPref
        // tries both.
        pref = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        mCid = getLongPref("cid");
        mUid = getLongPref("uid");
        mConversationId = getIntent().getIntExtra("conversation_id", -1);
        mConversationBox = ObjectBox.get().boxFor(Conversation.class);
        mMessageBox = ObjectBox.get().boxFor(RealmMessage.class);
        mUserBox = ObjectBox.get().boxFor(ConversationUser.class);
        // The early return leaves most fields null. onStart, onStop and both handlers check
        // mConversation for null to cope with that.
        mConversation = findConversation();
        if (mConversation == null || mConversation.getChosen() == null || mConversation.getInvitor() == null) {
            Toast.makeText(this, R.string.error_shortcut_chat_left, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mSelf = ConversationUtils.getSelfConversationUser(mCid, mConversation);
        mCounterpart = ConversationUtils.getCounterpartConversationUser(mCid, mConversation);
        // If self is the chosen user, the counterpart is the invitor, so the invitor's message
        // becomes the title. Otherwise the chosen user's message does.
        String title = mCid.equals(mConversation.getChosen().getCid())
                ? mConversation.getInvitorMessage() : mConversation.getChosenMessage();
        mSelfAuthor = new ConversationAuthor(String.valueOf(mCid), mSelf.getMessage(), true, mSelf.getPremiumType());
        mCounterpartAuthor = new ConversationAuthor(String.valueOf(mCounterpart.getCid()), title, true, mCounterpart.getPremiumType());
        // The REST base is picked by the stored region name. If none is stored, the region
        // defaults to ASIA.
        api = new Fetch(pref.getString("selected_server_region", ServerRegion.ASIA.name())).getRetrofit().create(FetchAPI.class);
        mScreenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);

        mCounterpartTitle.setText(title);
        tvIconText.setText(UiUtils.getFirstCharacterOfString(title));
        imgIcon.setBackgroundResource(UiUtils.getCandidateIconBkgDrawable(
                mCounterpart.getGender() != null ? mCounterpart.getGender() : -1));
        mConversationTitleLayout.setOnClickListener(v -> openFairSwapSheet());
        mtvTyping.setVisibility(View.GONE);
        mLayoutLoadingOverlay.setVisibility(View.GONE);
        // This must run before loadMessages, because it sets mShowAds, which decides whether the
        // ad row is added.
        renderPremiumType();
        setUpMenus();

        // Both custom content types use the same holder for incoming and outgoing rows.
        // hasContentFor decides which rows get which type.
        MessageHolders holders = new MessageHolders()
                .setIncomingTextConfig(ConversationIncomingTextMessageViewHolder.class, R.layout.conversation_incoming_text_message)
                .setOutcomingTextConfig(ConversationOutgoingTextMessageViewHolder.class, R.layout.conversation_outgoing_text_message)
                .setDateHeaderConfig(ConversationDateViewHolder.class, R.layout.conversation_date_view_holder)
                .registerContentType(CONTENT_TYPE_SYSTEM,
                        ConversationSystemTextMessageViewHolder.class, R.layout.conversation_system_text_message,
                        ConversationSystemTextMessageViewHolder.class, R.layout.conversation_system_text_message,
                        this::hasContentFor)
                .registerContentType(CONTENT_TYPE_AD,
                        ConversationAdViewMessageViewHolder.class, R.layout.conversation_ad_message,
                        ConversationAdViewMessageViewHolder.class, R.layout.conversation_ad_message,
                        this::hasContentFor);
        mAdapter = new ConversationAdapter<>(mSelfAuthor.getId(), holders, null, this);
        // A count above zero shows the selection toolbar with the count as its title and enables
        // the Back callback. A count of zero hides the toolbar and disables the callback.
        mAdapter.enableSelectionMode(count -> {
            mToolbarMessageSelected.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mToolbarMessageSelected.setTitle(String.valueOf(count));
            mUnselectOnBack.setEnabled(count > 0);
        });
        getOnBackPressedDispatcher().addCallback(this, mUnselectOnBack);
        messagesList.setAdapter(mAdapter);
        loadMessages();

        binding.conversationInput.setMessageInputDelegate(this);
        // The send button is disabled for a closed conversation. closeConversation disables it
        // again when the chat is closed from this screen.
        binding.conversationInput.setShouldSendBtnEnable(!Boolean.TRUE.equals(mConversation.getClosed()));
        binding.conversationInput.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text reports composing, and empty text reports active. setChatState
                // drops repeats, so typing each character does not resend the state.
                setChatState(s.length() > 0 ? ChatState.composing : ChatState.active);
            }
        });
        // Opening the chat counts as reading it: the unread count is reset and the last read time
        // is set to now.
        updateConversation(c -> {
            c.setUnread(0);
            c.setLastReadTimestamp(new Date());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mConversation is null only when onCreate finished early, and in that case nothing is
        // bound.
        if (mConversation == null) return;
        bindService(new Intent(this, XMPPConnectionService.class), mXmppConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, MessageQueueService.class), mQueueConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mConversation == null) return;
        // The state is reset to active while mXmppService is still set, because setChatState does
        // nothing once the messenger is null. Without this, the counterpart could keep seeing the
        // typing indicator.
        setChatState(ChatState.active);
        if (mXmppService != null) {
            send(mXmppService, Message.obtain(null, MessageType.unsubscribe.getValue(), ConversationActivity.class));
        }
        // Android does not call onServiceDisconnected on unbindService. The messengers are
        // therefore cleared here so later sends are skipped until the next bind.
        unbindService(mXmppConnection);
        unbindService(mQueueConnection);
        mXmppService = null;
        mQueueService = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels pending REST calls, so their success or failure callbacks never run after
        // the activity is destroyed.
        mDisposables.dispose();
        if (mScreenshotDetectionDelegate != null) mScreenshotDetectionDelegate.stopScreenshotDetection();
        if (mEmojiPopup != null) mEmojiPopup.dismiss();
    }

    /**
     * Read by ConversationSystemTextMessageViewHolder; the app config writes the preference.
     */
    public boolean isFairSwapEnabled() {
        return pref.getBoolean("IS_FAIR_SWAP_ENABLE", false);
    }

    private long getLongPref(String key) {
        try {
            // getLong throws ClassCastException when the value was stored as an int. In that case
            // the int is read and widened, and -1 is returned if the key is missing.
            return pref.getLong(key, -1);
        } catch (ClassCastException e) {
            return pref.getInt(key, -1);
        }
    }

    private Conversation findConversation() {
        // This returns the first row with this server id, or null.
        return mConversationBox.query(Conversation_.id.equal(mConversationId)).build().findFirst();
    }

    private interface ConversationChange {
        void apply(Conversation conversation);
    }

    /**
     * Applies the change to the stored row (re-read, as the services write it too) and keeps it.
     */
    private void updateConversation(ConversationChange change) {
        // If the row has been deleted, the change is dropped and mConversation keeps its old
        // value.
        Conversation conversation = findConversation();
        if (conversation == null) return;
        change.apply(conversation);
        mConversationBox.put(conversation);
        mConversation = conversation;
    }

    private boolean hasContentFor(ConversationMessage message, byte type) {
        // Any type other than SYSTEM falls through to the ad check, which matches only the row
        // whose id is AD_MESSAGE_ID.
        return type == CONTENT_TYPE_SYSTEM ? message instanceof ConversationSystemMessage : AD_MESSAGE_ID.equals(message.getId());
    }

    private void renderPremiumType() {
        // This reads the user's own premium type, defaulting to 0. Gold, silver and ad_free hide
        // the banner. Normal inflates the banner and loads it. A value matching none of these
        // cases leaves mShowAds false.
        switch (SubscriptionFragment.PremiumType.Companion.fromInteger(pref.getInt(getString(R.string.USER_PREMIUM_TYPE), 0))) {
            case gold:
            case silver:
            case ad_free:
                mShowAds = false;
                adViewRoot.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                break;
            case normal:
                mShowAds = true;
                AdView adView = LayoutInflater.from(this).inflate(R.layout.conversation_ad_message, adViewRoot, true)
                        .findViewById(R.id.conversation_top_adView);
                adView.loadAd(new AdRequest.Builder().build());
                break;
        }
        // Only gold and silver counterparts get a badge. Other types use INVISIBLE rather than
        // GONE, so the title layout keeps the badge's space.
        switch (SubscriptionFragment.PremiumType.Companion.fromInteger(mCounterpart.getPremiumType())) {
            case gold:
                imgPremiumCircle.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge_mini, this));
                imgPremiumCircle.setVisibility(View.VISIBLE);
                break;
            case silver:
                imgPremiumCircle.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge_mini, this));
                imgPremiumCircle.setVisibility(View.VISIBLE);
                break;
            default:
                imgPremiumCircle.setVisibility(View.INVISIBLE);
        }
    }

    private void setUpMenus() {
        Menu selectedMenu = mToolbarMessageSelected.getMenu();
        selectedMenu.add(Menu.NONE, MENU_COPY, 0, R.string.conversation_menu_copy);
        selectedMenu.add(Menu.NONE, MENU_REPORT_MESSAGE, 1, R.string.flag_dialog_title);
        mToolbarMessageSelected.setOnMenuItemClickListener(this::onMenuItemClick);
        // The selection toolbar stays hidden until the selection listener reports a count above
        // zero.
        mToolbarMessageSelected.setVisibility(View.GONE);
        Menu menu = binding.conversationToolbar.getMenu();
        menu.add(Menu.NONE, MENU_REPORT, 0, R.string.flag_dialog_title);
        menu.add(Menu.NONE, MENU_CLOSE, 1, R.string.conversation_menu_close);
        menu.add(Menu.NONE, MENU_LEAVE, 2, R.string.btn_delete);
        binding.conversationToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_COPY:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, getSelectedText()));
                mAdapter.unselectAllItems();
                return true;
            case MENU_REPORT_MESSAGE:
                reportSelectedMessages();
                return true;
            case MENU_REPORT:
                new FlagUtils(this, api).openFlagDialog(mCounterpart.getCid(), mCounterpart.getPremiumType(), mRootView,
                        ConversationActivity.class.getSimpleName());
                return true;
            case MENU_CLOSE:
                // Closing and leaving both need confirmation. The REST call runs only from the
                // dialog's positive button.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.conversation_menu_close)
                        .setPositiveButton(R.string.btn_confirm, (d, w) -> closeConversation())
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                return true;
            case MENU_LEAVE:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.conversation_dialog_delete_dialog_title)
                        .setMessage(R.string.conversation_dialog_delete_dialog_content)
                        .setPositiveButton(R.string.btn_delete, (d, w) -> leaveConversation())
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                return true;
        }
        // Returning false for ids this handler does not own lets the toolbar treat the click as
        // unhandled.
        return false;
    }

    /**
     * Runs a REST call behind the loading overlay; a failure shows the general error.
     */
    private void request(Observable<Response<Void>> call, Runnable onSuccess) {
        // The overlay covers the screen until either callback hides it. The call runs on the io
        // scheduler and its result is delivered on the main thread, so onSuccess may touch views.
        mLayoutLoadingOverlay.setVisibility(View.VISIBLE);
        mDisposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FetchCallbackWrapper<Response<Void>>(ConversationActivity.class.getSimpleName()) {
                    @Override
                    protected void onSuccess(Response<Void> response) {
                        mLayoutLoadingOverlay.setVisibility(View.GONE);
                        onSuccess.run();
                    }

                    @Override
                    protected void onFail(ErrorResponse errorResponse) {
                        mLayoutLoadingOverlay.setVisibility(View.GONE);
                        SnackBarUtils.createWarningSnackBar(mRootView, R.string.error, true).show();
                    }
                }));
    }

    private String getSelectedText() {
        List<String> texts = new ArrayList<>();
        for (Object message : mAdapter.getSelectedMessages()) {
            texts.add(((ConversationMessage) message).getText());
        }
        // The texts are joined in the reverse of the adapter's order. For example, returned texts
        // [x, y] give "y\nx".
        Collections.reverse(texts);
        return TextUtils.join("\n", texts);
    }

    private void reportSelectedMessages() {
        // The text is read before the selection is cleared, because clearing it would leave
        // nothing to report.
        String text = getSelectedText();
        mAdapter.unselectAllItems();
        request(api.reportSuspectMessage(new SuspectMessageReport(mConversationId, text)), () -> {
            updateConversation(c -> c.setSuspectMessageReported(true));
            SnackBarUtils.createGeneralSnackBar(mRootView, getString(R.string.flag_success), 2000).show();
        });
    }

    private void closeConversation() {
        // The server takes a list of ids, and here the list holds just this conversation. On
        // success the reload adds the closing notice, since loadMessages checks the closed flag.
        request(api.closeConversation(new CloseConversationBody(new ArrayList<>(Collections.singletonList(mConversationId)))), () -> {
            updateConversation(c -> c.setClosed(true));
            binding.conversationInput.setShouldSendBtnEnable(false);
            loadMessages();
        });
    }

    private void leaveConversation() {
        request(api.leaveConversation(new CloseConversationBody(new ArrayList<>(Collections.singletonList(mConversationId)))), () -> {
            // The stored row is re-read so that its local _id is current before it is removed. The
            // activity finishes whether or not a row was found.
            Conversation conversation = findConversation();
            if (conversation != null) mConversationBox.remove(conversation.get_id());
            finish();
        });
    }

    // region messages

    private ConversationMessage toConversationMessage(RealmMessage message) {
        // For system rows, the body is both the id and the text. That is why storeSystemMessage
        // and loadMessages identify notices by their constant strings.
        if (message.isSystemMessage()) {
            return new ConversationSystemMessage(message.getBody(), message.getBody(), message.getTimestamp(), this);
        }
        return new ConversationMessage(message, Boolean.TRUE.equals(message.isSender()) ? mSelfAuthor : mCounterpartAuthor, this);
    }

    /**
     * Newest first, as the adapter keeps them: closing notice, stored messages, joined notice, ad row.
     */
    private void loadMessages() {
        // The adapter's items are replaced as a whole, so every caller redraws the full list from
        // storage.
        List<ConversationMessage> messages = new ArrayList<>();
        if (Boolean.TRUE.equals(mConversation.getClosed())) {
            // The closing notice is dated by the last message, so it sorts above every stored
            // message.
            messages.add(new ConversationSystemMessage(ConversationSystemMessage.SYSTEM_MESSAGE_LEFT,
                    ConversationSystemMessage.SYSTEM_MESSAGE_LEFT, mConversation.getLastMessageTimestamp(), this));
        }
        for (RealmMessage message : mMessageBox.query(RealmMessage_.conversationServerId.equal(mConversationId))
                .orderDesc(RealmMessage_.timestamp).build().find()) {
            messages.add(toConversationMessage(message));
        }
        messages.add(new ConversationSystemMessage(ConversationSystemMessage.SYSTEM_MESSAGE_JOINED,
                ConversationSystemMessage.SYSTEM_MESSAGE_JOINED, mConversation.getTimestamp(), this));
        if (mShowAds) {
            // The ad row has an empty text and the conversation's start time, which puts it at the
            // very bottom.
            messages.add(new ConversationMessage(AD_MESSAGE_ID, mCounterpartAuthor, "", mConversation.getTimestamp()));
        }
        mAdapter.updateItems(messages);
    }

    private void onMessageStored(RealmMessage message) {
        // The last read time moves with each new message because the chat is on screen, so these
        // messages never count as unread.
        updateConversation(c -> {
            c.setLastMessage(message);
            c.setLastMessageTimestamp(message.getTimestamp());
            c.setLastReadTimestamp(new Date());
        });
    }

    /**
     * Stores a chat message once per stanza id, under the conversation its thread names (this one
     * when it has none): an own one from the archive or one from that chat's counterpart. A message
     * of another chat counts as unread there and is notified, as the service does with no
     * subscriber. Returns the message only when it belongs to this chat and is new.
     */
    private RealmMessage storeMessage(MessageData data) {
        // A non-empty, digits-only thread is parsed as the target conversation id. For example,
        // "42" gives 42, while "" or "a1" gives mConversationId.
        String thread = data.getMessage().getThread();
        int threadId = !TextUtils.isEmpty(thread) && TextUtils.isDigitsOnly(thread) ? Integer.parseInt(thread) : mConversationId;
        Conversation conversation = threadId == mConversationId ? mConversation
                : mConversationBox.query(Conversation_.id.equal(threadId)).build().findFirst();
        if (conversation == null || conversation.getChosen() == null || conversation.getInvitor() == null) return null;
        ConversationUser counterpart = ConversationUtils.getCounterpartConversationUser(mCid, conversation);
        // The sender's JID localpart is a uid. Messages from anyone other than self or that
        // conversation's counterpart are dropped.
        String from = data.getEntityBareJid().getLocalpart().toString();
        boolean isOwn = from.equals(String.valueOf(mUid));
        if (!isOwn && !from.equals(String.valueOf(counterpart.getUid()))) return null;
        RealmMessage message = new RealmMessage();
        message.load(data, isOwn);
        // Messages are deduplicated by stanza id. A copy of a message whose stanza id is already
        // stored, such as an archive replay of one already stored, returns null before anything is
        // written.
        if (message.getXmpp() != null && mMessageBox.query(RealmMessage_.xmpp.equal(message.getXmpp())).build().count() > 0) {
            return null;
        }
        // The receiver is always the other party: the counterpart for own messages, and self for
        // incoming ones.
        message.setReceiver(isOwn ? counterpart.getUid() : mUid);
        message.setConversation(conversation);
        // An own message received from the server has reached it, so it is stored as acknowledged.
        if (isOwn) message.setSendMessageState(RealmMessage.SendMessageState.acknowledged);
        mMessageBox.put(message);
        if (threadId == mConversationId) {
            onMessageStored(message);
            return message;
        }
        // In another chat, only incoming messages raise the unread count and post a notification.
        // Own messages are stored silently.
        if (!isOwn) {
            conversation.setUnread(conversation.getUnread() + 1);
            conversation.setLastMessage(message);
            conversation.setLastMessageTimestamp(message.getTimestamp());
            mConversationBox.put(conversation);
            // The title is the counterpart's own message, chosen by whether the counterpart is
            // that row's chosen user.
            String title = counterpart == conversation.getChosen() ? conversation.getChosenMessage() : conversation.getInvitorMessage();
            CustomFirebaseMessagingService.notifyUser(title, message.getBody(), message.getId(), threadId, this);
        }
        return null;
    }

    private void storeSystemMessage(String body) {
        // This only writes the row. Callers reload the list to show it.
        RealmMessage message = RealmMessage.createSystemMessage(body, mConversation);
        mMessageBox.put(message);
    }

    private void refreshSendState(RealmMessage message) {
        // Adapter items are keyed by the local ObjectBox id as a string. A message that is not in
        // the list is skipped.
        ConversationMessage item = mAdapter.getItemById(String.valueOf(message.getId()));
        if (item == null) return;
        RealmMessage.SendMessageState state = RealmMessage.SendMessageState.valueOf(message.getSendMessageState());
        item.setSendMessageState(state);
        // Only acknowledged messages show the "sent" status. Every other state clears it, and the
        // whole list is redrawn.
        item.setStatus(state == RealmMessage.SendMessageState.acknowledged ? getString(R.string.sent) : "");
        mAdapter.notifyDataSetChanged();
    }

    // endregion

    // region xmpp

    private void send(Messenger messenger, Message message) {
        // A null messenger means the service is unbound, so the message is dropped. A
        // RemoteException is only printed.
        if (messenger == null) return;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void setChatState(ChatState state) {
        // The state is not recorded while the service is unbound, so the next change after binding
        // is still sent.
        if (state == mChatState || mXmppService == null) return;
        mChatState = state;
        send(mXmppService, Message.obtain(null, MessageType.send_chat_state.getValue(), state));
    }

    private void onConnected() {
        JsonObject chat = new JsonObject();
        // This opens the XMPP chat with the counterpart's uid, keyed by the conversation id as the
        // thread.
        chat.addProperty("receiver", String.valueOf(mCounterpart.getUid()));
        chat.addProperty("conversationID", String.valueOf(mConversationId));
        send(mXmppService, Message.obtain(null, MessageType.create_chat.getValue(), chat));
        // The archive is fetched from the last sync time, falling back to the last message time.
        // Because this runs on every connected state, each reconnect fetches what arrived since
        // the previous sync.
        Date start = mConversation.getLastSyncMessageTimestamp() != null
                ? mConversation.getLastSyncMessageTimestamp() : mConversation.getLastMessageTimestamp();
        send(mXmppService, Message.obtain(null, MessageType.get_archive.getValue(),
                new ArchiveBundle(start, String.valueOf(mCounterpart.getUid()))));
    }

    private void renderConnectionState(XMPPClient.ConnectionState state) {
        if (state == null) return;
        // Every state except connected shows the progress layout. disconnectedForWhile also shows
        // a timeout warning.
        switch (state) {
            case connecting:
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case connected:
                mLoadingProgress.setVisibility(View.GONE);
                onConnected();
                break;
            case disconnectedForWhile:
                mLoadingProgress.setVisibility(View.VISIBLE);
                SnackBarUtils.createWarningSnackBar(mRootView, R.string.error_timeout, true).show();
                break;
            case disconnected:
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onReceiveChat(Object data) {
        // receive_chat can carry a server headline as well as a chat message, so headlines are
        // routed to onReceiveHeadline.
        if (data instanceof ServerMessage) {
            onReceiveHeadline((ServerMessage) data);
            return;
        }
        RealmMessage message = storeMessage((MessageData) data);
        // Only a new message of this chat reaches the list. Other chats and duplicates have
        // already been handled or dropped in storeMessage.
        if (message == null) return;
        mtvTyping.setVisibility(View.GONE);
        // An incoming message means the counterpart has stopped typing, so the indicator is hidden
        // before the message is added at the top.
        mAdapter.addToStart(toConversationMessage(message), true);
        SoundUtils.Companion.performIncomingMessageAlert(this);
    }

    private void onReceiveMam(List<MessageData> messages) {
        // Each archived message goes through the same filter and deduplication as live ones.
        // Messages for other threads count as unread there.
        for (MessageData data : messages) {
            storeMessage(data);
        }
        // The sync time is set to now, which becomes the start of the next archive request. One
        // full reload then replaces per-message inserts.
        updateConversation(c -> c.setLastSyncMessageTimestamp(new Date()));
        loadMessages();
    }

    private void onReceiveReceived(ReceiveReceived received) {
        RealmMessage message = mMessageBox.query(RealmMessage_.xmpp.equal(received.getXmpp())).build().findFirst();
        // Receipts only apply to messages this user sent. A receipt for an incoming message, or
        // for an unknown stanza id, is ignored.
        if (message == null || !Boolean.TRUE.equals(message.isSender())) return;
        message.setReceived(true);
        message.setSendMessageState(RealmMessage.SendMessageState.acknowledged);
        mMessageBox.put(message);
        refreshSendState(message);
    }

    private void onReceiveChatState(ReceiveChatState chatState) {
        // The state must carry this conversation's id as its thread. Composing shows the
        // indicator, active hides it, and any other state leaves it unchanged.
        if (!String.valueOf(mConversationId).equals(chatState.getThreadID()) || chatState.getChatState() == null) return;
        switch (chatState.getChatState()) {
            case composing:
                mtvTyping.setVisibility(View.VISIBLE);
                break;
            case active:
                mtvTyping.setVisibility(View.GONE);
                break;
        }
    }

    private void onSentMessage(int localId, String stanzaId) {
        // arg1 carries the local ObjectBox id. Storing the service's stanza id lets later receipts
        // and archive copies match this row.
        RealmMessage message = mMessageBox.get(localId);
        if (message == null) return;
        message.setXmpp(stanzaId);
        mMessageBox.put(message);
    }

    private void onReceiveHeadline(ServerMessage serverMessage) {
        HeadlineMessage headline = serverMessage.getMessage();
        if (headline == null || headline.getType() == null) return;
        // Fair-swap headlines for other conversations are ignored. Other headline kinds are
        // handled no matter which conversation they name.
        if (headline instanceof HeadlineFairSwap && !((HeadlineFairSwap) headline).isCurrentConversation(mConversationId)) return;
        // Each status name below depends on which side self is on. For example, if self is chosen,
        // a counterpart upload is invitor_uploaded.
        boolean selfIsChosen = mCid.equals(mConversation.getChosen().getCid());
        switch (headline.getType()) {
            case photo_captured:
                storeSystemMessage(ConversationSystemMessage.SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_CAPTURED);
                break;
            case photo_viewed:
                mSelf.setPhotoViewed(true);
                mUserBox.put(mSelf);
                setFairSwapStatus(selfIsChosen ? FairSwapStatus.chosen_photo_viewed : FairSwapStatus.invitor_photo_viewed);
                break;
            case photo_uploaded:
                mCounterpart.setPhotoID(((HeadlinePhotoExchangeUploaded) headline).getPhotoID());
                mUserBox.put(mCounterpart);
                // If self has already uploaded, both sides now have photos. Otherwise the status
                // names the counterpart's side.
                setFairSwapStatus(mSelf.getPhotoID() != null ? FairSwapStatus.both_side_uploaded
                        : selfIsChosen ? FairSwapStatus.invitor_uploaded : FairSwapStatus.chosen_uploaded);
                break;
            case photo_exchange_ready:
                HeadlinePhotoExchangeReady ready = (HeadlinePhotoExchangeReady) headline;
                (selfIsChosen ? mCounterpart : mSelf).setPhotoID(ready.getInvitorPhotoID());
                (selfIsChosen ? mSelf : mCounterpart).setPhotoID(ready.getChosenPhotoID());
                mUserBox.put(mSelf, mCounterpart);
                setFairSwapStatus(FairSwapStatus.both_side_uploaded);
                break;
            case photo_max_progress_reached:
                setFairSwapStatus(FairSwapStatus.max_progress_reached);
                break;
            case photo_max_progress_reached_gold:
                setFairSwapStatus(FairSwapStatus.max_progress_reached_instant_by_other);
                break;
            // The cases that return skip the final reload. Only status changes and the captured
            // notice add system rows to the list.
            case reply_invite:
                return;
            case receive_invite:
                RealmUtils.createInvitationToRealm(serverMessage);
                return;
            case photo_progress_updated:
                Integer progress = ((HeadlinePhotoExchangeProgress) headline).getProgress();
                if (progress == null) return;
                // Progress is stored and pushed to an open sheet without reloading the list.
                updateConversation(c -> c.setFairSwapProgress(progress));
                if (mFairSwapSheet != null) mFairSwapSheet.notifyFairSwapProgressChanged(progress);
                return;
            default:
                return;
        }
        loadMessages();
    }

    // endregion

    // region fair swap

    private void setFairSwapStatus(FairSwapStatus status) {
        // The status is written through the conversation method that also creates the system
        // message. The sheet is then given the status read back from the refreshed mConversation.
        updateConversation(c -> c.setFairSwapStatusAndCreateSystemMessage(status.getStatus(), mCid));
        if (mFairSwapSheet != null && mFairSwapSheet.isAdded()) {
            mFairSwapSheet.setPhotoExchangeStatus(FairSwapStatus.Companion.fromInteger(mConversation.getFairSwapStatus()));
        }
    }

    private void openFairSwapSheet() {
        // The sheet opens only when the feature preference is on and no sheet is already attached.
        if (!isFairSwapEnabled() || mFairSwapSheet != null && mFairSwapSheet.isAdded()) return;
        // The sheet writes its own uploads and views to the stored row.
        Conversation stored = findConversation();
        // The row is re-read because the sheet may have written it. If the row is gone, the cached
        // conversation is used.
        if (stored != null) mConversation = stored;
        mFairSwapSheet = FairSwapBottomSheetDialogFragment.Companion.newInstance(mConversation, mSelf, mCounterpart,
                FairSwapStatus.Companion.fromInteger(mConversation.getFairSwapStatus()), mCid,
                mScreenshotDetectionDelegate, this);
        mFairSwapSheet.show(getSupportFragmentManager(), FairSwapBottomSheetDialogFragment.TAG);
    }

    @Override
    public void unlockFairSwapInstant() {
        // The server unlocks the instant swap first. Only after it succeeds does the local status
        // change and the list reload.
        request(api.updateConversationConfig(new ConversationConfigBody(mConversationId, true)), () -> {
            setFairSwapStatus(FairSwapStatus.max_progress_reached_instant_by_self);
            loadMessages();
        });
    }

    @Override
    public void onScreenCaptured() {
        // The notice is stored and shown at once. The server report is sent afterwards and does
        // not affect the screen.
        storeSystemMessage(ConversationSystemMessage.SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_CAPTURED);
        loadMessages();
        // The report's result is ignored and errors are only printed, so no main-thread delivery
        // is needed.
        mDisposables.add(api.screenCaptured(new PhotoViewedOrCapturedBody(mConversationId))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> { }, Throwable::printStackTrace));
    }

    @Override
    public void onClickViewPhoto(FairSwapBottomSheetDialogFragment fragment, int arrayPosition) {
        fragment.openViewPhotoLayout();
    }

    @Override
    public void onBottomSheetStateChanged(View bottomSheet, int stateId) {
        // The keyboard is hidden when the sheet fully expands, so the two do not cover each other.
        if (stateId == BottomSheetBehavior.STATE_EXPANDED) {
            UiUtils.hideKeyboard(binding.conversationInput.getEditTextView(), this);
        }
    }

    // endregion

    // region input

    @Override
    public boolean onSubmit(CharSequence input) {
        // Whitespace-only input, or any input in a closed chat, returns false and stores nothing.
        String body = input.toString().trim();
        if (body.isEmpty() || Boolean.TRUE.equals(mConversation.getClosed())) return false;
        // The message is stored first so that it has a local id. The random UUID serves as its
        // stanza id until onSentMessage replaces it with the service's.
        RealmMessage message = RealmMessage.create(mUid, body);
        message.setReceiver(mCounterpart.getUid());
        message.setConversation(mConversation);
        message.setXmpp(UUID.randomUUID().toString());
        mMessageBox.put(message);
        onMessageStored(message);
        mAdapter.addToStart(toConversationMessage(message), true);

        // The queue service is used when bound. If it is not, the message goes straight to XMPP
        // with the local id in arg1 and the conversation id in arg2. If neither service is bound,
        // the message stays stored but is not sent.
        if (mQueueService != null) {
            PendingMessage pendingMessage = new PendingMessage(message.getXmpp(), String.valueOf(message.getId()),
                    body, mCounterpart.getUid(), String.valueOf(mConversationId));
            pendingMessage.setTimestamp(message.getTimestamp());
            send(mQueueService, Message.obtain(null, MessageQueueService.MessageQueueAction.addMessage.getValue(), pendingMessage));
        } else {
            send(mXmppService, Message.obtain(null, MessageType.send_message.getValue(),
                    message.getId().intValue(), mConversationId, body));
        }
        // Sending ends composing, so the counterpart's typing indicator is cleared.
        setChatState(ChatState.active);
        SoundUtils.Companion.performOutgoingMessageAlert(this);
        return true;
    }

    @Override
    public void onAddAttachments() {
        // The attachment button toggles the emoji popup. The popup is built once, and its
        // callbacks switch the input's emoji icon as it opens and closes.
        if (mEmojiPopup == null) {
            mEmojiPopup = EmojiPopupBuilder.create(binding.getRoot(), binding.conversationInput.getEditTextView(),
                    () -> binding.conversationInput.toggleEmoji(true),
                    () -> binding.conversationInput.toggleEmoji(false));
        }
        mEmojiPopup.toggle();
    }

    @Override
    public void onStartRecording() {
        // Recording starts the input's timer.
        binding.conversationInput.startTimer();
    }

    @Override
    public void onFinishRecording(boolean cancelled) {
    }

    // endregion

    private class XmppHandler extends Handler {
        /**
         * This handler runs on the main looper, so the view updates it triggers are on the UI
         * thread.
         */
        XmppHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Replies are dropped if the chat never loaded or the activity is finishing.
            if (mConversation == null || isFinishing()) return;
            MessageType type = null;
            // msg.what is matched to a MessageType by scanning all values. An unknown value gives
            // null and is ignored.
            for (MessageType t : MessageType.values()) {
                if (t.getValue() == msg.what) type = t;
            }
            if (type == null) return;
            switch (type) {
                case receive_headline:
                    onReceiveHeadline((ServerMessage) msg.obj);
                    break;
                case receive_received:
                    onReceiveReceived((ReceiveReceived) msg.obj);
                    break;
                case receive_mam:
                    onReceiveMam((List<MessageData>) msg.obj);
                    break;
                case receive_chat:
                    onReceiveChat(msg.obj);
                    break;
                case receive_chat_state:
                    onReceiveChatState((ReceiveChatState) msg.obj);
                    break;
                case sent_message:
                    onSentMessage(msg.arg1, (String) msg.obj);
                    break;
                // Both the first state and later changes carry a ConnectionState, and both are
                // rendered the same way.
                case initial_connection_state:
                case connection_state_changed:
                    renderConnectionState((XMPPClient.ConnectionState) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private class QueueHandler extends Handler {
        QueueHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (mConversation == null || isFinishing()) return;
            // Only markTimeout is handled. The full reload redraws each message from its stored
            // state.
            if (msg.what == MessageQueueService.MessageQueueAction.markTimeout.getValue()) {
                loadMessages();
            }
        }
    }
}

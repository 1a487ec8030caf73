/*
 * Runs a bound Android service that owns one XMPP client, connects it when a client binds, and
 * relays chat traffic between that client and in-process clients that talk to it through a
 * Messenger. Clients send messages whose what codes come from MessageType. A subscribe request
 * registers a Subscription, keyed by class name, that lists the types it wants, and incoming
 * messages, receipts, chat states, archive results and connection states are then pushed back to
 * matching subscribers. When no subscriber is registered and the app is in the background,
 * incoming chat messages are written to ObjectBox and turned into notifications instead. A local
 * broadcast receiver lets a message queue send pending stanzas and stop the service, acks and
 * connection states also go out as local broadcasts, and failed connection attempts are retried
 * after 10 seconds.
 */
package com.vr.heymandi.socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.vr.heymandi.HeyMandiApplication;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.conversation.ArchiveBundle;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.conversation.PendingMessage;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.fcm.CustomFirebaseMessagingService;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.ConversationUser_;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.socket.models.HeadlineMessage;
import com.vr.heymandi.socket.models.HeadlineReceiveInvite;
import com.vr.heymandi.socket.models.HeadlineReplyInvite;
import com.vr.heymandi.socket.models.MessageData;
import com.vr.heymandi.socket.models.ReceiveChatState;
import com.vr.heymandi.socket.models.ReceiveReceived;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.socket.models.SmackChatBundle;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RealmUtils;
import com.vr.heymandi.utils.ServerRegion;

import io.objectbox.Box;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jxmpp.jid.impl.JidCreate;

import org.jxmpp.stringprep.XmppStringprepException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public class XMPPConnectionService extends Service {

    /**
     * The chat created by the latest create_chat request; send_message and send_chat_state use it,
     * and while it is still null the resulting NullPointerException is caught and nothing is sent.
     */
    private SmackChatBundle mChatBundle;

    public static String TAG = XMPPConnectionService.class.getSimpleName();
    public final static String XMPPCONNECTION_SERVICE_INTENT_KEY = "XMPPCONNECTION_SERVICE_INTENT";

    /**
     * Built when the service object is constructed, so its handler uses the looper of that thread,
     * which for a service is the main thread.
     */
    final Messenger mMessenger = new Messenger(new XMPPConnectionServiceMessengerHandler());
    private XMPPClient mClient;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Holds connection attempts and archive queries for the service's whole lifetime; it is
     * disposed only in onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Listener subscriptions on the current client; connect() swaps in a fresh container each
     * time, so a reconnect does not leave two sets of listeners forwarding the same events.
     */
    private CompositeDisposable mClientListenerDisposables = new CompositeDisposable();
    /**
     * Set by onBind and onRebind and cleared by onUnbind and onDestroy; while it is false, every
     * Messenger request is ignored.
     */
    private Boolean isBound = false;
    /**
     * Copy-on-write, so the dispatch loops iterate over a snapshot while subscribe, unsubscribe or
     * a failed send change the list.
     */
    private final CopyOnWriteArrayList<Subscription> mClientHandlers = new CopyOnWriteArrayList<>();
    /**
     * Counts consecutive failed connect attempts; it is reset to 0 on success and decides between
     * disconnected and disconnectedForWhile.
     */
    private int connectionRetryCount = 0;
    /**
     * The pending 10 second retry, if any; connect() disposes it first so an earlier timer cannot
     * fire after a newer attempt has started.
     */
    private Disposable reconnectTimerDisposable;
    /**
     * Lenient Gson with adapters for server dates and for ServerMessage, whose adapter picks the
     * HeadlineMessage subtype; it parses the JSON bodies of headline messages and of chat messages
     * from the local part "1".
     */
    private Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateUtils.ServerDateGsonHandler())
            .registerTypeAdapter(ServerMessage.class, ServerMessage.getGsonAdapter())
            .registerTypeAdapter(HeadlineReplyInvite.class, new HeadlineReplyInvite.HeadlineReplyInviteGsonHandler())
            .registerTypeAdapter(Conversation.class, new Conversation.ConversationGsonHandler())
            .registerTypeAdapter(Candidate.class, new Candidate.CandidateGsonHandler())
            .setLenient()
            .create();

    /**
     * The Messenger protocol codes: the handler looks up the constant whose value equals msg.what,
     * and replies use the same values, so each value must stay unique.
     */
    public enum MessageType {
        subscribe(0),
        unsubscribe(-1),

        initial_connection_state(998),
        connection_state_changed(999),

        create_chat(4),
        receive_chat(1),
        receive_headline(2),
        receive_received(3),
        get_archive(9),
        send_message(5),
        sent_message(6),
        receive_chat_state(7),
        send_chat_state(8),
        receive_mam(10),
        get_last_archive_message(11),

        ;

        public Integer value;

        MessageType (Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * One client's registration: the message types it wants, the class that identifies it, and the
     * messenger that replies go to.
     */
    public static class Subscription {
        ArrayList<MessageType> types;
        Class<?> classType;
        /**
         * Volatile so a messenger swapped in by a repeated subscribe is seen by dispatch code
         * running on other threads.
         */
        volatile Messenger messenger;

        public Subscription(ArrayList<MessageType> types, Class<?> classType, Messenger messenger) {
            this.types = types;
            this.classType = classType;
            this.messenger = messenger;
        }

        @Override
        public boolean equals(Object subscription) {
            // Compares class names only, so mClientHandlers.remove drops whichever entry has the
            // same class, whatever its messenger or types.
            return (subscription instanceof Subscription && this.classType.getName().equals(((Subscription) subscription).classType.getName()));
        }

        public Class<?> getClassType() {
            return classType;
        }

        public Messenger getMessenger() {
            return messenger;
        }

        public ArrayList<MessageType> getTypes() {
            return types;
        }

        public void setClassType(Class<?> classType) {
            this.classType = classType;
        }

        public void setMessenger(Messenger messenger) {
            this.messenger = messenger;
        }

        public void setTypes(ArrayList<MessageType> types) {
            this.types = types;
        }
    }

    /**
     * Each onBind call starts a connect attempt on a separate thread. Because onUnbind returns
     * true, the system routes later binds to onRebind, which does not connect again.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        new Thread(this::connect).start();
        isBound = true;
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Listens for queued sends and for the signal that the queue is empty; both are handled in
        // mMessageReceiver.
        IntentFilter intentFilterMessage = new IntentFilter();
        intentFilterMessage.addAction("MESSAGE_QUEUE_SEND_MESSAGE");
        intentFilterMessage.addAction("ALL_MESSAGE_SENT");
        intentFilterMessage.addAction(XMPPCONNECTION_SERVICE_INTENT_KEY);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,intentFilterMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: " + mClient);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        // Disconnects and, if a reconnect is already under way, stops it so no further connection
        // events arrive after teardown.
        if (mClient != null) {
            mClient.disconnect();
            if (mClient.getMIsReconnecting())
                mClient.stopAutoReconnection();
        }
        // Subscribers and local listeners are told the connection is gone before the handler list
        // is cleared below.
        notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
        mDisposables.dispose();
        mClientListenerDisposables.dispose();
        if (reconnectTimerDisposable != null)
            reconnectTimerDisposable.dispose();
        mClientHandlers.clear();
        isBound = false;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        isBound = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Reports toBeDisconnected instead of disconnected because the client is left connected;
        // returning true makes the system call onRebind on the next bind.
        notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.toBeDisconnected);
        isBound = false;
        return true;
    }

    /**
     * Decides whether incoming events go to subscribers or, for chat messages, to the background
     * storage and notification path.
     */
    private boolean isClientHandlersNotEmpty() {
        return mClientHandlers != null && mClientHandlers.size() > 0;
    }

    /**
     * Requires mClient to exist; it simply delegates to the client.
     */
    public Observable<Message> sendMessage(final Chat chat, Message message) {
        return mClient.sendMessage(chat, message);
    }

    /**
     * Sends a chat body on the current chat bundle, then gives the ConversationActivity subscriber
     * a sent_message with arg1 set to the caller's local id and obj set to the generated stanza
     * id.
     */
    private void sendChatMessage(String body, Integer localId, String threadID) {
        Message message = StanzaBuilder.buildMessage()
                .ofType(Message.Type.chat)
                .setBody(body)
                .setThread(threadID)
                .build();
        try {
            mChatBundle.getChat2().send(message);
            // If no ConversationActivity subscriber exists, findFirst() is empty and get() throws
            // NoSuchElementException, which is caught below; the message has already been sent,
            // but nothing is reported.
            Subscription messenger = Stream.of(mClientHandlers)
                    .filter(s -> s.classType == ConversationActivity.class)
                    .findFirst().get();
            if (messenger != null) {
                sendMessageToMessenger(messenger,
                        android.os.Message.obtain(null, MessageType.sent_message.getValue(), localId, -1, message.getStanzaId()));
            }
        } catch (SmackException.NotConnectedException | InterruptedException | NoSuchElementException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches archived messages for a bare JID since startDate on the io scheduler, converts them
     * on the main thread and hands them to subscribers as one receive_mam list.
     */
    private void getMAM(String sender, Date startDate) {
        if (mClient == null)
            return;
        Disposable d = mClient.getArchive(sender, startDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(archivedMessages -> {
                    List<MessageData>  messages = new ArrayList<>();
                    // Keeps stanzas whose sender has no bare entity JID, or whose bare sender or
                    // recipient equals the requested JID, so messages from other conversations are
                    // dropped.
                    Stream.of(archivedMessages)
                        .filter(m -> m.getForwardedStanza().getFrom().asEntityBareJidIfPossible() == null || m.getForwardedStanza().getFrom().asEntityBareJidIfPossible().toString().equals(sender) || m.getForwardedStanza().getTo().asEntityBareJidIfPossible().toString().equals(sender))
                        .forEach(forwarded -> {
                            try {
                                Message message = forwarded.getForwardedStanza();
                                // Every kept message is tied to the current chat bundle, whatever
                                // conversation the request was for.
                                MessageData md = new MessageData(
                                        message.getFrom().asEntityBareJidOrThrow(),
                                        message,
                                        mChatBundle.getChat2(),
                                        forwarded.getDelayInformation());
                                Log.d(TAG, "getMAM: " + md.getStamp().toString());
                                messages.add(md);
                                // A delivery receipt is sent back for each archived message; its
                                // result is not observed.
                                Message receivedMessage = DeliveryReceiptManager.receiptMessageFor(message);
                                mClient.sendMessage(mChatBundle.getChat2(), receivedMessage).subscribe();
                            } catch (ClassCastException e) {
                                Log.e(TAG, "Cannot convert stanza to message", e);
                            }
                            Log.d(TAG, "test: " + forwarded.getForwardedStanza());
                            Log.d(TAG, "test: " + forwarded.toXML(forwarded.getNamespace()));
                        });
                    // Sent once per fetch, even when the list is empty.
                    sendMessageToHandler(MessageType.receive_mam, messages);
                },throwable ->  {
                    // Fetch failures go only to Crashlytics; subscribers receive no receive_mam
                    // message in that case.
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                });
        mDisposables.add(d);
    }

    /**
     * Sends connection state changes to the subscribed clients and broadcasts them locally.
     */
    private void notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState state) {
        // Each subscriber gets the state whatever its type list says, and a fresh Message is
        // obtained for each one because an Android Message can be sent only once.
        Stream.of(mClientHandlers).forEach(h -> {
            sendMessageToMessenger(h, android.os.Message.obtain(null, MessageType.connection_state_changed.value, state));
        });
        // A connecting state reaches only the messengers, never the local broadcast.
        if (state == XMPPClient.ConnectionState.connecting)
            return;

        Intent intentBroadcastConnectionState = new Intent();
        intentBroadcastConnectionState.setAction("CONNECTION_STATE_CHANGED");
        intentBroadcastConnectionState.putExtra("connection_state", state);
        try {
            LocalBroadcastManager.getInstance(XMPPConnectionService.this).sendBroadcast(intentBroadcastConnectionState);
        } catch(RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Subscribes to the client's five event streams: messages, acks, receipts, chat states and
     * connection state. Each stream is routed either to subscribers or to broadcasts, and all of
     * these subscriptions live in mClientListenerDisposables.
     */
    private void addClientListener(final XMPPClient client) {
        mClientListenerDisposables.add(
                client.getNewMessages()
                    .subscribe(messageData -> {
                        // With subscribers, the message is dispatched to them; without any, it is
                        // stored and notified only when the app is in the background, and in the
                        // foreground nothing is done with it here.
                        if (isClientHandlersNotEmpty()) {
                            processMessage(messageData);
                        } else {
                            if (!((HeyMandiApplication)getApplication()).isForeground()) {
                                processMessageAndNotifyUser(messageData);
                            }
                        }
                    }, Throwable::printStackTrace)
        );

        mClientListenerDisposables.add(
                client.getAck()
                    .subscribe(stanzaId -> {
                        // Acks are broadcast whether or not anyone is subscribed.
                        sendAckBroadcast(stanzaId);
                    })
        );

        mClientListenerDisposables.add(
                client.getReceived()
                    .subscribe(receiveReceived -> {
                        // Receipts are forwarded only while someone is subscribed; otherwise they
                        // are dropped.
                        if (isClientHandlersNotEmpty())  {
                            Log.d(TAG, "addClientListener: " + String.format("From: %s, XMPP: %s", receiveReceived.getFrom(), receiveReceived.getXmpp()));
                            processReceived(receiveReceived);
                        }
                    })
        );

        mClientListenerDisposables.add(
                client.getChatState()
                    .subscribe(chatState -> {
                        // Chat states follow the same rule: they are forwarded to subscribers or
                        // dropped.
                        if (isClientHandlersNotEmpty())  {
                            Log.d(TAG, "addClientListener: " + String.format("From: %s, thread: %s, state: %s", chatState.getFrom(), chatState.getThreadID(), chatState.getChatState().name()));
                            processChatStateReceived(chatState);
                        }
                    })
        );

        mClientListenerDisposables.add(
                client.getConnectionStateObservable()
                    .subscribe(connectionState -> {
                        if (connectionState != null) {
                            // On a failed ping, listeners hear disconnected, the client is shut
                            // down, and connect() reuses that same client because mClient is not
                            // null.
                            if (connectionState == XMPPClient.ConnectionState.pingFailed) {
                                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
                                mClient.instantShutDown();
                                connect();
                            } else {
                                Log.i(TAG, "receiveConnectionState state: " + connectionState.name());
                                notifyBroadcastReceiverConnectionStateChanged(connectionState);
                            }
                        } else {
                            // A null state is treated as disconnected.
                            notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
                        }
                    })
        );
    }

    /**
     * Background path for an incoming message. Bodies from the local part "1" are parsed as server
     * JSON, and only invitations are stored and notified. Other messages are matched to a stored
     * Conversation, saved once per xmpp id, counted as unread and shown as a notification.
     */
    void processMessageAndNotifyUser(MessageData messageData) {
        Message message = messageData.getMessage();
        Log.d(TAG, "processMessageAndNotifyUser: " + message.getBody());
        Log.d(TAG, "processMessageAndNotifyUser: " + message.getBody());
        Log.d(TAG, "processMessageAndNotifyUser: " + message.getFrom());
        Log.d(TAG, "processMessageAndNotifyUser: " + messageData.getEntityBareJid().getLocalpart());
        if (messageData.getEntityBareJid().getLocalpart().toString().equals("1")) {
            ServerMessage serverMessage;
            try {
                serverMessage = mGson.fromJson(message.getBody(), ServerMessage.class);
            } catch (JsonSyntaxException e) {
                sendMessageToHandler(MessageType.receive_chat, messageData);
                return;
            }

            // A null type means the adapter matched no known headline kind, so the message is
            // logged and dropped.
            if (serverMessage.getMessage().getType() == null) {
                Log.e(TAG, "Error while processing headline message. Data: " + message.getBody());
                return;
            }

            // Only invitations are stored and notified; any other server message is ignored here.
            if (!(serverMessage.getMessage() instanceof HeadlineReceiveInvite)) {
                return;
            }

            RealmUtils.createInvitationToRealm(serverMessage);
            HeadlineReceiveInvite mss = ((HeadlineReceiveInvite) serverMessage.getMessage());

            CustomFirebaseMessagingService.notifyUserNewInvitation(
                    mss.getMessage(),
                    mss.getInvitationID(),
                    this,
                    mss.getInvitationType()
            );
        } else {
            long uid;

            SharedPreferences sessionPreferences = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            try
            {
                // A uid stored as an int makes getLong throw ClassCastException; the catch then
                // reads it as an int and rewrites it as a long, so later reads succeed.
                uid = sessionPreferences.getLong("uid", -1);
            } catch (ClassCastException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                uid = sessionPreferences.getInt("uid", -1);

                SharedPreferences.Editor editor = sessionPreferences.edit();
                editor.remove("uid");
                editor.putLong("uid", uid);
                editor.apply();
            }

            // Only messages that MessageData accepts for this uid are stored; -1 is the value used
            // when no uid is saved.
            if (messageData.isValidToReceiver(uid))    {
                RealmMessage realmMessage = new RealmMessage();
                realmMessage.load(messageData);

                try {
                    String threadID = messageData.getMessage().getThread();
                    Box conversationBox = ObjectBox.get().boxFor(Conversation.class);
                    Box messageBox = ObjectBox.get().boxFor(RealmMessage.class);
                    Conversation conversation = null;
                    int intThreadID = 0;
                    try {
                        // Example: thread "42" selects conversation 42, while a missing thread
                        // (parseInt(null) also throws) or a thread like "abc" sets threadID to
                        // null and triggers the sender-based search below.
                        intThreadID = Integer.parseInt(threadID);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        threadID = null;
                    }
                    if (threadID == null) {
                        Box cuBox = ObjectBox.get().boxFor(ConversationUser.class);
                        List<ConversationUser> users = cuBox.query(ConversationUser_.uid.equal(messageData.getFrom())).build().find();
                        // Takes the first conversation in which any of the sender's
                        // ConversationUser rows is the invitor or the chosen side.
                        for (ConversationUser user : users) {
                            conversation = (Conversation) conversationBox.query(Conversation_.invitorId.equal(user.getId()).or(Conversation_.chosenId.equal(user.getId()))).build().findFirst();
                            if (conversation != null) break;
                        }
                    } else {
                        conversation = (Conversation) conversationBox.query(Conversation_.id.equal(intThreadID)).build().findFirst();
                    }

                    // Thrown on purpose so the catch at the end logs the message and drops it.
                    if (conversation == null) throw new NullPointerException("Cannot find valid invitation of sender id: " + messageData.getFrom());

                    realmMessage.setConversation(conversation);

                    if (conversation.getChosen() != null && conversation.getInvitor() != null) {
                        // The notification title is the conversation's chosen message when the
                        // sender is the chosen user, and its invitor message otherwise.
                        String notifyText = conversation.getChosen().getUid().equals(realmMessage.getFrom()) ? conversation.getChosenMessage() : conversation.getInvitorMessage();
                        int finalConversationID = conversation.getId();
                        // A one-element array, because the transaction lambda can capture only
                        // effectively final locals and still needs to report back.
                        final boolean[] shouldNotify = {false};

                        // The work is done in one transaction keyed on the xmpp id. If the same
                        // stanza arrives twice, the second count is 1, so nothing is written and
                        // no notification is shown. The conversation is read again inside the
                        // transaction so unread grows on the stored row, for example from 3 to 4.
                        ObjectBox.get().runInTx(() -> {
                            long count = messageBox.query(RealmMessage_.xmpp.equal(realmMessage.getXmpp())).build().count();
                            if (count < 1) {
                                messageBox.put(realmMessage);
                                Conversation conv = (Conversation) conversationBox.query(Conversation_.id.equal(finalConversationID)).build().findFirst();
                                if (conv != null) {
                                    conv.setUnread(conv.getUnread() + 1);
                                    conv.setLastMessage(realmMessage);
                                    conversationBox.put(conv);
                                    shouldNotify[0] = true;
                                }

                            }
                        });

                        // A notification is shown only when the transaction actually stored the
                        // message.
                        if (shouldNotify[0]) {
                            CustomFirebaseMessagingService.notifyUser(
                                    notifyText,
                                    realmMessage.getBody(),
                                    realmMessage.getId(),
                                    finalConversationID,
                                    this
                            );
                        }
                    } else {
                        // Conversations missing either participant are logged and the message is
                        // not stored.
                        Log.e(TAG, "processMessageAndNotifyUser: broken ConversationUser relation for conv id="+conversation.getId());
                    }

                } catch (IllegalStateException | NullPointerException e) {
                    Log.e(TAG, "invalidate sender id", e);
                }
            }
        }
    }

    /**
     * Publishes the acknowledged stanza id under the stanza_id extra for any local listener.
     */
    private void sendAckBroadcast(String stanzaId) {
        Intent intentACK = new Intent("RECEIVE_MESSAGE_QUEUE_ACK");
        intentACK.putExtra("stanza_id", stanzaId);
        LocalBroadcastManager.getInstance(XMPPConnectionService.this).sendBroadcast(intentACK);
    }

    /**
     * Dispatches an incoming message to the subscribed clients according to its type.
     */
    private void processMessage(MessageData message) {
        message.getMessage().getBody();
        Message msg = message.getMessage();
        msg.getBody();
        msg.getFrom();
        msg.getType();
        message.getEntityBareJid().getLocalpart().toString();
        // Only headline and chat types are handled; any other message type is ignored.
        switch (message.getMessage().getType()) {
            case headline:
                ServerMessage serverMessage;
                try {
                    // A headline body that is not valid JSON is passed on as receive_chat with the
                    // raw MessageData.
                    serverMessage = mGson.fromJson(msg.getBody(), ServerMessage.class);
                } catch (JsonSyntaxException e) {
                    sendMessageToHandler(MessageType.receive_chat, message);
                    return;
                }

                HeadlineMessage headlineMessage = serverMessage.getMessage();
                if (headlineMessage.getType() == null) {
                    // deserialization error occured, log it
                    Log.e(TAG, "Error while processing headline message. Data: " + msg.getBody());
                    return;
                }

                // receive_headline carries the parsed ServerMessage, not the MessageData.
                sendMessageToHandler(MessageType.receive_headline, serverMessage);
                break;

            case chat:
                // Depending on the sender, receive_chat carries either a ServerMessage (from "1")
                // or a MessageData, so receivers must check the class of obj.
                if (message.getEntityBareJid().getLocalpart().toString().equals("1")) {
                    ServerMessage serverMessage1;
                    try {
                        serverMessage1 = mGson.fromJson(msg.getBody(), ServerMessage.class);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        // A body from "1" that is invalid or null is dropped without a log entry.
                        break;
                    }
                    sendMessageToHandler(MessageType.receive_chat, serverMessage1);
                } else {
                    sendMessageToHandler(MessageType.receive_chat, message);
                }
                break;

        }
    }

    private void processReceived(ReceiveReceived receiveReceived) {
        sendMessageToHandler(MessageType.receive_received, receiveReceived);
    }

    private void processChatStateReceived(ReceiveChatState chatState) {
        sendMessageToHandler(MessageType.receive_chat_state, chatState);
    }

    /**
     * Only subscribers whose type list contains the type are sent anything, and each one gets its
     * own Message.
     */
    private void sendMessageToHandler(final MessageType type, final Object object) {
        Stream.of(mClientHandlers)
                .filter(v -> v.types.contains(type))
                .forEach(h -> sendMessageToMessenger(h, android.os.Message.obtain(null, type.value, object)));
    }

    /**
     * Any failure here removes the subscriber; removal uses Subscription.equals, so it is matched
     * by class name.
     */
    private void sendMessageToMessenger(Subscription handler, android.os.Message msg) {
        try {
            handler.getMessenger().send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to send message to client", e);
            mClientHandlers.remove(handler);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Message in use, duplicated, ", e);
            mClientHandlers.remove(handler);
        } catch (NullPointerException e) {
            Log.e(TAG, "Messenger closed ", e);
            mClientHandlers.remove(handler);
        }
    }

    /**
     * Handles client requests; each case reads its arguments from msg.obj, arg1 or arg2 as the
     * sender packed them.
     */
    private class XMPPConnectionServiceMessengerHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.what must equal one MessageType value; an unknown code makes single() throw, and
            // nothing in this method catches that.
            MessageType messageType = Stream.of(MessageType.values()).filter(m -> m.value == msg.what).single();
            if(isBound) {
                switch (messageType) {
                    case subscribe:
                        try {
                            // obj must be a Subscription. If one with the same class name exists,
                            // only its messenger is replaced and its original type list is kept.
                            Subscription sub = (Subscription) msg.obj;
                            Optional<Subscription> current = Stream.of(mClientHandlers)
                                    .filter(s -> s.getClassType().getName().equals(sub.getClassType().getName()))
                                    .findFirst();

                            if (current.isPresent()) {
                                current.get().setMessenger(sub.getMessenger());
                                Log.i(TAG, "Replace the existing messenger");
                            } else {

                                mClientHandlers.add(sub);
                                Log.i(TAG, "Added Messenger");
                            }

                            // Every subscribe is answered at once with the current state; any
                            // state other than connected is reported as disconnected, and the
                            // report goes to all subscribers.
                            if (mClient == null) {
                                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
                                return;
                            }
                            Log.d(TAG, "handleMessage: " + mClient.getConnectionState());
                            if (mClient.getConnectionState() != null &&
                                    mClient.getConnectionState().equals(XMPPClient.ConnectionState.connected)) {
                                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.connected);
                            } else {
                                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
                            }
                        } catch (ClassCastException e) {
                            Log.e(TAG, "Unable to cast to Class<?>", e);
                        }
                        break;

                    case unsubscribe:
                        try {
                            // obj must be the very same Class object that was registered, because
                            // it is compared by reference.
                            Subscription unsub = Stream.of(mClientHandlers)
                                    .filter(s -> s.classType == msg.obj)
                                    .single();
                            if (unsub != null) {
                                mClientHandlers.remove(unsub);
                                Log.i(TAG, "Removed Messenger");
                            }
                        } catch (ClassCastException e) {
                            Log.e(TAG, "Unable to cast to Class<?>", e);
                        } catch (NoSuchElementException e) {
                            Log.i(TAG, "Messenger not added or removed ");
                        }
                        break;

                    case create_chat:
                        if (mClient != null) {
                            JsonObject json = (JsonObject) msg.obj;
                            String receiver = json.get("receiver").getAsString();
                            String conversationID = json.get("conversationID").getAsString();
                            // obj is a JsonObject with receiver and conversationID. The chat is
                            // kept when both the partner's local part and the thread match, and
                            // otherwise it is rebuilt for the receiver plus the fixed domain
                            // suffix.
                            if (mChatBundle == null || !mChatBundle.getChat2().getXmppAddressOfChatPartner().getLocalpart().toString().equals(receiver) || !conversationID.equals(mChatBundle.getThread())) {
                                mChatBundle = mClient.createChat(String.format(Locale.ENGLISH, "%s@ejabberd", receiver), conversationID);
                            }
                        }
                        break;

                    case send_message:
                        try {
                            String message = (String) msg.obj;
                            // arg1 is the caller's local id, which is echoed in sent_message, and
                            // arg2 is the numeric thread. For example, arg2 42 sends with thread
                            // "42".
                            Integer localID = msg.arg1;
                            int threadID = msg.arg2;
                            sendChatMessage(message, localID, Integer.toString(threadID));
                        } catch (ClassCastException e) {
                            Log.e(TAG, "Cannot cast object to string", e);
                        }
                        break;

                    case send_chat_state:
                        if (mClient != null) {
                            try {
                                ChatState chatState = (ChatState) msg.obj;
                                // Uses the chat and thread of the current bundle; without one, the
                                // NullPointerException is caught and logged.
                                mClient.sendState(chatState, mChatBundle.getChat2(), mChatBundle.getThread());
                            } catch (ClassCastException | SmackException.NotConnectedException | NullPointerException | InterruptedException e) {
                                Log.e(TAG, "Cannot cast to chat state", e);
                            }
                        }
                        break;

                    case get_archive:
                        // obj must be an ArchiveBundle; the sender gets the domain suffix appended
                        // to form a bare JID.
                        ArchiveBundle archiveBundle = (ArchiveBundle) msg.obj;
                        getMAM(String.format("%s@ejabberd", archiveBundle.getSender()), archiveBundle.getStart());
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Disposes any pending retry and the old listeners, then on the io scheduler builds the client
     * from stored ids or reconnects the existing one. On success the listeners are attached on the
     * main thread; on failure the attempt is counted and another is scheduled.
     */
    private void connect() {
        if (reconnectTimerDisposable != null) {
            reconnectTimerDisposable.dispose();
            reconnectTimerDisposable = null;
        }

        if (mClientListenerDisposables != null) {
            mClientListenerDisposables.dispose();
            mClientListenerDisposables = new CompositeDisposable();
        }

        Disposable d = Observable.defer(() -> {
            // The first call builds the client from the stored uid and cid; the same int-to-long
            // migration as in processMessageAndNotifyUser applies to both ids.
            if (mClient == null) {
                long userId = -1;
                long companyId = -1;
                SharedPreferences sessionPreferences = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                try {
                    userId = sessionPreferences.getLong("uid", -1);
                    companyId = sessionPreferences.getLong("cid", -1);
                } catch (ClassCastException ce) {
                    FirebaseCrashlytics.getInstance().recordException(ce);
                    userId = sessionPreferences.getInt("uid", -1);
                    companyId = sessionPreferences.getInt("cid", -1);

                    SharedPreferences.Editor editor = sessionPreferences.edit();
                    editor.remove("uid");
                    editor.remove("cid");
                    editor.putLong("uid", userId);
                    editor.putLong("cid", companyId);
                    editor.apply();
                }
                // Both ids must be positive; otherwise execution falls through to return null,
                // which defer reports as a NullPointerException, so the error path runs and a
                // retry is scheduled.
                if (companyId > 0 && userId > 0) {
                    try {
                        Log.d(TAG, "connect: " + this);
                        // Defaults to ASIA. A stored name that is not a ServerRegion constant
                        // makes valueOf throw IllegalArgumentException, which also reaches the
                        // error path.
                        String serverRegion = sessionPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
                        mClient = new XMPPClient(new User(userId, companyId), ServerRegion.valueOf(serverRegion));
                        mClient.connect();
                    } catch (NullPointerException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.e("message_queue_xmppService", e.getMessage());
                        throw e;
                    }
                    return Observable.just(mClient);
                }
            } else {

                Log.d(TAG, "connect: " + this);
                // Later calls reconnect the existing client instead of building a new one.
                mClient.connect();
                return Observable.just(mClient);
            }
            return null;
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(c -> {
            // Success resets the failure count and attaches listeners to the fresh container
            // created at the top of this method.
            connectionRetryCount = 0;
            addClientListener(c);
        }, e -> {
            e.printStackTrace();
            e.getMessage();
            // Example: failures 1 and 2 report disconnected, while the third and any later ones
            // report disconnectedForWhile until a success resets the count.
            connectionRetryCount++;
            if (connectionRetryCount >= 3) {
                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnectedForWhile);
            } else {
                notifyBroadcastReceiverConnectionStateChanged(XMPPClient.ConnectionState.disconnected);
            }
            // Retries after 10 seconds unless the client is already reconnecting by itself.
            reconnectTimerDisposable = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        if (mClient != null && mClient.getMIsReconnecting())
                            return;
                        connect();
                        reconnectTimerDisposable = null;
                        return;
                    });
        });
        mDisposables.add(d);
    }

    /**
     * Handles the message queue's local broadcasts.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null)  {
                switch (intent.getAction()) {
                    case "MESSAGE_QUEUE_SEND_MESSAGE":
                        // The extra must hold a PendingMessage; its receiver is turned into a
                        // string and gets the domain suffix in sendMessageQueueMessage.
                        PendingMessage pendingMessage = (PendingMessage)intent.getSerializableExtra("PENDING_MESSAGE");
                        sendMessageQueueMessage(pendingMessage.getBody(), pendingMessage.getThreadID(), pendingMessage.getXmpp(), pendingMessage.getReceiver().toString());
                        break;
                    // The queue reports that everything was sent, so the service stops itself; any
                    // exception is only recorded.
                    case "ALL_MESSAGE_SENT":
                        try {
                            XMPPConnectionService.this.stopSelf();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                }
            }
        }

    };

    /**
     * Sends a queued chat message using the pending message's xmpp value as the stanza id, the
     * same kind of id that sendAckBroadcast later publishes.
     */
    private void sendMessageQueueMessage(String stanza, String threadId, String xmpp, String receiver) {
        Message message = StanzaBuilder.buildMessage(xmpp)
                .ofType(Message.Type.chat)
                .setBody(stanza)
                .setThread(threadId)
                .build();
        try {
            // If the receiver fails JID preparation, the error is printed and the message is still
            // sent without this recipient.
            message.setTo(JidCreate.entityBareFrom(receiver + "@ejabberd"));
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }

        try {
            // Before a client exists, the NullPointerException is caught and the message is not
            // sent.
            mClient.sendChatMessageStanza(message);
        } catch (SmackException.NotConnectedException | InterruptedException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}

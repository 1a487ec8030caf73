/*
 * Bound Android service that sends queued outgoing chat messages oldest first and retries each one
 * until it is acknowledged. Bound clients post Messenger actions such as addMessage, resendMessage
 * and subscribe. Connection changes and acks arrive as local broadcasts. Both paths feed one map
 * of pending messages keyed by xmpp id. A send broadcasts the oldest pending entry and arms a
 * one-shot Rx timer. An ack removes the entry and sends the next one; a timer tick resets the
 * entry to pending and resends it, until MAX_RETRY sends time out the whole queue. Store updates
 * run on a single-thread executor, and a non-empty queue is handed to a delayed WorkManager job
 * when the app goes to background.
 */
package com.vr.heymandi.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;

import com.vr.heymandi.controller.conversation.PendingMessage;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.socket.ResendMessageWorker;
import com.vr.heymandi.socket.XMPPClient;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageQueueService extends Service {

    /**
     * When the timer fires and a waiting message's retry count has reached exactly 10,
     * triggerResend times out every queued message.
     */
    private static final int MAX_RETRY = 10;
    /**
     * This is the base ack wait in milliseconds, and each earlier send adds 2500 ms, so a message
     * with retry 2 waits 5000 + 2 * 2500 = 10000 ms.
     */
    private static final int RETRY_INTERVAL_BASE = 5000;

    /**
     * This box is set in onBind, and lazily in onConnected; the executor tasks skip their store
     * update while it is still null.
     */
    private Box<RealmMessage> mMessageBox;

    /**
     * Built in onBind around a MessageQueueActionHandler; its binder is what bound clients
     * receive.
     */
    Messenger mMessenger;
    /**
     * Holds the replyTo of the latest subscribe action; each subscribe replaces it rather than
     * adding to it.
     */
    private Messenger mSubscribedMessageHandler;

    /**
     * The intent for this action carries the acknowledged id in its "stanza_id" extra.
     */
    public static final String RECEIVE_MESSAGE_QUEUE_ACK = "RECEIVE_MESSAGE_QUEUE_ACK";
    /**
     * This outgoing broadcast carries the message to send under the PENDING_MESSAGE extra.
     */
    public static final String MESSAGE_QUEUE_SEND_MESSAGE = "MESSAGE_QUEUE_SEND_MESSAGE";

    public static final String PENDING_MESSAGE = "PENDING_MESSAGE";

    /**
     * The intent's "connection_state" extra holds an XMPPClient.ConnectionState.
     */
    public static final String CONNECTION_STATE_CHANGED = "CONNECTION_STATE_CHANGED";

    /**
     * Broadcast when the queue is empty while the state is toBeDisconnected, just before the
     * service stops itself.
     */
    public static final String ALL_MESSAGE_SENT = "ALL_MESSAGE_SENT";

    /**
     * LocalBroadcastManager delivers on the main thread, so queue changes made here share a thread
     * with the handler and the timer callbacks.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case CONNECTION_STATE_CHANGED:
                    XMPPClient.ConnectionState connectionState = (XMPPClient.ConnectionState) intent.getSerializableExtra("connection_state");

                    // Repeated reports of the current state are ignored, so onConnected runs once
                    // per move into connected.
                    if (connectionState == null || mConnectionState == connectionState) {
                        break;
                    }

                    // Any state other than the two handled below is only recorded, and
                    // sendNextPendingMessage then sends nothing until connected or
                    // toBeDisconnected comes back.
                    mConnectionState = connectionState;

                    switch (connectionState) {
                        case connected:
                            onConnected();
                            break;
                        case toBeDisconnected:
                            // The oldest entry counts whether it is waiting or not, so only a
                            // fully empty queue lets the service announce ALL_MESSAGE_SENT and
                            // stop.
                            PendingMessage pendingMessage = getNextPendingMessage();
                            if (pendingMessage == null) {
                                notifyBroadcastReceiverToDisconnectXMPPClient();
                            }
                            break;
                    }

                    break;

                case RECEIVE_MESSAGE_QUEUE_ACK:
                    String stanzaId = intent.getStringExtra("stanza_id");
                    // Acks for ids not in the queue, such as repeats or messages already timed
                    // out, are dropped.
                    if (stanzaId == null || !queue.containsKey(stanzaId)) {
                        break;
                    }
                    queue.remove(stanzaId);
                    // The old timer belonged to the acknowledged message, and disposing it keeps a
                    // stale tick from resetting the next message.
                    timerDisposable.dispose();
                    sendNextPendingMessage();
                    // sendNextPendingMessage swaps in a new timerDisposable when it sends, so a
                    // still-disposed one means nothing went out; if some entry is still waiting,
                    // it gets a 5000 ms timer.
                    if (timerDisposable.isDisposed()) {
                        requestBulkMessagesTimer(RETRY_INTERVAL_BASE);
                    }

                    // The store write runs on the executor thread, off the main thread, and only
                    // changes a row if one with this xmpp id exists.
                    threadPoolExecutor.execute(() -> {
                        if (mMessageBox != null) {
                            RealmMessage currentMessage = mMessageBox.query(RealmMessage_.xmpp.equal(stanzaId)).build().findFirst();
                            if (currentMessage != null) {
                                currentMessage.setSendMessageState(RealmMessage.SendMessageState.acknowledged);
                                mMessageBox.put(currentMessage);
                            }
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Holds messages that are not yet acknowledged, keyed by xmpp id, so a second add with the
     * same id replaces the first entry.
     */
    private Map<String, PendingMessage> queue = new HashMap<>();
    private boolean isSending = false;
    /**
     * Starts as disconnected, so nothing is sent until a connected broadcast arrives.
     */
    private XMPPClient.ConnectionState mConnectionState = XMPPClient.ConnectionState.disconnected;
    /**
     * Holds the one live ack timer. A disposed CompositeDisposable rejects new members, so
     * requestBulkMessagesTimer puts a fresh instance here each time.
     */
    private CompositeDisposable timerDisposable = new CompositeDisposable();

    /**
     * Its one thread orders the store writes and also runs the delayed first send after
     * connecting.
     */
    final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1);

    /**
     * Created in onBind with no explicit Looper, so it takes the main thread's looper and handles
     * client messages there.
     */
    @SuppressLint("HandlerLeak")
    class MessageQueueActionHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // single() throws when no action has this what code, so an unknown code fails here and
            // never reaches default.
            MessageQueueAction action = Stream.of(MessageQueueAction.values())
                    .filter(e -> e.getValue() == msg.what)
                    .single();

            PendingMessage pendingMessage;
            switch (action) {
                case subscribe:
                    mSubscribedMessageHandler = msg.replyTo;
                    break;
                case addMessage:
                    // msg.obj must be a PendingMessage with a timestamp, because a null timestamp
                    // fails on getTime before the message is queued.
                    pendingMessage = (PendingMessage) msg.obj;
                    pendingMessage.getXmpp();
                    pendingMessage.getBody();
                    pendingMessage.getTimestamp().getTime();
                    addToQueue(pendingMessage);
                    break;
                // These two actions are accepted and ignored, while unsubscribe, receiveAck and
                // markTimeout fall through to default.
                case removeMessage:
                case sendMessage:
                    break;
                case resendMessage:
                    manualResend((PendingMessage) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private void addToQueue(PendingMessage pendingMessage) {
        // The send starts right away only if the queue was empty before this insert; otherwise the
        // ack or timer path reaches the message later in timestamp order.
        boolean removed = queue.size() == 0;

        queue.put(pendingMessage.getXmpp(), pendingMessage);
        queue.size();
        if (removed) {
            sendNextPendingMessage();
        }
    }

    /**
     * Each tick of the one-shot timer arrives on the main thread and runs triggerResend; errors
     * are ignored.
     */
    private DisposableObserver<Long> getBulkMessagesTimerObserver() {
        return new DisposableObserver<Long>() {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(@NonNull Long time) {
                toString();
                triggerResend();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                toString();
            }
        };
    }

    /**
     * interval with take(1) emits one value after intervalTime ms and then completes, so 7500
     * gives a single tick at 7.5 s, delivered on the main thread.
     */
    private Observable<Long> getBulkMessagesTimerObservable(int intervalTime) {
        return Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the entry with the earliest timestamp in any state, or null when the queue is empty;
     * equal timestamps follow HashMap order, which is not defined.
     */
    private PendingMessage getNextPendingMessage() {
        Optional<PendingMessage> nextPendingMessageOptional = Stream.of(queue.values())
                .sorted(ComparatorCompat.comparing(PendingMessage::getTimestamp))
                .findFirst();

        if (nextPendingMessageOptional.isPresent()) {
            return nextPendingMessageOptional.get();
        }

        return null;
    }

    /**
     * Builds a new map of the entries now in waitingAcknowledge. Changing the map leaves queue
     * alone, but its values are the same PendingMessage objects.
     */
    private Map<String, PendingMessage> getWaitingAcknowledgementMessageList() {
        return Stream.of(queue.values())
                .filter(pendingMessage -> pendingMessage.getState() == PendingMessage.State.waitingAcknowledge)
                .collect(Collectors.toMap(PendingMessage::getXmpp, pendingMessage -> pendingMessage));
    }

    /**
     * Besides answering, this disposes the timer when nothing waits for an ack, so a late tick has
     * nothing to resend.
     */
    private boolean isTimerValid() {
        if (getWaitingAcknowledgementMessageList().size() > 0) {
            return true;
        }

        timerDisposable.dispose();
        return false;
    }

    private void manualResend(PendingMessage pendingMessage) {
        // When not connected, the message is timed out at once instead of being queued.
        if (mConnectionState != XMPPClient.ConnectionState.connected) {
            List<PendingMessage> list = new ArrayList<>();
            list.add(pendingMessage);
            markTimeout(list);
            return;
        }

        // An existing entry is reset to pendingToSend with retry 0, which brings back the 5000 ms
        // first wait; an unknown id is inserted, and either way the oldest entry is then tried.
        if (queue.containsKey(pendingMessage.getXmpp())) {
            queue.get(pendingMessage.getXmpp()).setState(PendingMessage.State.pendingToSend);
            queue.get(pendingMessage.getXmpp()).setRetry(0);
        } else {
            queue.put(pendingMessage.getXmpp(), pendingMessage);
        }

        sendNextPendingMessage();
    }

    /**
     * Callers reach this only when the queue is empty and the state is toBeDisconnected.
     */
    private void notifyBroadcastReceiverToDisconnectXMPPClient() {
        Intent intent = new Intent();
        intent.setAction(ALL_MESSAGE_SENT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        stopSelf();
    }

    /**
     * Serializes the whole queue map with Gson under "msg_in_queue" and enqueues a
     * ResendMessageWorker that starts after 10 minutes; the in-memory queue stays as it is.
     */
    private void scheduleResendMessageWorker() {
        Gson gson = new Gson();
        String msgQueueStr = gson.toJson(queue);

        Data inputData = new Data.Builder()
                .putString("msg_in_queue", msgQueueStr)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ResendMessageWorker.class)
                .setInputData(inputData)
                .setInitialDelay(10L, TimeUnit.MINUTES)
                .build();

        WorkManager.getInstance(this)
                .enqueue(request);
    }

    /**
     * Needs an earlier subscribe action to have set the messenger; a RemoteException is printed
     * and the message is dropped.
     */
    private void sendMessageToMessenger(Message message) {
        try {
            mSubscribedMessageHandler.send(message);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends only while connected or toBeDisconnected, and looks only at the oldest entry: if that
     * entry already waits for an ack, nothing new goes out.
     */
    private void sendNextPendingMessage() {
        if (mConnectionState == null ||
                !(mConnectionState.equals(XMPPClient.ConnectionState.connected) ||
                        mConnectionState.equals(XMPPClient.ConnectionState.toBeDisconnected))) {
            return;
        }

        PendingMessage nextPendingMessage = getNextPendingMessage();

        if (nextPendingMessage == null) {
            // An empty queue while toBeDisconnected is the signal to finish and stop the service.
            if (mConnectionState.equals(XMPPClient.ConnectionState.toBeDisconnected)) {
                notifyBroadcastReceiverToDisconnectXMPPClient();
            }

            return;
        }

        if (nextPendingMessage.getState() == PendingMessage.State.waitingAcknowledge) {
            return;
        }

        {
            Intent intent = new Intent();
            intent.setAction(MESSAGE_QUEUE_SEND_MESSAGE);
            intent.putExtra(PENDING_MESSAGE, nextPendingMessage);

            nextPendingMessage.getXmpp();
            nextPendingMessage.getBody();
            nextPendingMessage.getTimestamp().getTime();
            nextPendingMessage.getState().name();

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        // create timeout for the next pending message
        int timeout = RETRY_INTERVAL_BASE + (2500 * nextPendingMessage.getRetry());
        // Only a negative retry count can push the sum below the base. Retry 0 gives 5000 ms and
        // retry 4 gives 15000 ms, using the count from before the increment below.
        if (timeout < RETRY_INTERVAL_BASE) {
            timeout = RETRY_INTERVAL_BASE;
        }
        // The entry must be marked waiting before the timer is requested, because
        // requestBulkMessagesTimer arms nothing when no entry is waiting.
        queue.get(nextPendingMessage.getXmpp()).setState(PendingMessage.State.waitingAcknowledge);

        if (mConnectionState == XMPPClient.ConnectionState.connected ||
                mConnectionState == XMPPClient.ConnectionState.toBeDisconnected) {
            // The guard at the top already limits the state to these two, so every send raises
            // retry by one.
            queue.get(nextPendingMessage.getXmpp()).setRetry(nextPendingMessage.getRetry() + 1);
        }

        {
            queue.get(nextPendingMessage.getXmpp()).getXmpp();
            queue.get(nextPendingMessage.getXmpp()).getBody();
            queue.get(nextPendingMessage.getXmpp()).getTimestamp().getTime();
            queue.get(nextPendingMessage.getXmpp()).getState().name();
        }
        // This replaces any earlier timer, so only the newest send's wait is running.
        requestBulkMessagesTimer(timeout);
    }

    // region lifecycle observer

    private void setupLifecycleObserver() {
        // Observes the whole app process, not an activity, so ON_STOP means the app as a whole
        // went to background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleEventObserver);
    }

    LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            switch (event) {
                case ON_STOP:
                    // An empty queue schedules nothing; otherwise the pending entries are passed
                    // to the worker as JSON.
                    if (!queue.isEmpty()) {
                        scheduleResendMessageWorker();
                    }
                    break;
            }
        }
    };

    // endregion lifecycle observer

    private void triggerResend() {
        if (!isTimerValid()) {
            return;
        }

        // if one of the messages is not acknowledged after 10 retries, mark all as timeout.
        // else, resend next

        if (Stream.of(getWaitingAcknowledgementMessageList())
                .map(entry -> {
                    // As a side effect of map, each waiting entry below MAX_RETRY goes back to
                    // pendingToSend, and toList makes this run for every entry before the size
                    // check.
                    if (entry.getValue().getRetry() < MAX_RETRY) {
                        queue.get(entry.getValue().getXmpp()).setState(PendingMessage.State.pendingToSend);
                    }
                    return entry;
                })
                .filter(entry -> entry.getValue().getRetry() == MAX_RETRY)
                .toList()
                .size() > 0) {
            // One entry at exactly 10 retries is enough to time out every queued entry, pending
            // ones included, with no send after it. With waiting retries 10 and 3, for example,
            // both entries are dropped.
            List<PendingMessage> messageList = Stream
                    .of(queue)
                    .map(Map.Entry::getValue)
                    .toList();

            markTimeout(messageList);
            return;
        }

        // Otherwise the oldest entry, now pending again, is resent with a longer timeout.
        sendNextPendingMessage();
    }

    /**
     * Turns every in-flight entry back into pendingToSend and keeps its retry count, so the next
     * send continues the backoff.
     */
    void markAllMessageToPending() {
        Stream.of(queue)
                .filter(entry -> entry.getValue().getState() == PendingMessage.State.waitingAcknowledge)
                .forEach(entry -> entry.getValue().setState(PendingMessage.State.pendingToSend));
    }

    /**
     * Removes the ids from queue on the calling thread. On the executor it then sets each stored
     * row to timeout only if the row is still unacknowledged, so a row acknowledged in the
     * meantime keeps its state. Entries with a null xmpp id are skipped.
     */
    public void markTimeout(List<PendingMessage> pendingMessageList) {
        List<String> xmppList = Stream.of(pendingMessageList)
                .filter(pendingMessage -> pendingMessage.getXmpp() != null)
                .map(PendingMessage::getXmpp)
                .toList();

        // remove message from queue
        for (String xmpp : xmppList) {
            queue.remove(xmpp);
        }

        // mark them as timeout
        threadPoolExecutor.execute(() -> {
            if (mMessageBox != null) {
                for (String xmpp : xmppList) {
                    RealmMessage currentMessage = mMessageBox.query(RealmMessage_.xmpp.equal(xmpp)).build().findFirst();
                    if (currentMessage != null && Objects.equals(currentMessage.getSendMessageState(), RealmMessage.SendMessageState.unacknowledged.getValue())) {
                        currentMessage.setSendMessageState(RealmMessage.SendMessageState.timeout);
                        mMessageBox.put(currentMessage);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind registers the receiver again and builds a new handler and messenger, and the
        // binder returned comes from this call's messenger.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_MESSAGE_QUEUE_ACK);
        intentFilter.addAction(CONNECTION_STATE_CHANGED);
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(br, intentFilter);

        mMessenger = new Messenger(new MessageQueueActionHandler());

        mMessageBox = ObjectBox.get().boxFor(RealmMessage.class);
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The process observer is added once per service instance and removed in onDestroy.
        setupLifecycleObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleEventObserver);

        // Timers are stopped and in-flight entries reset before the receiver is unregistered; the
        // queue itself is not saved here.
        timerDisposable.dispose();
        markAllMessageToPending();

        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(br);

        // A delayed first send still waiting is dropped, so it cannot re-arm the timer of a
        // destroyed service.
        threadPoolExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        threadPoolExecutor.shutdown();
    }

    /**
     * On each move into connected, this reloads every sent but unacknowledged row from the store
     * and adds the ones not already queued, so they are retried.
     */
    void onConnected() {
        toString();

        // dispose all timer
        timerDisposable.dispose();

        // mark all previous message as waiting to send
        markAllMessageToPending();

        if (mMessageBox == null) {
            mMessageBox = ObjectBox.get().boxFor(RealmMessage.class);
        }

        MessageQueueService _this = this;
        // A row qualifies when its conversation server id is nonzero, its receiver is above 0,
        // isSender is true and its state is unacknowledged.
        Stream
                .of(mMessageBox.query(
                        RealmMessage_.conversationServerId.notEqual(0)
                                .and(RealmMessage_.receiver.greater(0))
                                .and(RealmMessage_.isSender.equal(true))
                                .and(RealmMessage_.sendMessageState.equal(RealmMessage.SendMessageState.unacknowledged.getValue()))
                )
                        .order(RealmMessage_.timestamp)
                        .build()
                        .find())
                .forEach(realmMessage -> {
                    // An id that is already queued keeps its in-memory entry and its retry count.
                    if (_this.queue.containsKey(realmMessage.getXmpp())) {
                        return;
                    }

                    // The numeric row id and conversation server id are passed as strings, and the
                    // timestamp is copied next so getNextPendingMessage can order the entry.
                    PendingMessage pendingMessage = new PendingMessage(
                            realmMessage.getXmpp(),
                            String.valueOf(realmMessage.getId()),
                            realmMessage.getBody(),
                            realmMessage.getReceiver(),
                            String.valueOf(realmMessage.getConversationServerId()));
                    pendingMessage.setTimestamp(realmMessage.getTimestamp());
                    pendingMessage.getXmpp();
                    pendingMessage.getBody();
                    pendingMessage.getTimestamp().getTime();
                    _this.queue.put(pendingMessage.getXmpp(), pendingMessage);
                });

        // The first send after connecting waits 5000 ms on the worker thread, then runs on the main
        // thread.
        threadPoolExecutor.schedule(() -> {
            AndroidSchedulers.mainThread().scheduleDirect(_this::sendNextPendingMessage);
        }, 5000, TimeUnit.MILLISECONDS);

    }

    /**
     * Does the same reset as the start of onConnected, without reloading or sending.
     */
    void onDisconnected() {
        timerDisposable.dispose();
        markAllMessageToPending();
    }

    /**
     * Does nothing when no entry is waiting, leaving any current timer in place; otherwise the old
     * timer is disposed and the new one goes into a fresh CompositeDisposable.
     */
    public void requestBulkMessagesTimer(int intervalTime) {
        if (getWaitingAcknowledgementMessageList().size() == 0) {
            return;
        }

        timerDisposable.dispose();
        timerDisposable = new CompositeDisposable();
        timerDisposable.add(startBulkMessagesTimer(intervalTime));
    }

    /**
     * Subscribes at once, so the countdown starts at call time, and the returned observer is the
     * handle used to dispose it.
     */
    DisposableObserver<Long> startBulkMessagesTimer(int intervalTime) {
        DisposableObserver<Long> observer = getBulkMessagesTimerObserver();
        Observable<Long> observable = getBulkMessagesTimerObservable(intervalTime);
        observable.subscribe(observer);

        return observer;
    }

    /**
     * The values are the Message.what codes that clients send, and the handler finds the action
     * whose getValue matches.
     */
    public enum MessageQueueAction {
        subscribe(0),
        unsubscribe(-1),
        addMessage(1),
        removeMessage(2),
        receiveAck(3),
        sendMessage(4),
        resendMessage(5),
        markTimeout(6);

        private Integer value;

        MessageQueueAction(Integer newValue) {
            value = newValue;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Equality compares only the class names, so two subscriptions from the same class with
     * different messengers count as equal.
     */
    public static class Subscription {
        Class<?> classType;
        Messenger messenger;

        public Subscription(Class<?> classType, Messenger messenger) {
            this.classType = classType;
            this.messenger = messenger;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Subscription &&
                    (this.classType.getName().equals(((Subscription) o).classType.getName()));
        }

        public Class<?> getClassType() {
            return classType;
        }

        public Messenger getMessenger() {
            return messenger;
        }

        public void setClassType(Class<?> classType) {
            this.classType = classType;
        }

        public void setMessenger(Messenger messenger) {
            this.messenger = messenger;
        }
    }
}

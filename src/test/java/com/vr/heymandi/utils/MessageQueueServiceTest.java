/*
 * Drives MessageQueueService through its Messenger to check three rules: it hands queued messages
 * to XMPP one at a time, marks acknowledged ones in ObjectBox, and stops after ten unacknowledged
 * sends. startQueue resets storage and broadcasts, starts the service and records each send
 * broadcast. add stores a RealmMessage and then queues it, and state and waitForState read its
 * send state back. The test swaps RxJava's computation scheduler for a TestScheduler so that
 * minutes pass on demand, and resetSchedulers puts the real ones back after each test.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vr.heymandi.controller.conversation.PendingMessage;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.socket.XMPPClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageQueueServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds each xmpp id the service broadcasts for sending, in order and with repeats, so resends
     * can be counted.
     */
    private final List<String> handedToXmpp = Collections.synchronizedList(new ArrayList<>());

    @After
    public void resetSchedulers() {
        // RxJavaPlugins is static, so without this reset the fake clock would stay installed for
        // later tests.
        RxJavaPlugins.reset();
    }

    private Messenger startQueue() throws Exception {
        // Clears rows from earlier tests, so a query by xmpp finds this test's message.
        ObjectBox.removeAllData();
        // receivers of earlier tests' activities and services stay registered in the process-wide manager
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the static instance set to null, getInstance builds a new manager that holds only
        // the receivers registered from here on.
        broadcasts.set(null, null);
        MessageQueueService queue = Robolectric.buildService(MessageQueueService.class).create().get();
        // Wrapping the binder lets add send Messages the way a bound client does.
        Messenger messenger = new Messenger(queue.onBind(new Intent(app, MessageQueueService.class)));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedToXmpp.add(((PendingMessage) intent.getSerializableExtra(MessageQueueService.PENDING_MESSAGE)).getXmpp());
            }
        }, new IntentFilter(MessageQueueService.MESSAGE_QUEUE_SEND_MESSAGE));
        return messenger;
    }

    private void add(Messenger queue, String xmpp, String body, long sentAt) throws Exception {
        // The row is stored first so that state() can find it by xmpp; without it findFirst gives
        // null and state() throws.
        RealmMessage stored = RealmMessage.create(11L, body);
        stored.setXmpp(xmpp);
        stored.setReceiver(12L);
        ObjectBox.get().boxFor(RealmMessage.class).put(stored);
        PendingMessage pending = new PendingMessage(xmpp, String.valueOf(stored.getId()), body, 12L, "7");
        pending.setTimestamp(new Date(sentAt));
        // The Message has what set to the addMessage value and obj set to the pending message;
        // idling then runs the service's handling on the main looper.
        queue.send(Message.obtain(null, MessageQueueService.MessageQueueAction.addMessage.getValue(), pending));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Integer state(String xmpp) {
        return ObjectBox.get().boxFor(RealmMessage.class).query(RealmMessage_.xmpp.equal(xmpp)).build().findFirst().getSendMessageState();
    }

    private static void waitForState(String xmpp, RealmMessage.SendMessageState expected) throws InterruptedException {
        // Polls for up to 50 rounds of 50 ms plus main-looper idling, and then asserts, so a state
        // that never arrives fails with the last value seen.
        for (int i = 0; i < 50 && !state(xmpp).equals(expected.getValue()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected.getValue(), state(xmpp));
    }

    @Test
    public void sendsOneAtATimeMarksAckedAndTimesOutAfterTenUnackedSends() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Timers now move only through advanceTimeBy, and io work runs at once on the calling
        // thread.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Messenger queue = startQueue();
        // Reports the connection as connected before anything is queued, so added messages can be
        // sent straight away.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MessageQueueService.CONNECTION_STATE_CHANGED)
                .putExtra("connection_state", XMPPClient.ConnectionState.connected));
        shadowOf(Looper.getMainLooper()).idle();

        add(queue, "first", "hi", 1000);
        add(queue, "second", "still there?", 2000);
        // "second" is held back while "first" awaits its ack.
        assertEquals(List.of("first"), handedToXmpp);

        // The ack names "first" by its stanza id, which releases "second".
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MessageQueueService.RECEIVE_MESSAGE_QUEUE_ACK).putExtra("stanza_id", "first"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), handedToXmpp);
        waitForState("first", RealmMessage.SendMessageState.acknowledged);

        // Resending every minute would give 13 sends, so an exact count of 10 shows that sending
        // stops at a cap. The 10 include the send right after the ack.
        for (int i = 0; i < 12; i++) {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, Collections.frequency(handedToXmpp, "second"));
        waitForState("second", RealmMessage.SendMessageState.timeout);
        // The timeout of "second" leaves "first" acknowledged.
        assertEquals(RealmMessage.SendMessageState.acknowledged.getValue(), state("first"));
    }
}

/*
 * Sends XEP-0085 chat-state notifications over a Smack connection, keeping one manager per
 * connection. Only changes of state go out. getInstance creates or reuses the manager, which
 * advertises the chat-states feature through service discovery. sendCurrentState then records the
 * last state per chat and sends a chat-type message carrying the state extension and the caller's
 * thread id. Both maps use weak keys and the connection is held weakly, so neither connections nor
 * chats are kept alive by this class.
 */
package com.vr.heymandi.socket;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;

public class CustomeChatStateManager {

    public static final String NAMESPACE = "http://jabber.org/protocol/chatstates";

    /**
     * Weak keys let a connection be garbage-collected together with its manager entry.
     */
    private static final Map<XMPPConnection, CustomeChatStateManager> INSTANCES = new WeakHashMap<>();

    /**
     * Last state sent per chat. A missing entry counts as no state yet, so the first send for any
     * chat goes out.
     */
    private final Map<Chat, ChatState> chatStates = new WeakHashMap<>();

    final WeakReference<XMPPConnection> weakConnection;

    public CustomeChatStateManager(XMPPConnection connection) {
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        sdm.addFeature(NAMESPACE);

        weakConnection = new WeakReference<XMPPConnection>(connection);
    }

    /**
     * Returns null once the connection has been garbage-collected.
     */
    private final XMPPConnection connection() {
        return weakConnection.get();
    }

    /**
     * Synchronized so two threads cannot each create a manager for the same connection and
     * register the feature twice.
     */
    public static synchronized CustomeChatStateManager getInstance(XMPPConnection connection) {
        CustomeChatStateManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new CustomeChatStateManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /**
     * Synchronized check-and-set. It returns true only when the state differs from the stored one.
     * For example, a chat that last sent composing and now sends composing again returns false and
     * nothing is sent.
     */
    private synchronized boolean updateChatState(Chat chat, ChatState chatState) {
        ChatState oldChatState = chatStates.get(chat);
        if (oldChatState != chatState) {
            chatStates.put(chat, chatState);
            return true;
        }
        return false;
    }

    public void sendCurrentState(ChatState chatState, Chat chat, String id) throws SmackException.NotConnectedException, InterruptedException {
        if (chat==null || chatState==null)
            throw new IllegalArgumentException("Arguments cannot be null.");

        // The new state is stored before the connection check, so it counts as current even when
        // the connection is down and no message goes out.
        boolean stateChanged = updateChatState(chat, chatState);
        if (stateChanged) {
            Message message = new Message();
            message.addExtension(new ChatStateExtension(chatState));
            message.setType(Message.Type.chat);
            message.setTo(chat.getXmppAddressOfChatPartner());

            // The caller's id becomes the message thread, which lets the receiver match the state
            // to a conversation.
            message.setThread(id);
            if(connection().isConnected()) {
                try {
                    chat.send(message);
                } catch (SmackException.NotConnectedException ex) {
                    // A disconnect that happens between the isConnected check and the send is
                    // reported to Crashlytics instead of reaching the caller.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
    }
}

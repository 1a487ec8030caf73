/*
 * Pairs a chat-state value with the sender and thread id it belongs to. All three fields are set
 * once in the constructor and only read afterwards.
 */
package com.vr.heymandi.socket.models;

import org.jivesoftware.smackx.chatstates.ChatState;

public class ReceiveChatState {

    private String from;
    private String threadID;
    private ChatState chatState;

    public ReceiveChatState(String from, String threadID, ChatState chatState) {
        this.from = from;
        this.threadID = threadID;
        this.chatState = chatState;
    }

    public ChatState getChatState() {
        return chatState;
    }

    public String getFrom() {
        return from;
    }

    public String getThreadID() {
        return threadID;
    }
}

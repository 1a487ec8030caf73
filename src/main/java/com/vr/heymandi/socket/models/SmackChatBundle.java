/*
 * Pairs a Smack chat with a thread string so both can travel together as one value.
 */
package com.vr.heymandi.socket.models;

import org.jivesoftware.smack.chat2.Chat;

public class SmackChatBundle {

    private Chat chat2;
    private String thread;

    public SmackChatBundle(Chat chat, String thread) {
        this.chat2 = chat;
        this.thread = thread;
    }

    public Chat getChat2() {
        return chat2;
    }

    public String getThread() {
        return thread;
    }
}

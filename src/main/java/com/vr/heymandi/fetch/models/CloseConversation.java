/*
 * Holds a single conversation id under the field name conversation_id.
 */
package com.vr.heymandi.fetch.models;

public class CloseConversation {
    private Integer conversation_id;

    public CloseConversation(Integer conversation_id) {
        this.conversation_id = conversation_id;
    }
}

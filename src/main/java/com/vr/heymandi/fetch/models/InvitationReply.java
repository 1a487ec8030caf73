/*
 * A reply to an invitation. The enums turn the state and reply type into the integers Gson writes:
 * accept 1, reject 2, normal 0, pastInvitationReply 1.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class InvitationReply {

    public enum State {
        accept(1),
        reject(2);

        private Integer value;

        State(Integer value) {
            this.value = value;
        }

        static Integer toValue(State state) {
            return state.value;
        }
    }

    public enum ReplyType {
        normal(0),
        pastInvitationReply(1);

        private Integer value;

        ReplyType(Integer value) {
            this.value = value;
        }

        static Integer toValue(ReplyType replyType) {
            return replyType.value;
        }
    }

    /**
     * Sent as 1 on every reply; the constructor never changes it.
     */
    private Integer version = 1;
    private Integer state;

    @SerializedName("invitation_id")
    private long invitationID;

    @SerializedName("reply_type")
    private int replyType;

    public InvitationReply(long invitationID, State state, ReplyType replyType) {
        // A null state or replyType makes toValue throw NullPointerException.
        this.state = State.toValue(state);
        this.invitationID = invitationID;
        this.replyType = ReplyType.toValue(replyType);
    }
}

/*
 * Holds a start Date and a sender String, fixed by the constructor and read back only through the
 * two getters.
 */
package com.vr.heymandi.controller.conversation;

import java.util.Date;

public class ArchiveBundle {
    private Date start;
    private String sender;

    public ArchiveBundle(Date start, String sender) {
        this.start = start;
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public Date getStart() {
        return start;
    }
}

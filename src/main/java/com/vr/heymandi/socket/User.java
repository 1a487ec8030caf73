package com.vr.heymandi.socket;

import java.io.Serializable;

/**
 * The chat identity of a user: uid names the XMPP account, cid the user's candidate id.
 */
public class User implements Serializable {
    private final long uid;
    private final long cid;

    public User(long uid, long cid) {
        this.uid = uid;
        this.cid = cid;
    }

    public long getUid() {
        return uid;
    }
}

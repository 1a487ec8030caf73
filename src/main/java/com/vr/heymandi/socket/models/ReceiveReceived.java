/*
 * Holds three strings, from, to and xmpp, which are fixed at construction and exposed only through
 * getters.
 */
package com.vr.heymandi.socket.models;

public class ReceiveReceived {

    private String from;
    private String to;
    private String xmpp;

    public ReceiveReceived(String from, String to, String xmpp) {
        this.from = from;
        this.to = to;
        this.xmpp = xmpp;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getXmpp() {
        return xmpp;
    }
}

/*
 * Chat user model whose equality and hash code both depend only on id, so two instances with the
 * same id count as one author whatever their name or premium level.
 */
package com.vr.heymandi.controller.conversation;

import com.stfalcon.chatkit.commons.models.IUser;

public class ConversationAuthor implements IUser {

    private String id;
    private String name;
    private boolean online;
    /**
     * Read by the incoming text holder to choose the bubble: 2 silver, 3 gold, anything else
     * normal.
     */
    private int premiumType;

    public ConversationAuthor(String id, String name, boolean online, int premiumType) {
        this.id = id;
        this.name = name;
        this.online = online;
        this.premiumType = premiumType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConversationAuthor) {
            ConversationAuthor other = (ConversationAuthor) obj;
            return id.equals(other.getId());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * No avatar URL is ever supplied.
     */
    @Override
    public String getAvatar() {
        return null;
    }

    public int getPremiumType() {
        return premiumType;
    }
}

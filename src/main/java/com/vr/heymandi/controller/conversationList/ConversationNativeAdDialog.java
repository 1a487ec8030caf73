/*
 * Wraps an optional Google native ad as a chatkit dialog entry so ad rows can sit in the
 * conversation list, where the adapter gives this class view type 1. The caller supplies the id
 * and may change it later, and the ad is attached afterwards through setNativeAd. While the ad is
 * null, the row shows the in-app promotion instead.
 */
package com.vr.heymandi.controller.conversationList;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class ConversationNativeAdDialog implements IDialog<IMessage> {
    // This class acts as a wrapper for an ad in a dialog
    private String id;
    private ConversationDialogDelegate delegate;
    /**
     * Null until setNativeAd is called; the ad holder also checks it for null to decide whether
     * touches go to the delegate's ad action.
     */
    private NativeAd nativeAd;

    public ConversationNativeAdDialog(String id, ConversationDialogDelegate delegate) {
        this.id = id;

        this.delegate = delegate;
    }

    public ConversationDialogDelegate getDelegate() {
        return delegate;
    }

    /**
     * The dialog fields stay empty because the ad holder reads only the delegate and the ad.
     */
    @Override
    public String getDialogName() {
        return null;
    }

    @Override
    public String getDialogPhoto() {
        return null;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public IMessage getLastMessage() {
        return null;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public List<? extends IUser> getUsers() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setLastMessage(IMessage lastMessage) {

    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

/*
 * Callback contract for an implementer. It learns of toolbar clicks, fragment visibility and
 * incoming server messages, chats and invite replies, each through the values passed.
 */
package com.vr.heymandi;

import com.vr.heymandi.socket.models.ServerMessage;

public interface MainActivityDelegate {
    void onClickToolbarButton(int messageNumber);
    void onReceiveRemoteNotification(ServerMessage message, io.realm.Realm rlm, androidx.fragment.app.FragmentActivity visibleFragment);
    void onFragmentVisible();
    void onFragmentInvisible();

    void onReceiveRemoteChat(Integer remerMsgId);

    void onReceiveBroadcastInviteReply(Integer dialogId);
}

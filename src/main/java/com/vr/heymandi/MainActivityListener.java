/*
 * Declares callbacks for toolbar clicks, visibility changes, broadcast invite replies, remote
 * chats and server notifications, each receiving the data in its parameters.
 */
package com.vr.heymandi;

import androidx.fragment.app.FragmentActivity;

import com.vr.heymandi.socket.models.ServerMessage;

public interface MainActivityListener {
    void onClickToolbarButton(int i);

    void onFragmentInvisible();

    void onFragmentVisible();

    void onReceiveBroadcastInviteReply(Integer num);

    void onReceiveRemoteChat(Integer num);

    void onReceiveRemoteNotification(ServerMessage serverMessage, FragmentActivity activity);
}

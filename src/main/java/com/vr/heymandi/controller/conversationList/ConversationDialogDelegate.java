/*
 * Callbacks for ad-dialog and chat-quota taps, plus access to the hosting Activity.
 */
package com.vr.heymandi.controller.conversationList;

import android.app.Activity;

public interface ConversationDialogDelegate {
    void onClickAdDialog();
    Activity getActivity();
    void onClickChatQuotaUpgrade(int premiumType);
    void onClickChatQuotaHint();
}

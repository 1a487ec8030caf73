/*
 * Declares what a conversation list needs from its host: the Activity and a handler for an ad
 * click.
 */
package com.vr.heymandi.controller.dialogs;

import android.app.Activity;

public interface ConversationDialogDelegate {
    Activity getActivity();
    void onClickAdDialog();
}

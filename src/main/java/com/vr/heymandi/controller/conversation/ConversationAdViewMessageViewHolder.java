/*
 * Renders a chat-list row that holds a banner ad instead of message content. The AdView is bound
 * from the row layout when the holder is built, and an ad load starts on each bind.
 */
package com.vr.heymandi.controller.conversation;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.vr.heymandi.R;

public class ConversationAdViewMessageViewHolder extends MessageHolders.BaseMessageViewHolder<ConversationMessage> {

    @BindView(R.id.conversation_top_adView)         AdView adView;

    public ConversationAdViewMessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(ConversationMessage message) {
        // A new request is built and loaded on every bind, so a recycled row asks for a fresh ad
        // each time it is shown again.
        AdRequest adRequestAdViewMessage = new AdRequest.Builder().build();
        adView.loadAd(adRequestAdViewMessage);
    }
}

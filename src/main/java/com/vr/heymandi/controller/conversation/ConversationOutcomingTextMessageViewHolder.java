/*
 * Renders an outgoing text message bubble in a chat. On each bind it filters the text, writes the
 * status and send time, limits the bubble width to the screen, flags timed-out sends and picks a
 * bubble shape from the neighbouring messages' authors. The filter switch and server region come
 * from the "heymandi" shared preferences. setContext must be called before onBind, because the
 * Context is read with no null check.
 */
package com.vr.heymandi.controller.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.vr.heymandi.R;
import com.vr.heymandi.utils.LinksTransformationMethod;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.WordFilterUtils;
import com.walletconnect.ox0;
import com.walletconnect.rk0;

public class ConversationOutcomingTextMessageViewHolder extends MessageHolders.m<ConversationMessage> {

    /**
     * Looked up directly in the constructor, since this class never calls ButterKnife.bind itself.
     */
    @BindView(R.id.notice)              ImageView imgNotice;
    private Context context;

    public ConversationOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
        imgNotice = itemView.findViewById(R.id.notice);
    }


    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBind(ConversationMessage message) {
        super.onBind(message);
        text.setTransformationMethod(new LinksTransformationMethod(context));
        // The time string fills the conversation_time_sent resource, with the message status as
        // its first argument and the formatted creation time as its second.
        String dateStatus = String.format(context.getString(R.string.conversation_time_sent), message.getStatus(), ox0.a(message.getCreatedAt(), ox0.b_2.TIME));
        time.setText(dateStatus);
        time.setTextSize(10);
        // Unspecified measuring gives the time view's natural width at the new 10sp size, which
        // the width check below uses.
        time.measure(0, 0);
        SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // With no stored preference the filter is on.
        boolean wordFilter = sharedPreferences.getBoolean("pref_fault_lang", true);
        String textMessage = text.getText().toString();
        if (wordFilter) {
            // With no stored region, the ASIA name is passed to the filter.
            String region = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
            textMessage = WordFilterUtils.wordFilter(textMessage, region, context);
            text.setText(textMessage);
        }
        bubble.measure(0, 0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // For example, on a 1080-pixel screen, a 1000-pixel bubble plus a 120-pixel time gives
        // 1120 > 1080, so the bubble is set to 960 pixels and the time still fits.
        if (bubble.getMeasuredWidth() + time.getMeasuredWidth() > width) {
            bubble.getLayoutParams().width = width - time.getMeasuredWidth();
        }
        // Only a send that ended in timeout shows the notice icon; every other state hides it, so
        // a recycled row never keeps a stale icon.
        if (message.getSendMessageState() == RealmMessage.SendMessageState.timeout) {
            imgNotice.setVisibility(View.VISIBLE);
        } else {
            imgNotice.setVisibility(View.GONE);
        }

        ConversationAuthor author = message.getUser();
        ConversationAuthor prevAuthor = message.getPrevAuthor();
        ConversationAuthor nextAuthor = message.getNextAuthor();
        //Consecutive message grouping
        if (prevAuthor == null && nextAuthor == null) {         //when only one message in chat screen
            bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_normal));
        } else if (prevAuthor == null) {
            if (nextAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_first));
            } else if (!nextAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_normal));
            }
        } else if (nextAuthor == null) {
            if (prevAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_last));
            } else if (!prevAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_normal));
            }
        } else {
            if (prevAuthor.equals(author) && nextAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_second));
            } else if (!prevAuthor.equals(author) && !nextAuthor.equals(author)){
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_normal));
            } else if (!prevAuthor.equals(author) && nextAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_first));
            } else if (prevAuthor.equals(author) && !nextAuthor.equals(author)) {
                bubble.setBackground(rk0.getDrawable(context, R.drawable.chat_bubble_outgoing_last));
            }
        }
    }
}

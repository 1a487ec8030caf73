/*
 * Binds an outgoing chat message to its row. The ChatKit base holder fills the text and time
 * first, and this holder then restyles them. It shows a delivered icon when the message has a
 * status and may pass the body through a word filter, depending on stored preferences. It also
 * shows a notice icon for timed-out sends and marks a selected row with a grey foreground.
 * setContext must be called before onBind, because onBind reads colours, drawables and preferences
 * from that context.
 */
package com.vr.heymandi.controller.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;
import com.vr.heymandi.R;
import com.vr.heymandi.utils.LinksTransformationMethod;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.WordFilterUtils;

/**
 * Holder for outgoing text messages
 *
 * @see com.stfalcon.chatkit.messages.MessageHolders
 */
public class ConversationOutgoingTextMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<ConversationMessage> {

    ImageView imgNotice;
    ImageView imgMsgDelivered;
    RelativeLayout root;
    private Context context;

    public ConversationOutgoingTextMessageViewHolder(View itemView) {
        super(itemView);

        imgNotice = itemView.findViewById(R.id.notice);
        imgMsgDelivered = itemView.findViewById(R.id.ic_message_delivered);
        root = itemView.findViewById(R.id.root);
    }

    void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBind(ConversationMessage message) {
        super.onBind(message);

        // These calls come after super.onBind, so they override whatever styling the base holder
        // applied to the same views.
        text.setTransformationMethod(new LinksTransformationMethod(context));
        text.setTextColor(context.getColor(R.color.color_white));

        time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        time.setTextSize(10);

        String msgStatus = message.getStatus();
        // A null status and an empty status both hide the icon. INVISIBLE keeps the icon's space,
        // so the bubble does not shift between the two states.
        if(msgStatus != null && !msgStatus.isEmpty()) {
            imgMsgDelivered.setVisibility(View.VISIBLE);
        } else {
            imgMsgDelivered.setVisibility(View.INVISIBLE);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);

        // The flag defaults to true when it was never stored, so filtering is on unless it was
        // explicitly turned off.
        boolean completedSetup = sharedPreferences.getBoolean("pref_fault_lang", true);
        // The body is read back from the text view, so it is the text that super.onBind set.
        String messageBody = text.getText().toString();
        if(completedSetup) {
            // With no stored region, the name of ServerRegion.ASIA is passed to the filter.
            String preSelectedServer = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
            String filteredLang = WordFilterUtils.wordFilter(messageBody, preSelectedServer, context);
            text.setText(filteredLang);
        }
        time.setTextColor(context.getColor(R.color.color_white));

        bubble.measure(0,0);

        // Only the timeout state shows the notice. The unacknowledged and acknowledged states hide
        // it with GONE, which frees its space.
        if(message.getSendMessageState() == RealmMessage.SendMessageState.timeout) {
            imgNotice.setVisibility(View.VISIBLE);
        } else {
            imgNotice.setVisibility(View.GONE);
        }

        // A bound row stays selected for as long as the base holder reports it selected. Clearing
        // the foreground in the other branch stops a recycled row from keeping an old highlight.
        if (isSelected()) {
            root.setForeground(AppCompatResources.getDrawable(context, R.drawable.bkg_grey_rectangle));
        } else {
            root.setForeground(null);
        }

        message.getUser();
        message.getPrevAuthor();
        message.getNextAuthor();

        bubble.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_bubble_outgoing_normal));

    }
}

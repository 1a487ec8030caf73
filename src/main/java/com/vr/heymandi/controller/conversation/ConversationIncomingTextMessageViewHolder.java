/*
 * Binds an incoming text message row: it applies link handling, a short time label, optional word
 * filtering, a selection highlight, a width cap and a bubble chosen by the author's premium type.
 * setContext must be called before onBind, since most of onBind reads that context;
 * ConversationAdapter does this in onBindViewHolder.
 */
package com.vr.heymandi.controller.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;
import com.vr.heymandi.R;
import com.vr.heymandi.utils.LinksTransformationMethod;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.WordFilterUtils;

public class ConversationIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<ConversationMessage> {
    private RelativeLayout root;

    private Context context;

    public ConversationIncomingTextMessageViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
    }

    void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBind(ConversationMessage message) {
        super.onBind(message);
        text.setTransformationMethod(new LinksTransformationMethod(this.context));
        time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        time.measure(0, 0);
        time.setTextSize(10.0f);

        // filter fault language
        SharedPreferences prefs = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // Filtering is on unless the pref_fault_lang preference is false, and the region falls
        // back to ASIA when none is stored; the filter works on the text super.onBind already set.
        boolean filterFaultWords = prefs.getBoolean("pref_fault_lang", true);
        String currentText = text.getText().toString();
        if (filterFaultWords) {
            text.setText(WordFilterUtils.wordFilter(currentText, prefs.getString("selected_server_region", ServerRegion.ASIA.name()), context));
        }

        if (isSelected()) {
            root.setForeground(AppCompatResources.getDrawable(this.context, R.drawable.bkg_grey_rectangle));
        } else {
            root.setForeground(null);
        }
        // Caps the bubble so bubble and time fit the screen: with a 1080 px screen, a 120 px time
        // label and a 1000 px bubble, 1120 exceeds 1080 and the bubble is set to 960 px. The time
        // width used is the one measured before its text size was changed.
        bubble.measure(0, 0);
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        if(bubble.getMeasuredWidth() + time.getMeasuredWidth() > screenWidth) {
            bubble.getLayoutParams().width = screenWidth - time.getMeasuredWidth();
        } else {
            bubble.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        switch (message.getUser().getPremiumType()) {
            case 2:
                bubble.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_bubble_incoming_silver));
                break;
            case 3:
                bubble.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_bubble_incoming_gold));
                break;
            default:
                bubble.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_bubble_incoming_normal));
        }
    }
}

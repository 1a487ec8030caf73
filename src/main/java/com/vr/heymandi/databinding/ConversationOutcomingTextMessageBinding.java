/*
 * Holds typed references to the outgoing text message row: a RelativeLayout root with a bubble
 * LinearLayout, two TextViews for the text and time, and a notice ImageView. Inflating ends in
 * bind, which looks up the four children in the order bubble, messageText, messageTime, notice. It
 * builds the binding only if all four are present; otherwise it throws NullPointerException naming
 * the first missing ID. Because the constructor is private and only bind calls it, each public
 * field is non-null on any instance.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ConversationOutcomingTextMessageBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bubble;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView messageTime;
    @NonNull
    public final ImageView notice;

    private ConversationOutcomingTextMessageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bubble,
                                                    @NonNull TextView messageText, @NonNull TextView messageTime,
                                                    @NonNull ImageView notice) {
        this.rootView = rootView;
        this.bubble = bubble;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.notice = notice;
    }

    @NonNull
    public View getRoot() {
        // Same object as getRoot_2, returned as a plain View.
        return getRoot_2();
    }

    @NonNull
    public RelativeLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static ConversationOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the returned view is this row's root; addView below
        // attaches it only on request, and only that path needs a non-null parent.
        View root = inflater.inflate(R.layout.conversation_outcoming_text_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationOutcomingTextMessageBinding bind(@NonNull View rootView) {
        // If bubble and messageText are found but messageTime is absent, id stays
        // R.id.messageTime, so the thrown message names messageTime, not notice.
        int id;
        id = R.id.bubble;
        LinearLayout bubble = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bubble);
        if (bubble != null) {
            id = R.id.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageText);
            if (messageText != null) {
                id = R.id.messageTime;
                TextView messageTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageTime);
                if (messageTime != null) {
                    id = R.id.notice;
                    ImageView notice = (ImageView) ViewBindings.findChildViewById(rootView, R.id.notice);
                    if (notice != null) {
                        // The root is cast to RelativeLayout here, so a different root class fails
                        // with ClassCastException even when all four children exist.
                        return new ConversationOutcomingTextMessageBinding((RelativeLayout) rootView, bubble, messageText, messageTime, notice);
                    }
                }
            }
        }
        // id holds the ID of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

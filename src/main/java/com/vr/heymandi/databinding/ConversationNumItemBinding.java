/*
 * Binds the conversation count item layout, whose ConstraintLayout root holds a single required
 * TextView. The inflate overloads create the view and pass it to bind. bind finds the TextView and
 * either returns a binding holding both references or throws an error that names the missing ID.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ConversationNumItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView conversationNumTextview;

    private ConversationNumItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView conversationNumTextview) {
        this.rootView = rootView;
        this.conversationNumTextview = conversationNumTextview;
    }

    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    @NonNull
    public ConstraintLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static ConversationNumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationNumItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives this layout's root; parent is touched
        // only when attaching is requested.
        View root = inflater.inflate(R.layout.conversation_num_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationNumItemBinding bind(@NonNull View rootView) {
        int id;
        // Set before the lookup so that the error below can name the view that was not found.
        id = R.id.conversation_num_textview;
        TextView conversationNumTextview = (TextView) ViewBindings.findChildViewById(rootView, R.id.conversation_num_textview);
        if (conversationNumTextview != null) {
            // The cast assumes the layout root is a ConstraintLayout; any other root class throws
            // ClassCastException.
            return new ConversationNumItemBinding((ConstraintLayout) rootView, conversationNumTextview);
        }
        // Reached only when the TextView lookup returned null; id still holds its ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

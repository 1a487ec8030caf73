/*
 * Binds the conversation_date_view_holder layout: a RelativeLayout root containing one required
 * TextView for the date text. bind checks for that single child and otherwise reuses the root
 * itself, so dateMessageRoot and getRoot() refer to the same view.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationDateViewHolderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conversationDateMessage;

  @NonNull
  public final RelativeLayout dateMessageRoot;

  private ConversationDateViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conversationDateMessage, @NonNull RelativeLayout dateMessageRoot) {
    this.rootView = rootView;
    this.conversationDateMessage = conversationDateMessage;
    this.dateMessageRoot = dateMessageRoot;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDateViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationDateViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the layout root; when attaching is requested, it
    // is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.conversation_date_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDateViewHolderBinding bind(@NonNull View rootView) {
    // With only one required lookup, the missing-view error is thrown inline rather than through a
    // labeled block.
    TextView conversationDateMessage = ViewBindings.findChildViewById(rootView, R.id.conversation_date_message);
    if (conversationDateMessage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.conversation_date_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // dateMessageRoot is the layout root, so it is cast rather than searched for among the
    // children. Both constructor arguments receive the same object, and a root that is not a
    // RelativeLayout throws ClassCastException.
    RelativeLayout root = (RelativeLayout) rootView;
    return new ConversationDateViewHolderBinding((RelativeLayout) rootView,
        conversationDateMessage, root);
  }
}

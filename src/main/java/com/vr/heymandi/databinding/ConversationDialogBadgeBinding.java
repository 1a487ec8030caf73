/*
 * Binds the tab-header layout for conversation dialogs: an ImageView for the tab icon and a
 * TextView badge beside it, both under a RelativeLayout root. inflate creates the view tree and
 * passes it to bind. bind looks up both children in order and throws if either is absent, so it
 * returns only once both references are found.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ConversationDialogBadgeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView conversationDialogTabTitle;

  @NonNull
  public final TextView conversationDialogTabTitlebadge;

  /**
   * Reached only from bind, once both children are found.
   */
  private ConversationDialogBadgeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView conversationDialogTabTitle,
      @NonNull TextView conversationDialogTabTitlebadge) {
    this.rootView = rootView;
    this.conversationDialogTabTitle = conversationDialogTabTitle;
    this.conversationDialogTabTitlebadge = conversationDialogTabTitlebadge;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationDialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the view is added to parent afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.conversation_dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDialogBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the badge, so when both are absent the error names the icon's
      // ID.
      id = R.id.conversation_dialog_tab_title;
      ImageView conversationDialogTabTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogTabTitle == null) {
        break missingId;
      }

      id = R.id.conversation_dialog_tab_titlebadge;
      TextView conversationDialogTabTitlebadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogTabTitlebadge == null) {
        break missingId;
      }

      return new ConversationDialogBadgeBinding((RelativeLayout) rootView,
          conversationDialogTabTitle, conversationDialogTabTitlebadge);
    }
    // id still holds the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the conversation_list_dialog_badge layout, a RelativeLayout holding an image for the tab
 * title and a TextView used as its badge. bind resolves both children by id, image first, and
 * constructs the binding only when both exist. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationListDialogBadgeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView conversationDialogTabTitle;

  /**
   * A TextView and not an image, despite sharing the title's prefix; it is looked up by its own
   * id, distinct from the tab title image.
   */
  @NonNull
  public final TextView conversationDialogTabTitlebadge;

  private ConversationListDialogBadgeBinding(@NonNull RelativeLayout rootView,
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
  public static ConversationListDialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListDialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate hands back the new root. If attachToParent is true, parent
    // must be non-null because the root is added to it explicitly.
    View root = inflater.inflate(R.layout.conversation_list_dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListDialogBadgeBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // If the title image is missing, the badge lookup never runs and the error names
    // conversation_dialog_tab_title even when both are absent.
    missingId: {
      id = R.id.conversation_dialog_tab_title;
      ImageView conversationDialogTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogTabTitle == null) {
        break missingId;
      }

      id = R.id.conversation_dialog_tab_titlebadge;
      TextView conversationDialogTabTitlebadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogTabTitlebadge == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ConversationListDialogBadgeBinding((RelativeLayout) rootView,
          conversationDialogTabTitle, conversationDialogTabTitlebadge);
    }
    // Reached only by break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

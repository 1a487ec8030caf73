/*
 * Binds the views of the fragment_conversation_dialog layout to typed fields. inflate creates the
 * tree from the layout resource, attaches it to a parent only on request, and passes the root to
 * bind. bind looks up each required child by id and builds the binding. bind also works on a tree
 * inflated elsewhere, and a missing child makes it throw instead of returning a partial binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.stfalcon.chatkit.dialogs.DialogsList;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, so inflate and bind are the only
 * ways to get an instance.
 */
public final class FragmentConversationDialogBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DialogsList conversationDialogListView;

  @NonNull
  public final LinearLayout conversationDialogNoChatLayout;

  @NonNull
  public final LinearLayout conversationDialogRoot;

  /**
   * Same object as rootView: bind casts the root once for this field and again for rootView, so
   * both refer to the top-level CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private FragmentConversationDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DialogsList conversationDialogListView,
      @NonNull LinearLayout conversationDialogNoChatLayout,
      @NonNull LinearLayout conversationDialogRoot, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.conversationDialogListView = conversationDialogListView;
    this.conversationDialogNoChatLayout = conversationDialogNoChatLayout;
    this.conversationDialogRoot = conversationDialogRoot;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; the one-argument overload passes null and false, so nothing is attached.
   */
  @NonNull
  public static FragmentConversationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters for the root without
    // adding it, so the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_conversation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a CoordinatorLayout, or if a found view's type
   * differs from its field's type.
   */
  @NonNull
  public static FragmentConversationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block holds only the success path: each failed lookup breaks out with id still holding
    // the failing id. Lookups run in a fixed order and stop at the first missing view.
    missingId: {
      id = R.id.conversation_dialog_list_view;
      DialogsList conversationDialogListView =
          (DialogsList) ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogListView == null) {
        break missingId;
      }

      id = R.id.conversation_dialog_no_chat_layout;
      LinearLayout conversationDialogNoChatLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogNoChatLayout == null) {
        break missingId;
      }

      id = R.id.conversation_dialog_root;
      LinearLayout conversationDialogRoot =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationDialogRoot == null) {
        break missingId;
      }

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new FragmentConversationDialogBinding((CoordinatorLayout) rootView,
          conversationDialogListView, conversationDialogNoChatLayout, conversationDialogRoot,
          coordinatorLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing list view is
    // reported by a name ending in conversation_dialog_list_view rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated conversation screen layout in an object that holds a final, typed reference
 * to each view callers use. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind, and both paths end in bind. bind looks up
 * every required child by id in a fixed order and builds the instance through the private
 * constructor. Two included toolbar layouts are held as their own binding objects rather than as
 * plain views. If any required id is missing, bind throws, so a returned instance never holds a
 * null view.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.stfalcon.chatkit.messages.MessagesList;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.views.MandiMessageInput;

import androidx.viewbinding.ViewBindings;

public final class ActivityConversationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout conversationActivityRoot;

  @NonNull
  public final RelativeLayout conversationBottomAdViewLayout;

  @NonNull
  public final MandiMessageInput conversationInput;

  @NonNull
  public final RelativeLayout conversationRoot;

  @NonNull
  public final Toolbar conversationToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final MessagesList messageList;

  @NonNull
  public final ProgressBar prefLogoutLoading;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final ConversationToolbarBinding toolbarLayout;

  @NonNull
  public final ToolbarConversationMessageSelectedBinding toolbarMessageSelected;

  @NonNull
  public final RelativeLayout waitingNetworkLayout;

  @NonNull
  public final ProgressBar waitingNetworkProgress;

  @NonNull
  public final TextView waitingNetworkText;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomDivider,
      @NonNull RelativeLayout conversationActivityRoot,
      @NonNull RelativeLayout conversationBottomAdViewLayout,
      @NonNull MandiMessageInput conversationInput, @NonNull RelativeLayout conversationRoot,
      @NonNull Toolbar conversationToolbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ConstraintLayout loadingOverlay, @NonNull MessagesList messageList,
      @NonNull ProgressBar prefLogoutLoading, @NonNull View toolbarDivider,
      @NonNull ConversationToolbarBinding toolbarLayout,
      @NonNull ToolbarConversationMessageSelectedBinding toolbarMessageSelected,
      @NonNull RelativeLayout waitingNetworkLayout, @NonNull ProgressBar waitingNetworkProgress,
      @NonNull TextView waitingNetworkText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomDivider = bottomDivider;
    this.conversationActivityRoot = conversationActivityRoot;
    this.conversationBottomAdViewLayout = conversationBottomAdViewLayout;
    this.conversationInput = conversationInput;
    this.conversationRoot = conversationRoot;
    this.conversationToolbar = conversationToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.loadingOverlay = loadingOverlay;
    this.messageList = messageList;
    this.prefLogoutLoading = prefLogoutLoading;
    this.toolbarDivider = toolbarDivider;
    this.toolbarLayout = toolbarLayout;
    this.toolbarMessageSelected = toolbarMessageSelected;
    this.waitingNetworkLayout = waitingNetworkLayout;
    this.waitingNetworkProgress = waitingNetworkProgress;
    this.waitingNetworkText = waitingNetworkText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards with addView. A non-null parent is still used to
    // build the root's layout params. With attachToParent true, the parent has to be non-null for
    // addView to be called on it.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id naming the first missing
      // view in this order. For example, if only conversation_input is absent, appbar,
      // bottom_divider and the ad layout pass, and the exception names conversation_input.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged, because the root itself is this view; it
      // cannot break out.
      RelativeLayout conversationActivityRoot = (RelativeLayout) rootView;

      id = R.id.conversation_bottom_adView_layout;
      RelativeLayout conversationBottomAdViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationBottomAdViewLayout == null) {
        break missingId;
      }

      id = R.id.conversation_input;
      MandiMessageInput conversationInput = (MandiMessageInput) ViewBindings.findChildViewById(rootView, id);
      if (conversationInput == null) {
        break missingId;
      }

      id = R.id.conversation_root;
      RelativeLayout conversationRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (conversationRoot == null) {
        break missingId;
      }

      id = R.id.conversation_toolbar;
      Toolbar conversationToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (conversationToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.message_list;
      MessagesList messageList = (MessagesList) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.pref_logout_loading;
      ProgressBar prefLogoutLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prefLogoutLoading == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The view is wrapped only after its null check, so the included binding's bind is never
      // given null.
      ConversationToolbarBinding binding_toolbarLayout = ConversationToolbarBinding.bind(toolbarLayout);

      id = R.id.toolbar_message_selected;
      View toolbarMessageSelected = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessageSelected == null) {
        break missingId;
      }
      ToolbarConversationMessageSelectedBinding binding_toolbarMessageSelected = ToolbarConversationMessageSelectedBinding.bind(toolbarMessageSelected);

      id = R.id.waiting_network_layout;
      RelativeLayout waitingNetworkLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkLayout == null) {
        break missingId;
      }

      id = R.id.waiting_network_progress;
      ProgressBar waitingNetworkProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkProgress == null) {
        break missingId;
      }

      id = R.id.waiting_network_text;
      TextView waitingNetworkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. rootView is passed twice, once as the
      // root and once as conversationActivityRoot.
      return new ActivityConversationBinding((RelativeLayout) rootView, appbar, bottomDivider,
          conversationActivityRoot, conversationBottomAdViewLayout, conversationInput,
          conversationRoot, conversationToolbar, coordinatorLayout, loadingOverlay, messageList,
          prefLogoutLoading, toolbarDivider, binding_toolbarLayout, binding_toolbarMessageSelected,
          waitingNetworkLayout, waitingNetworkProgress, waitingNetworkText);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: " followed by the package, ":id/conversation_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

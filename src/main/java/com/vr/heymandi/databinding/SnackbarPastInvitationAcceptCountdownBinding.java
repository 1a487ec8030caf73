package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class SnackbarPastInvitationAcceptCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id among the root's descendants, so this card is a separate view from the
   * RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout alertCardRoot;

  @NonNull
  public final TextView alertContent;

  @NonNull
  public final TextView alertTitle;

  private SnackbarPastInvitationAcceptCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alertCardRoot, @NonNull TextView alertContent,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertContent = alertContent;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarPastInvitationAcceptCountdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarPastInvitationAcceptCountdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true. The parent still supplies layout
    // params, and the explicit addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.snackbar_past_invitation_accept_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarPastInvitationAcceptCountdownBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.alert_card_root;
      ConstraintLayout alertCardRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertCardRoot == null) {
        break missingId;
      }

      // If the card exists but the content view does not, id now holds alert_content, so the
      // thrown message names that view rather than the card.
      id = R.id.alert_content;
      TextView alertContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; the three children are already cast and
      // non-null by this point.
      return new SnackbarPastInvitationAcceptCountdownBinding((RelativeLayout) rootView,
          alertCardRoot, alertContent, alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is reported as a NullPointerException carrying text, not as a resource lookup
    // error, whichever of the three views was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class SnackbarPastInvitationAcceptAvaliableBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns the concrete RelativeLayout
   * type rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alertCardRoot;

  @NonNull
  public final TextView alertTitle;

  private SnackbarPastInvitationAcceptAvaliableBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alertCardRoot, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarPastInvitationAcceptAvaliableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarPastInvitationAcceptAvaliableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the view joins the parent solely
    // through addView when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.snackbar_past_invitation_accept_avaliable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarPastInvitationAcceptAvaliableBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The card is looked up first. If both views are missing, the error therefore names
      // alert_card_root and the title is never searched.
      id = R.id.alert_card_root;
      ConstraintLayout alertCardRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertCardRoot == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast fails after both lookups
      // have succeeded.
      return new SnackbarPastInvitationAcceptAvaliableBinding((RelativeLayout) rootView,
          alertCardRoot, alertTitle);
    }
    // The resource name comes from the id of whichever lookup failed last, giving a message such
    // as one ending in id/alert_card_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

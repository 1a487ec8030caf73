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

public final class SnackbarGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alertCardRoot;

  @NonNull
  public final TextView alertTitle;

  private SnackbarGeneralBinding(@NonNull RelativeLayout rootView,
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
  public static SnackbarGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root's layout attributes into params. A
    // caller that adds this view to a container later has to supply its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarGeneralBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.alert_card_root;
      ConstraintLayout alertCardRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertCardRoot == null) {
        break missingId;
      }

      // Reaching this point means the card was found. id now changes so that a failure names the
      // title instead.
      id = R.id.alert_title;
      TextView alertTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      return new SnackbarGeneralBinding((RelativeLayout) rootView, alertCardRoot, alertTitle);
    }
    // This line runs only after a break leaves the labeled block. On success the method returns
    // from inside the block and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class SnackbarChatListLimitReachedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alertCardRoot;

  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final TextView alertTitle;

  private SnackbarChatListLimitReachedBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alertCardRoot, @NonNull TextView alertDescription,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarChatListLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarChatListLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params that suit
    // that parent, while leaving insertion to the addView call. With attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.snackbar_chat_list_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarChatListLimitReachedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Each view that is found is cast to its field type. A view with the right id but another
      // class fails with a class cast error, not with the missing-view error.
      id = R.id.alert_card_root;
      ConstraintLayout alertCardRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertCardRoot == null) {
        break missingId;
      }

      id = R.id.alert_description;
      TextView alertDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // This cast needs the inflated root to be a RelativeLayout. Any other root type fails even
      // when all children are found.
      return new SnackbarChatListLimitReachedBinding((RelativeLayout) rootView, alertCardRoot,
          alertDescription, alertTitle);
    }
    // getResourceName returns the full package:type/entry name, which becomes the exception
    // message; for example, it ends in id/alert_title when the title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree inflated from R.layout.custom_snackbar and exposes its root RelativeLayout
 * and four required children as typed fields. Both inflate overloads build the tree and then hand
 * it to bind. bind resolves every child by ID before the private constructor runs, so an instance
 * exists only when all four views were found. Callers reach the top-level view through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class CustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertCardRoot;

  @NonNull
  public final TextView alertContent;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView alertTitle;

  private CustomSnackbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertCardRoot, @NonNull TextView alertContent,
      @NonNull ImageView alertImage, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertContent = alertContent;
    this.alertImage = alertImage;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: a given parent only supplies layout params, and attaching
    // is done by addView below. Passing attachToParent as true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.alert_card_root;
      RelativeLayout alertCardRoot = ViewBindings.findChildViewById(rootView, R.id.alert_card_root);
      if (alertCardRoot == null) {
        break missingId;
      }

      id = R.id.alert_content;
      TextView alertContent = ViewBindings.findChildViewById(rootView, R.id.alert_content);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, R.id.alert_image);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, R.id.alert_title);
      if (alertTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout, and it runs only after
      // all four lookups succeed.
      return new CustomSnackbarBinding((RelativeLayout) rootView, alertCardRoot, alertContent,
          alertImage, alertTitle);
    }
    // Example: if alert_content is absent, id still holds R.id.alert_content at the break, and
    // getResourceName turns it into a name ending in id/alert_content for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the incoming invitation banner: a RelativeLayout root holding a card, title and content
 * text views that render emoji, and two image views. One image view is specific to super invites.
 * Views are reached through inflate, which inflates the layout and hands off to bind, or through
 * bind on a root built elsewhere. bind searches for all five children in a set order, and any
 * absent one aborts construction with an exception naming it. A returned binding therefore never
 * has a null field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class AlerterTopInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertCardRoot;

  @NonNull
  public final EmojiTextView alertContent;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView alertSuperInviteImage;

  @NonNull
  public final EmojiTextView alertTitle;

  /**
   * Private; the five children reach it only after bind has found each of them.
   */
  private AlerterTopInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertCardRoot, @NonNull EmojiTextView alertContent,
      @NonNull ImageView alertImage, @NonNull ImageView alertSuperInviteImage,
      @NonNull EmojiTextView alertTitle) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertContent = alertContent;
    this.alertImage = alertImage;
    this.alertSuperInviteImage = alertSuperInviteImage;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlerterTopInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlerterTopInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the manual addView below does it once when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.alerter_top_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlerterTopInvitationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookup order matches the field order; a null result jumps past the return so id still
    // identifies the view that was not found.
    missingId: {
      id = R.id.alert_card_root;
      RelativeLayout alertCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertCardRoot == null) {
        break missingId;
      }

      id = R.id.alert_content;
      EmojiTextView alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      // The super-invite image is required just like the plain image; a layout without it makes
      // bind throw even if every other view exists.
      id = R.id.alert_super_invite_image;
      ImageView alertSuperInviteImage = ViewBindings.findChildViewById(rootView, id);
      if (alertSuperInviteImage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      EmojiTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // All five children were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new AlerterTopInvitationBinding((RelativeLayout) rootView, alertCardRoot, alertContent,
          alertImage, alertSuperInviteImage, alertTitle);
    }
    // Example: if only alert_title is absent, the four earlier lookups succeed and the message
    // ends with the name for alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

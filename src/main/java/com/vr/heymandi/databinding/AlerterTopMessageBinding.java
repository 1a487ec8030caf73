/*
 * Binds the new-message banner layout. It has a RelativeLayout root with a card, emoji-capable
 * title and content, a super-invite image, and an icon group. The icon group is a circular
 * background image from the CircleImageView library with a text view drawn over it. inflate
 * creates the tree and passes its root to bind. bind finds all seven children in turn, or throws
 * naming the first one missing. Each field is final and non-null, so holders of a binding can use
 * any view without checks.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class AlerterTopMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertCardRoot;

  @NonNull
  public final EmojiTextView alertContent;

  @NonNull
  public final ImageView alertSuperInviteImage;

  @NonNull
  public final EmojiTextView alertTitle;

  @NonNull
  public final CircleImageView iconBkg;

  @NonNull
  public final EmojiTextView iconFirstCharacter;

  @NonNull
  public final RelativeLayout iconRoot;

  /**
   * Private; bind is its only caller and supplies seven views already checked for null.
   */
  private AlerterTopMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertCardRoot, @NonNull EmojiTextView alertContent,
      @NonNull ImageView alertSuperInviteImage, @NonNull EmojiTextView alertTitle,
      @NonNull CircleImageView iconBkg, @NonNull EmojiTextView iconFirstCharacter,
      @NonNull RelativeLayout iconRoot) {
    this.rootView = rootView;
    this.alertCardRoot = alertCardRoot;
    this.alertContent = alertContent;
    this.alertSuperInviteImage = alertSuperInviteImage;
    this.alertTitle = alertTitle;
    this.iconBkg = iconBkg;
    this.iconFirstCharacter = iconFirstCharacter;
    this.iconRoot = iconRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlerterTopMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlerterTopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; with attachToParent true, the addView below does
    // so and requires a non-null parent.
    View root = inflater.inflate(R.layout.alerter_top_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlerterTopMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Seven lookups in field order; a null from any of them breaks out with id set to that view's
    // ID.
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

      // findChildViewById is generic, so the cast to CircleImageView happens at this assignment; a
      // view of another type under this ID throws ClassCastException here.
      id = R.id.icon_bkg;
      CircleImageView iconBkg = ViewBindings.findChildViewById(rootView, id);
      if (iconBkg == null) {
        break missingId;
      }

      id = R.id.icon_first_character;
      EmojiTextView iconFirstCharacter = ViewBindings.findChildViewById(rootView, id);
      if (iconFirstCharacter == null) {
        break missingId;
      }

      id = R.id.icon_root;
      RelativeLayout iconRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      // Every child exists at this point; the cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      return new AlerterTopMessageBinding((RelativeLayout) rootView, alertCardRoot, alertContent,
          alertSuperInviteImage, alertTitle, iconBkg, iconFirstCharacter, iconRoot);
    }
    // Example: if icon_root is the only absent view, all six earlier lookups pass, id holds
    // R.id.icon_root, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

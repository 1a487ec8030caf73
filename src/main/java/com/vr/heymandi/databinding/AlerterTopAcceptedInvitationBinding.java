/*
 * Binds the banner layout for an accepted invitation: a RelativeLayout root plus a card container
 * and two emoji-capable text views for title and content. inflate builds the view tree and passes
 * it to bind. bind checks that all three children exist before constructing the binding. If one is
 * absent it reports that view's resource name instead of returning a partial binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class AlerterTopAcceptedInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertCardRoot;

  @NonNull
  public final EmojiTextView alertContent;

  @NonNull
  public final EmojiTextView alertTitle;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private AlerterTopAcceptedInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertCardRoot, @NonNull EmojiTextView alertContent,
      @NonNull EmojiTextView alertTitle) {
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
  public static AlerterTopAcceptedInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlerterTopAcceptedInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attachment is deferred to the addView below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.alerter_top_accepted_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlerterTopAcceptedInvitationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Three lookups in order: card root, content, title; the first null breaks here and the
    // remaining ones are skipped.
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

      id = R.id.alert_title;
      EmojiTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // Reached only when card, content and title were all found; the root must be a
      // RelativeLayout for the cast to succeed.
      return new AlerterTopAcceptedInvitationBinding((RelativeLayout) rootView, alertCardRoot,
          alertContent, alertTitle);
    }
    // Example: a layout lacking alert_content fails after alert_card_root is found, so id names
    // alert_content in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

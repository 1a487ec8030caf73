/*
 * Gives typed access to the invitation pill layout: a label, countdown text, a TextSwitcher for
 * the count, an icon, and the LinearLayout root, which also appears as invitationPillRoot. A
 * binding is made by inflating the layout or by binding an existing view, and either way bind
 * checks that every child exists before building it. The fields are final, so a binding refers to
 * one view tree for its whole lifetime.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class ViewInvitationPillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout invitationPillRoot;

  @NonNull
  public final TextView pillCountLabel;

  /**
   * A TextSwitcher holds two child views and swaps between them when its text changes.
   */
  @NonNull
  public final TextSwitcher pillCountSwitcher;

  @NonNull
  public final TextView pillCountdownText;

  @NonNull
  public final ImageView pillIcon;

  private ViewInvitationPillBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout invitationPillRoot, @NonNull TextView pillCountLabel,
      @NonNull TextSwitcher pillCountSwitcher, @NonNull TextView pillCountdownText,
      @NonNull ImageView pillIcon) {
    this.rootView = rootView;
    this.invitationPillRoot = invitationPillRoot;
    this.pillCountLabel = pillCountLabel;
    this.pillCountSwitcher = pillCountSwitcher;
    this.pillCountdownText = pillCountdownText;
    this.pillIcon = pillIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvitationPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvitationPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it lends its layout parameters to the inflated root; attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.view_invitation_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvitationPillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child is present.
      LinearLayout invitationPillRoot = (LinearLayout) rootView;

      id = R.id.pill_count_label;
      TextView pillCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (pillCountLabel == null) {
        break missingId;
      }

      id = R.id.pill_count_switcher;
      TextSwitcher pillCountSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (pillCountSwitcher == null) {
        break missingId;
      }

      id = R.id.pill_countdown_text;
      TextView pillCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (pillCountdownText == null) {
        break missingId;
      }

      // pill_icon is checked last. If both it and pill_count_label are absent, the error names
      // pill_count_label, because that lookup breaks out first.
      id = R.id.pill_icon;
      ImageView pillIcon = ViewBindings.findChildViewById(rootView, id);
      if (pillIcon == null) {
        break missingId;
      }

      return new ViewInvitationPillBinding((LinearLayout) rootView, invitationPillRoot,
          pillCountLabel, pillCountSwitcher, pillCountdownText, pillIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

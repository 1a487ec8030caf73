/*
 * Binds the candidate header item layout, whose LinearLayout root holds a single required TextView
 * child. inflate delegates to bind, which looks up that child, reuses the root as
 * invitationHeaderItem, and throws if the child is absent.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class CandidateHeaderItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invitationHeader;

  @NonNull
  public final LinearLayout invitationHeaderItem;

  private CandidateHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invitationHeader, @NonNull LinearLayout invitationHeaderItem) {
    this.rootView = rootView;
    this.invitationHeader = invitationHeader;
    this.invitationHeaderItem = invitationHeaderItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.candidate_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only child lookup, so it is the only id the error path can report.
      id = R.id.invitation_header;
      TextView invitationHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationHeader == null) {
        break missingId;
      }

      // This is the root itself. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout invitationHeaderItem = (LinearLayout) rootView;

      return new CandidateHeaderItemBinding((LinearLayout) rootView, invitationHeader,
          invitationHeaderItem);
    }
    // This is reached only when invitation_header is absent under the root, and it converts that
    // id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

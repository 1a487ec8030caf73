/*
 * Gives typed access to the four views of one referral_history_list_item row: a status icon and
 * three text views. Callers inflate the row through either inflate overload or pass an existing
 * tree to bind. bind looks up each child by id in turn and throws a NullPointerException naming
 * the first one absent, so a returned binding never holds a null field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file referral_history_list_item.xml.
 */
public final class ReferralHistoryListItemBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView icStatus;
  @NonNull public final TextView tvEmail;
  @NonNull public final TextView tvGrantedSuperInviteCount;
  @NonNull public final TextView tvStatus;

  private ReferralHistoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icStatus, @NonNull TextView tvEmail,
      @NonNull TextView tvGrantedSuperInviteCount, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.icStatus = icStatus;
    this.tvEmail = tvEmail;
    this.tvGrantedSuperInviteCount = tvGrantedSuperInviteCount;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralHistoryListItemBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups run in field order, ic_status to tv_status, and stop at the first null. If only
    // tv_status were absent, three lookups succeed and the message is built from R.id.tv_status.
    missingId: {
      id = R.id.ic_status;
      ImageView icStatus = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icStatus == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_granted_super_invite_count;
      TextView tvGrantedSuperInviteCount = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvGrantedSuperInviteCount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new ReferralHistoryListItemBinding((ConstraintLayout) view, icStatus, tvEmail,
          tvGrantedSuperInviteCount, tvStatus);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReferralHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false. The
    // root is added with addView afterwards when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.referral_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

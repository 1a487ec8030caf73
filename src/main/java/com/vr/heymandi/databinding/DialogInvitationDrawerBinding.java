/*
 * Wraps the view tree inflated from R.layout.dialog_invitation_drawer and exposes its root
 * LinearLayout with four required children as typed fields: a close image, a count text, a
 * RecyclerView and a title text. Both inflate overloads finish in bind. bind resolves each child
 * by ID and constructs the binding only when all four exist. A missing child raises a
 * NullPointerException carrying its resource name.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class DialogInvitationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView invitationDrawerClose;

  @NonNull
  public final TextView invitationDrawerCount;

  @NonNull
  public final RecyclerView invitationDrawerRecyclerview;

  @NonNull
  public final TextView invitationDrawerTitle;

  private DialogInvitationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView invitationDrawerClose, @NonNull TextView invitationDrawerCount,
      @NonNull RecyclerView invitationDrawerRecyclerview,
      @NonNull TextView invitationDrawerTitle) {
    this.rootView = rootView;
    this.invitationDrawerClose = invitationDrawerClose;
    this.invitationDrawerCount = invitationDrawerCount;
    this.invitationDrawerRecyclerview = invitationDrawerRecyclerview;
    this.invitationDrawerTitle = invitationDrawerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and without container layout params; the caller
    // adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only supplies layout params; adding happens
    // below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_invitation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.invitation_drawer_close;
      ImageView invitationDrawerClose = ViewBindings.findChildViewById(rootView, R.id.invitation_drawer_close);
      if (invitationDrawerClose == null) {
        break missingId;
      }

      id = R.id.invitation_drawer_count;
      TextView invitationDrawerCount = ViewBindings.findChildViewById(rootView, R.id.invitation_drawer_count);
      if (invitationDrawerCount == null) {
        break missingId;
      }

      // The list is bound as a RecyclerView but holds no adapter or layout manager here; those
      // have to be set on this field by the code using the binding.
      id = R.id.invitation_drawer_recyclerview;
      RecyclerView invitationDrawerRecyclerview = ViewBindings.findChildViewById(rootView, R.id.invitation_drawer_recyclerview);
      if (invitationDrawerRecyclerview == null) {
        break missingId;
      }

      id = R.id.invitation_drawer_title;
      TextView invitationDrawerTitle = ViewBindings.findChildViewById(rootView, R.id.invitation_drawer_title);
      if (invitationDrawerTitle == null) {
        break missingId;
      }

      // The top-level view is cast to LinearLayout, unlike the ConstraintLayout roots of the
      // dialog bindings; a layout with another root type fails here with ClassCastException.
      return new DialogInvitationDrawerBinding((LinearLayout) rootView, invitationDrawerClose,
          invitationDrawerCount, invitationDrawerRecyclerview, invitationDrawerTitle);
    }
    // Example: if invitation_drawer_recyclerview is absent, the first two lookups pass, id holds
    // that ID at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

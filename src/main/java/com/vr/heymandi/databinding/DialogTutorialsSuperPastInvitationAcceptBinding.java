/*
 * Maps the dialog_tutorials_super_past_invitation_accept layout onto a holder with an OK button,
 * its card container, an icon and two text views. Either inflate overload builds the view tree and
 * passes its root to bind, and bind can also wrap a root inflated elsewhere. The private
 * constructor is reached only after all five children are found, so each public field of a
 * returned object is non-null.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTutorialsSuperPastInvitationAcceptBinding {
  /**
   * Root of the bound tree, returned by getRoot; it must be a ConstraintLayout, since bind casts
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private DialogTutorialsSuperPastInvitationAcceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull CardView btnOkRoot, @NonNull ImageView icon,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialsSuperPastInvitationAcceptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Form for when no container is known; the root then gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialsSuperPastInvitationAcceptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the inflated root itself; the parent only
    // supplies layout params, and attaching, when asked for, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_tutorials_super_past_invitation_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialsSuperPastInvitationAcceptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw; id was updated just before that
    // lookup, so it identifies the missing view.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_ok_root;
      CardView btnOkRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (btnOkRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogTutorialsSuperPastInvitationAcceptBinding((ConstraintLayout) rootView, btnOk,
          btnOkRoot, icon, textViewDescription, textViewTitle);
    }
    // For example, a root lacking btn_ok_root yields a message ending in that entry's full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

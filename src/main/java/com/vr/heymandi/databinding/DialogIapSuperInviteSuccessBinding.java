/*
 * Wraps the view tree inflated from R.layout.dialog_iap_super_invite_success and exposes its root
 * ConstraintLayout with six required children as typed fields. These are an OK button and its
 * CardView container, an icon, two remaining-count texts and a title. Both inflate overloads route
 * through bind. bind verifies every child by ID before the private constructor runs. An incomplete
 * layout therefore never yields an instance and throws a NullPointerException naming the first
 * absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class DialogIapSuperInviteSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textViewRemaining;

  @NonNull
  public final TextView textViewRemainingNumbers;

  @NonNull
  public final TextView textViewTitle;

  private DialogIapSuperInviteSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull CardView btnOkRoot, @NonNull ImageView icon,
      @NonNull TextView textViewRemaining, @NonNull TextView textViewRemainingNumbers,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.textViewRemaining = textViewRemaining;
    this.textViewRemainingNumbers = textViewRemainingNumbers;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIapSuperInviteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapSuperInviteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when supplied, only informs layout params because attachToRoot is false; attaching
    // is left to addView, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_iap_super_invite_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIapSuperInviteSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btn_ok, btn_ok_root, icon and text_view_title are also looked up by other bindings. Each
      // search is confined to views under this rootView, so the shared IDs resolve only within
      // this layout.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_ok_root;
      CardView btnOkRoot = ViewBindings.findChildViewById(rootView, R.id.btn_ok_root);
      if (btnOkRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_view_remaining;
      TextView textViewRemaining = ViewBindings.findChildViewById(rootView, R.id.text_view_remaining);
      if (textViewRemaining == null) {
        break missingId;
      }

      // Checked after text_view_remaining. If both remaining texts are missing, the exception
      // reports text_view_remaining.
      id = R.id.text_view_remaining_numbers;
      TextView textViewRemainingNumbers = ViewBindings.findChildViewById(rootView, R.id.text_view_remaining_numbers);
      if (textViewRemainingNumbers == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.text_view_title);
      if (textViewTitle == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; the cast needs the layout's top element to be a
      // ConstraintLayout.
      return new DialogIapSuperInviteSuccessBinding((ConstraintLayout) rootView, btnOk, btnOkRoot,
          icon, textViewRemaining, textViewRemainingNumbers, textViewTitle);
    }
    // id was updated just before each lookup, so after a break it names exactly the child that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

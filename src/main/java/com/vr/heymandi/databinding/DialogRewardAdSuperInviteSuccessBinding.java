/*
 * Wraps the view tree inflated from R.layout.dialog_reward_ad_super_invite_success and exposes its
 * root ConstraintLayout plus six required children. These are an OK button and its CardView
 * container, an icon, a countdown text, a remaining text and a title. Both inflate overloads
 * delegate to bind. bind confirms every child by ID before invoking the private constructor, so
 * each public field is non-null on any instance. Otherwise it throws a NullPointerException naming
 * the first absent ID.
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

public final class DialogRewardAdSuperInviteSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textViewCountDown;

  @NonNull
  public final TextView textViewRemaining;

  @NonNull
  public final TextView textViewTitle;

  private DialogRewardAdSuperInviteSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull CardView btnOkRoot, @NonNull ImageView icon,
      @NonNull TextView textViewCountDown, @NonNull TextView textViewRemaining,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.textViewCountDown = textViewCountDown;
    this.textViewRemaining = textViewRemaining;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAdSuperInviteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root remains
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardAdSuperInviteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attachment happens only through the explicit addView. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_reward_ad_super_invite_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAdSuperInviteSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The search covers only views under this rootView, so btn_ok, icon and text_view_title,
      // which other bindings also use, resolve within this layout alone.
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

      // The countdown text is checked before text_view_remaining. If both are absent, the
      // exception names text_view_count_down.
      id = R.id.text_view_count_down;
      TextView textViewCountDown = ViewBindings.findChildViewById(rootView, R.id.text_view_count_down);
      if (textViewCountDown == null) {
        break missingId;
      }

      id = R.id.text_view_remaining;
      TextView textViewRemaining = ViewBindings.findChildViewById(rootView, R.id.text_view_remaining);
      if (textViewRemaining == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.text_view_title);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all six children were found. The cast requires the layout's top element
      // to be a ConstraintLayout.
      return new DialogRewardAdSuperInviteSuccessBinding((ConstraintLayout) rootView, btnOk,
          btnOkRoot, icon, textViewCountDown, textViewRemaining, textViewTitle);
    }
    // The failing ID is the one assigned immediately before the lookup that returned null;
    // getResourceName converts it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

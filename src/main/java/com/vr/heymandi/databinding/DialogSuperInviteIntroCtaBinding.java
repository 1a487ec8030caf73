/*
 * Wraps the view tree inflated from R.layout.dialog_super_invite_intro_cta and exposes its root
 * ConstraintLayout with eight required children as typed fields. These are an OK button and its
 * CardView container, a nested card ConstraintLayout, an icon LinearLayout, a title, cancel text
 * and two description texts. Both inflate overloads finish in bind. bind checks each child by ID
 * in declaration order and runs the private constructor only when all eight are found. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class DialogSuperInviteIntroCtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView superInviteCtaTitle;

  @NonNull
  public final TextView textViewBtnCancel;

  @NonNull
  public final TextView textViewDescription1;

  @NonNull
  public final TextView textViewDescription2;

  private DialogSuperInviteIntroCtaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CardView btnOkRoot, @NonNull ConstraintLayout cardLayout,
      @NonNull LinearLayout iconLayout, @NonNull TextView superInviteCtaTitle,
      @NonNull TextView textViewBtnCancel, @NonNull TextView textViewDescription1,
      @NonNull TextView textViewDescription2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.cardLayout = cardLayout;
    this.iconLayout = iconLayout;
    this.superInviteCtaTitle = superInviteCtaTitle;
    this.textViewBtnCancel = textViewBtnCancel;
    this.textViewDescription1 = textViewDescription1;
    this.textViewDescription2 = textViewDescription2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperInviteIntroCtaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperInviteIntroCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, only shapes layout params since attachToRoot is false; attaching is
    // done by addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_super_invite_intro_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperInviteIntroCtaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // card_layout is a ConstraintLayout nested below the root, found by ID like the other
      // children. It is a different view from the root that getRoot returns.
      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, R.id.card_layout);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      // The icon container is bound as a LinearLayout, so its children are not individually
      // exposed; code needing them must search within this field.
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, R.id.icon_layout);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.super_invite_cta_title;
      TextView superInviteCtaTitle = ViewBindings.findChildViewById(rootView, R.id.super_invite_cta_title);
      if (superInviteCtaTitle == null) {
        break missingId;
      }

      id = R.id.text_view_btn_cancel;
      TextView textViewBtnCancel = ViewBindings.findChildViewById(rootView, R.id.text_view_btn_cancel);
      if (textViewBtnCancel == null) {
        break missingId;
      }

      // The two descriptions are separate required views checked in order. If both are absent,
      // only text_view_description_1 is reported.
      id = R.id.text_view_description_1;
      TextView textViewDescription1 = ViewBindings.findChildViewById(rootView, R.id.text_view_description_1);
      if (textViewDescription1 == null) {
        break missingId;
      }

      id = R.id.text_view_description_2;
      TextView textViewDescription2 = ViewBindings.findChildViewById(rootView, R.id.text_view_description_2);
      if (textViewDescription2 == null) {
        break missingId;
      }

      // All eight lookups succeeded to reach this line; the cast expects the layout's top element
      // to be a ConstraintLayout.
      return new DialogSuperInviteIntroCtaBinding((ConstraintLayout) rootView, btnOk, btnOkRoot,
          cardLayout, iconLayout, superInviteCtaTitle, textViewBtnCancel, textViewDescription1,
          textViewDescription2);
    }
    // Example: if super_invite_cta_title is absent, the first four lookups pass, id holds that ID
    // at the break, and its resource name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

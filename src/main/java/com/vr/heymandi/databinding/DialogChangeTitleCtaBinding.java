/*
 * Wraps the view tree inflated from R.layout.dialog_change_title_cta and exposes its root
 * ConstraintLayout and six required children as typed fields: an OK button with its CardView
 * container, an icon, cancel text, description and title. Both inflate overloads finish in bind.
 * bind looks each child up in a fixed order and calls the private constructor only when all six
 * are present. A missing view ends in a NullPointerException that names its ID.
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

public final class DialogChangeTitleCtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textViewBtnCancel;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private DialogChangeTitleCtaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CardView btnOkRoot, @NonNull ImageView icon, @NonNull TextView textViewBtnCancel,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.textViewBtnCancel = textViewBtnCancel;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeTitleCtaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTitleCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attachment happens only through the explicit addView. A
    // true attachToParent needs a non-null parent or that call fails.
    View root = inflater.inflate(R.layout.dialog_change_title_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTitleCtaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if both btn_ok and btn_ok_root are absent,
      // only btn_ok is named in the exception, because the first break stops the search.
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

      // The cancel control is bound as a TextView, not a Button; any view with this ID that is not
      // a TextView fails with ClassCastException at this assignment.
      id = R.id.text_view_btn_cancel;
      TextView textViewBtnCancel = ViewBindings.findChildViewById(rootView, R.id.text_view_btn_cancel);
      if (textViewBtnCancel == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, R.id.text_view_description);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.text_view_title);
      if (textViewTitle == null) {
        break missingId;
      }

      // All six children were found to get here. The cast requires the layout's top element to be
      // a ConstraintLayout.
      return new DialogChangeTitleCtaBinding((ConstraintLayout) rootView, btnOk, btnOkRoot, icon,
          textViewBtnCancel, textViewDescription, textViewTitle);
    }
    // The ID reaches this point only through a break, so it always names the first child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

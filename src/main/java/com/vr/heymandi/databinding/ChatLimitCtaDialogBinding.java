/*
 * Wraps the chat_limit_cta_dialog layout, a dialog made of a title row, an icon, a description, an
 * OK button and a cancel text. Seven child views are required. The inflate overloads create the
 * tree and delegate to bind, which resolves each id in turn and throws a NullPointerException
 * naming the first missing one. The returned object holds final references, so a caller wires
 * listeners on btnOk or textViewBtnCancel once after binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ChatLimitCtaDialogBinding {
  /**
   * Root returned by getRoot; the dialog content is expected to be a ConstraintLayout, and bind
   * casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Separate from btnOk: the card around the button and the button inside it are two distinct ids,
   * and each is looked up on its own.
   */
  @NonNull
  public final CardView btnOkRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView textViewBtnCancel;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private ChatLimitCtaDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CardView btnOkRoot, @NonNull ImageView icon, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView textViewBtnCancel, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.layoutTitle = layoutTitle;
    this.textViewBtnCancel = textViewBtnCancel;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLimitCtaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLimitCtaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never asked to attach, so it returns the inflated root. Attachment, when
    // requested, happens through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_limit_cta_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLimitCtaDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null; id then holds the failing id for the
    // message built after the block. If icon is missing, btn_ok and btn_ok_root have already
    // passed and the error names icon.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_ok_root;
      CardView btnOkRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnOkRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_view_btn_cancel;
      TextView textViewBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtnCancel == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Built only after all seven lookups return non-null; a root that is not a ConstraintLayout
      // throws ClassCastException instead.
      return new ChatLimitCtaDialogBinding((ConstraintLayout) rootView, btnOk, btnOkRoot, icon,
          layoutTitle, textViewBtnCancel, textViewDescription, textViewTitle);
    }
    // Reached only by breaking out of the block above, so id names exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the past-invitation call-to-action dialog layout to eight typed child views under a
 * ConstraintLayout root. The inflate overloads turn the layout resource into views and pass the
 * root to bind. bind then resolves every child by ID, one after another. Binding succeeds only
 * when all eight exist. The first absent ID ends the search and is reported by name in a
 * NullPointerException, so a layout missing several views reports only the earliest one in this
 * order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class PastInvitationCtaDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * This is a CardView found by its own ID, separate from the btnOk Button it is paired with.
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
  public final TextView textViewCountDown;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private PastInvitationCtaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull CardView btnOkRoot, @NonNull ImageView icon,
      @NonNull RelativeLayout layoutTitle, @NonNull TextView textViewBtnCancel,
      @NonNull TextView textViewCountDown, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkRoot = btnOkRoot;
    this.icon = icon;
    this.layoutTitle = layoutTitle;
    this.textViewBtnCancel = textViewBtnCancel;
    this.textViewCountDown = textViewCountDown;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastInvitationCtaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the dialog root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastInvitationCtaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. The manual addView below runs when
    // attachToParent is true, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.past_invitation_cta_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastInvitationCtaDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eight lookups share this block, and any null breaks out with id set to that view. For
    // example, if only text_view_title is absent, the first seven resolve, the last lookup fails,
    // and the message names R.id.text_view_title.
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

      // This lookup is typed as RelativeLayout; the view found must be one, or the assignment
      // fails with ClassCastException.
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

      id = R.id.text_view_count_down;
      TextView textViewCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountDown == null) {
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

      // The root cast requires a ConstraintLayout. All eight children are non-null when this line
      // is reached.
      return new PastInvitationCtaDialogBinding((ConstraintLayout) rootView, btnOk, btnOkRoot, icon,
          layoutTitle, textViewBtnCancel, textViewCountDown, textViewDescription, textViewTitle);
    }
    // This is reached only by a break, so id is the ID that was not found, given here as its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

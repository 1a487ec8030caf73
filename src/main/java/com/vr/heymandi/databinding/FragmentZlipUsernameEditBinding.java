/*
 * Binds the fragment_zlip_username_edit layout to thirteen typed final view fields, among them an
 * EditText, two ProgressBars and three TextViews. A caller goes through inflate, which inflates
 * the layout and passes its root to bind, or calls bind on a view that is already inflated. bind
 * looks up each id in a fixed order and builds the binding only when all thirteen are present.
 * Otherwise it throws a NullPointerException naming the first missing id, so a returned binding
 * never holds a null field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable: each field is final and assigned once by the private constructor, which only bind
 * calls, after every view has been found.
 */
public final class FragmentZlipUsernameEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout btnConfirmRoot;

  @NonNull
  public final ImageView btnUsernameDelete;

  @NonNull
  public final ProgressBar confirmLoading;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView icZlipLogo;

  @NonNull
  public final ImageView imgUsernameValid;

  @NonNull
  public final ConstraintLayout layoutUsername;

  @NonNull
  public final ProgressBar loadingBarUsernameEdit;

  @NonNull
  public final TextView tvUsernameErrorMsg;

  @NonNull
  public final TextView tvUsernameSetupHint;

  @NonNull
  public final TextView tvUsernameSetupTitle;

  /**
   * Private so that every instance comes from bind, with views already checked for null and passed
   * in the same order they were looked up.
   */
  private FragmentZlipUsernameEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull Button btnConfirm,
      @NonNull FrameLayout btnConfirmRoot, @NonNull ImageView btnUsernameDelete,
      @NonNull ProgressBar confirmLoading, @NonNull EditText etUsername,
      @NonNull ImageView icZlipLogo, @NonNull ImageView imgUsernameValid,
      @NonNull ConstraintLayout layoutUsername, @NonNull ProgressBar loadingBarUsernameEdit,
      @NonNull TextView tvUsernameErrorMsg, @NonNull TextView tvUsernameSetupHint,
      @NonNull TextView tvUsernameSetupTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnConfirmRoot = btnConfirmRoot;
    this.btnUsernameDelete = btnUsernameDelete;
    this.confirmLoading = confirmLoading;
    this.etUsername = etUsername;
    this.icZlipLogo = icZlipLogo;
    this.imgUsernameValid = imgUsernameValid;
    this.layoutUsername = layoutUsername;
    this.loadingBarUsernameEdit = loadingBarUsernameEdit;
    this.tvUsernameErrorMsg = tvUsernameErrorMsg;
    this.tvUsernameSetupHint = tvUsernameSetupHint;
    this.tvUsernameSetupTitle = tvUsernameSetupTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipUsernameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no layout params, and nothing is
    // attached; the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipUsernameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false makes the parent build layout params from the root's
    // attributes, while the inflated root, not the parent, is what comes back for bind.
    View root = inflater.inflate(R.layout.fragment_zlip_username_edit, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it; bind runs
    // after this, so a failure in bind leaves root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipUsernameEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each break exits this labelled block with id still set to the failed lookup, skipping the
    // return and reaching the throw.
    missingId: {
      // btn_back is looked up first, so a layout lacking both btn_back and et_username reports
      // btn_back only.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_root;
      FrameLayout btnConfirmRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRoot == null) {
        break missingId;
      }

      id = R.id.btn_username_delete;
      ImageView btnUsernameDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnUsernameDelete == null) {
        break missingId;
      }

      id = R.id.confirm_loading;
      ProgressBar confirmLoading = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoading == null) {
        break missingId;
      }

      id = R.id.et_username;
      // The view with this id must be an EditText or a subclass; a view of another type throws
      // ClassCastException on this assignment instead of breaking out.
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ic_zlip_logo;
      ImageView icZlipLogo = ViewBindings.findChildViewById(rootView, id);
      if (icZlipLogo == null) {
        break missingId;
      }

      id = R.id.img_username_valid;
      ImageView imgUsernameValid = ViewBindings.findChildViewById(rootView, id);
      if (imgUsernameValid == null) {
        break missingId;
      }

      id = R.id.layout_username;
      ConstraintLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      id = R.id.loading_bar_username_edit;
      ProgressBar loadingBarUsernameEdit = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarUsernameEdit == null) {
        break missingId;
      }

      id = R.id.tv_username_error_msg;
      TextView tvUsernameErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_username_setup_hint;
      TextView tvUsernameSetupHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameSetupHint == null) {
        break missingId;
      }

      id = R.id.tv_username_setup_title;
      TextView tvUsernameSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameSetupTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires the layout's root
      // element to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentZlipUsernameEditBinding((ConstraintLayout) rootView, btnBack, btnConfirm,
          btnConfirmRoot, btnUsernameDelete, confirmLoading, etUsername, icZlipLogo,
          imgUsernameValid, layoutUsername, loadingBarUsernameEdit, tvUsernameErrorMsg,
          tvUsernameSetupHint, tvUsernameSetupTitle);
    }
    // Example: if et_username is missing, id holds R.id.et_username, and getResourceName gives its
    // package:id/et_username form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

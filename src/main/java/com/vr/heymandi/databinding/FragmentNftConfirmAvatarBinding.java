/*
 * Binds the five required children of fragment_nft_confirm_avatar, two ProgressBars and three
 * ImageViews, to typed fields. inflate produces the layout root and delegates to bind. bind checks
 * each child by id in turn and throws on the first one missing, so a returned binding never holds
 * a null view.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNftConfirmAvatarBinding {
  /**
   * Root view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar confirmBtnLoading;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgConfirm;

  @NonNull
  public final ProgressBar nftConfirmAvatarLoading;

  /**
   * Private; bind is the only caller.
   */
  private FragmentNftConfirmAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar confirmBtnLoading, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgCancel, @NonNull ImageView imgConfirm,
      @NonNull ProgressBar nftConfirmAvatarLoading) {
    this.rootView = rootView;
    this.confirmBtnLoading = confirmBtnLoading;
    this.imgAvatar = imgAvatar;
    this.imgCancel = imgCancel;
    this.imgConfirm = imgConfirm;
    this.nftConfirmAvatarLoading = nftConfirmAvatarLoading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNftConfirmAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNftConfirmAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always receives the layout root; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_nft_confirm_avatar, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNftConfirmAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm_btn_loading;
      ProgressBar confirmBtnLoading = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnLoading == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_confirm;
      ImageView imgConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgConfirm == null) {
        break missingId;
      }

      id = R.id.nft_confirm_avatar_loading;
      ProgressBar nftConfirmAvatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (nftConfirmAvatarLoading == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNftConfirmAvatarBinding((ConstraintLayout) rootView, confirmBtnLoading,
          imgAvatar, imgCancel, imgConfirm, nftConfirmAvatarLoading);
    }
    // id holds the id whose lookup returned null. For example, with img_cancel absent,
    // confirm_btn_loading and img_avatar succeed first and the message names img_cancel's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

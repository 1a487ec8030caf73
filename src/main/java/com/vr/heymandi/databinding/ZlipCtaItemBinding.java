/*
 * Binds a layout with a ConstraintLayout root, an avatar image and two text views to typed fields.
 * The inflate overloads create the layout and pass its root to bind, which checks the three
 * children in order and then either builds the instance or throws an error naming the first
 * missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipCtaItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvUsername;

  /**
   * Reached only through bind, after each of the three views has been found non-null.
   */
  private ZlipCtaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgAvatar, @NonNull TextView tvHint, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvHint = tvHint;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipCtaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the view is never attached here. When attachment
    // is requested it happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.zlip_cta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipCtaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below, so at that point id names the view that was
    // not found.
    missingId: {
      id = R.id.img_avatar;
      ShapeableImageView imgAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException only when every child is present.
      return new ZlipCtaItemBinding((ConstraintLayout) rootView, imgAvatar, tvHint, tvUsername);
    }
    // id still holds the failed lookup. For example, if tv_hint is missing the message names
    // tv_hint, and tv_username is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row that shows a post together with its replies. bind looks up five child views by ID,
 * casts each to the widget type its field declares, and hands the included parent post view to
 * ZlipProfileZlipItemBinding.bind, which in turn binds its own include. The reply container is
 * exposed as a LinearLayout, and the expired image, text and container are exposed alongside the
 * nested parent binding. inflate and bind share one path, so a tree built either way yields the
 * same fields.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipProfileReplyAndParentItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgExpired;

  @NonNull
  public final ConstraintLayout layoutZlipExpired;

  @NonNull
  public final ZlipProfileZlipItemBinding layoutZlipParent;

  @NonNull
  public final LinearLayout replyViewContainer;

  @NonNull
  public final TextView tvExpired;

  private ZlipProfileReplyAndParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgExpired, @NonNull ConstraintLayout layoutZlipExpired,
      @NonNull ZlipProfileZlipItemBinding layoutZlipParent,
      @NonNull LinearLayout replyViewContainer, @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.imgExpired = imgExpired;
    this.layoutZlipExpired = layoutZlipExpired;
    this.layoutZlipParent = layoutZlipParent;
    this.replyViewContainer = replyViewContainer;
    this.tvExpired = tvExpired;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipProfileReplyAndParentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order; if both img_expired and tv_expired are absent, only img_expired
    // is reported, because the first null breaks out immediately.
    missingId: {
      ImageView imgExpired = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_expired);
      if (imgExpired == null) {
        id = R.id.img_expired;
        break missingId;
      }

      ConstraintLayout layoutZlipExpired = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_zlip_expired);
      if (layoutZlipExpired == null) {
        id = R.id.layout_zlip_expired;
        break missingId;
      }

      // The view found here is not stored directly: it becomes the root passed to the nested
      // binding, and the field keeps that binding object instead.
      View layoutZlipParent = ViewBindings.findChildViewById(rootView, R.id.layout_zlip_parent);
      if (layoutZlipParent == null) {
        id = R.id.layout_zlip_parent;
        break missingId;
      }
      ZlipProfileZlipItemBinding binding_layoutZlipParent = ZlipProfileZlipItemBinding.bind(layoutZlipParent);

      LinearLayout replyViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.reply_view_container);
      if (replyViewContainer == null) {
        id = R.id.reply_view_container;
        break missingId;
      }

      TextView tvExpired = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_expired);
      if (tvExpired == null) {
        id = R.id.tv_expired;
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a layout whose top element has another
      // type fails with ClassCastException even after every child was found.
      return new ZlipProfileReplyAndParentItemBinding((ConstraintLayout) rootView, imgExpired,
          layoutZlipExpired, binding_layoutZlipParent, replyViewContainer, tvExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ZlipProfileReplyAndParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipProfileReplyAndParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching happens only through the explicit addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.zlip_profile_reply_and_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

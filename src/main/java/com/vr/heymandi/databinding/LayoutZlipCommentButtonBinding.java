/*
 * Binds a comment button layout: an image, a comment-count TextView and the ConstraintLayout root,
 * which is exposed both through getRoot and as layoutComment. bind resolves the two children by id
 * and throws a NullPointerException naming the first absent one.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutZlipCommentButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgComment;

  /**
   * Same object as the root, because bind assigns the cast root view here rather than finding a
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutComment;

  @NonNull
  public final TextView tvCommentsCount;

  private LayoutZlipCommentButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgComment, @NonNull ConstraintLayout layoutComment,
      @NonNull TextView tvCommentsCount) {
    this.rootView = rootView;
    this.imgComment = imgComment;
    this.layoutComment = layoutComment;
    this.tvCommentsCount = tvCommentsCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipCommentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZlipCommentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; addView does the attaching, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_zlip_comment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZlipCommentButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_comment;
      ImageView imgComment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      // Does not update id, so a failure at tv_comments_count below is still reported under that
      // id; a root of another type throws ClassCastException here.
      ConstraintLayout layoutComment = (ConstraintLayout) rootView;

      id = R.id.tv_comments_count;
      TextView tvCommentsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      return new LayoutZlipCommentButtonBinding((ConstraintLayout) rootView, imgComment,
          layoutComment, tvCommentsCount);
    }
    // id holds img_comment or tv_comments_count, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

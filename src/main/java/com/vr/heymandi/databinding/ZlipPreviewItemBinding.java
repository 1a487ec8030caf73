/*
 * Binds the views of the zlip_preview_item layout: an avatar, user id and body text, upvote,
 * downvote and comment rows each with an icon and count, and an included more-button layout.
 * inflate creates the layout and passes the root to bind, which looks up the 13 required children
 * in a fixed order and constructs the binding only when all are found. The more-button view is
 * bound through its own binding class during the same pass. On the first missing id, bind throws a
 * NullPointerException carrying that id's resource name, and later ids are not looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ZlipPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgDownvote;

  @NonNull
  public final ImageView imgUpvote;

  @NonNull
  public final ConstraintLayout layoutComment;

  @NonNull
  public final ConstraintLayout layoutDownvote;

  @NonNull
  public final ConstraintLayout layoutUpvote;

  /**
   * Child binding over the included more-button layout rather than a plain view.
   */
  @NonNull
  public final LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvDownvoteCount;

  @NonNull
  public final TextView tvUpvoteCount;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView zlipBody;

  /**
   * Private; bind calls it only after all 13 lookups return non-null views.
   */
  private ZlipPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgComment,
      @NonNull ImageView imgDownvote, @NonNull ImageView imgUpvote,
      @NonNull ConstraintLayout layoutComment, @NonNull ConstraintLayout layoutDownvote,
      @NonNull ConstraintLayout layoutUpvote,
      @NonNull LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot,
      @NonNull TextView tvCommentsCount, @NonNull TextView tvDownvoteCount,
      @NonNull TextView tvUpvoteCount, @NonNull TextView tvUserId, @NonNull TextView zlipBody) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgComment = imgComment;
    this.imgDownvote = imgDownvote;
    this.imgUpvote = imgUpvote;
    this.layoutComment = layoutComment;
    this.layoutDownvote = layoutDownvote;
    this.layoutUpvote = layoutUpvote;
    this.layoutZlipMoreButtonRoot = layoutZlipMoreButtonRoot;
    this.tvCommentsCount = tvCommentsCount;
    this.tvDownvoteCount = tvDownvoteCount;
    this.tvUpvoteCount = tvUpvoteCount;
    this.tvUserId = tvUserId;
    this.zlipBody = zlipBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes get no parent LayoutParams until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.zlip_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipPreviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to the id just tried.
    missingId: {
      id = R.id.img_avatar;
      // findChildViewById searches below the root and gives null when the id is not present.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_comment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_downvote;
      ImageView imgDownvote = ViewBindings.findChildViewById(rootView, id);
      if (imgDownvote == null) {
        break missingId;
      }

      id = R.id.img_upvote;
      ImageView imgUpvote = ViewBindings.findChildViewById(rootView, id);
      if (imgUpvote == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      ConstraintLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_downvote;
      ConstraintLayout layoutDownvote = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownvote == null) {
        break missingId;
      }

      id = R.id.layout_upvote;
      ConstraintLayout layoutUpvote = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpvote == null) {
        break missingId;
      }

      id = R.id.layout_zlip_more_button_root;
      View layoutZlipMoreButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipMoreButtonRoot == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and may throw for a view missing inside the
      // more-button layout.
      LayoutZlipMoreButtonBinding binding_layoutZlipMoreButtonRoot = LayoutZlipMoreButtonBinding.bind(layoutZlipMoreButtonRoot);

      id = R.id.tv_comments_count;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tv_downvote_count;
      TextView tvDownvoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownvoteCount == null) {
        break missingId;
      }

      id = R.id.tv_upvote_count;
      TextView tvUpvoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpvoteCount == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.zlip_body;
      TextView zlipBody = ViewBindings.findChildViewById(rootView, id);
      if (zlipBody == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; this cast runs
      // only after every lookup has passed.
      return new ZlipPreviewItemBinding((ConstraintLayout) rootView, imgAvatar, imgComment,
          imgDownvote, imgUpvote, layoutComment, layoutDownvote, layoutUpvote,
          binding_layoutZlipMoreButtonRoot, tvCommentsCount, tvDownvoteCount, tvUpvoteCount,
          tvUserId, zlipBody);
    }
    // For example, if tv_user_id is missing, the twelve earlier lookups pass, the message names
    // tv_user_id, and zlip_body is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

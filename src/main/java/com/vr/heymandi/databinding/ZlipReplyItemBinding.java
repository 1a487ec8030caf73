/*
 * Binds a single reply card. bind walks sixteen child IDs in a fixed order and casts each hit to
 * its declared widget type; two of them are includes handed to LayoutZlipCommentButtonBinding.bind
 * and LayoutZlipMoreButtonBinding.bind, so their nested bindings are stored instead of the raw
 * views. The vote controls come in matching up and down sets of container, icon, animation and
 * count. The root is a FrameLayout, and this class is itself used as the nested binding inside
 * ZlipProfileRepliesReplyItemBinding, so its failures surface through that caller's bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ZlipReplyItemBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, only
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animDownvote;

  @NonNull
  public final LottieAnimationView animUpvote;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgDownvote;

  @NonNull
  public final ImageView imgUpvote;

  /**
   * Holds the nested binding built from the layout_comment include, not the included view itself.
   */
  @NonNull
  public final LayoutZlipCommentButtonBinding layoutComment;

  @NonNull
  public final ConstraintLayout layoutDownvote;

  @NonNull
  public final ConstraintLayout layoutUpvote;

  /**
   * In ZlipProfileZlipItemBinding the same ID is treated as an include and wrapped in a nested
   * binding; here the view with that ID is used directly as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutZlipItem;

  @NonNull
  public final LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot;

  @NonNull
  public final TextView tvDownvoteCount;

  @NonNull
  public final TextView tvReplyTo;

  @NonNull
  public final TextView tvUpvoteCount;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvZlipPostTime;

  @NonNull
  public final TextView zlipBody;

  private ZlipReplyItemBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animDownvote, @NonNull LottieAnimationView animUpvote,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgDownvote,
      @NonNull ImageView imgUpvote, @NonNull LayoutZlipCommentButtonBinding layoutComment,
      @NonNull ConstraintLayout layoutDownvote, @NonNull ConstraintLayout layoutUpvote,
      @NonNull ConstraintLayout layoutZlipItem,
      @NonNull LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot,
      @NonNull TextView tvDownvoteCount, @NonNull TextView tvReplyTo,
      @NonNull TextView tvUpvoteCount, @NonNull TextView tvUserId,
      @NonNull TextView tvZlipPostTime, @NonNull TextView zlipBody) {
    this.rootView = rootView;
    this.animDownvote = animDownvote;
    this.animUpvote = animUpvote;
    this.imgAvatar = imgAvatar;
    this.imgDownvote = imgDownvote;
    this.imgUpvote = imgUpvote;
    this.layoutComment = layoutComment;
    this.layoutDownvote = layoutDownvote;
    this.layoutUpvote = layoutUpvote;
    this.layoutZlipItem = layoutZlipItem;
    this.layoutZlipMoreButtonRoot = layoutZlipMoreButtonRoot;
    this.tvDownvoteCount = tvDownvoteCount;
    this.tvReplyTo = tvReplyTo;
    this.tvUpvoteCount = tvUpvoteCount;
    this.tvUserId = tvUserId;
    this.tvZlipPostTime = tvZlipPostTime;
    this.zlipBody = zlipBody;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipReplyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each found view is cast immediately, so a view with the right ID but a different class fails
    // with ClassCastException at its lookup instead of being reported as missing; only a null
    // lookup reaches the throw.
    missingId: {
      LottieAnimationView animDownvote = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.anim_downvote);
      if (animDownvote == null) {
        id = R.id.anim_downvote;
        break missingId;
      }

      LottieAnimationView animUpvote = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.anim_upvote);
      if (animUpvote == null) {
        id = R.id.anim_upvote;
        break missingId;
      }

      CircleImageView imgAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.img_avatar);
      if (imgAvatar == null) {
        id = R.id.img_avatar;
        break missingId;
      }

      ImageView imgDownvote = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_downvote);
      if (imgDownvote == null) {
        id = R.id.img_downvote;
        break missingId;
      }

      ImageView imgUpvote = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_upvote);
      if (imgUpvote == null) {
        id = R.id.img_upvote;
        break missingId;
      }

      // layout_comment is located as a plain View and passed to the nested bind; an exception from
      // that bind leaves this method before the remaining ten lookups run.
      View layoutComment = ViewBindings.findChildViewById(rootView, R.id.layout_comment);
      if (layoutComment == null) {
        id = R.id.layout_comment;
        break missingId;
      }
      LayoutZlipCommentButtonBinding binding_layoutComment = LayoutZlipCommentButtonBinding.bind(layoutComment);

      ConstraintLayout layoutDownvote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_downvote);
      if (layoutDownvote == null) {
        id = R.id.layout_downvote;
        break missingId;
      }

      ConstraintLayout layoutUpvote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_upvote);
      if (layoutUpvote == null) {
        id = R.id.layout_upvote;
        break missingId;
      }

      ConstraintLayout layoutZlipItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_zlip_item);
      if (layoutZlipItem == null) {
        id = R.id.layout_zlip_item;
        break missingId;
      }

      // Same pattern as layout_comment: the include's view is only an intermediate, and the stored
      // field is the binding built from it.
      View layoutZlipMoreButtonRoot = ViewBindings.findChildViewById(rootView, R.id.layout_zlip_more_button_root);
      if (layoutZlipMoreButtonRoot == null) {
        id = R.id.layout_zlip_more_button_root;
        break missingId;
      }
      LayoutZlipMoreButtonBinding binding_layoutZlipMoreButtonRoot = LayoutZlipMoreButtonBinding.bind(layoutZlipMoreButtonRoot);

      TextView tvDownvoteCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_downvote_count);
      if (tvDownvoteCount == null) {
        id = R.id.tv_downvote_count;
        break missingId;
      }

      TextView tvReplyTo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_reply_to);
      if (tvReplyTo == null) {
        id = R.id.tv_reply_to;
        break missingId;
      }

      TextView tvUpvoteCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_upvote_count);
      if (tvUpvoteCount == null) {
        id = R.id.tv_upvote_count;
        break missingId;
      }

      TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_id);
      if (tvUserId == null) {
        id = R.id.tv_user_id;
        break missingId;
      }

      TextView tvZlipPostTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zlip_post_time);
      if (tvZlipPostTime == null) {
        id = R.id.tv_zlip_post_time;
        break missingId;
      }

      TextView zlipBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.zlip_body);
      if (zlipBody == null) {
        id = R.id.zlip_body;
        break missingId;
      }

      // All seventeen constructor arguments are positional and several share a type, so reordering
      // them here would swap fields such as tvUpvoteCount and tvDownvoteCount with no compile
      // error.
      return new ZlipReplyItemBinding((FrameLayout) rootView, animDownvote, animUpvote, imgAvatar,
          imgDownvote, imgUpvote, binding_layoutComment, layoutDownvote, layoutUpvote,
          layoutZlipItem, binding_layoutZlipMoreButtonRoot, tvDownvoteCount, tvReplyTo,
          tvUpvoteCount, tvUserId, tvZlipPostTime, zlipBody);
    }
    // getResourceName yields the full package:type/entry form, so when only the last lookup fails
    // the message reads "Missing required view with ID: <package>:id/zlip_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ZlipReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the view joins the parent
    // only through addView, and bind then runs on the detached or attached root alike.
    View root = inflater.inflate(R.layout.zlip_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

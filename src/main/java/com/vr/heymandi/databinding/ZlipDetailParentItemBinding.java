/*
 * Binds a detail-item layout to an object whose 28 public fields hold its child views. One of
 * those fields is a nested binding for an included player layout, and the others are single views
 * typed as the layout declares them. The two inflate overloads create the view tree and hand its
 * root to bind. bind looks up every child by id in a fixed order and either builds the instance or
 * throws an error naming the first missing id. The object keeps no mutable state: each field is
 * final and assigned once in the private constructor.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipDetailParentItemBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout only at the very end, after all
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animDownvote;

  @NonNull
  public final LottieAnimationView animUpvote;

  /**
   * Stored as a plain View because bind never casts it, so callers have only View methods unless
   * they cast it themselves.
   */
  @NonNull
  public final View bkgVoize;

  @NonNull
  public final ConstraintLayout btnRepliesSorting;

  @NonNull
  public final ImageView icDisappear;

  @NonNull
  public final ImageView icExpand;

  @NonNull
  public final ImageView imgDownvote;

  @NonNull
  public final ImageView imgExposure;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgUpvote;

  @NonNull
  public final ConstraintLayout layoutDisappeared;

  @NonNull
  public final ConstraintLayout layoutDownvote;

  @NonNull
  public final LinearLayout layoutPollContainer;

  @NonNull
  public final ConstraintLayout layoutRepliesSectionHeader;

  @NonNull
  public final ConstraintLayout layoutUpvote;

  /**
   * A nested binding over the included player layout. bind builds it from the child with id
   * layout_voize_player, and views inside that layout are reached through it.
   */
  @NonNull
  public final LayoutVoizePlayerBinding layoutVoizePlayer;

  /**
   * A child with its own id, separate from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layoutZlipItem;

  /**
   * Another uncast View, like bkgVoize. bind only requires it to exist.
   */
  @NonNull
  public final View progressBarAnimationAnchor;

  @NonNull
  public final LottieAnimationView progressBarThumbAnimView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvDownvoteCount;

  @NonNull
  public final TextView tvExposureCount;

  @NonNull
  public final TextView tvRepliesSectionName;

  @NonNull
  public final TextView tvSelectedOrderByType;

  @NonNull
  public final TextView tvUpvoteCount;

  @NonNull
  public final TextView tvZlipDisappeared;

  @NonNull
  public final TextView tvZlipRemainingTime;

  @NonNull
  public final TextView zlipBody;

  /**
   * Private, so every instance comes from bind with all 29 arguments already checked for null. The
   * argument order must match the call at the end of bind, because many parameters share a type.
   * Swapping two TextView arguments would compile but wire the wrong views.
   */
  private ZlipDetailParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animDownvote, @NonNull LottieAnimationView animUpvote,
      @NonNull View bkgVoize, @NonNull ConstraintLayout btnRepliesSorting,
      @NonNull ImageView icDisappear, @NonNull ImageView icExpand, @NonNull ImageView imgDownvote,
      @NonNull ImageView imgExposure, @NonNull ImageView imgShare, @NonNull ImageView imgUpvote,
      @NonNull ConstraintLayout layoutDisappeared, @NonNull ConstraintLayout layoutDownvote,
      @NonNull LinearLayout layoutPollContainer,
      @NonNull ConstraintLayout layoutRepliesSectionHeader, @NonNull ConstraintLayout layoutUpvote,
      @NonNull LayoutVoizePlayerBinding layoutVoizePlayer, @NonNull ConstraintLayout layoutZlipItem,
      @NonNull View progressBarAnimationAnchor,
      @NonNull LottieAnimationView progressBarThumbAnimView, @NonNull ProgressBar progressbar,
      @NonNull TextView tvDownvoteCount, @NonNull TextView tvExposureCount,
      @NonNull TextView tvRepliesSectionName, @NonNull TextView tvSelectedOrderByType,
      @NonNull TextView tvUpvoteCount, @NonNull TextView tvZlipDisappeared,
      @NonNull TextView tvZlipRemainingTime, @NonNull TextView zlipBody) {
    this.rootView = rootView;
    this.animDownvote = animDownvote;
    this.animUpvote = animUpvote;
    this.bkgVoize = bkgVoize;
    this.btnRepliesSorting = btnRepliesSorting;
    this.icDisappear = icDisappear;
    this.icExpand = icExpand;
    this.imgDownvote = imgDownvote;
    this.imgExposure = imgExposure;
    this.imgShare = imgShare;
    this.imgUpvote = imgUpvote;
    this.layoutDisappeared = layoutDisappeared;
    this.layoutDownvote = layoutDownvote;
    this.layoutPollContainer = layoutPollContainer;
    this.layoutRepliesSectionHeader = layoutRepliesSectionHeader;
    this.layoutUpvote = layoutUpvote;
    this.layoutVoizePlayer = layoutVoizePlayer;
    this.layoutZlipItem = layoutZlipItem;
    this.progressBarAnimationAnchor = progressBarAnimationAnchor;
    this.progressBarThumbAnimView = progressBarThumbAnimView;
    this.progressbar = progressbar;
    this.tvDownvoteCount = tvDownvoteCount;
    this.tvExposureCount = tvExposureCount;
    this.tvRepliesSectionName = tvRepliesSectionName;
    this.tvSelectedOrderByType = tvSelectedOrderByType;
    this.tvUpvoteCount = tvUpvoteCount;
    this.tvZlipDisappeared = tvZlipDisappeared;
    this.tvZlipRemainingTime = tvZlipRemainingTime;
    this.zlipBody = zlipBody;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipDetailParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipDetailParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root, which bind needs. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.zlip_detail_parent_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipDetailParentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All lookups share this labeled block. Any null breaks straight to the throw after it, with
    // id set to the view just searched for.
    missingId: {
      id = R.id.anim_downvote;
      // A view with this id that is not a LottieAnimationView fails this cast with
      // ClassCastException, which bypasses the missing-view message.
      LottieAnimationView animDownvote = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animDownvote == null) {
        break missingId;
      }

      id = R.id.anim_upvote;
      LottieAnimationView animUpvote = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animUpvote == null) {
        break missingId;
      }

      id = R.id.bkg_voize;
      // Left uncast, so only its absence can make bind fail here, never its type.
      View bkgVoize = ViewBindings.findChildViewById(rootView, id);
      if (bkgVoize == null) {
        break missingId;
      }

      id = R.id.btn_replies_sorting;
      ConstraintLayout btnRepliesSorting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRepliesSorting == null) {
        break missingId;
      }

      id = R.id.ic_disappear;
      ImageView icDisappear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icDisappear == null) {
        break missingId;
      }

      id = R.id.ic_expand;
      ImageView icExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = R.id.img_downvote;
      ImageView imgDownvote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDownvote == null) {
        break missingId;
      }

      id = R.id.img_exposure;
      ImageView imgExposure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgExposure == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_upvote;
      ImageView imgUpvote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgUpvote == null) {
        break missingId;
      }

      id = R.id.layout_disappeared;
      ConstraintLayout layoutDisappeared = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDisappeared == null) {
        break missingId;
      }

      id = R.id.layout_downvote;
      ConstraintLayout layoutDownvote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDownvote == null) {
        break missingId;
      }

      id = R.id.layout_poll_container;
      LinearLayout layoutPollContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPollContainer == null) {
        break missingId;
      }

      id = R.id.layout_replies_section_header;
      ConstraintLayout layoutRepliesSectionHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRepliesSectionHeader == null) {
        break missingId;
      }

      id = R.id.layout_upvote;
      ConstraintLayout layoutUpvote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpvote == null) {
        break missingId;
      }

      id = R.id.layout_voize_player;
      // Found first as a plain View and checked for null before the nested bind gets it.
      View layoutVoizePlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoizePlayer == null) {
        break missingId;
      }
      // The nested bind runs right here, before the later ids are checked, so anything it throws
      // comes ahead of a missing view further down.
      LayoutVoizePlayerBinding binding_layoutVoizePlayer = LayoutVoizePlayerBinding.bind(layoutVoizePlayer);

      id = R.id.layout_zlip_item;
      ConstraintLayout layoutZlipItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipItem == null) {
        break missingId;
      }

      id = R.id.progress_bar_animation_anchor;
      // Left uncast for the same reason as bkgVoize, so any view type with this id is accepted.
      View progressBarAnimationAnchor = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAnimationAnchor == null) {
        break missingId;
      }

      id = R.id.progress_bar_thumb_anim_view;
      LottieAnimationView progressBarThumbAnimView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progressBarThumbAnimView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // A ProgressBar cast here means a different widget under the progressbar id fails before the
      // remaining text views are checked.
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_downvote_count;
      TextView tvDownvoteCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownvoteCount == null) {
        break missingId;
      }

      id = R.id.tv_exposure_count;
      TextView tvExposureCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExposureCount == null) {
        break missingId;
      }

      id = R.id.tv_replies_section_name;
      TextView tvRepliesSectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepliesSectionName == null) {
        break missingId;
      }

      id = R.id.tv_selected_order_by_type;
      TextView tvSelectedOrderByType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOrderByType == null) {
        break missingId;
      }

      id = R.id.tv_upvote_count;
      TextView tvUpvoteCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpvoteCount == null) {
        break missingId;
      }

      id = R.id.tv_zlip_disappeared;
      TextView tvZlipDisappeared = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipDisappeared == null) {
        break missingId;
      }

      id = R.id.tv_zlip_remaining_time;
      TextView tvZlipRemainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipRemainingTime == null) {
        break missingId;
      }

      id = R.id.zlip_body;
      // This is the last lookup. Reaching the return means all 28 children were found, because
      // each earlier null would already have left the block.
      TextView zlipBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zlipBody == null) {
        break missingId;
      }

      // Because the root cast happens here and not first, a root that is not a ConstraintLayout
      // produces ClassCastException only when every child lookup has passed.
      return new ZlipDetailParentItemBinding((ConstraintLayout) rootView, animDownvote, animUpvote,
          bkgVoize, btnRepliesSorting, icDisappear, icExpand, imgDownvote, imgExposure, imgShare,
          imgUpvote, layoutDisappeared, layoutDownvote, layoutPollContainer,
          layoutRepliesSectionHeader, layoutUpvote, binding_layoutVoizePlayer, layoutZlipItem,
          progressBarAnimationAnchor, progressBarThumbAnimView, progressbar, tvDownvoteCount,
          tvExposureCount, tvRepliesSectionName, tvSelectedOrderByType, tvUpvoteCount,
          tvZlipDisappeared, tvZlipRemainingTime, zlipBody);
    }
    // id holds the first failed lookup in bind's fixed order. For example, if img_share and
    // zlip_body are both absent, the message names img_share, because zlip_body is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the full resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

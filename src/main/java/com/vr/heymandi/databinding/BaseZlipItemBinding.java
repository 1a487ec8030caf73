/*
 * Holds typed references to the views of the base_zlip_item layout, so callers reach each view
 * without repeated lookups. An instance comes only from bind. Callers either pass bind a view tree
 * that already exists, or call inflate, which inflates the layout and then binds it. bind looks up
 * each required child by id and passes included sub-layouts to their own binding classes. If any
 * child is absent it throws, so a returned instance never holds a null looked-up view. The
 * references are fixed at construction and point into the same tree that getRoot returns.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the single place where the full set of views is checked
 * before an instance exists.
 */
public final class BaseZlipItemBinding {
  /**
   * The same object as layoutZlipItem. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bkgVoize;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final ImageView icDisappear;

  @NonNull
  public final ImageView icPlayPause;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgExposure;

  @NonNull
  public final ImageView imgShare;

  /**
   * This field holds a nested binding for an included layout, not a plain view. The include's own
   * children are reached through that binding's fields.
   */
  @NonNull
  public final LayoutZlipCommentButtonBinding layoutComment;

  @NonNull
  public final ConstraintLayout layoutDisappeared;

  @NonNull
  public final LayoutZlipDownvoteBinding layoutDownvote;

  @NonNull
  public final LinearLayout layoutPollContainer;

  @NonNull
  public final LayoutZlipUpvoteBinding layoutUpvote;

  @NonNull
  public final ConstraintLayout layoutVoizePlayer;

  /**
   * This view is not found by id. bind assigns the root view itself here, so this field is
   * identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutZlipItem;

  @NonNull
  public final LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot;

  @NonNull
  public final View progressBarAnimationAnchor;

  @NonNull
  public final LottieAnimationView progressBarThumbAnimView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvExposureCount;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVoizeDuration;

  @NonNull
  public final TextView tvZlipDisappeared;

  @NonNull
  public final TextView tvZlipPostTime;

  @NonNull
  public final TextView tvZlipRemainingTime;

  @NonNull
  public final PlaybackWaveformView viewPlaybackWaveform;

  @NonNull
  public final TextView zlipBody;

  /**
   * Only stores references and does no checking of its own. Every null check has already happened
   * in bind before this runs.
   */
  private BaseZlipItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bkgVoize,
      @NonNull FrameLayout btnPlayPause, @NonNull ImageView icDisappear,
      @NonNull ImageView icPlayPause, @NonNull CircleImageView imgAvatar,
      @NonNull ImageView imgExposure, @NonNull ImageView imgShare,
      @NonNull LayoutZlipCommentButtonBinding layoutComment,
      @NonNull ConstraintLayout layoutDisappeared,
      @NonNull LayoutZlipDownvoteBinding layoutDownvote,
      @NonNull LinearLayout layoutPollContainer, @NonNull LayoutZlipUpvoteBinding layoutUpvote,
      @NonNull ConstraintLayout layoutVoizePlayer, @NonNull ConstraintLayout layoutZlipItem,
      @NonNull LayoutZlipMoreButtonBinding layoutZlipMoreButtonRoot,
      @NonNull View progressBarAnimationAnchor,
      @NonNull LottieAnimationView progressBarThumbAnimView, @NonNull ProgressBar progressbar,
      @NonNull TextView tvExposureCount, @NonNull TextView tvUserId,
      @NonNull TextView tvVoizeDuration, @NonNull TextView tvZlipDisappeared,
      @NonNull TextView tvZlipPostTime, @NonNull TextView tvZlipRemainingTime,
      @NonNull PlaybackWaveformView viewPlaybackWaveform, @NonNull TextView zlipBody) {
    this.rootView = rootView;
    this.bkgVoize = bkgVoize;
    this.btnPlayPause = btnPlayPause;
    this.icDisappear = icDisappear;
    this.icPlayPause = icPlayPause;
    this.imgAvatar = imgAvatar;
    this.imgExposure = imgExposure;
    this.imgShare = imgShare;
    this.layoutComment = layoutComment;
    this.layoutDisappeared = layoutDisappeared;
    this.layoutDownvote = layoutDownvote;
    this.layoutPollContainer = layoutPollContainer;
    this.layoutUpvote = layoutUpvote;
    this.layoutVoizePlayer = layoutVoizePlayer;
    this.layoutZlipItem = layoutZlipItem;
    this.layoutZlipMoreButtonRoot = layoutZlipMoreButtonRoot;
    this.progressBarAnimationAnchor = progressBarAnimationAnchor;
    this.progressBarThumbAnimView = progressBarThumbAnimView;
    this.progressbar = progressbar;
    this.tvExposureCount = tvExposureCount;
    this.tvUserId = tvUserId;
    this.tvVoizeDuration = tvVoizeDuration;
    this.tvZlipDisappeared = tvZlipDisappeared;
    this.tvZlipPostTime = tvZlipPostTime;
    this.tvZlipRemainingTime = tvZlipRemainingTime;
    this.viewPlaybackWaveform = viewPlaybackWaveform;
    this.zlipBody = zlipBody;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseZlipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the layout
    // root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseZlipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, is used only to create
    // layout params of the right type for the root. Attaching, if wanted, is done by addView
    // below.
    View root = inflater.inflate(R.layout.base_zlip_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseZlipItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and left alone when a lookup fails. After the labeled
    // block it therefore names the first view that was not found.
    int id;
    // A failed lookup breaks out of this block instead of returning. That skips the constructor
    // and falls through to the exception at the end.
    missingId: {
      id = R.id.bkg_voize;
      // findChildViewById searches the descendants of rootView, not rootView itself. This field is
      // typed as a plain View, so no cast is needed.
      View bkgVoize = ViewBindings.findChildViewById(rootView, id);
      if (bkgVoize == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      // Each cast assumes the layout declares exactly this widget type. A different type fails
      // with ClassCastException, not with the missing-view exception.
      FrameLayout btnPlayPause = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.ic_disappear;
      ImageView icDisappear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icDisappear == null) {
        break missingId;
      }

      id = R.id.ic_play_pause;
      ImageView icPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icPlayPause == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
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

      id = R.id.layout_comment;
      // An included layout is first found as a plain view by its include id. The usual null check
      // applies to that view before it is wrapped.
      View layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }
      // The nested bind runs at once, before the lookups that follow. It therefore runs even if a
      // later view in this method turns out to be missing.
      LayoutZlipCommentButtonBinding binding_layoutComment = LayoutZlipCommentButtonBinding.bind(layoutComment);

      id = R.id.layout_disappeared;
      ConstraintLayout layoutDisappeared = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDisappeared == null) {
        break missingId;
      }

      id = R.id.layout_downvote;
      View layoutDownvote = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownvote == null) {
        break missingId;
      }
      LayoutZlipDownvoteBinding binding_layoutDownvote = LayoutZlipDownvoteBinding.bind(layoutDownvote);

      id = R.id.layout_poll_container;
      LinearLayout layoutPollContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPollContainer == null) {
        break missingId;
      }

      id = R.id.layout_upvote;
      View layoutUpvote = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpvote == null) {
        break missingId;
      }
      LayoutZlipUpvoteBinding binding_layoutUpvote = LayoutZlipUpvoteBinding.bind(layoutUpvote);

      id = R.id.layout_voize_player;
      ConstraintLayout layoutVoizePlayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVoizePlayer == null) {
        break missingId;
      }

      // The root is itself the item container, so it is cast rather than searched for. No id is
      // set at this step, so it can never lead to the missing-view message.
      ConstraintLayout layoutZlipItem = (ConstraintLayout) rootView;

      id = R.id.layout_zlip_more_button_root;
      View layoutZlipMoreButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipMoreButtonRoot == null) {
        break missingId;
      }
      LayoutZlipMoreButtonBinding binding_layoutZlipMoreButtonRoot = LayoutZlipMoreButtonBinding.bind(layoutZlipMoreButtonRoot);

      id = R.id.progress_bar_animation_anchor;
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
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_exposure_count;
      TextView tvExposureCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExposureCount == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_voize_duration;
      TextView tvVoizeDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoizeDuration == null) {
        break missingId;
      }

      id = R.id.tv_zlip_disappeared;
      TextView tvZlipDisappeared = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipDisappeared == null) {
        break missingId;
      }

      id = R.id.tv_zlip_post_time;
      TextView tvZlipPostTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipPostTime == null) {
        break missingId;
      }

      id = R.id.tv_zlip_remaining_time;
      TextView tvZlipRemainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipRemainingTime == null) {
        break missingId;
      }

      id = R.id.view_playback_waveform;
      PlaybackWaveformView viewPlaybackWaveform = (PlaybackWaveformView) ViewBindings.findChildViewById(rootView, id);
      if (viewPlaybackWaveform == null) {
        break missingId;
      }

      id = R.id.zlip_body;
      TextView zlipBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zlipBody == null) {
        break missingId;
      }

      // Reached only when all 25 id lookups succeeded. rootView fills two slots: the private root
      // and layoutZlipItem.
      return new BaseZlipItemBinding((ConstraintLayout) rootView, bkgVoize, btnPlayPause,
          icDisappear, icPlayPause, imgAvatar, imgExposure, imgShare, binding_layoutComment,
          layoutDisappeared, binding_layoutDownvote, layoutPollContainer, binding_layoutUpvote,
          layoutVoizePlayer, layoutZlipItem, binding_layoutZlipMoreButtonRoot,
          progressBarAnimationAnchor, progressBarThumbAnimView, progressbar, tvExposureCount,
          tvUserId, tvVoizeDuration, tvZlipDisappeared, tvZlipPostTime, tvZlipRemainingTime,
          viewPlaybackWaveform, zlipBody);
    }
    // getResourceName turns the numeric id into its readable resource name. Lookup order decides
    // which name appears: if both img_share and zlip_body are absent, the message names img_share,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so bind declares no checked exception. It never
    // returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

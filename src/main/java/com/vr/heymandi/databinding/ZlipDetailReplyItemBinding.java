/*
 * Wraps an inflated zlip_detail_reply_item layout and keeps direct references to its views, so
 * callers need no findViewById of their own. Each inflate overload inflates the layout and hands
 * the root to bind. bind looks up each required view by id and builds nested bindings for the two
 * included layouts. It then either returns one filled instance or throws naming the first id it
 * could not find. Fields are final and point at views inside the inflated hierarchy.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and every public field is set
 * once there.
 */
public final class ZlipDetailReplyItemBinding {
  /**
   * Same object as layoutItemRoot; kept privately and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLevel2MoreReply;

  @NonNull
  public final Button btnLevel3MoreReply;

  @NonNull
  public final FrameLayout btnMoreCurrentLevel2ReplyRoot;

  @NonNull
  public final FrameLayout btnMoreCurrentLevel3ReplyRoot;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutItemRoot;

  @NonNull
  public final ConstraintLayout layoutLevel2MoreReply;

  @NonNull
  public final ConstraintLayout layoutLevel3MoreReply;

  /**
   * Holds a binding object rather than a view: bind wraps the included reply item layout in
   * ZlipReplyItemBinding, and the shimmer layout below in LayoutZlipShimmerItemBinding.
   */
  @NonNull
  public final ZlipReplyItemBinding layoutZlipReplyItem;

  @NonNull
  public final LayoutZlipShimmerItemBinding layoutZlipShimmerItem;

  @NonNull
  public final View level2MoreReplyIndicator;

  @NonNull
  public final ProgressBar level2MoreReplyLoading;

  @NonNull
  public final View level3MoreReplyLevel2Indicator;

  @NonNull
  public final View level3MoreReplyLevel3Indicator;

  @NonNull
  public final ProgressBar level3MoreReplyLoading;

  @NonNull
  public final View viewLevel2Indicator;

  @NonNull
  public final View viewLevel3Indicator;

  /**
   * Only stores references that bind has already resolved and null-checked.
   */
  private ZlipDetailReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLevel2MoreReply, @NonNull Button btnLevel3MoreReply,
      @NonNull FrameLayout btnMoreCurrentLevel2ReplyRoot,
      @NonNull FrameLayout btnMoreCurrentLevel3ReplyRoot,
      @NonNull ConstraintLayout layoutItemRoot,
      @NonNull ConstraintLayout layoutLevel2MoreReply,
      @NonNull ConstraintLayout layoutLevel3MoreReply,
      @NonNull ZlipReplyItemBinding layoutZlipReplyItem,
      @NonNull LayoutZlipShimmerItemBinding layoutZlipShimmerItem,
      @NonNull View level2MoreReplyIndicator, @NonNull ProgressBar level2MoreReplyLoading,
      @NonNull View level3MoreReplyLevel2Indicator, @NonNull View level3MoreReplyLevel3Indicator,
      @NonNull ProgressBar level3MoreReplyLoading, @NonNull View viewLevel2Indicator,
      @NonNull View viewLevel3Indicator) {
    this.rootView = rootView;
    this.btnLevel2MoreReply = btnLevel2MoreReply;
    this.btnLevel3MoreReply = btnLevel3MoreReply;
    this.btnMoreCurrentLevel2ReplyRoot = btnMoreCurrentLevel2ReplyRoot;
    this.btnMoreCurrentLevel3ReplyRoot = btnMoreCurrentLevel3ReplyRoot;
    this.layoutItemRoot = layoutItemRoot;
    this.layoutLevel2MoreReply = layoutLevel2MoreReply;
    this.layoutLevel3MoreReply = layoutLevel3MoreReply;
    this.layoutZlipReplyItem = layoutZlipReplyItem;
    this.layoutZlipShimmerItem = layoutZlipShimmerItem;
    this.level2MoreReplyIndicator = level2MoreReplyIndicator;
    this.level2MoreReplyLoading = level2MoreReplyLoading;
    this.level3MoreReplyLevel2Indicator = level3MoreReplyLevel2Indicator;
    this.level3MoreReplyLevel3Indicator = level3MoreReplyLevel3Indicator;
    this.level3MoreReplyLoading = level3MoreReplyLoading;
    this.viewLevel2Indicator = viewLevel2Indicator;
    this.viewLevel3Indicator = viewLevel3Indicator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipDetailReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipDetailReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, and false so it does not
    // attach, which keeps the returned view the layout's own root rather than the parent that bind
    // would otherwise receive.
    View root = inflater.inflate(R.layout.zlip_detail_reply_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipDetailReplyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the absent view's id;
    // lookups run in the order written, and only the first missing id is reported.
    missingId: {
      id = R.id.btn_level_2_more_reply;
      // The cast assumes the view under this id is a Button; a view of another class under the
      // same id throws ClassCastException instead of the missing-view exception.
      Button btnLevel2MoreReply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLevel2MoreReply == null) {
        break missingId;
      }

      id = R.id.btn_level_3_more_reply;
      Button btnLevel3MoreReply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLevel3MoreReply == null) {
        break missingId;
      }

      id = R.id.btn_more_current_level_2_reply_root;
      FrameLayout btnMoreCurrentLevel2ReplyRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreCurrentLevel2ReplyRoot == null) {
        break missingId;
      }

      id = R.id.btn_more_current_level_3_reply_root;
      FrameLayout btnMoreCurrentLevel3ReplyRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreCurrentLevel3ReplyRoot == null) {
        break missingId;
      }

      // The root itself is taken by cast, not by id lookup, so it can never be missing; a root
      // that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout layoutItemRoot = (ConstraintLayout) rootView;

      id = R.id.layout_level_2_more_reply;
      ConstraintLayout layoutLevel2MoreReply = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel2MoreReply == null) {
        break missingId;
      }

      id = R.id.layout_level_3_more_reply;
      ConstraintLayout layoutLevel3MoreReply = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel3MoreReply == null) {
        break missingId;
      }

      id = R.id.layout_zlip_reply_item;
      View layoutZlipReplyItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipReplyItem == null) {
        break missingId;
      }
      // Runs only after the null check, so the included layout's bind never receives null.
      ZlipReplyItemBinding binding_layoutZlipReplyItem = ZlipReplyItemBinding.bind(layoutZlipReplyItem);

      id = R.id.layout_zlip_shimmer_item;
      View layoutZlipShimmerItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipShimmerItem == null) {
        break missingId;
      }
      LayoutZlipShimmerItemBinding binding_layoutZlipShimmerItem = LayoutZlipShimmerItemBinding.bind(layoutZlipShimmerItem);

      id = R.id.level_2_more_reply_indicator;
      View level2MoreReplyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (level2MoreReplyIndicator == null) {
        break missingId;
      }

      id = R.id.level_2_more_reply_loading;
      ProgressBar level2MoreReplyLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (level2MoreReplyLoading == null) {
        break missingId;
      }

      id = R.id.level_3_more_reply_level_2_indicator;
      View level3MoreReplyLevel2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (level3MoreReplyLevel2Indicator == null) {
        break missingId;
      }

      id = R.id.level_3_more_reply_level_3_indicator;
      View level3MoreReplyLevel3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (level3MoreReplyLevel3Indicator == null) {
        break missingId;
      }

      id = R.id.level_3_more_reply_loading;
      ProgressBar level3MoreReplyLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (level3MoreReplyLoading == null) {
        break missingId;
      }

      id = R.id.view_level_2_indicator;
      View viewLevel2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel2Indicator == null) {
        break missingId;
      }

      id = R.id.view_level_3_indicator;
      View viewLevel3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel3Indicator == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is passed twice, as rootView and
      // as layoutItemRoot.
      return new ZlipDetailReplyItemBinding((ConstraintLayout) rootView, btnLevel2MoreReply,
          btnLevel3MoreReply, btnMoreCurrentLevel2ReplyRoot, btnMoreCurrentLevel3ReplyRoot,
          layoutItemRoot, layoutLevel2MoreReply, layoutLevel3MoreReply,
          binding_layoutZlipReplyItem, binding_layoutZlipShimmerItem, level2MoreReplyIndicator,
          level2MoreReplyLoading, level3MoreReplyLevel2Indicator, level3MoreReplyLevel3Indicator,
          level3MoreReplyLoading, viewLevel2Indicator, viewLevel3Indicator);
    }
    // Reached only through a break; getResourceName turns the int id into its full name, for
    // example com.vr.heymandi:id/btn_level_3_more_reply when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a layout lacking any required view always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated layout_fair_swap_progress resource and hands out its required child views as
 * typed final fields. Both inflate overloads build the view tree with a LayoutInflater and pass
 * its root to bind. bind looks up each child by ID in a fixed order, then either throws, naming
 * the first ID it cannot find, or passes every view to the private constructor. The root
 * ConstraintLayout is stored twice: once privately for getRoot and once as the public bottom-sheet
 * root field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

/**
 * Instances come only from bind, so a caller that holds one can use every field without a null
 * check.
 */
public final class LayoutFairSwapProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnlockFairswap;

  /**
   * Not found by ID: bind fills it by casting the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout fairSwapProgressBottomSheetRoot;

  @NonNull
  public final LinearLayoutCompat imageLayout;

  @NonNull
  public final ImageView imgExchange;

  @NonNull
  public final ImageView imgLeftIcon;

  @NonNull
  public final ImageView imgRightIcon;

  @NonNull
  public final FrameLayout layoutUnlockFairswapRoot;

  @NonNull
  public final TextView percentEnd;

  @NonNull
  public final TextView percentStart;

  @NonNull
  public final ConstraintLayout progressBarLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final ProgressBar unlockFairswapLoading;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after every lookup
   * has returned a view.
   */
  private LayoutFairSwapProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnlockFairswap, @NonNull ConstraintLayout fairSwapProgressBottomSheetRoot,
      @NonNull LinearLayoutCompat imageLayout, @NonNull ImageView imgExchange,
      @NonNull ImageView imgLeftIcon, @NonNull ImageView imgRightIcon,
      @NonNull FrameLayout layoutUnlockFairswapRoot, @NonNull TextView percentEnd,
      @NonNull TextView percentStart, @NonNull ConstraintLayout progressBarLayout,
      @NonNull ProgressBar progressbar, @NonNull TextView tvIntro,
      @NonNull ProgressBar unlockFairswapLoading) {
    this.rootView = rootView;
    this.btnUnlockFairswap = btnUnlockFairswap;
    this.fairSwapProgressBottomSheetRoot = fairSwapProgressBottomSheetRoot;
    this.imageLayout = imageLayout;
    this.imgExchange = imgExchange;
    this.imgLeftIcon = imgLeftIcon;
    this.imgRightIcon = imgRightIcon;
    this.layoutUnlockFairswapRoot = layoutUnlockFairswapRoot;
    this.percentEnd = percentEnd;
    this.percentStart = percentStart;
    this.progressBarLayout = progressBarLayout;
    this.progressbar = progressbar;
    this.tvIntro = tvIntro;
    this.unlockFairswapLoading = unlockFairswapLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static LayoutFairSwapProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters that fit that container;
   * attachToParent set to true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static LayoutFairSwapProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because the inflater would otherwise
    // return parent instead of the new root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.layout_fair_swap_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view is reported as a NullPointerException naming its resource, while a root that is
   * not a ConstraintLayout, or a child of the wrong class, fails with a ClassCastException on the
   * cast or assignment.
   */
  @NonNull
  public static LayoutFairSwapProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it still holds the ID that failed; for
    // example, if btn_unlock_fairswap is found but image_layout is not, the block exits with id
    // equal to R.id.image_layout.
    missingId: {
      id = R.id.btn_unlock_fairswap;
      Button btnUnlockFairswap = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockFairswap == null) {
        break missingId;
      }

      // The root itself needs no lookup or null check, so this line sits between lookups without
      // changing id.
      ConstraintLayout fairSwapProgressBottomSheetRoot = (ConstraintLayout) rootView;

      id = R.id.image_layout;
      LinearLayoutCompat imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.img_exchange;
      ImageView imgExchange = ViewBindings.findChildViewById(rootView, id);
      if (imgExchange == null) {
        break missingId;
      }

      id = R.id.img_left_icon;
      ImageView imgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftIcon == null) {
        break missingId;
      }

      id = R.id.img_right_icon;
      ImageView imgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRightIcon == null) {
        break missingId;
      }

      id = R.id.layout_unlock_fairswap_root;
      FrameLayout layoutUnlockFairswapRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlockFairswapRoot == null) {
        break missingId;
      }

      id = R.id.percent_end;
      TextView percentEnd = ViewBindings.findChildViewById(rootView, id);
      if (percentEnd == null) {
        break missingId;
      }

      id = R.id.percent_start;
      TextView percentStart = ViewBindings.findChildViewById(rootView, id);
      if (percentStart == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      ConstraintLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.unlock_fairswap_loading;
      ProgressBar unlockFairswapLoading = ViewBindings.findChildViewById(rootView, id);
      if (unlockFairswapLoading == null) {
        break missingId;
      }

      // The same rootView fills both the private root field and fairSwapProgressBottomSheetRoot.
      return new LayoutFairSwapProgressBinding((ConstraintLayout) rootView, btnUnlockFairswap,
          fairSwapProgressBottomSheetRoot, imageLayout, imgExchange, imgLeftIcon, imgRightIcon,
          layoutUnlockFairswapRoot, percentEnd, percentStart, progressBarLayout, progressbar, tvIntro,
          unlockFairswapLoading);
    }
    // getResourceName turns the number into package:type/entry form, so the image_layout example
    // above gives a message ending in id/image_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

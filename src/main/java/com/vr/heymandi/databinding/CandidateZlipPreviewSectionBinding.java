/*
 * Gives typed access to the six required child views of the candidate_zlip_preview_section layout.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each child by id
 * in a fixed order and constructs the instance only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id it could not find. Callers place getRoot() in
 * the screen and then work with the final fields, which never change after construction.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class CandidateZlipPreviewSectionBinding {
  /**
   * Top of the inflated tree, under which every other field was found; it is private and reachable
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnViewMore;

  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final FrameLayout layoutZlipNotificationCount;

  @NonNull
  public final TextView tvZlipNotificationCount;

  @NonNull
  public final ViewPager2 zlipPreviewViewPager;

  @NonNull
  public final TextView zlipTitle;

  private CandidateZlipPreviewSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnViewMore, @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull FrameLayout layoutZlipNotificationCount, @NonNull TextView tvZlipNotificationCount,
      @NonNull ViewPager2 zlipPreviewViewPager, @NonNull TextView zlipTitle) {
    this.rootView = rootView;
    this.btnViewMore = btnViewMore;
    this.dotsIndicator = dotsIndicator;
    this.layoutZlipNotificationCount = layoutZlipNotificationCount;
    this.tvZlipNotificationCount = tvZlipNotificationCount;
    this.zlipPreviewViewPager = zlipPreviewViewPager;
    this.zlipTitle = zlipTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateZlipPreviewSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes are not turned into layout params
    // until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateZlipPreviewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent; parent
    // only supplies layout params, and bind gets the view it expects.
    View root = inflater.inflate(R.layout.candidate_zlip_preview_section, parent, false);
    // Attaching requires a non-null parent; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateZlipPreviewSectionBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. For
    // example, if btn_view_more is found but dots_indicator is not, id ends as R.id.dots_indicator
    // and the error names that resource. Views checked later are never reported in that case.
    missingId: {
      id = R.id.btn_view_more;
      TextView btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.layout_zlip_notification_count;
      FrameLayout layoutZlipNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipNotificationCount == null) {
        break missingId;
      }

      id = R.id.tv_zlip_notification_count;
      TextView tvZlipNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZlipNotificationCount == null) {
        break missingId;
      }

      id = R.id.zlip_preview_view_pager;
      ViewPager2 zlipPreviewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (zlipPreviewViewPager == null) {
        break missingId;
      }

      id = R.id.zlip_title;
      TextView zlipTitle = ViewBindings.findChildViewById(rootView, id);
      if (zlipTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CandidateZlipPreviewSectionBinding((ConstraintLayout) rootView, btnViewMore,
          dotsIndicator, layoutZlipNotificationCount, tvZlipNotificationCount,
          zlipPreviewViewPager, zlipTitle);
    }
    // This line is reached only through a break, so id is always assigned. getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

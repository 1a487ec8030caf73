/*
 * Binds the views of the fragment_zlip_profile layout to typed final fields, so callers reach them
 * without repeated lookups. A caller gets an instance either from inflate, which inflates the
 * layout and hands its root to bind, or by calling bind on a view that is already inflated. bind
 * looks up all twenty-one child views by id in a fixed order. Only when every lookup succeeds does
 * it call the private constructor, so a returned binding never holds a null field. The first id
 * that is not found ends the search with a NullPointerException naming that id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is final and set once by the private constructor, and only bind
 * calls that constructor.
 */
public final class FragmentZlipProfileBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind itself, not one of the
   * children found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView btnUsernameEdit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView icTimeSpent;

  @NonNull
  public final ImageView icViewCount;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutProfileDetails;

  @NonNull
  public final FrameLayout layoutTabRoot;

  @NonNull
  public final ConstraintLayout layoutTimeSpent;

  @NonNull
  public final ConstraintLayout layoutViewCount;

  @NonNull
  public final SwipeRefreshLayout layoutZlipSwipeRefresh;

  @NonNull
  public final TextView performanceTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTimeSpentUnit;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvViewsCountUnit;

  @NonNull
  public final TextView tvZlipCount;

  @NonNull
  public final TextView tvZlipCountUnit;

  @NonNull
  public final TabLayout zlipProfileTabLayout;

  @NonNull
  public final ViewPager2 zlipProfileViewpager;

  /**
   * Private so that a binding can only come from bind, which passes views it has already checked
   * for null, in the same order it looked them up.
   */
  private FragmentZlipProfileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnFollow, @NonNull ImageView btnUsernameEdit,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView icTimeSpent,
      @NonNull ImageView icViewCount, @NonNull CircleImageView imgAvatar,
      @NonNull ConstraintLayout layoutProfileDetails, @NonNull FrameLayout layoutTabRoot,
      @NonNull ConstraintLayout layoutTimeSpent, @NonNull ConstraintLayout layoutViewCount,
      @NonNull SwipeRefreshLayout layoutZlipSwipeRefresh, @NonNull TextView performanceTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvTimeSpentUnit, @NonNull TextView tvUsername,
      @NonNull TextView tvViewsCountUnit, @NonNull TextView tvZlipCount,
      @NonNull TextView tvZlipCountUnit, @NonNull TabLayout zlipProfileTabLayout,
      @NonNull ViewPager2 zlipProfileViewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnFollow = btnFollow;
    this.btnUsernameEdit = btnUsernameEdit;
    this.collapsingToolbar = collapsingToolbar;
    this.icTimeSpent = icTimeSpent;
    this.icViewCount = icViewCount;
    this.imgAvatar = imgAvatar;
    this.layoutProfileDetails = layoutProfileDetails;
    this.layoutTabRoot = layoutTabRoot;
    this.layoutTimeSpent = layoutTimeSpent;
    this.layoutViewCount = layoutViewCount;
    this.layoutZlipSwipeRefresh = layoutZlipSwipeRefresh;
    this.performanceTitle = performanceTitle;
    this.toolbar = toolbar;
    this.tvTimeSpentUnit = tvTimeSpentUnit;
    this.tvUsername = tvUsername;
    this.tvViewsCountUnit = tvViewsCountUnit;
    this.tvZlipCount = tvZlipCount;
    this.tvZlipCountUnit = tvZlipCountUnit;
    this.zlipProfileTabLayout = zlipProfileTabLayout;
    this.zlipProfileViewpager = zlipProfileViewpager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to build layout params from and
    // nothing is attached, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent build layout params from the root's
    // layout_ attributes, while inflate still returns the inflated root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_zlip_profile, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, the root has already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentZlipProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labelled block: each break leaves it with id still holding the lookup that failed, skips the
    // return and falls through to the throw below.
    missingId: {
      // findChildViewById searches only below rootView, so rootView's own id never matches; if
      // rootView is not a ViewGroup every lookup returns null and bind stops here, naming appbar.
      id = R.id.appbar;
      // The generic result is cast to AppBarLayout on assignment, so a view with this id but of
      // another type throws ClassCastException here instead of yielding null.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Example: if the layout lacks btn_follow, appbar is found first, id becomes
      // R.id.btn_follow, this check breaks, and the message ends with that resource's name, such
      // as package:id/btn_follow.
      id = R.id.btn_follow;
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_username_edit;
      ImageView btnUsernameEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnUsernameEdit == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.ic_time_spent;
      ImageView icTimeSpent = ViewBindings.findChildViewById(rootView, id);
      if (icTimeSpent == null) {
        break missingId;
      }

      id = R.id.ic_view_count;
      ImageView icViewCount = ViewBindings.findChildViewById(rootView, id);
      if (icViewCount == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The view with this id must be a CircleImageView or a subclass; a plain ImageView would
      // fail the assignment cast.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_profile_details;
      ConstraintLayout layoutProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileDetails == null) {
        break missingId;
      }

      id = R.id.layout_tab_root;
      FrameLayout layoutTabRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabRoot == null) {
        break missingId;
      }

      id = R.id.layout_time_spent;
      ConstraintLayout layoutTimeSpent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSpent == null) {
        break missingId;
      }

      id = R.id.layout_view_count;
      ConstraintLayout layoutViewCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewCount == null) {
        break missingId;
      }

      id = R.id.layout_zlip_swipe_refresh;
      SwipeRefreshLayout layoutZlipSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.performance_title;
      TextView performanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceTitle == null) {
        break missingId;
      }

      // This is the AppCompat Toolbar type, so the layout must use that widget for this id; the
      // framework android.widget.Toolbar would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_time_spent_unit;
      TextView tvTimeSpentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSpentUnit == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_views_count_unit;
      TextView tvViewsCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvViewsCountUnit == null) {
        break missingId;
      }

      id = R.id.tv_zlip_count;
      TextView tvZlipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZlipCount == null) {
        break missingId;
      }

      id = R.id.tv_zlip_count_unit;
      TextView tvZlipCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvZlipCountUnit == null) {
        break missingId;
      }

      id = R.id.zlip_profile_tab_layout;
      TabLayout zlipProfileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (zlipProfileTabLayout == null) {
        break missingId;
      }

      id = R.id.zlip_profile_viewpager;
      ViewPager2 zlipProfileViewpager = ViewBindings.findChildViewById(rootView, id);
      if (zlipProfileViewpager == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast requires the layout's root
      // element to be a FrameLayout; any other root type throws ClassCastException here.
      return new FragmentZlipProfileBinding((FrameLayout) rootView, appbar, btnFollow,
          btnUsernameEdit, collapsingToolbar, icTimeSpent, icViewCount, imgAvatar,
          layoutProfileDetails, layoutTabRoot, layoutTimeSpent, layoutViewCount,
          layoutZlipSwipeRefresh, performanceTitle, toolbar, tvTimeSpentUnit, tvUsername,
          tvViewsCountUnit, tvZlipCount, tvZlipCountUnit, zlipProfileTabLayout,
          zlipProfileViewpager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks a required view is caught when it is bound, not when
    // the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_main layout in an object whose final fields hold direct references to its
 * child views, so callers look each view up once instead of searching by id. Either inflate
 * overload creates the view tree and hands its root to bind, which finds every required child in a
 * fixed order and builds the instance through the private constructor. bind can also be called on
 * a tree that was inflated elsewhere. A missing child aborts construction with a
 * NullPointerException naming its resource id, so any instance that exists has every field set.
 * The root must be a CoordinatorLayout, and it is kept both as rootView and as mainRoot.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  /**
   * Returned by getRoot; this is the same object that bind also stores in the public mainRoot
   * field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final Guideline bottomViewGuideline;

  @NonNull
  public final ImageView btnClearTag;

  @NonNull
  public final FrameLayout fabCenter;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView icFabCenter;

  @NonNull
  public final ImageView imgHashtag;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final CoordinatorLayout mainRoot;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView searchedTag;

  @NonNull
  public final RelativeLayout searchedTagLayout;

  /**
   * Holds a nested binding built from the included view, not the view itself; bind performs the
   * conversion.
   */
  @NonNull
  public final ToolbarConversationDialogSelectedBinding toolbarConversationDialogSelected;

  /**
   * Kept as a plain View because bind does no cast for this id, so any view type is accepted here.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout waitingNetworkLayout;

  @NonNull
  public final ProgressBar waitingNetworkProgress;

  @NonNull
  public final TextView waitingNetworkText;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * it only stores references and does no lookups of its own.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull Guideline bottomViewGuideline,
      @NonNull ImageView btnClearTag, @NonNull FrameLayout fabCenter,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView icFabCenter,
      @NonNull ImageView imgHashtag, @NonNull ImageView mainLogo, @NonNull CoordinatorLayout mainRoot,
      @NonNull Toolbar mainToolbar, @NonNull TextView searchedTag,
      @NonNull RelativeLayout searchedTagLayout,
      @NonNull ToolbarConversationDialogSelectedBinding toolbarConversationDialogSelected,
      @NonNull View toolbarDivider, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout waitingNetworkLayout, @NonNull ProgressBar waitingNetworkProgress,
      @NonNull TextView waitingNetworkText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomViewGuideline = bottomViewGuideline;
    this.btnClearTag = btnClearTag;
    this.fabCenter = fabCenter;
    this.fragmentContainerView = fragmentContainerView;
    this.icFabCenter = icFabCenter;
    this.imgHashtag = imgHashtag;
    this.mainLogo = mainLogo;
    this.mainRoot = mainRoot;
    this.mainToolbar = mainToolbar;
    this.searchedTag = searchedTag;
    this.searchedTagLayout = searchedTagLayout;
    this.toolbarConversationDialogSelected = toolbarConversationDialogSelected;
    this.toolbarDivider = toolbarDivider;
    this.viewPager = viewPager;
    this.waitingNetworkLayout = waitingNetworkLayout;
    this.waitingNetworkProgress = waitingNetworkProgress;
    this.waitingNetworkText = waitingNetworkText;
  }

  /**
   * Returns the top-level view of the layout, the same object that was passed to bind.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes have no parent to resolve against, and the
   * tree is left detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params for the root; the inflater
   * itself never attaches the view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the explicit addView below, which keeps layout-param
    // resolution separate from adding the view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById and casts it to its declared
   * type. A view that has the right id but a different type fails with ClassCastException rather
   * than taking the null path. Because the lookups run in a fixed order, when several views are
   * absent only the first one in that order is named in the error.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return; control falls
    // through to the error path with id still holding the id that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottom_view_guideline;
      Guideline bottomViewGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGuideline == null) {
        break missingId;
      }

      id = R.id.btn_clear_tag;
      ImageView btnClearTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClearTag == null) {
        break missingId;
      }

      id = R.id.fab_center;
      FrameLayout fabCenter = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fabCenter == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ic_fab_center;
      ImageView icFabCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icFabCenter == null) {
        break missingId;
      }

      id = R.id.img_hashtag;
      ImageView imgHashtag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHashtag == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      // mainRoot is the root itself rather than a looked-up child, so it needs no null check; this
      // cast throws ClassCastException when rootView is not a CoordinatorLayout.
      CoordinatorLayout mainRoot = (CoordinatorLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.searched_tag;
      TextView searchedTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchedTag == null) {
        break missingId;
      }

      id = R.id.searched_tag_layout;
      RelativeLayout searchedTagLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchedTagLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_conversation_dialog_selected;
      // Looked up as a plain View and converted to its own binding just below, so no widget cast
      // is applied here.
      View toolbarConversationDialogSelected = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConversationDialogSelected == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null; any
      // exception it throws propagates out of this bind unchanged.
      ToolbarConversationDialogSelectedBinding binding_toolbarConversationDialogSelected = ToolbarConversationDialogSelectedBinding.bind(toolbarConversationDialogSelected);

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.waiting_network_layout;
      RelativeLayout waitingNetworkLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkLayout == null) {
        break missingId;
      }

      id = R.id.waiting_network_progress;
      ProgressBar waitingNetworkProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkProgress == null) {
        break missingId;
      }

      id = R.id.waiting_network_text;
      TextView waitingNetworkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingNetworkText == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast again for the private root
      // field, which is the same object as mainRoot.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appbar, bottomNavigationView,
          bottomViewGuideline, btnClearTag, fabCenter, fragmentContainerView, icFabCenter,
          imgHashtag, mainLogo, mainRoot, mainToolbar, searchedTag, searchedTagLayout,
          binding_toolbarConversationDialogSelected, toolbarDivider, viewPager,
          waitingNetworkLayout, waitingNetworkProgress, waitingNetworkText);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message
    // points at a layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

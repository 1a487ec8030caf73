/*
 * Binds the fair swap photo selection screen layout, whose LinearLayout root holds a toolbar area,
 * a UCropView crop view with its surrounding container, a RecyclerView of thumbnails and an
 * uploading overlay with a progress bar. bind looks up eleven children in a fixed order, treats
 * the root itself as the twelfth view, and constructs the binding only when every lookup succeeds;
 * otherwise it throws naming the first id it missed. The inflate overloads are thin wrappers that
 * build the view tree and pass its root to bind, so an instance always holds non-null references
 * drawn from one tree. Callers holding an already inflated view of this layout can use bind alone.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vr.heymandi.R;
import com.yalantis.ucrop.view.UCropView;

import androidx.viewbinding.ViewBindings;

public final class LayoutFairSwapPhotoSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View bkgUploading;

  @NonNull
  public final RelativeLayout layout;

  /**
   * The same object as rootView, since the layout root carries this id; bind casts rather than
   * searches for it.
   */
  @NonNull
  public final LinearLayout layoutFairSwapPhotoSelectionRoot;

  @NonNull
  public final ProgressBar progressBarUploading;

  @NonNull
  public final FrameLayout rootUploading;

  /**
   * Typed as the UCropView from the image cropping library, so the lookup succeeds only if the
   * layout places that class under selected_image_crop_view.
   */
  @NonNull
  public final UCropView selectedImageCropView;

  @NonNull
  public final LinearLayout selectedImageRoot;

  @NonNull
  public final RecyclerView thumbnailRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarClickArea;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so instances come only from bind, after all twelve references are known to be
   * non-null.
   */
  private LayoutFairSwapPhotoSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull View bkgUploading,
      @NonNull RelativeLayout layout, @NonNull LinearLayout layoutFairSwapPhotoSelectionRoot,
      @NonNull ProgressBar progressBarUploading, @NonNull FrameLayout rootUploading,
      @NonNull UCropView selectedImageCropView, @NonNull LinearLayout selectedImageRoot,
      @NonNull RecyclerView thumbnailRecyclerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarClickArea, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bkgUploading = bkgUploading;
    this.layout = layout;
    this.layoutFairSwapPhotoSelectionRoot = layoutFairSwapPhotoSelectionRoot;
    this.progressBarUploading = progressBarUploading;
    this.rootUploading = rootUploading;
    this.selectedImageCropView = selectedImageCropView;
    this.selectedImageRoot = selectedImageRoot;
    this.thumbnailRecyclerView = thumbnailRecyclerView;
    this.toolbar = toolbar;
    this.toolbarClickArea = toolbarClickArea;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairSwapPhotoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairSwapPhotoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed so the root gets layout params of the right
    // type, and attaching is done by hand so both paths reach bind with the same root.
    View root = inflater.inflate(R.layout.layout_fair_swap_photo_selection, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairSwapPhotoSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every null lookup breaks out with id still set to that view's id, so later lookups are
    // skipped; for example, missing both progress_bar_uploading and toolbar_title reports only
    // progress_bar_uploading.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bkg_uploading;
      View bkgUploading = ViewBindings.findChildViewById(rootView, id);
      if (bkgUploading == null) {
        break missingId;
      }

      // The id is named layout, and the field keeps that name.
      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining ids are searched.
      LinearLayout layoutFairSwapPhotoSelectionRoot = (LinearLayout) rootView;

      id = R.id.progress_bar_uploading;
      ProgressBar progressBarUploading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUploading == null) {
        break missingId;
      }

      id = R.id.root_uploading;
      FrameLayout rootUploading = ViewBindings.findChildViewById(rootView, id);
      if (rootUploading == null) {
        break missingId;
      }

      id = R.id.selected_image_crop_view;
      UCropView selectedImageCropView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageCropView == null) {
        break missingId;
      }

      id = R.id.selected_image_root;
      LinearLayout selectedImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageRoot == null) {
        break missingId;
      }

      id = R.id.thumbnail_recycler_view;
      RecyclerView thumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_click_area;
      LinearLayout toolbarClickArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClickArea == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast again to match getRoot's
      // LinearLayout return type.
      return new LayoutFairSwapPhotoSelectionBinding((LinearLayout) rootView, appbarLayout,
          bkgUploading, layout, layoutFairSwapPhotoSelectionRoot, progressBarUploading, rootUploading,
          selectedImageCropView, selectedImageRoot, thumbnailRecyclerView, toolbar, toolbarClickArea,
          toolbarTitle);
    }
    // getResourceName maps the last id tried, the one that came back null, to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

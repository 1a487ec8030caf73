/*
 * Binds the views of the fragment_nft_collections layout, whose root is a ConstraintLayout, to
 * typed fields. The inflate overloads inflate the layout and pass its root to bind. bind resolves
 * six required children by id in declaration order. It either builds the instance or throws,
 * naming the first id it could not find.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNftCollectionsBinding {
  /**
   * Held privately and returned by getRoot. bind casts it to ConstraintLayout, so a layout with
   * another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ProgressBar nftCollectionLoading;

  @NonNull
  public final RecyclerView nftCollectionRecyclerview;

  @NonNull
  public final Toolbar nftCollectionToolbar;

  @NonNull
  public final TextView nftNoWhitelistReminder;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Private; only bind calls it, after each lookup has returned non-null.
   */
  private FragmentNftCollectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ProgressBar nftCollectionLoading,
      @NonNull RecyclerView nftCollectionRecyclerview, @NonNull Toolbar nftCollectionToolbar,
      @NonNull TextView nftNoWhitelistReminder, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.nftCollectionLoading = nftCollectionLoading;
    this.nftCollectionRecyclerview = nftCollectionRecyclerview;
    this.nftCollectionToolbar = nftCollectionToolbar;
    this.nftNoWhitelistReminder = nftNoWhitelistReminder;
    this.toolbarDivider = toolbarDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNftCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNftCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching happens below, which keeps the value handed to bind
    // the layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_nft_collections, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNftCollectionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.nft_collection_loading;
      ProgressBar nftCollectionLoading = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionLoading == null) {
        break missingId;
      }

      id = R.id.nft_collection_recyclerview;
      RecyclerView nftCollectionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionRecyclerview == null) {
        break missingId;
      }

      id = R.id.nft_collection_toolbar;
      Toolbar nftCollectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionToolbar == null) {
        break missingId;
      }

      id = R.id.nft_no_whitelist_reminder;
      TextView nftNoWhitelistReminder = ViewBindings.findChildViewById(rootView, id);
      if (nftNoWhitelistReminder == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentNftCollectionsBinding((ConstraintLayout) rootView, appbar,
          nftCollectionLoading, nftCollectionRecyclerview, nftCollectionToolbar,
          nftNoWhitelistReminder, toolbarDivider);
    }
    // For example, if appbar exists but nft_collection_loading does not, id still holds
    // R.id.nft_collection_loading here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the NFT collection list item layout, which has a thumbnail image and two text labels
 * inside a ConstraintLayout, in a typed binding. The inflate overloads create the views and hand
 * the root to bind. bind looks up the item name, project name and thumbnail by ID, in that order.
 * Any missing view stops binding with a NullPointerException that names it. Otherwise the private
 * constructor stores all the references.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class NftCollectionsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nftCollectionItemName;

  @NonNull
  public final TextView nftCollectionProjectName;

  @NonNull
  public final ImageView nftCollectionThumbnail;

  private NftCollectionsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nftCollectionItemName, @NonNull TextView nftCollectionProjectName,
      @NonNull ImageView nftCollectionThumbnail) {
    this.rootView = rootView;
    this.nftCollectionItemName = nftCollectionItemName;
    this.nftCollectionProjectName = nftCollectionProjectName;
    this.nftCollectionThumbnail = nftCollectionThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftCollectionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the item root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftCollectionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attach is false. Adding to the parent
    // happens next, only when asked, and so needs a non-null parent.
    View root = inflater.inflate(R.layout.nft_collections_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftCollectionsListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups stop at the first null. If only nft_collection_thumbnail is missing, both text
    // views are found first, and id is left on the thumbnail ID for the error.
    missingId: {
      id = R.id.nft_collection_item_name;
      TextView nftCollectionItemName = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionItemName == null) {
        break missingId;
      }

      id = R.id.nft_collection_project_name;
      TextView nftCollectionProjectName = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionProjectName == null) {
        break missingId;
      }

      id = R.id.nft_collection_thumbnail;
      ImageView nftCollectionThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionThumbnail == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new NftCollectionsListItemBinding((ConstraintLayout) rootView, nftCollectionItemName,
          nftCollectionProjectName, nftCollectionThumbnail);
    }
    // The numeric id is turned into a readable resource name before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

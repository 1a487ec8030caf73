/*
 * Binds the NFT attribute list item layout, which has three text views under a ConstraintLayout
 * root. inflate builds the tree from the layout and passes it to bind. bind fetches each text view
 * by ID in field order and constructs the binding only when all three are present. Otherwise it
 * throws an exception naming the first ID it could not find. Callers set content through the
 * public fields after binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class NftAttributeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nftPropertiesAttrName;

  @NonNull
  public final TextView nftPropertiesAttrPercentage;

  @NonNull
  public final TextView nftPropertiesAttrValue;

  private NftAttributeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nftPropertiesAttrName, @NonNull TextView nftPropertiesAttrPercentage,
      @NonNull TextView nftPropertiesAttrValue) {
    this.rootView = rootView;
    this.nftPropertiesAttrName = nftPropertiesAttrName;
    this.nftPropertiesAttrPercentage = nftPropertiesAttrPercentage;
    this.nftPropertiesAttrValue = nftPropertiesAttrValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftAttributeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root is not attached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftAttributeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that bind always receives the item's own
    // root. A true attachToParent then adds it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.nft_attribute_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftAttributeListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets every lookup share one failure path. For example, if
    // nft_properties_attr_percentage is missing, the name view resolves, the block exits with id
    // on the percentage ID, and the value view is never searched.
    missingId: {
      id = R.id.nft_properties_attr_name;
      TextView nftPropertiesAttrName = ViewBindings.findChildViewById(rootView, id);
      if (nftPropertiesAttrName == null) {
        break missingId;
      }

      id = R.id.nft_properties_attr_percentage;
      TextView nftPropertiesAttrPercentage = ViewBindings.findChildViewById(rootView, id);
      if (nftPropertiesAttrPercentage == null) {
        break missingId;
      }

      id = R.id.nft_properties_attr_value;
      TextView nftPropertiesAttrValue = ViewBindings.findChildViewById(rootView, id);
      if (nftPropertiesAttrValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new NftAttributeListItemBinding((ConstraintLayout) rootView, nftPropertiesAttrName,
          nftPropertiesAttrPercentage, nftPropertiesAttrValue);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

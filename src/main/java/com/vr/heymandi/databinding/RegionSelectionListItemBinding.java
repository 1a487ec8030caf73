/*
 * Binds the region_selection_list_item layout, a RelativeLayout row holding three text views for a
 * dial code, flag and region name. bind resolves the three ids in order and throws a
 * NullPointerException naming the first absent one. The inflate overloads build the row and then
 * delegate to bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file region_selection_list_item.xml.
 */
public final class RegionSelectionListItemBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView dialCode;
  @NonNull public final TextView regionFlag;
  @NonNull public final TextView regionName;

  private RegionSelectionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialCode, @NonNull TextView regionFlag, @NonNull TextView regionName) {
    this.rootView = rootView;
    this.dialCode = dialCode;
    this.regionFlag = regionFlag;
    this.regionName = regionName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionSelectionListItemBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // dial_code is searched first and region_name last. So if both dial_code and region_name are
    // absent, the break happens at once and the message names dial_code.
    missingId: {
      id = R.id.dial_code;
      TextView dialCode = (TextView) ViewBindings.findChildViewById(view, id);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.region_flag;
      TextView regionFlag = (TextView) ViewBindings.findChildViewById(view, id);
      if (regionFlag == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = (TextView) ViewBindings.findChildViewById(view, id);
      if (regionName == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new RegionSelectionListItemBinding((RelativeLayout) view, dialCode, regionFlag,
          regionName);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegionSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this row's root. Attaching happens below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.region_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

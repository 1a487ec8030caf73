/*
 * Binds the views of the bottom_sheet_nft_details layout to typed final fields. The inflate
 * methods inflate the layout and call bind, which searches sixteen ids under the root in a fixed
 * order. bind also takes the root itself as the coordinator. Construction happens only when every
 * lookup succeeds; otherwise bind throws with the name of the first missing id, so a returned
 * binding has no null fields.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so every instance comes from bind. The root and
 * bottomSheetCoordinator refer to one CoordinatorLayout.
 */
public final class BottomSheetNftDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView attributesRecyclerView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final CircleImageView imgNftAvatar;

  @NonNull
  public final TextView nftItemContractAddressTextView;

  @NonNull
  public final TextView nftItemContractAddressTitle;

  @NonNull
  public final TextView nftItemDetails;

  @NonNull
  public final TextView nftItemName;

  @NonNull
  public final TextView nftProjectDescription;

  @NonNull
  public final TextView nftProjectDescriptionSeeMore;

  @NonNull
  public final TextView nftProjectName;

  @NonNull
  public final TextView nftPropertiesTitle;

  @NonNull
  public final ImageView removeStroke;

  @NonNull
  public final FrameLayout standardBottomSheet;

  private BottomSheetNftDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView attributesRecyclerView,
      @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull ImageView btnCloseDialog,
      @NonNull View divider1, @NonNull View divider2, @NonNull CircleImageView imgNftAvatar,
      @NonNull TextView nftItemContractAddressTextView,
      @NonNull TextView nftItemContractAddressTitle, @NonNull TextView nftItemDetails,
      @NonNull TextView nftItemName, @NonNull TextView nftProjectDescription,
      @NonNull TextView nftProjectDescriptionSeeMore, @NonNull TextView nftProjectName,
      @NonNull TextView nftPropertiesTitle, @NonNull ImageView removeStroke,
      @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.attributesRecyclerView = attributesRecyclerView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnCloseDialog = btnCloseDialog;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.imgNftAvatar = imgNftAvatar;
    this.nftItemContractAddressTextView = nftItemContractAddressTextView;
    this.nftItemContractAddressTitle = nftItemContractAddressTitle;
    this.nftItemDetails = nftItemDetails;
    this.nftItemName = nftItemName;
    this.nftProjectDescription = nftProjectDescription;
    this.nftProjectDescriptionSeeMore = nftProjectDescriptionSeeMore;
    this.nftProjectName = nftProjectName;
    this.nftPropertiesTitle = nftPropertiesTitle;
    this.removeStroke = removeStroke;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view given to bind, so it is the same object as bottomSheetCoordinator.
    return rootView;
  }

  @NonNull
  public static BottomSheetNftDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNftDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_nft_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNftDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step sets id before searching, so a break leaves id naming the view that was not
    // found. When several are missing, the earliest in this sequence is reported.
    missingId: {
      // This lookup runs before the root is cast. A layout missing attributes_recycler_view is
      // therefore reported as a missing view even if its root is not a CoordinatorLayout.
      id = R.id.attributes_recycler_view;
      RecyclerView attributesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (attributesRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_container;
      ConstraintLayout bottomSheetContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      // The cast comes after two lookups. A root of the wrong type with both of those views
      // present fails here with ClassCastException, not with the missing-view message.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_close_dialog;
      ImageView btnCloseDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.divider_1;
      // The dividers are kept as plain View with no cast, so any view class under these ids is
      // accepted.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.img_nft_avatar;
      // The cast needs this id to hold a CircleImageView from the circleimageview library; a plain
      // ImageView would throw ClassCastException.
      CircleImageView imgNftAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNftAvatar == null) {
        break missingId;
      }

      id = R.id.nft_item_contract_address_text_view;
      TextView nftItemContractAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftItemContractAddressTextView == null) {
        break missingId;
      }

      id = R.id.nft_item_contract_address_title;
      TextView nftItemContractAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftItemContractAddressTitle == null) {
        break missingId;
      }

      id = R.id.nft_item_details;
      TextView nftItemDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftItemDetails == null) {
        break missingId;
      }

      id = R.id.nft_item_name;
      TextView nftItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftItemName == null) {
        break missingId;
      }

      id = R.id.nft_project_description;
      TextView nftProjectDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftProjectDescription == null) {
        break missingId;
      }

      id = R.id.nft_project_description_see_more;
      TextView nftProjectDescriptionSeeMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftProjectDescriptionSeeMore == null) {
        break missingId;
      }

      id = R.id.nft_project_name;
      TextView nftProjectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftProjectName == null) {
        break missingId;
      }

      id = R.id.nft_properties_title;
      TextView nftPropertiesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftPropertiesTitle == null) {
        break missingId;
      }

      id = R.id.remove_stroke;
      ImageView removeStroke = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeStroke == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      // In this layout the sheet must be a FrameLayout for the cast to succeed.
      FrameLayout standardBottomSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null values.
      return new BottomSheetNftDetailsBinding((CoordinatorLayout) rootView, attributesRecyclerView,
          bottomSheetContainer, bottomSheetCoordinator, btnCloseDialog, divider1, divider2,
          imgNftAvatar, nftItemContractAddressTextView, nftItemContractAddressTitle, nftItemDetails,
          nftItemName, nftProjectDescription, nftProjectDescriptionSeeMore, nftProjectName,
          nftPropertiesTitle, removeStroke, standardBottomSheet);
    }
    // For example, if nft_item_name is absent, id is still R.id.nft_item_name, and the message
    // ends with its package:id/nft_item_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller never holds a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

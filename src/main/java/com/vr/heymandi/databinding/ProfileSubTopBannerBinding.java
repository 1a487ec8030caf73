/*
 * Keeps typed references to the views of a banner that has an action button, two text views, two
 * images and an inner ConstraintLayout. inflate creates the banner from its layout and passes the
 * root to bind. bind looks up the six children in order, and the private constructor stores them
 * only after every lookup succeeded. getRoot returns the outer LinearLayout.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileSubTopBannerBinding {
  /**
   * Top view of the banner. bind casts the view it receives to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIapSubAction;

  @NonNull
  public final TextView iapNotice;

  @NonNull
  public final TextView iapUnlockFeature;

  @NonNull
  public final ImageView limitedOfferBadge;

  /**
   * This inner ConstraintLayout is looked up by id like the other children, so it is a separate
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout profileSubTopBannerConstraintLayout;

  @NonNull
  public final ImageView subLogo;

  /**
   * Private, so instances come only from bind once all six views were found.
   */
  private ProfileSubTopBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIapSubAction, @NonNull TextView iapNotice,
      @NonNull TextView iapUnlockFeature, @NonNull ImageView limitedOfferBadge,
      @NonNull ConstraintLayout profileSubTopBannerConstraintLayout, @NonNull ImageView subLogo) {
    this.rootView = rootView;
    this.btnIapSubAction = btnIapSubAction;
    this.iapNotice = iapNotice;
    this.iapUnlockFeature = iapUnlockFeature;
    this.limitedOfferBadge = limitedOfferBadge;
    this.profileSubTopBannerConstraintLayout = profileSubTopBannerConstraintLayout;
    this.subLogo = subLogo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done manually below and needs a
    // non-null parent when it is requested.
    View root = inflater.inflate(R.layout.profile_sub_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubTopBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup writes id first, so a break leaves id naming the view that was missing. Example:
    // if the first five are found and sub_logo is not, id equals R.id.sub_logo when the block
    // exits.
    missingId: {
      id = R.id.btn_iap_sub_action;
      // findChildViewById searches under rootView for the id. The cast throws ClassCastException
      // if a view with that id is not a Button.
      Button btnIapSubAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnIapSubAction == null) {
        break missingId;
      }

      id = R.id.iap_notice;
      TextView iapNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapNotice == null) {
        break missingId;
      }

      id = R.id.iap_unlock_feature;
      TextView iapUnlockFeature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapUnlockFeature == null) {
        break missingId;
      }

      id = R.id.limited_offer_badge;
      ImageView limitedOfferBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferBadge == null) {
        break missingId;
      }

      id = R.id.profile_sub_top_banner_constraint_layout;
      ConstraintLayout profileSubTopBannerConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileSubTopBannerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.sub_logo;
      ImageView subLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subLogo == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null.
      return new ProfileSubTopBannerBinding((LinearLayout) rootView, btnIapSubAction, iapNotice,
          iapUnlockFeature, limitedOfferBadge, profileSubTopBannerConstraintLayout, subLogo);
    }
    // Converts the numeric id to its resource name, so the exception names the view in
    // package:type/entry form rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class SubscriptionBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIapSubAction;

  @NonNull
  public final TextView iapNotice;

  @NonNull
  public final TextView iapUnlockFeature;

  /**
   * A second ConstraintLayout found by id below the root. It is a different view from rootView
   * even though both have the same class.
   */
  @NonNull
  public final ConstraintLayout subBannerBkg;

  @NonNull
  public final ImageView subLogo;

  private SubscriptionBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIapSubAction, @NonNull TextView iapNotice,
      @NonNull TextView iapUnlockFeature, @NonNull ConstraintLayout subBannerBkg,
      @NonNull ImageView subLogo) {
    this.rootView = rootView;
    this.btnIapSubAction = btnIapSubAction;
    this.iapNotice = iapNotice;
    this.iapUnlockFeature = iapUnlockFeature;
    this.subBannerBkg = subBannerBkg;
    this.subLogo = subLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to create layout params for it; whether the banner is
    // actually added depends on attachToParent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.subscription_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBannerItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The lookup order is button, notice, unlock feature, background, then logo. When several
      // views are missing, the error names the earliest one in this order; for example, losing
      // both iap_notice and sub_logo reports iap_notice.
      id = R.id.btn_iap_sub_action;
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

      id = R.id.sub_banner_bkg;
      // The view found by this id is cast to ConstraintLayout, so giving that id to a different
      // container class breaks binding with a class cast error.
      ConstraintLayout subBannerBkg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subBannerBkg == null) {
        break missingId;
      }

      id = R.id.sub_logo;
      ImageView subLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subLogo == null) {
        break missingId;
      }

      // The root is cast here, so this binding only works on a view whose top element is a
      // ConstraintLayout.
      return new SubscriptionBannerItemBinding((ConstraintLayout) rootView, btnIapSubAction,
          iapNotice, iapUnlockFeature, subBannerBkg, subLogo);
    }
    // id still holds the value from the failed lookup, because every later assignment was skipped
    // by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated native ad list item and exposes its views as typed final fields: a
 * FrameLayout root holding a Google Mobile Ads NativeAdView with title, body, advertiser, icon,
 * badge and call-to-action views. The inflate methods create the layout and pass it to bind. bind
 * resolves each view by ID and throws, naming the first one that is absent, so a built instance
 * has no null views.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class CandidateNativeAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final RelativeLayout candidateItemNativeAdContainer;

  /**
   * Filled by bind with the root view itself, so it is the same FrameLayout that getRoot returns,
   * not a nested container.
   */
  @NonNull
  public final FrameLayout candidateItemNativeAdRoot;

  /**
   * Found by ID under the root. The other ad views are also searched from the root, so bind does
   * not check that they sit inside this NativeAdView.
   */
  @NonNull
  public final NativeAdView candidateItemNativeAdView;

  @NonNull
  public final CardView layoutNativeAdIconRoot;

  @NonNull
  public final TextView nativeAdAdmobAdvertiser;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final RelativeLayout nativeAdCallToActionLayout;

  @NonNull
  public final TextView nativeAdCallToActionText;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null.
   */
  private CandidateNativeAdItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBadge,
      @NonNull RelativeLayout candidateItemNativeAdContainer,
      @NonNull FrameLayout candidateItemNativeAdRoot, @NonNull NativeAdView candidateItemNativeAdView,
      @NonNull CardView layoutNativeAdIconRoot, @NonNull TextView nativeAdAdmobAdvertiser,
      @NonNull TextView nativeAdBody, @NonNull RelativeLayout nativeAdCallToActionLayout,
      @NonNull TextView nativeAdCallToActionText, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.candidateItemNativeAdContainer = candidateItemNativeAdContainer;
    this.candidateItemNativeAdRoot = candidateItemNativeAdRoot;
    this.candidateItemNativeAdView = candidateItemNativeAdView;
    this.layoutNativeAdIconRoot = layoutNativeAdIconRoot;
    this.nativeAdAdmobAdvertiser = nativeAdAdmobAdvertiser;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToActionLayout = nativeAdCallToActionLayout;
    this.nativeAdCallToActionText = nativeAdCallToActionText;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateNativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so the item view itself is
    // returned and bound even when attaching. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.candidate_native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each ad view under rootView by ID in a fixed order and casts it to its field type. A
   * wrong type throws ClassCastException, while the first absent ID ends the labeled block and
   * leads to a NullPointerException naming it. rootView must be a FrameLayout.
   */
  @NonNull
  public static CandidateNativeAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_badge;
      ImageView adBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.candidate_item_native_ad_container;
      RelativeLayout candidateItemNativeAdContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemNativeAdContainer == null) {
        break missingId;
      }

      // The root is taken directly, since findChildViewById looks only at descendants of rootView.
      // This cast throws ClassCastException if the item's root is not a FrameLayout.
      FrameLayout candidateItemNativeAdRoot = (FrameLayout) rootView;

      id = R.id.candidate_item_native_ad_view;
      NativeAdView candidateItemNativeAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemNativeAdView == null) {
        break missingId;
      }

      id = R.id.layout_native_ad_icon_root;
      CardView layoutNativeAdIconRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAdIconRoot == null) {
        break missingId;
      }

      id = R.id.native_ad_admob_advertiser;
      TextView nativeAdAdmobAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdAdmobAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      TextView nativeAdBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_layout;
      RelativeLayout nativeAdCallToActionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToActionLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_text;
      TextView nativeAdCallToActionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToActionText == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      ImageView nativeAdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. rootView is passed twice, once as the root
      // and once as candidateItemNativeAdRoot, and the arguments must stay in constructor order
      // because several share a type.
      return new CandidateNativeAdItemBinding((FrameLayout) rootView, adBadge,
          candidateItemNativeAdContainer, candidateItemNativeAdRoot, candidateItemNativeAdView,
          layoutNativeAdIconRoot, nativeAdAdmobAdvertiser, nativeAdBody, nativeAdCallToActionLayout,
          nativeAdCallToActionText, nativeAdIcon, nativeAdTitle);
    }
    // For example, if native_ad_body is absent, id still holds R.id.native_ad_body at the break,
    // and the message ends in id/native_ad_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

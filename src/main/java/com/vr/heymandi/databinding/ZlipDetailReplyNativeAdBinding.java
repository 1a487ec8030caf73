/*
 * Binds the zlip_detail_reply_native_ad layout, whose root is a NativeAdView, to typed fields for
 * its badge, avatar, icon card, text views and inner ConstraintLayout. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves nine child views by id in a fixed
 * order and then reuses the root itself as zlipItemNativeAdView. Either every field is filled or
 * bind throws naming the first missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipDetailReplyNativeAdBinding {
  /**
   * Same instance as zlipItemNativeAdView; getRoot exposes it typed as NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final CardView layoutNativeAdIconRoot;

  @NonNull
  public final ConstraintLayout layoutZlipItem;

  @NonNull
  public final TextView nativeAdCallToActionText;

  @NonNull
  public final TextView tvAdAdvertiser;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvReplyTo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Not a child lookup: bind assigns the cast root here, so this field is non-null whenever the
   * binding exists.
   */
  @NonNull
  public final NativeAdView zlipItemNativeAdView;

  private ZlipDetailReplyNativeAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adBadge,
      @NonNull ImageView imgAvatar, @NonNull CardView layoutNativeAdIconRoot,
      @NonNull ConstraintLayout layoutZlipItem, @NonNull TextView nativeAdCallToActionText,
      @NonNull TextView tvAdAdvertiser, @NonNull TextView tvBody, @NonNull TextView tvReplyTo,
      @NonNull TextView tvTitle, @NonNull NativeAdView zlipItemNativeAdView) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.imgAvatar = imgAvatar;
    this.layoutNativeAdIconRoot = layoutNativeAdIconRoot;
    this.layoutZlipItem = layoutZlipItem;
    this.nativeAdCallToActionText = nativeAdCallToActionText;
    this.tvAdAdvertiser = tvAdAdvertiser;
    this.tvBody = tvBody;
    this.tvReplyTo = tvReplyTo;
    this.tvTitle = tvTitle;
    this.zlipItemNativeAdView = zlipItemNativeAdView;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipDetailReplyNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipDetailReplyNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind casts to
    // NativeAdView; parent only supplies layout params.
    View root = inflater.inflate(R.layout.zlip_detail_reply_native_ad, parent, false);
    // A null parent with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipDetailReplyNativeAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides the reported id: if both tv_body and tv_title are missing, the message
    // names tv_body.
    missingId: {
      id = R.id.ad_badge;
      ImageView adBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_native_ad_icon_root;
      // The icon container must be a CardView; a different view class under this id fails the cast
      // instead of taking the missing-id path.
      CardView layoutNativeAdIconRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAdIconRoot == null) {
        break missingId;
      }

      id = R.id.layout_zlip_item;
      ConstraintLayout layoutZlipItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipItem == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_text;
      TextView nativeAdCallToActionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToActionText == null) {
        break missingId;
      }

      id = R.id.tv_ad_advertiser;
      TextView tvAdAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_reply_to;
      TextView tvReplyTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of the wrong type is only detected once every
      // child has been found.
      NativeAdView zlipItemNativeAdView = (NativeAdView) rootView;

      return new ZlipDetailReplyNativeAdBinding((NativeAdView) rootView, adBadge, imgAvatar,
          layoutNativeAdIconRoot, layoutZlipItem, nativeAdCallToActionText, tvAdAdvertiser, tvBody,
          tvReplyTo, tvTitle, zlipItemNativeAdView);
    }
    // Turns the int id of the first missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

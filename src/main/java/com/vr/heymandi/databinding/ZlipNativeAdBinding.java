/*
 * Binds the views of the zlip_native_ad layout, whose root is a NativeAdView holding an icon card,
 * avatar, badge, title, body, advertiser and call-to-action texts. inflate creates the layout and
 * hands the root to bind, which looks up each required child by id and builds the binding only
 * when all are present. On the first missing id, bind throws a NullPointerException naming that
 * id. The root is exposed twice, through getRoot and through the zlipItemNativeAdView field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.vr.heymandi.R;

public final class ZlipNativeAdBinding implements ViewBinding {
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
  public final TextView tvTitle;

  /**
   * Same object as rootView; bind casts the root once and passes it to both parameters.
   */
  @NonNull
  public final NativeAdView zlipItemNativeAdView;

  /**
   * Private; bind is the only caller and supplies non-null views.
   */
  private ZlipNativeAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adBadge,
      @NonNull ImageView imgAvatar, @NonNull CardView layoutNativeAdIconRoot,
      @NonNull ConstraintLayout layoutZlipItem, @NonNull TextView nativeAdCallToActionText,
      @NonNull TextView tvAdAdvertiser, @NonNull TextView tvBody, @NonNull TextView tvTitle,
      @NonNull NativeAdView zlipItemNativeAdView) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.imgAvatar = imgAvatar;
    this.layoutNativeAdIconRoot = layoutNativeAdIconRoot;
    this.layoutZlipItem = layoutZlipItem;
    this.nativeAdCallToActionText = nativeAdCallToActionText;
    this.tvAdAdvertiser = tvAdAdvertiser;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.zlipItemNativeAdView = zlipItemNativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides LayoutParams; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.zlip_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipNativeAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to the id that failed, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.ad_badge;
      // Returns null when no descendant of the root carries this id.
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_native_ad_icon_root;
      CardView layoutNativeAdIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAdIconRoot == null) {
        break missingId;
      }

      id = R.id.layout_zlip_item;
      ConstraintLayout layoutZlipItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipItem == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_text;
      TextView nativeAdCallToActionText = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToActionText == null) {
        break missingId;
      }

      id = R.id.tv_ad_advertiser;
      TextView tvAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Here the root is cast only after all lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      NativeAdView zlipItemNativeAdView = (NativeAdView) rootView;

      return new ZlipNativeAdBinding((NativeAdView) rootView, adBadge, imgAvatar,
          layoutNativeAdIconRoot, layoutZlipItem, nativeAdCallToActionText, tvAdAdvertiser, tvBody,
          tvTitle, zlipItemNativeAdView);
    }
    // Converts the failing id to its resource name; if tv_body is absent, the message names
    // tv_body and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

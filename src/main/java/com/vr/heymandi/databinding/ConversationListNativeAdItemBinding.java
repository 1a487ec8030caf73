/*
 * Holds typed references to the views of the conversation_list_native_ad_item layout, whose root
 * is a NativeAdView. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing view to bind, and both paths end in bind. bind looks up every required child by
 * id and hands them all to the private constructor. If any child is absent, bind throws instead of
 * returning a partial object, so every public field of a returned instance is non-null. An
 * instance keeps no state beyond these final references.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Instances exist only through bind, since the constructor is private; the eleven child fields are
 * assigned once and never reassigned.
 */
public final class ConversationListNativeAdItemBinding implements ViewBinding {
  /**
   * The layout root, kept as the NativeAdView type that bind casts it to, so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final CardView layoutNativeAdIconRoot;

  @NonNull
  public final RelativeLayout llHeader;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final RelativeLayout nativeAdUnit;

  @NonNull
  public final TextView sponsoredLabel;

  @NonNull
  public final RelativeLayout titleSponsor;

  private ConversationListNativeAdItemBinding(@NonNull NativeAdView rootView,
      @NonNull View dialogDivider, @NonNull FrameLayout dialogDividerContainer,
      @NonNull CardView layoutNativeAdIconRoot, @NonNull RelativeLayout llHeader,
      @NonNull TextView nativeAdBody, @NonNull Button nativeAdCallToAction,
      @NonNull ImageView nativeAdIcon, @NonNull TextView nativeAdTitle,
      @NonNull RelativeLayout nativeAdUnit, @NonNull TextView sponsoredLabel,
      @NonNull RelativeLayout titleSponsor) {
    this.rootView = rootView;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.layoutNativeAdIconRoot = layoutNativeAdIconRoot;
    this.llHeader = llHeader;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeAdUnit = nativeAdUnit;
    this.sponsoredLabel = sponsoredLabel;
    this.titleSponsor = titleSponsor;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the explicit addView below; parent must therefore be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.conversation_list_native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListNativeAdItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding the one that
    // failed. Lookups run in a fixed order and stop at the first miss: if both native_ad_body and
    // sponsored_label were absent, the error would name native_ad_body only.
    missingId: {
      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.layout_native_ad_icon_root;
      CardView layoutNativeAdIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAdIconRoot == null) {
        break missingId;
      }

      id = R.id.ll_header;
      RelativeLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      ImageView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_ad_unit;
      RelativeLayout nativeAdUnit = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdUnit == null) {
        break missingId;
      }

      id = R.id.sponsored_label;
      TextView sponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLabel == null) {
        break missingId;
      }

      id = R.id.title_sponsor;
      RelativeLayout titleSponsor = ViewBindings.findChildViewById(rootView, id);
      if (titleSponsor == null) {
        break missingId;
      }

      // The cast assumes the bound view is a NativeAdView; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new ConversationListNativeAdItemBinding((NativeAdView) rootView, dialogDivider,
          dialogDividerContainer, layoutNativeAdIconRoot, llHeader, nativeAdBody,
          nativeAdCallToAction, nativeAdIcon, nativeAdTitle, nativeAdUnit, sponsoredLabel,
          titleSponsor);
    }
    // Reached only through a break; turns the numeric id into its full resource name, in
    // package:id/entry form, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

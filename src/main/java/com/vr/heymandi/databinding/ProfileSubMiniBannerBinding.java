/*
 * Keeps typed references to the views of a small banner made of two parallel groups, each with its
 * own CardView, TextView and ImageView. inflate builds the banner from its layout and passes the
 * root to bind. bind looks up all six child views in turn and stops at the first one missing. Only
 * when all six are found does it build the binding through the private constructor, while getRoot
 * returns the outer LinearLayout.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileSubMiniBannerBinding {
  /**
   * Top view of the banner. bind casts the view it receives to LinearLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView, so the layout element with this id must be a CardView or the cast in bind
   * fails.
   */
  @NonNull
  public final CardView iapMiniCopperRoot;

  @NonNull
  public final TextView iapMiniCopperText;

  @NonNull
  public final ImageView iapMiniHeyCopperLogo;

  @NonNull
  public final ImageView iapMiniHeySilverLogo;

  @NonNull
  public final CardView iapMiniSilverRoot;

  @NonNull
  public final TextView iapMiniSilverText;

  /**
   * Private, so instances are created only by bind after all six views were found.
   */
  private ProfileSubMiniBannerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView iapMiniCopperRoot, @NonNull TextView iapMiniCopperText,
      @NonNull ImageView iapMiniHeyCopperLogo, @NonNull ImageView iapMiniHeySilverLogo,
      @NonNull CardView iapMiniSilverRoot, @NonNull TextView iapMiniSilverText) {
    this.rootView = rootView;
    this.iapMiniCopperRoot = iapMiniCopperRoot;
    this.iapMiniCopperText = iapMiniCopperText;
    this.iapMiniHeyCopperLogo = iapMiniHeyCopperLogo;
    this.iapMiniHeySilverLogo = iapMiniHeySilverLogo;
    this.iapMiniSilverRoot = iapMiniSilverRoot;
    this.iapMiniSilverText = iapMiniSilverText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubMiniBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubMiniBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, and when it is
    // requested the parent must be non-null.
    View root = inflater.inflate(R.layout.profile_sub_mini_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubMiniBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so on a break it names the view that failed. Example: if both
    // the copper logo and the silver text are missing, the logo is checked first, the block exits
    // with id equal to R.id.iap_mini_hey_copper_logo, and only that name is reported.
    missingId: {
      id = R.id.iap_mini_copper_root;
      // findChildViewById searches under rootView for the id. The cast throws ClassCastException
      // if a view with that id has another type.
      CardView iapMiniCopperRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniCopperRoot == null) {
        break missingId;
      }

      id = R.id.iap_mini_copper_text;
      TextView iapMiniCopperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniCopperText == null) {
        break missingId;
      }

      id = R.id.iap_mini_hey_copper_logo;
      ImageView iapMiniHeyCopperLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniHeyCopperLogo == null) {
        break missingId;
      }

      id = R.id.iap_mini_hey_silver_logo;
      ImageView iapMiniHeySilverLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniHeySilverLogo == null) {
        break missingId;
      }

      id = R.id.iap_mini_silver_root;
      CardView iapMiniSilverRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniSilverRoot == null) {
        break missingId;
      }

      id = R.id.iap_mini_silver_text;
      TextView iapMiniSilverText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMiniSilverText == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null.
      return new ProfileSubMiniBannerBinding((LinearLayout) rootView, iapMiniCopperRoot,
          iapMiniCopperText, iapMiniHeyCopperLogo, iapMiniHeySilverLogo, iapMiniSilverRoot,
          iapMiniSilverText);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the iap_carousel_feature layout to typed view fields. inflate creates the root from a
 * LayoutInflater and passes it to bind, which finds four child views by id and throws if any of
 * them is absent. The object holds only those references, which are set once in the constructor,
 * and getRoot returns the root that was given to bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class IapCarouselFeatureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView iapFeatureDescription;

  @NonNull
  public final ImageView iapFeatureIcon;

  @NonNull
  public final RelativeLayout iapFeatureIconBkg;

  @NonNull
  public final TextView iapFeatureTitle;

  private IapCarouselFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView iapFeatureDescription, @NonNull ImageView iapFeatureIcon,
      @NonNull RelativeLayout iapFeatureIconBkg, @NonNull TextView iapFeatureTitle) {
    this.rootView = rootView;
    this.iapFeatureDescription = iapFeatureDescription;
    this.iapFeatureIcon = iapFeatureIcon;
    this.iapFeatureIconBkg = iapFeatureIconBkg;
    this.iapFeatureTitle = iapFeatureTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapCarouselFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapCarouselFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the root is added by hand below. The parent still supplies
    // the layout params for the inflated root.
    View root = inflater.inflate(R.layout.iap_carousel_feature, parent, false);
    // Passing true with a null parent throws, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapCarouselFeatureBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // the description is found but iap_feature_icon is not, the message names the icon and the
    // later lookups never run.
    missingId: {
      id = R.id.iap_feature_description;
      TextView iapFeatureDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapFeatureDescription == null) {
        break missingId;
      }

      id = R.id.iap_feature_icon;
      ImageView iapFeatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapFeatureIcon == null) {
        break missingId;
      }

      id = R.id.iap_feature_icon_bkg;
      RelativeLayout iapFeatureIconBkg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapFeatureIconBkg == null) {
        break missingId;
      }

      id = R.id.iap_feature_title;
      TextView iapFeatureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapFeatureTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new IapCarouselFeatureBinding((RelativeLayout) rootView, iapFeatureDescription,
          iapFeatureIcon, iapFeatureIconBkg, iapFeatureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

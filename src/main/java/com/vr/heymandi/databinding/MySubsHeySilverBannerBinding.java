/*
 * Maps the silver subscription banner layout to typed fields. The inflate overloads create the
 * views from the layout resource, optionally add them to a parent, and delegate to bind. bind
 * resolves the button, the two text views and the logo by ID before it builds the binding. Because
 * the LinearLayout root is also the mySubsHeySilverAd view, that field and getRoot return the same
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class MySubsHeySilverBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubSilverAction;

  @NonNull
  public final TextView iapNotice;

  @NonNull
  public final TextView iapUnlockFeature;

  /**
   * This is not a child: bind fills it with the root itself.
   */
  @NonNull
  public final LinearLayout mySubsHeySilverAd;

  @NonNull
  public final ImageView subLogo;

  private MySubsHeySilverBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubSilverAction, @NonNull TextView iapNotice,
      @NonNull TextView iapUnlockFeature, @NonNull LinearLayout mySubsHeySilverAd,
      @NonNull ImageView subLogo) {
    this.rootView = rootView;
    this.btnSubSilverAction = btnSubSilverAction;
    this.iapNotice = iapNotice;
    this.iapUnlockFeature = iapUnlockFeature;
    this.mySubsHeySilverAd = mySubsHeySilverAd;
    this.subLogo = subLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySubsHeySilverBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless form, equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySubsHeySilverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size layout params, and attachment is done separately.
    // With attachToParent set to true, the parent must not be null, or addView cannot be called.
    View root = inflater.inflate(R.layout.my_subs_hey_silver_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySubsHeySilverBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in field order and stop at the first view that is not found. If sub_logo
    // alone is missing, the three earlier views resolve, id ends on R.id.sub_logo, and the
    // exception names it.
    missingId: {
      id = R.id.btn_sub_silver_action;
      Button btnSubSilverAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubSilverAction == null) {
        break missingId;
      }

      id = R.id.iap_notice;
      TextView iapNotice = ViewBindings.findChildViewById(rootView, id);
      if (iapNotice == null) {
        break missingId;
      }

      id = R.id.iap_unlock_feature;
      TextView iapUnlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (iapUnlockFeature == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with ClassCastException before
      // the logo lookup.
      LinearLayout mySubsHeySilverAd = (LinearLayout) rootView;

      id = R.id.sub_logo;
      ImageView subLogo = ViewBindings.findChildViewById(rootView, id);
      if (subLogo == null) {
        break missingId;
      }

      return new MySubsHeySilverBannerBinding((LinearLayout) rootView, btnSubSilverAction, iapNotice,
          iapUnlockFeature, mySubsHeySilverAd, subLogo);
    }
    // This is reached only through a break, so id always holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

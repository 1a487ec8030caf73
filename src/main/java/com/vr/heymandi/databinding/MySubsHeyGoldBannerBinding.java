/*
 * Gives typed access to the views of the gold subscription banner layout. Either inflate overload
 * builds the view tree from the layout resource and passes it to bind. bind finds each required
 * child by ID, then calls the private constructor. bind also works alone on a tree that was
 * inflated elsewhere. The fields are set once and read directly, and the root view is also stored
 * as the mySubsHeyGoldAd field.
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

public final class MySubsHeyGoldBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubGoldAction;

  @NonNull
  public final TextView iapNotice;

  @NonNull
  public final TextView iapUnlockFeature;

  /**
   * This holds the same object as the root view, because bind assigns the cast root to it instead
   * of looking up a child.
   */
  @NonNull
  public final LinearLayout mySubsHeyGoldAd;

  @NonNull
  public final ImageView subLogo;

  private MySubsHeyGoldBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubGoldAction, @NonNull TextView iapNotice,
      @NonNull TextView iapUnlockFeature, @NonNull LinearLayout mySubsHeyGoldAd,
      @NonNull ImageView subLogo) {
    this.rootView = rootView;
    this.btnSubGoldAction = btnSubGoldAction;
    this.iapNotice = iapNotice;
    this.iapUnlockFeature = iapUnlockFeature;
    this.mySubsHeyGoldAd = mySubsHeyGoldAd;
    this.subLogo = subLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySubsHeyGoldBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySubsHeyGoldBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view. The view is added below only on request, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.my_subs_hey_gold_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySubsHeyGoldBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block at the first null, leaving id on the missing view. For
    // example, if iap_notice is absent, the button is found, id becomes R.id.iap_notice, and the
    // later views are never checked.
    missingId: {
      id = R.id.btn_sub_gold_action;
      Button btnSubGoldAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubGoldAction == null) {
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

      // This cast throws ClassCastException when the given root is not a LinearLayout.
      LinearLayout mySubsHeyGoldAd = (LinearLayout) rootView;

      id = R.id.sub_logo;
      ImageView subLogo = ViewBindings.findChildViewById(rootView, id);
      if (subLogo == null) {
        break missingId;
      }

      return new MySubsHeyGoldBannerBinding((LinearLayout) rootView, btnSubGoldAction, iapNotice,
          iapUnlockFeature, mySubsHeyGoldAd, subLogo);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_my_subscription_detail layout to typed final fields so callers
 * reach them without their own lookups. Either inflate overload inflates the layout and hands the
 * root to bind. Calling bind directly on a root inflated elsewhere works the same way. bind finds
 * each required child by id in a fixed order and passes them all to the private constructor. A
 * missing child aborts the whole binding with an exception naming its id, so a returned instance
 * has every field set.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMySubscriptionDetailBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind also stores it as
   * mySubsDetailRoot, so both refer to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adFreePackageLgo;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btnUpgradeToHeyGold;

  @NonNull
  public final CardView featureCard;

  @NonNull
  public final RecyclerView featureRecyclerView;

  @NonNull
  public final RelativeLayout mySubsBanner;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout mySubsDetailRoot;

  @NonNull
  public final TextView mySubsPlanDateTitle;

  @NonNull
  public final TextView nextBillingDate;

  @NonNull
  public final ImageView premiumPackageLogo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so the layout may give this id any view class.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentMySubscriptionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adFreePackageLgo, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout btnUpgradeToHeyGold, @NonNull CardView featureCard,
      @NonNull RecyclerView featureRecyclerView, @NonNull RelativeLayout mySubsBanner,
      @NonNull RelativeLayout mySubsDetailRoot, @NonNull TextView mySubsPlanDateTitle,
      @NonNull TextView nextBillingDate, @NonNull ImageView premiumPackageLogo,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.adFreePackageLgo = adFreePackageLgo;
    this.appbar = appbar;
    this.btnUpgradeToHeyGold = btnUpgradeToHeyGold;
    this.featureCard = featureCard;
    this.featureRecyclerView = featureRecyclerView;
    this.mySubsBanner = mySubsBanner;
    this.mySubsDetailRoot = mySubsDetailRoot;
    this.mySubsPlanDateTitle = mySubsPlanDateTitle;
    this.nextBillingDate = nextBillingDate;
    this.premiumPackageLogo = premiumPackageLogo;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches, though a non-null parent is still used to build
    // layout params for the root. Attaching by hand below means bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_my_subscription_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySubscriptionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_free_package_lgo;
      TextView adFreePackageLgo = ViewBindings.findChildViewById(rootView, id);
      if (adFreePackageLgo == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_to_hey_gold;
      LinearLayout btnUpgradeToHeyGold = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeToHeyGold == null) {
        break missingId;
      }

      id = R.id.feature_card;
      CardView featureCard = ViewBindings.findChildViewById(rootView, id);
      if (featureCard == null) {
        break missingId;
      }

      id = R.id.feature_recycler_view;
      RecyclerView featureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_subs_banner;
      RelativeLayout mySubsBanner = ViewBindings.findChildViewById(rootView, id);
      if (mySubsBanner == null) {
        break missingId;
      }

      // The root is taken directly because the child lookup does not match the root view itself.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mySubsDetailRoot = (RelativeLayout) rootView;

      id = R.id.my_subs_plan_date_title;
      TextView mySubsPlanDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mySubsPlanDateTitle == null) {
        break missingId;
      }

      id = R.id.next_billing_date;
      TextView nextBillingDate = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingDate == null) {
        break missingId;
      }

      id = R.id.premium_package_logo;
      ImageView premiumPackageLogo = ViewBindings.findChildViewById(rootView, id);
      if (premiumPackageLogo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new FragmentMySubscriptionDetailBinding((RelativeLayout) rootView, adFreePackageLgo,
          appbar, btnUpgradeToHeyGold, featureCard, featureRecyclerView, mySubsBanner,
          mySubsDetailRoot, mySubsPlanDateTitle, nextBillingDate, premiumPackageLogo, scrollView,
          toolbar, toolbarDivider);
    }
    // Reached only by a break, when id holds the first id that was not found. For example, if only
    // the toolbar is missing, every earlier lookup succeeds and the message ends with the resource
    // name for R.id.toolbar, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

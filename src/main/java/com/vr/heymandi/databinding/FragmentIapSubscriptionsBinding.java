/*
 * Holds typed references to the views of the R.layout.fragment_iap_subscriptions layout, so
 * callers reach each view through a field instead of looking it up by id. Control runs from
 * inflate, which builds the view tree from the layout, into bind, which searches that tree for
 * every required id in a fixed order and hands the results to the private constructor. If bind
 * cannot find an id, it stops searching and throws a NullPointerException naming that id, so an
 * instance exists only when every field holds a view. The instance keeps no other state: its
 * fields are final and set once, and getRoot returns the outermost RelativeLayout for the caller
 * to place in the UI.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.synnapps.carouselview.CarouselView;
import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only come from bind, since the constructor is private and bind is its only caller.
 * A binding stays tied to the one view tree it was built from, so inflating again yields a new
 * binding rather than updating this one.
 */
public final class FragmentIapSubscriptionsBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot. bind casts
   * the view it receives to RelativeLayout, so a layout whose top element is another type fails
   * with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view bind looks up. If R.id.btn_ok_root is absent, the exception message names it
   * even when later ids are missing too.
   */
  @NonNull
  public final FrameLayout btnOkRoot;

  /**
   * Typed as the CarouselView class from the carouselview library. The view under
   * R.id.carouselView must be that class or a subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final ImageView generalSpecialOfferBadge;

  /**
   * Declared as plain View, this is the only field bind fills without a cast. The element under
   * R.id.iap_bk may therefore be any view type without breaking the binding.
   */
  @NonNull
  public final View iapBk;

  /**
   * A Button field. Because Button extends TextView, changing this element in the layout to a
   * plain TextView would fail the cast in bind, while a Button placed under iap_btn_close would
   * still bind to the TextView field iapBtnClose.
   */
  @NonNull
  public final Button iapBtnBuy;

  @NonNull
  public final TextView iapBtnClose;

  @NonNull
  public final ProgressBar iapBuyLoading;

  @NonNull
  public final FrameLayout iapCard;

  @NonNull
  public final ConstraintLayout iapCardLayout;

  /**
   * Named after the id iap_mid_package_price_layout, unlike the matching iapRegularPlanPriceLayout
   * and iapTopPlanPriceLayout. Searches for the mid plan's price layout must use this name.
   */
  @NonNull
  public final RelativeLayout iapMidPackagePriceLayout;

  /**
   * The iapMidPlan group has an avg price view that the iapRegularPlan group lacks, while the
   * regular group has a popular badge that neither other group has. Code that treats the three
   * groups alike must allow for these differences.
   */
  @NonNull
  public final TextView iapMidPlanAvgPrice;

  @NonNull
  public final TextView iapMidPlanNum;

  @NonNull
  public final TextView iapMidPlanOriginalPrice;

  @NonNull
  public final TextView iapMidPlanSavePercent;

  @NonNull
  public final ImageView iapMidPlanSpecialOfferBadge;

  @NonNull
  public final TextView iapMidPlanTotalPrice;

  @NonNull
  public final TextView iapMidPlanUnit;

  @NonNull
  public final TextView iapRegularPlanNum;

  @NonNull
  public final TextView iapRegularPlanOriginalPrice;

  @NonNull
  public final ImageView iapRegularPlanPopularBadge;

  @NonNull
  public final RelativeLayout iapRegularPlanPriceLayout;

  @NonNull
  public final TextView iapRegularPlanSavePercent;

  @NonNull
  public final ImageView iapRegularPlanSpecialOfferBadge;

  @NonNull
  public final TextView iapRegularPlanTotalPrice;

  @NonNull
  public final TextView iapRegularPlanUnit;

  @NonNull
  public final ScrollView iapRoot;

  @NonNull
  public final ConstraintLayout iapSectionRoot;

  @NonNull
  public final FrameLayout iapSelectedBar;

  /**
   * The iapTopPlan group adds a best value badge and a RelativeLayout under
   * R.id.iap_top_plan_best_value_badge_layout, neither of which the mid or regular groups have.
   */
  @NonNull
  public final TextView iapTopPlanAvgPrice;

  @NonNull
  public final ImageView iapTopPlanBestValueBadge;

  @NonNull
  public final RelativeLayout iapTopPlanBestValueBadgeLayout;

  @NonNull
  public final TextView iapTopPlanNum;

  @NonNull
  public final TextView iapTopPlanOriginalPrice;

  @NonNull
  public final RelativeLayout iapTopPlanPriceLayout;

  @NonNull
  public final TextView iapTopPlanSavePercent;

  @NonNull
  public final ImageView iapTopPlanSpecialOfferBadge;

  @NonNull
  public final TextView iapTopPlanTotalPrice;

  @NonNull
  public final TextView iapTopPlanUnit;

  /**
   * Guideline is a ConstraintLayout helper view. Holding a typed reference lets code call its
   * methods, such as setGuidelinePercent, without another lookup.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView premiumPackageLogo;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline rightIapMidPromotionGuide;

  @NonNull
  public final Guideline rightPromotionGuide;

  @NonNull
  public final Guideline rightTopPlanPromotionGuide;

  @NonNull
  public final ConstraintLayout subscriptionMidPlanSelectLayout;

  @NonNull
  public final ConstraintLayout subscriptionRegularPlanSelectLayout;

  @NonNull
  public final ConstraintLayout subscriptionTopPlanSelectLayout;

  @NonNull
  public final TextView termsDesc;

  @NonNull
  public final TextView termsIntroductoryTitle;

  /**
   * A LinearLayout, unlike the ConstraintLayout and RelativeLayout containers elsewhere in this
   * class. The cast in bind pins this type, so the layout element must stay a LinearLayout or
   * subclass.
   */
  @NonNull
  public final LinearLayout termsRoot;

  @NonNull
  public final TextView termsTitle;

  /**
   * The last view bind looks up, so it is reported missing only when every earlier id was found.
   */
  @NonNull
  public final Guideline topGuideline;

  /**
   * Stores views that bind has already checked, and performs no null checks itself. Parameters
   * follow the order of the field declarations, so adding a view means changing the field, this
   * parameter list, the assignments and the call in bind together.
   */
  private FragmentIapSubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnOkRoot, @NonNull CarouselView carouselView,
      @NonNull ImageView generalSpecialOfferBadge, @NonNull View iapBk,
      @NonNull Button iapBtnBuy, @NonNull TextView iapBtnClose,
      @NonNull ProgressBar iapBuyLoading, @NonNull FrameLayout iapCard,
      @NonNull ConstraintLayout iapCardLayout,
      @NonNull RelativeLayout iapMidPackagePriceLayout,
      @NonNull TextView iapMidPlanAvgPrice, @NonNull TextView iapMidPlanNum,
      @NonNull TextView iapMidPlanOriginalPrice, @NonNull TextView iapMidPlanSavePercent,
      @NonNull ImageView iapMidPlanSpecialOfferBadge,
      @NonNull TextView iapMidPlanTotalPrice, @NonNull TextView iapMidPlanUnit,
      @NonNull TextView iapRegularPlanNum, @NonNull TextView iapRegularPlanOriginalPrice,
      @NonNull ImageView iapRegularPlanPopularBadge,
      @NonNull RelativeLayout iapRegularPlanPriceLayout,
      @NonNull TextView iapRegularPlanSavePercent,
      @NonNull ImageView iapRegularPlanSpecialOfferBadge,
      @NonNull TextView iapRegularPlanTotalPrice, @NonNull TextView iapRegularPlanUnit,
      @NonNull ScrollView iapRoot, @NonNull ConstraintLayout iapSectionRoot,
      @NonNull FrameLayout iapSelectedBar, @NonNull TextView iapTopPlanAvgPrice,
      @NonNull ImageView iapTopPlanBestValueBadge,
      @NonNull RelativeLayout iapTopPlanBestValueBadgeLayout,
      @NonNull TextView iapTopPlanNum, @NonNull TextView iapTopPlanOriginalPrice,
      @NonNull RelativeLayout iapTopPlanPriceLayout, @NonNull TextView iapTopPlanSavePercent,
      @NonNull ImageView iapTopPlanSpecialOfferBadge,
      @NonNull TextView iapTopPlanTotalPrice, @NonNull TextView iapTopPlanUnit,
      @NonNull Guideline leftGuideline, @NonNull ImageView premiumPackageLogo,
      @NonNull Guideline rightGuideline, @NonNull Guideline rightIapMidPromotionGuide,
      @NonNull Guideline rightPromotionGuide,
      @NonNull Guideline rightTopPlanPromotionGuide,
      @NonNull ConstraintLayout subscriptionMidPlanSelectLayout,
      @NonNull ConstraintLayout subscriptionRegularPlanSelectLayout,
      @NonNull ConstraintLayout subscriptionTopPlanSelectLayout, @NonNull TextView termsDesc,
      @NonNull TextView termsIntroductoryTitle, @NonNull LinearLayout termsRoot,
      @NonNull TextView termsTitle, @NonNull Guideline topGuideline) {
    // Assignments map one to one onto the parameters. Swapping two parameters of the same type,
    // such as two TextViews, would still compile but point a field at the wrong view.
    this.rootView = rootView;
    this.btnOkRoot = btnOkRoot;
    this.carouselView = carouselView;
    this.generalSpecialOfferBadge = generalSpecialOfferBadge;
    this.iapBk = iapBk;
    this.iapBtnBuy = iapBtnBuy;
    this.iapBtnClose = iapBtnClose;
    this.iapBuyLoading = iapBuyLoading;
    this.iapCard = iapCard;
    this.iapCardLayout = iapCardLayout;
    this.iapMidPackagePriceLayout = iapMidPackagePriceLayout;
    this.iapMidPlanAvgPrice = iapMidPlanAvgPrice;
    this.iapMidPlanNum = iapMidPlanNum;
    this.iapMidPlanOriginalPrice = iapMidPlanOriginalPrice;
    this.iapMidPlanSavePercent = iapMidPlanSavePercent;
    this.iapMidPlanSpecialOfferBadge = iapMidPlanSpecialOfferBadge;
    this.iapMidPlanTotalPrice = iapMidPlanTotalPrice;
    this.iapMidPlanUnit = iapMidPlanUnit;
    this.iapRegularPlanNum = iapRegularPlanNum;
    this.iapRegularPlanOriginalPrice = iapRegularPlanOriginalPrice;
    this.iapRegularPlanPopularBadge = iapRegularPlanPopularBadge;
    this.iapRegularPlanPriceLayout = iapRegularPlanPriceLayout;
    this.iapRegularPlanSavePercent = iapRegularPlanSavePercent;
    this.iapRegularPlanSpecialOfferBadge = iapRegularPlanSpecialOfferBadge;
    this.iapRegularPlanTotalPrice = iapRegularPlanTotalPrice;
    this.iapRegularPlanUnit = iapRegularPlanUnit;
    // iapRoot is a ScrollView found inside rootView. It is separate from the RelativeLayout that
    // getRoot returns.
    this.iapRoot = iapRoot;
    this.iapSectionRoot = iapSectionRoot;
    this.iapSelectedBar = iapSelectedBar;
    this.iapTopPlanAvgPrice = iapTopPlanAvgPrice;
    this.iapTopPlanBestValueBadge = iapTopPlanBestValueBadge;
    this.iapTopPlanBestValueBadgeLayout = iapTopPlanBestValueBadgeLayout;
    this.iapTopPlanNum = iapTopPlanNum;
    this.iapTopPlanOriginalPrice = iapTopPlanOriginalPrice;
    this.iapTopPlanPriceLayout = iapTopPlanPriceLayout;
    this.iapTopPlanSavePercent = iapTopPlanSavePercent;
    this.iapTopPlanSpecialOfferBadge = iapTopPlanSpecialOfferBadge;
    this.iapTopPlanTotalPrice = iapTopPlanTotalPrice;
    this.iapTopPlanUnit = iapTopPlanUnit;
    this.leftGuideline = leftGuideline;
    this.premiumPackageLogo = premiumPackageLogo;
    this.rightGuideline = rightGuideline;
    this.rightIapMidPromotionGuide = rightIapMidPromotionGuide;
    this.rightPromotionGuide = rightPromotionGuide;
    this.rightTopPlanPromotionGuide = rightTopPlanPromotionGuide;
    this.subscriptionMidPlanSelectLayout = subscriptionMidPlanSelectLayout;
    this.subscriptionRegularPlanSelectLayout = subscriptionRegularPlanSelectLayout;
    this.subscriptionTopPlanSelectLayout = subscriptionTopPlanSelectLayout;
    this.termsDesc = termsDesc;
    this.termsIntroductoryTitle = termsIntroductoryTitle;
    this.termsRoot = termsRoot;
    this.termsTitle = termsTitle;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the same RelativeLayout on every call. Every public field refers to a view that bind
   * found inside this root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere. The layout_ attributes on the
   * layout's root element cannot become LayoutParams here, and the caller must add getRoot to a
   * view tree itself.
   */
  @NonNull
  public static FragmentIapSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called directly. A null parent with true throws NullPointerException after inflation.
   */
  @NonNull
  public static FragmentIapSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The inflater can then
    // build LayoutParams for the root from parent, and the call returns the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_iap_subscriptions, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs. If bind then throws, the root stays attached to
      // parent.
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so getRoot is the layout root whether or not it
    // was attached.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing all the required ids, not
   * only one produced by inflate. Each lookup stores its id in id before searching, so when a
   * search returns null, id still holds the one that failed.
   */
  @NonNull
  public static FragmentIapSubscriptionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can read the last id
    // tried.
    int id;
    // A labeled block. break missingId skips the remaining lookups and the return, landing on the
    // error code after the block. Reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in a fixed order, and with several ids missing only the first in this order is
      // reported. For example, if both iap_bk and terms_desc are absent, the search stops at
      // iap_bk and the message names it.
      id = R.id.btn_ok_root;
      // findChildViewById searches the views inside rootView for the id and returns null when none
      // matches. The cast then enforces the expected type: a view that exists with an unrelated
      // type throws ClassCastException instead of being reported as missing.
      FrameLayout btnOkRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnOkRoot == null) {
        break missingId;
      }

      id = R.id.carouselView;
      // Same pattern as every lookup: assign id, search, and cast. A missing view breaks out
      // immediately, so later views are never searched once one fails.
      CarouselView carouselView = (CarouselView) ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.general_special_offer_badge;
      ImageView generalSpecialOfferBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (generalSpecialOfferBadge == null) {
        break missingId;
      }

      id = R.id.iap_bk;
      View iapBk = ViewBindings.findChildViewById(rootView, id);
      if (iapBk == null) {
        break missingId;
      }

      id = R.id.iap_btn_buy;
      Button iapBtnBuy = (Button) ViewBindings.findChildViewById(rootView, id);
      if (iapBtnBuy == null) {
        break missingId;
      }

      id = R.id.iap_btn_close;
      TextView iapBtnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapBtnClose == null) {
        break missingId;
      }

      id = R.id.iap_buy_loading;
      ProgressBar iapBuyLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (iapBuyLoading == null) {
        break missingId;
      }

      id = R.id.iap_card;
      FrameLayout iapCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapCard == null) {
        break missingId;
      }

      id = R.id.iap_card_layout;
      ConstraintLayout iapCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapCardLayout == null) {
        break missingId;
      }

      id = R.id.iap_mid_package_price_layout;
      RelativeLayout iapMidPackagePriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPackagePriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_avg_price;
      TextView iapMidPlanAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanAvgPrice == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_num;
      TextView iapMidPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_original_price;
      TextView iapMidPlanOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanOriginalPrice == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_save_percent;
      TextView iapMidPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_special_offer_badge;
      ImageView iapMidPlanSpecialOfferBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanSpecialOfferBadge == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_total_price;
      TextView iapMidPlanTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanTotalPrice == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_unit;
      TextView iapMidPlanUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanUnit == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_num;
      TextView iapRegularPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_original_price;
      TextView iapRegularPlanOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanOriginalPrice == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_popular_badge;
      ImageView iapRegularPlanPopularBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanPopularBadge == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_price_layout;
      RelativeLayout iapRegularPlanPriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_save_percent;
      TextView iapRegularPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_special_offer_badge;
      ImageView iapRegularPlanSpecialOfferBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanSpecialOfferBadge == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_total_price;
      TextView iapRegularPlanTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanTotalPrice == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_unit;
      TextView iapRegularPlanUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanUnit == null) {
        break missingId;
      }

      // R.id.iap_root must belong to a view inside rootView, because the search covers only views
      // within it. The root itself is captured by the cast at the constructor call.
      id = R.id.iap_root;
      ScrollView iapRoot = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (iapRoot == null) {
        break missingId;
      }

      id = R.id.iap_section_root;
      ConstraintLayout iapSectionRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapSectionRoot == null) {
        break missingId;
      }

      id = R.id.iap_selected_bar;
      FrameLayout iapSelectedBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapSelectedBar == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_avg_price;
      TextView iapTopPlanAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanAvgPrice == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_best_value_badge;
      ImageView iapTopPlanBestValueBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanBestValueBadge == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_best_value_badge_layout;
      RelativeLayout iapTopPlanBestValueBadgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanBestValueBadgeLayout == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_num;
      TextView iapTopPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_original_price;
      TextView iapTopPlanOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanOriginalPrice == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_price_layout;
      RelativeLayout iapTopPlanPriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_save_percent;
      TextView iapTopPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_special_offer_badge;
      ImageView iapTopPlanSpecialOfferBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanSpecialOfferBadge == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_total_price;
      TextView iapTopPlanTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanTotalPrice == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_unit;
      TextView iapTopPlanUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanUnit == null) {
        break missingId;
      }

      // Guideline lookups follow the same null rule as visible views. A guide removed from the
      // layout fails binding just like a missing TextView.
      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.premium_package_logo;
      ImageView premiumPackageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumPackageLogo == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.right_iap_mid_promotion_guide;
      Guideline rightIapMidPromotionGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightIapMidPromotionGuide == null) {
        break missingId;
      }

      id = R.id.right_promotion_guide;
      Guideline rightPromotionGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightPromotionGuide == null) {
        break missingId;
      }

      id = R.id.right_top_plan_promotion_guide;
      Guideline rightTopPlanPromotionGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightTopPlanPromotionGuide == null) {
        break missingId;
      }

      id = R.id.subscription_mid_plan_select_layout;
      // The three subscription select layouts are looked up by separate ids, and each is cast to
      // ConstraintLayout. Changing one of them to another container needs the field, parameter and
      // cast changed together.
      ConstraintLayout subscriptionMidPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMidPlanSelectLayout == null) {
        break missingId;
      }

      id = R.id.subscription_regular_plan_select_layout;
      ConstraintLayout subscriptionRegularPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRegularPlanSelectLayout == null) {
        break missingId;
      }

      id = R.id.subscription_top_plan_select_layout;
      ConstraintLayout subscriptionTopPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTopPlanSelectLayout == null) {
        break missingId;
      }

      id = R.id.terms_desc;
      TextView termsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsDesc == null) {
        break missingId;
      }

      id = R.id.terms_introductory_title;
      TextView termsIntroductoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsIntroductoryTitle == null) {
        break missingId;
      }

      id = R.id.terms_root;
      LinearLayout termsRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsRoot == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so the @NonNull fields hold. The cast
      // of rootView to RelativeLayout comes after all searches, so a wrong root type shows up as
      // ClassCastException only when every id was found. With an id also missing, the
      // NullPointerException comes first.
      return new FragmentIapSubscriptionsBinding((RelativeLayout) rootView, btnOkRoot,
          carouselView, generalSpecialOfferBadge, iapBk, iapBtnBuy, iapBtnClose, iapBuyLoading,
          iapCard, iapCardLayout, iapMidPackagePriceLayout, iapMidPlanAvgPrice, iapMidPlanNum,
          iapMidPlanOriginalPrice, iapMidPlanSavePercent, iapMidPlanSpecialOfferBadge,
          iapMidPlanTotalPrice, iapMidPlanUnit, iapRegularPlanNum, iapRegularPlanOriginalPrice,
          iapRegularPlanPopularBadge, iapRegularPlanPriceLayout, iapRegularPlanSavePercent,
          iapRegularPlanSpecialOfferBadge, iapRegularPlanTotalPrice, iapRegularPlanUnit, iapRoot,
          iapSectionRoot, iapSelectedBar, iapTopPlanAvgPrice, iapTopPlanBestValueBadge,
          iapTopPlanBestValueBadgeLayout, iapTopPlanNum, iapTopPlanOriginalPrice,
          iapTopPlanPriceLayout, iapTopPlanSavePercent, iapTopPlanSpecialOfferBadge,
          iapTopPlanTotalPrice, iapTopPlanUnit, leftGuideline, premiumPackageLogo, rightGuideline,
          rightIapMidPromotionGuide, rightPromotionGuide, rightTopPlanPromotionGuide,
          subscriptionMidPlanSelectLayout, subscriptionRegularPlanSelectLayout,
          subscriptionTopPlanSelectLayout, termsDesc, termsIntroductoryTitle, termsRoot,
          termsTitle, topGuideline);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // turns that integer into the package:type/entry form, so the message names the resource
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. bind
    // itself changes nothing in the view tree, so only an attachment already made by inflate
    // remains.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

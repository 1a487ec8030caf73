/*
 * Binds the views of the fragment_iap layout to typed, final fields so callers can reach each one
 * without repeated id lookups. Control enters through either inflate overload, which inflates the
 * layout and optionally attaches it to a parent, and then passes the root to bind. bind looks up
 * every required child by resource id in a fixed order and calls the private constructor only when
 * all of them were found. A missing view ends binding with a NullPointerException that names the
 * first absent id, and a view of the wrong type fails at its cast. Once built, the binding's
 * fields never change and none of them is null.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the root through getRoot.
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentIapBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the root view it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and marked NonNull. bind fills each one from the child whose id is
   * the field name in snake_case, for example btnOkRoot from R.id.btn_ok_root.
   */
  @NonNull
  public final FrameLayout btnOkRoot;

  /**
   * Typed as the library's SpringDotsIndicator, so the layout must declare that class or a
   * subclass at dots_indicator, or the cast in bind throws.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final Button iapBtnBuy;

  @NonNull
  public final ImageView iapBtnClose;

  @NonNull
  public final FrameLayout iapBtnSubscribeRoot;

  @NonNull
  public final ProgressBar iapBuyLoading;

  /**
   * The Mid, Regular and Top plan groups share eight view handles with matching suffixes:
   * AvgPrice, Currency, Num, PriceLayout, SavePercent, SelectLayout, TotalPrice and Unit. Each
   * plan therefore exposes the same set of views.
   */
  @NonNull
  public final TextView iapMidPlanAvgPrice;

  @NonNull
  public final TextView iapMidPlanCurrency;

  @NonNull
  public final TextView iapMidPlanNum;

  @NonNull
  public final LinearLayout iapMidPlanPriceLayout;

  @NonNull
  public final TextView iapMidPlanSavePercent;

  @NonNull
  public final ConstraintLayout iapMidPlanSelectLayout;

  @NonNull
  public final TextView iapMidPlanTotalPrice;

  @NonNull
  public final TextView iapMidPlanUnit;

  @NonNull
  public final TextView iapRegularPlanAvgPrice;

  @NonNull
  public final TextView iapRegularPlanCurrency;

  /**
   * Regular adds a selected and unselected badge pair to the eight shared handles. Both are
   * required views, so the layout must contain both, not just the one currently shown.
   */
  @NonNull
  public final TextView iapRegularPlanMostPopularBadgeSelected;

  @NonNull
  public final TextView iapRegularPlanMostPopularBadgeUnselected;

  @NonNull
  public final TextView iapRegularPlanNum;

  @NonNull
  public final LinearLayout iapRegularPlanPriceLayout;

  @NonNull
  public final TextView iapRegularPlanSavePercent;

  @NonNull
  public final ConstraintLayout iapRegularPlanSelectLayout;

  @NonNull
  public final TextView iapRegularPlanTotalPrice;

  @NonNull
  public final TextView iapRegularPlanUnit;

  @NonNull
  public final ScrollView iapScrollView;

  @NonNull
  public final TextView iapTopPlanAvgPrice;

  /**
   * Top adds its own selected and unselected badge pair, parallel to Regular's. Mid has no badge
   * fields.
   */
  @NonNull
  public final TextView iapTopPlanBestValueBadgeSelected;

  @NonNull
  public final TextView iapTopPlanBestValueBadgeUnselected;

  @NonNull
  public final TextView iapTopPlanCurrency;

  @NonNull
  public final TextView iapTopPlanNum;

  @NonNull
  public final LinearLayout iapTopPlanPriceLayout;

  @NonNull
  public final TextView iapTopPlanSavePercent;

  @NonNull
  public final ConstraintLayout iapTopPlanSelectLayout;

  @NonNull
  public final TextView iapTopPlanTotalPrice;

  @NonNull
  public final TextView iapTopPlanUnit;

  @NonNull
  public final ImageView imgProductLogo;

  /**
   * Declared as a plain View rather than a subclass, so bind accepts a view of any type for
   * layout_iap_bk without casting.
   */
  @NonNull
  public final View layoutIapBk;

  @NonNull
  public final LinearLayout layoutIapLogo;

  @NonNull
  public final RelativeLayout layoutIapPlanCard;

  @NonNull
  public final ConstraintLayout layoutIapPlanList;

  @NonNull
  public final RelativeLayout layoutIntroduction;

  @NonNull
  public final LinearLayout layoutProceedButtonsGroup;

  @NonNull
  public final ConstraintLayout layoutSuperInviteOnly;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView termsDesc;

  @NonNull
  public final TextView termsIntroductoryTitle;

  @NonNull
  public final LinearLayout termsRoot;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView tvChooseYourPlan;

  @NonNull
  public final TextView tvGetProduct;

  @NonNull
  public final TextView tvIapBtnSubscribe;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores references only and does no lookup or checking itself; it relies on bind having
   * verified that every argument is non-null. The argument order must match the call in bind,
   * because many parameters share the TextView type and a swapped pair would still compile.
   */
  private FragmentIapBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnOkRoot,
      @NonNull SpringDotsIndicator dotsIndicator, @NonNull Button iapBtnBuy,
      @NonNull ImageView iapBtnClose, @NonNull FrameLayout iapBtnSubscribeRoot,
      @NonNull ProgressBar iapBuyLoading, @NonNull TextView iapMidPlanAvgPrice,
      @NonNull TextView iapMidPlanCurrency, @NonNull TextView iapMidPlanNum,
      @NonNull LinearLayout iapMidPlanPriceLayout, @NonNull TextView iapMidPlanSavePercent,
      @NonNull ConstraintLayout iapMidPlanSelectLayout, @NonNull TextView iapMidPlanTotalPrice,
      @NonNull TextView iapMidPlanUnit, @NonNull TextView iapRegularPlanAvgPrice,
      @NonNull TextView iapRegularPlanCurrency,
      @NonNull TextView iapRegularPlanMostPopularBadgeSelected,
      @NonNull TextView iapRegularPlanMostPopularBadgeUnselected,
      @NonNull TextView iapRegularPlanNum, @NonNull LinearLayout iapRegularPlanPriceLayout,
      @NonNull TextView iapRegularPlanSavePercent,
      @NonNull ConstraintLayout iapRegularPlanSelectLayout,
      @NonNull TextView iapRegularPlanTotalPrice, @NonNull TextView iapRegularPlanUnit,
      @NonNull ScrollView iapScrollView, @NonNull TextView iapTopPlanAvgPrice,
      @NonNull TextView iapTopPlanBestValueBadgeSelected,
      @NonNull TextView iapTopPlanBestValueBadgeUnselected, @NonNull TextView iapTopPlanCurrency,
      @NonNull TextView iapTopPlanNum, @NonNull LinearLayout iapTopPlanPriceLayout,
      @NonNull TextView iapTopPlanSavePercent, @NonNull ConstraintLayout iapTopPlanSelectLayout,
      @NonNull TextView iapTopPlanTotalPrice, @NonNull TextView iapTopPlanUnit,
      @NonNull ImageView imgProductLogo, @NonNull View layoutIapBk,
      @NonNull LinearLayout layoutIapLogo, @NonNull RelativeLayout layoutIapPlanCard,
      @NonNull ConstraintLayout layoutIapPlanList, @NonNull RelativeLayout layoutIntroduction,
      @NonNull LinearLayout layoutProceedButtonsGroup,
      @NonNull ConstraintLayout layoutSuperInviteOnly, @NonNull TextView orText,
      @NonNull TextView termsDesc, @NonNull TextView termsIntroductoryTitle,
      @NonNull LinearLayout termsRoot, @NonNull TextView termsTitle,
      @NonNull TextView tvChooseYourPlan, @NonNull TextView tvGetProduct,
      @NonNull TextView tvIapBtnSubscribe, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnOkRoot = btnOkRoot;
    this.dotsIndicator = dotsIndicator;
    this.iapBtnBuy = iapBtnBuy;
    this.iapBtnClose = iapBtnClose;
    this.iapBtnSubscribeRoot = iapBtnSubscribeRoot;
    this.iapBuyLoading = iapBuyLoading;
    this.iapMidPlanAvgPrice = iapMidPlanAvgPrice;
    this.iapMidPlanCurrency = iapMidPlanCurrency;
    this.iapMidPlanNum = iapMidPlanNum;
    this.iapMidPlanPriceLayout = iapMidPlanPriceLayout;
    this.iapMidPlanSavePercent = iapMidPlanSavePercent;
    this.iapMidPlanSelectLayout = iapMidPlanSelectLayout;
    this.iapMidPlanTotalPrice = iapMidPlanTotalPrice;
    this.iapMidPlanUnit = iapMidPlanUnit;
    this.iapRegularPlanAvgPrice = iapRegularPlanAvgPrice;
    this.iapRegularPlanCurrency = iapRegularPlanCurrency;
    this.iapRegularPlanMostPopularBadgeSelected = iapRegularPlanMostPopularBadgeSelected;
    this.iapRegularPlanMostPopularBadgeUnselected = iapRegularPlanMostPopularBadgeUnselected;
    this.iapRegularPlanNum = iapRegularPlanNum;
    this.iapRegularPlanPriceLayout = iapRegularPlanPriceLayout;
    this.iapRegularPlanSavePercent = iapRegularPlanSavePercent;
    this.iapRegularPlanSelectLayout = iapRegularPlanSelectLayout;
    this.iapRegularPlanTotalPrice = iapRegularPlanTotalPrice;
    this.iapRegularPlanUnit = iapRegularPlanUnit;
    this.iapScrollView = iapScrollView;
    this.iapTopPlanAvgPrice = iapTopPlanAvgPrice;
    this.iapTopPlanBestValueBadgeSelected = iapTopPlanBestValueBadgeSelected;
    this.iapTopPlanBestValueBadgeUnselected = iapTopPlanBestValueBadgeUnselected;
    this.iapTopPlanCurrency = iapTopPlanCurrency;
    this.iapTopPlanNum = iapTopPlanNum;
    this.iapTopPlanPriceLayout = iapTopPlanPriceLayout;
    this.iapTopPlanSavePercent = iapTopPlanSavePercent;
    this.iapTopPlanSelectLayout = iapTopPlanSelectLayout;
    this.iapTopPlanTotalPrice = iapTopPlanTotalPrice;
    this.iapTopPlanUnit = iapTopPlanUnit;
    this.imgProductLogo = imgProductLogo;
    this.layoutIapBk = layoutIapBk;
    this.layoutIapLogo = layoutIapLogo;
    this.layoutIapPlanCard = layoutIapPlanCard;
    this.layoutIapPlanList = layoutIapPlanList;
    this.layoutIntroduction = layoutIntroduction;
    this.layoutProceedButtonsGroup = layoutProceedButtonsGroup;
    this.layoutSuperInviteOnly = layoutSuperInviteOnly;
    this.orText = orText;
    this.termsDesc = termsDesc;
    this.termsIntroductoryTitle = termsIntroductoryTitle;
    this.termsRoot = termsRoot;
    this.termsTitle = termsTitle;
    this.tvChooseYourPlan = tvChooseYourPlan;
    this.tvGetProduct = tvGetProduct;
    this.tvIapBtnSubscribe = tvIapBtnSubscribe;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, so repeated calls give one instance rather than a
    // new inflation.
    return rootView;
  }

  @NonNull
  public static FragmentIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached and the root gets no
    // layout params from a parent. The caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches the root manually below. This keeps root as
    // the inflated layout itself, since with true LayoutInflater would return the parent instead.
    // The parent is still supplied so the root gets layout params created by it.
    View root = inflater.inflate(R.layout.fragment_iap, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every required id somewhere beneath it. This method
   * does no inflating, so it can also wrap a view that was inflated elsewhere.
   */
  @NonNull
  public static FragmentIapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block gives one exit for every failure. Each break skips the constructor call
    // and falls through to the error after the block, so that code runs only when a lookup
    // returned null.
    missingId: {
      // Lookups go in alphabetical order of field name, so with several views missing the error
      // names the earliest one. For example, if both or_text and view_pager are absent, or_text is
      // reported.
      id = R.id.btn_ok_root;
      // If a view with this id exists but is not a FrameLayout, the cast throws ClassCastException
      // here, a different failure from the missing-view path.
      FrameLayout btnOkRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnOkRoot == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = (SpringDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.iap_btn_buy;
      Button iapBtnBuy = (Button) ViewBindings.findChildViewById(rootView, id);
      if (iapBtnBuy == null) {
        break missingId;
      }

      id = R.id.iap_btn_close;
      ImageView iapBtnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iapBtnClose == null) {
        break missingId;
      }

      id = R.id.iap_btn_subscribe_root;
      FrameLayout iapBtnSubscribeRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapBtnSubscribeRoot == null) {
        break missingId;
      }

      id = R.id.iap_buy_loading;
      ProgressBar iapBuyLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (iapBuyLoading == null) {
        break missingId;
      }

      // From here, each plan group's lookups run together in suffix order, so a layout missing one
      // plan's views fails on that plan's first absent suffix.
      id = R.id.iap_mid_plan_avg_price;
      TextView iapMidPlanAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanAvgPrice == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_currency;
      TextView iapMidPlanCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanCurrency == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_num;
      TextView iapMidPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_price_layout;
      LinearLayout iapMidPlanPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_save_percent;
      TextView iapMidPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_mid_plan_select_layout;
      ConstraintLayout iapMidPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapMidPlanSelectLayout == null) {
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

      id = R.id.iap_regular_plan_avg_price;
      TextView iapRegularPlanAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanAvgPrice == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_currency;
      TextView iapRegularPlanCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanCurrency == null) {
        break missingId;
      }

      // The selected and unselected badges are looked up independently. Removing either from the
      // layout makes binding fail, even if the other is present.
      id = R.id.iap_regular_plan_most_popular_badge_selected;
      TextView iapRegularPlanMostPopularBadgeSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanMostPopularBadgeSelected == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_most_popular_badge_unselected;
      TextView iapRegularPlanMostPopularBadgeUnselected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanMostPopularBadgeUnselected == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_num;
      TextView iapRegularPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_price_layout;
      LinearLayout iapRegularPlanPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_save_percent;
      TextView iapRegularPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_regular_plan_select_layout;
      ConstraintLayout iapRegularPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapRegularPlanSelectLayout == null) {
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

      // The scroll view is looked up by id like every other view, not found by walking parents.
      // This works only if its id is unique below the root, since the lookup takes the first
      // match.
      id = R.id.iap_scroll_view;
      ScrollView iapScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (iapScrollView == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_avg_price;
      TextView iapTopPlanAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanAvgPrice == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_best_value_badge_selected;
      TextView iapTopPlanBestValueBadgeSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanBestValueBadgeSelected == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_best_value_badge_unselected;
      TextView iapTopPlanBestValueBadgeUnselected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanBestValueBadgeUnselected == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_currency;
      TextView iapTopPlanCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanCurrency == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_num;
      TextView iapTopPlanNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanNum == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_price_layout;
      LinearLayout iapTopPlanPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_save_percent;
      TextView iapTopPlanSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanSavePercent == null) {
        break missingId;
      }

      id = R.id.iap_top_plan_select_layout;
      ConstraintLayout iapTopPlanSelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapTopPlanSelectLayout == null) {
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

      // Each lookup here repeats the same three steps: record the id, find and cast the view, then
      // break on null. Adding a new required view means inserting all three in name order and
      // passing the result to the constructor in the matching position.
      id = R.id.img_product_logo;
      ImageView imgProductLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgProductLogo == null) {
        break missingId;
      }

      id = R.id.layout_iap_bk;
      // No cast here, matching the field's View type, so any view class at this id is accepted.
      View layoutIapBk = ViewBindings.findChildViewById(rootView, id);
      if (layoutIapBk == null) {
        break missingId;
      }

      id = R.id.layout_iap_logo;
      LinearLayout layoutIapLogo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutIapLogo == null) {
        break missingId;
      }

      id = R.id.layout_iap_plan_card;
      RelativeLayout layoutIapPlanCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutIapPlanCard == null) {
        break missingId;
      }

      id = R.id.layout_iap_plan_list;
      ConstraintLayout layoutIapPlanList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutIapPlanList == null) {
        break missingId;
      }

      id = R.id.layout_introduction;
      RelativeLayout layoutIntroduction = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroduction == null) {
        break missingId;
      }

      // Container views are required in the same way as leaf views. A layout that nests the
      // buttons differently must keep this id, or binding fails.
      id = R.id.layout_proceed_buttons_group;
      LinearLayout layoutProceedButtonsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProceedButtonsGroup == null) {
        break missingId;
      }

      id = R.id.layout_super_invite_only;
      ConstraintLayout layoutSuperInviteOnly = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperInviteOnly == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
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

      // terms_root and the terms text views are each found directly from rootView, not from inside
      // termsRoot. Moving the texts out of that container would still bind.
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

      id = R.id.tv_choose_your_plan;
      TextView tvChooseYourPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseYourPlan == null) {
        break missingId;
      }

      id = R.id.tv_get_product;
      TextView tvGetProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetProduct == null) {
        break missingId;
      }

      // The subscribe text and its FrameLayout root are separate required views, looked up by
      // different ids.
      id = R.id.tv_iap_btn_subscribe;
      TextView tvIapBtnSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIapBtnSubscribe == null) {
        break missingId;
      }

      // view_pager is the last lookup, so it is reported as missing only when every earlier id was
      // found.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all 52 lookups succeeded, so every argument is non-null. The root is
      // cast to RelativeLayout only here, after the lookups, so a root of another type surfaces as
      // ClassCastException, and only once all children were found.
      return new FragmentIapBinding((RelativeLayout) rootView, btnOkRoot, dotsIndicator, iapBtnBuy,
          iapBtnClose, iapBtnSubscribeRoot, iapBuyLoading, iapMidPlanAvgPrice, iapMidPlanCurrency,
          iapMidPlanNum, iapMidPlanPriceLayout, iapMidPlanSavePercent, iapMidPlanSelectLayout,
          iapMidPlanTotalPrice, iapMidPlanUnit, iapRegularPlanAvgPrice, iapRegularPlanCurrency,
          iapRegularPlanMostPopularBadgeSelected, iapRegularPlanMostPopularBadgeUnselected,
          iapRegularPlanNum, iapRegularPlanPriceLayout, iapRegularPlanSavePercent,
          iapRegularPlanSelectLayout, iapRegularPlanTotalPrice, iapRegularPlanUnit,
          iapScrollView, iapTopPlanAvgPrice, iapTopPlanBestValueBadgeSelected,
          iapTopPlanBestValueBadgeUnselected, iapTopPlanCurrency, iapTopPlanNum,
          iapTopPlanPriceLayout, iapTopPlanSavePercent, iapTopPlanSelectLayout,
          iapTopPlanTotalPrice, iapTopPlanUnit, imgProductLogo, layoutIapBk, layoutIapLogo,
          layoutIapPlanCard, layoutIapPlanList, layoutIntroduction, layoutProceedButtonsGroup,
          layoutSuperInviteOnly, orText, termsDesc, termsIntroductoryTitle, termsRoot, termsTitle,
          tvChooseYourPlan, tvGetProduct, tvIapBtnSubscribe, viewPager);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null, because each break follows directly after its own assignment. getResourceName renders
    // it in package:type/entry form, for example ending in :id/terms_root when that view is
    // absent, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with absent views. The message carries the resource name, not the numeric id, so it
    // stays readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

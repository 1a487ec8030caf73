/*
 * Builds a typed holder for the fragment_iap_super_invite layout, with one final field per view
 * the code needs, so callers reach views through fields instead of repeated id lookups. Both
 * inflate overloads create the view tree from that layout resource, optionally add it to a parent,
 * and then pass it to bind. bind is the single place where views are looked up and cast. It
 * resolves ids under the root in alphabetical order of their resource names and stops at the first
 * one that finds nothing, throwing a NullPointerException that names that resource. Otherwise it
 * hands every view to the private constructor. The object holds strong references to the views, so
 * keeping a binding alive keeps the whole inflated tree reachable.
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

import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, and the only path to that
 * constructor is bind. Any instance therefore has a non-null reference for every field.
 */
public final class FragmentIapSuperInviteBinding {

    /**
     * Looked up first in bind because btn_ok_root sorts first among the ids; a layout lacking it
     * fails before any other view is checked.
     */
    @NonNull
    public final FrameLayout btnOkRoot;

    @NonNull
    public final TextView iap3monthOriginalPrice;

    /**
     * Not a separate child but the root itself: bind casts rootView to RelativeLayout instead of
     * searching for it. This field and getRoot() return the same object.
     */
    @NonNull
    public final RelativeLayout iapBk;

    @NonNull
    public final Button iapBtnBuy;

    @NonNull
    public final TextView iapBtnClose;

    @NonNull
    public final FrameLayout iapBtnSubscribeRoot;

    @NonNull
    public final FrameLayout iapBtnViewAd;

    /**
     * iapBuyLoading and viewAdLoading are two distinct ProgressBar instances found by different
     * ids, so changing the visibility of one leaves the other as it was.
     */
    @NonNull
    public final ProgressBar iapBuyLoading;

    @NonNull
    public final FrameLayout iapCard;

    /**
     * The Max group binds average, original, save-percent and total price texts plus a badge
     * ImageView and its RelativeLayout. The Mid and Min groups below bind average, save-percent
     * and total texts and one RelativeLayout each.
     */
    @NonNull
    public final TextView iapMaxAvgPrice;

    @NonNull
    public final ImageView iapMaxBestValueBadge;

    @NonNull
    public final RelativeLayout iapMaxBestValueBadgeLayout;

    @NonNull
    public final TextView iapMaxOriginalPrice;

    @NonNull
    public final TextView iapMaxSavePercent;

    @NonNull
    public final TextView iapMaxTotalPrice;

    /**
     * Mid price texts; each is its own TextView, so setting one leaves the Max and Min texts
     * untouched.
     */
    @NonNull
    public final TextView iapMidAvgPrice;

    @NonNull
    public final RelativeLayout iapMidPackagePriceLayout;

    @NonNull
    public final TextView iapMidSavePercent;

    @NonNull
    public final TextView iapMidTotalPrice;

    /**
     * Min price texts, same shape as the Mid group: average, a RelativeLayout, save percent and
     * total.
     */
    @NonNull
    public final TextView iapMinAvgPrice;

    @NonNull
    public final RelativeLayout iapMinPriceLayout;

    @NonNull
    public final TextView iapMinSavePercent;

    @NonNull
    public final TextView iapMinTotalPrice;

    /**
     * A ScrollView found by id like the other children. Holding it here lets code scroll or hide
     * the whole section without another lookup.
     */
    @NonNull
    public final ScrollView iapPlanRoot;

    @NonNull
    public final ConstraintLayout iapSectionRoot;

    @NonNull
    public final FrameLayout iapSelectedBar;

    @NonNull
    public final TextView introductionTitle;

    @NonNull
    public final ConstraintLayout layoutIapPlanList;

    @NonNull
    public final ConstraintLayout layoutSubscribeRoot;

    /**
     * ConstraintLayout Guideline helpers that other views are positioned against. Keeping
     * references lets code move them at runtime, for example with setGuidelinePercent, without
     * searching the tree again.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline leftMaxNumbersGuide;

    @NonNull
    public final Guideline leftMidNumbersGuide;

    @NonNull
    public final Guideline leftMinNumbersGuide;

    @NonNull
    public final TextView orText;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final Guideline rightIapMidPromotionGuide;

    @NonNull
    public final Guideline rightMaxPromotionGuide;

    @NonNull
    public final Guideline rightPromotionGuide;

    @NonNull
    public final ImageView superInviteFont;

    @NonNull
    public final ImageView superInviteIcon;

    @NonNull
    public final RelativeLayout superInviteIntroductionRoot;

    /**
     * Max, Mid and Min each bind a number TextView, a units TextView, a numbers LinearLayout and a
     * select ConstraintLayout. Max additionally binds superInviteMaxPriceLayout.
     */
    @NonNull
    public final TextView superInviteMaxNum;

    @NonNull
    public final LinearLayout superInviteMaxNumbersLayout;

    @NonNull
    public final RelativeLayout superInviteMaxPriceLayout;

    @NonNull
    public final ConstraintLayout superInviteMaxSelect;

    @NonNull
    public final TextView superInviteMaxUnits;

    @NonNull
    public final TextView superInviteMidNum;

    @NonNull
    public final LinearLayout superInviteMidNumbersLayout;

    @NonNull
    public final ConstraintLayout superInviteMidSelect;

    @NonNull
    public final TextView superInviteMidUnits;

    @NonNull
    public final TextView superInviteMinNum;

    @NonNull
    public final LinearLayout superInviteMinNumbersLayout;

    @NonNull
    public final ConstraintLayout superInviteMinSelect;

    @NonNull
    public final TextView superInviteMinUnits;

    @NonNull
    public final Guideline topGuideline;

    /**
     * The second ProgressBar; see iapBuyLoading. It is bound next to viewAdText because both ids
     * sort last.
     */
    @NonNull
    public final ProgressBar viewAdLoading;

    @NonNull
    public final TextView viewAdText;

    /**
     * Private and exposed only through getRoot(). Its RelativeLayout type is enforced by casts in
     * bind, so a layout whose root is another ViewGroup fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind after every lookup has passed its null check.
     * Parameters are positional and many neighbours share a type, such as runs of TextView or
     * Guideline. Swapping two arguments at the call in bind would still compile but leave fields
     * pointing at the wrong views.
     */
    private FragmentIapSuperInviteBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout btnOkRoot, @NonNull TextView iap3monthOriginalPrice,
            @NonNull RelativeLayout iapBk, @NonNull Button iapBtnBuy,
            @NonNull TextView iapBtnClose, @NonNull FrameLayout iapBtnSubscribeRoot,
            @NonNull FrameLayout iapBtnViewAd, @NonNull ProgressBar iapBuyLoading,
            @NonNull FrameLayout iapCard, @NonNull TextView iapMaxAvgPrice,
            @NonNull ImageView iapMaxBestValueBadge, @NonNull RelativeLayout iapMaxBestValueBadgeLayout,
            @NonNull TextView iapMaxOriginalPrice, @NonNull TextView iapMaxSavePercent,
            @NonNull TextView iapMaxTotalPrice, @NonNull TextView iapMidAvgPrice,
            @NonNull RelativeLayout iapMidPackagePriceLayout, @NonNull TextView iapMidSavePercent,
            @NonNull TextView iapMidTotalPrice, @NonNull TextView iapMinAvgPrice,
            @NonNull RelativeLayout iapMinPriceLayout, @NonNull TextView iapMinSavePercent,
            @NonNull TextView iapMinTotalPrice, @NonNull ScrollView iapPlanRoot,
            @NonNull ConstraintLayout iapSectionRoot, @NonNull FrameLayout iapSelectedBar,
            @NonNull TextView introductionTitle, @NonNull ConstraintLayout layoutIapPlanList,
            @NonNull ConstraintLayout layoutSubscribeRoot, @NonNull Guideline leftGuideline,
            @NonNull Guideline leftMaxNumbersGuide, @NonNull Guideline leftMidNumbersGuide,
            @NonNull Guideline leftMinNumbersGuide, @NonNull TextView orText,
            @NonNull Guideline rightGuideline, @NonNull Guideline rightIapMidPromotionGuide,
            @NonNull Guideline rightMaxPromotionGuide, @NonNull Guideline rightPromotionGuide,
            @NonNull ImageView superInviteFont, @NonNull ImageView superInviteIcon,
            @NonNull RelativeLayout superInviteIntroductionRoot,
            @NonNull TextView superInviteMaxNum,
            @NonNull LinearLayout superInviteMaxNumbersLayout,
            @NonNull RelativeLayout superInviteMaxPriceLayout,
            @NonNull ConstraintLayout superInviteMaxSelect,
            @NonNull TextView superInviteMaxUnits, @NonNull TextView superInviteMidNum,
            @NonNull LinearLayout superInviteMidNumbersLayout,
            @NonNull ConstraintLayout superInviteMidSelect,
            @NonNull TextView superInviteMidUnits, @NonNull TextView superInviteMinNum,
            @NonNull LinearLayout superInviteMinNumbersLayout,
            @NonNull ConstraintLayout superInviteMinSelect,
            @NonNull TextView superInviteMinUnits, @NonNull Guideline topGuideline,
            @NonNull ProgressBar viewAdLoading, @NonNull TextView viewAdText) {
        // Plain assignments with no checks; the @NonNull guarantees rest on bind having rejected
        // every null lookup first.
        this.rootView = rootView;
        this.btnOkRoot = btnOkRoot;
        this.iap3monthOriginalPrice = iap3monthOriginalPrice;
        this.iapBk = iapBk;
        this.iapBtnBuy = iapBtnBuy;
        this.iapBtnClose = iapBtnClose;
        this.iapBtnSubscribeRoot = iapBtnSubscribeRoot;
        this.iapBtnViewAd = iapBtnViewAd;
        this.iapBuyLoading = iapBuyLoading;
        this.iapCard = iapCard;
        this.iapMaxAvgPrice = iapMaxAvgPrice;
        this.iapMaxBestValueBadge = iapMaxBestValueBadge;
        this.iapMaxBestValueBadgeLayout = iapMaxBestValueBadgeLayout;
        this.iapMaxOriginalPrice = iapMaxOriginalPrice;
        this.iapMaxSavePercent = iapMaxSavePercent;
        this.iapMaxTotalPrice = iapMaxTotalPrice;
        this.iapMidAvgPrice = iapMidAvgPrice;
        this.iapMidPackagePriceLayout = iapMidPackagePriceLayout;
        this.iapMidSavePercent = iapMidSavePercent;
        this.iapMidTotalPrice = iapMidTotalPrice;
        this.iapMinAvgPrice = iapMinAvgPrice;
        this.iapMinPriceLayout = iapMinPriceLayout;
        this.iapMinSavePercent = iapMinSavePercent;
        this.iapMinTotalPrice = iapMinTotalPrice;
        this.iapPlanRoot = iapPlanRoot;
        this.iapSectionRoot = iapSectionRoot;
        this.iapSelectedBar = iapSelectedBar;
        this.introductionTitle = introductionTitle;
        this.layoutIapPlanList = layoutIapPlanList;
        this.layoutSubscribeRoot = layoutSubscribeRoot;
        this.leftGuideline = leftGuideline;
        this.leftMaxNumbersGuide = leftMaxNumbersGuide;
        this.leftMidNumbersGuide = leftMidNumbersGuide;
        this.leftMinNumbersGuide = leftMinNumbersGuide;
        this.orText = orText;
        this.rightGuideline = rightGuideline;
        this.rightIapMidPromotionGuide = rightIapMidPromotionGuide;
        this.rightMaxPromotionGuide = rightMaxPromotionGuide;
        this.rightPromotionGuide = rightPromotionGuide;
        this.superInviteFont = superInviteFont;
        this.superInviteIcon = superInviteIcon;
        this.superInviteIntroductionRoot = superInviteIntroductionRoot;
        this.superInviteMaxNum = superInviteMaxNum;
        this.superInviteMaxNumbersLayout = superInviteMaxNumbersLayout;
        this.superInviteMaxPriceLayout = superInviteMaxPriceLayout;
        this.superInviteMaxSelect = superInviteMaxSelect;
        this.superInviteMaxUnits = superInviteMaxUnits;
        this.superInviteMidNum = superInviteMidNum;
        this.superInviteMidNumbersLayout = superInviteMidNumbersLayout;
        this.superInviteMidSelect = superInviteMidSelect;
        this.superInviteMidUnits = superInviteMidUnits;
        this.superInviteMinNum = superInviteMinNum;
        this.superInviteMinNumbersLayout = superInviteMinNumbersLayout;
        this.superInviteMinSelect = superInviteMinSelect;
        this.superInviteMinUnits = superInviteMinUnits;
        this.topGuideline = topGuideline;
        this.viewAdLoading = viewAdLoading;
        this.viewAdText = viewAdText;
    }

    /**
     * Returns the top-level view of the inflated layout, the object a host adds to its hierarchy.
     * It is the same instance as iapBk.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach. The root's layout_ attributes then have no
     * parent to produce LayoutParams from, so the caller must add the root somewhere for it to be
     * sized and shown.
     */
    @NonNull
    public static FragmentIapSuperInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, even when attachToParent is true. Passing parent
     * still lets it build the root's LayoutParams from the parent type. The manual addView follows
     * because LayoutInflater returns the parent, not the layout root, when asked to attach, and
     * bind needs the layout root.
     */
    @NonNull
    public static FragmentIapSuperInviteBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_iap_super_invite, parent, false);
        // With attachToParent true, parent must be non-null; addView on a null parent throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the addView, so if a view is missing, the exception propagates while the
        // root is already a child of parent.
        return bind(root);
    }

    /**
     * Accepts an already inflated tree, which lets callers bind a view they obtained elsewhere.
     * The cast of rootView and the id lookups assume that tree came from this layout.
     */
    @NonNull
    public static FragmentIapSuperInviteBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one aborts with its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight past the return with break.
        // Leaving the block any other way means every view was found. The label and the String
        // local declared after the block live in separate Java namespaces, so they don't clash.
        missingId: {
            // id is reassigned before each lookup, so on break it holds exactly the id that
            // returned null. If iap_btn_buy is absent, for example, the two earlier lookups
            // succeed, id is R.id.iap_btn_buy, and the message names that resource.
            id = R.id.btn_ok_root;
            // The cast succeeds only if the found view is a FrameLayout or a subclass. A view of
            // another class under this id throws ClassCastException rather than taking the
            // missing-view path.
            FrameLayout btnOkRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnOkRoot == null) {
                break missingId;
            }

            id = R.id.iap_3month_original_price;
            TextView iap3monthOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iap3monthOriginalPrice == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, throwing ClassCastException if the layout
            // root is not a RelativeLayout. This comes after two lookups, so a missing btn_ok_root
            // or iap_3month_original_price is reported before a wrong root type.
            RelativeLayout iapBk = (RelativeLayout) rootView;

            // Button is a TextView subclass, so a plain TextView under iap_btn_buy would fail this
            // cast while iap_btn_close below accepts either.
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

            id = R.id.iap_btn_subscribe_root;
            FrameLayout iapBtnSubscribeRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapBtnSubscribeRoot == null) {
                break missingId;
            }

            id = R.id.iap_btn_view_ad;
            FrameLayout iapBtnViewAd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapBtnViewAd == null) {
                break missingId;
            }

            id = R.id.iap_buy_loading;
            ProgressBar iapBuyLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (iapBuyLoading == null) {
                break missingId;
            }

            // Lookups continue in alphabetical order of resource names. When several views are
            // missing, only the first in that order is reported; for example, with both
            // super_invite_icon and view_ad_text absent, the message names super_invite_icon.
            id = R.id.iap_card;
            FrameLayout iapCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapCard == null) {
                break missingId;
            }

            id = R.id.iap_max_avg_price;
            TextView iapMaxAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxAvgPrice == null) {
                break missingId;
            }

            // The badge ImageView and its RelativeLayout wrapper are separate ids. Each is checked
            // on its own, so either one missing stops the bind.
            id = R.id.iap_max_best_value_badge;
            ImageView iapMaxBestValueBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxBestValueBadge == null) {
                break missingId;
            }

            id = R.id.iap_max_best_value_badge_layout;
            RelativeLayout iapMaxBestValueBadgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxBestValueBadgeLayout == null) {
                break missingId;
            }

            id = R.id.iap_max_original_price;
            TextView iapMaxOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxOriginalPrice == null) {
                break missingId;
            }

            id = R.id.iap_max_save_percent;
            TextView iapMaxSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxSavePercent == null) {
                break missingId;
            }

            id = R.id.iap_max_total_price;
            TextView iapMaxTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMaxTotalPrice == null) {
                break missingId;
            }

            // Start of the Mid group; the same null-check-then-break pattern applies, and any miss
            // here means every Max view was already found.
            id = R.id.iap_mid_avg_price;
            TextView iapMidAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMidAvgPrice == null) {
                break missingId;
            }

            id = R.id.iap_mid_package_price_layout;
            RelativeLayout iapMidPackagePriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapMidPackagePriceLayout == null) {
                break missingId;
            }

            id = R.id.iap_mid_save_percent;
            TextView iapMidSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMidSavePercent == null) {
                break missingId;
            }

            id = R.id.iap_mid_total_price;
            TextView iapMidTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMidTotalPrice == null) {
                break missingId;
            }

            // Start of the Min group. Its RelativeLayout id is iap_min_price_layout, not the
            // package_price pattern used by Mid, so the two must be renamed separately.
            id = R.id.iap_min_avg_price;
            TextView iapMinAvgPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMinAvgPrice == null) {
                break missingId;
            }

            id = R.id.iap_min_price_layout;
            RelativeLayout iapMinPriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (iapMinPriceLayout == null) {
                break missingId;
            }

            id = R.id.iap_min_save_percent;
            TextView iapMinSavePercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMinSavePercent == null) {
                break missingId;
            }

            id = R.id.iap_min_total_price;
            TextView iapMinTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iapMinTotalPrice == null) {
                break missingId;
            }

            // The ScrollView is searched for under the root like any other child, even though
            // other bound views may sit inside it; nesting does not affect the lookup.
            id = R.id.iap_plan_root;
            ScrollView iapPlanRoot = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (iapPlanRoot == null) {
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

            id = R.id.introduction_title;
            TextView introductionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (introductionTitle == null) {
                break missingId;
            }

            id = R.id.layout_iap_plan_list;
            ConstraintLayout layoutIapPlanList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutIapPlanList == null) {
                break missingId;
            }

            id = R.id.layout_subscribe_root;
            ConstraintLayout layoutSubscribeRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSubscribeRoot == null) {
                break missingId;
            }

            // Guidelines are ordinary views in the tree, so they are found by id and null-checked
            // the same way. A layout change that drops one stops the bind just as a missing text
            // would.
            id = R.id.left_guideline;
            Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.left_max_numbers_guide;
            Guideline leftMaxNumbersGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (leftMaxNumbersGuide == null) {
                break missingId;
            }

            id = R.id.left_mid_numbers_guide;
            Guideline leftMidNumbersGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (leftMidNumbersGuide == null) {
                break missingId;
            }

            id = R.id.left_min_numbers_guide;
            Guideline leftMinNumbersGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (leftMinNumbersGuide == null) {
                break missingId;
            }

            // A single TextView between the left_ and right_ guideline groups, placed here only
            // because or_text sorts between them.
            id = R.id.or_text;
            TextView orText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (orText == null) {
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

            id = R.id.right_max_promotion_guide;
            Guideline rightMaxPromotionGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (rightMaxPromotionGuide == null) {
                break missingId;
            }

            id = R.id.right_promotion_guide;
            Guideline rightPromotionGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (rightPromotionGuide == null) {
                break missingId;
            }

            // Two ImageViews with neighbouring ids; each is cast to ImageView, so an ImageButton,
            // being a subclass, would also pass.
            id = R.id.super_invite_font;
            ImageView superInviteFont = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteFont == null) {
                break missingId;
            }

            id = R.id.super_invite_icon;
            ImageView superInviteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteIcon == null) {
                break missingId;
            }

            // A RelativeLayout container; its cast rejects a ConstraintLayout or LinearLayout
            // placed under this id.
            id = R.id.super_invite_introduction_root;
            RelativeLayout superInviteIntroductionRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteIntroductionRoot == null) {
                break missingId;
            }

            // Max tier views are checked before Mid and Min only because max sorts before mid and
            // min. Their visual order in the layout plays no part.
            id = R.id.super_invite_max_num;
            TextView superInviteMaxNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMaxNum == null) {
                break missingId;
            }

            id = R.id.super_invite_max_numbers_layout;
            LinearLayout superInviteMaxNumbersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMaxNumbersLayout == null) {
                break missingId;
            }

            id = R.id.super_invite_max_price_layout;
            RelativeLayout superInviteMaxPriceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMaxPriceLayout == null) {
                break missingId;
            }

            id = R.id.super_invite_max_select;
            ConstraintLayout superInviteMaxSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMaxSelect == null) {
                break missingId;
            }

            id = R.id.super_invite_max_units;
            TextView superInviteMaxUnits = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMaxUnits == null) {
                break missingId;
            }

            // Mid tier lookups mirror Max without a price layout, so this group has one check
            // fewer.
            id = R.id.super_invite_mid_num;
            TextView superInviteMidNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMidNum == null) {
                break missingId;
            }

            id = R.id.super_invite_mid_numbers_layout;
            LinearLayout superInviteMidNumbersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMidNumbersLayout == null) {
                break missingId;
            }

            id = R.id.super_invite_mid_select;
            ConstraintLayout superInviteMidSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMidSelect == null) {
                break missingId;
            }

            id = R.id.super_invite_mid_units;
            TextView superInviteMidUnits = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMidUnits == null) {
                break missingId;
            }

            // Min tier lookups, the last of the three groups and the same four checks as Mid.
            id = R.id.super_invite_min_num;
            TextView superInviteMinNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMinNum == null) {
                break missingId;
            }

            id = R.id.super_invite_min_numbers_layout;
            LinearLayout superInviteMinNumbersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMinNumbersLayout == null) {
                break missingId;
            }

            id = R.id.super_invite_min_select;
            ConstraintLayout superInviteMinSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMinSelect == null) {
                break missingId;
            }

            id = R.id.super_invite_min_units;
            TextView superInviteMinUnits = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superInviteMinUnits == null) {
                break missingId;
            }

            // One of the last three ids. A miss here means every earlier view resolved, which
            // narrows a layout error to the final group.
            id = R.id.top_guideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // viewAdLoading is found separately from iapBuyLoading even though both are
            // ProgressBars, and neither lookup depends on the other.
            id = R.id.view_ad_loading;
            ProgressBar viewAdLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (viewAdLoading == null) {
                break missingId;
            }

            // Final check; passing it means all fifty-eight child lookups succeeded and only the
            // constructor call remains.
            id = R.id.view_ad_text;
            TextView viewAdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewAdText == null) {
                break missingId;
            }

            // Every local is non-null here. The root is cast again rather than reusing iapBk,
            // passing the same object as both rootView and iapBk. Argument order must match the
            // constructor parameters one for one.
            return new FragmentIapSuperInviteBinding((RelativeLayout) rootView, btnOkRoot,
                    iap3monthOriginalPrice, iapBk, iapBtnBuy, iapBtnClose, iapBtnSubscribeRoot,
                    iapBtnViewAd, iapBuyLoading, iapCard, iapMaxAvgPrice, iapMaxBestValueBadge,
                    iapMaxBestValueBadgeLayout, iapMaxOriginalPrice, iapMaxSavePercent,
                    iapMaxTotalPrice, iapMidAvgPrice, iapMidPackagePriceLayout, iapMidSavePercent,
                    iapMidTotalPrice, iapMinAvgPrice, iapMinPriceLayout, iapMinSavePercent,
                    iapMinTotalPrice, iapPlanRoot, iapSectionRoot, iapSelectedBar, introductionTitle,
                    layoutIapPlanList, layoutSubscribeRoot, leftGuideline, leftMaxNumbersGuide,
                    leftMidNumbersGuide, leftMinNumbersGuide, orText, rightGuideline,
                    rightIapMidPromotionGuide, rightMaxPromotionGuide, rightPromotionGuide,
                    superInviteFont, superInviteIcon, superInviteIntroductionRoot, superInviteMaxNum,
                    superInviteMaxNumbersLayout, superInviteMaxPriceLayout, superInviteMaxSelect,
                    superInviteMaxUnits, superInviteMidNum, superInviteMidNumbersLayout,
                    superInviteMidSelect, superInviteMidUnits, superInviteMinNum,
                    superInviteMinNumbersLayout, superInviteMinSelect, superInviteMinUnits,
                    topGuideline, viewAdLoading, viewAdText);
        }
        // Reached only through a break. getResourceName turns the int id into its full
        // package:type/entry name, so the message reads as the prefix followed by something like a
        // package name, then :id/ and the entry.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor the inflate overloads declare it,
        // and it propagates to whatever code asked for the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

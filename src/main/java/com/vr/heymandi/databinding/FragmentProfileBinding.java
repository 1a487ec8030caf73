/*
 * Holds typed references to the views of R.layout.fragment_profile, so callers reach widgets
 * through fields instead of repeated id lookups. A caller either inflates the layout through one
 * of the inflate overloads or hands an existing tree to bind. Both paths end in bind, which looks
 * up each required id below the root, stops at the first one not found, and throws a
 * NullPointerException naming it. Only when every lookup succeeds does bind call the private
 * constructor, so every instance holds all its views plus a nested LayoutZlipProfileCardBinding.
 * The root NestedScrollView is exposed through getRoot and also through the scrollView field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Instances come only
 * from bind, because the constructor is private, and every field is final, so a binding never
 * switches to another view after it is created. The binding stores references taken once; views
 * added to or removed from the hierarchy later are not reflected in its fields.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to NestedScrollView, kept private and returned by getRoot. It is
   * the same object as scrollView, because bind reuses the root for that field instead of
   * searching for it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView ageFilterAgeRangeTextView;

  @NonNull
  public final ImageView ageFilterHintIcon;

  @NonNull
  public final TextView ageFilterHintText;

  @NonNull
  public final ConstraintLayout ageFilterLayout;

  /**
   * A Material RangeSlider holds a list of thumb values rather than a single value, so code
   * reading or setting the age range works with that list. Bound from
   * R.id.age_filter_range_slider.
   */
  @NonNull
  public final RangeSlider ageFilterRangeSlider;

  @NonNull
  public final TextView ageFilterTitle;

  /**
   * A Lottie animation view, bound like any other view. Nothing in this class starts, stops or
   * configures its animation.
   */
  @NonNull
  public final LottieAnimationView animSuperInvite;

  @NonNull
  public final LinearLayout behaviourContentList;

  /**
   * One of several containers whose names end in Root: behaviourRoot, filterRoot, profileRoot and
   * superInviteRoot. None of them is the binding's root, which is rootView, the NestedScrollView
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout behaviourRoot;

  /**
   * The only field typed as android.widget.Button. btnShowMeGender is a RelativeLayout and
   * btnTagsExpand is an ImageView despite sharing the btn prefix, so Button-specific calls work
   * only on this one.
   */
  @NonNull
  public final Button btnMySubDetail;

  /**
   * A RelativeLayout, so any click listener set on it covers the whole layout's area rather than a
   * button widget.
   */
  @NonNull
  public final RelativeLayout btnShowMeGender;

  @NonNull
  public final ImageView btnShowMeGenderExpandIc;

  @NonNull
  public final ImageView btnTagsExpand;

  @NonNull
  public final LinearLayout carouselView;

  /**
   * A TextView, so a count must be turned into a String before setText. TextView.setText(int)
   * treats the int as a string resource id, so passing a plain number such as 5 makes it look up
   * resource 5 and fail. The same applies to the other count views, such as inviteSuccessCount and
   * superInviteFreeCountTextView.
   */
  @NonNull
  public final TextView chosenCount;

  @NonNull
  public final TextView chosenTitle;

  /**
   * A SpringDotsIndicator from a third-party library. bind only finds it, so any attachment to a
   * pager such as viewPager has to happen in the code that uses this binding.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout filterRoot;

  @NonNull
  public final ImageView imgMySubscriptionLogo;

  @NonNull
  public final TextView inviteSuccessCount;

  @NonNull
  public final TextView inviteSuccessTitle;

  @NonNull
  public final FrameLayout irlBanner;

  /**
   * layoutFreeSuperInvite and layoutIapSuperInvite are separate RelativeLayouts under separate
   * ids, and bind requires both. Removing either from the layout makes every bind call throw.
   */
  @NonNull
  public final RelativeLayout layoutFreeSuperInvite;

  @NonNull
  public final RelativeLayout layoutIapSuperInvite;

  @NonNull
  public final RelativeLayout layoutMySubscription;

  @NonNull
  public final CardView layoutMySubscriptionRoot;

  @NonNull
  public final LinearLayout layoutProfile;

  /**
   * Typed as TextView even though its name starts with layout, so text calls work on it directly
   * without reaching into a child.
   */
  @NonNull
  public final TextView layoutReminderRewardAgeGeo;

  @NonNull
  public final LinearLayout layoutSuperInviteDetails;

  /**
   * Typed as ImageView despite its layout prefix. Image calls apply to it directly.
   */
  @NonNull
  public final ImageView layoutSuperInviteHint;

  @NonNull
  public final ConstraintLayout layoutUnavailableVisibility;

  /**
   * Bound from R.id.linearLayout4, an id that keeps this camel-case spelling. Renaming the id in
   * the layout requires matching changes to this field, the constructor and the lookup in bind.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout profileRoot;

  @NonNull
  public final ImageView regionHintIcon;

  @NonNull
  public final TextView regionHintText;

  @NonNull
  public final ImageView regionIcon;

  @NonNull
  public final ConstraintLayout regionLayout;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final RelativeLayout regionNameLayout;

  @NonNull
  public final TextView regionTitle;

  @NonNull
  public final TextView reviewRemarks;

  /**
   * Not looked up by id. bind assigns the root itself here, so scrollView and getRoot() return the
   * same NestedScrollView, and a scroll position set through either changes the one view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * First of the show_me_gender views. The group has three RelativeLayouts (all, female, male),
   * each paired with an Img and a Select ImageView, plus placeholder, selected-gender and text
   * views, and the showMeGenderLayout container. Each is a separate required id.
   */
  @NonNull
  public final ImageView showMeGenderAllImg;

  @NonNull
  public final RelativeLayout showMeGenderAllLayout;

  @NonNull
  public final ImageView showMeGenderAllSelect;

  @NonNull
  public final ImageView showMeGenderFemaleImg;

  @NonNull
  public final RelativeLayout showMeGenderFemaleLayout;

  @NonNull
  public final ImageView showMeGenderFemaleSelect;

  @NonNull
  public final LinearLayout showMeGenderLayout;

  @NonNull
  public final ImageView showMeGenderMaleImg;

  @NonNull
  public final RelativeLayout showMeGenderMaleLayout;

  @NonNull
  public final ImageView showMeGenderMaleSelect;

  @NonNull
  public final ImageView showMeGenderPlaceholderIcon;

  @NonNull
  public final TextView showMeGenderPlaceholderText;

  @NonNull
  public final RelativeLayout showMeGenderSelectedGenderLayout;

  @NonNull
  public final TextView showMeGenderText;

  @NonNull
  public final RelativeLayout showMyPremiumLayout;

  @NonNull
  public final TextView successRate;

  /**
   * A Material CircularProgressIndicator. This class sets no progress on it, so the indicator
   * shows whatever the layout declares until a caller updates it.
   */
  @NonNull
  public final CircularProgressIndicator successRateProgressBar;

  @NonNull
  public final LinearLayout superInviteFreeCountLayout;

  @NonNull
  public final TextView superInviteFreeCountTextView;

  @NonNull
  public final TextView superInviteFreeMaxTextView;

  @NonNull
  public final TextView superInviteGetMore;

  @NonNull
  public final TextView superInviteIapCountTextView;

  @NonNull
  public final ImageView superInviteImg;

  @NonNull
  public final ConstraintLayout superInviteRoot;

  @NonNull
  public final TextView superInviteTitle;

  /**
   * First of six SwitchMaterial fields, ending with switchUnavailableVisibility. Each is a
   * separate required id, and this class attaches no checked-change listeners to any of them.
   */
  @NonNull
  public final SwitchMaterial switchAgeFilter;

  @NonNull
  public final SwitchMaterial switchGender;

  @NonNull
  public final SwitchMaterial switchRegion;

  @NonNull
  public final SwitchMaterial switchShowMe;

  @NonNull
  public final SwitchMaterial switchShowMyPremiumBadge;

  @NonNull
  public final SwitchMaterial switchUnavailableVisibility;

  @NonNull
  public final RelativeLayout tagLayout;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView tagsTextView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewSuperInviteFreeResetContent;

  @NonNull
  public final TextView textViewSuperInviteFreeResetTitle;

  @NonNull
  public final TextView textViewSuperInviteIap;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvInvitation;

  /**
   * Typed as LinearLayout, matching the cast in bind, although the tv prefix is shared with
   * TextView fields. TextView methods are not available on it without reaching a child.
   */
  @NonNull
  public final LinearLayout tvInvitationTitle;

  @NonNull
  public final TextView tvMySubscriptionAdFree;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvUnavailableVisibilityTitle;

  @NonNull
  public final ImageView unavailableVisibilityHintIcon;

  /**
   * A ViewPager2 shows nothing until a caller sets an adapter. This class only finds it and sets
   * nothing on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A nested binding rather than a view. bind finds the card's root under R.id.zlip_profile_layout
   * and passes it to LayoutZlipProfileCardBinding.bind, so the card's own widgets are reached
   * through this object.
   */
  @NonNull
  public final LayoutZlipProfileCardBinding zlipProfileLayout;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView ageFilterAgeRangeTextView, @NonNull ImageView ageFilterHintIcon,
      @NonNull TextView ageFilterHintText, @NonNull ConstraintLayout ageFilterLayout,
      @NonNull RangeSlider ageFilterRangeSlider, @NonNull TextView ageFilterTitle,
      @NonNull LottieAnimationView animSuperInvite, @NonNull LinearLayout behaviourContentList,
      @NonNull ConstraintLayout behaviourRoot, @NonNull Button btnMySubDetail,
      @NonNull RelativeLayout btnShowMeGender, @NonNull ImageView btnShowMeGenderExpandIc,
      @NonNull ImageView btnTagsExpand, @NonNull LinearLayout carouselView,
      @NonNull TextView chosenCount, @NonNull TextView chosenTitle,
      @NonNull SpringDotsIndicator dotsIndicator, @NonNull LinearLayout filterRoot,
      @NonNull ImageView imgMySubscriptionLogo, @NonNull TextView inviteSuccessCount,
      @NonNull TextView inviteSuccessTitle, @NonNull FrameLayout irlBanner,
      @NonNull RelativeLayout layoutFreeSuperInvite, @NonNull RelativeLayout layoutIapSuperInvite,
      @NonNull RelativeLayout layoutMySubscription, @NonNull CardView layoutMySubscriptionRoot,
      @NonNull LinearLayout layoutProfile, @NonNull TextView layoutReminderRewardAgeGeo,
      @NonNull LinearLayout layoutSuperInviteDetails, @NonNull ImageView layoutSuperInviteHint,
      @NonNull ConstraintLayout layoutUnavailableVisibility, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout profileRoot,
      @NonNull ImageView regionHintIcon, @NonNull TextView regionHintText,
      @NonNull ImageView regionIcon, @NonNull ConstraintLayout regionLayout,
      @NonNull TextView regionName, @NonNull RelativeLayout regionNameLayout,
      @NonNull TextView regionTitle, @NonNull TextView reviewRemarks,
      @NonNull NestedScrollView scrollView, @NonNull ImageView showMeGenderAllImg,
      @NonNull RelativeLayout showMeGenderAllLayout, @NonNull ImageView showMeGenderAllSelect,
      @NonNull ImageView showMeGenderFemaleImg, @NonNull RelativeLayout showMeGenderFemaleLayout,
      @NonNull ImageView showMeGenderFemaleSelect, @NonNull LinearLayout showMeGenderLayout,
      @NonNull ImageView showMeGenderMaleImg, @NonNull RelativeLayout showMeGenderMaleLayout,
      @NonNull ImageView showMeGenderMaleSelect,
      @NonNull ImageView showMeGenderPlaceholderIcon,
      @NonNull TextView showMeGenderPlaceholderText,
      @NonNull RelativeLayout showMeGenderSelectedGenderLayout,
      @NonNull TextView showMeGenderText, @NonNull RelativeLayout showMyPremiumLayout,
      @NonNull TextView successRate, @NonNull CircularProgressIndicator successRateProgressBar,
      @NonNull LinearLayout superInviteFreeCountLayout,
      @NonNull TextView superInviteFreeCountTextView,
      @NonNull TextView superInviteFreeMaxTextView, @NonNull TextView superInviteGetMore,
      @NonNull TextView superInviteIapCountTextView, @NonNull ImageView superInviteImg,
      @NonNull ConstraintLayout superInviteRoot, @NonNull TextView superInviteTitle,
      @NonNull SwitchMaterial switchAgeFilter, @NonNull SwitchMaterial switchGender,
      @NonNull SwitchMaterial switchRegion, @NonNull SwitchMaterial switchShowMe,
      @NonNull SwitchMaterial switchShowMyPremiumBadge,
      @NonNull SwitchMaterial switchUnavailableVisibility, @NonNull RelativeLayout tagLayout,
      @NonNull TextView tagTitle, @NonNull TextView tagsTextView, @NonNull TextView textView7,
      @NonNull TextView textViewSuperInviteFreeResetContent,
      @NonNull TextView textViewSuperInviteFreeResetTitle,
      @NonNull TextView textViewSuperInviteIap, @NonNull TextView tvFilter,
      @NonNull TextView tvInvitation, @NonNull LinearLayout tvInvitationTitle,
      @NonNull TextView tvMySubscriptionAdFree, @NonNull TextView tvProfile,
      @NonNull TextView tvUnavailableVisibilityTitle,
      @NonNull ImageView unavailableVisibilityHintIcon, @NonNull ViewPager2 viewPager,
      @NonNull LayoutZlipProfileCardBinding zlipProfileLayout) {
    // Plain assignments with no checks. Null-safety rests entirely on bind having already rejected
    // missing views before this constructor runs.
    this.rootView = rootView;
    this.ageFilterAgeRangeTextView = ageFilterAgeRangeTextView;
    this.ageFilterHintIcon = ageFilterHintIcon;
    this.ageFilterHintText = ageFilterHintText;
    this.ageFilterLayout = ageFilterLayout;
    this.ageFilterRangeSlider = ageFilterRangeSlider;
    this.ageFilterTitle = ageFilterTitle;
    this.animSuperInvite = animSuperInvite;
    this.behaviourContentList = behaviourContentList;
    this.behaviourRoot = behaviourRoot;
    this.btnMySubDetail = btnMySubDetail;
    this.btnShowMeGender = btnShowMeGender;
    this.btnShowMeGenderExpandIc = btnShowMeGenderExpandIc;
    this.btnTagsExpand = btnTagsExpand;
    this.carouselView = carouselView;
    this.chosenCount = chosenCount;
    this.chosenTitle = chosenTitle;
    this.dotsIndicator = dotsIndicator;
    this.filterRoot = filterRoot;
    this.imgMySubscriptionLogo = imgMySubscriptionLogo;
    this.inviteSuccessCount = inviteSuccessCount;
    this.inviteSuccessTitle = inviteSuccessTitle;
    this.irlBanner = irlBanner;
    this.layoutFreeSuperInvite = layoutFreeSuperInvite;
    this.layoutIapSuperInvite = layoutIapSuperInvite;
    this.layoutMySubscription = layoutMySubscription;
    this.layoutMySubscriptionRoot = layoutMySubscriptionRoot;
    this.layoutProfile = layoutProfile;
    this.layoutReminderRewardAgeGeo = layoutReminderRewardAgeGeo;
    this.layoutSuperInviteDetails = layoutSuperInviteDetails;
    this.layoutSuperInviteHint = layoutSuperInviteHint;
    this.layoutUnavailableVisibility = layoutUnavailableVisibility;
    this.linearLayout4 = linearLayout4;
    this.linearLayout6 = linearLayout6;
    this.profileRoot = profileRoot;
    this.regionHintIcon = regionHintIcon;
    this.regionHintText = regionHintText;
    this.regionIcon = regionIcon;
    this.regionLayout = regionLayout;
    this.regionName = regionName;
    this.regionNameLayout = regionNameLayout;
    this.regionTitle = regionTitle;
    this.reviewRemarks = reviewRemarks;
    this.scrollView = scrollView;
    this.showMeGenderAllImg = showMeGenderAllImg;
    this.showMeGenderAllLayout = showMeGenderAllLayout;
    this.showMeGenderAllSelect = showMeGenderAllSelect;
    this.showMeGenderFemaleImg = showMeGenderFemaleImg;
    this.showMeGenderFemaleLayout = showMeGenderFemaleLayout;
    this.showMeGenderFemaleSelect = showMeGenderFemaleSelect;
    this.showMeGenderLayout = showMeGenderLayout;
    this.showMeGenderMaleImg = showMeGenderMaleImg;
    this.showMeGenderMaleLayout = showMeGenderMaleLayout;
    this.showMeGenderMaleSelect = showMeGenderMaleSelect;
    this.showMeGenderPlaceholderIcon = showMeGenderPlaceholderIcon;
    this.showMeGenderPlaceholderText = showMeGenderPlaceholderText;
    this.showMeGenderSelectedGenderLayout = showMeGenderSelectedGenderLayout;
    this.showMeGenderText = showMeGenderText;
    this.showMyPremiumLayout = showMyPremiumLayout;
    this.successRate = successRate;
    this.successRateProgressBar = successRateProgressBar;
    this.superInviteFreeCountLayout = superInviteFreeCountLayout;
    this.superInviteFreeCountTextView = superInviteFreeCountTextView;
    this.superInviteFreeMaxTextView = superInviteFreeMaxTextView;
    this.superInviteGetMore = superInviteGetMore;
    this.superInviteIapCountTextView = superInviteIapCountTextView;
    this.superInviteImg = superInviteImg;
    this.superInviteRoot = superInviteRoot;
    this.superInviteTitle = superInviteTitle;
    this.switchAgeFilter = switchAgeFilter;
    this.switchGender = switchGender;
    this.switchRegion = switchRegion;
    this.switchShowMe = switchShowMe;
    this.switchShowMyPremiumBadge = switchShowMyPremiumBadge;
    this.switchUnavailableVisibility = switchUnavailableVisibility;
    this.tagLayout = tagLayout;
    this.tagTitle = tagTitle;
    this.tagsTextView = tagsTextView;
    this.textView7 = textView7;
    this.textViewSuperInviteFreeResetContent = textViewSuperInviteFreeResetContent;
    this.textViewSuperInviteFreeResetTitle = textViewSuperInviteFreeResetTitle;
    this.textViewSuperInviteIap = textViewSuperInviteIap;
    this.tvFilter = tvFilter;
    this.tvInvitation = tvInvitation;
    this.tvInvitationTitle = tvInvitationTitle;
    this.tvMySubscriptionAdFree = tvMySubscriptionAdFree;
    this.tvProfile = tvProfile;
    this.tvUnavailableVisibilityTitle = tvUnavailableVisibilityTitle;
    this.unavailableVisibilityHintIcon = unavailableVisibilityHintIcon;
    this.viewPager = viewPager;
    this.zlipProfileLayout = zlipProfileLayout;
  }

  /**
   * Returns the stored NestedScrollView. The covariant return type lets callers use scroll methods
   * without a cast. For a binding made by inflate with attachToParent false, this view has no
   * parent until the caller attaches it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater cannot turn the
   * root's layout_ attributes into LayoutParams, and the new tree is attached nowhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null. Otherwise parent.addView
   * throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attachToParent is true. With true, the
    // inflater would return the parent instead of the new root, and bind needs the root. Passing
    // parent still lets the inflater build LayoutParams for the root that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching by hand adds the new root with the LayoutParams the inflater already set on it,
    // while root keeps pointing at the new NestedScrollView for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown with the new tree
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, for example a view inflated earlier from
   * R.layout.fragment_profile by other code. rootView must be a NestedScrollView and must contain
   * every id below. Lookups run in field order and stop at the first miss, so only the first
   * absent id is ever reported.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block used as a forward jump. Each break leaves it with id still holding the id
    // that failed, and the only normal exit is the return at its end, so reaching the code after
    // the block always means some lookup returned null.
    missingId: {
      id = R.id.age_filter_age_range_text_view;
      // ViewBindings.findChildViewById searches below rootView for the id. The cast throws
      // ClassCastException, not the NullPointerException at the end, if the layout puts a
      // different view type under this id. The same holds for every cast that follows.
      TextView ageFilterAgeRangeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacked this id, id would still hold
      // R.id.age_filter_age_range_text_view. The break skips all remaining lookups, and the thrown
      // message names age_filter_age_range_text_view.
      if (ageFilterAgeRangeTextView == null) {
        break missingId;
      }

      id = R.id.age_filter_hint_icon;
      ImageView ageFilterHintIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageFilterHintIcon == null) {
        break missingId;
      }

      id = R.id.age_filter_hint_text;
      TextView ageFilterHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageFilterHintText == null) {
        break missingId;
      }

      id = R.id.age_filter_layout;
      ConstraintLayout ageFilterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ageFilterLayout == null) {
        break missingId;
      }

      id = R.id.age_filter_range_slider;
      RangeSlider ageFilterRangeSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
      if (ageFilterRangeSlider == null) {
        break missingId;
      }

      id = R.id.age_filter_title;
      TextView ageFilterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageFilterTitle == null) {
        break missingId;
      }

      id = R.id.anim_super_invite;
      LottieAnimationView animSuperInvite = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animSuperInvite == null) {
        break missingId;
      }

      id = R.id.behaviour_content_list;
      LinearLayout behaviourContentList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (behaviourContentList == null) {
        break missingId;
      }

      id = R.id.behaviour_root;
      ConstraintLayout behaviourRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (behaviourRoot == null) {
        break missingId;
      }

      id = R.id.btn_my_sub_detail;
      Button btnMySubDetail = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMySubDetail == null) {
        break missingId;
      }

      id = R.id.btn_show_me_gender;
      RelativeLayout btnShowMeGender = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMeGender == null) {
        break missingId;
      }

      id = R.id.btn_show_me_gender_expand_ic;
      ImageView btnShowMeGenderExpandIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMeGenderExpandIc == null) {
        break missingId;
      }

      id = R.id.btn_tags_expand;
      ImageView btnTagsExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTagsExpand == null) {
        break missingId;
      }

      id = R.id.carousel_view;
      LinearLayout carouselView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.chosen_count;
      TextView chosenCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chosenCount == null) {
        break missingId;
      }

      id = R.id.chosen_title;
      TextView chosenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chosenTitle == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = (SpringDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.filter_root;
      LinearLayout filterRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterRoot == null) {
        break missingId;
      }

      // Resource id names are case-sensitive, so this reference must match
      // img_my_subscription_Logo in the layout exactly, capital L included, even though the field
      // name is written in lower camel case.
      id = R.id.img_my_subscription_Logo;
      ImageView imgMySubscriptionLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMySubscriptionLogo == null) {
        break missingId;
      }

      id = R.id.invite_success_count;
      TextView inviteSuccessCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteSuccessCount == null) {
        break missingId;
      }

      id = R.id.invite_success_title;
      TextView inviteSuccessTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteSuccessTitle == null) {
        break missingId;
      }

      id = R.id.irl_banner;
      FrameLayout irlBanner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (irlBanner == null) {
        break missingId;
      }

      id = R.id.layout_free_super_invite;
      RelativeLayout layoutFreeSuperInvite = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeSuperInvite == null) {
        break missingId;
      }

      id = R.id.layout_iap_super_invite;
      RelativeLayout layoutIapSuperInvite = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutIapSuperInvite == null) {
        break missingId;
      }

      id = R.id.layout_my_subscription;
      RelativeLayout layoutMySubscription = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMySubscription == null) {
        break missingId;
      }

      id = R.id.layout_my_subscription_root;
      CardView layoutMySubscriptionRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutMySubscriptionRoot == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      LinearLayout layoutProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.layout_reminder_reward_age_geo;
      TextView layoutReminderRewardAgeGeo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderRewardAgeGeo == null) {
        break missingId;
      }

      id = R.id.layout_super_invite_details;
      LinearLayout layoutSuperInviteDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperInviteDetails == null) {
        break missingId;
      }

      id = R.id.layout_super_invite_hint;
      ImageView layoutSuperInviteHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperInviteHint == null) {
        break missingId;
      }

      id = R.id.layout_unavailable_visibility;
      ConstraintLayout layoutUnavailableVisibility = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUnavailableVisibility == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.profile_root;
      LinearLayout profileRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileRoot == null) {
        break missingId;
      }

      id = R.id.region_hint_icon;
      ImageView regionHintIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (regionHintIcon == null) {
        break missingId;
      }

      id = R.id.region_hint_text;
      TextView regionHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionHintText == null) {
        break missingId;
      }

      id = R.id.region_icon;
      ImageView regionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (regionIcon == null) {
        break missingId;
      }

      id = R.id.region_layout;
      ConstraintLayout regionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.region_name_layout;
      RelativeLayout regionNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionNameLayout == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionTitle == null) {
        break missingId;
      }

      id = R.id.review_remarks;
      TextView reviewRemarks = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewRemarks == null) {
        break missingId;
      }

      // No lookup for scrollView; the root itself is reused. This cast is where a root of another
      // type fails with a ClassCastException, but only if every earlier id was found. A missing
      // earlier id throws the NullPointerException first.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.show_me_gender_all_img;
      ImageView showMeGenderAllImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderAllImg == null) {
        break missingId;
      }

      id = R.id.show_me_gender_all_layout;
      RelativeLayout showMeGenderAllLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderAllLayout == null) {
        break missingId;
      }

      id = R.id.show_me_gender_all_select;
      ImageView showMeGenderAllSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderAllSelect == null) {
        break missingId;
      }

      id = R.id.show_me_gender_female_img;
      ImageView showMeGenderFemaleImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderFemaleImg == null) {
        break missingId;
      }

      id = R.id.show_me_gender_female_layout;
      RelativeLayout showMeGenderFemaleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderFemaleLayout == null) {
        break missingId;
      }

      id = R.id.show_me_gender_female_select;
      ImageView showMeGenderFemaleSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderFemaleSelect == null) {
        break missingId;
      }

      id = R.id.show_me_gender_layout;
      LinearLayout showMeGenderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderLayout == null) {
        break missingId;
      }

      id = R.id.show_me_gender_male_img;
      ImageView showMeGenderMaleImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderMaleImg == null) {
        break missingId;
      }

      id = R.id.show_me_gender_male_layout;
      RelativeLayout showMeGenderMaleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderMaleLayout == null) {
        break missingId;
      }

      id = R.id.show_me_gender_male_select;
      ImageView showMeGenderMaleSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderMaleSelect == null) {
        break missingId;
      }

      id = R.id.show_me_gender_placeholder_icon;
      ImageView showMeGenderPlaceholderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.show_me_gender_placeholder_text;
      TextView showMeGenderPlaceholderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderPlaceholderText == null) {
        break missingId;
      }

      id = R.id.show_me_gender_selected_gender_layout;
      RelativeLayout showMeGenderSelectedGenderLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderSelectedGenderLayout == null) {
        break missingId;
      }

      id = R.id.show_me_gender_text;
      TextView showMeGenderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMeGenderText == null) {
        break missingId;
      }

      id = R.id.show_my_premium_layout;
      RelativeLayout showMyPremiumLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMyPremiumLayout == null) {
        break missingId;
      }

      id = R.id.success_rate;
      TextView successRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (successRate == null) {
        break missingId;
      }

      id = R.id.success_rate_progress_bar;
      CircularProgressIndicator successRateProgressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (successRateProgressBar == null) {
        break missingId;
      }

      id = R.id.super_invite_free_count_layout;
      LinearLayout superInviteFreeCountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (superInviteFreeCountLayout == null) {
        break missingId;
      }

      id = R.id.super_invite_free_count_text_view;
      TextView superInviteFreeCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteFreeCountTextView == null) {
        break missingId;
      }

      id = R.id.super_invite_free_max_text_view;
      TextView superInviteFreeMaxTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteFreeMaxTextView == null) {
        break missingId;
      }

      id = R.id.super_invite_get_more;
      TextView superInviteGetMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteGetMore == null) {
        break missingId;
      }

      id = R.id.super_invite_iap_count_text_view;
      TextView superInviteIapCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteIapCountTextView == null) {
        break missingId;
      }

      id = R.id.super_invite_img;
      ImageView superInviteImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteImg == null) {
        break missingId;
      }

      id = R.id.super_invite_root;
      ConstraintLayout superInviteRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (superInviteRoot == null) {
        break missingId;
      }

      id = R.id.super_invite_title;
      TextView superInviteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superInviteTitle == null) {
        break missingId;
      }

      id = R.id.switch_age_filter;
      SwitchMaterial switchAgeFilter = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchAgeFilter == null) {
        break missingId;
      }

      id = R.id.switch_gender;
      SwitchMaterial switchGender = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      id = R.id.switch_region;
      SwitchMaterial switchRegion = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchRegion == null) {
        break missingId;
      }

      id = R.id.switch_show_me;
      SwitchMaterial switchShowMe = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowMe == null) {
        break missingId;
      }

      id = R.id.switch_show_my_premium_badge;
      SwitchMaterial switchShowMyPremiumBadge = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowMyPremiumBadge == null) {
        break missingId;
      }

      id = R.id.switch_unavailable_visibility;
      SwitchMaterial switchUnavailableVisibility = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchUnavailableVisibility == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      RelativeLayout tagLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tags_text_view;
      TextView tagsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagsTextView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.text_view_super_invite_free_reset_content;
      TextView textViewSuperInviteFreeResetContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSuperInviteFreeResetContent == null) {
        break missingId;
      }

      id = R.id.text_view_super_invite_free_reset_title;
      TextView textViewSuperInviteFreeResetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSuperInviteFreeResetTitle == null) {
        break missingId;
      }

      id = R.id.text_view_super_invite_iap;
      TextView textViewSuperInviteIap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSuperInviteIap == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_invitation;
      TextView tvInvitation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitation == null) {
        break missingId;
      }

      // The LinearLayout cast must agree with the field type. Changing the view under
      // tv_invitation_title in the layout to another class would require updating the field, the
      // constructor parameter and this cast together.
      id = R.id.tv_invitation_title;
      LinearLayout tvInvitationTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_subscription_ad_free;
      TextView tvMySubscriptionAdFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMySubscriptionAdFree == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_unavailable_visibility_title;
      TextView tvUnavailableVisibilityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailableVisibilityTitle == null) {
        break missingId;
      }

      id = R.id.unavailable_visibility_hint_icon;
      ImageView unavailableVisibilityHintIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableVisibilityHintIcon == null) {
        break missingId;
      }

      // bind sets up no relation between any two views, so this pager is not yet connected to the
      // dotsIndicator found earlier.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zlip_profile_layout;
      // Found as a plain View with no cast, because its concrete type is set by the card's layout
      // and the nested binding's bind deals with it.
      View zlipProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (zlipProfileLayout == null) {
        break missingId;
      }
      // The nested binding is created before the outer constructor runs, so any exception from
      // LayoutZlipProfileCardBinding.bind propagates out of this bind and no
      // FragmentProfileBinding is built.
      LayoutZlipProfileCardBinding binding_zlipProfileLayout = LayoutZlipProfileCardBinding.bind(zlipProfileLayout);

      // rootView is cast a second time here. The cast made for scrollView has already succeeded,
      // so this one cannot fail. The constructor stores the nested binding, not the raw
      // zlipProfileLayout view.
      return new FragmentProfileBinding((NestedScrollView) rootView, ageFilterAgeRangeTextView,
          ageFilterHintIcon, ageFilterHintText, ageFilterLayout, ageFilterRangeSlider,
          ageFilterTitle, animSuperInvite, behaviourContentList, behaviourRoot, btnMySubDetail,
          btnShowMeGender, btnShowMeGenderExpandIc, btnTagsExpand, carouselView, chosenCount,
          chosenTitle, dotsIndicator, filterRoot, imgMySubscriptionLogo, inviteSuccessCount,
          inviteSuccessTitle, irlBanner, layoutFreeSuperInvite, layoutIapSuperInvite,
          layoutMySubscription, layoutMySubscriptionRoot, layoutProfile, layoutReminderRewardAgeGeo,
          layoutSuperInviteDetails, layoutSuperInviteHint, layoutUnavailableVisibility,
          linearLayout4, linearLayout6, profileRoot, regionHintIcon, regionHintText, regionIcon,
          regionLayout, regionName, regionNameLayout, regionTitle, reviewRemarks, scrollView,
          showMeGenderAllImg, showMeGenderAllLayout, showMeGenderAllSelect, showMeGenderFemaleImg,
          showMeGenderFemaleLayout, showMeGenderFemaleSelect, showMeGenderLayout,
          showMeGenderMaleImg, showMeGenderMaleLayout, showMeGenderMaleSelect,
          showMeGenderPlaceholderIcon, showMeGenderPlaceholderText,
          showMeGenderSelectedGenderLayout, showMeGenderText, showMyPremiumLayout, successRate,
          successRateProgressBar, superInviteFreeCountLayout, superInviteFreeCountTextView,
          superInviteFreeMaxTextView, superInviteGetMore, superInviteIapCountTextView,
          superInviteImg, superInviteRoot, superInviteTitle, switchAgeFilter, switchGender,
          switchRegion, switchShowMe, switchShowMyPremiumBadge, switchUnavailableVisibility,
          tagLayout, tagTitle, tagsTextView, textView7, textViewSuperInviteFreeResetContent,
          textViewSuperInviteFreeResetTitle, textViewSuperInviteIap, tvFilter, tvInvitation,
          tvInvitationTitle, tvMySubscriptionAdFree, tvProfile, tvUnavailableVisibilityTitle,
          unavailableVisibilityHintIcon, viewPager, binding_zlipProfileLayout);
    }
    // Reached only through a break. getResourceName turns the recorded id into its
    // package:type/entry form, so the message ends with id/ and the entry name, for example
    // id/region_name when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as an unchecked NullPointerException carrying the concatenated
    // message. Code that binds a tree which might lack some of these ids has to catch this type;
    // no checked exception is declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

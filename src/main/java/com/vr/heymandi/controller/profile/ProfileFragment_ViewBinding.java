/*
 * Connects ProfileFragment's view fields to the views in its inflated layout: the constructor
 * looks up each id in the source view and assigns the result to the matching field, and unbind
 * nulls all of them again. The two calls must come in that order, and unbind can run only once per
 * binding, since it clears the stored target and a second call finds it null.
 */
package com.vr.heymandi.controller.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Each lookup uses ButterKnife's Utils, which throws IllegalStateException naming the quoted
   * field when the id is absent from source or the view there is not of the class passed, so a
   * layout change that drops or retypes any of these ids fails the whole binding.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // The scroll view and the statistics group come first: invite success count, chosen count,
    // success rate text and its progress bar.
    target.layoutScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'layoutScrollView'", NestedScrollView.class);
    target.mtvInviteSuccessCount = Utils.findRequiredViewAsType(source, R.id.invite_success_count, "field 'mtvInviteSuccessCount'", TextView.class);
    target.mtvChosenCount = Utils.findRequiredViewAsType(source, R.id.chosen_count, "field 'mtvChosenCount'", TextView.class);
    target.mtvSuccessRate = Utils.findRequiredViewAsType(source, R.id.success_rate, "field 'mtvSuccessRate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.success_rate_progress_bar, "field 'progressBar'", ProgressBar.class);
    // Five SwitchMaterial toggles: region, gender, show me, premium badge and age filter; each id
    // must hold a SwitchMaterial or a subclass of it.
    target.mSwitchLocation = Utils.findRequiredViewAsType(source, R.id.switch_region, "field 'mSwitchLocation'", SwitchMaterial.class);
    target.mSwitchGender = Utils.findRequiredViewAsType(source, R.id.switch_gender, "field 'mSwitchGender'", SwitchMaterial.class);
    target.mSwitchShowMe = Utils.findRequiredViewAsType(source, R.id.switch_show_me, "field 'mSwitchShowMe'", SwitchMaterial.class);
    target.mSwitchPremiumBadge = Utils.findRequiredViewAsType(source, R.id.switch_show_my_premium_badge, "field 'mSwitchPremiumBadge'", SwitchMaterial.class);
    target.mSwitchAgeFilter = Utils.findRequiredViewAsType(source, R.id.switch_age_filter, "field 'mSwitchAgeFilter'", SwitchMaterial.class);
    // This layout and the region name layout are looked up only as ViewGroup, so any container
    // type can sit under those ids without breaking the cast.
    target.mLayoutShowMyPremium = Utils.findRequiredViewAsType(source, R.id.show_my_premium_layout, "field 'mLayoutShowMyPremium'", ViewGroup.class);
    target.mLayoutRegion = Utils.findRequiredViewAsType(source, R.id.region_layout, "field 'mLayoutRegion'", ConstraintLayout.class);
    target.mtvRegionName = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'mtvRegionName'", TextView.class);
    target.mLayoutRegionName = Utils.findRequiredViewAsType(source, R.id.region_name_layout, "field 'mLayoutRegionName'", ViewGroup.class);
    target.mtvRegionHint = Utils.findRequiredViewAsType(source, R.id.region_hint_text, "field 'mtvRegionHint'", TextView.class);
    // The age filter group: a text view for the range, the Material RangeSlider and its hint text.
    target.mtvAgeRange = Utils.findRequiredViewAsType(source, R.id.age_filter_age_range_text_view, "field 'mtvAgeRange'", TextView.class);
    target.mRangeSliderAgeFilter = Utils.findRequiredViewAsType(source, R.id.age_filter_range_slider, "field 'mRangeSliderAgeFilter'", RangeSlider.class);
    target.mtvAgeFilterHint = Utils.findRequiredViewAsType(source, R.id.age_filter_hint_text, "field 'mtvAgeFilterHint'", TextView.class);
    // The NFT avatar image and its ConstraintLayout container.
    target.mImgNftAvatar = Utils.findRequiredViewAsType(source, R.id.nft_image, "field 'mImgNftAvatar'", ImageView.class);
    target.mvNftAvatarLayout = Utils.findRequiredViewAsType(source, R.id.nft_avatar_layout, "field 'mvNftAvatarLayout'", ConstraintLayout.class);
    // The show-me gender picker spans twelve lookups: the outer LinearLayout, one RelativeLayout
    // row per option, a select ImageView per option, the button with its expand icon, the
    // selected-gender layout, and a placeholder icon and text.
    target.mvShowMeGenderLayout = Utils.findRequiredViewAsType(source, R.id.show_me_gender_layout, "field 'mvShowMeGenderLayout'", LinearLayout.class);
    target.mvShowMeGenderFemale = Utils.findRequiredViewAsType(source, R.id.show_me_gender_female_layout, "field 'mvShowMeGenderFemale'", RelativeLayout.class);
    target.mvShowMeGenderMale = Utils.findRequiredViewAsType(source, R.id.show_me_gender_male_layout, "field 'mvShowMeGenderMale'", RelativeLayout.class);
    target.mvShowMeGenderAll = Utils.findRequiredViewAsType(source, R.id.show_me_gender_all_layout, "field 'mvShowMeGenderAll'", RelativeLayout.class);
    target.mImgShowMeGenderFemale = Utils.findRequiredViewAsType(source, R.id.show_me_gender_female_select, "field 'mImgShowMeGenderFemale'", ImageView.class);
    target.mImgShowMeGenderMale = Utils.findRequiredViewAsType(source, R.id.show_me_gender_male_select, "field 'mImgShowMeGenderMale'", ImageView.class);
    target.mImgShowMeGenderAll = Utils.findRequiredViewAsType(source, R.id.show_me_gender_all_select, "field 'mImgShowMeGenderAll'", ImageView.class);
    target.mBtnShowMeGender = Utils.findRequiredViewAsType(source, R.id.btn_show_me_gender, "field 'mBtnShowMeGender'", RelativeLayout.class);
    target.mBtnShowMeGenderExpand = Utils.findRequiredViewAsType(source, R.id.btn_show_me_gender_expand_ic, "field 'mBtnShowMeGenderExpand'", ImageView.class);
    target.mLayoutShowMeGenderSelectedGender = Utils.findRequiredViewAsType(source, R.id.show_me_gender_selected_gender_layout, "field 'mLayoutShowMeGenderSelectedGender'", RelativeLayout.class);
    target.mImgShowMeGenderPlaceholder = Utils.findRequiredViewAsType(source, R.id.show_me_gender_placeholder_icon, "field 'mImgShowMeGenderPlaceholder'", ImageView.class);
    target.mtvShowMeGenderPlaceholder = Utils.findRequiredViewAsType(source, R.id.show_me_gender_placeholder_text, "field 'mtvShowMeGenderPlaceholder'", TextView.class);
    // The super invite group: free remaining and free max counts, the root ConstraintLayout and
    // the count of invites from in-app purchases.
    target.mtvFreeSuperInviteRemaining = Utils.findRequiredViewAsType(source, R.id.super_invite_free_count_text_view, "field 'mtvFreeSuperInviteRemaining'", TextView.class);
    target.mtvMaxFreeSuperInvite = Utils.findRequiredViewAsType(source, R.id.super_invite_free_max_text_view, "field 'mtvMaxFreeSuperInvite'", TextView.class);
    target.mLayoutSuperInvite = Utils.findRequiredViewAsType(source, R.id.super_invite_root, "field 'mLayoutSuperInvite'", ConstraintLayout.class);
    target.mtvIapSuperInviteRemaining = Utils.findRequiredViewAsType(source, R.id.super_invite_iap_count_text_view, "field 'mtvIapSuperInviteRemaining'", TextView.class);
    // The tag layout and the text view that holds the tags.
    target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mLayoutTag'", RelativeLayout.class);
    target.mtvTags = Utils.findRequiredViewAsType(source, R.id.tags_text_view, "field 'mtvTags'", TextView.class);
    // The super invite reset text, the airdrop red indicator and the super invite hint; the hint
    // field is looked up as an ImageView, so the view under that id must be one.
    target.mtvSuperInviteReset = Utils.findRequiredViewAsType(source, R.id.text_view_super_invite_free_reset_content, "field 'mtvSuperInviteReset'", TextView.class);
    target.mImgAirdropRedIndicator = Utils.findRequiredViewAsType(source, R.id.nft_airdrop_red_indicator, "field 'mImgAirdropRedIndicator'", ImageView.class);
    target.mLayoutSuperInviteHint = Utils.findRequiredViewAsType(source, R.id.layout_super_invite_hint, "field 'mLayoutSuperInviteHint'", ImageView.class);
    // The pager and its dots indicator are bound here as plain views; nothing in this class
    // connects them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", SpringDotsIndicator.class);
    // The subscription card, the carousel layout for in-app purchase banners and the subscription
    // detail button end the lookups.
    target.mLayoutMySubscription = Utils.findRequiredViewAsType(source, R.id.layout_my_subscription_root, "field 'mLayoutMySubscription'", CardView.class);
    target.mLayoutIapBannerCarousel = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'mLayoutIapBannerCarousel'", LinearLayout.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_my_sub_detail, "field 'btnDetail'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields can still be
    // nulled through it.
    ProfileFragment target = this.target;
    // Reached on a second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so the fragment
    // keeps no references to the views once unbound; a field added above needs a matching line
    // here.
    target.layoutScrollView = null;
    target.mtvInviteSuccessCount = null;
    target.mtvChosenCount = null;
    target.mtvSuccessRate = null;
    target.progressBar = null;
    target.mSwitchLocation = null;
    target.mSwitchGender = null;
    target.mSwitchShowMe = null;
    target.mSwitchPremiumBadge = null;
    target.mSwitchAgeFilter = null;
    target.mLayoutShowMyPremium = null;
    target.mLayoutRegion = null;
    target.mtvRegionName = null;
    target.mLayoutRegionName = null;
    target.mtvRegionHint = null;
    target.mtvAgeRange = null;
    target.mRangeSliderAgeFilter = null;
    target.mtvAgeFilterHint = null;
    target.mImgNftAvatar = null;
    target.mvNftAvatarLayout = null;
    target.mvShowMeGenderLayout = null;
    target.mvShowMeGenderFemale = null;
    target.mvShowMeGenderMale = null;
    target.mvShowMeGenderAll = null;
    target.mImgShowMeGenderFemale = null;
    target.mImgShowMeGenderMale = null;
    target.mImgShowMeGenderAll = null;
    target.mBtnShowMeGender = null;
    target.mBtnShowMeGenderExpand = null;
    target.mLayoutShowMeGenderSelectedGender = null;
    target.mImgShowMeGenderPlaceholder = null;
    target.mtvShowMeGenderPlaceholder = null;
    target.mtvFreeSuperInviteRemaining = null;
    target.mtvMaxFreeSuperInvite = null;
    target.mLayoutSuperInvite = null;
    target.mtvIapSuperInviteRemaining = null;
    target.mLayoutTag = null;
    target.mtvTags = null;
    target.mtvSuperInviteReset = null;
    target.mImgAirdropRedIndicator = null;
    target.mLayoutSuperInviteHint = null;
    target.viewPager = null;
    target.dotsIndicator = null;
    target.mLayoutMySubscription = null;
    target.mLayoutIapBannerCarousel = null;
    target.btnDetail = null;
  }
}

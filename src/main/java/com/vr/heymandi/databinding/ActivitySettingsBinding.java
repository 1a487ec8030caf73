/*
 * Wraps an inflated settings screen, a RelativeLayout holding cards, switches, text rows, loading
 * bars and a toolbar, so callers reach each view through a typed field instead of repeated id
 * lookups. Creation runs one way: either inflate method builds the view tree from the
 * activity_settings layout and hands its root to bind. bind finds every child by id and passes the
 * references to the private constructor. A missing view stops creation with an exception naming
 * its id, so a binding never exists with a null field. After construction the binding only holds
 * references and does not change them.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vr.heymandi.R;

/**
 * Holds one final reference per view in the settings layout plus the root. The only way to get an
 * instance is through bind, directly or via inflate.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a RelativeLayout. getRoot returns it, and callers use it as
   * the screen's content view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView aboutHeymandiCard;

  @NonNull
  public final CardView accountCard;

  @NonNull
  public final TextView accountDetail;

  @NonNull
  public final TextView accountDetailType;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView cardNoti;

  @NonNull
  public final CardView cardView;

  /**
   * The same object as rootView. bind casts the root into this field and does not search for it
   * among the children, so the layout's container id sits on the root element itself.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SwitchMaterial darkThemeSwitch;

  @NonNull
  public final ConstraintLayout iapLayout;

  @NonNull
  public final ImageView imageGenderQuote;

  @NonNull
  public final CardView logoutCard;

  @NonNull
  public final ConstraintLayout manageSubLayout;

  @NonNull
  public final ConstraintLayout myGenderLayout;

  @NonNull
  public final TextView prefAccountTitle;

  @NonNull
  public final TextView prefCancelSub;

  @NonNull
  public final TextView prefClearIgnoreList;

  @NonNull
  public final TextView prefDisplay;

  @NonNull
  public final TextView prefFaq;

  @NonNull
  public final TextView prefFb;

  @NonNull
  public final TextView prefIg;

  @NonNull
  public final TextView prefLogout;

  @NonNull
  public final ProgressBar prefLogoutLoading;

  @NonNull
  public final TextView prefMyGenderTitle;

  @NonNull
  public final TextView prefMyGenderValue;

  @NonNull
  public final TextView prefNoti;

  @NonNull
  public final TextView prefNotificationTextView;

  @NonNull
  public final TextView prefPrivacyPolicy;

  @NonNull
  public final TextView prefPrivacySettings;

  @NonNull
  public final TextView prefRegion;

  @NonNull
  public final TextView prefRegionSelected;

  @NonNull
  public final TextView prefReport;

  @NonNull
  public final TextView prefRestoreIap;

  @NonNull
  public final TextView prefSuspendAc;

  @NonNull
  public final ProgressBar prefSuspendAcLoading;

  @NonNull
  public final TextView prefTermsOfService;

  @NonNull
  public final View privacySettingsDivider;

  @NonNull
  public final View regionDivider;

  @NonNull
  public final ConstraintLayout regionLayout;

  @NonNull
  public final ProgressBar restoreLoadingBar;

  @NonNull
  public final Guideline restoreLoadingBarGuideline;

  @NonNull
  public final Toolbar settingToolbar;

  @NonNull
  public final CardView suspendAcCard;

  @NonNull
  public final CardView termsCard;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final SwitchMaterial violateWordSwitch;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The parameter order must match the argument order in bind's return statement, because many
   * parameters share a type (TextView, CardView, ConstraintLayout) and swapping two of them would
   * still compile.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView aboutHeymandiCard, @NonNull CardView accountCard,
      @NonNull TextView accountDetail, @NonNull TextView accountDetailType,
      @NonNull AppBarLayout appbar, @NonNull CardView cardNoti, @NonNull CardView cardView,
      @NonNull RelativeLayout container, @NonNull SwitchMaterial darkThemeSwitch,
      @NonNull ConstraintLayout iapLayout, @NonNull ImageView imageGenderQuote,
      @NonNull CardView logoutCard, @NonNull ConstraintLayout manageSubLayout,
      @NonNull ConstraintLayout myGenderLayout, @NonNull TextView prefAccountTitle,
      @NonNull TextView prefCancelSub, @NonNull TextView prefClearIgnoreList,
      @NonNull TextView prefDisplay, @NonNull TextView prefFaq, @NonNull TextView prefFb,
      @NonNull TextView prefIg, @NonNull TextView prefLogout,
      @NonNull ProgressBar prefLogoutLoading, @NonNull TextView prefMyGenderTitle,
      @NonNull TextView prefMyGenderValue, @NonNull TextView prefNoti,
      @NonNull TextView prefNotificationTextView, @NonNull TextView prefPrivacyPolicy,
      @NonNull TextView prefPrivacySettings, @NonNull TextView prefRegion,
      @NonNull TextView prefRegionSelected, @NonNull TextView prefReport,
      @NonNull TextView prefRestoreIap, @NonNull TextView prefSuspendAc,
      @NonNull ProgressBar prefSuspendAcLoading, @NonNull TextView prefTermsOfService,
      @NonNull View privacySettingsDivider, @NonNull View regionDivider,
      @NonNull ConstraintLayout regionLayout, @NonNull ProgressBar restoreLoadingBar,
      @NonNull Guideline restoreLoadingBarGuideline, @NonNull Toolbar settingToolbar,
      @NonNull CardView suspendAcCard, @NonNull CardView termsCard, @NonNull TextView termsTitle,
      @NonNull TextView textView3, @NonNull View toolbarDivider,
      @NonNull SwitchMaterial violateWordSwitch) {
    // Plain field assignments with no copying or checks, so the binding shares these view objects
    // with the live view tree.
    this.rootView = rootView;
    this.aboutHeymandiCard = aboutHeymandiCard;
    this.accountCard = accountCard;
    this.accountDetail = accountDetail;
    this.accountDetailType = accountDetailType;
    this.appbar = appbar;
    this.cardNoti = cardNoti;
    this.cardView = cardView;
    this.container = container;
    this.darkThemeSwitch = darkThemeSwitch;
    this.iapLayout = iapLayout;
    this.imageGenderQuote = imageGenderQuote;
    this.logoutCard = logoutCard;
    this.manageSubLayout = manageSubLayout;
    this.myGenderLayout = myGenderLayout;
    this.prefAccountTitle = prefAccountTitle;
    this.prefCancelSub = prefCancelSub;
    this.prefClearIgnoreList = prefClearIgnoreList;
    this.prefDisplay = prefDisplay;
    this.prefFaq = prefFaq;
    this.prefFb = prefFb;
    this.prefIg = prefIg;
    this.prefLogout = prefLogout;
    this.prefLogoutLoading = prefLogoutLoading;
    this.prefMyGenderTitle = prefMyGenderTitle;
    this.prefMyGenderValue = prefMyGenderValue;
    this.prefNoti = prefNoti;
    this.prefNotificationTextView = prefNotificationTextView;
    this.prefPrivacyPolicy = prefPrivacyPolicy;
    this.prefPrivacySettings = prefPrivacySettings;
    this.prefRegion = prefRegion;
    this.prefRegionSelected = prefRegionSelected;
    this.prefReport = prefReport;
    this.prefRestoreIap = prefRestoreIap;
    this.prefSuspendAc = prefSuspendAc;
    this.prefSuspendAcLoading = prefSuspendAcLoading;
    this.prefTermsOfService = prefTermsOfService;
    this.privacySettingsDivider = privacySettingsDivider;
    this.regionDivider = regionDivider;
    this.regionLayout = regionLayout;
    this.restoreLoadingBar = restoreLoadingBar;
    this.restoreLoadingBarGuideline = restoreLoadingBarGuideline;
    this.settingToolbar = settingToolbar;
    this.suspendAcCard = suspendAcCard;
    this.termsCard = termsCard;
    this.termsTitle = termsTitle;
    this.textView3 = textView3;
    this.toolbarDivider = toolbarDivider;
    this.violateWordSwitch = violateWordSwitch;
  }

  /**
   * Returns the top of the inflated tree, the same instance given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutParams that the XML root declares are then not
   * resolved against any parent, and the caller must add the returned root to a window or
   * container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent, then binds it. If attachToParent is
   * true, parent must be non-null, or the addView call below throws a NullPointerException.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets LayoutParams from it, but always with attachToRoot false.
    // With false the inflater returns the layout's own root, which bind needs as rootView. With
    // true it would return parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // The root is added to parent before bind runs. As a result, a missing view still throws after
    // the root has already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, so both inflate methods either return a complete
    // binding or fail.
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and assigns id before each lookup, so when a search comes
   * back null, id still names the view that was not found. For example, if account_card is absent,
   * about_heymandi_card passes, id becomes R.id.account_card, the break leaves the block, and the
   * error names account_card. A view found under the right id but with another class throws
   * ClassCastException at its assignment instead, because the generic result is cast to the
   * variable's declared type.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // The labelled block gives one shared exit for all lookups. Only the return at the end of the
    // block leaves the method normally, so every break falls through to the throw.
    missingId: {
      // Each lookup searches the descendants of rootView only, so an id that appears in other
      // layouts cannot match views outside this tree.
      id = R.id.about_heymandi_card;
      CardView aboutHeymandiCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeymandiCard == null) {
        break missingId;
      }

      id = R.id.account_card;
      CardView accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = R.id.account_detail;
      TextView accountDetail = ViewBindings.findChildViewById(rootView, id);
      if (accountDetail == null) {
        break missingId;
      }

      id = R.id.account_detail_type;
      TextView accountDetailType = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailType == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.card_noti;
      CardView cardNoti = ViewBindings.findChildViewById(rootView, id);
      if (cardNoti == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Not a lookup: the root itself is used. A root that is not a RelativeLayout fails here with
      // ClassCastException and is never reported as a missing id.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dark_theme_switch;
      SwitchMaterial darkThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.iap_layout;
      ConstraintLayout iapLayout = ViewBindings.findChildViewById(rootView, id);
      if (iapLayout == null) {
        break missingId;
      }

      id = R.id.image_gender_quote;
      ImageView imageGenderQuote = ViewBindings.findChildViewById(rootView, id);
      if (imageGenderQuote == null) {
        break missingId;
      }

      id = R.id.logout_card;
      CardView logoutCard = ViewBindings.findChildViewById(rootView, id);
      if (logoutCard == null) {
        break missingId;
      }

      id = R.id.manage_sub_layout;
      ConstraintLayout manageSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageSubLayout == null) {
        break missingId;
      }

      id = R.id.my_gender_layout;
      ConstraintLayout myGenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (myGenderLayout == null) {
        break missingId;
      }

      id = R.id.pref_account_title;
      TextView prefAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefAccountTitle == null) {
        break missingId;
      }

      id = R.id.pref_cancel_sub;
      TextView prefCancelSub = ViewBindings.findChildViewById(rootView, id);
      if (prefCancelSub == null) {
        break missingId;
      }

      id = R.id.pref_clear_ignore_list;
      TextView prefClearIgnoreList = ViewBindings.findChildViewById(rootView, id);
      if (prefClearIgnoreList == null) {
        break missingId;
      }

      id = R.id.pref_display;
      TextView prefDisplay = ViewBindings.findChildViewById(rootView, id);
      if (prefDisplay == null) {
        break missingId;
      }

      id = R.id.pref_faq;
      TextView prefFaq = ViewBindings.findChildViewById(rootView, id);
      if (prefFaq == null) {
        break missingId;
      }

      id = R.id.pref_fb;
      TextView prefFb = ViewBindings.findChildViewById(rootView, id);
      if (prefFb == null) {
        break missingId;
      }

      id = R.id.pref_ig;
      TextView prefIg = ViewBindings.findChildViewById(rootView, id);
      if (prefIg == null) {
        break missingId;
      }

      id = R.id.pref_logout;
      TextView prefLogout = ViewBindings.findChildViewById(rootView, id);
      if (prefLogout == null) {
        break missingId;
      }

      // Loading indicators are bound like any other child, so they must exist in the layout even
      // while hidden.
      id = R.id.pref_logout_loading;
      ProgressBar prefLogoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (prefLogoutLoading == null) {
        break missingId;
      }

      id = R.id.pref_my_gender_title;
      TextView prefMyGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefMyGenderTitle == null) {
        break missingId;
      }

      id = R.id.pref_my_gender_value;
      TextView prefMyGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (prefMyGenderValue == null) {
        break missingId;
      }

      id = R.id.pref_noti;
      TextView prefNoti = ViewBindings.findChildViewById(rootView, id);
      if (prefNoti == null) {
        break missingId;
      }

      id = R.id.pref_notification_text_view;
      TextView prefNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (prefNotificationTextView == null) {
        break missingId;
      }

      id = R.id.pref_privacy_policy;
      TextView prefPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (prefPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.pref_privacy_settings;
      TextView prefPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (prefPrivacySettings == null) {
        break missingId;
      }

      id = R.id.pref_region;
      TextView prefRegion = ViewBindings.findChildViewById(rootView, id);
      if (prefRegion == null) {
        break missingId;
      }

      id = R.id.pref_region_selected;
      TextView prefRegionSelected = ViewBindings.findChildViewById(rootView, id);
      if (prefRegionSelected == null) {
        break missingId;
      }

      id = R.id.pref_report;
      TextView prefReport = ViewBindings.findChildViewById(rootView, id);
      if (prefReport == null) {
        break missingId;
      }

      id = R.id.pref_restore_iap;
      TextView prefRestoreIap = ViewBindings.findChildViewById(rootView, id);
      if (prefRestoreIap == null) {
        break missingId;
      }

      id = R.id.pref_suspend_ac;
      TextView prefSuspendAc = ViewBindings.findChildViewById(rootView, id);
      if (prefSuspendAc == null) {
        break missingId;
      }

      id = R.id.pref_suspend_ac_loading;
      ProgressBar prefSuspendAcLoading = ViewBindings.findChildViewById(rootView, id);
      if (prefSuspendAcLoading == null) {
        break missingId;
      }

      id = R.id.pref_terms_of_service;
      TextView prefTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (prefTermsOfService == null) {
        break missingId;
      }

      id = R.id.privacy_settings_divider;
      View privacySettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsDivider == null) {
        break missingId;
      }

      id = R.id.region_divider;
      View regionDivider = ViewBindings.findChildViewById(rootView, id);
      if (regionDivider == null) {
        break missingId;
      }

      id = R.id.region_layout;
      ConstraintLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.restore_loading_bar;
      ProgressBar restoreLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoadingBar == null) {
        break missingId;
      }

      // A Guideline is a View in the ConstraintLayout hierarchy, so it is looked up and
      // null-checked the same way as visible widgets.
      id = R.id.restore_loading_bar_guideline;
      Guideline restoreLoadingBarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoadingBarGuideline == null) {
        break missingId;
      }

      id = R.id.setting_toolbar;
      Toolbar settingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingToolbar == null) {
        break missingId;
      }

      id = R.id.suspend_ac_card;
      CardView suspendAcCard = ViewBindings.findChildViewById(rootView, id);
      if (suspendAcCard == null) {
        break missingId;
      }

      id = R.id.terms_card;
      CardView termsCard = ViewBindings.findChildViewById(rootView, id);
      if (termsCard == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Dividers are typed as plain View, so any view class with this id passes the cast.
      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all the children looked up here were
      // found.
      id = R.id.violate_word_switch;
      SwitchMaterial violateWordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (violateWordSwitch == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. That cast cannot fail here, since the
      // same cast for container already succeeded.
      return new ActivitySettingsBinding((RelativeLayout) rootView, aboutHeymandiCard, accountCard,
          accountDetail, accountDetailType, appbar, cardNoti, cardView, container, darkThemeSwitch,
          iapLayout, imageGenderQuote, logoutCard, manageSubLayout, myGenderLayout, prefAccountTitle,
          prefCancelSub, prefClearIgnoreList, prefDisplay, prefFaq, prefFb, prefIg, prefLogout,
          prefLogoutLoading, prefMyGenderTitle, prefMyGenderValue, prefNoti, prefNotificationTextView,
          prefPrivacyPolicy, prefPrivacySettings, prefRegion, prefRegionSelected, prefReport,
          prefRestoreIap, prefSuspendAc, prefSuspendAcLoading, prefTermsOfService,
          privacySettingsDivider, regionDivider, regionLayout, restoreLoadingBar,
          restoreLoadingBarGuideline, settingToolbar, suspendAcCard, termsCard, termsTitle, textView3,
          toolbarDivider, violateWordSwitch);
    }
    // Only reached through a break, when id holds the first missing view in lookup order.
    // getResourceName turns the int into the resource's full name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not required
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

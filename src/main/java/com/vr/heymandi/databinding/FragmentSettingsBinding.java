/*
 * Gives typed access to the views of the settings screen layout, fragment_settings, so callers can
 * reach each view without doing their own id lookups and casts. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order,
 * stops at the first one that is absent, and throws an exception naming that view's resource. Only
 * when every lookup succeeds does bind call the private constructor, so any
 * FragmentSettingsBinding instance holds a complete set of non-null views. The toolbar part is
 * wrapped in its own ToolbarBinding rather than held as a raw view, and the root RelativeLayout
 * also serves as the container field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * The fields are public and final, so callers read views directly and cannot replace them. The
 * binding only holds references and does no further lookup after it is constructed.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root view that bind received, cast to RelativeLayout. getRoot returns it, and the
   * container field refers to the same object, so the two are interchangeable.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once, by the private constructor, which bind calls only after
   * all its null checks pass, so none is null for the life of the binding. The declared type of
   * each field matches the cast bind applied when finding it.
   */
  @NonNull
  public final CardView aboutHeymandiCard;

  @NonNull
  public final CardView accountCard;

  @NonNull
  public final TextView accountDetail;

  @NonNull
  public final TextView accountDetailType;

  @NonNull
  public final TextView accountPreviousLogin;

  @NonNull
  public final CardView cardView;

  /**
   * Not found by id: bind assigns the root view itself here, so this is the same object getRoot
   * returns and it has no entry in the missing-view check.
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
  public final ConstraintLayout layoutLogout;

  @NonNull
  public final ConstraintLayout layoutNotification;

  @NonNull
  public final ConstraintLayout manageSubLayout;

  @NonNull
  public final ConstraintLayout migrateAcLayout;

  @NonNull
  public final ConstraintLayout myGenderLayout;

  @NonNull
  public final TextView prefAccountTitle;

  @NonNull
  public final TextView prefCancelSub;

  @NonNull
  public final LinearLayout prefClearIgnoreList;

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
  public final TextView prefMigrate;

  @NonNull
  public final TextView prefMyGenderTitle;

  @NonNull
  public final TextView prefMyGenderValue;

  @NonNull
  public final TextView prefNoti;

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
  public final TextView prefSuperInviteRecord;

  @NonNull
  public final TextView prefSuspendAc;

  @NonNull
  public final ProgressBar prefSuspendAcLoading;

  @NonNull
  public final TextView prefTermsOfService;

  @NonNull
  public final RelativeLayout privacySettingLayout;

  /**
   * Held as a plain View because bind stores the lookup result without a cast, so only View
   * methods are available here without casting.
   */
  @NonNull
  public final View privacySettingsDivider;

  /**
   * Like privacySettingsDivider, this is typed as a plain View with no cast in bind.
   */
  @NonNull
  public final View regionDivider;

  @NonNull
  public final ConstraintLayout regionLayout;

  @NonNull
  public final ProgressBar restoreLoadingBar;

  /**
   * A ConstraintLayout Guideline, which only positions other views. It is still a required view,
   * so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline restoreLoadingBarGuideline;

  @NonNull
  public final TextView sectionNoti;

  @NonNull
  public final ConstraintLayout superInviteRecordLayout;

  @NonNull
  public final LinearLayout termsCard;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView textView3;

  /**
   * Not a view but a nested binding, built by ToolbarBinding.bind from the view with id
   * toolbar_layout. Toolbar children are reached through this object's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final LinearLayout toolbarRoot;

  @NonNull
  public final TextView tvEnrollTitle;

  @NonNull
  public final TextView tvHeyID;

  @NonNull
  public final SwitchMaterial violateWordSwitch;

  /**
   * Private and called only at the end of bind, which passes arguments in the same order as these
   * parameters. Many parameters share a type such as TextView, so reordering parameters without
   * reordering that call would silently swap views instead of failing to compile.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView aboutHeymandiCard, @NonNull CardView accountCard,
      @NonNull TextView accountDetail, @NonNull TextView accountDetailType,
      @NonNull TextView accountPreviousLogin, @NonNull CardView cardView,
      @NonNull RelativeLayout container, @NonNull SwitchMaterial darkThemeSwitch,
      @NonNull ConstraintLayout iapLayout, @NonNull ImageView imageGenderQuote,
      @NonNull ConstraintLayout layoutLogout, @NonNull ConstraintLayout layoutNotification,
      @NonNull ConstraintLayout manageSubLayout, @NonNull ConstraintLayout migrateAcLayout,
      @NonNull ConstraintLayout myGenderLayout, @NonNull TextView prefAccountTitle,
      @NonNull TextView prefCancelSub, @NonNull LinearLayout prefClearIgnoreList,
      @NonNull TextView prefDisplay, @NonNull TextView prefFaq, @NonNull TextView prefFb,
      @NonNull TextView prefIg, @NonNull TextView prefLogout,
      @NonNull ProgressBar prefLogoutLoading, @NonNull TextView prefMigrate,
      @NonNull TextView prefMyGenderTitle, @NonNull TextView prefMyGenderValue,
      @NonNull TextView prefNoti, @NonNull TextView prefPrivacyPolicy,
      @NonNull TextView prefPrivacySettings, @NonNull TextView prefRegion,
      @NonNull TextView prefRegionSelected, @NonNull TextView prefReport,
      @NonNull TextView prefRestoreIap, @NonNull TextView prefSuperInviteRecord,
      @NonNull TextView prefSuspendAc, @NonNull ProgressBar prefSuspendAcLoading,
      @NonNull TextView prefTermsOfService, @NonNull RelativeLayout privacySettingLayout,
      @NonNull View privacySettingsDivider, @NonNull View regionDivider,
      @NonNull ConstraintLayout regionLayout, @NonNull ProgressBar restoreLoadingBar,
      @NonNull Guideline restoreLoadingBarGuideline, @NonNull TextView sectionNoti,
      @NonNull ConstraintLayout superInviteRecordLayout, @NonNull LinearLayout termsCard,
      @NonNull TextView termsTitle, @NonNull TextView textView3,
      @NonNull ToolbarBinding toolbarLayout, @NonNull LinearLayout toolbarRoot,
      @NonNull TextView tvEnrollTitle, @NonNull TextView tvHeyID,
      @NonNull SwitchMaterial violateWordSwitch) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind having
    // rejected null lookups beforehand.
    this.rootView = rootView;
    this.aboutHeymandiCard = aboutHeymandiCard;
    this.accountCard = accountCard;
    this.accountDetail = accountDetail;
    this.accountDetailType = accountDetailType;
    this.accountPreviousLogin = accountPreviousLogin;
    this.cardView = cardView;
    this.container = container;
    this.darkThemeSwitch = darkThemeSwitch;
    this.iapLayout = iapLayout;
    this.imageGenderQuote = imageGenderQuote;
    this.layoutLogout = layoutLogout;
    this.layoutNotification = layoutNotification;
    this.manageSubLayout = manageSubLayout;
    this.migrateAcLayout = migrateAcLayout;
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
    this.prefMigrate = prefMigrate;
    this.prefMyGenderTitle = prefMyGenderTitle;
    this.prefMyGenderValue = prefMyGenderValue;
    this.prefNoti = prefNoti;
    this.prefPrivacyPolicy = prefPrivacyPolicy;
    this.prefPrivacySettings = prefPrivacySettings;
    this.prefRegion = prefRegion;
    this.prefRegionSelected = prefRegionSelected;
    this.prefReport = prefReport;
    this.prefRestoreIap = prefRestoreIap;
    this.prefSuperInviteRecord = prefSuperInviteRecord;
    this.prefSuspendAc = prefSuspendAc;
    this.prefSuspendAcLoading = prefSuspendAcLoading;
    this.prefTermsOfService = prefTermsOfService;
    this.privacySettingLayout = privacySettingLayout;
    this.privacySettingsDivider = privacySettingsDivider;
    this.regionDivider = regionDivider;
    this.regionLayout = regionLayout;
    this.restoreLoadingBar = restoreLoadingBar;
    this.restoreLoadingBarGuideline = restoreLoadingBarGuideline;
    this.sectionNoti = sectionNoti;
    this.superInviteRecordLayout = superInviteRecordLayout;
    this.termsCard = termsCard;
    this.termsTitle = termsTitle;
    this.textView3 = textView3;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRoot = toolbarRoot;
    this.tvEnrollTitle = tvEnrollTitle;
    this.tvHeyID = tvHeyID;
    this.violateWordSwitch = violateWordSwitch;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, narrowing ViewBinding's View return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout parameters have no parent
   * to resolve against. The caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params for the root's XML layout attributes;
   * attaching, if requested, happens afterwards through addView. parent may be null only when
   * attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, because inflate would otherwise return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching happens before bind, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy carries these ids, not only one from inflate. The root must
   * be a RelativeLayout because it is cast to one for container and for the constructor; any other
   * type gives a ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block is a single failure exit: each failed lookup breaks out of it with id
    // still holding the id that failed. The success path returns from inside the block, so the
    // code after it runs only on failure.
    missingId: {
      // Lookups run in field order and stop at the first null, so if several views are missing
      // only the first in this order is reported. For example, if both account_card and pref_faq
      // were missing, the message would name account_card.
      id = R.id.about_heymandi_card;
      // Each cast assumes the view with this id is of the stated class or a subclass. A layout
      // that gives the id to a different kind of view fails here with ClassCastException, not with
      // the missing-view exception.
      CardView aboutHeymandiCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (aboutHeymandiCard == null) {
        break missingId;
      }

      id = R.id.account_card;
      CardView accountCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = R.id.account_detail;
      TextView accountDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountDetail == null) {
        break missingId;
      }

      id = R.id.account_detail_type;
      TextView accountDetailType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountDetailType == null) {
        break missingId;
      }

      id = R.id.account_previous_login;
      TextView accountPreviousLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountPreviousLogin == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself fills this field, which is why container
      // needs no id and cannot trigger the missing-view path.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dark_theme_switch;
      // Cast to SwitchMaterial from the Material Components library, so the layout must use that
      // switch class or a subclass, not a platform Switch.
      SwitchMaterial darkThemeSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.iap_layout;
      ConstraintLayout iapLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iapLayout == null) {
        break missingId;
      }

      id = R.id.image_gender_quote;
      ImageView imageGenderQuote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGenderQuote == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      ConstraintLayout layoutLogout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      ConstraintLayout layoutNotification = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.manage_sub_layout;
      ConstraintLayout manageSubLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (manageSubLayout == null) {
        break missingId;
      }

      id = R.id.migrate_ac_layout;
      ConstraintLayout migrateAcLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (migrateAcLayout == null) {
        break missingId;
      }

      id = R.id.my_gender_layout;
      ConstraintLayout myGenderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (myGenderLayout == null) {
        break missingId;
      }

      id = R.id.pref_account_title;
      TextView prefAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefAccountTitle == null) {
        break missingId;
      }

      id = R.id.pref_cancel_sub;
      TextView prefCancelSub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefCancelSub == null) {
        break missingId;
      }

      id = R.id.pref_clear_ignore_list;
      LinearLayout prefClearIgnoreList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prefClearIgnoreList == null) {
        break missingId;
      }

      id = R.id.pref_display;
      TextView prefDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefDisplay == null) {
        break missingId;
      }

      id = R.id.pref_faq;
      TextView prefFaq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefFaq == null) {
        break missingId;
      }

      id = R.id.pref_fb;
      TextView prefFb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefFb == null) {
        break missingId;
      }

      id = R.id.pref_ig;
      TextView prefIg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefIg == null) {
        break missingId;
      }

      id = R.id.pref_logout;
      TextView prefLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefLogout == null) {
        break missingId;
      }

      id = R.id.pref_logout_loading;
      ProgressBar prefLogoutLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prefLogoutLoading == null) {
        break missingId;
      }

      id = R.id.pref_migrate;
      TextView prefMigrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefMigrate == null) {
        break missingId;
      }

      id = R.id.pref_my_gender_title;
      TextView prefMyGenderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefMyGenderTitle == null) {
        break missingId;
      }

      id = R.id.pref_my_gender_value;
      TextView prefMyGenderValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefMyGenderValue == null) {
        break missingId;
      }

      id = R.id.pref_noti;
      TextView prefNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefNoti == null) {
        break missingId;
      }

      id = R.id.pref_privacy_policy;
      TextView prefPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.pref_privacy_settings;
      TextView prefPrivacySettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefPrivacySettings == null) {
        break missingId;
      }

      id = R.id.pref_region;
      TextView prefRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefRegion == null) {
        break missingId;
      }

      id = R.id.pref_region_selected;
      TextView prefRegionSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefRegionSelected == null) {
        break missingId;
      }

      id = R.id.pref_report;
      TextView prefReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefReport == null) {
        break missingId;
      }

      id = R.id.pref_restore_iap;
      TextView prefRestoreIap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefRestoreIap == null) {
        break missingId;
      }

      id = R.id.pref_super_invite_record;
      TextView prefSuperInviteRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefSuperInviteRecord == null) {
        break missingId;
      }

      id = R.id.pref_suspend_ac;
      TextView prefSuspendAc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefSuspendAc == null) {
        break missingId;
      }

      id = R.id.pref_suspend_ac_loading;
      ProgressBar prefSuspendAcLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prefSuspendAcLoading == null) {
        break missingId;
      }

      id = R.id.pref_terms_of_service;
      TextView prefTermsOfService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefTermsOfService == null) {
        break missingId;
      }

      id = R.id.privacy_setting_layout;
      RelativeLayout privacySettingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacySettingLayout == null) {
        break missingId;
      }

      id = R.id.privacy_settings_divider;
      // Stored without a cast, so a view of any type with this id satisfies the lookup; only its
      // presence is checked.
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
      ConstraintLayout regionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.restore_loading_bar;
      ProgressBar restoreLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (restoreLoadingBar == null) {
        break missingId;
      }

      id = R.id.restore_loading_bar_guideline;
      // The guideline is looked up and null-checked like any visible view, so it is just as
      // required.
      Guideline restoreLoadingBarGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (restoreLoadingBarGuideline == null) {
        break missingId;
      }

      id = R.id.section_noti;
      TextView sectionNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionNoti == null) {
        break missingId;
      }

      id = R.id.super_invite_record_layout;
      ConstraintLayout superInviteRecordLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (superInviteRecordLayout == null) {
        break missingId;
      }

      id = R.id.terms_card;
      LinearLayout termsCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsCard == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it is not stored directly; it is passed to
      // ToolbarBinding.bind below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs as soon as toolbar_layout is found, before the remaining lookups. Any exception
      // thrown by ToolbarBinding.bind leaves this method unchanged rather than going through the
      // missing-id path, since nothing here catches it.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Looked up from rootView like the other views, separately from the toolbar binding above.
      id = R.id.toolbar_root;
      LinearLayout toolbarRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tv_enroll_title;
      TextView tvEnrollTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollTitle == null) {
        break missingId;
      }

      id = R.id.tv_heyID;
      TextView tvHeyID = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeyID == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every earlier null check has
      // passed.
      id = R.id.violate_word_switch;
      SwitchMaterial violateWordSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (violateWordSwitch == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The root is cast
      // again here and is the same object already held in container, and the toolbar argument is
      // the nested binding, not the raw view.
      return new FragmentSettingsBinding((RelativeLayout) rootView, aboutHeymandiCard, accountCard,
          accountDetail, accountDetailType, accountPreviousLogin, cardView, container,
          darkThemeSwitch, iapLayout, imageGenderQuote, layoutLogout, layoutNotification,
          manageSubLayout, migrateAcLayout, myGenderLayout, prefAccountTitle, prefCancelSub,
          prefClearIgnoreList, prefDisplay, prefFaq, prefFb, prefIg, prefLogout, prefLogoutLoading,
          prefMigrate, prefMyGenderTitle, prefMyGenderValue, prefNoti, prefPrivacyPolicy,
          prefPrivacySettings, prefRegion, prefRegionSelected, prefReport, prefRestoreIap,
          prefSuperInviteRecord, prefSuspendAc, prefSuspendAcLoading, prefTermsOfService,
          privacySettingLayout, privacySettingsDivider, regionDivider, regionLayout,
          restoreLoadingBar, restoreLoadingBarGuideline, sectionNoti, superInviteRecordLayout,
          termsCard, termsTitle, textView3, binding_toolbarLayout, toolbarRoot, tvEnrollTitle,
          tvHeyID, violateWordSwitch);
    }
    // Reached only through a break, with id still holding the failing resource id. getResourceName
    // turns that id into its full name in the form package:type/entry, for example a name ending
    // in id/pref_logout.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. Throwing here instead of returning
    // null means callers of bind and inflate never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

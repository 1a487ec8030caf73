/*
 * Wires the settings screen's views into fields of a SettingActivity and later releases them. A
 * constructor looks up each view by resource ID under a source view, checks its type and stores it
 * straight into the activity's field. unbind then nulls every one of those fields. The binder's
 * only state is the activity reference. unbind can succeed once per binder, after the constructor
 * has filled the fields.
 */
package com.vr.heymandi.controller.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vr.heymandi.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SettingActivity target;

  /**
   * Uses the activity window's decor view as the search root, so any view in the activity's layout
   * can be found. The activity needs its content view set before this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. Each one throws from ButterKnife's Utils if the ID is absent
   * under source or the view has another type, and the quoted field name goes into that error
   * message. Fields set before a failing lookup stay set on the activity.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The target is stored before any lookup, so the binder holds the activity even if a lookup
    // throws.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source,
        R.id.toolbar,"field 'mToolbar'", Toolbar.class);
    target.mtvNotification = Utils.findRequiredViewAsType(source,
        R.id.pref_notification_text_view,"field 'mtvNotification'", TextView.class);
    target.mSwitchDarkTheme = Utils.findRequiredViewAsType(source,
        R.id.dark_theme_switch,"field 'mSwitchDarkTheme'", SwitchMaterial.class);
    target.mSwitchViolateWord = Utils.findRequiredViewAsType(source, R.id.violate_word_switch, "field 'mSwitchViolateWord'",
            SwitchMaterial.class);
    target.mtvIgnoreList = Utils.findRequiredViewAsType(source,
        R.id.pref_clear_ignore_list,"field 'mtvIgnoreList'", TextView.class);
    target.mtvCancelSub = Utils.findRequiredViewAsType(source,
        R.id.pref_cancel_sub,"field 'mtvCancelSub'", TextView.class);
    target.mtvRestoreIap = Utils.findRequiredViewAsType(source,
        R.id.pref_restore_iap,"field 'mtvRestoreIap'", TextView.class);
    target.mtvPrefAcTitle = Utils.findRequiredViewAsType(source,
        R.id.pref_account_title,"field 'mtvPrefAcTitle'", TextView.class);
    target.mtvAcDetail = Utils.findRequiredViewAsType(source,
        R.id.account_detail,"field 'mtvAcDetail'", TextView.class);
    target.mtvAcDetailType = Utils.findRequiredViewAsType(source,
        R.id.account_detail_type,"field 'mtvAcDetailType'", TextView.class);
    target.layoutIap = Utils.findRequiredViewAsType(source,
        R.id.iap_layout,"field 'layoutIap'", ConstraintLayout.class);
    target.layoutManageSub = Utils.findRequiredViewAsType(source,
        R.id.manage_sub_layout,"field 'layoutManageSub'", ConstraintLayout.class);

    target.mImgGender = Utils.findRequiredViewAsType(source,
        R.id.image_gender_quote,"field 'mImgGender'", ImageView.class);

    target.mtvGender = Utils.findRequiredViewAsType(source,
        R.id.pref_my_gender_value,"field 'mtvGender'", TextView.class);
    target.layoutRegionSwitch = Utils.findRequiredViewAsType(source,
        R.id.region_layout,"field 'layoutRegionSwitch'", ConstraintLayout.class);
    target.mtvRegionSelected = Utils.findRequiredViewAsType(source,
        R.id.pref_region_selected,"field 'mtvRegionSelected'", TextView.class);
    target.mtvRegion = Utils.findRequiredViewAsType(source,
        R.id.pref_region,"field 'mtvRegion'", TextView.class);
    target.mtvIg = Utils.findRequiredViewAsType(source,
        R.id.pref_ig,"field 'mtvIg'", TextView.class);
    target.mtvFb = Utils.findRequiredViewAsType(source,
        R.id.pref_fb,"field 'mtvFb'", TextView.class);
    target.mtvReport = Utils.findRequiredViewAsType(source,
        R.id.pref_report,"field 'mtvReport'", TextView.class);
    target.mtvFaq = Utils.findRequiredViewAsType(source,
        R.id.pref_faq,"field 'mtvFaq'", TextView.class);
    target.mtvTermsOfService = Utils.findRequiredViewAsType(source,
        R.id.pref_terms_of_service,"field 'mtvTermsOfService'", TextView.class);
    target.mtvPrivacyPolicy = Utils.findRequiredViewAsType(source,
        R.id.pref_privacy_policy,"field 'mtvPrivacyPolicy'", TextView.class);
    target.mtvPrivacySettings = Utils.findRequiredViewAsType(source,
        R.id.pref_privacy_settings,"field 'mtvPrivacySettings'", TextView.class);
    // Plain findRequiredView with no class argument, so no type check is done on the divider.
    target.vPrivacySettingsDivider = Utils.findRequiredView(source,
        R.id.privacy_settings_divider,"field 'vPrivacySettingsDivider'");
    target.mtvLogout = Utils.findRequiredViewAsType(source,
        R.id.pref_logout,"field 'mtvLogout'", TextView.class);
    target.cardLogout = Utils.findRequiredViewAsType(source,
        R.id.logout_card,"field 'cardLogout'", CardView.class);
    target.mtvSuspendAc = Utils.findRequiredViewAsType(source,
        R.id.pref_suspend_ac,"field 'mtvSuspendAc'", TextView.class);
    target.cardSuspendAc = Utils.findRequiredViewAsType(source,
        R.id.suspend_ac_card,"field 'cardSuspendAc'", CardView.class);
    // All three progress bars are required like the rest; a layout without any one of them makes
    // construction throw.
    target.mRestoreProgressBar = Utils.findRequiredViewAsType(source, R.id.restore_loading_bar, "field 'mRestoreProgressBar'",
            ProgressBar.class);
    target.mLogoutProgressBar = Utils.findRequiredViewAsType(source, R.id.pref_logout_loading, "field 'mLogoutProgressBar'",
            ProgressBar.class);
    target.mSuspendAcProgressBar = Utils.findRequiredViewAsType(source, R.id.pref_suspend_ac_loading, "field 'mSuspendAcProgressBar'",
            ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the nulling below still reaches the
    // activity.
    SettingActivity target = this.target;
    // A second unbind call lands here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer points into the view hierarchy
    // after unbind.
    target.mToolbar = null;
    target.mtvNotification = null;
    target.mSwitchDarkTheme = null;
    target.mSwitchViolateWord = null;
    target.mtvIgnoreList = null;
    target.mtvCancelSub = null;
    target.mtvRestoreIap = null;
    target.mtvPrefAcTitle = null;
    target.mtvAcDetail = null;
    target.mtvAcDetailType = null;
    target.layoutIap = null;
    target.layoutManageSub = null;
    target.mImgGender = null;
    target.mtvGender = null;
    target.layoutRegionSwitch = null;
    target.mtvRegionSelected = null;
    target.mtvRegion = null;
    target.mtvIg = null;
    target.mtvFb = null;
    target.mtvReport = null;
    target.mtvFaq = null;
    target.mtvTermsOfService = null;
    target.mtvPrivacyPolicy = null;
    target.mtvPrivacySettings = null;
    target.vPrivacySettingsDivider = null;
    target.mtvLogout = null;
    target.cardLogout = null;
    target.mtvSuspendAc = null;
    target.cardSuspendAc = null;
    target.mRestoreProgressBar = null;
    target.mLogoutProgressBar = null;
    target.mSuspendAcProgressBar = null;
  }
}

/*
 * Looks up the registration screen's thirteen views by resource id and assigns them to the
 * activity's fields. These are the logo, a ViewPager2 with its dots indicator, the social, SMS and
 * school-email login buttons, their labels and loading spinners, the privacy text and the root
 * layout. The constructor binds everything at once. unbind nulls each field and the held activity,
 * so it succeeds only once.
 */
package com.vr.heymandi.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * Uses the window decor view as the search root, so this overload needs the activity's content
   * view already set.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source overload lets the caller pick any view tree as the search root, and every id below
   * must be found inside it.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // The quoted description only labels the exception thrown when the id is missing or the found
    // view is not the expected type.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_hmd_logo, "field 'imgLogo'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", SpringDotsIndicator.class);
    target.btnRegistrationFb = Utils.findRequiredViewAsType(source, R.id.btn_registration_fb_login, "field 'btnRegistrationFb'", RelativeLayout.class);
    target.btnRegistrationGoogle = Utils.findRequiredViewAsType(source, R.id.btn_registration_google_login, "field 'btnRegistrationGoogle'", RelativeLayout.class);
    target.btnRegistrationSms = Utils.findRequiredViewAsType(source, R.id.btn_registration_sms_login, "field 'btnRegistrationSms'", Button.class);
    target.tvFbLogin = Utils.findRequiredViewAsType(source, R.id.facebook_login_textview, "field 'tvFbLogin'", TextView.class);
    target.tvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.google_login_textview, "field 'tvGoogleLogin'", TextView.class);
    target.mtvRegistrationPrivacy = Utils.findRequiredViewAsType(source, R.id.registration_privacy, "field 'mtvRegistrationPrivacy'", TextView.class);
    target.mProgressBarFacebookLogin = Utils.findRequiredViewAsType(source, R.id.facebook_login_loading, "field 'mProgressBarFacebookLogin'", ProgressBar.class);
    target.mProgressBarGoogleLogin = Utils.findRequiredViewAsType(source, R.id.google_login_loading, "field 'mProgressBarGoogleLogin'", ProgressBar.class);
    // The root is fetched without a type check because the field takes it as a plain View, so any
    // view class in the layout works here.
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.registration_layout_root, "field 'mLayoutRoot'");
    target.btnSchoolEmail = Utils.findRequiredViewAsType(source, R.id.btn_school_email_login_root, "field 'btnSchoolEmail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Binding state is single-use: after the first unbind, target is null and any further call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so stale views are not
    // touched after unbinding.
    target.imgLogo = null;
    target.viewPager = null;
    target.dotsIndicator = null;
    target.btnRegistrationFb = null;
    target.btnRegistrationGoogle = null;
    target.btnRegistrationSms = null;
    target.tvFbLogin = null;
    target.tvGoogleLogin = null;
    target.mtvRegistrationPrivacy = null;
    target.mProgressBarFacebookLogin = null;
    target.mProgressBarGoogleLogin = null;
    target.mLayoutRoot = null;
    target.btnSchoolEmail = null;
  }
}

/*
 * Wraps the activity_registration layout and exposes its nineteen child views as final fields,
 * with a ScrollView as the root. inflate creates the tree and hands the root to bind, which finds
 * every child by id in a fixed order and passes them to the private constructor. Any absent child
 * stops binding with a NullPointerException naming its resource id, so a constructed instance
 * never holds a null field. The inner ConstraintLayout, registrationLayoutRoot, is found by id
 * like any other child instead of being taken from the root.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityRegistrationBinding {
  /**
   * The ScrollView root, returned by getRoot; unlike in the main binding, it is not also exposed
   * as a public field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout btnRegistrationFbLogin;

  @NonNull
  public final RelativeLayout btnRegistrationGoogleLogin;

  /**
   * A FrameLayout that is looked up separately from btnRegistrationGoogleLogin, so binding fails
   * if either of the two is missing.
   */
  @NonNull
  public final FrameLayout btnRegistrationGoogleLoginRoot;

  @NonNull
  public final Button btnRegistrationSmsLogin;

  @NonNull
  public final FrameLayout btnRegistrationSmsLoginRoot;

  @NonNull
  public final ConstraintLayout carouselView;

  /**
   * The cast in bind fails unless the view with this id is a SpringDotsIndicator.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final ProgressBar facebookLoginLoading;

  @NonNull
  public final TextView facebookLoginTextview;

  @NonNull
  public final ImageView fbIcon;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final ProgressBar googleLoginLoading;

  @NonNull
  public final TextView googleLoginTextview;

  @NonNull
  public final ImageView imgHmdLogo;

  @NonNull
  public final Guideline mainButtonGuideline;

  @NonNull
  public final FrameLayout registrationFbLoginRoot;

  @NonNull
  public final ConstraintLayout registrationLayoutRoot;

  @NonNull
  public final TextView registrationPrivacy;

  /**
   * Shares its id name with the pager in ActivityMainBinding, but each lookup searches only under
   * this binding's root, so the two never collide.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, and only reached from bind once every reference is non-null; it stores the references
   * without further checks.
   */
  private ActivityRegistrationBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout btnRegistrationFbLogin,
      @NonNull RelativeLayout btnRegistrationGoogleLogin,
      @NonNull FrameLayout btnRegistrationGoogleLoginRoot, @NonNull Button btnRegistrationSmsLogin,
      @NonNull FrameLayout btnRegistrationSmsLoginRoot, @NonNull ConstraintLayout carouselView,
      @NonNull SpringDotsIndicator dotsIndicator, @NonNull ProgressBar facebookLoginLoading,
      @NonNull TextView facebookLoginTextview, @NonNull ImageView fbIcon,
      @NonNull ImageView googleIcon, @NonNull ProgressBar googleLoginLoading,
      @NonNull TextView googleLoginTextview, @NonNull ImageView imgHmdLogo,
      @NonNull Guideline mainButtonGuideline, @NonNull FrameLayout registrationFbLoginRoot,
      @NonNull ConstraintLayout registrationLayoutRoot, @NonNull TextView registrationPrivacy,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnRegistrationFbLogin = btnRegistrationFbLogin;
    this.btnRegistrationGoogleLogin = btnRegistrationGoogleLogin;
    this.btnRegistrationGoogleLoginRoot = btnRegistrationGoogleLoginRoot;
    this.btnRegistrationSmsLogin = btnRegistrationSmsLogin;
    this.btnRegistrationSmsLoginRoot = btnRegistrationSmsLoginRoot;
    this.carouselView = carouselView;
    this.dotsIndicator = dotsIndicator;
    this.facebookLoginLoading = facebookLoginLoading;
    this.facebookLoginTextview = facebookLoginTextview;
    this.fbIcon = fbIcon;
    this.googleIcon = googleIcon;
    this.googleLoginLoading = googleLoginLoading;
    this.googleLoginTextview = googleLoginTextview;
    this.imgHmdLogo = imgHmdLogo;
    this.mainButtonGuideline = mainButtonGuideline;
    this.registrationFbLoginRoot = registrationFbLoginRoot;
    this.registrationLayoutRoot = registrationLayoutRoot;
    this.registrationPrivacy = registrationPrivacy;
    this.viewPager = viewPager;
  }

  /**
   * Returns the ScrollView, the same object that was given to bind.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and without layout params derived
   * from a parent.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view directly; the optional addView below keeps attachment
    // separate from resolving layout params.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nineteen children in the order below and stops at the first missing one. A view
   * found with the wrong type raises ClassCastException from its cast instead of taking the null
   * path.
   */
  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id set to the failed lookup, which
    // the message below uses.
    missingId: {
      id = R.id.btn_registration_fb_login;
      RelativeLayout btnRegistrationFbLogin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration_google_login;
      RelativeLayout btnRegistrationGoogleLogin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration_google_login_root;
      FrameLayout btnRegistrationGoogleLoginRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationGoogleLoginRoot == null) {
        break missingId;
      }

      id = R.id.btn_registration_sms_login;
      Button btnRegistrationSmsLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationSmsLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration_sms_login_root;
      FrameLayout btnRegistrationSmsLoginRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationSmsLoginRoot == null) {
        break missingId;
      }

      id = R.id.carousel_view;
      ConstraintLayout carouselView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = (SpringDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.facebook_login_loading;
      ProgressBar facebookLoginLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginLoading == null) {
        break missingId;
      }

      id = R.id.facebook_login_textview;
      TextView facebookLoginTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginTextview == null) {
        break missingId;
      }

      id = R.id.fb_icon;
      ImageView fbIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fbIcon == null) {
        break missingId;
      }

      id = R.id.google_icon;
      ImageView googleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.google_login_loading;
      ProgressBar googleLoginLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (googleLoginLoading == null) {
        break missingId;
      }

      id = R.id.google_login_textview;
      TextView googleLoginTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (googleLoginTextview == null) {
        break missingId;
      }

      id = R.id.img_hmd_logo;
      ImageView imgHmdLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHmdLogo == null) {
        break missingId;
      }

      id = R.id.main_button_guideline;
      Guideline mainButtonGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (mainButtonGuideline == null) {
        break missingId;
      }

      id = R.id.registration_fb_login_root;
      FrameLayout registrationFbLoginRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationFbLoginRoot == null) {
        break missingId;
      }

      id = R.id.registration_layout_root;
      // Found as a child, so the ScrollView must contain a view with this id; the root itself is
      // never used for this field.
      ConstraintLayout registrationLayoutRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationLayoutRoot == null) {
        break missingId;
      }

      id = R.id.registration_privacy;
      TextView registrationPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationPrivacy == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups, so a root of the wrong type
      // raises ClassCastException only once every child has been found.
      return new ActivityRegistrationBinding((ScrollView) rootView, btnRegistrationFbLogin,
          btnRegistrationGoogleLogin, btnRegistrationGoogleLoginRoot, btnRegistrationSmsLogin,
          btnRegistrationSmsLoginRoot, carouselView, dotsIndicator, facebookLoginLoading,
          facebookLoginTextview, fbIcon, googleIcon, googleLoginLoading, googleLoginTextview,
          imgHmdLogo, mainButtonGuideline, registrationFbLoginRoot, registrationLayoutRoot,
          registrationPrivacy, viewPager);
    }
    // getResourceName gives the package:type/entry form of the id, which reads better in a crash
    // log than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_migration_sms_retire layout, rooted at a ScrollView, to typed fields. The
 * fields cover a back button, two login rows (each with a RelativeLayout, a FrameLayout, an icon,
 * a label and a progress bar), a verification-code EditText, a ConstraintLayout container and
 * several text views. inflate builds the tree from the layout resource and hands the root to bind.
 * bind resolves all eighteen children by id in a fixed order and builds the binding only when
 * every one is present. A single missing child makes bind throw, so a partly bound screen is never
 * returned.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view. The private constructor is reached only from bind,
 * so every field is non-null in any instance.
 */
public final class FragmentMigrationSmsRetireBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * This field and btnRegistrationFbLoginRoot are separate lookups of different ids and types
   * (RelativeLayout and FrameLayout), so both ids must exist in the layout; the same holds for the
   * two google login fields.
   */
  @NonNull
  public final RelativeLayout btnRegistrationFbLogin;

  @NonNull
  public final FrameLayout btnRegistrationFbLoginRoot;

  @NonNull
  public final RelativeLayout btnRegistrationGoogleLogin;

  @NonNull
  public final FrameLayout btnRegistrationGoogleLoginRoot;

  @NonNull
  public final EditText etvVerificationCode;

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

  /**
   * A ConstraintLayout child found by id, distinct from the ScrollView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView smsCantReceive;

  /**
   * Bound like every other field here: removing or renaming its id in the layout makes bind throw.
   */
  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvSentSmsHint;

  /**
   * Parameter order must match the single call in bind. Many parameters share a type (seven
   * TextViews, three ImageViews, two each of ProgressBar, RelativeLayout and FrameLayout), so
   * swapping two of the same type would compile yet bind the wrong views.
   */
  private FragmentMigrationSmsRetireBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBack, @NonNull RelativeLayout btnRegistrationFbLogin,
      @NonNull FrameLayout btnRegistrationFbLoginRoot,
      @NonNull RelativeLayout btnRegistrationGoogleLogin,
      @NonNull FrameLayout btnRegistrationGoogleLoginRoot, @NonNull EditText etvVerificationCode,
      @NonNull ProgressBar facebookLoginLoading, @NonNull TextView facebookLoginTextview,
      @NonNull ImageView fbIcon, @NonNull ImageView googleIcon,
      @NonNull ProgressBar googleLoginLoading, @NonNull TextView googleLoginTextview,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView smsCantReceive,
      @NonNull TextView textView12, @NonNull TextView tvExplanation, @NonNull TextView tvInstruction,
      @NonNull TextView tvSentSmsHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrationFbLogin = btnRegistrationFbLogin;
    this.btnRegistrationFbLoginRoot = btnRegistrationFbLoginRoot;
    this.btnRegistrationGoogleLogin = btnRegistrationGoogleLogin;
    this.btnRegistrationGoogleLoginRoot = btnRegistrationGoogleLoginRoot;
    this.etvVerificationCode = etvVerificationCode;
    this.facebookLoginLoading = facebookLoginLoading;
    this.facebookLoginTextview = facebookLoginTextview;
    this.fbIcon = fbIcon;
    this.googleIcon = googleIcon;
    this.googleLoginLoading = googleLoginLoading;
    this.googleLoginTextview = googleLoginTextview;
    this.layoutContainer = layoutContainer;
    this.smsCantReceive = smsCantReceive;
    this.textView12 = textView12;
    this.tvExplanation = tvExplanation;
    this.tvInstruction = tvInstruction;
    this.tvSentSmsHint = tvSentSmsHint;
  }

  /**
   * Returns the ScrollView that bind received, the top of the bound tree; every other field is
   * found among its children by id.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrationSmsRetireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with attach set to false lets
   * parent provide layout parameters, and addView then attaches the root only on request.
   */
  @NonNull
  public static FragmentMigrationSmsRetireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_migration_sms_retire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere too. Throws ClassCastException when rootView is not a
   * ScrollView or a found view's type differs from its field's type.
   */
  @NonNull
  public static FragmentMigrationSmsRetireBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block holds only the success path; each null lookup breaks out while id is still set to
    // the failing id, and lookups stop at the first one missing. For example, if google_icon and
    // tv_instruction were both absent, google_icon is checked tenth and reported, and
    // tv_instruction is never searched.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_registration_fb_login;
      RelativeLayout btnRegistrationFbLogin =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration_fb_login_root;
      FrameLayout btnRegistrationFbLoginRoot =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationFbLoginRoot == null) {
        break missingId;
      }

      id = R.id.btn_registration_google_login;
      RelativeLayout btnRegistrationGoogleLogin =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration_google_login_root;
      FrameLayout btnRegistrationGoogleLoginRoot =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationGoogleLoginRoot == null) {
        break missingId;
      }

      // Required to be an EditText: a plain TextView carrying this id would be found but fail the
      // cast with ClassCastException.
      id = R.id.etv_verification_code;
      EditText etvVerificationCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etvVerificationCode == null) {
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

      id = R.id.layout_container;
      ConstraintLayout layoutContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.sms_cant_receive;
      TextView smsCantReceive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsCantReceive == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tv_explanation;
      TextView tvExplanation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_sent_sms_hint;
      TextView tvSentSmsHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentSmsHint == null) {
        break missingId;
      }

      // The root cast happens only after all eighteen lookups succeed, so a missing child is
      // reported before any root type error.
      return new FragmentMigrationSmsRetireBinding((ScrollView) rootView, btnBack,
          btnRegistrationFbLogin, btnRegistrationFbLoginRoot, btnRegistrationGoogleLogin,
          btnRegistrationGoogleLoginRoot, etvVerificationCode, facebookLoginLoading,
          facebookLoginTextview, fbIcon, googleIcon, googleLoginLoading, googleLoginTextview,
          layoutContainer, smsCantReceive, textView12, tvExplanation, tvInstruction, tvSentSmsHint);
    }
    // Reached only by a break. getResourceName turns id into its resource name, so the message
    // names the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the SMS confirmation screen's layout to typed, final fields so callers reach its nine
 * child views without repeated lookups. The layout is either inflated by inflate, which then
 * passes the new root to bind, or an existing root is handed straight to bind. Bind finds every
 * child by ID and builds the instance only when all of them are present. Otherwise it throws,
 * naming the first missing one. getRoot returns the outer ScrollView that the caller installs as
 * content.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class ActivitySmsConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout btnConfirmOtpRoot;

  @NonNull
  public final TextView btnVoiceVerification;

  @NonNull
  public final ProgressBar confirmOtpLoading;

  @NonNull
  public final EditText etvVerificationCode;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView smsCantReceive;

  @NonNull
  public final Button smsConfirmBtn;

  @NonNull
  public final TextView textView12;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivitySmsConfirmBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnConfirmOtpRoot, @NonNull TextView btnVoiceVerification,
      @NonNull ProgressBar confirmOtpLoading, @NonNull EditText etvVerificationCode,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView smsCantReceive,
      @NonNull Button smsConfirmBtn, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirmOtpRoot = btnConfirmOtpRoot;
    this.btnVoiceVerification = btnVoiceVerification;
    this.confirmOtpLoading = confirmOtpLoading;
    this.etvVerificationCode = etvVerificationCode;
    this.layoutContainer = layoutContainer;
    this.smsCantReceive = smsCantReceive;
    this.smsConfirmBtn = smsConfirmBtn;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no container to turn them
    // into layout params, so whoever adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent shape the root's layout params, while
    // attaching is done once by hand below; parent is dereferenced when attachToParent is true, so
    // it must be non-null then.
    View root = inflater.inflate(R.layout.activity_sms_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order; the first one that yields null breaks out of this labeled
    // block, skipping the return and reaching the throw, so later views are never searched.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing has this ID.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm_otp_root;
      FrameLayout btnConfirmOtpRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOtpRoot == null) {
        break missingId;
      }

      id = R.id.btn_voice_verification;
      TextView btnVoiceVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceVerification == null) {
        break missingId;
      }

      id = R.id.confirm_otp_loading;
      ProgressBar confirmOtpLoading = ViewBindings.findChildViewById(rootView, id);
      if (confirmOtpLoading == null) {
        break missingId;
      }

      id = R.id.etv_verification_code;
      EditText etvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etvVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.sms_cant_receive;
      TextView smsCantReceive = ViewBindings.findChildViewById(rootView, id);
      if (smsCantReceive == null) {
        break missingId;
      }

      id = R.id.sms_confirm_btn;
      Button smsConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsConfirmBtn == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // given root is not a ScrollView.
      return new ActivitySmsConfirmBinding((ScrollView) rootView, btnBack, btnConfirmOtpRoot,
          btnVoiceVerification, confirmOtpLoading, etvVerificationCode, layoutContainer,
          smsCantReceive, smsConfirmBtn, textView12);
    }
    // Example: btn_back found but btn_confirm_otp_root absent leaves id at
    // R.id.btn_confirm_otp_root, so the message ends with that name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_school_email_otp_verification layout, whose
 * root is a ScrollView. inflate builds the layout and hands its root to bind, which looks up each
 * child view by id in a fixed order and passes them to the private constructor. If a lookup fails,
 * bind throws a NullPointerException naming the first missing id. The root view is held twice: as
 * the private rootView behind getRoot and as the public root field.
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

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSchoolEmailOtpVerificationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout btnConfirmOtpRoot;

  @NonNull
  public final ProgressBar confirmOtpLoading;

  @NonNull
  public final EditText etvVerificationCode;

  @NonNull
  public final TextView otpCantReceive;

  @NonNull
  public final Button otpConfirmBtn;

  /**
   * The same object as rootView; bind fills it by casting the root rather than searching, so it
   * can never be the missing view.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textViewHint;

  /**
   * Private, so bind is the only way to build an instance; bind has already checked every argument
   * for null.
   */
  private FragmentSchoolEmailOtpVerificationBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBack, @NonNull FrameLayout btnConfirmOtpRoot,
      @NonNull ProgressBar confirmOtpLoading, @NonNull EditText etvVerificationCode,
      @NonNull TextView otpCantReceive, @NonNull Button otpConfirmBtn,
      @NonNull ScrollView root, @NonNull TextView textView12, @NonNull TextView textViewHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirmOtpRoot = btnConfirmOtpRoot;
    this.confirmOtpLoading = confirmOtpLoading;
    this.etvVerificationCode = etvVerificationCode;
    this.otpCantReceive = otpCantReceive;
    this.otpConfirmBtn = otpConfirmBtn;
    this.root = root;
    this.textView12 = textView12;
    this.textViewHint = textViewHint;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolEmailOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolEmailOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the attach is done
    // below.
    View root = inflater.inflate(R.layout.fragment_school_email_otp_verification, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolEmailOtpVerificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each search is preceded by setting id, so a break leaves the failed id in it; if btn_back,
    // btn_confirm_otp_root and confirm_otp_loading are found but etv_verification_code is not, the
    // message names etv_verification_code.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm_otp_root;
      FrameLayout btnConfirmOtpRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOtpRoot == null) {
        break missingId;
      }

      id = R.id.confirm_otp_loading;
      ProgressBar confirmOtpLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (confirmOtpLoading == null) {
        break missingId;
      }

      id = R.id.etv_verification_code;
      EditText etvVerificationCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etvVerificationCode == null) {
        break missingId;
      }

      id = R.id.otp_cant_receive;
      TextView otpCantReceive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otpCantReceive == null) {
        break missingId;
      }

      id = R.id.otp_confirm_btn;
      // The cast throws ClassCastException if the view with this id is not a Button.
      Button otpConfirmBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (otpConfirmBtn == null) {
        break missingId;
      }

      // No id is set here because nothing is searched: root is the passed-in view itself, and the
      // cast throws ClassCastException if the layout root is not a ScrollView.
      ScrollView root = (ScrollView) rootView;

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textViewHint;
      TextView textViewHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      // rootView and root both receive the same ScrollView instance.
      return new FragmentSchoolEmailOtpVerificationBinding((ScrollView) rootView, btnBack,
          btnConfirmOtpRoot, confirmOtpLoading, etvVerificationCode, otpCantReceive, otpConfirmBtn,
          root, textView12, textViewHint);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

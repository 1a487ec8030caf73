/*
 * Holds the phone-number entry screen's views, with a ConstraintLayout root and seven required
 * children. They include the dial-code and number inputs, the request button and an error text.
 * inflate creates the layout and delegates to bind, and bind is also the entry point for a root
 * inflated elsewhere. A binding exists only when every child was found, so each public field is
 * non-null for the instance's whole life.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class ActivitySmsRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSmsRequest;

  @NonNull
  public final EditText dialCode;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText phoneNoInput;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ActivitySmsRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull Button btnSmsRequest, @NonNull EditText dialCode,
      @NonNull TextView errorText, @NonNull EditText phoneNoInput, @NonNull TextView textView11,
      @NonNull TextView textView12) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSmsRequest = btnSmsRequest;
    this.dialCode = dialCode;
    this.errorText = errorText;
    this.phoneNoInput = phoneNoInput;
    this.textView11 = textView11;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation itself; when attachToParent is true it is
    // added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sms_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Seven lookups in declaration order; any null jumps to the code after this block, leaving id
    // on the view that failed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_sms_request;
      Button btnSmsRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsRequest == null) {
        break missingId;
      }

      id = R.id.dial_code;
      EditText dialCode = ViewBindings.findChildViewById(rootView, id);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.phone_no_input;
      EditText phoneNoInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoInput == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // All seven children exist here; the root must really be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ActivitySmsRegisterBinding((ConstraintLayout) rootView, btnBack, btnSmsRequest,
          dialCode, errorText, phoneNoInput, textView11, textView12);
    }
    // Turns the failed ID into its resource name so the NullPointerException says which view is
    // absent, for example one ending in id/dial_code if only the first two lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

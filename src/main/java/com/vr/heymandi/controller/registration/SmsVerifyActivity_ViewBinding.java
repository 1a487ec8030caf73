/*
 * Binds the code-verification screen to the activity. It finds the back image, code input, confirm
 * button, two text actions, a loading spinner and the root view by resource id and assigns them to
 * fields. unbind reverses this once, nulling every field and its own activity reference.
 */
package com.vr.heymandi.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  private SmsVerifyActivity target;

  /**
   * Searches from the window decor view, so the activity's content view must be set before this
   * runs.
   */
  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, if the id is missing or the view's class
    // differs from the one given.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mEtvVerificationCode = Utils.findRequiredViewAsType(source, R.id.etv_verification_code, "field 'mEtvVerificationCode'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.sms_confirm_btn, "field 'mBtnConfirm'", Button.class);
    target.mtvCantReceive = Utils.findRequiredViewAsType(source, R.id.sms_cant_receive, "field 'mtvCantReceive'", TextView.class);
    target.btnVoiceVerification = Utils.findRequiredViewAsType(source, R.id.btn_voice_verification, "field 'btnVoiceVerification'", TextView.class);
    target.mProgressBarConfirmOtp = Utils.findRequiredViewAsType(source, R.id.confirm_otp_loading, "field 'mProgressBarConfirmOtp'", ProgressBar.class);
    // The root is bound as a plain View with no cast, so the layout may use any view class for it.
    target.rootLayout = Utils.findRequiredView(source, R.id.root, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    SmsVerifyActivity target = this.target;
    // Guards against double unbinding: the first call clears target, and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mEtvVerificationCode = null;
    target.mBtnConfirm = null;
    target.mtvCantReceive = null;
    target.btnVoiceVerification = null;
    target.mProgressBarConfirmOtp = null;
    target.rootLayout = null;
  }
}

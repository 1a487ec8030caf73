/*
 * Binds the phone-entry screen's number input, dial-code text, request button and back image to
 * the activity's fields by resource id. unbind nulls them and can run just once per instance.
 */
package com.vr.heymandi.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class SmsRegisterActivity_ViewBinding implements Unbinder {
  private SmsRegisterActivity target;

  /**
   * The decor view holds the layout only after the activity sets its content, so construct this
   * afterwards.
   */
  public SmsRegisterActivity_ViewBinding(SmsRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsRegisterActivity_ViewBinding(SmsRegisterActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes construction throw, with the quoted field name
    // in the message.
    target.etvPhoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no_input, "field 'etvPhoneNo'", EditText.class);
    target.etvDialCode = Utils.findRequiredViewAsType(source, R.id.dial_code, "field 'etvDialCode'", TextView.class);
    target.btnSmsRequest = Utils.findRequiredViewAsType(source, R.id.btn_sms_request, "field 'btnSmsRequest'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsRegisterActivity target = this.target;
    // The first unbind clears target, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvPhoneNo = null;
    target.etvDialCode = null;
    target.btnSmsRequest = null;
    target.btnBack = null;
  }
}

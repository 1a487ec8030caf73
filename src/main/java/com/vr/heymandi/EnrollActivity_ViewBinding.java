/*
 * Connects the enrollment screen's eight views to fields of EnrollActivity through ButterKnife,
 * and later lets go of them. The constructor looks up each view by resource id under a source view
 * and stores it on the target. unbind drops the target and sets those same fields to null, so it
 * works once per binding.
 */
package com.vr.heymandi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class EnrollActivity_ViewBinding implements Unbinder {
  private EnrollActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every lookup below throws.
   */
  public EnrollActivity_ViewBinding(EnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnrollActivity_ViewBinding(EnrollActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another class. A changed layout therefore fails here rather than later through
    // a null field.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.enroll_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.etEnroll = Utils.findRequiredViewAsType(source, R.id.enroll_editText, "field 'etEnroll'", EditText.class);
    target.btnEnroll = Utils.findRequiredViewAsType(source, R.id.btn_enroll, "field 'btnEnroll'", Button.class);
    target.tvEnrollPrivacy = Utils.findRequiredViewAsType(source, R.id.enroll_privacy, "field 'tvEnrollPrivacy'", TextView.class);
    target.mEnrollLoadingProgress = Utils.findRequiredViewAsType(source, R.id.enroll_loading, "field 'mEnrollLoadingProgress'", ProgressBar.class);
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.landing_logo, "field 'mImgLogo'", ImageView.class);
    target.mlayoutLogoBkg = Utils.findRequiredViewAsType(source, R.id.view_logo_bkg, "field 'mlayoutLogoBkg'", RelativeLayout.class);
    target.animatedLogo = Utils.findRequiredViewAsType(source, R.id.animated_logo, "field 'animatedLogo'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    EnrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw above instead of running
    // again.
    this.target = null;

    target.layoutRoot = null;
    target.etEnroll = null;
    target.btnEnroll = null;
    target.tvEnrollPrivacy = null;
    target.mEnrollLoadingProgress = null;
    target.mImgLogo = null;
    target.mlayoutLogoBkg = null;
    target.animatedLogo = null;
  }
}

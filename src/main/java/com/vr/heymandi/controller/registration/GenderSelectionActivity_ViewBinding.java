/*
 * Finds the gender-selection screen's three option rows, their three icons and the next button by
 * resource id, and stores them in the activity's fields. unbind later clears those fields. An
 * instance binds once in its constructor and can be unbound only once, because unbind drops its
 * hold on the activity.
 */
package com.vr.heymandi.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class GenderSelectionActivity_ViewBinding implements Unbinder {
  private GenderSelectionActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or every lookup
   * below fails.
   */
  public GenderSelectionActivity_ViewBinding(GenderSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenderSelectionActivity_ViewBinding(GenderSelectionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the tree or the view
    // has another class.
    target.mBtnMale = Utils.findRequiredViewAsType(source, R.id.registration_gender_male_btn, "field 'mBtnMale'", RelativeLayout.class);
    target.mBtnFemale = Utils.findRequiredViewAsType(source, R.id.registration_gender_female_btn, "field 'mBtnFemale'", RelativeLayout.class);
    target.mBtnOthers = Utils.findRequiredViewAsType(source, R.id.registration_gender_others_btn, "field 'mBtnOthers'", RelativeLayout.class);
    target.mImgMale = Utils.findRequiredViewAsType(source, R.id.registration_gender_male_icon, "field 'mImgMale'", ImageView.class);
    target.mImgFemale = Utils.findRequiredViewAsType(source, R.id.registration_gender_female_icon, "field 'mImgFemale'", ImageView.class);
    target.mImgOthers = Utils.findRequiredViewAsType(source, R.id.registration_gender_others_icon, "field 'mImgOthers'", ImageView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.registration_gender_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    GenderSelectionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMale = null;
    target.mBtnFemale = null;
    target.mBtnOthers = null;
    target.mImgMale = null;
    target.mImgFemale = null;
    target.mImgOthers = null;
    target.mBtnNext = null;
  }
}

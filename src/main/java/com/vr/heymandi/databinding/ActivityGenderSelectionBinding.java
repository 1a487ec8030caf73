/*
 * Gives typed access to the gender selection screen layout: three groups named female, male and
 * others, each a RelativeLayout, an ImageView and a TextView, plus a Button and one more TextView.
 * Both inflate methods inflate R.layout.activity_gender_selection and pass the root to bind. bind
 * looks up all eleven views by id in order and calls the private constructor only when none is
 * missing. Otherwise it throws with the resource name of the first missing id. Unlike the other
 * screen bindings, no field here is the root itself, so every field except rootView comes from a
 * lookup.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityGenderSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout registrationGenderFemaleBtn;

  @NonNull
  public final ImageView registrationGenderFemaleIcon;

  @NonNull
  public final TextView registrationGenderFemaleTitle;

  @NonNull
  public final RelativeLayout registrationGenderMaleBtn;

  @NonNull
  public final ImageView registrationGenderMaleIcon;

  @NonNull
  public final TextView registrationGenderMaleTitle;

  @NonNull
  public final Button registrationGenderNext;

  @NonNull
  public final RelativeLayout registrationGenderOthersBtn;

  @NonNull
  public final ImageView registrationGenderOthersIcon;

  @NonNull
  public final TextView registrationGenderOthersTitle;

  @NonNull
  public final TextView registrationMyGender;

  /**
   * Private, so the only way to get an instance is bind, which guarantees all twelve references
   * are non-null.
   */
  private ActivityGenderSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout registrationGenderFemaleBtn,
      @NonNull ImageView registrationGenderFemaleIcon,
      @NonNull TextView registrationGenderFemaleTitle,
      @NonNull RelativeLayout registrationGenderMaleBtn,
      @NonNull ImageView registrationGenderMaleIcon, @NonNull TextView registrationGenderMaleTitle,
      @NonNull Button registrationGenderNext,
      @NonNull RelativeLayout registrationGenderOthersBtn,
      @NonNull ImageView registrationGenderOthersIcon,
      @NonNull TextView registrationGenderOthersTitle, @NonNull TextView registrationMyGender) {
    this.rootView = rootView;
    this.registrationGenderFemaleBtn = registrationGenderFemaleBtn;
    this.registrationGenderFemaleIcon = registrationGenderFemaleIcon;
    this.registrationGenderFemaleTitle = registrationGenderFemaleTitle;
    this.registrationGenderMaleBtn = registrationGenderMaleBtn;
    this.registrationGenderMaleIcon = registrationGenderMaleIcon;
    this.registrationGenderMaleTitle = registrationGenderMaleTitle;
    this.registrationGenderNext = registrationGenderNext;
    this.registrationGenderOthersBtn = registrationGenderOthersBtn;
    this.registrationGenderOthersIcon = registrationGenderOthersIcon;
    this.registrationGenderOthersTitle = registrationGenderOthersTitle;
    this.registrationMyGender = registrationMyGender;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards with addView. A given parent still shapes the
    // root's layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so the same id checks apply whether the caller inflates or
    // binds an existing view.
    return bind(root);
  }

  @NonNull
  public static ActivityGenderSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the first missing view in
      // this order. For example, with registration_gender_male_icon and registration_gender_next
      // both missing, the exception names the male icon, because it comes earlier.
      id = R.id.registration_gender_female_btn;
      RelativeLayout registrationGenderFemaleBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderFemaleBtn == null) {
        break missingId;
      }

      id = R.id.registration_gender_female_icon;
      ImageView registrationGenderFemaleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderFemaleIcon == null) {
        break missingId;
      }

      id = R.id.registration_gender_female_title;
      TextView registrationGenderFemaleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderFemaleTitle == null) {
        break missingId;
      }

      id = R.id.registration_gender_male_btn;
      RelativeLayout registrationGenderMaleBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderMaleBtn == null) {
        break missingId;
      }

      id = R.id.registration_gender_male_icon;
      ImageView registrationGenderMaleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderMaleIcon == null) {
        break missingId;
      }

      id = R.id.registration_gender_male_title;
      TextView registrationGenderMaleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderMaleTitle == null) {
        break missingId;
      }

      // The Button cast means a view with this id of a non-Button type throws ClassCastException
      // rather than the missing-view message.
      id = R.id.registration_gender_next;
      Button registrationGenderNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderNext == null) {
        break missingId;
      }

      id = R.id.registration_gender_others_btn;
      RelativeLayout registrationGenderOthersBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderOthersBtn == null) {
        break missingId;
      }

      id = R.id.registration_gender_others_icon;
      ImageView registrationGenderOthersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderOthersIcon == null) {
        break missingId;
      }

      id = R.id.registration_gender_others_title;
      TextView registrationGenderOthersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationGenderOthersTitle == null) {
        break missingId;
      }

      // Last lookup. Once it passes, control falls through to the return and never reaches the
      // exception below.
      id = R.id.registration_my_gender;
      TextView registrationMyGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationMyGender == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the cast root goes in as
      // rootView.
      return new ActivityGenderSelectionBinding((RelativeLayout) rootView,
          registrationGenderFemaleBtn, registrationGenderFemaleIcon, registrationGenderFemaleTitle,
          registrationGenderMaleBtn, registrationGenderMaleIcon, registrationGenderMaleTitle,
          registrationGenderNext, registrationGenderOthersBtn, registrationGenderOthersIcon,
          registrationGenderOthersTitle, registrationMyGender);
    }
    // Runs only after a break. id holds the missing view's id, and getResourceName turns it into
    // the package:type/entry name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

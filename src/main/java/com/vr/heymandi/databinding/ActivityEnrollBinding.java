/*
 * Binds the enrollment screen layout to a set of typed view references, with a ConstraintLayout as
 * the root. The two inflate methods inflate R.layout.activity_enroll and hand the result to bind.
 * bind checks twelve ids in a fixed order. It then either builds the instance through the private
 * constructor or throws, naming the first id it could not find.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEnrollBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animatedLogo;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final Button btnEnroll;

  @NonNull
  public final FrameLayout btnEnrollRoot;

  @NonNull
  public final RecyclerView demoLayout;

  @NonNull
  public final EditText enrollEditText;

  @NonNull
  public final ProgressBar enrollLoading;

  @NonNull
  public final TextView enrollPrivacy;

  /**
   * The same object as rootView, taken from the cast root rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout enrollRoot;

  /**
   * Looked up like the other views, so the layout has to give the guideline this id or bind
   * throws.
   */
  @NonNull
  public final Guideline inputGuideline;

  @NonNull
  public final ImageView landingLogo;

  @NonNull
  public final RelativeLayout layoutEnrollInput;

  @NonNull
  public final RelativeLayout viewLogoBkg;

  /**
   * Private, so every instance comes from bind with all thirteen references non-null.
   */
  private ActivityEnrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animatedLogo, @NonNull FrameLayout btnBack,
      @NonNull Button btnEnroll, @NonNull FrameLayout btnEnrollRoot,
      @NonNull RecyclerView demoLayout, @NonNull EditText enrollEditText,
      @NonNull ProgressBar enrollLoading, @NonNull TextView enrollPrivacy,
      @NonNull ConstraintLayout enrollRoot, @NonNull Guideline inputGuideline,
      @NonNull ImageView landingLogo, @NonNull RelativeLayout layoutEnrollInput,
      @NonNull RelativeLayout viewLogoBkg) {
    this.rootView = rootView;
    this.animatedLogo = animatedLogo;
    this.btnBack = btnBack;
    this.btnEnroll = btnEnroll;
    this.btnEnrollRoot = btnEnrollRoot;
    this.demoLayout = demoLayout;
    this.enrollEditText = enrollEditText;
    this.enrollLoading = enrollLoading;
    this.enrollPrivacy = enrollPrivacy;
    this.enrollRoot = enrollRoot;
    this.inputGuideline = inputGuideline;
    this.landingLogo = landingLogo;
    this.layoutEnrollInput = layoutEnrollInput;
    this.viewLogoBkg = viewLogoBkg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches manually. A non-null parent still supplies layout
    // params, and attachToParent true requires a parent to call addView on.
    View root = inflater.inflate(R.layout.activity_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnrollBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the first missing id. For
      // example, if btn_enroll and landing_logo are both absent, the message names btn_enroll,
      // because it is checked first.
      id = R.id.animated_logo;
      LottieAnimationView animatedLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animatedLogo == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_enroll;
      Button btnEnroll = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.btn_enroll_root;
      FrameLayout btnEnrollRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEnrollRoot == null) {
        break missingId;
      }

      id = R.id.demo_layout;
      RecyclerView demoLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (demoLayout == null) {
        break missingId;
      }

      id = R.id.enroll_editText;
      EditText enrollEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enrollEditText == null) {
        break missingId;
      }

      id = R.id.enroll_loading;
      ProgressBar enrollLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (enrollLoading == null) {
        break missingId;
      }

      id = R.id.enroll_privacy;
      TextView enrollPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enrollPrivacy == null) {
        break missingId;
      }

      // This step does no lookup and leaves id as enroll_privacy; a failing cast here throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout enrollRoot = (ConstraintLayout) rootView;

      id = R.id.input_guideline;
      Guideline inputGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (inputGuideline == null) {
        break missingId;
      }

      id = R.id.landing_logo;
      ImageView landingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (landingLogo == null) {
        break missingId;
      }

      id = R.id.layout_enroll_input;
      RelativeLayout layoutEnrollInput = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEnrollInput == null) {
        break missingId;
      }

      id = R.id.view_logo_bkg;
      RelativeLayout viewLogoBkg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewLogoBkg == null) {
        break missingId;
      }

      // Reached only after all twelve lookups passed; the root is passed both as rootView and as
      // enrollRoot.
      return new ActivityEnrollBinding((ConstraintLayout) rootView, animatedLogo, btnBack, btnEnroll,
          btnEnrollRoot, demoLayout, enrollEditText, enrollLoading, enrollPrivacy, enrollRoot,
          inputGuideline, landingLogo, layoutEnrollInput, viewLogoBkg);
    }
    // Turns the numeric id left by the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

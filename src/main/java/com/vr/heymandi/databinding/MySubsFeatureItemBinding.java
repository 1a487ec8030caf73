/*
 * Binds one subscription feature row: inflate builds the row's views and hands the root to bind,
 * which looks up the ball background view and the description TextView by id and stops with a
 * NullPointerException at the first one missing.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class MySubsFeatureItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mySubsFeatureBallBkg;

  @NonNull
  public final TextView mySubsFeatureDescription;

  private MySubsFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mySubsFeatureBallBkg, @NonNull TextView mySubsFeatureDescription) {
    this.rootView = rootView;
    this.mySubsFeatureBallBkg = mySubsFeatureBallBkg;
    this.mySubsFeatureDescription = mySubsFeatureDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySubsFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps one path for both
    // cases, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.my_subs_feature_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite its Nullable annotation, or this
      // line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySubsFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_subs_feature_ball_bkg;
      // Read as a plain View, so this child is never cast and any view type under the id binds.
      View mySubsFeatureBallBkg = ViewBindings.findChildViewById(rootView, id);
      if (mySubsFeatureBallBkg == null) {
        break missingId;
      }

      id = R.id.my_subs_feature_description;
      TextView mySubsFeatureDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mySubsFeatureDescription == null) {
        break missingId;
      }

      return new MySubsFeatureItemBinding((ConstraintLayout) rootView, mySubsFeatureBallBkg,
          mySubsFeatureDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

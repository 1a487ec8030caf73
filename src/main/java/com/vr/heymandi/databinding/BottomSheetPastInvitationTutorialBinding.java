/*
 * Holds typed references to the views of the past invitation tutorial bottom sheet layout, so
 * callers reach each view without their own id lookups. Both inflate overloads end in bind, and a
 * caller that already has an inflated root can call bind directly. bind finds each required child
 * by id, wraps the background section in its own binding, and builds a holder whose fields never
 * change. If any required child is absent, bind throws instead of returning a partial binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetPastInvitationTutorialBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewIntro;

  @NonNull
  public final LottieAnimationView animationViewLoop;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final TextView pastInvitationTutorialContent;

  @NonNull
  public final TextView pastInvitationTutorialTitle;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  private BottomSheetPastInvitationTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationViewIntro,
      @NonNull LottieAnimationView animationViewLoop,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull Button btnOkay,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull TextView pastInvitationTutorialContent,
      @NonNull TextView pastInvitationTutorialTitle,
      @NonNull ConstraintLayout standardBottomSheet) {
    this.rootView = rootView;
    this.animationViewIntro = animationViewIntro;
    this.animationViewLoop = animationViewLoop;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnOkay = btnOkay;
    this.generalBkgLayout = generalBkgLayout;
    this.pastInvitationTutorialContent = pastInvitationTutorialContent;
    this.pastInvitationTutorialTitle = pastInvitationTutorialTitle;
    this.standardBottomSheet = standardBottomSheet;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPastInvitationTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPastInvitationTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always false here and is done explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_past_invitation_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPastInvitationTutorialBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this value names the view that was
    // missing.
    int id;
    // Breaking out of this labeled block on the first null lookup skips the constructor and falls
    // through to the exception. Views after the missing one are never searched.
    missingId: {
      id = R.id.animation_view_intro;
      LottieAnimationView animationViewIntro = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationViewIntro == null) {
        break missingId;
      }

      id = R.id.animation_view_loop;
      LottieAnimationView animationViewLoop = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationViewLoop == null) {
        break missingId;
      }

      // The coordinator is the root itself, not a child, so it needs no lookup and cannot be
      // missing. The cast fails with ClassCastException if the root is another type.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_okay;
      Button btnOkay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // Any view missing inside the nested layout is reported by that binding's own bind, before
      // the remaining lookups here run.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.past_invitation_tutorial_content;
      TextView pastInvitationTutorialContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationTutorialContent == null) {
        break missingId;
      }

      id = R.id.past_invitation_tutorial_title;
      TextView pastInvitationTutorialTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationTutorialTitle == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      return new BottomSheetPastInvitationTutorialBinding((CoordinatorLayout) rootView,
          animationViewIntro, animationViewLoop, bottomSheetCoordinator, btnOkay,
          binding_generalBkgLayout, pastInvitationTutorialContent, pastInvitationTutorialTitle,
          standardBottomSheet);
    }
    // Turns the numeric id into its resource name for a readable message. For example, if btn_okay
    // is absent, the message names btn_okay rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

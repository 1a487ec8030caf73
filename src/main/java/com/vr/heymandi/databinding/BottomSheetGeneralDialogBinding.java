/*
 * Binds the bottom_sheet_general_dialog layout to typed fields: two LottieAnimationView views, an
 * icon, title, body, countdown and reminder text, and two buttons under a CoordinatorLayout root.
 * Inflating and binding follow the same path as the other sheet bindings. bind checks each
 * required ID in order and throws a NullPointerException naming the first missing one, so any
 * instance holds non-null views. The root doubles as bottomSheetCoordinator. The
 * general_bkg_layout child is wrapped by BottomSheetGeneralBkgBinding, whose own lookups run in
 * the middle of this bind and can fail it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

public final class BottomSheetGeneralDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bottomSheetCoordinator refers to this same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewIntro;

  @NonNull
  public final LottieAnimationView animationViewLoop;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final ConstraintLayout bottomSheetContent;

  /**
   * Never looked up by ID; bind assigns the cast root here.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final ConstraintLayout bottomSheetGeneralComponentLayout;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Nested binding; its views are generalBkgLayout.btnCloseDialog and
   * generalBkgLayout.removeStroke, and its root comes from getRoot().
   */
  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvReminder;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private BottomSheetGeneralDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationViewIntro,
      @NonNull LottieAnimationView animationViewLoop, @NonNull TextView body,
      @NonNull ConstraintLayout bottomSheetContainer, @NonNull ConstraintLayout bottomSheetContent,
      @NonNull CoordinatorLayout bottomSheetCoordinator,
      @NonNull ConstraintLayout bottomSheetGeneralComponentLayout, @NonNull TextView btnNegative,
      @NonNull Button btnPositive, @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull RelativeLayout iconLayout, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView title,
      @NonNull TextView tvCountdown, @NonNull TextView tvReminder) {
    this.rootView = rootView;
    this.animationViewIntro = animationViewIntro;
    this.animationViewLoop = animationViewLoop;
    this.body = body;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetContent = bottomSheetContent;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.bottomSheetGeneralComponentLayout = bottomSheetGeneralComponentLayout;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.generalBkgLayout = generalBkgLayout;
    this.iconLayout = iconLayout;
    this.imageIcon = imageIcon;
    this.standardBottomSheet = standardBottomSheet;
    this.title = title;
    this.tvCountdown = tvCountdown;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGeneralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGeneralDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Told not to attach, so inflate returns the layout root rather than the parent; parent only
    // supplies LayoutParams. Attaching follows by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_general_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGeneralDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID under test; after a break it names the first missing view. For example, with
    // both animations absent, animation_view_intro is reported because it is checked first.
    int id;
    missingId: {
      id = R.id.animation_view_intro;
      // findChildViewById is generic, so a view with this ID but another class fails the
      // assignment with ClassCastException, not this null check.
      LottieAnimationView animationViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (animationViewIntro == null) {
        break missingId;
      }

      id = R.id.animation_view_loop;
      LottieAnimationView animationViewLoop = ViewBindings.findChildViewById(rootView, id);
      if (animationViewLoop == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_container;
      ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content;
      ConstraintLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a CoordinatorLayout throws ClassCastException
      // here, after the five lookups above have already run.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet_general_component_layout;
      ConstraintLayout bottomSheetGeneralComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGeneralComponentLayout == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      // Found as a plain View because it is handed to the nested binding, which does its own
      // casting and child checks.
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // May throw a NullPointerException naming btn_close_dialog or remove_stroke; icon_layout and
      // the later views are then never checked.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      // Only reached when every lookup above resolved; the root cast repeats the one made for
      // bottomSheetCoordinator.
      return new BottomSheetGeneralDialogBinding((CoordinatorLayout) rootView, animationViewIntro,
          animationViewLoop, body, bottomSheetContainer, bottomSheetContent, bottomSheetCoordinator,
          bottomSheetGeneralComponentLayout, btnNegative, btnPositive, binding_generalBkgLayout,
          iconLayout, imageIcon, standardBottomSheet, title, tvCountdown, tvReminder);
    }
    // getResourceName maps the int back to a name of the form package:id/entry, e.g. ending in
    // id/tv_reminder, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

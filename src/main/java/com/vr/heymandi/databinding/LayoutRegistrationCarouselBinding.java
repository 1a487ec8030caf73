/*
 * Wraps the registration carousel layout, whose root is a MotionLayout, in an object with typed
 * references to five Lottie animation views, four image views and two RelativeLayout containers.
 * Both inflate overloads end in bind, and callers can also pass an already-inflated root to bind
 * directly. bind looks up each child by id and calls the private constructor only after every
 * lookup has found a view. The root is stored twice, as rootView for getRoot and as motionLayout,
 * so both fields name the same object.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutRegistrationCarouselBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LottieAnimationView animFemaleChatBubbleIntro;

  @NonNull
  public final LottieAnimationView animFemaleChatBubbleLoop;

  @NonNull
  public final LottieAnimationView animFemaleChatBubbleOutro;

  @NonNull
  public final LottieAnimationView animMaleChatBubbleLoop;

  @NonNull
  public final LottieAnimationView animMaleChatBubbleOutro;

  @NonNull
  public final ImageView carouselFemale;

  @NonNull
  public final ImageView carouselLeftBubble;

  @NonNull
  public final ImageView carouselMale;

  @NonNull
  public final ImageView carouselRightBubble;

  @NonNull
  public final RelativeLayout femaleAnimationContainer;

  @NonNull
  public final RelativeLayout maleAnimationContainer;

  /**
   * Same object as rootView, because bind casts the root view for both, so transitions on this
   * field act on the layout that getRoot returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private LayoutRegistrationCarouselBinding(@NonNull MotionLayout rootView,
      @NonNull LottieAnimationView animFemaleChatBubbleIntro,
      @NonNull LottieAnimationView animFemaleChatBubbleLoop,
      @NonNull LottieAnimationView animFemaleChatBubbleOutro,
      @NonNull LottieAnimationView animMaleChatBubbleLoop,
      @NonNull LottieAnimationView animMaleChatBubbleOutro, @NonNull ImageView carouselFemale,
      @NonNull ImageView carouselLeftBubble, @NonNull ImageView carouselMale,
      @NonNull ImageView carouselRightBubble, @NonNull RelativeLayout femaleAnimationContainer,
      @NonNull RelativeLayout maleAnimationContainer, @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.animFemaleChatBubbleIntro = animFemaleChatBubbleIntro;
    this.animFemaleChatBubbleLoop = animFemaleChatBubbleLoop;
    this.animFemaleChatBubbleOutro = animFemaleChatBubbleOutro;
    this.animMaleChatBubbleLoop = animMaleChatBubbleLoop;
    this.animMaleChatBubbleOutro = animMaleChatBubbleOutro;
    this.carouselFemale = carouselFemale;
    this.carouselLeftBubble = carouselLeftBubble;
    this.carouselMale = carouselMale;
    this.carouselRightBubble = carouselRightBubble;
    this.femaleAnimationContainer = femaleAnimationContainer;
    this.maleAnimationContainer = maleAnimationContainer;
    this.motionLayout = motionLayout;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root for bind
    // rather than the parent, and the parent only supplies layout params. addView below does the
    // attaching, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_registration_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, so when several views are
    // absent only the earliest one is reported. For example, if both carousel_female and
    // carousel_male are absent, id still holds carousel_female when the break fires.
    missingId: {
      id = R.id.anim_female_chat_bubble_intro;
      // The cast assumes the view with this id is a LottieAnimationView; a view of another type
      // throws ClassCastException instead of the named NullPointerException.
      LottieAnimationView animFemaleChatBubbleIntro = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animFemaleChatBubbleIntro == null) {
        break missingId;
      }

      id = R.id.anim_female_chat_bubble_loop;
      LottieAnimationView animFemaleChatBubbleLoop = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animFemaleChatBubbleLoop == null) {
        break missingId;
      }

      id = R.id.anim_female_chat_bubble_outro;
      LottieAnimationView animFemaleChatBubbleOutro = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animFemaleChatBubbleOutro == null) {
        break missingId;
      }

      id = R.id.anim_male_chat_bubble_loop;
      LottieAnimationView animMaleChatBubbleLoop = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animMaleChatBubbleLoop == null) {
        break missingId;
      }

      id = R.id.anim_male_chat_bubble_outro;
      LottieAnimationView animMaleChatBubbleOutro = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animMaleChatBubbleOutro == null) {
        break missingId;
      }

      id = R.id.carousel_female;
      ImageView carouselFemale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (carouselFemale == null) {
        break missingId;
      }

      id = R.id.carousel_left_bubble;
      ImageView carouselLeftBubble = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (carouselLeftBubble == null) {
        break missingId;
      }

      id = R.id.carousel_male;
      ImageView carouselMale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (carouselMale == null) {
        break missingId;
      }

      id = R.id.carousel_right_bubble;
      ImageView carouselRightBubble = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (carouselRightBubble == null) {
        break missingId;
      }

      id = R.id.female_animation_container;
      RelativeLayout femaleAnimationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (femaleAnimationContainer == null) {
        break missingId;
      }

      id = R.id.male_animation_container;
      RelativeLayout maleAnimationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (maleAnimationContainer == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id, so motionLayout needs no null
      // check; it fails with ClassCastException if the layout root is not a MotionLayout.
      MotionLayout motionLayout = (MotionLayout) rootView;

      // Reached only when every lookup above returned a view, which is what makes the
      // constructor's non-null fields hold.
      return new LayoutRegistrationCarouselBinding((MotionLayout) rootView,
          animFemaleChatBubbleIntro, animFemaleChatBubbleLoop, animFemaleChatBubbleOutro,
          animMaleChatBubbleLoop, animMaleChatBubbleOutro, carouselFemale, carouselLeftBubble,
          carouselMale, carouselRightBubble, femaleAnimationContainer, maleAnimationContainer,
          motionLayout);
    }
    // Reached only through a break, with id holding the first lookup that came back null;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

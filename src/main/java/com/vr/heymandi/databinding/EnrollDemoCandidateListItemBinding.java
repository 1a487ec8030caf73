/*
 * Holds typed references to the views of one enroll_demo_candidate_list_item layout: two image
 * views each paired with a Lottie animation view, a quote image, a tags text, a card frame and a
 * title. inflate builds the layout and passes its root to bind, which can also wrap a root
 * inflated elsewhere. bind looks up eight children by ID in a fixed order and stops at the first
 * one missing; the ninth public view field, candidateProfile, is the root itself rather than a
 * child.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class EnrollDemoCandidateListItemBinding {
  /**
   * Private root, the same FrameLayout object that candidateProfile holds, so getRoot() and
   * candidateProfile return one instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView candidateItemInviteAnimationView;

  @NonNull
  public final ImageView candidateItemInviteBtn;

  @NonNull
  public final ImageView candidateItemQuote;

  @NonNull
  public final LottieAnimationView candidateItemSuperInviteAnimationView;

  @NonNull
  public final ImageView candidateItemSuperInviteBtn;

  @NonNull
  public final TextView candidateItemTags;

  /**
   * Not a child: bind fills it with the root view, so it needs no lookup and can never be the ID
   * named in the missing-view message.
   */
  @NonNull
  public final FrameLayout candidateProfile;

  @NonNull
  public final FrameLayout candidateProfileCard;

  @NonNull
  public final TextView title;

  private EnrollDemoCandidateListItemBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView candidateItemInviteAnimationView,
      @NonNull ImageView candidateItemInviteBtn, @NonNull ImageView candidateItemQuote,
      @NonNull LottieAnimationView candidateItemSuperInviteAnimationView,
      @NonNull ImageView candidateItemSuperInviteBtn, @NonNull TextView candidateItemTags,
      @NonNull FrameLayout candidateProfile, @NonNull FrameLayout candidateProfileCard,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.candidateItemInviteAnimationView = candidateItemInviteAnimationView;
    this.candidateItemInviteBtn = candidateItemInviteBtn;
    this.candidateItemQuote = candidateItemQuote;
    this.candidateItemSuperInviteAnimationView = candidateItemSuperInviteAnimationView;
    this.candidateItemSuperInviteBtn = candidateItemSuperInviteBtn;
    this.candidateItemTags = candidateItemTags;
    this.candidateProfile = candidateProfile;
    this.candidateProfileCard = candidateProfileCard;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollDemoCandidateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollDemoCandidateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent, when given,
    // only shapes its layout params, and passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.enroll_demo_candidate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollDemoCandidateListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // On break, control drops to the throw with id still holding the ID set just before the failed
    // lookup.
    missingId: {
      id = R.id.candidate_item_invite_animation_view;
      LottieAnimationView candidateItemInviteAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemInviteAnimationView == null) {
        break missingId;
      }

      id = R.id.candidate_item_invite_btn;
      ImageView candidateItemInviteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemInviteBtn == null) {
        break missingId;
      }

      id = R.id.candidate_item_quote;
      ImageView candidateItemQuote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemQuote == null) {
        break missingId;
      }

      id = R.id.candidate_item_super_invite_animation_view;
      LottieAnimationView candidateItemSuperInviteAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemSuperInviteAnimationView == null) {
        break missingId;
      }

      id = R.id.candidate_item_super_invite_btn;
      ImageView candidateItemSuperInviteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemSuperInviteBtn == null) {
        break missingId;
      }

      id = R.id.candidate_item_tags;
      TextView candidateItemTags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemTags == null) {
        break missingId;
      }

      // A cast, not a lookup: if the layout's top view is not a FrameLayout this throws
      // ClassCastException here, before the card and title lookups run.
      FrameLayout candidateProfile = (FrameLayout) rootView;

      id = R.id.candidate_profile_card;
      FrameLayout candidateProfileCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateProfileCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as candidateProfile.
      return new EnrollDemoCandidateListItemBinding((FrameLayout) rootView,
          candidateItemInviteAnimationView, candidateItemInviteBtn, candidateItemQuote,
          candidateItemSuperInviteAnimationView, candidateItemSuperInviteBtn, candidateItemTags,
          candidateProfile, candidateProfileCard, title);
    }
    // If title is the only absent view, all seven earlier lookups pass and the message ends with
    // the title entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated candidate list row and exposes its views as typed final fields: a
 * LinearLayout root holding a profile card, invite and super-invite controls with Lottie
 * animations, age and region info, tags, status text, and premium and privilege indicators.
 * Callers either inflate the row layout through one of the two inflate methods, which end in bind,
 * or call bind on a row that already exists. bind resolves every view by ID in a fixed order and
 * fails fast, naming the first missing ID, so a built instance never holds a null view.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class CandidateListItemBinding implements ViewBinding {
  /**
   * The row's outer LinearLayout, returned by getRoot; it is the same object as the
   * candidateProfile field, because bind passes the root cast to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animPrivilegeUnlock;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final FrameLayout candidateCardSection;

  @NonNull
  public final ImageView candidateItemAgeIcon;

  @NonNull
  public final ConstraintLayout candidateItemAgeLayout;

  @NonNull
  public final TextView candidateItemAgeText;

  @NonNull
  public final ConstraintLayout candidateItemInfo;

  @NonNull
  public final LottieAnimationView candidateItemInviteAnimationView;

  @NonNull
  public final ImageView candidateItemInviteBtn;

  @NonNull
  public final ImageView candidateItemQuote;

  @NonNull
  public final LottieAnimationView candidateItemQuoteAnim;

  @NonNull
  public final ImageView candidateItemRegionIcon;

  @NonNull
  public final LottieAnimationView candidateItemSuperInviteAnimationView;

  @NonNull
  public final ImageView candidateItemSuperInviteBtn;

  @NonNull
  public final TextView candidateItemTags;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the row's outermost
   * layout rather than a nested one.
   */
  @NonNull
  public final LinearLayout candidateProfile;

  @NonNull
  public final FrameLayout candidateProfileCard;

  @NonNull
  public final ConstraintLayout candidateProfileInnerLayout;

  /**
   * Held as a plain View because bind stores it without a cast, so any view type under the ic_dot
   * ID is accepted.
   */
  @NonNull
  public final View icDot;

  @NonNull
  public final ImageView imgPremiumBadge;

  @NonNull
  public final ImageView imgPremiumPrivilege;

  @NonNull
  public final ImageView ivPrivilegeBubble;

  @NonNull
  public final ConstraintLayout layoutCandidateItemStatus;

  @NonNull
  public final FrameLayout privilegeBubbleContainer;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView regionNameTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPrivilegeBubbleText;

  @NonNull
  public final TextView tvState;

  /**
   * Like icDot, kept as a plain View with no cast, so its widget type in the layout can change
   * without touching bind.
   */
  @NonNull
  public final View viewPrivilegeBlurOverlay;

  private CandidateListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animPrivilegeUnlock, @NonNull ImageView btnMore,
      @NonNull FrameLayout candidateCardSection, @NonNull ImageView candidateItemAgeIcon,
      @NonNull ConstraintLayout candidateItemAgeLayout, @NonNull TextView candidateItemAgeText,
      @NonNull ConstraintLayout candidateItemInfo,
      @NonNull LottieAnimationView candidateItemInviteAnimationView,
      @NonNull ImageView candidateItemInviteBtn, @NonNull ImageView candidateItemQuote,
      @NonNull LottieAnimationView candidateItemQuoteAnim, @NonNull ImageView candidateItemRegionIcon,
      @NonNull LottieAnimationView candidateItemSuperInviteAnimationView,
      @NonNull ImageView candidateItemSuperInviteBtn, @NonNull TextView candidateItemTags,
      @NonNull LinearLayout candidateProfile, @NonNull FrameLayout candidateProfileCard,
      @NonNull ConstraintLayout candidateProfileInnerLayout, @NonNull View icDot,
      @NonNull ImageView imgPremiumBadge, @NonNull ImageView imgPremiumPrivilege,
      @NonNull ImageView ivPrivilegeBubble, @NonNull ConstraintLayout layoutCandidateItemStatus,
      @NonNull FrameLayout privilegeBubbleContainer, @NonNull ProgressBar progressbar,
      @NonNull TextView regionNameTextView, @NonNull TextView title,
      @NonNull TextView tvPrivilegeBubbleText, @NonNull TextView tvState,
      @NonNull View viewPrivilegeBlurOverlay) {
    this.rootView = rootView;
    this.animPrivilegeUnlock = animPrivilegeUnlock;
    this.btnMore = btnMore;
    this.candidateCardSection = candidateCardSection;
    this.candidateItemAgeIcon = candidateItemAgeIcon;
    this.candidateItemAgeLayout = candidateItemAgeLayout;
    this.candidateItemAgeText = candidateItemAgeText;
    this.candidateItemInfo = candidateItemInfo;
    this.candidateItemInviteAnimationView = candidateItemInviteAnimationView;
    this.candidateItemInviteBtn = candidateItemInviteBtn;
    this.candidateItemQuote = candidateItemQuote;
    this.candidateItemQuoteAnim = candidateItemQuoteAnim;
    this.candidateItemRegionIcon = candidateItemRegionIcon;
    this.candidateItemSuperInviteAnimationView = candidateItemSuperInviteAnimationView;
    this.candidateItemSuperInviteBtn = candidateItemSuperInviteBtn;
    this.candidateItemTags = candidateItemTags;
    this.candidateProfile = candidateProfile;
    this.candidateProfileCard = candidateProfileCard;
    this.candidateProfileInnerLayout = candidateProfileInnerLayout;
    this.icDot = icDot;
    this.imgPremiumBadge = imgPremiumBadge;
    this.imgPremiumPrivilege = imgPremiumPrivilege;
    this.ivPrivilegeBubble = ivPrivilegeBubble;
    this.layoutCandidateItemStatus = layoutCandidateItemStatus;
    this.privilegeBubbleContainer = privilegeBubbleContainer;
    this.progressbar = progressbar;
    this.regionNameTextView = regionNameTextView;
    this.title = title;
    this.tvPrivilegeBubbleText = tvPrivilegeBubbleText;
    this.tvState = tvState;
    this.viewPrivilegeBlurOverlay = viewPrivilegeBlurOverlay;
  }

  /**
   * Returns the row's outer view. Every other field is a descendant of it, except
   * candidateProfile, which is this same view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters declared on the root in
   * XML are not resolved against any container; use the three-argument form when a parent is
   * known.
   */
  @NonNull
  public static CandidateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflated
    // row itself comes back rather than the parent; passing parent still lets the root get layout
    // parameters suited to that parent.
    View root = inflater.inflate(R.layout.candidate_list_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the row
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView, casts each one to its field type, and builds the
   * binding only if all are found. A view with a matching ID but a different type makes its cast
   * throw ClassCastException. A missing view ends the labeled block and leads to a
   * NullPointerException naming that ID. rootView itself must be a LinearLayout.
   */
  @NonNull
  public static CandidateListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return at its end, so control reaches the throw
    // below with id still holding the ID that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the first one in this sequence is reported.
      id = R.id.anim_privilege_unlock;
      // findChildViewById searches the descendants of rootView and returns null when none of them
      // has this ID.
      LottieAnimationView animPrivilegeUnlock = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animPrivilegeUnlock == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.candidate_card_section;
      FrameLayout candidateCardSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateCardSection == null) {
        break missingId;
      }

      id = R.id.candidate_item_age_icon;
      ImageView candidateItemAgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemAgeIcon == null) {
        break missingId;
      }

      id = R.id.candidate_item_age_layout;
      ConstraintLayout candidateItemAgeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemAgeLayout == null) {
        break missingId;
      }

      id = R.id.candidate_item_age_text;
      TextView candidateItemAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemAgeText == null) {
        break missingId;
      }

      id = R.id.candidate_item_info;
      ConstraintLayout candidateItemInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemInfo == null) {
        break missingId;
      }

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

      id = R.id.candidate_item_quote_anim;
      LottieAnimationView candidateItemQuoteAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemQuoteAnim == null) {
        break missingId;
      }

      id = R.id.candidate_item_region_icon;
      ImageView candidateItemRegionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemRegionIcon == null) {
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

      // The root itself is used here instead of a lookup, because findChildViewById only searches
      // below rootView and would not match the root's own ID.
      LinearLayout candidateProfile = (LinearLayout) rootView;

      id = R.id.candidate_profile_card;
      FrameLayout candidateProfileCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateProfileCard == null) {
        break missingId;
      }

      id = R.id.candidate_profile_inner_layout;
      ConstraintLayout candidateProfileInnerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateProfileInnerLayout == null) {
        break missingId;
      }

      id = R.id.ic_dot;
      View icDot = ViewBindings.findChildViewById(rootView, id);
      if (icDot == null) {
        break missingId;
      }

      id = R.id.img_premium_badge;
      ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBadge == null) {
        break missingId;
      }

      id = R.id.img_premium_privilege;
      ImageView imgPremiumPrivilege = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumPrivilege == null) {
        break missingId;
      }

      id = R.id.iv_privilege_bubble;
      ImageView ivPrivilegeBubble = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeBubble == null) {
        break missingId;
      }

      id = R.id.layout_candidate_item_status;
      ConstraintLayout layoutCandidateItemStatus = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCandidateItemStatus == null) {
        break missingId;
      }

      id = R.id.privilege_bubble_container;
      FrameLayout privilegeBubbleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (privilegeBubbleContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.region_name_text_view;
      TextView regionNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionNameTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_privilege_bubble_text;
      TextView tvPrivilegeBubbleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeBubbleText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.view_privilege_blur_overlay;
      View viewPrivilegeBlurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivilegeBlurOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The arguments must match the
      // constructor's parameter order exactly, because many neighbouring parameters share a type
      // and a swap would still compile.
      return new CandidateListItemBinding((LinearLayout) rootView, animPrivilegeUnlock, btnMore,
          candidateCardSection, candidateItemAgeIcon, candidateItemAgeLayout, candidateItemAgeText,
          candidateItemInfo, candidateItemInviteAnimationView, candidateItemInviteBtn,
          candidateItemQuote, candidateItemQuoteAnim, candidateItemRegionIcon,
          candidateItemSuperInviteAnimationView, candidateItemSuperInviteBtn, candidateItemTags,
          candidateProfile, candidateProfileCard, candidateProfileInnerLayout, icDot,
          imgPremiumBadge, imgPremiumPrivilege, ivPrivilegeBubble, layoutCandidateItemStatus,
          privilegeBubbleContainer, progressbar, regionNameTextView, title, tvPrivilegeBubbleText,
          tvState, viewPrivilegeBlurOverlay);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry. For example,
    // if the btn_more lookup returned null, id holds R.id.btn_more and the message ends in
    // id/btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception, carrying the ID name, whenever the layout and this class
    // disagree; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

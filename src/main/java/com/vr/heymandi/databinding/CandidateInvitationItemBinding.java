/*
 * Binds the views of the candidate_invitation_item layout to typed fields, so callers reach each
 * child without calling findViewById. The inflate methods inflate the layout and pass its root to
 * bind. bind looks up each required child by id, casts it to its expected type, and builds the
 * binding through the private constructor. If any child is missing, binding stops with a
 * NullPointerException that names the resource id. Fields are final and set once, so one binding
 * always reflects a single inflated view tree.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per view of a single inflated item. If the layout XML renames, removes or
 * retypes a view, the matching field, constructor parameter and lookup in bind must all change
 * together.
 */
public final class CandidateInvitationItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that layoutInvitationRoot
   * refers to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout candidateItemInfo;

  @NonNull
  public final ImageView candidateItemQuote;

  @NonNull
  public final LottieAnimationView candidateItemQuoteAnim;

  @NonNull
  public final LinearLayout candidateItemRecentlyActiveLayout;

  @NonNull
  public final ImageView candidateItemRegionIcon;

  @NonNull
  public final ImageView imgPremiumBadge;

  @NonNull
  public final Button invitationAcceptBtn;

  @NonNull
  public final LottieAnimationView invitationAcceptBtnAnimationView;

  @NonNull
  public final RelativeLayout invitationCandidateDetailsLayout;

  @NonNull
  public final ConstraintLayout invitationCard;

  @NonNull
  public final ImageView invitationItemAgeIcon;

  @NonNull
  public final RelativeLayout invitationItemAgeLayout;

  @NonNull
  public final TextView invitationItemAgeText;

  @NonNull
  public final TextView invitationItemTags;

  @NonNull
  public final ProgressBar invitationProgressbar;

  @NonNull
  public final RelativeLayout invitationRegionLayout;

  @NonNull
  public final TextView invitationTitle;

  @NonNull
  public final TextView invitationTutorialText;

  /**
   * Not a looked-up child: bind fills this field by casting the root view itself, so it is
   * identical to rootView.
   */
  @NonNull
  public final RelativeLayout layoutInvitationRoot;

  @NonNull
  public final TextView regionNameTextView;

  @NonNull
  public final TextView textInvitationRecentlyActive;

  /**
   * Private, so bind is the only way to build an instance. Because bind passes only non-null
   * lookups, every field holds a real view.
   */
  private CandidateInvitationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMore, @NonNull LinearLayout candidateItemInfo,
      @NonNull ImageView candidateItemQuote, @NonNull LottieAnimationView candidateItemQuoteAnim,
      @NonNull LinearLayout candidateItemRecentlyActiveLayout,
      @NonNull ImageView candidateItemRegionIcon, @NonNull ImageView imgPremiumBadge,
      @NonNull Button invitationAcceptBtn,
      @NonNull LottieAnimationView invitationAcceptBtnAnimationView,
      @NonNull RelativeLayout invitationCandidateDetailsLayout,
      @NonNull ConstraintLayout invitationCard, @NonNull ImageView invitationItemAgeIcon,
      @NonNull RelativeLayout invitationItemAgeLayout, @NonNull TextView invitationItemAgeText,
      @NonNull TextView invitationItemTags, @NonNull ProgressBar invitationProgressbar,
      @NonNull RelativeLayout invitationRegionLayout, @NonNull TextView invitationTitle,
      @NonNull TextView invitationTutorialText, @NonNull RelativeLayout layoutInvitationRoot,
      @NonNull TextView regionNameTextView, @NonNull TextView textInvitationRecentlyActive) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.candidateItemInfo = candidateItemInfo;
    this.candidateItemQuote = candidateItemQuote;
    this.candidateItemQuoteAnim = candidateItemQuoteAnim;
    this.candidateItemRecentlyActiveLayout = candidateItemRecentlyActiveLayout;
    this.candidateItemRegionIcon = candidateItemRegionIcon;
    this.imgPremiumBadge = imgPremiumBadge;
    this.invitationAcceptBtn = invitationAcceptBtn;
    this.invitationAcceptBtnAnimationView = invitationAcceptBtnAnimationView;
    this.invitationCandidateDetailsLayout = invitationCandidateDetailsLayout;
    this.invitationCard = invitationCard;
    this.invitationItemAgeIcon = invitationItemAgeIcon;
    this.invitationItemAgeLayout = invitationItemAgeLayout;
    this.invitationItemAgeText = invitationItemAgeText;
    this.invitationItemTags = invitationItemTags;
    this.invitationProgressbar = invitationProgressbar;
    this.invitationRegionLayout = invitationRegionLayout;
    this.invitationTitle = invitationTitle;
    this.invitationTutorialText = invitationTutorialText;
    this.layoutInvitationRoot = layoutInvitationRoot;
    this.regionNameTextView = regionNameTextView;
    this.textInvitationRecentlyActive = textInvitationRecentlyActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateInvitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. The root's
    // layout_* attributes are then not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. Passing parent
    // still lets the inflater build layout params that match that container type.
    View root = inflater.inflate(R.layout.candidate_invitation_item, parent, false);
    // Precondition: attachToParent true requires a non-null parent. With a null parent, the
    // addView call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind is returned whether or not the root was attached, so the caller always
    // gets the binding rather than the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains these ids, not only one inflated here, such as a
   * recycled item view. It needs the root itself to be a RelativeLayout.
   */
  @NonNull
  public static CandidateInvitationItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A labelled block used as an early exit. Each failed lookup breaks out with id still holding
    // the id that failed, and the code after the block turns it into an error. For example, if
    // invitation_card is absent, the first ten lookups succeed, id is left at
    // R.id.invitation_card, and the break skips straight to the throw.
    missingId: {
      id = R.id.btn_more;
      // findChildViewById searches the descendants of rootView for the id. The cast throws
      // ClassCastException, not the missing-id error, if a view with this id exists but has
      // another type.
      ImageView btnMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.candidate_item_info;
      LinearLayout candidateItemInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemInfo == null) {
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

      id = R.id.candidate_item_recently_active_layout;
      LinearLayout candidateItemRecentlyActiveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemRecentlyActiveLayout == null) {
        break missingId;
      }

      id = R.id.candidate_item_region_icon;
      ImageView candidateItemRegionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidateItemRegionIcon == null) {
        break missingId;
      }

      id = R.id.img_premium_badge;
      ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBadge == null) {
        break missingId;
      }

      id = R.id.invitation_accept_btn;
      Button invitationAcceptBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (invitationAcceptBtn == null) {
        break missingId;
      }

      id = R.id.invitation_accept_btn_animation_view;
      LottieAnimationView invitationAcceptBtnAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (invitationAcceptBtnAnimationView == null) {
        break missingId;
      }

      id = R.id.invitation_candidate_details_layout;
      RelativeLayout invitationCandidateDetailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationCandidateDetailsLayout == null) {
        break missingId;
      }

      id = R.id.invitation_card;
      ConstraintLayout invitationCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationCard == null) {
        break missingId;
      }

      id = R.id.invitation_item_age_icon;
      ImageView invitationItemAgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (invitationItemAgeIcon == null) {
        break missingId;
      }

      id = R.id.invitation_item_age_layout;
      RelativeLayout invitationItemAgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationItemAgeLayout == null) {
        break missingId;
      }

      id = R.id.invitation_item_age_text;
      TextView invitationItemAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationItemAgeText == null) {
        break missingId;
      }

      id = R.id.invitation_item_tags;
      TextView invitationItemTags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationItemTags == null) {
        break missingId;
      }

      id = R.id.invitation_progressbar;
      ProgressBar invitationProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (invitationProgressbar == null) {
        break missingId;
      }

      id = R.id.invitation_region_layout;
      RelativeLayout invitationRegionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationRegionLayout == null) {
        break missingId;
      }

      id = R.id.invitation_title;
      TextView invitationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationTitle == null) {
        break missingId;
      }

      id = R.id.invitation_tutorial_text;
      TextView invitationTutorialText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationTutorialText == null) {
        break missingId;
      }

      // Takes no lookup and leaves id unchanged. If the root is not a RelativeLayout, this cast
      // throws ClassCastException before the remaining two children are checked.
      RelativeLayout layoutInvitationRoot = (RelativeLayout) rootView;

      id = R.id.region_name_text_view;
      TextView regionNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionNameTextView == null) {
        break missingId;
      }

      id = R.id.text_invitation_recently_active;
      TextView textInvitationRecentlyActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInvitationRecentlyActive == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The constructor therefore never receives a null
      // view.
      return new CandidateInvitationItemBinding((RelativeLayout) rootView, btnMore,
          candidateItemInfo, candidateItemQuote, candidateItemQuoteAnim,
          candidateItemRecentlyActiveLayout, candidateItemRegionIcon, imgPremiumBadge,
          invitationAcceptBtn, invitationAcceptBtnAnimationView, invitationCandidateDetailsLayout,
          invitationCard, invitationItemAgeIcon, invitationItemAgeLayout, invitationItemAgeText,
          invitationItemTags, invitationProgressbar, invitationRegionLayout, invitationTitle,
          invitationTutorialText, layoutInvitationRoot, regionNameTextView,
          textInvitationRecentlyActive);
    }
    // Converts the numeric id into its full resource name, so the message names the view that is
    // missing instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partly bound item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

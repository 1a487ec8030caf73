/*
 * Wraps one inflated past-invitation list row and keeps typed references to its child views, so
 * callers reach each view through a field instead of looking it up by id. Both inflate overloads
 * create the row from its layout and pass the root to bind. bind finds each required child in a
 * fixed order, stops at the first one that is missing, and otherwise hands them all to the private
 * constructor. A binding has only final fields set once, so it stays tied to the single view tree
 * it was built from.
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

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class PastInvitationsListItemBinding {
  /**
   * Top view of the row. bind casts the view it receives to ConstraintLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final ImageView btnPastInvitationMore;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconRegionLocator;

  @NonNull
  public final ImageView imgPremiumBadge;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView pastInvitationAgeIcon;

  @NonNull
  public final RelativeLayout pastInvitationAgeItem;

  @NonNull
  public final TextView pastInvitationAgeText;

  @NonNull
  public final ConstraintLayout pastInvitationDetails;

  /**
   * Filled from the root view itself rather than from an id lookup, so it is the same object that
   * rootView holds and getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pastInvitationRoot;

  @NonNull
  public final TextView pastInvitationTags;

  @NonNull
  public final ImageView quote;

  @NonNull
  public final LottieAnimationView quoteAnim;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final TextView regionNameTextView;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tutorialText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores them.
   */
  private PastInvitationsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccept, @NonNull ImageView btnPastInvitationMore, @NonNull View divider,
      @NonNull ImageView iconRegionLocator, @NonNull ImageView imgPremiumBadge,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView pastInvitationAgeIcon,
      @NonNull RelativeLayout pastInvitationAgeItem, @NonNull TextView pastInvitationAgeText,
      @NonNull ConstraintLayout pastInvitationDetails, @NonNull ConstraintLayout pastInvitationRoot,
      @NonNull TextView pastInvitationTags, @NonNull ImageView quote,
      @NonNull LottieAnimationView quoteAnim, @NonNull RelativeLayout regionLayout,
      @NonNull TextView regionNameTextView, @NonNull TextView timestamp, @NonNull TextView title,
      @NonNull TextView tutorialText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnPastInvitationMore = btnPastInvitationMore;
    this.divider = divider;
    this.iconRegionLocator = iconRegionLocator;
    this.imgPremiumBadge = imgPremiumBadge;
    this.itemLayout = itemLayout;
    this.pastInvitationAgeIcon = pastInvitationAgeIcon;
    this.pastInvitationAgeItem = pastInvitationAgeItem;
    this.pastInvitationAgeText = pastInvitationAgeText;
    this.pastInvitationDetails = pastInvitationDetails;
    this.pastInvitationRoot = pastInvitationRoot;
    this.pastInvitationTags = pastInvitationTags;
    this.quote = quote;
    this.quoteAnim = quoteAnim;
    this.regionLayout = regionLayout;
    this.regionNameTextView = regionNameTextView;
    this.timestamp = timestamp;
    this.title = title;
    this.tutorialText = tutorialText;
  }

  /**
   * Returns the view bind received. Callers place this view in a parent when the binding was
   * inflated without attaching.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent; use the three-argument form when those must be applied.
   */
  @NonNull
  public static PastInvitationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastInvitationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // params are generated from it, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.past_invitations_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because the view is added straight
    // through it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastInvitationsListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup. If a lookup returns null and the block is left, id
    // still names that view, and because the checks run in the listed order only the first missing
    // view is reported.
    missingId: {
      id = R.id.btn_accept;
      // findChildViewById searches under rootView for the id. The cast throws ClassCastException
      // if a view with that id exists but has a different type.
      Button btnAccept = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_past_invitation_more;
      ImageView btnPastInvitationMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPastInvitationMore == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_region_locator;
      ImageView iconRegionLocator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRegionLocator == null) {
        break missingId;
      }

      id = R.id.img_premium_badge;
      ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBadge == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.past_invitation_age_icon;
      ImageView pastInvitationAgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationAgeIcon == null) {
        break missingId;
      }

      id = R.id.past_invitation_age_item;
      RelativeLayout pastInvitationAgeItem =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationAgeItem == null) {
        break missingId;
      }

      id = R.id.past_invitation_age_text;
      TextView pastInvitationAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationAgeText == null) {
        break missingId;
      }

      id = R.id.past_invitation_details;
      ConstraintLayout pastInvitationDetails =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationDetails == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root fills this slot, so a wrong root type gives
      // ClassCastException rather than the missing-view error.
      ConstraintLayout pastInvitationRoot = (ConstraintLayout) rootView;

      id = R.id.past_invitation_tags;
      TextView pastInvitationTags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationTags == null) {
        break missingId;
      }

      id = R.id.quote;
      ImageView quote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.quote_anim;
      LottieAnimationView quoteAnim =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (quoteAnim == null) {
        break missingId;
      }

      id = R.id.region_layout;
      RelativeLayout regionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.region_name_text_view;
      TextView regionNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionNameTextView == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tutorial_text;
      TextView tutorialText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups above found their view, so every field of the new
      // binding is non-null.
      return new PastInvitationsListItemBinding((ConstraintLayout) rootView, btnAccept,
          btnPastInvitationMore, divider, iconRegionLocator, imgPremiumBadge, itemLayout,
          pastInvitationAgeIcon, pastInvitationAgeItem, pastInvitationAgeText,
          pastInvitationDetails, pastInvitationRoot, pastInvitationTags, quote, quoteAnim,
          regionLayout, regionNameTextView, timestamp, title, tutorialText);
    }
    // Turns the numeric id into its resource name for the message. Example: if only the quote view
    // is absent, id equals R.id.quote and the text ends with that id's name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

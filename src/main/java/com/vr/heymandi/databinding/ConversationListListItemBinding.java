/*
 * Gives typed access to the seventeen required child views of one conversation list row, including
 * the name, last message, date, unread count, pin and premium markers, and an initial-letter icon.
 * The inflate overloads create the row and pass it to bind. bind first takes the root as
 * dialogContainer, then resolves the other children in a fixed order and throws a
 * NullPointerException naming the first missing id. Because dialogContainer and getRoot() are the
 * same RelativeLayout, changes made through one are visible through the other.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.stfalcon.chatkit.utils.ShapeImageView;
import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ConversationListListItemBinding {
  /**
   * Layout root; also stored as dialogContainer, so the two fields always refer to the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextView dialogDate;

  /**
   * Typed as a plain View, so any widget with the dialogDivider id satisfies the lookup.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final TextView dialogLastMessage;

  /**
   * A ShapeImageView from the chatkit library; bind requires the dialogLastMessageUserAvatar id to
   * resolve to a view of that type.
   */
  @NonNull
  public final ShapeImageView dialogLastMessageUserAvatar;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final ImageView dialogPin;

  @NonNull
  public final ImageView dialogSuperInvite;

  @NonNull
  public final TextView dialogUnreadBubble;

  @NonNull
  public final TextView dialogYourTurnPill;

  /**
   * A CircleImageView that sits with iconFirstCharacter inside iconRoot; all three are separate
   * required lookups.
   */
  @NonNull
  public final CircleImageView iconBkg;

  @NonNull
  public final TextView iconFirstCharacter;

  @NonNull
  public final ConstraintLayout iconRoot;

  @NonNull
  public final ImageView premiumCircle;

  @NonNull
  public final ImageView selectedItemBadge;

  /**
   * The arguments are positional, and most share a type (six TextViews, four ImageViews), so
   * reordering them here or at the call in bind would silently swap fields without any compile
   * error.
   */
  private ConversationListListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeLayout, @NonNull RelativeLayout dialogContainer,
      @NonNull TextView dialogDate, @NonNull View dialogDivider,
      @NonNull FrameLayout dialogDividerContainer, @NonNull TextView dialogLastMessage,
      @NonNull ShapeImageView dialogLastMessageUserAvatar, @NonNull TextView dialogName,
      @NonNull ImageView dialogPin, @NonNull ImageView dialogSuperInvite,
      @NonNull TextView dialogUnreadBubble, @NonNull TextView dialogYourTurnPill,
      @NonNull CircleImageView iconBkg, @NonNull TextView iconFirstCharacter,
      @NonNull ConstraintLayout iconRoot, @NonNull ImageView premiumCircle,
      @NonNull ImageView selectedItemBadge) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.dialogContainer = dialogContainer;
    this.dialogDate = dialogDate;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.dialogLastMessage = dialogLastMessage;
    this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
    this.dialogName = dialogName;
    this.dialogPin = dialogPin;
    this.dialogSuperInvite = dialogSuperInvite;
    this.dialogUnreadBubble = dialogUnreadBubble;
    this.dialogYourTurnPill = dialogYourTurnPill;
    this.iconBkg = iconBkg;
    this.iconFirstCharacter = iconFirstCharacter;
    this.iconRoot = iconRoot;
    this.premiumCircle = premiumCircle;
    this.selectedItemBadge = selectedItemBadge;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned directly because attachToRoot is false; attachment happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_list_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the failed view. If
    // dialogName is missing, the eight lookups before it have already passed and the error names
    // R.id.dialogName.
    missingId: {
      id = R.id.badge_layout;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for. This cast runs
      // after badge_layout is found but before any other lookup, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;
      id = R.id.dialogDate;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      ShapeImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.dialog_pin;
      ImageView dialogPin = ViewBindings.findChildViewById(rootView, id);
      if (dialogPin == null) {
        break missingId;
      }

      id = R.id.dialog_super_invite;
      ImageView dialogSuperInvite = ViewBindings.findChildViewById(rootView, id);
      if (dialogSuperInvite == null) {
        break missingId;
      }

      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      id = R.id.dialog_your_turn_pill;
      TextView dialogYourTurnPill = ViewBindings.findChildViewById(rootView, id);
      if (dialogYourTurnPill == null) {
        break missingId;
      }

      id = R.id.icon_bkg;
      // The type on the left decides what the found view is cast to; a view with this id but of
      // another type fails with ClassCastException, not with the missing-view error.
      CircleImageView iconBkg = ViewBindings.findChildViewById(rootView, id);
      if (iconBkg == null) {
        break missingId;
      }

      id = R.id.icon_first_character;
      TextView iconFirstCharacter = ViewBindings.findChildViewById(rootView, id);
      if (iconFirstCharacter == null) {
        break missingId;
      }

      id = R.id.icon_root;
      ConstraintLayout iconRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      id = R.id.premium_circle;
      ImageView premiumCircle = ViewBindings.findChildViewById(rootView, id);
      if (premiumCircle == null) {
        break missingId;
      }

      id = R.id.selected_item_badge;
      ImageView selectedItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemBadge == null) {
        break missingId;
      }

      // Every reference is non-null here. rootView and dialogContainer are the same object, passed
      // twice to fill both fields.
      return new ConversationListListItemBinding((RelativeLayout) rootView, badgeLayout,
          dialogContainer, dialogDate, dialogDivider, dialogDividerContainer, dialogLastMessage,
          dialogLastMessageUserAvatar, dialogName, dialogPin, dialogSuperInvite, dialogUnreadBubble,
          dialogYourTurnPill, iconBkg, iconFirstCharacter, iconRoot, premiumCircle, selectedItemBadge);
    }
    // Reached only after a break, so the message names the first of the sixteen looked-up ids that
    // was absent, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the conversation list: name, date, last message with its sender avatar, an
 * unread bubble, pin and super-invite markers, and a letter avatar built from a circle image and a
 * character. It also binds the divider and selection views. inflate creates the row and calls
 * bind. bind walks the required children in a fixed order, stops at the first one missing and
 * reports its resource name in a NullPointerException. Every field is final, so the references
 * cannot be repointed once bind has built the holder.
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

import com.stfalcon.chatkit.utils.ShapeImageView;
import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ConversationDialogListItemBinding {
  /**
   * The row root. getRoot returns it, and dialogContainer refers to this same view.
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
   * Plain View with no narrower type, so bind takes it without a cast.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final TextView dialogLastMessage;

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
  public final CircleImageView iconBkg;

  @NonNull
  public final TextView iconFirstCharacter;

  @NonNull
  public final RelativeLayout iconRoot;

  @NonNull
  public final ImageView premiumCircle;

  @NonNull
  public final ImageView selectedItemBadge;

  /**
   * Takes sixteen references plus the root. Only bind calls this, after every lookup has passed.
   */
  private ConversationDialogListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeLayout, @NonNull RelativeLayout dialogContainer,
      @NonNull TextView dialogDate, @NonNull View dialogDivider,
      @NonNull FrameLayout dialogDividerContainer, @NonNull TextView dialogLastMessage,
      @NonNull ShapeImageView dialogLastMessageUserAvatar, @NonNull TextView dialogName,
      @NonNull ImageView dialogPin, @NonNull ImageView dialogSuperInvite,
      @NonNull TextView dialogUnreadBubble, @NonNull CircleImageView iconBkg,
      @NonNull TextView iconFirstCharacter, @NonNull RelativeLayout iconRoot,
      @NonNull ImageView premiumCircle, @NonNull ImageView selectedItemBadge) {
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
  public static ConversationDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the row is added to parent, which must
    // then be non-null, else addView throws NullPointerException.
    View root = inflater.inflate(R.layout.conversation_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // badge_layout is looked up before the root cast. A row missing it fails with the missing-ID
      // error even if the root has the wrong type.
      id = R.id.badge_layout;
      LinearLayout badgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The container is the root, cast rather than searched for. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-ID error.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.dialogDate;
      TextView dialogDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      // No cast, matching the plain View field.
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      // ShapeImageView comes from the chatkit library. A view with this ID but of another class
      // throws ClassCastException rather than the missing-ID error.
      ShapeImageView dialogLastMessageUserAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      // A row lacking dialog_pin passes the seven checks above (badge_layout through dialogName),
      // breaks here, and the message names dialog_pin. The super invite and every later view are
      // never looked up.
      id = R.id.dialog_pin;
      ImageView dialogPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogPin == null) {
        break missingId;
      }

      id = R.id.dialog_super_invite;
      ImageView dialogSuperInvite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSuperInvite == null) {
        break missingId;
      }

      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      id = R.id.icon_bkg;
      // CircleImageView comes from the circleimageview library; the same cast rule applies as for
      // the avatar above.
      CircleImageView iconBkg = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBkg == null) {
        break missingId;
      }

      id = R.id.icon_first_character;
      TextView iconFirstCharacter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirstCharacter == null) {
        break missingId;
      }

      id = R.id.icon_root;
      RelativeLayout iconRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      id = R.id.premium_circle;
      ImageView premiumCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumCircle == null) {
        break missingId;
      }

      id = R.id.selected_item_badge;
      ImageView selectedItemBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedItemBadge == null) {
        break missingId;
      }

      // All sixteen lookups passed. The root is cast again for the rootView parameter and is the
      // same object as dialogContainer.
      return new ConversationDialogListItemBinding((RelativeLayout) rootView, badgeLayout,
          dialogContainer, dialogDate, dialogDivider, dialogDividerContainer, dialogLastMessage,
          dialogLastMessageUserAvatar, dialogName, dialogPin, dialogSuperInvite, dialogUnreadBubble,
          iconBkg, iconFirstCharacter, iconRoot, premiumCircle, selectedItemBadge);
    }
    // The name of the ID that failed. Only the first missing view is reported, even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

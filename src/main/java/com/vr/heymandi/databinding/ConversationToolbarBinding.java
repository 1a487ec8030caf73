/*
 * Holds typed references to the views of the conversation_toolbar layout, whose root is a
 * ConstraintLayout. Either inflate overload creates the layout and calls bind, which resolves
 * seven children by id in a fixed order. bind throws on the first one missing and otherwise passes
 * them, with the root, to the private constructor. conversationToolbarRoot and getRoot return the
 * same object. imgConversationIcon is typed as a CircleImageView from the hdodenhof library, so
 * the view under that id must be of that class.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ConversationToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationActionbarCounterpartTitle;

  @NonNull
  public final TextView conversationActionbarTyping;

  @NonNull
  public final RelativeLayout conversationTitleLayout;

  /**
   * Same object as rootView; bind takes it from the bound view, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout conversationToolbarRoot;

  @NonNull
  public final TextView iconFirstCharacter;

  @NonNull
  public final RelativeLayout iconRoot;

  @NonNull
  public final CircleImageView imgConversationIcon;

  @NonNull
  public final ImageView premiumCircle;

  private ConversationToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationActionbarCounterpartTitle,
      @NonNull TextView conversationActionbarTyping,
      @NonNull RelativeLayout conversationTitleLayout,
      @NonNull ConstraintLayout conversationToolbarRoot, @NonNull TextView iconFirstCharacter,
      @NonNull RelativeLayout iconRoot, @NonNull CircleImageView imgConversationIcon,
      @NonNull ImageView premiumCircle) {
    this.rootView = rootView;
    this.conversationActionbarCounterpartTitle = conversationActionbarCounterpartTitle;
    this.conversationActionbarTyping = conversationActionbarTyping;
    this.conversationTitleLayout = conversationTitleLayout;
    this.conversationToolbarRoot = conversationToolbarRoot;
    this.iconFirstCharacter = iconFirstCharacter;
    this.iconRoot = iconRoot;
    this.imgConversationIcon = imgConversationIcon;
    this.premiumCircle = premiumCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params while leaving attachment to the addView call below; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.conversation_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    // Each lookup first stores its id, so a break reports the first miss; a layout missing both
    // icon_root and premium_circle fails on icon_root, the fifth lookup.
    missingId: {
      id = R.id.conversation_actionbar_counterpart_title;
      TextView conversationActionbarCounterpartTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationActionbarCounterpartTitle == null) {
        break missingId;
      }

      id = R.id.conversation_actionbar_typing;
      TextView conversationActionbarTyping = ViewBindings.findChildViewById(rootView, id);
      if (conversationActionbarTyping == null) {
        break missingId;
      }

      id = R.id.conversation_title_layout;
      RelativeLayout conversationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleLayout == null) {
        break missingId;
      }

      // The root cast sits between lookups but does not touch id, so a later break still reports a
      // child id. A non-ConstraintLayout root throws ClassCastException here, before the last four
      // lookups run.
      ConstraintLayout conversationToolbarRoot = (ConstraintLayout) rootView;

      id = R.id.icon_first_character;
      TextView iconFirstCharacter = ViewBindings.findChildViewById(rootView, id);
      if (iconFirstCharacter == null) {
        break missingId;
      }

      id = R.id.icon_root;
      RelativeLayout iconRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      id = R.id.img_conversation_icon;
      CircleImageView imgConversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgConversationIcon == null) {
        break missingId;
      }

      id = R.id.premium_circle;
      ImageView premiumCircle = ViewBindings.findChildViewById(rootView, id);
      if (premiumCircle == null) {
        break missingId;
      }

      return new ConversationToolbarBinding((ConstraintLayout) rootView,
          conversationActionbarCounterpartTitle, conversationActionbarTyping,
          conversationTitleLayout, conversationToolbarRoot, iconFirstCharacter, iconRoot,
          imgConversationIcon, premiumCircle);
    }
    // The numeric id is turned into its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

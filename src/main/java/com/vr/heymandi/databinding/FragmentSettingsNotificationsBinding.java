/*
 * Gives typed access to the views of the notification settings layout, so callers never look them
 * up by ID. Both inflate overloads build the view tree and pass its root to bind. Callers that
 * already have an inflated tree call bind directly. bind finds each required child, stops at the
 * first absent one, and only builds an instance when all nine are present. Every field is final
 * and is set once by the private constructor, which only bind calls, so any returned binding has
 * all its references filled.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardInAppNoti;

  @NonNull
  public final CardView cardNoti;

  @NonNull
  public final SwitchMaterial notiChatSoundSwitch;

  @NonNull
  public final SwitchMaterial notiInAppSoundSwitch;

  @NonNull
  public final SwitchMaterial notiInAppVibrateSwitch;

  @NonNull
  public final SwitchMaterial notiSwitch;

  @NonNull
  public final TextView prefInAppNoti;

  @NonNull
  public final TextView prefNoti;

  /**
   * Holds a nested binding rather than a raw View; bind creates it from the included toolbar view,
   * so the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FragmentSettingsNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardInAppNoti, @NonNull CardView cardNoti,
      @NonNull SwitchMaterial notiChatSoundSwitch, @NonNull SwitchMaterial notiInAppSoundSwitch,
      @NonNull SwitchMaterial notiInAppVibrateSwitch, @NonNull SwitchMaterial notiSwitch,
      @NonNull TextView prefInAppNoti, @NonNull TextView prefNoti,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.cardInAppNoti = cardInAppNoti;
    this.cardNoti = cardNoti;
    this.notiChatSoundSwitch = notiChatSoundSwitch;
    this.notiInAppSoundSwitch = notiInAppSoundSwitch;
    this.notiInAppVibrateSwitch = notiInAppVibrateSwitch;
    this.notiSwitch = notiSwitch;
    this.prefInAppNoti = prefInAppNoti;
    this.prefNoti = prefNoti;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to the
    // addView below, so both paths hand bind the same root. Passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding bind(@NonNull View rootView) {
    // Holds the ID tried most recently, so after a break it still names the view that was absent.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Only a pass through
    // all nine checks reaches the return.
    missingId: {
      id = R.id.card_in_app_noti;
      // findChildViewById searches below rootView, not rootView itself. A view found under this ID
      // but of another type makes the cast throw ClassCastException instead of reporting it as
      // missing.
      CardView cardInAppNoti = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardInAppNoti == null) {
        break missingId;
      }

      id = R.id.card_noti;
      CardView cardNoti = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardNoti == null) {
        break missingId;
      }

      id = R.id.noti_chat_sound_switch;
      SwitchMaterial notiChatSoundSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (notiChatSoundSwitch == null) {
        break missingId;
      }

      id = R.id.noti_in_app_sound_switch;
      SwitchMaterial notiInAppSoundSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (notiInAppSoundSwitch == null) {
        break missingId;
      }

      id = R.id.noti_in_app_vibrate_switch;
      SwitchMaterial notiInAppVibrateSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (notiInAppVibrateSwitch == null) {
        break missingId;
      }

      id = R.id.noti_switch;
      SwitchMaterial notiSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (notiSwitch == null) {
        break missingId;
      }

      id = R.id.pref_in_app_noti;
      TextView prefInAppNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefInAppNoti == null) {
        break missingId;
      }

      id = R.id.pref_noti;
      TextView prefNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefNoti == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it is handed to ToolbarBinding.bind rather than stored
      // directly.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast means a root that is not a RelativeLayout throws ClassCastException here, after
      // all children were found.
      return new FragmentSettingsNotificationsBinding((RelativeLayout) rootView, cardInAppNoti,
          cardNoti, notiChatSoundSwitch, notiInAppSoundSwitch, notiInAppVibrateSwitch, notiSwitch,
          prefInAppNoti, prefNoti, binding_toolbarLayout);
    }
    // Example: if both cards are found but noti_chat_sound_switch is absent, id still equals
    // R.id.noti_chat_sound_switch. getResourceName turns it into its package:id/name form, which
    // ends the message. Only the first absent view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

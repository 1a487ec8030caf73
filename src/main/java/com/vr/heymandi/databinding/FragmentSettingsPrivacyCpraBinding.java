/*
 * Gives typed access to the four views of the fragment_settings_privacy_cpra layout: a card, a
 * text view, a switch and an included toolbar. inflate builds the tree and passes its root to
 * bind. bind checks each required child in turn and throws on the first absent one. Every field is
 * final and is set only by the private constructor, which bind calls after all lookups succeed.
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

public final class FragmentSettingsPrivacyCpraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardDirectMarketing;

  @NonNull
  public final TextView prefMarketingInfo;

  @NonNull
  public final SwitchMaterial switchDoNotSellMyInfo;

  /**
   * The included toolbar is kept as its own binding, built by ToolbarBinding.bind, not as a bare
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FragmentSettingsPrivacyCpraBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardDirectMarketing, @NonNull TextView prefMarketingInfo,
      @NonNull SwitchMaterial switchDoNotSellMyInfo, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.cardDirectMarketing = cardDirectMarketing;
    this.prefMarketingInfo = prefMarketingInfo;
    this.switchDoNotSellMyInfo = switchDoNotSellMyInfo;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrivacyCpraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrivacyCpraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params
    // here, and the addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_privacy_cpra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrivacyCpraBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a check breaks out it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.card_direct_marketing;
      // Searches the descendants of rootView for the ID. A view of the wrong type throws
      // ClassCastException at this cast, so it is not reported as missing.
      CardView cardDirectMarketing = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardDirectMarketing == null) {
        break missingId;
      }

      id = R.id.pref_marketing_info;
      TextView prefMarketingInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefMarketingInfo == null) {
        break missingId;
      }

      id = R.id.switch_do_not_sell_my_info;
      SwitchMaterial switchDoNotSellMyInfo = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchDoNotSellMyInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Fails with ClassCastException if the root given to bind is not a RelativeLayout.
      return new FragmentSettingsPrivacyCpraBinding((RelativeLayout) rootView, cardDirectMarketing,
          prefMarketingInfo, switchDoNotSellMyInfo, binding_toolbarLayout);
    }
    // Example: with the card and text present but switch_do_not_sell_my_info absent, id is that
    // switch's ID, and the message names it by its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

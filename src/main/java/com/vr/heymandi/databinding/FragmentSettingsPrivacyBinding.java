/*
 * Binds the privacy settings fragment's layout: a RelativeLayout root with an app bar, toolbar,
 * divider and one direct-marketing card holding a switch and a text view. Either inflate method
 * builds the tree from fragment_settings_privacy and passes its root to bind. bind finds each
 * child by id, and any absent view makes it throw an exception naming the id. A binding therefore
 * always holds a non-null reference for each view, set once in the private constructor.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vr.heymandi.R;

/**
 * Gives typed access to the six children and the root. Instances come only from bind.
 */
public final class FragmentSettingsPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView cardDirectMarketing;

  @NonNull
  public final TextView prefMarketingInfo;

  @NonNull
  public final Toolbar privacySettingsToolbar;

  @NonNull
  public final SwitchMaterial switchDirectMarketing;

  @NonNull
  public final View toolbarDivider;

  /**
   * Reached only from bind after every child passed its null check. The argument order must line
   * up with the call in bind.
   */
  private FragmentSettingsPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CardView cardDirectMarketing,
      @NonNull TextView prefMarketingInfo, @NonNull Toolbar privacySettingsToolbar,
      @NonNull SwitchMaterial switchDirectMarketing, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardDirectMarketing = cardDirectMarketing;
    this.prefMarketingInfo = prefMarketingInfo;
    this.privacySettingsToolbar = privacySettingsToolbar;
    this.switchDirectMarketing = switchDirectMarketing;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams without attaching, so the returned view is the
    // layout root that bind expects. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_settings_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order, updating id first so a failed search leaves id on the
   * missing view. A view with the right id but the wrong class fails with ClassCastException at
   * its assignment.
   */
  @NonNull
  public static FragmentSettingsPrivacyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.card_direct_marketing;
      CardView cardDirectMarketing = ViewBindings.findChildViewById(rootView, id);
      if (cardDirectMarketing == null) {
        break missingId;
      }

      id = R.id.pref_marketing_info;
      TextView prefMarketingInfo = ViewBindings.findChildViewById(rootView, id);
      if (prefMarketingInfo == null) {
        break missingId;
      }

      id = R.id.privacy_settings_toolbar;
      Toolbar privacySettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsToolbar == null) {
        break missingId;
      }

      id = R.id.switch_direct_marketing;
      SwitchMaterial switchDirectMarketing = ViewBindings.findChildViewById(rootView, id);
      if (switchDirectMarketing == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentSettingsPrivacyBinding((RelativeLayout) rootView, appbar,
          cardDirectMarketing, prefMarketingInfo, privacySettingsToolbar, switchDirectMarketing,
          toolbarDivider);
    }
    // Reached only by a break, and turns the first missing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout for an ad row in a conversation: a RelativeLayout root holding a single AdView.
 * inflate builds the view and hands it to bind, which fails fast when the banner is not in the
 * tree.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ConversationAdMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView conversationTopAdView;

  private ConversationAdMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull AdView conversationTopAdView) {
    this.rootView = rootView;
    this.conversationTopAdView = conversationTopAdView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationAdMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationAdMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here. Adding to it happens below when asked, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.conversation_ad_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationAdMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so on failure id can only be the ad view's ID.
      id = R.id.conversation_top_adView;
      AdView conversationTopAdView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (conversationTopAdView == null) {
        break missingId;
      }

      // The root is cast only after the child was found. A root of another type throws
      // ClassCastException here.
      return new ConversationAdMessageBinding((RelativeLayout) rootView, conversationTopAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

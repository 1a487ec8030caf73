/*
 * Binds the hashtag suggestion row: a ConstraintLayout holding two TextViews, one for the hashtag
 * name and one for its view count, which callers fill through fields. inflate feeds the root to
 * bind, which resolves both ids in order and throws with the first missing one's name.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipHashtagSuggestionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHashtagName;

  @NonNull
  public final TextView tvHashtagViews;

  private ZlipHashtagSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHashtagName, @NonNull TextView tvHashtagViews) {
    this.rootView = rootView;
    this.tvHashtagName = tvHashtagName;
    this.tvHashtagViews = tvHashtagViews;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipHashtagSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipHashtagSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the row's root, not the parent.
    View root = inflater.inflate(R.layout.zlip_hashtag_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipHashtagSuggestionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With tv_hashtag_name present but tv_hashtag_views absent, id ends as tv_hashtag_views and
    // the message names that id.
    missingId: {
      id = R.id.tv_hashtag_name;
      TextView tvHashtagName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHashtagName == null) {
        break missingId;
      }

      id = R.id.tv_hashtag_views;
      TextView tvHashtagViews = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHashtagViews == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException after both lookups succeed.
      return new ZlipHashtagSuggestionItemBinding((ConstraintLayout) rootView, tvHashtagName,
          tvHashtagViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

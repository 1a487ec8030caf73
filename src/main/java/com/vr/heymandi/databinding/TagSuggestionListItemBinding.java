/*
 * Holds typed references to the tag suggestion list item's views: a clear button, a title, a
 * used-count label and the RelativeLayout root. Both inflate overloads end in bind, which looks up
 * each child by id and throws on the first one that is absent, so a returned binding always has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class TagSuggestionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnTagClear;

  @NonNull
  public final RelativeLayout tagSuggestionItemRoot;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView tagUsedCount;

  private TagSuggestionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnTagClear, @NonNull RelativeLayout tagSuggestionItemRoot,
      @NonNull TextView tagTitle, @NonNull TextView tagUsedCount) {
    this.rootView = rootView;
    this.btnTagClear = btnTagClear;
    this.tagSuggestionItemRoot = tagSuggestionItemRoot;
    this.tagTitle = tagTitle;
    this.tagUsedCount = tagUsedCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSuggestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSuggestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the layout gets its layout parameters. Attaching is done by hand
    // below, so the returned root is the inflated view and not the parent. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.tag_suggestion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSuggestionListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_tag_clear;
      ImageView btnTagClear = ViewBindings.findChildViewById(rootView, id);
      if (btnTagClear == null) {
        break missingId;
      }

      // The root doubles as this field, so tagSuggestionItemRoot and getRoot() return the same
      // object. If the layout's root is not a RelativeLayout, this cast throws ClassCastException.
      RelativeLayout tagSuggestionItemRoot = (RelativeLayout) rootView;

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tag_used_count;
      TextView tagUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tagUsedCount == null) {
        break missingId;
      }

      return new TagSuggestionListItemBinding((RelativeLayout) rootView, btnTagClear,
          tagSuggestionItemRoot, tagTitle, tagUsedCount);
    }
    // Only a break reaches this point, and id still holds the lookup that failed. For example, a
    // layout that has btn_tag_clear but lacks tag_title reports tag_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_add_tags layout, which holds a toolbar, a TagSearchEditText, a RecyclerView,
 * a progress bar with its text, further text views, a TabLayout, a ViewPager and several nested
 * layouts. inflate creates the tree and passes its root to bind, which resolves twelve children by
 * ID in a fixed order and throws naming the first one absent. rootAddTagsFragment is not looked up
 * but is the root view itself, so the holder exposes thirteen public views while checking twelve
 * IDs.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.tagSearch.TagSearchEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddTagsBinding {
  /**
   * Private root, the same object as rootAddTagsFragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptySearchTagResultTextView;

  /**
   * Filled from the root in bind, never by an ID lookup, so it can never be the view named in the
   * missing-view message.
   */
  @NonNull
  public final ConstraintLayout rootAddTagsFragment;

  @NonNull
  public final ProgressBar searchingCircularProgressBar;

  @NonNull
  public final TextView searchingTextView;

  @NonNull
  public final TabLayout tagAddTagTabLayout;

  @NonNull
  public final ViewPager tagAddTagViewpager;

  @NonNull
  public final ConstraintLayout tagEditLayout;

  @NonNull
  public final LinearLayout tagSearchRecentFeatureLayout;

  @NonNull
  public final Toolbar tagSearchToolbar;

  @NonNull
  public final RelativeLayout tagSearchingLayout;

  @NonNull
  public final RecyclerView tagSuggestionRecyclerView;

  @NonNull
  public final TagSearchEditText tagsEditText;

  @NonNull
  public final TextView usedTagsCountToMax;

  private FragmentAddTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptySearchTagResultTextView, @NonNull ConstraintLayout rootAddTagsFragment,
      @NonNull ProgressBar searchingCircularProgressBar, @NonNull TextView searchingTextView,
      @NonNull TabLayout tagAddTagTabLayout, @NonNull ViewPager tagAddTagViewpager,
      @NonNull ConstraintLayout tagEditLayout, @NonNull LinearLayout tagSearchRecentFeatureLayout,
      @NonNull Toolbar tagSearchToolbar, @NonNull RelativeLayout tagSearchingLayout,
      @NonNull RecyclerView tagSuggestionRecyclerView, @NonNull TagSearchEditText tagsEditText,
      @NonNull TextView usedTagsCountToMax) {
    this.rootView = rootView;
    this.emptySearchTagResultTextView = emptySearchTagResultTextView;
    this.rootAddTagsFragment = rootAddTagsFragment;
    this.searchingCircularProgressBar = searchingCircularProgressBar;
    this.searchingTextView = searchingTextView;
    this.tagAddTagTabLayout = tagAddTagTabLayout;
    this.tagAddTagViewpager = tagAddTagViewpager;
    this.tagEditLayout = tagEditLayout;
    this.tagSearchRecentFeatureLayout = tagSearchRecentFeatureLayout;
    this.tagSearchToolbar = tagSearchToolbar;
    this.tagSearchingLayout = tagSearchingLayout;
    this.tagSuggestionRecyclerView = tagSuggestionRecyclerView;
    this.tagsEditText = tagsEditText;
    this.usedTagsCountToMax = usedTagsCountToMax;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind expects; the parent, if
    // any, only drives layout params.
    View root = inflater.inflate(R.layout.fragment_add_tags, parent, false);
    // Attaching happens here instead, after inflation; with attachToParent true, parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTagsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // On any failed check the break jumps to the throw; id was written right before that check, so
    // it names the missing view.
    missingId: {
      id = R.id.empty_search_tag_result_text_view;
      TextView emptySearchTagResultTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySearchTagResultTextView == null) {
        break missingId;
      }

      // No ID is checked here; the cast throws ClassCastException for a non-ConstraintLayout root,
      // and only after the empty-result text lookup has passed.
      ConstraintLayout rootAddTagsFragment = (ConstraintLayout) rootView;

      id = R.id.searching_circular_progress_bar;
      ProgressBar searchingCircularProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchingCircularProgressBar == null) {
        break missingId;
      }

      id = R.id.searching_text_view;
      TextView searchingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchingTextView == null) {
        break missingId;
      }

      id = R.id.tag_add_tag_tab_layout;
      // bind only finds the tab layout and the pager below; it does not connect them to each
      // other.
      TabLayout tagAddTagTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagAddTagTabLayout == null) {
        break missingId;
      }

      id = R.id.tag_add_tag_viewpager;
      ViewPager tagAddTagViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (tagAddTagViewpager == null) {
        break missingId;
      }

      id = R.id.tag_edit_layout;
      ConstraintLayout tagEditLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagEditLayout == null) {
        break missingId;
      }

      id = R.id.tag_search_recent_feature_layout;
      LinearLayout tagSearchRecentFeatureLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagSearchRecentFeatureLayout == null) {
        break missingId;
      }

      id = R.id.tag_search_toolbar;
      Toolbar tagSearchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tagSearchToolbar == null) {
        break missingId;
      }

      id = R.id.tag_searching_layout;
      RelativeLayout tagSearchingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagSearchingLayout == null) {
        break missingId;
      }

      id = R.id.tag_suggestion_recycler_view;
      RecyclerView tagSuggestionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagSuggestionRecyclerView == null) {
        break missingId;
      }

      id = R.id.tags_edit_text;
      // The lookup result is cast straight to the project's TagSearchEditText, so a view with this
      // ID of another class fails with ClassCastException.
      TagSearchEditText tagsEditText = (TagSearchEditText) ViewBindings.findChildViewById(rootView, id);
      if (tagsEditText == null) {
        break missingId;
      }

      id = R.id.used_tags_count_to_max;
      TextView usedTagsCountToMax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usedTagsCountToMax == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as rootAddTagsFragment.
      return new FragmentAddTagsBinding((ConstraintLayout) rootView, emptySearchTagResultTextView,
          rootAddTagsFragment, searchingCircularProgressBar, searchingTextView, tagAddTagTabLayout,
          tagAddTagViewpager, tagEditLayout, tagSearchRecentFeatureLayout, tagSearchToolbar,
          tagSearchingLayout, tagSuggestionRecyclerView, tagsEditText, usedTagsCountToMax);
    }
    // For instance, if used_tags_count_to_max is the only absent view, the eleven earlier checks
    // pass and the message ends in that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

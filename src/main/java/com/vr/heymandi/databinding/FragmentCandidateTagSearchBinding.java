/*
 * Binds the fragment_candidate_tag_search layout, whose root must be a ConstraintLayout, to one
 * typed public field per required child view. bind searches for each child by id in the fixed
 * order written there and stops at the first absent one, throwing with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor, so no holder exists with a
 * null field. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * then delegate to bind; getRoot returns the same root view bind was given. Unlike some layouts,
 * the root has no field of its own and is reachable only through getRoot.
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

import androidx.viewbinding.ViewBindings;

public final class FragmentCandidateTagSearchBinding {
    /**
     * Set only by the constructor from bind's cast of its argument, so it is the exact view passed
     * to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the androidx.appcompat Toolbar, so the layout element with this id must be that
     * class or a subclass for bind's cast to succeed.
     */
    @NonNull
    public final Toolbar candidateTagSearchToolbar;

    @NonNull
    public final TextView emptySearchTagResultTextView;

    @NonNull
    public final ProgressBar searchingCircularProgressBar;

    @NonNull
    public final TextView searchingTextView;

    @NonNull
    public final LinearLayout tagSearchRecentFeatureLayout;

    @NonNull
    public final RecyclerView tagSearchRecyclerView;

    @NonNull
    public final TabLayout tagSearchTabLayout;

    @NonNull
    public final ViewPager tagSearchViewpager;

    @NonNull
    public final RelativeLayout tagSearchingLayout;

    private FragmentCandidateTagSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull Toolbar candidateTagSearchToolbar, @NonNull TextView emptySearchTagResultTextView,
            @NonNull ProgressBar searchingCircularProgressBar, @NonNull TextView searchingTextView,
            @NonNull LinearLayout tagSearchRecentFeatureLayout, @NonNull RecyclerView tagSearchRecyclerView,
            @NonNull TabLayout tagSearchTabLayout, @NonNull ViewPager tagSearchViewpager,
            @NonNull RelativeLayout tagSearchingLayout) {
        this.rootView = rootView;
        this.candidateTagSearchToolbar = candidateTagSearchToolbar;
        this.emptySearchTagResultTextView = emptySearchTagResultTextView;
        this.searchingCircularProgressBar = searchingCircularProgressBar;
        this.searchingTextView = searchingTextView;
        this.tagSearchRecentFeatureLayout = tagSearchRecentFeatureLayout;
        this.tagSearchRecyclerView = tagSearchRecyclerView;
        this.tagSearchTabLayout = tagSearchTabLayout;
        this.tagSearchViewpager = tagSearchViewpager;
        this.tagSearchingLayout = tagSearchingLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is the inflated root of this layout and is a ConstraintLayout. The
     * cast happens only in the final return, after all nine lookups, so a missing child is
     * reported before a wrong root type would raise ClassCastException.
     */
    @NonNull
    public static FragmentCandidateTagSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // Each id is stored before its lookup so the catch-all code after the block knows which
        // one failed. If both the toolbar and the view pager are absent, only
        // candidate_tag_search_toolbar is named, because it is checked first.
        missingId: {
            id = R.id.candidate_tag_search_toolbar;
            Toolbar candidateTagSearchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (candidateTagSearchToolbar == null) {
                break missingId;
            }

            id = R.id.empty_search_tag_result_text_view;
            TextView emptySearchTagResultTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptySearchTagResultTextView == null) {
                break missingId;
            }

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

            id = R.id.tag_search_recent_feature_layout;
            // The cast requires the found view to be a LinearLayout or a subclass; a different
            // widget type under this id throws ClassCastException instead of the missing-view
            // error.
            LinearLayout tagSearchRecentFeatureLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagSearchRecentFeatureLayout == null) {
                break missingId;
            }

            id = R.id.tag_search_recycler_view;
            RecyclerView tagSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (tagSearchRecyclerView == null) {
                break missingId;
            }

            id = R.id.tag_search_tab_layout;
            // TabLayout comes from the Material Components library, so the layout must declare
            // that class or a subclass here.
            TabLayout tagSearchTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagSearchTabLayout == null) {
                break missingId;
            }

            id = R.id.tag_search_viewpager;
            // This is the androidx ViewPager, not ViewPager2, which does not extend it and would
            // fail this cast.
            ViewPager tagSearchViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (tagSearchViewpager == null) {
                break missingId;
            }

            id = R.id.tag_searching_layout;
            RelativeLayout tagSearchingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagSearchingLayout == null) {
                break missingId;
            }

            // The root is cast only here, once every child is known to exist.
            return new FragmentCandidateTagSearchBinding((ConstraintLayout) rootView,
                    candidateTagSearchToolbar, emptySearchTagResultTextView, searchingCircularProgressBar,
                    searchingTextView, tagSearchRecentFeatureLayout, tagSearchRecyclerView,
                    tagSearchTabLayout, tagSearchViewpager, tagSearchingLayout);
        }
        // Only reached by a break. getResourceName turns the stored int id into a readable
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing a null parent means the root's layout_ attributes are not turned into layout params.
     */
    @NonNull
    public static FragmentCandidateTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCandidateTagSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false even when attaching, so the returned view
        // is always the layout root that bind expects. A true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_candidate_tag_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

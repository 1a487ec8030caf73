/*
 * Binds the fragment_candidate_list layout to typed fields. inflate creates the layout and hands
 * its root to bind, which finds each required child by id and either builds the holder or throws,
 * naming the first id it could not find. The root must be a CoordinatorLayout; it is stored both
 * as the private rootView returned by getRoot and as the public candidateListRoot, so the two
 * always refer to the same object.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCandidateListBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView candidateListNoResults;

    /**
     * Not found by a lookup: bind fills this with the root view itself, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout candidateListRoot;

    @NonNull
    public final RecyclerView searchCandidateRecyclerview;

    @NonNull
    public final SwipeRefreshLayout searchSwipeRefreshLayout;

    private FragmentCandidateListBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull TextView candidateListNoResults,
                                         @NonNull CoordinatorLayout candidateListRoot,
                                         @NonNull RecyclerView searchCandidateRecyclerview,
                                         @NonNull SwipeRefreshLayout searchSwipeRefreshLayout) {
        this.rootView = rootView;
        this.candidateListNoResults = candidateListNoResults;
        this.candidateListRoot = candidateListRoot;
        this.searchCandidateRecyclerview = searchCandidateRecyclerview;
        this.searchSwipeRefreshLayout = searchSwipeRefreshLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a CoordinatorLayout. A root of any other type fails with
     * ClassCastException rather than the missing-view message, unless the first lookup has already
     * failed.
     */
    @NonNull
    public static FragmentCandidateListBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id that came back null.
        missingId: {
            id = R.id.candidate_list_no_results;
            TextView candidateListNoResults = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (candidateListNoResults == null) {
                break missingId;
            }

            // The root fills this field itself, so it is cast rather than searched for.
            CoordinatorLayout candidateListRoot = (CoordinatorLayout) rootView;

            id = R.id.search_candidate_recyclerview;
            RecyclerView searchCandidateRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (searchCandidateRecyclerview == null) {
                break missingId;
            }

            id = R.id.search_swipeRefreshLayout;
            SwipeRefreshLayout searchSwipeRefreshLayout =
                    (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchSwipeRefreshLayout == null) {
                break missingId;
            }

            return new FragmentCandidateListBinding((CoordinatorLayout) rootView, candidateListNoResults,
                    candidateListRoot, searchCandidateRecyclerview, searchSwipeRefreshLayout);
        }
        // Reached only through a break. For example, if search_candidate_recyclerview is absent,
        // the message ends with that id's resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is inflated with no parent, so none of its layout_ attributes become layout params,
     * and it is attached to nothing.
     */
    @NonNull
    public static FragmentCandidateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCandidateListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The view is always inflated detached and added afterwards, so bind receives the layout
        // root and not the parent. parent is still used to build the root's layout params. If
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_candidate_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Holds typed references to the search screen's views: a toolbar, a swipe-refresh layout, a
 * RecyclerView and a bottom ad banner under a RelativeLayout root. Callers either inflate the
 * layout, which then calls bind, or call bind on a view they already inflated. bind checks that
 * every required child exists before building the immutable holder.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout candidateListRoot;

  @NonNull
  public final AdView searchBottomAdView;

  @NonNull
  public final RecyclerView searchCandidateRecyclerview;

  @NonNull
  public final SwipeRefreshLayout searchSwipeRefreshLayout;

  @NonNull
  public final Toolbar searchToolbar;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout candidateListRoot, @NonNull AdView searchBottomAdView,
      @NonNull RecyclerView searchCandidateRecyclerview,
      @NonNull SwipeRefreshLayout searchSwipeRefreshLayout, @NonNull Toolbar searchToolbar) {
    this.rootView = rootView;
    this.candidateListRoot = candidateListRoot;
    this.searchBottomAdView = searchBottomAdView;
    this.searchCandidateRecyclerview = searchCandidateRecyclerview;
    this.searchSwipeRefreshLayout = searchSwipeRefreshLayout;
    this.searchToolbar = searchToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards.
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID that failed, so the
    // code after the block can name it. For example, with no search_swipeRefreshLayout child the
    // break happens at that check, the toolbar is never looked up, and the message names the
    // swipe-refresh ID.
    missingId: {
      // The root itself is the candidate list container, so it is cast rather than searched for. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout candidateListRoot = (RelativeLayout) rootView;

      id = R.id.search_bottom_adView;
      AdView searchBottomAdView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (searchBottomAdView == null) {
        break missingId;
      }

      id = R.id.search_candidate_recyclerview;
      RecyclerView searchCandidateRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchCandidateRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_swipeRefreshLayout;
      SwipeRefreshLayout searchSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, candidateListRoot, searchBottomAdView,
          searchCandidateRecyclerview, searchSwipeRefreshLayout, searchToolbar);
    }
    // Turns the missing ID back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

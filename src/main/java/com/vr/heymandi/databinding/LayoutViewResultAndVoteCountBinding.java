/*
 * Binds a small layout that holds a view-result control and a total-votes label, both TextViews,
 * under a ConstraintLayout root; bind checks the two ids in order and reports the first absent one
 * by resource name.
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

public final class LayoutViewResultAndVoteCountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnViewResult;

  @NonNull
  public final TextView tvTotalVotes;

  private LayoutViewResultAndVoteCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnViewResult, @NonNull TextView tvTotalVotes) {
    this.rootView = rootView;
    this.btnViewResult = btnViewResult;
    this.tvTotalVotes = tvTotalVotes;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewResultAndVoteCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewResultAndVoteCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; addView does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_view_result_and_vote_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewResultAndVoteCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_view_result;
      TextView btnViewResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnViewResult == null) {
        break missingId;
      }

      id = R.id.tv_total_votes;
      TextView tvTotalVotes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVotes == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast rather than found by id, so the
      // cast alone checks its type.
      return new LayoutViewResultAndVoteCountBinding((ConstraintLayout) rootView, btnViewResult,
          tvTotalVotes);
    }
    // id here is whichever of the two ids was being looked up when the break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

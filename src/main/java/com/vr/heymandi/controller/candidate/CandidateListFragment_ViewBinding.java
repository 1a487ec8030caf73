/*
 * Connects CandidateListFragment's root layout, candidate RecyclerView and no-results text to its
 * fields through ButterKnife. unbind clears all three again. Unlike the activity bindings, this
 * one has only the constructor that takes an explicit source view.
 */
package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class CandidateListFragment_ViewBinding implements Unbinder {
  private CandidateListFragment target;

  /**
   * source must be the fragment's inflated view, and it must contain all three ids. Any missing or
   * mistyped one throws.
   */
  public CandidateListFragment_ViewBinding(CandidateListFragment target, View source) {
    this.target = target;

    target.mViewCandidateListRoot = Utils.findRequiredViewAsType(source, R.id.candidate_list_root, "field 'mViewCandidateListRoot'", RelativeLayout.class);
    target.candidateRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_candidate_recyclerview, "field 'candidateRecyclerView'", RecyclerView.class);
    target.mtvCandidateListNoResult = Utils.findRequiredViewAsType(source, R.id.candidate_list_no_results, "field 'mtvCandidateListNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    CandidateListFragment target = this.target;
    // Only the first unbind succeeds; later calls find a null target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCandidateListRoot = null;
    target.candidateRecyclerView = null;
    target.mtvCandidateListNoResult = null;
  }
}

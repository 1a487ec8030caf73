package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vr.heymandi.R;
import com.walletconnect.xq7;

/**
 * There is no single-argument constructor, so the caller must pass the fragment's inflated root
 * view.
 */
public class CandidateListFragment_ViewBinding implements Unbinder {
  private CandidateListFragment target;

  public CandidateListFragment_ViewBinding(CandidateListFragment target, View source) {
    this.target = target;

    target.mViewCandidateListRoot = xq7.c(source, R.id.candidate_list_root, "field 'mViewCandidateListRoot'", RelativeLayout.class);
    target.candidateRecyclerView = xq7.c(source, R.id.search_candidate_recyclerview, "field 'candidateRecyclerView'", RecyclerView.class);
    target.mtvCandidateListNoResult = xq7.c(source, R.id.candidate_list_no_results, "field 'mtvCandidateListNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    CandidateListFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCandidateListRoot = null;
    target.candidateRecyclerView = null;
    target.mtvCandidateListNoResult = null;
  }
}

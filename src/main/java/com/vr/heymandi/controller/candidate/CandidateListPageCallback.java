/*
 * Handles one infinite-scroll page response, reaching the fragment only through
 * CandidateListFragment's static accessors. Each outcome first clears the loading-more flag, then
 * drops the result if its generation no longer matches the fragment's current exclude-cycle
 * generation. On success the candidates join the pool and the current ID list, a short page ends
 * the exclude cycle, and the next batch is appended. On a first failure, load-more is called again
 * with true; a failure with isRetry set resets the cycle.
 */
package com.vr.heymandi.controller.candidate;

import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.ErrorResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

import com.annimon.stream.Stream;

class CandidateListPageCallback extends FetchCallbackWrapper<Response<List<Candidate>>> {

    final CandidateListFragment fragment;
    /**
     * Exclude-cycle generation captured when the request was made, checked against the fragment's
     * current one.
     */
    final int requestGeneration;
    final boolean isRetry;

    CandidateListPageCallback(CandidateListFragment fragment, String tag, int requestGeneration, boolean isRetry) {
        super(tag);
        this.fragment = fragment;
        this.requestGeneration = requestGeneration;
        this.isRetry = isRetry;
    }

    @Override
    protected void onFail(final ErrorResponse error) {
        // Cleared before the generation check, so a stale response still releases the loading
        // state.
        CandidateListFragment.setIsLoadingMoreCandidatesOf(fragment, false);
        error.getMessage();
        // Ignore results that belong to an earlier exclude cycle
        if (requestGeneration != CandidateListFragment.getInfiniteScrollExcludeCycleGenerationOf(fragment)) {
            return;
        }
        // A failure on the first attempt requests more with the flag true; only a second failure
        // resets the cycle.
        if (!isRetry) {
            CandidateListFragment.loadMoreCandidatesForInfiniteScrollWithFlagOf(fragment, true);
            return;
        }
        CandidateListFragment.resetInfiniteScrollExcludeCycleOf(fragment, "retry also failed");
    }

    @Override
    protected void onSuccess(final Response<List<Candidate>> response) {
        CandidateListFragment.setIsLoadingMoreCandidatesOf(fragment, false);
        // A null body counts as zero candidates.
        int responseSize = response.body() != null ? response.body().size() : 0;
        var newIds = response.body() != null
                ? Stream.of(response.body()).map(it -> it.id).toList()
                : new ArrayList<>();
        Objects.toString(newIds);

        // Ignore results that belong to an earlier exclude cycle
        if (requestGeneration != CandidateListFragment.getInfiniteScrollExcludeCycleGenerationOf(fragment)) {
            return;
        }
        if (response.body() != null) {
            CandidateListFragment.getCandidatesPoolOf(fragment).addAll(response.body());
            Stream.of(response.body())
                    .forEach(it -> CandidateListFragment.getCurrentCandidateIDListOf(fragment).add((it.id)));
            // A response smaller than the exclude reset threshold indicates that the server has no
            // more recommendations → reset the cycle.
            if (responseSize < CandidateListFragment.getExcludeListResetThresholdOf(fragment)) {
                // The exhausted flag is set only while a tag search is active.
                if (CandidateListFragment.hasSearchedTagOf(fragment)) {
                    CandidateListFragment.setInfiniteScrollSearchedTagExhaustedOf(fragment, true);
                }
                CandidateListFragment.resetInfiniteScrollExcludeCycleOf(fragment,
                        "reached exclude list reset threshold: returned " + responseSize + " < threshold " + CandidateListFragment.getExcludeListResetThresholdOf(fragment));
            }
        }
        // Runs for a null body too, but never for a stale generation.
        CandidateListFragment.appendNextCandidateBatchOf(fragment);
    }
}

/*
 * Handles a full candidate-list refresh. A non-null body is added to the pool and replaces the
 * current ID list. In infinite-scroll mode, it also starts a new exclude cycle by zeroing the
 * start time and call count and bumping the generation, so page callbacks still in flight drop
 * their results. The feed is then rebuilt if requested. When no tag is searched and the body is
 * empty, the list loads again with false. Failures are ignored.
 */
package com.vr.heymandi.controller.candidate;

import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.utils.FeatureFlags;

import java.util.List;

import retrofit2.Response;

import com.annimon.stream.Stream;

class CandidateListRefreshCallback extends FetchCallbackWrapper<Response<List<Candidate>>> {

    final CandidateListFragment fragment;
    final boolean shouldRefreshAfterLoad;

    CandidateListRefreshCallback(final CandidateListFragment fragment, final String fragmentTag, final boolean shouldRefresh) {
        super(fragmentTag);
        this.fragment = fragment;
        shouldRefreshAfterLoad = shouldRefresh;
    }

    @Override
    protected void onSuccess(final Response<List<Candidate>> response) {

        if (response.body() != null) {
            CandidateListFragment.getCandidatesPoolOf(fragment).addAll(response.body());

            var currentCandidateIDList = CandidateListFragment.getCurrentCandidateIDListOf(fragment);
            // The ID list is cleared so it mirrors only this response, while the pool is appended
            // to, not cleared.
            currentCandidateIDList.clear();
            Stream.of(response.body())
                    .forEach(it -> CandidateListFragment.getCurrentCandidateIDListOf(fragment).add((it.id)));

            var candidatesPool = CandidateListFragment.getCandidatesPoolOf(fragment);
            int poolSize = candidatesPool.size();

            if (CandidateListFragment.getCandidateFeedModeOf(fragment) == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                int prevExcludeCycleCallCount = CandidateListFragment.getInfiniteScrollExcludeCycleCallCountOf(fragment);
                CandidateListFragment.setInfiniteScrollExcludeCycleStartElapsedOf(fragment, 0L);
                // For example, the generation goes from 4 to 5, so a page callback created with 4
                // is ignored.
                CandidateListFragment.setInfiniteScrollExcludeCycleGenerationOf(fragment,
                        CandidateListFragment.getInfiniteScrollExcludeCycleGenerationOf(fragment) + 1);
                CandidateListFragment.setInfiniteScrollExcludeCycleCallCountOf(fragment, 0);

                // Recomputed on each refresh, so it is true only for a tag search returning fewer
                // items than the threshold; otherwise an earlier exhaustion is cleared.
                CandidateListFragment.setInfiniteScrollSearchedTagExhaustedOf(fragment,
                        CandidateListFragment.hasSearchedTagOf(fragment)
                                && response.body().size() < CandidateListFragment.getExcludeListResetThresholdOf(fragment));
            }
        }

        // Runs after the pool update, so the rebuilt feed sees the new candidates.
        if (shouldRefreshAfterLoad) {
            if (CandidateListFragment.getCandidateFeedModeOf(fragment) == FeatureFlags.CandidateFeedMode.INFINITE_SCROLL) {
                CandidateListFragment.startInfiniteScrollFeedOf(fragment);
            } else {
                CandidateListFragment.refreshCandidateListOf(fragment);
            }
        }

        // Only a non-null, empty body triggers the reload; a null body does not.
        if (!CandidateListFragment.hasSearchedTagOf(fragment) && response.body() != null && response.body().size() == 0) {
            fragment.loadCandidateList(false);
        }

    }

    @Override
    protected void onFail(final ErrorResponse error) {
    }
}

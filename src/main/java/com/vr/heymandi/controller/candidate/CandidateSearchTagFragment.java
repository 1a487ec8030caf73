/*
 * Screen for picking a tag to filter candidates. Each change to the search text is pushed into a
 * debounced RxJava pipeline that calls the tag-search API. Its results replace a two-tab pager of
 * featured and recently searched tags. onCreateView builds the views and the API client and starts
 * the pipeline; onViewCreated then wires the pager and the search view, so mSearchView exists only
 * after that step. Picking a tag, or going back with an empty query, stores the chosen text as a
 * fragment result under RESULT_KEY and pops the back stack. The query listener, the pipeline
 * subscriber and the visibility helpers all switch between the same three areas: result list,
 * featured/recent layout and searching hint.
 */
package com.vr.heymandi.controller.candidate;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.tagSearch.TagSearchAdapter;
import com.vr.heymandi.controller.tagSearch.TagSearchRecyclerViewListener;
import com.vr.heymandi.controller.tagSearch.TagSuggestionListFragment;
import com.vr.heymandi.controller.tagSearch.TagSuggestionViewPager;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as the row listener for the result list and both pager pages, and as the toolbar menu and
 * search-text listener, so every user action on this screen comes back through its overrides.
 */
public class CandidateSearchTagFragment extends Fragment implements TagSearchRecyclerViewListener, Toolbar.OnMenuItemClickListener, SearchView.OnQueryTextListener {
    public static final String TAG = "FRAGMENT_CANDIDATE_SEARCH_TAG";
    public static final int FRAGMENT_CANDIDATE_SEARCH_TAG_CODE = 8;
    /**
     * Key of the chosen tag text inside the result bundle posted under RESULT_KEY.
     */
    public static final String SEARCHED_TAG_KEY = "SEARCHED_TAG_KEY";
    public static final String RESULT_KEY = "SEARCH_RESULT";
    /**
     * Argument key read in initSearchView to prefill the search box.
     */
    public static final String SEARCHED_TAG_EXTRA = "SEARCHED_TAG_EXTRA";
    private TagSearchAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mtvEmptySearchTagResult;
    private TextView mtvSearchingTextView;
    private Toolbar mToolbar;
    private SearchView mSearchView;
    private TabLayout mTabLayout;
    private LinearLayout mLayoutFeaturedNRecent;
    private View mLayoutTagSearching;

    private FetchAPI api;

    /**
     * Receives every text change. It is final and created once, so the pipeline rebuilt after an
     * error keeps reading the same subject.
     */
    private final PublishSubject<String> mQueryPublisher = PublishSubject.create();
    /**
     * Points at the live pipeline subscription; the error path replaces it, so onDestroyView
     * always disposes the current one.
     */
    private Disposable mSearchDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candidate_tag_search, container, false);
        UiUtils.setupWindowsInsetForView(view);

        mToolbar = view.findViewById(R.id.candidate_tag_search_toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // Tints the back icon with the theme colour, falling back to the given gray resource.
        mToolbar.getNavigationIcon().setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_quaternary, getContext(), R.color.color_gray_500), PorterDuff.Mode.SRC_IN);
        mToolbar.setNavigationOnClickListener(v -> {
            UiUtils.hideKeyboard(v, getContext());
            getActivity().getSupportFragmentManager().popBackStack();
            // With an empty search box, an empty tag is also posted as the fragment result.
            if (mSearchView.getQuery().toString().length() == 0) {
                popBackToCandidateList("");
            }
        });
        mRecyclerView = view.findViewById(R.id.tag_search_recycler_view);
        mLayoutFeaturedNRecent = view.findViewById(R.id.tag_search_recent_feature_layout);
        mtvEmptySearchTagResult = view.findViewById(R.id.empty_search_tag_result_text_view);
        mtvSearchingTextView = view.findViewById(R.id.searching_text_view);
        mLayoutTagSearching = view.findViewById(R.id.tag_searching_layout);

        // Server region saved in the app's private shared preferences, defaulting to ASIA, which
        // is passed to Fetch when the Retrofit API client is built.
        String selectedServerRegion = getContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE).getString("selected_server_region", ServerRegion.ASIA.name());
        api = new Fetch(selectedServerRegion).getRetrofit().create(FetchAPI.class);

        // The adapter needs mRecyclerView, found above. api must be assigned before the pipeline
        // starts, because each query's switchMap calls it.
        initRecyclerViewAdapter(inflater);
        initTagSearchHandler();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewPager(view);
        // Attaches the text listener last. setQuery with a prefilled tag runs before the listener
        // exists, so the prefill does not push a search.
        initSearchView();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a late response from touching the views of a destroyed layout.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen-view analytics event on each resume while the fragment is attached.
        if (isAdded()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TagSearch");
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    @Override
    public void onItemClick(TagSuggestion tag) {
        // Sends the tapped tag back to the candidate list as the search result.
        popBackToCandidateList(tag.getTag());
    }

    @Override
    public void onClickItemRemove(TagSuggestion tag) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves toolbar menu clicks unhandled here.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and text change feed the same pipeline. Returning false leaves SearchView's
        // default handling in place.
        queryInputText(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        queryInputText(newText);
        return false;
    }

    /**
     * true shows the result list over featured/recent. false restores featured/recent and also
     * hides the no-result text.
     */
    private void enableCustomSearchList(boolean isEnableSearchList) {
        if (isEnableSearchList) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutFeaturedNRecent.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutFeaturedNRecent.setVisibility(View.VISIBLE);
            mtvEmptySearchTagResult.setVisibility(View.GONE);
        }
    }

    private void initRecyclerViewAdapter(LayoutInflater inflater) {
        ArrayList<TagSuggestion> tagSuggestions = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Starts empty; the pipeline subscriber fills or clears it.
        mAdapter = new TagSearchAdapter(tagSuggestions, getContext(), inflater, false);
        mAdapter.setRecyclerViewListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initTagSearchHandler() {
        // debounce sends only text left unchanged for 300 ms, so typing "ab" quickly sends one
        // request for "ab". switchMap drops the result of an older request once a newer query
        // arrives. The request runs on the io scheduler and its result is handled on the main
        // thread.
        mSearchDisposable = mQueryPublisher
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(query -> {
                    // Spaces are removed before the call, so "my tag " is sent as "mytag". An
                    // empty box still sends a request, and the subscriber's length check decides
                    // what shows.
                    String nQuery = query.replace(" ", "");
                    return api.searchTag(nQuery.trim());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Hides the hint on every response, whatever it holds.
                            setSearchingHintEnable("", false);
                            // A response without a body falls back to featured/recent.
                            if (response.body() == null) {
                                enableCustomSearchList(false);
                                return;
                            }
                            // Checks the box as it is now, not the query that produced the
                            // response, so a box cleared meanwhile keeps featured/recent.
                            if (mSearchView.getQuery().length() > 0) {
                                enableCustomSearchList(true);
                                if (response.body().size() == 0) {
                                    // Fills the no-result message with the current box text and
                                    // clears any earlier rows.
                                    mtvEmptySearchTagResult.setText(String.format(getString(R.string.tag_no_result_found_for), mSearchView.getQuery().toString()));
                                    mtvEmptySearchTagResult.setVisibility(View.VISIBLE);
                                    mAdapter.clearDataSet();
                                } else {
                                    mtvEmptySearchTagResult.setVisibility(View.GONE);
                                    mAdapter.updateDateSet(response.body());
                                }
                            } else {
                                enableCustomSearchList(false);
                            }
                        },
                        error -> {
                            error.printStackTrace();
                            // An error ends an Rx subscription, so the hint is hidden here and the
                            // nested call below reassigns mSearchDisposable to a fresh
                            // subscription on the same subject.
                            setSearchingHintEnable("", false);
                            // resubscribe so later queries are still handled
                            initTagSearchHandler();
                        }
                );
    }

    /**
     * The pager holds a featured page filtered by PREFERRED_GENDER and a recently searched page.
     * Both pages report taps to this fragment through onItemClick.
     */
    private void initViewPager(View view) {
        ViewPager viewPager = view.findViewById(R.id.tag_search_viewpager);
        mTabLayout = view.findViewById(R.id.tag_search_tab_layout);
        mTabLayout.setupWithViewPager(viewPager);
        // With this behaviour, only the visible page is moved to resumed.
        TagSuggestionViewPager adapter = new TagSuggestionViewPager(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        TagSuggestionListFragment recentTagListFragment = new TagSuggestionListFragment();
        Bundle recentArgs = new Bundle();
        recentArgs.putString("TYPE", TagSuggestionListFragment.TagListType.SEARCHED.name());
        recentTagListFragment.setArguments(recentArgs);
        recentTagListFragment.setRecyclerViewListener(this);

        TagSuggestionListFragment featuredTagListFragment = new TagSuggestionListFragment();
        Bundle featuredArgs = new Bundle();
        featuredArgs.putString("FILTER", TagSuggestionListFragment.FeatureFilter.PREFERRED_GENDER.name());
        featuredArgs.putString("TYPE", TagSuggestionListFragment.TagListType.FEATURED.name());
        featuredTagListFragment.setArguments(featuredArgs);
        featuredTagListFragment.setRecyclerViewListener(this);
        // Featured is added first, so it is tab 0 and recent is tab 1, matching the switch in
        // onTabSelected.
        adapter.addFrag(featuredTagListFragment, getString(R.string.tag_search_featured));
        adapter.addFrag(recentTagListFragment, getString(R.string.tag_search_recent));
        viewPager.setAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs which list the user switched to. Positions follow the addFrag order above.
                switch (tab.getPosition()) {
                    case 0:
                        Bundle feature_bundle = new Bundle();
                        feature_bundle.putString("list_type", TagSuggestionListFragment.TagListType.FEATURED.getValue());
                        feature_bundle.putString("from_page", "TagSearch");
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("click_tag_list_item", feature_bundle);
                        break;
                    case 1:
                        Bundle searched_bundle = new Bundle();
                        searched_bundle.putString("list_type", TagSuggestionListFragment.TagListType.SEARCHED.getValue());
                        searched_bundle.putString("from_page", "TagSearch");
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("click_tag_list_item", searched_bundle);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sets the result before popping so the parent's listener receives it. popBackStack is
     * asynchronous, so getView() still returns this layout when the keyboard is hidden.
     */
    private void popBackToCandidateList(String searchText) {
        Bundle result = new Bundle();
        result.putString(SEARCHED_TAG_KEY, searchText);
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        getParentFragmentManager().popBackStack();
        UiUtils.hideKeyboard(getView(), getContext());
    }

    /**
     * Pushes the text at once, then hides results and shows the searching hint while the request
     * waits out the debounce. For whitespace-only text the hint stays hidden, leaving
     * featured/recent visible.
     */
    private void queryInputText(String newText) {
        mQueryPublisher.onNext(newText);
        enableCustomSearchList(false);
        setSearchingHintEnable(newText, newText.trim().length() > 0);
    }

    /**
     * true also hides featured/recent and the no-result text. false only hides the hint and leaves
     * the other areas to the caller.
     */
    private void setSearchingHintEnable(String query, boolean isEnable) {
        if (isEnable) {
            mLayoutTagSearching.setVisibility(View.VISIBLE);
            mtvSearchingTextView.setText(String.format(getString(R.string.tag_searching_for), query));
            mtvEmptySearchTagResult.setVisibility(View.GONE);
            mLayoutFeaturedNRecent.setVisibility(View.GONE);
        } else {
            mLayoutTagSearching.setVisibility(View.GONE);
        }
    }

    /**
     * The suppression covers SearchAutoComplete and appcompat's internal SearchView child ids used
     * below.
     */
    @SuppressLint("RestrictedApi")
    void initSearchView() {
        mToolbar.inflateMenu(R.menu.tag_search_menu);
        mToolbar.setOnMenuItemClickListener(this);
        MenuItem searchItem = mToolbar.getMenu().findItem(R.id.action_search_tag);
        mSearchView = (SearchView) searchItem.getActionView();

        // Restyles SearchView's inner edit frame: no left margin, a dimen-based right margin and 4
        // dp of bottom margin.
        LinearLayout editFrame = mSearchView.findViewById(R.id.search_edit_frame);
        ((LinearLayout.LayoutParams) editFrame.getLayoutParams()).leftMargin = 0;
        ((LinearLayout.LayoutParams) editFrame.getLayoutParams()).rightMargin = (int) getResources().getDimension(R.dimen.tag_search_bar_horizontal_margin);
        ((LinearLayout.LayoutParams) editFrame.getLayoutParams()).topMargin = (int) UiUtils.convertDpToPx(0.0f, getContext());
        ((LinearLayout.LayoutParams) editFrame.getLayoutParams()).bottomMargin = (int) UiUtils.convertDpToPx(4.0f, getContext());
        editFrame.setBackgroundResource(R.drawable.candidate_tag_search_bar_bkg);

        // The magnifier icon is shrunk to 16 dp, tinted and pulled flush left.
        ImageView mag_icon = mSearchView.findViewById(R.id.search_mag_icon);
        mag_icon.getLayoutParams().height = (int) UiUtils.convertDpToPx(16.0f, getContext());
        mag_icon.getLayoutParams().width = (int) UiUtils.convertDpToPx(16.0f, getContext());
        mag_icon.setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, getContext(), R.color.color_gray_600), PorterDuff.Mode.SRC_IN);
        ((LinearLayout.LayoutParams) mag_icon.getLayoutParams()).leftMargin = 0;

        // The clear button is swapped for ic_close, sized to 42 dp and tinted.
        ImageView close_btn = mSearchView.findViewById(R.id.search_close_btn);
        close_btn.setImageResource(R.drawable.ic_close);
        close_btn.getLayoutParams().height = (int) UiUtils.convertDpToPx(42.0f, getContext());
        close_btn.getLayoutParams().width = (int) UiUtils.convertDpToPx(42.0f, getContext());
        close_btn.setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_tertiary, getContext(), R.color.color_gray_400), PorterDuff.Mode.SRC_IN);
        ((LinearLayout.LayoutParams) close_btn.getLayoutParams()).rightMargin = 0;

        SearchView.SearchAutoComplete autoCompleteTextView = mSearchView.findViewById(R.id.search_src_text);
        // Sets 2 dp left and 7 dp top padding, keeps the end padding, and sets bottom padding to
        // 0.
        autoCompleteTextView.setPadding((int) UiUtils.convertDpToPx(2.0f, getContext()), (int) UiUtils.convertDpToPx(7.0f, getContext()), autoCompleteTextView.getPaddingEnd(), 0);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_search_bar_text_size));
        autoCompleteTextView.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_primary, getContext(), R.color.color_black));
        autoCompleteTextView.setHintTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_intermediate, getContext(), R.color.color_gray_450));
        autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);

        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Prefills the box with the tag passed in; false means it is not submitted.
            String searchTag = bundle.getString(SEARCHED_TAG_EXTRA);
            mSearchView.setQuery(searchTag, false);
        }
        // Uses the host activity's searchable configuration.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setQueryHint(getResources().getString(R.string.tag_search_tag_hint));
        // Removes the width cap so the field fills the toolbar.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        mSearchView.setFocusable(true);
        // Keeps the field expanded instead of collapsing it to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
    }
}

/*
 * Lets the user edit up to three hashtags typed as '#word' text in a tag edit text, with live
 * server suggestions for the tag under the cursor. afterTextChanged finds that tag and pushes it
 * into a subject. A debounced Rx chain started in initTagSearchHandler queries the API and
 * switches between a searching hint, a no-result hint, the result list and the featured/recent
 * tabs. Taps from the result list or either tab reach onItemClick, which completes or inserts the
 * tag. Confirming passes the distinct tags to the target fragment through onActivityResult and
 * pops the back stack.
 */
package com.vr.heymandi.controller.tagSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vr.heymandi.R;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.MathUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class AddTagFragment extends Fragment implements Toolbar.OnMenuItemClickListener, TextWatcher,
        TagSearchRecyclerViewListener, TagSearchEditTextListener {

    public static final String TAG_SEARCH_FRAGMENT_TAG = "TAG_SEARCH_FRAGMENT_TAG";
    public static final int TAG_SEARCH_REQUEST_CODE = 0x7;
    /**
     * Tag limit shared by the edit text (setMaxTags), the counter colour in onChangeTagsCount and
     * the submit check; all three treat 3 tags as allowed and 4 or more as over.
     */
    private static final int mMaxTags = 3;
    /**
     * Keywords from afterTextChanged enter here; a PublishSubject keeps no replay, so a keyword
     * emitted while no subscription is active is never searched.
     */
    private final PublishSubject<String> mQueryPublisher = PublishSubject.create();
    /**
     * Current search subscription; it is replaced on each resubscribe after an error and disposed
     * in onDestroyView.
     */
    private Disposable mSearchDisposable;
    private RecyclerView mRecyclerView;
    private TagSearchAdapter mAdapter;
    private Toolbar mToolbar;
    private TextView mtvEmptySearchTagResult;
    private View mLayoutTagSearching;
    private TextView mtvTagsCount;
    private TextView mtvSearchingTextView;
    private LinearLayout mLayoutFeaturedNRecent;
    private TagSearchEditText mEtSearchBar;
    /**
     * Keyword last sent for searching, used to fill the no-result message when the asynchronous
     * reply arrives later.
     */
    private String mSearchedInput;
    private FetchAPI api;
    private SharedPreferences prefs;

    private void initTagSearchHandler() {

        // debounce waits for 300 ms with no new keyword, so quickly typing 'c', 'ca', 'cat' sends
        // one search for 'cat'; switchMap drops the reply of an older search once a newer keyword
        // arrives. The handlers below run on the main thread, where the views are changed.
        mSearchDisposable = mQueryPublisher.debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(text -> api.searchTag(text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> {
                            this.showSearchingHint("", false);
                            if (response.body() == null) {
                                // A null body shows the "no result" hint.
                                this.showEmptySearchResultHintEnable(mSearchedInput, true);
                                return;
                            }
                            if (response.body().size() == 0) {
                                // Reads the character just before the cursor, e.g. text '#cat #'
                                // with the cursor at 6 gives '#'.
                                String charBeforeCursor = String.valueOf(mEtSearchBar.getText().toString().charAt(mEtSearchBar.getSelectionStart() - 1));
                                // An empty reply right after a '#' or a space is not reported as
                                // no result; in every empty case the list is still cleared.
                                if (!charBeforeCursor.equals("#") && !charBeforeCursor.equals(" ")) {
                                    this.showEmptySearchResultHintEnable(mSearchedInput, true);
                                }
                                mAdapter.clearDataSet();
                                return;
                            }
                            // A non-empty reply hides the other panels and hands the reply list
                            // itself to the adapter.
                            this.showSearchResultList(true);
                            mAdapter.updateDateSet(response.body());
                        },
                        throwable -> {
                            // Errors show the same no-result hint for the last keyword as a null
                            // body does.
                            throwable.printStackTrace();
                            this.showSearchingHint("", false);
                            this.showEmptySearchResultHintEnable(mSearchedInput, true);
                            // Resubscribe so that later queries are still searched after an error
                            this.initTagSearchHandler();
                        }
                );
    }

    /**
     * Fills the no-result text from a format string with the keyword; disabling only hides it.
     */
    private void showEmptySearchResultHintEnable(String keyword, boolean enable) {
        if (enable) {
            mtvEmptySearchTagResult.setText(String.format(getString(R.string.tag_no_result_found_for_adding_tag), keyword));
            mtvEmptySearchTagResult.setVisibility(View.VISIBLE);
        } else {
            mtvEmptySearchTagResult.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the search result list and the featured/recent tabs panel; either way the
     * no-result and searching hints are hidden.
     */
    private void showSearchResultList(boolean enable) {
        if (enable) {
            mLayoutFeaturedNRecent.setVisibility(View.GONE);
            mtvEmptySearchTagResult.setVisibility(View.GONE);
            mLayoutTagSearching.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeaturedNRecent.setVisibility(View.VISIBLE);
            mtvEmptySearchTagResult.setVisibility(View.GONE);
            mLayoutTagSearching.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the hint hides every other panel; hiding it touches only the hint, so the caller
     * decides what becomes visible next.
     */
    private void showSearchingHint(String keyword, boolean show) {
        if (show) {
            mLayoutFeaturedNRecent.setVisibility(View.GONE);
            mtvEmptySearchTagResult.setVisibility(View.GONE);
            mtvEmptySearchTagResult.setVisibility(View.GONE);
            mtvSearchingTextView.setText(String.format(getString(R.string.tag_searching_for), keyword));
            mLayoutTagSearching.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutTagSearching.setVisibility(View.GONE);
        }
    }

    /**
     * Tag ranges come from the edit text's match list; going over the limit shows a warning
     * snackbar and keeps the screen open.
     */
    private void submitTag() {
        if (mEtSearchBar.getMatchesTagPositionList().size() > mMaxTags) {
            SnackBarUtils.createWarningSnackBar(
                    mRecyclerView, getString(R.string.tag_reach_tags_limit, mMaxTags), false
            ).show();
            return;
        }
        ArrayList<String> tags = new ArrayList<>();
        String tagText = mEtSearchBar.getText().toString();
        for (int i = 0; i < mEtSearchBar.getMatchesTagPositionList().size(); i++) {
            // Skips the first character of each match (the '#'), and duplicates are dropped with
            // first-seen order kept, e.g. '#cat #dog #cat' gives [cat, dog].
            String tag = tagText.substring(mEtSearchBar.getMatchesTagPositionList().get(i).getStart() + 1, mEtSearchBar.getMatchesTagPositionList().get(i).getEnd());
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        Intent intent = new Intent(getContext(), AddTagFragment.class);
        intent.putStringArrayListExtra("tags", tags);

        // Delivers the list under the 'tags' extra directly to the target fragment with its
        // request code and RESULT_OK, then leaves this screen.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        getFragmentManager().popBackStack();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // A '#' followed by word characters, letters, emoji or other symbols
        List<MathUtils.MatchesPositions> tagPosition = MathUtils.getMatchesPositionWithRegex(text,
                "#(\\w|[\\u0023-\\u0039]\\uFE0F\\u20E3|[\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4]|\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4|\\u00a9|\\u00ae|[\\u2000-\\u3300]|\\ud83c[\\ud000-\\udfff]|\\ud83d[\\ud000-\\udfff]|\\ud83e[\\ud000-\\udfff]|\\p{L})+");
        for (int i = 0; i < tagPosition.size(); i++) {
            MathUtils.MatchesPositions item = tagPosition.get(i);
            // Together the two tests mean start <= cursor <= end, so a cursor inside a match or
            // right after its last character selects it. E.g. '#cat #do' with the cursor at 8
            // selects '#do' (5..8), not '#cat' (0..4).
            boolean isCursorAfterHashSymbol = item.getStart() <= mEtSearchBar.getSelectionStart() && mEtSearchBar.getSelectionStart() == item.getEnd();
            boolean isCursorInTag = item.getStart() <= mEtSearchBar.getSelectionStart() && mEtSearchBar.getSelectionStart() <= item.getEnd();
            if (isCursorAfterHashSymbol || isCursorInTag) {
                // Removes every '#' from the match to get the plain keyword, e.g. 'do'.
                String keyword =
                        editable.toString()
                                .substring(item.getStart(), item.getEnd())
                                .replace("#", "");
                showSearchingHint(keyword, true);
                mSearchedInput = keyword;
                // Only the first match that holds the cursor is searched.
                mQueryPublisher.onNext(keyword);
                return;
            }
        }
        // No tag holds the cursor, e.g. a lone '#' (the pattern needs at least one character after
        // it) or a cursor after a space, so the featured/recent tabs come back.
        showSearchResultList(false);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    Observable<Response<List<TagSuggestion>>> emptyTagSearch() {
        return Observable.create(
                subscriber -> subscriber.onNext(Response.success(null))
        );
    }

    /**
     * Called by the tag edit text, which has this fragment as its listener, and once from
     * onCreateView for prefilled tags; it writes 'current/max' through a format string and uses
     * the error colour above the limit, e.g. 4 of 3.
     */
    @Override
    public void onChangeTagsCount(int currentTagCount) {
        mtvTagsCount.setText(String.format(getString(R.string.tag_count), currentTagCount, mMaxTags));
        if (currentTagCount > mMaxTags) {
            mtvTagsCount.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_hash_tag_count_error, getContext(), R.color.color_red));
        } else {
            mtvTagsCount.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, getContext(), R.color.color_text_secondary_light));
        }
    }

    @Override
    public void onClickItemRemove(TagSuggestion item) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server region is read from private preferences, defaulting to the ASIA name, and
        // used as the Fetch endpoint; api must exist before onCreateView starts the search
        // pipeline that calls it.
        prefs = getContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String endPoint = prefs.getString("selected_server_region", ServerRegion.ASIA.name());

        FetchAPI fetchAPI = new Fetch(endPoint).getRetrofit().create(FetchAPI.class);
        this.api = fetchAPI;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_tags, container, false);
        UiUtils.setupWindowsInsetForView(root);
        mToolbar = root.findViewById(R.id.tag_search_toolbar);
        mRecyclerView = root.findViewById(R.id.tag_suggestion_recycler_view);
        mLayoutFeaturedNRecent = root.findViewById(R.id.tag_search_recent_feature_layout);
        mEtSearchBar = root.findViewById(R.id.tags_edit_text);
        mtvEmptySearchTagResult = root.findViewById(R.id.empty_search_tag_result_text_view);
        mLayoutTagSearching = root.findViewById(R.id.tag_searching_layout);
        mtvSearchingTextView = root.findViewById(R.id.searching_text_view);
        mtvTagsCount = root.findViewById(R.id.used_tags_count_to_max);
        // Tapping the no-result hint inserts a space at the cursor, which ends the tag being typed
        // because the pattern does not match a space.
        mtvEmptySearchTagResult.setOnClickListener(l -> {
            if (mEtSearchBar.getText() == null) return;
            mEtSearchBar.getText().insert(mEtSearchBar.getSelectionStart(), " ");
        });

        mEtSearchBar.setTagSearchEditTextListener(this);

        // The edit text gets the same limit as the counter and the submit check.
        mEtSearchBar.setMaxTags(mMaxTags);


        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.getNavigationIcon().setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_quaternary, getActivity(), R.color.color_text_quaternary_light), PorterDuff.Mode.SRC_IN);
        mToolbar.setNavigationOnClickListener(l -> getActivity().getSupportFragmentManager().popBackStack());

        final Bundle argument = getArguments();
        ArrayList<String> tags = new ArrayList<>();
        if (argument != null) {
            String fromWhere = argument.getString("from");
            // Existing tags are prefilled only when 'from' is 'PROFILE_FRAGMENT';
            // getStringArrayList can still return null, hence the null checks below.
            if (fromWhere != null && fromWhere.equals("PROFILE_FRAGMENT")) {
                tags = argument.getStringArrayList("tags");
            } else {
                tags = new ArrayList<>();
            }
        } else {
            tags = new ArrayList<>();
        }

        // Joins tags as '#a #b' with single spaces, e.g. [cat, dog] becomes '#cat #dog'.
        StringBuilder tagsDefaultText = new StringBuilder();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i > 0) {
                    tagsDefaultText.append(" ");
                }
                tagsDefaultText.append(String.format("#%s", tags.get(i)));
            }
        }

        // This text is set before the text watcher is added in onViewCreated, so prefilling starts
        // no search; an empty list leaves a lone '#' for the user to type after.
        if (tagsDefaultText.length() > 0) {
            mEtSearchBar.setText(tagsDefaultText);
        } else {
            mEtSearchBar.setText("#");
        }
        onChangeTagsCount(tags != null ? tags.size() : 0);
        List<TagSuggestion> recentSearchData = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts with an empty list and no clear button; search replies later replace
        // its list.
        mAdapter = new TagSearchAdapter(
                recentSearchData,
                getContext(),
                inflater,
                false);
        mAdapter.setRecyclerViewListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Started after every view and the adapter are bound, because the result handlers change
        // them.
        initTagSearchHandler();
        return root;
    }

    @Override
    public void onItemClick(TagSuggestion item) {

        // tag is the suggestion passed through the tag_hash format and lowercased; the same
        // pattern as in afterTextChanged finds the tag around the cursor.
        String tag = String.format(getString(R.string.tag_hash), item.getTag()).toLowerCase();
        List<MathUtils.MatchesPositions> tagPositions = MathUtils.getMatchesPositionWithRegex(mEtSearchBar.getText().toString(),
                "#(\\w|[\\u0023-\\u0039]\\uFE0F\\u20E3|[\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4]|\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4|\\u00a9|\\u00ae|[\\u2000-\\u3300]|\\ud83c[\\ud000-\\udfff]|\\ud83d[\\ud000-\\udfff]|\\ud83e[\\ud000-\\udfff]|\\p{L})+");
        int cursorStart = mEtSearchBar.getSelectionStart();

        for (int i = 0; i < tagPositions.size(); i++) {
            MathUtils.MatchesPositions item1 = tagPositions.get(i);
            boolean isCursorAfterHashSymbol = item1.getStart() <= cursorStart && cursorStart == item1.getEnd();
            boolean isCursorInTag = item1.getStart() <= cursorStart && cursorStart <= item1.getEnd();
            // A tag holding the cursor is either completed or gets the suggestion inserted at the
            // cursor; cursor 0 is excluded and handled further down.
            if ((isCursorAfterHashSymbol || isCursorInTag) && cursorStart > 0) {
                String str = mEtSearchBar.getText().toString().substring(item1.getStart(), item1.getEnd());
                // Complete a partially typed tag instead of inserting a new one
                if (str.length() < tag.length() && str.equals(tag.substring(0, str.length()))) {
                    // E.g. '#ca' under the cursor and a formatted tag '#cat' become '#cat ', and
                    // the trailing space lets the next tag start.
                    mEtSearchBar.getText().replace(item1.getStart(), item1.getEnd(), tag + " ");
                    return;
                }
                // Otherwise the formatted tag and a space are inserted at the cursor, and the
                // matched text stays in place.
                mEtSearchBar.getText().replace(mEtSearchBar.getSelectionStart(), mEtSearchBar.getSelectionStart(), tag + " ");
                return;
            }
        }

        // No tag holds the cursor. If the last '#' sits just before the cursor, e.g. '#cat #' with
        // the cursor at 6, the suggestion's '#' characters are removed so the one already typed is
        // reused.
        String currentTagsText = mEtSearchBar.getText().toString();
        int startIndexOfHashTagSymbol = currentTagsText.lastIndexOf("#");

        if (startIndexOfHashTagSymbol > -1 && startIndexOfHashTagSymbol == mEtSearchBar.getSelectionStart() - 1) {
            tag = tag.replace("#", "");
        }

        tag += " ";
        // With the cursor at 0, text that is only '#' has the current selection replaced by the
        // tag; any other text gets a space and the tag appended at the end, and the cursor moves
        // to the end.
        if (cursorStart == 0) {
            if (mEtSearchBar.getText().toString().equals("#")) {
                mEtSearchBar.getText().replace(mEtSearchBar.getSelectionStart(), mEtSearchBar.getSelectionEnd(), tag);
            } else {
                mEtSearchBar.getText().append(" ").append(tag);
            }
            mEtSearchBar.setSelection(mEtSearchBar.getText().length());
        } else {
            // Otherwise the current selection is replaced by the tag.
            mEtSearchBar.getText().replace(mEtSearchBar.getSelectionStart(), mEtSearchBar.getSelectionEnd(), tag);
        }

        // Focus returns to the edit text after a tap in the list or the tabs.
        if (!mEtSearchBar.hasFocus()) {
            mEtSearchBar.requestFocus();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.tags_action_confirm) {
            this.submitTag();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged only while the fragment is attached.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "AddTag");
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onDestroyView() {
        // Disposes the current search subscription so no reply reaches views that are being
        // destroyed; the field stays null if onCreateView never ran.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager mViewPager = view.findViewById(R.id.tag_add_tag_viewpager);
        TabLayout mTabLayout = view.findViewById(R.id.tag_add_tag_tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Both tab pages send item taps to this fragment, so onItemClick serves them as well as
        // the search list.
        TagSuggestionViewPager mAdapter = new TagSuggestionViewPager(getChildFragmentManager(), 1);
        TagSuggestionListFragment recentTagListFragment = new TagSuggestionListFragment();
        Bundle recentArguments = new Bundle();
        recentArguments.putString("TYPE", TagSuggestionListFragment.TagListType.RECENT.name());
        recentTagListFragment.setArguments(recentArguments);
        recentTagListFragment.setRecyclerViewListener(this);

        TagSuggestionListFragment featuredTagListFragment = new TagSuggestionListFragment();
        Bundle featuredArguments = new Bundle();
        featuredArguments.putString("FILTER", TagSuggestionListFragment.FeatureFilter.ALL.name());
        featuredArguments.putString("TYPE", TagSuggestionListFragment.TagListType.FEATURED.name());
        featuredTagListFragment.setArguments(featuredArguments);
        featuredTagListFragment.setRecyclerViewListener(this);

        // Featured is added first and recent second, which matches tab positions 0 and 1 in the
        // listener below.
        mAdapter.addFrag(featuredTagListFragment, getString(R.string.tag_search_featured));
        mAdapter.addFrag(recentTagListFragment, getString(R.string.tag_search_history));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection logs a click_tag_list_item event that names the list type and
                // this page.
                switch (tab.getPosition()) {
                    case 0: {
                        Bundle bundle = new Bundle();
                        bundle.putString("list_type", TagSuggestionListFragment.TagListType.FEATURED.getValue());
                        bundle.putString("from_page", "AddTag");
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("click_tag_list_item", bundle);
                        break;
                    }
                    case 1: {
                        Bundle bundle = new Bundle();
                        bundle.putString("list_type", TagSuggestionListFragment.TagListType.RECENT.getValue());
                        bundle.putString("from_page", "AddTag");
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("click_tag_list_item", bundle);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.setAdapter(mAdapter);

        // The confirm item in this menu reaches onMenuItemClick, which calls submitTag.
        mToolbar.inflateMenu(R.menu.tag_add_tags_menu);
        mToolbar.setOnMenuItemClickListener(this);
        // Text watching starts only now, after the views, the adapter and the pipeline exist,
        // because afterTextChanged drives all of them.
        mEtSearchBar.addTextChangedListener(this);
        setHasOptionsMenu(true);
    }
}

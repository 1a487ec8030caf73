/*
 * Shows one list of tag suggestions, picked by the TYPE argument and fetched from the server into
 * a RecyclerView. onCreate builds the API client from the server region saved in shared
 * preferences, and onCreateView relies on that client when it reads the arguments and starts the
 * load, with a spinner shown until data arrives. Item taps are forwarded to the listener set
 * through setRecyclerViewListener. A remove request drops the tag from the adapter at once and
 * asks the server to delete it from history. The pending load is disposed in onDestroyView so its
 * callback does not touch destroyed views.
 */
package com.vr.heymandi.controller.tagSearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vr.heymandi.R;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.models.TagDeletionBody;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.ServerRegion;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TagSuggestionListFragment extends Fragment implements TagSearchRecyclerViewListener {

    /**
     * Argument key holding a TagListType constant name; it must always be present.
     */
    public static final String TYPE = "TYPE";
    /**
     * Argument key holding a FeatureFilter constant name, read only for FEATURED lists.
     */
    public static final String FILTER = "FILTER";
    private RecyclerView mRecyclerView;
    private TagSearchAdapter mAdapter;
    private TagSearchRecyclerViewListener mListener;
    private TagListType mTagListType;
    private FetchAPI api;
    private ProgressBar mLoadingCircular;
    private Disposable mTagListDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tag_suggestion_list, container, false);

        Bundle args = getArguments();
        // valueOf throws if TYPE is missing or is not a constant name.
        mTagListType = TagListType.valueOf(args.getString(TYPE));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.tag_search_recycler_view);
        mLoadingCircular = (ProgressBar)  rootView.findViewById(R.id.tag_loading);

        // Stays null for RECENT and SEARCHED, which are requested with a null filter.
        String filter = null;
        if (mTagListType.equals(TagListType.FEATURED))
            filter = TagSuggestionListFragment.FeatureFilter.valueOf(args.getString(FILTER)).getValue();
        initTagList(inflater, mTagListType, filter);
        return rootView;
    }

    private void initTagList(LayoutInflater inflater, TagListType mTagListType, String filter) {
        ArrayList<TagSuggestion> tags = new ArrayList<>();
        // RECENT and SEARCHED lists are flagged to the adapter as history; FEATURED is not.
        boolean isHistory = mTagListType == TagListType.RECENT || mTagListType == TagListType.SEARCHED;
        mAdapter = new TagSearchAdapter(tags, getContext(), inflater, isHistory);
        mAdapter.setRecyclerViewListener(this);
        // The adapter starts from an empty list, so the spinner normally shows while the request
        // runs.
        mLoadingCircular.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The request runs on the IO scheduler, and results are handled on the main thread, where
        // views may be changed.
        mTagListDisposable = api.getTagListByType(TagListType.getTypeValue(mTagListType), filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null body returns early and leaves the spinner visible; the error branch
                    // also leaves it visible.
                    if (result.body() == null)
                        return;

                    mAdapter.updateDateSet(result.body());
                    mLoadingCircular.setVisibility(View.GONE);
                }, (ex) -> {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending request from updating the adapter and spinner after the views
        // are gone.
        if (mTagListDisposable != null)
            mTagListDisposable.dispose();
        super.onDestroyView();
    }

    public void setRecyclerViewListener(TagSearchRecyclerViewListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onItemClick(TagSuggestion tag) {
        // Taps are dropped when no outer listener has been set.
        if (mListener == null)
            return;
        mListener.onItemClick(tag);
    }

    @Override
    public void onClickItemRemove(TagSuggestion tagSuggestion) {
        // The row is removed locally before the server call. A failed call is only printed, and
        // the row stays removed.
        mAdapter.removeTag(tagSuggestion);
        // The server gets the tag and the string value of the list type it came from.
        api.removeTagHistory(new TagDeletionBody(tagSuggestion.getTag(), mTagListType.getValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, (ex) -> {
                    ex.printStackTrace();
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so api is ready when initTagList uses it. ASIA is the default
        // region when none is saved.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String selectedServerRegion = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
        api = new Fetch(selectedServerRegion).getRetrofit().create(FetchAPI.class);
    }

    /**
     * Filter strings sent with FEATURED requests.
     */
    public enum FeatureFilter {
        ALL("all"),
        PREFERRED_GENDER("preferred_gender");
        private final String value;

        FeatureFilter(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Kinds of list; each value is the string sent to the server.
     */
    public enum TagListType {
        RECENT("recent"),
        FEATURED("featured"),
        SEARCHED("searched");

        private final String value;


        TagListType(String type) {
            this.value = type;
        }

        /**
         * Same result as getValue, called with the constant as an argument.
         */
        static String getTypeValue(TagListType type) {
            return type.value;
        }

        public String getValue() {
            return value;
        }
    }
}

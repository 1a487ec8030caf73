/*
 * Binds tag suggestions into rows that show the tag and its use count, with a clear button that
 * each adapter either shows or collapses. Taps on a row or its clear button are passed to a
 * listener along with the item at the holder's current position. The list is held by reference,
 * and the owning screen clears it or swaps it for another.
 */
package com.vr.heymandi.controller.tagSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.R;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.UiUtils;

import java.util.List;

public class TagSearchAdapter extends RecyclerView.Adapter<TagSearchAdapter.TagSuggestionViewHolder> {

    private List<TagSuggestion> mTagSuggestionSet;
    private Context mContext;
    private LayoutInflater mInflater;
    private TagSearchRecyclerViewListener mListener;
    /**
     * Fixed at construction; when false the clear button gets zero width and stays invisible.
     */
    private boolean shouldAllowClear;

    public TagSearchAdapter(List<TagSuggestion> dataSet, Context context, LayoutInflater inflater, boolean allowClear) {
        this.mTagSuggestionSet = dataSet;
        this.mContext = context;
        this.mInflater = inflater;
        this.shouldAllowClear = allowClear;
    }

    /**
     * Empties the held list in place, so a list the caller passed in is emptied too.
     */
    public void clearDataSet() {
        mTagSuggestionSet.clear();
        notifyDataSetChanged();
    }

    public TagSuggestion getItemByPosition(int position) {
        return mTagSuggestionSet.get(position);
    }

    @Override
    public int getItemCount() {
        return mTagSuggestionSet.size();
    }

    /**
     * The position is looked up before removal so that the remove notification targets the right
     * row.
     */
    public void removeTag(TagSuggestion item) {
        int position = mTagSuggestionSet.indexOf(item);
        mTagSuggestionSet.remove(item);
        this.notifyItemRemoved(position);
    }

    public void setRecyclerViewListener(TagSearchRecyclerViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the previous list before switching to the new one, so the caller's old list ends up
     * empty; the new list is kept by reference.
     */
    public void updateDateSet(List<TagSuggestion> dataSet) {
        mTagSuggestionSet.clear();
        this.mTagSuggestionSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TagSuggestionViewHolder holder, int position) {
        final TagSuggestion mItem = mTagSuggestionSet.get(position);

        if (shouldAllowClear) {
            // 32 dp is converted to pixels for the current density; with clearing off only the
            // width is zeroed, so the invisible button takes no horizontal space.
            holder.btnClear.getLayoutParams().width = (int) UiUtils.convertDpToPx(32f, mContext);
            holder.btnClear.getLayoutParams().height = (int) UiUtils.convertDpToPx(32f, mContext);
        } else {
            holder.btnClear.getLayoutParams().width = 0;
        }
        holder.btnClear.setVisibility(shouldAllowClear ? View.VISIBLE : View.INVISIBLE);


        // Both texts come from format strings, the count through tag_suggestion_unit and the tag
        // through tag_hash.
        holder.usedCount.setText(String.format(mContext.getString(R.string.tag_suggestion_unit), mItem.getCount()));
        holder.tagTitle.setText(String.format(mContext.getString(R.string.tag_hash), mItem.getTag()));
    }

    @NonNull
    @Override
    public TagSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tag_suggestion_list_item, parent, false);
        TagSuggestionViewHolder viewHolder = new TagSuggestionViewHolder(view);
        return viewHolder;
    }

    public class TagSuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView btnClear;
        TextView tagTitle;
        TextView usedCount;
        RelativeLayout rootLayout;


        public TagSuggestionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.initBindView(itemView);
            // The row root and the clear button share one handler that dispatches on the view id.
            rootLayout.setOnClickListener(this);
            btnClear.setOnClickListener(this);

        }

        void initBindView(View root) {
            this.rootLayout = root.findViewById(R.id.tag_suggestion_item_root);
            this.tagTitle = root.findViewById(R.id.tag_title);
            this.usedCount = root.findViewById(R.id.tag_used_count);
            this.btnClear = root.findViewById(R.id.btn_tag_clear);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tag_clear: {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed
                    // or rebound, and taps at that point are ignored.
                    if (this.getAdapterPosition() >= 0) {
                        mListener.onClickItemRemove(getItemByPosition(this.getAdapterPosition()));
                    }
                    break;
                }
                case R.id.tag_suggestion_item_root: {
                    if (this.getAdapterPosition() >= 0) {
                        mListener.onItemClick(getItemByPosition(this.getAdapterPosition()));
                    }
                    break;
                }
            }
        }

    }
}

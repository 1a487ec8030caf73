/*
 * Shows a user's footprint flag history as a RecyclerView list: each row inflates the flag list
 * item layout, the holder binds its two text views through ButterKnife, and onBindViewHolder fills
 * in a sentence chosen by the flag type plus the flag's timestamp as a long localized date. The
 * whole list can be swapped through setFootprintFlagList.
 */
package com.vr.heymandi.controller.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr.heymandi.R;
import com.vr.heymandi.fetch.models.FootprintFlag;

import java.text.DateFormat;
import java.util.List;

public class ProfileFlagHistoryAdapter extends RecyclerView.Adapter<ProfileFlagHistoryAdapter.FootprintFlagHistoryViewHolder> {

    private List<FootprintFlag> mFootprintFlagList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list reference is kept as given, not copied, and must not be null because getItemCount
     * calls size on it.
     */
    public ProfileFlagHistoryAdapter(Context context, List<FootprintFlag> flagList, LayoutInflater inflater) {
        mFootprintFlagList = flagList;
        mInflater = inflater;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mFootprintFlagList.size();
    }

    public void setFootprintFlagList(List<FootprintFlag> flagList) {
        mFootprintFlagList = flagList;
        // Redraws every row, since the adapter is not told which items changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FootprintFlagHistoryViewHolder holder, int position) {
        // The flag is read by adapter position; type values other than 0, 1 and 2 match no case
        // below, so no sentence text is set for them.
        FootprintFlag flag = mFootprintFlagList.get(position);

        // Flag types: 0 = quote, 1 = conversation, 2 = system
        switch (flag.getFlagType()) {
            case 0:
                holder.mtvFlagSentence.setText(mContext.getText(R.string.profile_account_flag_quote));
                break;
            case 1:
                holder.mtvFlagSentence.setText(mContext.getText(R.string.profile_account_flag_conversation));
                break;
            case 2:
                holder.mtvFlagSentence.setText(mContext.getText(R.string.profile_account_flag_system));
                break;
        }
        // Uses the long date style in the locale from the current resources configuration, so the
        // date text follows the app's configured language.
        final String date = DateFormat.getDateInstance(DateFormat.LONG,
                mContext.getResources().getConfiguration().locale).format(flag.getTimestamp());
        holder.mtvFlagTimestamp.setText(date);
    }

    @NonNull
    @Override
    public FootprintFlagHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout parameters from the RecyclerView without
        // attaching it, since the RecyclerView adds rows itself.
        View view = mInflater.inflate(R.layout.system_flag_list_item, parent, false);
        return new FootprintFlagHistoryViewHolder(view);
    }

    public class FootprintFlagHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flag_sentences)
        TextView mtvFlagSentence;

        @BindView(R.id.flag_timestamp)
        TextView mtvFlagTimestamp;

        public FootprintFlagHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

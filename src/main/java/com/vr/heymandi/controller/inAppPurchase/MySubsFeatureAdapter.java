/*
 * Shows a list of FeatureItem rows in a RecyclerView, one row per list entry, each with the item's
 * subscription description text and its icon. One background resource, given at construction,
 * marks every included feature. Excluded features are dimmed and drawn on a gray ball instead. The
 * list is kept by reference and nothing here calls a notify method, so changing the list needs a
 * refresh from outside.
 */
package com.vr.heymandi.controller.inAppPurchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.R;

import java.util.List;

public class MySubsFeatureAdapter extends RecyclerView.Adapter<MySubsFeatureAdapter.MySubsFeatureViewHolder> {


    private List<FeatureItem> featureItemList;
    private LayoutInflater mInflater;
    private int featureBkgResID;


    public MySubsFeatureAdapter(List<FeatureItem> featureItemList, LayoutInflater mInflater, int featureBkgResID) {
        this.featureItemList = featureItemList;
        this.mInflater = mInflater;
        this.featureBkgResID = featureBkgResID;
    }

    @Override
    public int getItemCount() {
        return featureItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MySubsFeatureViewHolder holder, int position) {
        final FeatureItem item = featureItemList.get(position);

        holder.description.setText(item.getMySubDescriptionResID());
        // Both branches set alpha and background because holders are recycled. Without that, a
        // valid row bound into a holder that last showed an invalid one would stay at 0.5 alpha on
        // the gray ball.
        if (item.isValid()) {
            holder.description.setAlpha(1.0f);
            holder.featureBallBkg.setBackgroundResource(featureBkgResID);
        } else {
            holder.description.setAlpha(0.5f);
            holder.featureBallBkg.setBackgroundResource(R.drawable.gray_ball);
        }
        holder.icon.setImageResource(item.getIconResID());
    }

    @NonNull
    @Override
    public MySubsFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is
        // passed only so the layout params resolve against it.
        View view = mInflater.inflate(R.layout.my_subs_feature_item, parent, false);
        return new MySubsFeatureViewHolder(view);
    }

    class MySubsFeatureViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        View featureBallBkg;
        ImageView icon;

        MySubsFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.my_subs_feature_description);
            featureBallBkg = itemView.findViewById(R.id.my_subs_feature_ball_bkg);
            icon = itemView.findViewById(R.id.my_subs_feature_icon);
        }
    }
}

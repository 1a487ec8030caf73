/*
 * A FlexibleAdapter header row for the candidate list whose identity is its id string. Both equals
 * and hashCode use only the id, so two headers with the same id count as the same item whatever
 * their order or sub-items. It keeps an order value and a list of sub-items that callers append to
 * and look up by index. It spans a whole grid row and writes its id and adapter position into the
 * title view of a CandidateListHeaderViewHolder.
 */
package com.vr.heymandi.controller.candidate;

import android.view.View;

import com.vr.heymandi.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class CandidateListHeaderItem extends AbstractHeaderItem<CandidateListHeaderViewHolder> {
    private String title;
    private List<AbstractFlexibleItem> mSubItems = new ArrayList<>();
    private boolean isExpanded;
    private String id;
    private int order;

    CandidateListHeaderItem(String id, int order) {
        this.id = id;
        this.order = order;
        // New headers start visible and can never be selected.
        this.setHidden(false);
        this.setSelectable(false);
    }

    public void addSubItem(AbstractFlexibleItem subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CandidateListHeaderItem))
            return false;
        CandidateListHeaderItem header = (CandidateListHeaderItem) obj;
        // The id must be non-null, since this call and hashCode both dereference it.
        return getId().equals(header.getId());
    }

    public String getId() {
        return id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.candidate_header_item;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Returning the full span count makes the header fill its row, so with 3 columns it takes
        // all 3.
        return spanCount;
    }

    public int getSubItemPosition(AbstractFlexibleItem subItem) {
        // Returns -1 when the sub-item is absent; matching uses the sub-item's equals.
        return mSubItems.indexOf(subItem);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CandidateListHeaderViewHolder holder, int position, List<Object> payloads) {
        // Shows the id and position, e.g. "today pos:0", rather than the title field.
        holder.headerTitle.setText(getId() + " pos:" + position);
        holder.headerTitle.setEnabled(isEnabled());
    }

    @Override
    public CandidateListHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CandidateListHeaderViewHolder(view, adapter);
    }
}

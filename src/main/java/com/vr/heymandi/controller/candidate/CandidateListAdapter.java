/*
 * Adapter for the sectioned candidate list built on FlexibleAdapter. It holds headers, candidate
 * items, invitation items, native ad items and preview section items. Its comparator orders items
 * by their section header's order. Helpers find or remove native ad items, globally or per
 * section, and look items up by id. Setters store the cell delegate and display flags for later
 * use.
 */
package com.vr.heymandi.controller.candidate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CandidateListAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    CandidateCellDelegate candidateCellDelegate;
    int currentZlipPreviewPosition = 0;
    boolean isUnavailableVisibilityEnabled = false;
    /**
     * Stays normal until setUserPremiumType is called.
     */
    SubscriptionFragment.PremiumType premiumType = SubscriptionFragment.PremiumType.normal;
    boolean shouldTriggerPrivilegeTutorial = false;

    /**
     * Ranks by section header order, computed as the difference of getOrder values. A header is
     * compared by its own order, and an item by the order of its header.
     */
    public static class ItemComparatorByGroup implements Comparator<IFlexible> {
        @Override
        public int compare(IFlexible arg0, IFlexible arg1) {
            if ((arg0 instanceof CandidateListHeaderItem) && (arg1 instanceof CandidateListHeaderItem)) {
                return ((CandidateListHeaderItem) arg0).getOrder() - ((CandidateListHeaderItem) arg1).getOrder();
            }
            if ((arg0 instanceof CandidateListItem) && (arg1 instanceof CandidateListItem)) {
                return ((CandidateListItem) arg0).getHeader().getOrder() - ((CandidateListItem) arg1).getHeader().getOrder();
            }
            if ((arg0 instanceof CandidateListItem) && (arg1 instanceof CandidateListHeaderItem)) {
                // An item and its own header give 0, so this comparator by itself does not place a
                // header before its items.
                return ((CandidateListItem) arg0).getHeader().getOrder() - ((CandidateListHeaderItem) arg1).getOrder();
            }
            if ((arg0 instanceof CandidateListHeaderItem) && (arg1 instanceof CandidateListItem)) {
                return ((CandidateListHeaderItem) arg0).getOrder() - ((CandidateListItem) arg1).getHeader().getOrder();
            }
            if ((arg0 instanceof CandidateListItem) && (arg1 instanceof InvitationListItem)) {
                return ((CandidateListItem) arg0).getHeader().getOrder() - ((InvitationListItem) arg1).getHeader().getOrder();
            }
            if ((arg0 instanceof InvitationListItem) && (arg1 instanceof CandidateListItem)) {
                return ((InvitationListItem) arg0).getHeader().getOrder() - ((CandidateListItem) arg1).getHeader().getOrder();
            }
            //Invitation Section
            if ((arg0 instanceof CandidateListHeaderItem) && (arg1 instanceof InvitationListItem)) {
                return ((CandidateListHeaderItem) arg0).getOrder() - ((InvitationListItem) arg1).getHeader().getOrder();
            }
            if ((arg0 instanceof InvitationListItem) && (arg1 instanceof CandidateListHeaderItem)) {
                return ((InvitationListItem) arg0).getHeader().getOrder() - ((CandidateListHeaderItem) arg1).getOrder();
            }
            // Only two invitations in the same section get a further tie-break.
            if ((arg0 instanceof InvitationListItem) && (arg1 instanceof InvitationListItem)) {
                int headerOrder = ((InvitationListItem) arg0).getHeader().getOrder() - ((InvitationListItem) arg1).getHeader().getOrder();
                if (headerOrder == 0) {
                    // Larger numeric id comes first: for ids "10" and "7", 7 - 10 = -3 puts "10"
                    // ahead. Both ids must be numeric strings, or parseLong throws
                    // NumberFormatException.
                    return (int) (Long.parseLong(((InvitationListItem) arg1).getId()) - Long.parseLong(((InvitationListItem) arg0).getId()));
                }
                return headerOrder;
            }
            // Any other pair, such as native ad or preview section items, compares as equal.
            return 0;
        }
    }

    CandidateListAdapter(List<AbstractFlexibleItem> items, Object listeners) {
        super(items, listeners);
    }

    @Nullable
    public CandidateListNativeAdItem findNativeAdItem() {
        // Returns the first native ad in current-item order, or null if there is none.
        for (AbstractFlexibleItem item : getCurrentItems()) {
            if (item instanceof CandidateListNativeAdItem) {
                return (CandidateListNativeAdItem) item;
            }
        }
        return null;
    }

    @Nullable
    public CandidateListNativeAdItem findNativeAdItemInSection(@NonNull IHeader header) {
        List<ISectionable> items = getSectionItems(header);
        // A header with no section item list yields null, the same as a section without an ad.
        if (items == null) return null;
        for (ISectionable item : items) {
            if (item instanceof CandidateListNativeAdItem) {
                return (CandidateListNativeAdItem) item;
            }
        }
        return null;
    }

    /**
     * Returns the first item whose id equals the given one, across candidate, invitation and
     * preview section items. Other item types are never matched, and null is returned when nothing
     * matches.
     */
    AbstractFlexibleItem getItemById(String id) {
        for (AbstractFlexibleItem item : getCurrentItems()) {
            if (item instanceof CandidateListItem && ((CandidateListItem) item).getId().equals(id)) {
                return item;
            }
            if (item instanceof InvitationListItem && ((InvitationListItem) item).getId().equals(id)) {
                return item;
            }
            if ((item instanceof CandidateListZlipPreviewSectionItem) && ((CandidateListZlipPreviewSectionItem) item).getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    // Removes only the native ad items of the given section, highest position first.
    public void removeNativeAdItemOnly(@NonNull IHeader header) {
        List<ISectionable> items = getSectionItems(header);
        if (items == null) return;
        List<Integer> adPositions = new ArrayList<>();
        for (ISectionable item : items) {
            if (item instanceof CandidateListNativeAdItem) {
                int position = getGlobalPositionOf(item);
                // A negative position means the item is not in the current list, so it is skipped.
                if (position >= 0) adPositions.add(position);
            }
        }
        if (!adPositions.isEmpty()) {
            // Sorting largest first keeps the lower stored positions valid when items are removed
            // one after another.
            adPositions.sort((a, b) -> Integer.compare(b, a));
            removeItems(adPositions);
        }
    }

    public List<CandidateListNativeAdItem> removeNativeAdsAndReturnItems() {
        List<Integer> positions = new ArrayList<>();
        List<CandidateListNativeAdItem> removed = new ArrayList<>();
        // Iterates over a copy, so the loop does not read the live list while items are being
        // removed.
        for (AbstractFlexibleItem item : new ArrayList<>(getCurrentItems())) {
            if (item instanceof CandidateListNativeAdItem) {
                int pos = getGlobalPositionOf(item);
                if (pos >= 0) {
                    positions.add(pos);
                    removed.add((CandidateListNativeAdItem) item);
                }
            }
        }
        // When nothing is found, an empty list is returned, never null.
        if (positions.isEmpty()) return removed;
        positions.sort((a, b) -> Integer.compare(b, a));
        removeItems(positions);
        // The returned ads keep their top-to-bottom list order, even though removal ran bottom-up.
        return removed;
    }

    void replaceAt(int position, CandidateListItem item) {
        // Passes a null payload, so the change is reported without a partial-update payload.
        updateItem(position, item, null);
    }

    void setCandidateListFragmentDelegate(CandidateCellDelegate candidateCellDelegate) {
        this.candidateCellDelegate = candidateCellDelegate;
    }

    void setShouldTriggerPrivilegeTutorial(boolean shouldTrigger) {
        this.shouldTriggerPrivilegeTutorial = shouldTrigger;
    }

    void setUnavailableVisibilityEnabled(boolean isUnavailableVisibilityEnabled) {
        this.isUnavailableVisibilityEnabled = isUnavailableVisibilityEnabled;
    }

    void setUserPremiumType(SubscriptionFragment.PremiumType premiumType) {
        this.premiumType = premiumType;
    }
}

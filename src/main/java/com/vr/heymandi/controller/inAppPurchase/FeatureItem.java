/*
 * Read-only holder for one feature: string and drawable resource IDs plus a flag saying whether
 * the feature is included. MySubsFeatureAdapter draws a row from it, and Premium filters lists of
 * these items on that flag.
 */
package com.vr.heymandi.controller.inAppPurchase;

class FeatureItem {
    private int titleResID;
    private int descriptionResID;
    private int iconResID;
    private int mySubDescriptionResID;
    private boolean isValid;

    FeatureItem(int titleResID, int descriptionResID, int iconResID, int mySubDescriptionResID, boolean isValid) {
        this.titleResID = titleResID;
        this.descriptionResID = descriptionResID;
        this.iconResID = iconResID;
        this.mySubDescriptionResID = mySubDescriptionResID;
        this.isValid = isValid;
    }

    int getDescriptionResID() {
        return descriptionResID;
    }

    int getIconResID() {
        return iconResID;
    }

    int getMySubDescriptionResID() {
        return mySubDescriptionResID;
    }

    int getTitleResID() {
        return titleResID;
    }

    public boolean isValid() {
        return isValid;
    }
}

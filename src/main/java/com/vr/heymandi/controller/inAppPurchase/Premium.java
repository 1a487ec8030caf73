/*
 * Groups a logo resource, a feature background resource and a list of FeatureItem for one premium
 * tier. The list is set after construction, and the valid-only view is produced on demand.
 */
package com.vr.heymandi.controller.inAppPurchase;

import android.content.Context;

import java.util.List;

import com.annimon.stream.Stream;

public class Premium {
    private Context context;
    private int imgLogoResID;
    private int imgFeatureBkgRes;

    private List<FeatureItem> featureList;

    public Premium(Context context, int imgLogoResID, int imgFeatureBkgRes) {
        this.context = context;
        this.imgLogoResID = imgLogoResID;
        this.imgFeatureBkgRes = imgFeatureBkgRes;
    }

    List<FeatureItem> getAllFeatureList() {
        return featureList;
    }

    int getImgFeatureBkgRes() {
        return imgFeatureBkgRes;
    }

    int getImgLogoResID() {
        return imgLogoResID;
    }

    /**
     * Builds a new list on each call, keeping the original order and only the items whose isValid
     * is true. featureList stays null until setFeatureList is called.
     */
    List<FeatureItem> getValidFeatureList() {
        return Stream.of(featureList).filter(FeatureItem::isValid).toList();
    }

    void setFeatureList(List<FeatureItem> featureList) {
        this.featureList = featureList;
    }
}

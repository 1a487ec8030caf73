/*
 * Describes the no-ad premium tier from local resources: the copper icon and ball drawables go to
 * the Premium base, and a seven-entry feature list built by a private helper is installed right
 * after.
 */
package com.vr.heymandi.controller.inAppPurchase;

import android.content.Context;

import com.vr.heymandi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Premium data model for premium from local
 */
class PremiumNoAd extends Premium {
    public PremiumNoAd(Context context) {
        super(context, R.drawable.ic_ad_free_copper, R.drawable.copper_ball);
        // Called only after the base constructor has run; the helper creates a new ArrayList on
        // every call, so each instance gets its own freshly built list.
        setFeatureList(getDefaultFeatureList());
    }

    private List<FeatureItem> getDefaultFeatureList() {
        List<FeatureItem> list = new ArrayList<>();
        // The no-ad feature comes first and is the only entry in this list with the final flag
        // true.
        list.add(new FeatureItem(R.string.iap_feature_no_ad_title, R.string.iap_feature_no_ad_detail, R.drawable.ic_iap_feature_no_ad, R.string.my_subs_feature_no_ads, true));
        // The remaining six entries repeat the gold list's other features, including its gold
        // super invite strings, each with the flag false.
        list.add(new FeatureItem(R.string.iap_feature_accept_past_invitation_title, R.string.iap_feature_accept_past_invitation_detail, R.drawable.ic_iap_feature_anytime, R.string.my_subs_feature_accept_past_invitation, false));
        list.add(new FeatureItem(R.string.iap_feature_unlimited_chats_title, R.string.iap_feature_unlimited_chats_detail, R.drawable.ic_iap_feature_unlimited, R.string.my_subs_feature_unlimited_chat, false));
        list.add(new FeatureItem(R.string.iap_feature_super_invite_title_gold, R.string.iap_feature_super_invite_detail, R.drawable.ic_iap_feature_super_invite, R.string.my_subs_feature_more_super_invite_gold, false));
        list.add(new FeatureItem(R.string.iap_feature_more_exposure_title, R.string.iap_feature_more_exposure_detail, R.drawable.ic_iap_feature_exposure, R.string.my_subs_feature_more_exposure, false));
        list.add(new FeatureItem(R.string.iap_feature_multiple_invites_title, R.string.iap_feature_multiple_invites_detail, R.drawable.ic_iap_feature_invite_more, R.string.my_subs_feature_multiple_invites, false));
        list.add(new FeatureItem(R.string.iap_feature_fancy_look_title, R.string.iap_feature_fancy_look_detail, R.drawable.ic_iap_feature_fancy, R.string.my_subs_feature_fancy_look, false));
        return list;
    }
}

/*
 * Describes the silver premium tier from local resources: the silver icon and ball drawables go to
 * the Premium base, then a nine-entry feature list built by a private helper is installed.
 */
package com.vr.heymandi.controller.inAppPurchase;

import android.content.Context;

import com.vr.heymandi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Premium data model for premium from local
 */
class PremiumSilver extends Premium {

    public PremiumSilver(Context context) {
        super(context, R.drawable.ic_hey_silver_silver, R.drawable.silver_ball);
        // Runs after super returns; the helper builds a new list on each call, so every
        // constructor call gets a newly made list.
        setFeatureList(getDefaultFeatureList());
    }

    private List<FeatureItem> getDefaultFeatureList() {
        List<FeatureItem> list = new ArrayList<>();
        // The first five entries carry the final flag true: past invitations, the silver super
        // invite, more chats, fancy look and no ads.
        list.add(new FeatureItem(R.string.iap_feature_accept_past_invitation_title, R.string.iap_feature_accept_past_invitation_detail, R.drawable.ic_iap_feature_anytime, R.string.my_subs_feature_accept_past_invitation, true));
        list.add(new FeatureItem(R.string.iap_feature_super_invite_title_silver, R.string.iap_feature_super_invite_detail, R.drawable.ic_iap_feature_super_invite, R.string.my_subs_feature_more_super_invite_silver, true));
        // More chats appears only in this tier's list; the gold list has unlimited chats instead.
        list.add(new FeatureItem(R.string.iap_feature_more_chats_title, R.string.iap_feature_more_chats_detail, R.drawable.ic_iap_feature_more_chats, R.string.my_subs_feature_more_chat, true));
        list.add(new FeatureItem(R.string.iap_feature_fancy_look_title, R.string.iap_feature_fancy_look_detail, R.drawable.ic_iap_feature_fancy, R.string.my_subs_feature_fancy_look, true));
        list.add(new FeatureItem(R.string.iap_feature_no_ad_title, R.string.iap_feature_no_ad_detail, R.drawable.ic_iap_feature_no_ad, R.string.my_subs_feature_no_ads, true));
        // The last four repeat gold-tier features with the flag false, using the gold super invite
        // strings, so this list holds both a silver and a gold super invite entry.
        list.add(new FeatureItem(R.string.iap_feature_unlimited_chats_title, R.string.iap_feature_unlimited_chats_detail, R.drawable.ic_iap_feature_unlimited, R.string.my_subs_feature_unlimited_chat, false));
        list.add(new FeatureItem(R.string.iap_feature_super_invite_title_gold, R.string.iap_feature_super_invite_detail, R.drawable.ic_iap_feature_super_invite, R.string.my_subs_feature_more_super_invite_gold, false));
        list.add(new FeatureItem(R.string.iap_feature_more_exposure_title, R.string.iap_feature_more_exposure_detail, R.drawable.ic_iap_feature_exposure, R.string.my_subs_feature_more_exposure, false));
        list.add(new FeatureItem(R.string.iap_feature_multiple_invites_title, R.string.iap_feature_multiple_invites_detail, R.drawable.ic_iap_feature_invite_more, R.string.my_subs_feature_multiple_invites, false));

        return list;
    }

}

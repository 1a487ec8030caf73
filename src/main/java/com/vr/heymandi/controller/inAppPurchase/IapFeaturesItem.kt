/*
 * Lists the in-app purchase features, each with a fixed integer value from 0 to 10, and an item
 * may hold no feature.
 */
package com.vr.heymandi.controller.inAppPurchase

open class IapFeaturesItem(val feature: IapFeature?) {
    enum class IapFeature(val value: Int) {
        free_super_invite(0),
        accept_anytime(1),
        more_chats(2),
        multiple_invite(3),
        boost(4),
        fancy_look(5),
        ad_free(6),
        super_invite(7),
        multiple_super_invite(8),
        view_unavailable_users(9),
        instant_fairswap(10)
    }
}

/*
 * Chooses the super-invite reset interval and count for a subscription SKU by substring matching,
 * and tests whether an interval is a whole number of weeks.
 */
package com.vr.heymandi.controller.inAppPurchase

class SuperInviteUtils {
    companion object {
        fun getSuerInviteResetTimeAndCountBySku(sku: String): SuperInviteResetConfig {
            // Branch order matters because the plain subscription prefix is contained in every
            // other SKU listed. A v2 gold SKU therefore stops at the first branch with (1, 5). Any
            // unmatched SKU gets the weekly default (7, 1).
            return when {
                sku.contains("com.vr.sayheymandi.subscription.v2.gold") -> {
                    SuperInviteResetConfig(1, 5)
                }

                sku.contains("com.vr.sayheymandi.subscription.gold") -> {
                    SuperInviteResetConfig(1, 10)
                }

                sku.contains("com.vr.sayheymandi.subscription.v2") -> {
                    SuperInviteResetConfig(1, 3)
                }

                sku.contains("com.vr.sayheymandi.subscription") -> {
                    SuperInviteResetConfig(1, 5)
                }

                else -> {
                    SuperInviteResetConfig(7, 1)
                }
            }
        }

        /**
         * True for multiples of seven, such as 7, 14 and also 0; false for 1.
         */
        fun isWeeklyReset(resetIntervalDays: Int) = resetIntervalDays % 7 == 0
    }

}

/*
 * Holds how often super invites reset, in days, and how many each reset gives.
 */
package com.vr.heymandi.controller.inAppPurchase

class SuperInviteResetConfig(
    val resetIntervalDays: Int = 7,
    val resetValue: Int = 1
)

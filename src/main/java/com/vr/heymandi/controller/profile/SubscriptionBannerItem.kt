/*
 * Carries the premium type that picks a banner's logo, background and colors.
 */
package com.vr.heymandi.controller.profile

class SubscriptionBannerItem(val premiumType: Int)

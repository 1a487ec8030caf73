/*
 * Pairs a non-null feature with its validity for subscription rows.
 */
package com.vr.heymandi.controller.inAppPurchase

class MySubscriptionFeaturesItem(val iapFeature: IapFeaturesItem.IapFeature, val isValid: Boolean) :
    IapFeaturesItem(iapFeature)

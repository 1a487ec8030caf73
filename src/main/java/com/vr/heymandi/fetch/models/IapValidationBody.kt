/*
 * Purchase validation request; the product ID is sent under the subscription_id key.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class IapValidationBody(
        @SerializedName("subscription_id")
        val productID: String,
        @SerializedName("purchase_token")
        val purchaseToken: String,
        @SerializedName("validate_type")
        val validateType: Int,
        @SerializedName("event_data")
        val eventData: EventData
) {
  /**
   * Nested as the event_data object holding the purchase's currency and price.
   */
  class EventData(
          val currency: String,
          val price: Float
  )
}

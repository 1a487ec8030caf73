package com.vr.heymandi.fetch.models

import db.c_2

/**
 * productID carries the subscription_id tag; eventData has no default and must be given.
 */
class IapValidationBody(
        @c_2("subscription_id")
        val productID: String,
        @c_2("purchase_token")
        val purchaseToken: String,
        @c_2("validate_type")
        val validateType: Int,
        @c_2("event_data")
        val eventData: EventData
) {
  class EventData(
          val currency: String,
          val price: Float
  )
}

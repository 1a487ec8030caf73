/*
 * Request body marking notifications read, listing ids under notification_id.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class ZlipNotificationReadBody(@SerializedName("notification_id") val notificationIDs: List<Int>)

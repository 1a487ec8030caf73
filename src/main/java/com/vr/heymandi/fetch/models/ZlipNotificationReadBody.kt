package com.vr.heymandi.fetch.models

import db.c_2

/**
 * Sent under the key notification_id even though it holds a list of IDs.
 */
class ZlipNotificationReadBody(@c_2("notification_id") val notificationIDs: List<Int>)

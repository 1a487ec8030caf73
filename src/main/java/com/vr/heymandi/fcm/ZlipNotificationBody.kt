package com.vr.heymandi.fcm

/**
 * The title and body shown for a Zlip notification, read from the "notification" entry of the FCM
 * data.
 */
class ZlipNotificationBody(
    val title: String?,
    val body: String?
)

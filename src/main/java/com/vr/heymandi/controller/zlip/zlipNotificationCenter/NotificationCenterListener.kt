/*
 * Callback through which the notification list reports a tapped row to its host.
 */
package com.vr.heymandi.controller.zlip.zlipNotificationCenter

interface NotificationCenterListener {
    fun onNotificationClicked(notificationItem:ZlipNotificationItem)
}

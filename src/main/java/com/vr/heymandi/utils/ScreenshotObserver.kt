/*
 * Reports screenshots by watching MediaStore change notifications. For each changed external image
 * URI, it reads the row's DISPLAY_NAME through the content resolver and checks, ignoring case,
 * whether the name contains "screenshot". The listener is called at most once per observer
 * instance.
 */
package com.vr.heymandi.utils

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

class ScreenshotObserver(
    private val contentResolver: ContentResolver,
    handler: Handler,
    private val listener: ScreenshotDetectionDelegate.ScreenshotDetectionListener
): ContentObserver(handler) {
    /**
     * Nothing here resets this flag, so a new observer is needed to report another screenshot.
     */
    private var isNotifiedScreenCaptured = false // The listener is notified only once

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        uri?.let {
            // Check if the URI belongs to the external images in the MediaStore
            if (it.toString().contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                // The projection asks only for DISPLAY_NAME. A null cursor skips the check.
                val cursor = contentResolver.query(it, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)
                // use closes the cursor even if reading it throws.
                cursor?.use { c ->
                    if (c.moveToFirst()) {
                        val displayNameIndex = c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                        // getColumnIndex returns -1 when the column is absent, so this guard keeps
                        // getString off an invalid index.
                        if (displayNameIndex >= 0) {
                            val displayName = c.getString(displayNameIndex)
                            // Check if the display name matches typical screenshot patterns
                            if (displayName.lowercase().contains("screenshot")) {
                                // Avoid multiple notifications
                                if (!isNotifiedScreenCaptured) {
                                    listener.onScreenCaptured()
                                    isNotifiedScreenCaptured = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

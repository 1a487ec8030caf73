/*
 * Watches external image media for changes while started, passing the listener to a
 * ScreenshotObserver; start and stop may each be called repeatedly.
 */
package com.vr.heymandi.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

class ScreenshotDetectionDelegate(
    private val context: Context,
    private val listener: ScreenshotDetectionListener
) {
    private var observer: ScreenshotObserver? = null

    fun startScreenshotDetection() {
        // Unregistering any earlier observer first keeps a second start from registering two.
        stopScreenshotDetection()
        val contentResolver = context.contentResolver
        // Callbacks are posted on the main thread.
        observer = ScreenshotObserver(contentResolver, Handler(Looper.getMainLooper()), listener).also {
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it)
        }
    }

    fun stopScreenshotDetection() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    interface ScreenshotDetectionListener {
        fun onScreenCaptured()
    }
}

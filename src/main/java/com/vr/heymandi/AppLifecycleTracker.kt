/*
 * Keeps one process-wide flag for whether the app is visible: the first read of instance creates
 * the singleton and registers it with the process lifecycle, whose start and stop events then set
 * isInForeground.
 */
package com.vr.heymandi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AppLifecycleTracker private constructor(): LifecycleEventObserver {

    companion object {
        @Volatile
        private var INSTANCE : AppLifecycleTracker? = null

        val instance: AppLifecycleTracker get() {
            // The second null check under the lock stops two racing threads from both creating and
            // registering a tracker.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppLifecycleTracker().also {
                    INSTANCE = it
                    ProcessLifecycleOwner.get().lifecycle.addObserver(it)
                }
            }
        }
    }

    var isInForeground: Boolean = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> isInForeground = true
            Lifecycle.Event.ON_STOP -> isInForeground = false
            else -> {}
        }
    }
}

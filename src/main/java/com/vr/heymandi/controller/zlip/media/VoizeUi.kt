/*
 * Holds the views of one voice-message row: the container, waveform and play/pause control are
 * required, while the icon, background, duration, speed and next/previous controls may be null.
 */
package com.vr.heymandi.controller.zlip.media

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView

data class VoizeUi(
    val container: View,
    val waveform: PlaybackWaveformView,
    val btnPlayPause: View,
    val icPlayPause: ImageView? = null,      // optional
    val background: View? = null,            // optional
    val tvDuration: TextView? = null,
    val btnSpeed: View? = null,
    val btnNext: View? = null,
    val btnPrev: View? = null,
    val tvSpeed: TextView? = null
)

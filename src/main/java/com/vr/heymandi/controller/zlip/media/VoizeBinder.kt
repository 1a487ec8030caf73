package com.vr.heymandi.controller.zlip.media

import android.app.Activity
import android.view.View

import com.vr.heymandi.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Binds one Snapshot to one VoizeUi and keeps the listeners it registers with
 * SharedWaveformPlayback, so a later bind or unbind removes exactly those and a recycled binder
 * never reacts to an old snapshot.
 */
class VoizeBinder {

    data class Snapshot(
        val zlipUuid: String,
        val processedUrl: String,
        val waveform01: FloatArray? = null,
        val durationSec: Long? = null,
        val postId: Long,
        val sourceType: String? = null
    )

    // Controller-provided playback callbacks (fetch, prev/next logic, etc.)
    interface Callbacks {
        fun onPlayPauseClicked(): Boolean = false   // return true if handled; false → default
        fun onSpeedClicked(): Unit {}
        fun onNextClicked(): Unit {}
        fun onPrevClicked(): Unit {}
    }

    private var boundUrl: String? = null

    // Holds listeners so we can remove + update label for this binder
    private var playIconListener: ((Boolean) -> Unit)? = null
    private var positionListener: ((String?, Long, Long, Boolean) -> Unit)? = null

    // Scope for binder-owned background work (e.g., diagnostics)
    private val binderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var diagJob: Job? = null

    fun bind(
        activity: Activity,
        ui: VoizeUi,
        snap: Snapshot,
        callbacks: Callbacks? = null,
        showContainer: Boolean = true,
        onBindExtra: ((Activity, VoizeUi) -> Unit)? = null
    ) {
        ui.container.visibility = if (showContainer) View.VISIBLE else View.GONE

        // Background keeps its current visibility; a missing value falls back to GONE
        ui.background?.visibility = when {
            showContainer -> if (ui.background?.visibility == View.GONE) View.GONE else ui.background?.visibility ?: View.GONE
            else -> ui.background?.visibility ?: View.GONE
        }

        // Clear previous binding listeners
        playIconListener?.let { SharedWaveformPlayback.removePlayPauseListener(it) }

        boundUrl = snap.processedUrl

        // 1) Play/pause icon sync
        playIconListener = { _ ->
            // Decide icon purely from (key + isPlaying) using the SAME snap passed into bind()
            val key = snap.zlipUuid
            val isThis = (SharedWaveformPlayback.currentItemKey() == key)
            val isPlaying = SharedWaveformPlayback.isPlaying()
            ui.icPlayPause?.setImageResource(
                if (isThis && isPlaying) R.drawable.ic_pause else R.drawable.ic_play
            )
        }
        // Added only after the previous icon listener was removed, so this binder holds at most
        // one icon listener at a time.
        SharedWaveformPlayback.addPlayPauseListener(playIconListener!!)

        if (onBindExtra != null) {
            onBindExtra(activity, ui)
        }

        SharedWaveformPlayback.bindWaveformOnly(
            view = ui.waveform,
            ctx = activity,
            itemKey = snap.zlipUuid,
            mediaUri = snap.processedUrl,
            placeholder = snap.waveform01,
            totalDurationMsIfKnown = (snap.durationSec ?: 0L) * 1000L
        )

        // ── Header duration label ─────────────────────────────────────────
        // Seed immediately from the snapshot duration so the badge is visible
        // before playback starts; position ticks update it afterwards.
        run {
            // Seconds become milliseconds; a null or non-positive duration becomes 0 and hides the
            // label. For example, 95 s shows "01:35".
            val seedDur = ((snap.durationSec ?: 0L) * 1000L).takeIf { it > 0L } ?: 0L

            // Render immediately — user sees time before audio starts.
            if (seedDur > 0L) {
                ui.tvDuration?.visibility = View.VISIBLE
                ui.tvDuration?.text = formatDuration(seedDur)
            } else {
                // No duration available — hide the label.
                ui.tvDuration?.visibility = View.GONE
            }
        }

        // 2) Position updates → elapsed time while this item plays, total duration otherwise
        positionListener?.let { SharedWaveformPlayback.removePositionListener(it) }
        // Ticks for every item arrive here. The key argument is ignored, and the active item is
        // read from SharedWaveformPlayback instead.
        positionListener = { key, posMs, durMs, isPlaying ->
            val tv = ui.tvDuration
            if (tv != null && tv.visibility == View.VISIBLE) {
                val isActive = SharedWaveformPlayback.currentItemKey() == snap.zlipUuid
                when {
                    isActive && isPlaying -> {
                        // Active + playing → live elapsed position
                        tv.text = formatDuration(posMs.coerceAtLeast(0L))
                    }
                    else -> {
                        // Active+paused, or not yet active → always show total duration.
                        // Prefer the backend-provided durationSec, then the player's duration.
                        val backendDurMs = (snap.durationSec ?: 0L) * 1000L
                        // The backend duration wins over the player's, so a 0 from a player that
                        // does not yet know the length cannot blank the label.
                        val totalMs = if (backendDurMs > 0L) backendDurMs else durMs
                        if (totalMs > 0L) {
                            tv.text = formatDuration(totalMs)
                        }
                        // If totalMs is also 0 the label keeps its current text.
                    }
                }
            }
        }
        SharedWaveformPlayback.addPositionListener(positionListener!!)

        // 3) Play/Pause click
        ui.btnPlayPause.setOnClickListener {
            // A callback that returns true takes over the click completely, with no view binding,
            // tracker context or toggle.
            val handled = callbacks?.onPlayPauseClicked() ?: false
            if (handled) return@setOnClickListener

            // Bind to the constant view this instance owns
            SharedWaveformPlayback.bindToView(
                view = ui.waveform,
                ctx = activity,
                mediaUri = snap.processedUrl,
                placeholderWaveform = snap.waveform01,
                totalDurationMsIfKnown = (snap.durationSec ?: 0L) * 1000L
            )

            // Always (re)set context immediately before starting
            VoizePlayedTimeTracker.setContext(
                itemKey = snap.zlipUuid,
                postId = snap.postId,
                sourceType = snap.sourceType ?: ""
            )

            // Runs after setContext so the tracker already holds this key when the first position
            // ticks for it arrive.
            SharedWaveformPlayback.playOrToggle(snap.zlipUuid, snap.processedUrl)

            // Sync the icon immediately, derived from the SAME snap.
            val keyActive = SharedWaveformPlayback.currentItemKey() == snap.zlipUuid
            // Read after playOrToggle so the icon shows the new state without waiting for a
            // listener callback.
            val nowPlaying = SharedWaveformPlayback.isPlaying()
            ui.icPlayPause?.setImageResource(
                if (keyActive && nowPlaying) R.drawable.ic_pause else R.drawable.ic_play
            )
        }

        // 4) Speed
        ui.btnSpeed?.setOnClickListener { callbacks?.onSpeedClicked() }

        // 5) Next/Prev
        ui.btnNext?.setOnClickListener { callbacks?.onNextClicked() }
        ui.btnPrev?.setOnClickListener { callbacks?.onPrevClicked() }

        ui.tvSpeed?.let {
            val speed = SharedWaveformPlayback.getPlaybackSpeed()
            // Whole speeds drop the decimal, so 1.0 shows "1" and 1.5 shows "1.5". The format uses
            // the default locale.
            val speedText = if (speed % 1f == 0f) speed.toInt().toString()
            else String.format("%.1f", speed)
            it.text = activity.getString(R.string.voize_speed, speedText)
        }

        // Keep the icon non-clickable so presses go to the play/pause button.
        ui.icPlayPause?.let { it.isClickable = false }

    }


    /** Formats milliseconds to "MM:SS" — used for the Voize duration badge in VoizeBinder. */
    private fun formatDuration(ms: Long): String {
        // Integer division drops partial seconds, and minutes are not capped at 59. For example,
        // 3,725,000 ms gives "62:05".
        val sec = ms / 1000
        val min = sec / 60
        val s   = sec % 60
        return "%02d:%02d".format(min, s)
    }
    /** Clean up binder-level listeners bound to this VoizeBinder instance. */
    fun unbind(ui: VoizeUi? = null) {
        playIconListener?.let { SharedWaveformPlayback.removePlayPauseListener(it) }
        playIconListener = null

        positionListener?.let { SharedWaveformPlayback.removePositionListener(it) }
        positionListener = null

        // The waveform view is released only when a ui is passed.
        ui?.let { SharedWaveformPlayback.unbindView(it.waveform) }
        boundUrl = null
        diagJob?.cancel(); diagJob = null
    }
}

/*
 * Plays one audio URI through ExoPlayer and mirrors its position onto a PlaybackWaveformView. A
 * call to bind stores the view, applies styling and data, builds the player when the URI changes,
 * and installs a scrub listener. Player events and a 50 ms tick on the main looper write
 * progress01 to the view. A scrub pauses playback, then seeks, or defers the seek until the player
 * is ready. The isSeeking flag is shared between the scrub, the tick and the seek callback so the
 * view keeps the released position until the seek lands. Calling attach ties pause and release to
 * the host lifecycle.
 */
package com.vr.heymandi.controller.zlip.media

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView
import java.lang.ref.WeakReference

/**
 * Manages an ExoPlayer bound to a PlaybackWaveformView hosted in an Activity, Fragment, or Dialog.
 * Call [attach] with the host's LifecycleOwner to manage lifecycle automatically.
 */
class WaveformPlayerController(
    private val context: Context
) : DefaultLifecycleObserver {

    /**
     * Null until bind sees a new URI, and again after release; every public control returns early
     * while it is null.
     */
    private var player: ExoPlayer? = null

    /**
     * Held weakly so the controller does not keep the view alive; each reader returns early once
     * it has been cleared.
     */
    private var waveformView: WeakReference<PlaybackWaveformView>? = null
    private val ui = Handler(Looper.getMainLooper())
    /**
     * Set when a scrub ends before the player is READY, and consumed once by
     * onPlaybackStateChanged.
     */
    private var pendingSeekMs: Long? = null
    private var pendingSeekProgress01: Float? = null
    /**
     * True from the end of a scrub until the seek discontinuity arrives; while it is set, the tick
     * only reschedules itself and writes no progress.
     */
    private var isSeeking: Boolean = false
    /**
     * Records whether playback was running when the scrub started, so the same state can be
     * restored after the seek.
     */
    private var resumeAfterScrub: Boolean = false


    /**
     * Lets bind skip rebuilding the player when the same URI is bound again; release clears it so
     * the next bind rebuilds.
     */
    private var boundUri: String? = null

    // Optional: forward play state back to the screen
    var onPlayPauseIcon: ((isPlaying: Boolean) -> Unit)? = null
    var onReady: ((totalMs: Long) -> Unit)? = null
    var onEnded: (() -> Unit)? = null

    // Optional styling pass-throughs
    var indicatorColor: Int? = null
    var centerTimerColor: Int? = null
    var edgeTimerColor: Int? = null
    var showTimers: Boolean? = null

    /**
     * Repeats every 50 ms while playing. The duration falls back from the player to the view's
     * total, then to 1, to avoid dividing by zero or a negative value. For example, a position of
     * 30000 against a duration of 120000 gives 0.25.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val p = player ?: return
            val wf = waveformView?.get() ?: return
            if (isSeeking) { ui.postDelayed(this, 50); return }
            val durMs = p.duration.takeIf { it > 0 } ?: (wf.totalDurationMs.takeIf { it > 0 } ?: 1L)
            val pos = p.currentPosition.toFloat()
            val frac = (pos / durMs).coerceIn(0f, 1f)
            wf.progress01 = frac
            // Stops rescheduling once playback stops; onIsPlayingChanged or the seek handler
            // restarts it.
            if (p.isPlaying) ui.postDelayed(this, 50)
        }
    }
    private fun initPlayer(uri: String) {
        // Rebinding to another URI drops the old player before building the new one.
        releasePlayer() // clean previous if any
        val exo = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.fromUri(Uri.parse(uri))

        exo.setMediaItem(mediaItem)
        exo.prepare()
        player = exo

        exo.addListener(object : Player.Listener{
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    requestAudioFocus() // we’re now the active one

                    // During a seek, the tick is restarted by onPositionDiscontinuity instead,
                    // after the position has settled.
                    if (!isSeeking) {
                        // Avoid stacking multiple ticks
                        ui.removeCallbacks(progressTick)
                        ui.post(progressTick)
                    }
                } else {
                    ui.removeCallbacks(progressTick)
                }
                onPlayPauseIcon?.invoke(isPlaying)
            }

            override fun onPlaybackStateChanged(state: Int) {
                val wf = waveformView?.get()
                if (state == Player.STATE_READY) {
                    // Fills in the view's total only when bind gave none, so a caller-supplied
                    // duration wins.
                    if ((wf?.totalDurationMs ?: 0L) <= 0L) {
                        wf?.totalDurationMs = maxOf(0L, exo.duration)
                    }
                    // Both pending fields are cleared before the seek so the deferred seek runs
                    // only once.
                    pendingSeekMs?.let { ms ->
                        val uiFrac = pendingSeekProgress01
                        pendingSeekMs = null
                        pendingSeekProgress01 = null

                        exo.seekTo(ms)

                        // If paused, lock UI to what the user released at.
                        if (!exo.isPlaying && uiFrac != null) {
                            wf?.progress01 = uiFrac
                        }
                    }
                }
                if (state == Player.STATE_READY) {
                    // Reports the duration on every READY transition, clamped to at least 0; this
                    // step is skipped if the player has already been released.
                    val total: Long = player?.duration ?: return
                    onReady?.invoke(total.coerceAtLeast(0L))
                }
                if (state == Player.STATE_ENDED) {
                    // Pins the waveform to its end and stops polling, because the position may not
                    // reach the exact duration.
                    wf?.progress01 = 1f
                    ui.removeCallbacks(progressTick)
                    onPlayPauseIcon?.invoke(false)
                    onEnded?.invoke()
                }
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Only user seeks end the isSeeking lock; other discontinuities are ignored.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    isSeeking = false
                    // Snap immediately to the new location
                    val p = player ?: return
                    val wf = waveformView?.get() ?: return
                    val dur = p.duration.takeIf { it > 0 } ?: (wf.totalDurationMs.takeIf { it > 0 } ?: 1L)
                    wf.progress01 = (p.currentPosition.toFloat() / dur).coerceIn(0f, 1f)
                    if (p.isPlaying) {
                        ui.removeCallbacks(progressTick)
                        ui.post(progressTick)
                    }
                }
            }
        })
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }
    private fun requestAudioFocus() {
        GlobalWaveformPlayerRegistry.onPlayRequested(this)
    }

    // Expose player to other classes in this module
    internal fun internalPlayer(): ExoPlayer? = player

    fun bind(
        view: PlaybackWaveformView,
        mediaUri: String,
        waveform: FloatArray?,
        totalMs: Long?
    ) {
        // Each bind replaces the view and its scrub listener, and reapplies only the styling
        // values that are non-null.
        waveformView = WeakReference(view)

        // styling passthroughs
        indicatorColor?.let { view.indicatorColor = it }
        centerTimerColor?.let { view.centerTimerColor = it }
        edgeTimerColor?.let { view.edgeTimerColor = it }
        showTimers?.let { view.showTimers = it }

        // optional data
        waveform?.let { view.setWaveform(it) }
        totalMs?.let { view.totalDurationMs = it }

        // create/re-create player if URI changed
        if (boundUri != mediaUri) {
            // When the URI is unchanged, the existing player and its position are kept.
            boundUri = mediaUri
            initPlayer(mediaUri)
        }

        // scrubbing behavior
        view.scrubListener = object : PlaybackWaveformView.ScrubListener {
            override fun onScrubStart() {
                // Pauses during the drag and stops the tick so the view follows the finger rather
                // than playback.
                player?.let { p ->
                    resumeAfterScrub = p.isPlaying
                    if (p.isPlaying) p.pause()
                    ui.removeCallbacks(progressTick)
                }
            }

            override fun onScrubMove(progress01: Float) {
                // intentionally empty
            }

            override fun onScrubEnd(progress01: Float) {
                val p = player ?: return
                val wf = waveformView?.get() ?: return

                // immediate visual snap
                wf.progress01 = progress01

                // Prefers the view's total over the player's duration. For example, a total of 0,
                // a player duration of 90000 and a progress of 0.5 give seekMs 45000.
                val durMs = when {
                    wf.totalDurationMs > 0 -> wf.totalDurationMs
                    p.duration > 0         -> p.duration
                    else                   -> 0L
                }
                // With no known duration there is nothing to seek to, so only the previous play
                // state is restored.
                if (durMs <= 0L) {
                    if (resumeAfterScrub) p.play()
                    return
                }

                val seekMs = (durMs * progress01).toLong().coerceIn(0L, durMs)

                ui.removeCallbacks(progressTick)
                isSeeking = true

                // Seeks right away only when the player is READY with a positive duration;
                // otherwise the target is stored for the READY handler.
                if (p.playbackState == Player.STATE_READY && p.duration > 0) {
                    wf.setCustomPlaybackPositionMs(seekMs) // lock UI to user seek
                    p.seekTo(seekMs)
                    if (resumeAfterScrub) p.play()
                } else {
                    pendingSeekMs = seekMs
                    pendingSeekProgress01 = progress01
                }
            }
        }
    }

    // -------- Lifecycle helpers --------
    /** Pass the LifecycleOwner of the host (Activity, Fragment, Dialog). */
    fun attach(owner: LifecycleOwner?) {
        // A null owner leaves lifecycle handling to the caller, who must then call pause and
        // release directly.
        owner?.lifecycle?.addObserver(this)
    }
    /**
     * Pauses when the host pauses, and releases everything when it is destroyed.
     */
    override fun onPause(owner: LifecycleOwner) {
        pause()
    }
    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    // -------- Public controls --------
    fun playPause() {
        val p = player ?: return
        if (p.isPlaying) {
            p.pause()
            // icon updated by onIsPlayingChanged
        } else {
            // if STATE_ENDED, replay from start
            if (p.playbackState == Player.STATE_ENDED) {
                p.seekTo(0)
                p.play()
            } else {
                p.play()
            }
        }
    }

    fun pause() { player?.pause() }

    /**
     * Stops the tick first, then frees the player and forgets the URI and view, so a later bind
     * starts fresh.
     */
    fun release() {
        ui.removeCallbacks(progressTick)
        releasePlayer()
        boundUri = null
        waveformView = null
    }
}

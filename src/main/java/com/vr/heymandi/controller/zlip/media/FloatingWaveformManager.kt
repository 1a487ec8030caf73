package com.vr.heymandi.controller.zlip.media

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.vr.heymandi.controller.share.media.FloatingBarNavigator
import com.vr.heymandi.controller.zlip.util.toFloatArray
import com.vr.heymandi.domain.model.FloatingVoizeZlipSnapshot

/**
 * Floating-bar singleton — one bar attached to whatever host is currently
 * active.
 *
 *   - Closing the bar (its X button) flushes the played-time tracker, then
 *     pauses (DETAIL) or releases (GLOBAL) [SharedWaveformPlayback] and
 *     hides the bar.
 *   - Click-to-open binds against the *current* host scope:
 *       * DETAIL  -> scroll the underlying detail screen to top
 *                    ([FloatingBarNavigator.scrollDetailToTopIfVisible]).
 *                    No navigation, no new route.
 *       * GLOBAL  -> open a detail screen with the captured zlip
 *                    ([FloatingBarNavigator.openDetailFromFloatingBar]).
 *                    The snapshot is kept as `pendingHandoff` for
 *                    [consumeHandoffFor].
 */
object FloatingWaveformManager {
    /**
     * Read by both listeners when they fire, not when they are set, so a later show() changes what
     * an existing click opens or scrolls to.
     */
    private var current: FloatingVoizeZlipSnapshot? = null
    private var bar: FloatingWaveformBar? = null

    private var onBarClick: (() -> Unit)? = null
    private var pendingHandoff: FloatingVoizeZlipSnapshot? = null
    private var currentScope: HostScope = HostScope.GLOBAL

    /**
     * Built with the first activity passed in and reused afterwards; only ensureAttachedTo
     * re-parents it.
     */
    private fun ensureCreated(activity: Activity): FloatingWaveformBar {
        bar?.let { return it }
        val fb = FloatingWaveformBar(activity)
        bar = fb
        return fb
    }

    /**
     * Re-attach the shared bar to the activity's content view and return
     * it WITHOUT binding or showing.
     */
    private fun ensureAttachedTo(activity: Activity): FloatingWaveformBar {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val fb = bar ?: FloatingWaveformBar(activity).also { bar = it }
        // A view can have only one parent, so the bar is removed from the old host's content view
        // before being added to the new one.
        if (fb.parent !== root) {
            (fb.parent as? ViewGroup)?.removeView(fb)
            root.addView(fb)
        }
        return fb
    }

    /** Tells whether the singleton has a bar that is attached to a parent. */
    fun isShowing(): Boolean = bar?.parent != null

    /** Consume the handoff snapshot if it matches [uuid]. */
    fun consumeHandoffFor(uuid: String): FloatingVoizeZlipSnapshot? {
        // The snapshot is handed out once; a call with another uuid leaves it pending for a later
        // match.
        val snap = pendingHandoff
        return if (snap?.uuid == uuid) {
            pendingHandoff = null
            snap
        } else null
    }

    /** Hides the cached bar, if any. */
    fun hide() {
        bar?.hide()
    }

    /** Pauses the cached bar, if any, without detaching it. */
    fun pause() {
        bar?.pause()
    }

    /** Mount + show the singleton bar bound to [snapshot]. */
    fun show(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        snapshot: FloatingVoizeZlipSnapshot,
        toHandOffZlip: Long? = null,
        scope: HostScope,
    ) {
        // Track scope so the click handler can branch at fire time.
        currentScope = scope

        // Set the played-time tracker's context when the snapshot carries
        // a post id and a source type.
        val snapPostID = snapshot.postID ?: -1L
        // A missing post id (-1) or a null or blank source type leaves the tracker's earlier
        // context unchanged.
        val snapSourceType = snapshot.sourceType.orEmpty()
        if (snapPostID > 0 && snapSourceType.isNotBlank()) {
            VoizePlayedTimeTracker.setContext(
                snapshot.uuid,
                snapPostID,
                snapSourceType,
            )
        }
        val fb = ensureCreated(activity)
        current = snapshot
        val playback = SharedWaveformPlayback

        // Throws ClassCastException if the host is not a FragmentActivity.
        playback.attachToActivity(activity as FragmentActivity)

        // Close (x) → flush + scope-aware disposal.
        //   DETAIL: pause playback, then hide the bar.
        //   GLOBAL: release the entire shared player, then hide the bar.
        fb.setOnCloseListener {
            VoizePlayedTimeTracker.flush(
                "floating_bar_close_${currentScope.name}",
                activity = activity,
            )
            // Scope is read at close time, so the latest show() call decides between pause and
            // release.
            when (currentScope) {
                HostScope.DETAIL -> {
                    SharedWaveformPlayback.pause()
                    fb.hide()
                }
                HostScope.GLOBAL -> {
                    SharedWaveformPlayback.release()
                    fb.hide()
                }
            }
        }

        // Click → scope-branched handoff.
        fb.setOnBarClickListener {
            // Hosts that are not a FloatingBarNavigator ignore clicks.
            val host = activity as? FloatingBarNavigator ?: return@setOnBarClickListener
            // Defensive: only act while the host we captured is RESUMED.
            // Stale closures referencing a destroyed activity shouldn't
            // navigate or scroll.
            if (!(activity as ComponentActivity)
                    .lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) return@setOnBarClickListener

            when (currentScope) {
                HostScope.DETAIL -> {
                    // Scroll to the current post, identified by its post id
                    // or, when it has none, by its uuid.
                    val target = current ?: return@setOnBarClickListener
                    // A post id of 42 gives the key "42"; with no post id the uuid is used.
                    host.scrollDetailToTopIfVisible(target.postID?.toString() ?: target.uuid)
                }
                HostScope.GLOBAL -> {
                    // Set before the null check, so a null current clears any earlier handoff.
                    pendingHandoff = current
                    fb.hide()
                    val target = current ?: return@setOnBarClickListener
                    host.openDetailFromFloatingBar(target)
                }
            }
        }

        // Fast-path: bar is live for this EXACT media → re-parent it to
        // this host, apply any theme mutation and refresh position.
        val isSameMedia = playback.getCurrentMediaUri() == snapshot.audio.processedUrl
        // Listeners and scope were already replaced above; this path skips bind. isShowing only
        // checks for a parent, so a hidden but still attached bar counts.
        if (isShowing() && isSameMedia) {
            ensureAttachedTo(activity)
            fb.applyTheme(snapshot.theme)
            fb.refreshPositionFromPlayer()
            return
        }

        fb.bind(
            itemKey = snapshot.uuid,
            mediaUri = snapshot.audio.processedUrl,
            title = snapshot.username,
            subtitle = snapshot.avatar,
            amplitudes = snapshot.audio.waveform.toFloatArray(),
            durationMs = snapshot.audio.duration * 1000L,
            theme = snapshot.theme,
        )

        // Parent the singleton bar to the activity's content view.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        fb.show(root)
    }

    enum class HostScope { DETAIL, GLOBAL }
}

package com.vr.heymandi.controller.zlip.media

import android.app.Activity

import com.google.gson.Gson
import com.vr.heymandi.MainActivity
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.ZlipFetch
import com.vr.heymandi.fetch.ZlipFetchAPI
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.VoizePlayedTimeUpdateBody
import com.vr.heymandi.fetch.models.zlip.ZlipUserProfile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Streaming "voize played time" tracker hooked into SharedWaveformPlayback's position ticks.
 *
 * Listened time is accumulated from forward position deltas of at most
 * SEEK_JUMP_THRESHOLD_MS between ticks, plus end-of-track wraps.
 *
 * NOTE:
 * - We DO NOT flush on scrub (seek jump) or replay.
 * - The flush payload uses seconds (Long).
 */
object VoizePlayedTimeTracker {

    // Made from the current Retrofit at each use: one made earlier keeps the token of that time.
    private val api: ZlipFetchAPI? get() = ZlipFetch.retrofit.create(ZlipFetchAPI::class.java)

    private var currentItemKey: String? = null
    private var postId: Long? = null
    private var sourceType: String? = null

    private var lastPosMs: Long = -1L
    private var playedAccumMs: Long = 0L
    private var lastDurMs: Long = 0L

    // Forward jumps larger than this are treated as seeks and not counted
    private const val SEEK_JUMP_THRESHOLD_MS = 1000L

    // Allow small timing slop for detecting end-of-track wrap (X -> 0)
    private const val END_EPSILON_MS = 250L     // distance to end
    private const val RESTART_WINDOW_MS = 500L  // how far into the new track we detected "start"

    fun clear() {
        // Call when we want to drop the active context (but NOT auto-flush).
        currentItemKey = null
        postId = null
        sourceType = null
        playedAccumMs = 0L
        lastPosMs = -1L
        lastDurMs = 0L
    }

    /**
     * Call this whenever we are about to start playback for a new context (item switch, etc).
     * If the item key changes, we flush previous partial accumulation first.
     */
    fun setContext(itemKey: String, postId: Long, sourceType: String?) {
        // The same key, post and source type keep the running total, so pressing play/pause again
        // on one item does not reset it.
        if (currentItemKey == itemKey && this.postId == postId && this.sourceType == sourceType) return

        // If switching to a different context, flush the previous one.
        if (currentItemKey != null && currentItemKey != itemKey) {
            // A change of only postId or sourceType resets the counts without flushing them.
            flush(reason = "switch_context")
        }

        currentItemKey = itemKey
        this.postId = postId
        this.sourceType = sourceType

        playedAccumMs = 0L
        lastPosMs = -1L
        lastDurMs = 0L
    }

    /**
     * Called from SharedWaveformPlayback position listener with current player position/duration.
     * We accumulate played time only for the current context/key.
     */
    fun onTick(currentItemKey: String?, posMs: Long, durMs: Long, isPlaying: Boolean) {
        // Ticks are ignored when no context is set or when they belong to another item.
        val key = VoizePlayedTimeTracker.currentItemKey ?: return
        if (currentItemKey != key) return
        if (!isPlaying) {
            // Reset the baseline so pause time is not counted.
            lastPosMs = -1L
            return
        }

        if (durMs > 0L) lastDurMs = durMs

        // Initialize baseline when first tick after context or after a reset.
        if (lastPosMs < 0L) {
            // The first tick after a context change or a resume only sets the baseline, so
            // counting starts from the second tick.
            lastPosMs = posMs
            return
        }

        // From 4200 to 4450 adds 250 ms. From 4200 to 9000 is a 4800 ms jump, which is treated as
        // a seek and only moves the baseline.
        val delta = posMs - lastPosMs

        // 1) Normal forward playback or buffering catch-up
        if (delta in 0..SEEK_JUMP_THRESHOLD_MS) {
            playedAccumMs += delta
        }

        // 2) End-of-track wrap (player loops) detection: X -> ~0
        //    Only treat a backwards jump as a wrap when it happens *near the end*.
        else if (delta < 0L) {
            // For example, with duration 30000, last position 29850 and current position 120, 150
            // + 120 = 270 ms is counted.
            val nearEndBefore = lastDurMs > 0L && (lastDurMs - lastPosMs) <= END_EPSILON_MS
            val atStartNow = posMs <= RESTART_WINDOW_MS

            if (nearEndBefore && atStartNow) {
                // Count ending segment + start segment, then reset position baseline.
                playedAccumMs += (lastDurMs - lastPosMs)
                playedAccumMs += posMs
                lastPosMs = posMs
                return
            }

            // Otherwise it's a user seek / replay / scrub discontinuity:
            // - Reset baseline so we don't count the jump.
            // - Do NOT flush here (replay should keep ticking from 0).
        }

        // 3) Long stalls/pause/unpause/no-listen gaps:
        // - Ignore forward jumps > threshold
        // - Ignore backwards jumps that are not at end-of-track
        lastPosMs = posMs
    }

    fun flush(reason: String, activity: Activity? = null) {
        val id = postId ?: return
        // Without a post id or source type nothing is sent, and the accumulated time is kept.
        val type = sourceType ?: return

        val listenedMs = playedAccumMs
        if (listenedMs <= 0L) {
            // Still clear to prevent drift across contexts
            clear()
            return
        }

        // Truncates to whole seconds, so 1999 ms sends 1 and 600 ms sends 0.
        val listenedSec = listenedMs / 1000L

        // We can clear immediately (best-effort fire-and-forget).
        clear()

        val FetchZlipVoizePlayedTime = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
            override fun onFail(error: ErrorResponse) {
            }
            override fun onSuccess(data: Response<Void>) {
            }
        }

        // 1. If activity is provided, validate user profile (Consistent with other fetchers)
        if (activity != null) {
            // With an activity, a missing or incomplete stored profile stops the send after the
            // total was already cleared, so that time is dropped.
            val prefs = activity.getSharedPreferences(
                "heymandi",
                Activity.MODE_PRIVATE
            )
            val zlipUserProfileString = prefs.getString("ZLIP_USER_PROFILE", null)

            if (zlipUserProfileString == null) {
                return
            }

            val zlipUserProfile = Gson()
                .fromJson(zlipUserProfileString, ZlipUserProfile::class.java)

            if (zlipUserProfile == null || zlipUserProfile.userID == -1 || zlipUserProfile.username == null) {
                return
            }
        }

        val body = VoizePlayedTimeUpdateBody(
            videoID = id,
            playedSec = listenedSec,
            sourceType = type
        )

        // The request runs on the IO scheduler and reports back on the main thread. Both callbacks
        // are empty, so a failure is not retried.
        api!!.updateVoizePlayedTime(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FetchZlipVoizePlayedTime)
    }
}

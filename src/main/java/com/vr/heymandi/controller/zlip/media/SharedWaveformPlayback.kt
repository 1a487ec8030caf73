/*
 * Runs one shared ExoPlayer for voice notes and keeps waveform views, play/pause subscribers and
 * position subscribers in step with it. Media is read through a 50 MB LRU disk cache, and the
 * playback speed is saved in preferences. attach or attachToActivity must create the player first,
 * because every play, seek and toggle method returns early while it is null. Each bind method
 * fills a view's waveform from a placeholder, the in-memory envelope cache or background
 * extraction. While the player is playing, a 50 ms main-thread ticker pushes the position to the
 * one active view, the position listeners and VoizePlayedTimeTracker. currentMediaUri and
 * currentItemKey identify the loaded media, and release clears them along with the player and the
 * listeners.
 */
package com.vr.heymandi.controller.zlip.media

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.collection.LruCache
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.vr.heymandi.R
import com.vr.heymandi.common.WaveformExtractor
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView
import com.vr.heymandi.fetch.Fetch
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.util.Log

/**
 * A process-wide singleton, so every screen and list row shares the same player, media identity
 * and listener sets.
 */
object SharedWaveformPlayback {
    /**
     * playerState is -1 when there is no media URI or no player, and httpStatusCode stays null
     * unless the HEAD probe returns a response.
     */
    data class AudioDiagnosticReport(
        val mediaUri: String?,
        val isPlayerNull: Boolean,
        val playerState: Int,
        val playerError: String?,
        val httpStatusCode: Int? = null
    )

    // ====== Player & View refs ======
    private var player: ExoPlayer? = null
    /**
     * Only this one view gets ticker updates and seeks from scrubbing; bindToView replaces it, and
     * unbindView and release clear it.
     */
    private var activeWaveformView: PlaybackWaveformView? = null

    // ====== Media identity ======
    private var currentMediaUri: String? = null
    /**
     * Set by playOrToggle(itemKey, uri) and by seekInMedia, and set to null by play(Uri) when it
     * loads a new URI. bindToView compares it with the view's item-key tag.
     */
    private var currentItemKey: String? = null

    // ====== HTTP cache ======
    private var simpleCache: SimpleCache? = null
    /**
     * The cache is built once and is not touched by release, so a player created later reuses it.
     * The limit is 50 × 1024 × 1024 = 52,428,800 bytes, and least recently used spans are evicted
     * first.
     */
    private fun ensureCache(ctx: Context) {
        if (simpleCache != null) return
        val dir = File(ctx.applicationContext.cacheDir, "exo_voize_cache")
        val evictor = LeastRecentlyUsedCacheEvictor(50L * 1024L * 1024L)
        simpleCache = SimpleCache(dir, evictor)
    }

    // ====== Speed ======
    private var prefs: android.content.SharedPreferences? = null
    /**
     * Held in memory and applied to the player on creation and on every play call; it is loaded
     * from preferences only on the first ensurePrefs call.
     */
    private var currentSpeed = 1f
    private fun ensurePrefs(ctx: Context) {
        if (prefs == null) {
            prefs = ctx.applicationContext.getSharedPreferences("zlip", Context.MODE_PRIVATE)
            currentSpeed = prefs?.getFloat("voize_speed", 1.0f) ?: 1.0f
        }
    }


    /**
     * Prefs load first so that the saved speed is set on the new player, and the cache must exist
     * before the player because cacheFactory dereferences simpleCache with !!.
     */
    private fun ensurePlayer(ctx: Context) {
        ensurePrefs(ctx)

        ensureCache(ctx)
        if (player != null) return
        val app = ctx.applicationContext

        // Cross-protocol redirects let an http URL redirect to https and the reverse.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Fetch.getUserAgent(null))
            .setAllowCrossProtocolRedirects(true)

        // DefaultDataSource reads local schemes such as file and content itself and hands http(s)
        // URIs to httpFactory.
        val upstream = DefaultDataSource.Factory(app, httpFactory)

        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read or write error makes the read bypass the
        // cache and go to the network.
        val cacheFactory = CacheDataSource.Factory()
            .setCache(simpleCache!!)
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheFactory)

        player = ExoPlayer.Builder(app)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        player?.addListener(SharedPlayerListener())
        player?.setPlaybackSpeed(currentSpeed)
    }

    // ===================== Listener =====================
    private class SharedPlayerListener : Player.Listener {
        /**
         * The ticker runs only while the player actually plays, so buffering or pausing stops
         * position updates. This callback also repeats the play/pause state that the public
         * methods already notify.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) startTicker() else stopTicker()
            notifyPlayPause(isPlaying)
        }

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED) {
                // Duration is unknown (negative) until loaded, and then falls back to 0 here.
                val dur = player?.duration?.takeIf { it > 0 } ?: 0L
                activeWaveformView?.apply {
                    setPlayedFraction(1f)
                    updatePlaybackPositionMs(dur)
                }
                notifyPosition(dur, dur)
                stopTicker()

                // At STATE_ENDED, playWhenReady would otherwise stay true and subscribers would
                // still see a play state. A later playPause sees isAtEnd and restarts from 0.
                player?.setPlayWhenReady(false)
                notifyPlayPause(false)
            }
        }
    }

    // ===================== UI ticker =====================
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var positionJob: Job? = null

    private fun startTicker() {
        // The guard keeps a second loop from starting when several play paths call startTicker in
        // a row.
        if (positionJob?.isActive == true) return

        positionJob = scope.launch(Dispatchers.Main.immediate) {
            while (isActive) {
                val v = activeWaveformView
                val p = player

                if (v != null && p != null) {
                    // log the props
                    Log.d(
                        "Ticker",
                        "active=${System.identityHashCode(activeWaveformView)} " +
                            "durView=${activeWaveformView?.totalDurationMs} " +
                            "durPlayer=${p.duration}"
                    )
                    // An unknown duration is negative, so it becomes 0 until the player knows the
                    // real length.
                    val dur = p.duration.coerceAtLeast(0L)

                    // The view's duration is filled only when it is still 0, so a duration from
                    // the placeholder or extractor is kept.
                    if (dur > 0 && v.totalDurationMs == 0L) {
                        v.totalDurationMs = dur
                    }

                    val pos = p.currentPosition.coerceAtLeast(0L)
                    v.updatePlaybackPositionMs(pos)
                    notifyPosition(pos, dur)

                    // The key may be null, for example after play(Uri) loads a new URI.
                    val key = currentItemKey()
                    VoizePlayedTimeTracker.onTick(key, pos, dur, p.isPlaying)

                }
                // 50 ms gives about 20 updates per second. The delay is also the point where
                // stopTicker's cancel ends the loop.
                delay(50)
                Log.d("Ticker", "activeId=${activeWaveformView?.id} activeObj=${System.identityHashCode(activeWaveformView)}")
            }
        }
    }

    private fun stopTicker() {
        positionJob?.cancel()
        positionJob = null
    }

    // ====== Play/pause listeners (for icon sync) ======
    private val playPauseListeners = CopyOnWriteArraySet<(Boolean) -> Unit>()
    /**
     * CopyOnWriteArraySet ignores adding the same lambda twice and lets a listener remove itself
     * during notify without disturbing the loop.
     */
    fun addPlayPauseListener(l: (Boolean) -> Unit) {
        playPauseListeners.add(l)
        // Emit current state immediately for new subscribers
        val isP = (player?.isPlaying == true)
        // New subscribers are called at once with the current state, so the icon is right before
        // the next change.
        l(isP)
    }
    fun removePlayPauseListener(l: (Boolean) -> Unit) {
        playPauseListeners.remove(l)
    }
    private fun notifyPlayPause(play: Boolean) {
        for (l in playPauseListeners) l(play)
    }

    // ====== Player lifecycle & prep ======
    private fun isAtEnd(p: ExoPlayer): Boolean {
        val dur = p.duration
        if (dur <= 0) return false
        val pos = p.currentPosition
        return (dur - pos) <= 250L
    }

    // ====== Public API ======

    /**
     * Call once from the owning activity so the player is released on destroy.
     */
    fun attachToActivity(owner: FragmentActivity) {
        ensurePrefs(owner.applicationContext)
        ensurePlayer(owner.applicationContext)
        // Each call adds another observer, and on destroy the activity is passed through release
        // to the played-time flush.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY) release(owner)
        })
    }

    /**
     * Make sure media is prepared/set so play() works even if the item isn't currently bound.
     * Only takes effect when ctx is an activity.
     */
    fun ensurePrepared(
        ctx: Context,
        mediaUri: String,
        placeholderWaveform: FloatArray? = null
    ) {
        (ctx as? FragmentActivity)?.let {
            // This creates the player if needed before media is set, and it does nothing when ctx
            // is not a FragmentActivity.
            attachToActivity(it)
            // Media is reloaded only when the URI changes; currentItemKey is left as it was.
            if (currentMediaUri != mediaUri) {
                val mediaItem = MediaItem.fromUri(Uri.parse(mediaUri))
                player?.setMediaItem(mediaItem)
                player?.prepare()
                // prepare buffers the media while the pause keeps playWhenReady false, so nothing
                // starts playing.
                player?.pause()
                currentMediaUri = mediaUri
            }
        }
    }

    /** Returns currently prepared media uri (if any). */
    fun getCurrentMediaUri(): String? = currentMediaUri

    /** Returns the item key of the current media (if any). */
    fun currentItemKey(): String? = currentItemKey

    fun hasMedia(): Boolean = currentMediaUri != null

    fun getPlaybackSpeed(): Float = currentSpeed

    // ====== Play/pause/seek ======


    fun pause() {
        // While buffering, isPlaying is false but playWhenReady may be true; clearing it keeps
        // playback from starting once ready.
        player?.let { s ->
            if (s.isPlaying) s.pause() else s.setPlayWhenReady(false)
            stopTicker()
            notifyPlayPause(false)
        }
    }

    /**
     * A toggle needs both the key and the URI to match. The same URI under another key reloads
     * from 0, so two messages that share a file track position separately.
     */
    fun playOrToggle(itemKey: String, uri: String) {
        val p = player ?: return
        val sameItem = (currentItemKey == itemKey)
        val sameUri  = (currentMediaUri == uri)

        if (sameItem && sameUri) {
            // Same voice note -> toggle in place
            playPause()
            return
        }

        // New VN (or new URI): swap content, reset UI/positions
        currentItemKey = itemKey
        currentMediaUri = uri

        // reset currently bound view visuals
        activeWaveformView?.apply {
            setPlayedFraction(0f)
            updatePlaybackPositionMs(0L)
            invalidate()
        }

        // The order is: set the item, prepare, rewind, reapply the stored speed, then ask to play
        // once ready.
        p.setMediaItem(MediaItem.fromUri(Uri.parse(uri)))
        p.prepare()
        p.seekTo(0L)
        p.setPlaybackSpeed(currentSpeed)
        p.setPlayWhenReady(true)

        // The ticker starts before the player reports isPlaying; if buffering ends in a pause,
        // onIsPlayingChanged stops it.
        startTicker()
        notifyPlayPause(true)
    }


    /**
     * The speed is stored in memory, applied to any live player and persisted under "voize_speed"
     * when prefs are loaded. Passing ctx loads the prefs when no player exists yet.
     */
    fun setPlaybackSpeed(speed: Float, ctx: Context? = null) {
        currentSpeed = speed
        player?.setPlaybackSpeed(speed)
        if (ctx != null) ensurePrefs(ctx)
        prefs?.edit()?.putFloat("voize_speed", speed)?.apply()
    }


    // ====== Util ======
    fun isPlaying(): Boolean = player?.isPlaying == true


    /**
     * A missing URI or player is reported at once on the calling thread. Otherwise the player
     * state is captured, a HEAD request with 3 s timeouts runs on IO, and the report is delivered
     * on Main.
     */
    fun diagnoseAudio(onReport: (AudioDiagnosticReport) -> Unit) {
        val uri = currentMediaUri ?: run {
            onReport(AudioDiagnosticReport(null, player == null, -1, "no media uri"))
            return
        }
        val p = player ?: run {
            onReport(AudioDiagnosticReport(uri, true, -1, "player is null"))
            return
        }

        // Player fields are read here, before the switch to the IO thread.
        val playerError = p.playerError?.message
        val playerState = p.playbackState
        scope.launch(Dispatchers.IO) {
            var httpCode: Int? = null
            try {
                with(URL(uri).openConnection() as HttpURLConnection) {
                    try {
                    requestMethod = "HEAD"
                    connectTimeout = 3000
                    readTimeout = 3000
                    connect()
                    httpCode = responseCode
                    } finally {
                        disconnect()
                    }
                }
            } catch (e: Exception) {
                Log.w("AudioDiag", "HTTP probe failed: ${e.message}")
            }
            withContext(Dispatchers.Main) {
                onReport(AudioDiagnosticReport(uri, false, playerState, playerError, httpCode))
            }
        }
    }


    /**
     * Holds up to 32 envelopes keyed by media URI; with the default size of 1 per entry the limit
     * counts entries, not bytes. Both bind methods share it.
     */
    private object WaveCache : LruCache<String, WaveformExtractor.Envelope>(32)
    private val positionListeners =
        java.util.concurrent.CopyOnWriteArraySet<(String?, Long, Long, Boolean) -> Unit>() // (uri, posMs, durMs, isPlaying) -> Unit

    /**
     * Subscribers get the current state at once, with position 0 and duration 0 when there is no
     * player or the duration is unknown.
     */
    fun addPositionListener(l: (String?, Long, Long, Boolean) -> Unit) {
        positionListeners.add(l)
        // emit current state immediately
        val uri = currentMediaUri
        val p = player
        val pos = p?.currentPosition?.coerceAtLeast(0L) ?: 0L
        val dur = p?.duration?.takeIf { it > 0 } ?: 0L
        val playing = p?.isPlaying == true
        l(uri, pos, dur, playing)
    }

    fun removePositionListener(l: (String?, Long, Long, Boolean) -> Unit) {
        positionListeners.remove(l)
    }

    /**
     * The URI sent is whatever is current at notify time, so subscribers compare it with their own
     * item to decide whether the update is theirs.
     */
    private fun notifyPosition(posMs: Long, durMs: Long) {
        val uri = currentMediaUri
        val playing = player?.isPlaying == true
        for (l in positionListeners) l(uri, posMs, durMs, playing)
    }

    /**
     * When ctx is not a FragmentActivity, release gets null and the tracker flush runs without an
     * activity.
     */
    fun attach(owner: LifecycleOwner, ctx: Context) {
        ensurePlayer(ctx)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release(ctx as? FragmentActivity)
        })
    }

    /**
     * Makes this view the active one, fills its waveform, sets its starting position and connects
     * its scrub gestures to the player. The item key comes from the tag that bindWaveformOnly
     * sets.
     */
    fun bindToView(
        view: PlaybackWaveformView,
        ctx: Context,
        mediaUri: String,
        placeholderWaveform: FloatArray? = null,
        totalDurationMsIfKnown: Long? = null,
        samplesPerSec: Int = 10
    ) {
        val viewKey = view.getTag(R.id.tag_voize_item_key) as? String
        val sameItem = (viewKey != null && viewKey == currentItemKey)
        val sameMedia = (currentMediaUri == mediaUri)

        val prevTag = activeWaveformView?.getTag(R.id.tag_voize_item_key) as? String
        val wasUnbound = viewKey.isNullOrBlank()
        // isFirstBind is true only when this view is already active, is tagged, and its tag
        // matches the tag read from the active view.
        val isFirstBind = !wasUnbound && activeWaveformView === view && viewKey == prevTag

        // Same view + same media: keep UI, resync position and scrubbing
        if (activeWaveformView === view && currentMediaUri == mediaUri) {
            // In this branch the active view is this view, so prevTag equals viewKey, and either
            // wasUnbound or isFirstBind holds. The position passed is therefore the player's
            // current position.
            player?.let { p ->
                if (view.totalDurationMs == 0L && p.duration > 0)
                    view.totalDurationMs = p.duration
                view.updatePlaybackPositionMs(
                    if (wasUnbound || isFirstBind) p.currentPosition.coerceAtLeast(0L) else 0L
                )
            }
            view.isLoading = false

            // Scrubbing maps a fraction to a time, for example 0.25 × 8000 = 2000 ms. A zero
            // duration becomes 1, so the seek lands at or near 0.
            view.scrubListener = object : PlaybackWaveformView.ScrubListener {
                override fun onScrubStart() {
                    super.onScrubStart()
                }

                override fun onScrubMove(fraction: Float) {
                    player?.seekTo(
                        (view.totalDurationMs.coerceAtLeast(1L) * fraction).toLong()
                    )
                }

                override fun onScrubEnd(fraction: Float) {
                    player?.seekTo(
                        (view.totalDurationMs.coerceAtLeast(1L) * fraction).toLong()
                    )
                }
            }

            // An early return skips waveform filling, since the view already shows this media.
            return
        }

        // Different view or content: detach the previous view
        if (activeWaveformView != null && activeWaveformView !== view) {
            // The old view keeps its waveform but loses its scrub link and loading spinner, so it
            // can no longer seek the shared player.
            activeWaveformView?.scrubListener = null
            activeWaveformView?.isLoading = false
        }

        activeWaveformView = view

        // Hydrate (placeholder -> cache -> async extract)
        val cached = WaveCache.get(mediaUri)
        // The sources are tried in order: a caller's placeholder first, then the envelope cache,
        // then background extraction.
        when {
            placeholderWaveform != null -> {
                view.setWaveform(placeholderWaveform)
                totalDurationMsIfKnown?.let { view.totalDurationMs = it }
                view.isLoading = false

                // The placeholder is cached only when a positive duration is known, because an
                // envelope needs one.
                val dur = totalDurationMsIfKnown ?: view.totalDurationMs
                if (dur > 0) WaveCache.put(
                    mediaUri,
                    WaveformExtractor.Envelope(placeholderWaveform, dur)
                )
            }

            cached != null -> {
                view.setWaveform(cached.samples01)
                view.totalDurationMs = cached.durationMs
                view.isLoading = false
            }

            else -> {
                view.isLoading = true
                // The result is always cached but is applied only if this view is still the active
                // one when extraction finishes.
                scope.launch {
                    val env = withContext(Dispatchers.IO) {
                        WaveformExtractor.fromUri(ctx, Uri.parse(mediaUri), samplesPerSec)
                    }
                    WaveCache.put(mediaUri, env)
                    if (activeWaveformView === view) {
                        view.setWaveform(env.samples01)
                        view.totalDurationMs = env.durationMs
                        view.isLoading = false
                    }
                }
            }
        }

        // Initial UI position
        val pos = player?.let { p ->
            if (sameItem && sameMedia && isAtEnd(p)) view.totalDurationMs
            else if (sameItem && sameMedia) p.currentPosition.coerceAtLeast(0L)
            else 0L
        } ?: 0L
        // For the same item and media at the end, the position is the full duration, so the bar
        // shows complete; mid-play it is the current position; anything else starts at 0.
        view.updatePlaybackPositionMs(pos)

        view.invalidate()

        // This uses the same fraction-to-milliseconds seek mapping as in the same-view branch.
        view.scrubListener = object : PlaybackWaveformView.ScrubListener {
            override fun onScrubStart() {
                super.onScrubStart()
            }

            override fun onScrubMove(fraction: Float) {
                player?.seekTo(
                    (view.totalDurationMs.coerceAtLeast(1L) * fraction).toLong()
                )
            }

            override fun onScrubEnd(fraction: Float) {
                player?.seekTo(
                    (view.totalDurationMs.coerceAtLeast(1L) * fraction).toLong()
                )
            }
        }
    }



    /**
     * Used for list rows that only show a waveform. It does not change the active view or touch
     * the player, and it has no scrubbing.
     */
    fun bindWaveformOnly(
        view: PlaybackWaveformView,
        ctx: Context,
        itemKey: String,
        mediaUri: String,
        placeholder: FloatArray? = null,
        totalDurationMsIfKnown: Long? = null,
        samplesPerSec: Int = 10
    ) {
        // Tag the view to this item so we can match when async load returns
        view.setTag(com.vr.heymandi.R.id.tag_voize_item_key, itemKey)
        // Both tags are set before any async work, so the completion check can tell whether the
        // view was recycled for another item.
        view.setTag(com.vr.heymandi.R.id.tag_voize_media_uri, mediaUri)

        // Strictly waveform-only
        view.scrubListener = null
        view.updatePlaybackPositionMs(0L)

        val cached = WaveCache.get(mediaUri)

        // If a placeholder was provided, show it immediately
        if (placeholder != null) {
            view.setWaveform(placeholder)
            // A missing or non-positive known duration is stored as 0.
            view.totalDurationMs = totalDurationMsIfKnown?.takeIf { it > 0 } ?: 0L
            view.isLoading = false

            val dur = view.totalDurationMs
            // As in bindToView, the placeholder is cached only when a positive duration is known.
            if (dur > 0) WaveCache.put(mediaUri, WaveformExtractor.Envelope(placeholder, dur))
            return
        }

        // Then try the LRU cache
        if (cached != null) {
            view.setWaveform(cached.samples01)
            view.totalDurationMs = cached.durationMs
            view.isLoading = false
            return
        }

        // Otherwise: extract async and verify the ViewHolder still points to this item
        view.setWaveform(FloatArray(0))
        view.totalDurationMs = totalDurationMsIfKnown ?: 0L
        view.isLoading = true

        scope.launch {
            val env = withContext(Dispatchers.IO) {
                WaveformExtractor.fromUri(ctx, Uri.parse(mediaUri), samplesPerSec)
            }
            WaveCache.put(mediaUri, env)
            // The key and the URI tags must both still match; a view rebound in the meantime is
            // left alone, while the cache keeps the result.
            val still =
                (view.getTag(com.vr.heymandi.R.id.tag_voize_item_key) as? String == itemKey) &&
                    (view.getTag(com.vr.heymandi.R.id.tag_voize_media_uri) as? String == mediaUri)
            if (still) {
                view.setWaveform(env.samples01)
                view.totalDurationMs = env.durationMs
                view.isLoading = false
                view.updatePlaybackPositionMs(0L)
                view.invalidate()
            }
        }
    }

    /**
     * Clamps to the known duration, for example posMs 7000 with dur 5000 seeks to 5000. With an
     * unknown duration, stored as -1, only negative values are raised to 0.
     */
    fun seekToMs(posMs: Long, playAfterSeek: Boolean = true) {
        val p = player ?: return
        val dur = p.duration.takeIf { it > 0 } ?: -1L
        val clamped = if (dur > 0) posMs.coerceIn(0L, dur) else posMs.coerceAtLeast(0L)

        p.seekTo(clamped)
        activeWaveformView?.apply {
            // keep UI smooth; ticker will also update this
            if (totalDurationMs == 0L && dur > 0) totalDurationMs = dur
            updatePlaybackPositionMs(clamped)
            invalidate()
        }

        // When the player's duration is unknown, listeners get the active view's duration or 0.
        notifyPosition(clamped, dur.takeIf { it > 0 } ?: (activeWaveformView?.totalDurationMs ?: 0L))

        // With playAfterSeek false, the current play or pause state is kept.
        if (playAfterSeek) {
            p.setPlayWhenReady(true)
            startTicker()
            notifyPlayPause(true)
        }
    }

    /** Prepare (if needed) and seek to a specific message/media. */
    fun seekInMedia(itemKey: String, mediaUri: String, posMs: Long, playAfterSeek: Boolean = true) {
        // The key and the media item change only when the URI differs; no rewind is needed because
        // seekToMs follows at once.
        val p = player ?: return
        if (currentMediaUri != mediaUri) {
            currentItemKey = itemKey
            currentMediaUri = mediaUri
            p.setMediaItem(MediaItem.fromUri(Uri.parse(mediaUri)))
            p.prepare()
        }
        seekToMs(posMs, playAfterSeek)
    }


    /**
     * Play intent is cleared and the ticker stopped before rewinding, so no tick shows a position
     * between the old and new spots.
     */
    fun stopAndRewind() {
        val p = player ?: return
        p.setPlayWhenReady(false)
        p.pause()
        stopTicker()
        p.seekTo(0L)
        activeWaveformView?.apply {
            setPlayedFraction(0f)
            updatePlaybackPositionMs(0L)
            invalidate()
        }
        notifyPlayPause(false)
    }

    fun play(uriString: String) {
        play(Uri.parse(uriString))
    }

    /**
     * A new URI clears the item key and rewinds the active view. The same URI rewinds only when
     * within 250 ms of the end, so replaying a finished note starts over.
     */
    fun play(uri: Uri) {
        val p = player ?: return
        val newUriStr = uri.toString()
        if (currentMediaUri != newUriStr) {
            currentMediaUri = newUriStr
            currentItemKey = null
            p.setMediaItem(MediaItem.fromUri(uri))
            p.prepare()
            p.seekTo(0L)
            activeWaveformView?.apply {
                setPlayedFraction(0f)
                updatePlaybackPositionMs(0L)
                invalidate()
            }
        } else {
            if (isAtEnd(p)) p.seekTo(0L)
        }
        p.setPlaybackSpeed(currentSpeed)
        p.setPlayWhenReady(true)
        startTicker()
        notifyPlayPause(true)
    }

    /**
     * Compares only the URI, unlike the two-argument form that also checks the item key.
     */
    fun playOrToggle(uri: String) {
        if (player == null) return
        if (currentMediaUri == uri) {
            playPause()
        } else {
            play(Uri.parse(uri))
        }
    }

    /**
     * A finished note restarts from 0. Otherwise playback toggles on playWhenReady, so buffering
     * counts as playing and a tap pauses it.
     */
    fun playPause() {
        val p = player ?: return
        if (isAtEnd(p)) {
            p.seekTo(0L)
            p.play()
            startTicker()
            notifyPlayPause(true)
            return
        }
        if (!p.playWhenReady) {
            p.play()
            startTicker()
        } else {
            p.pause()
            stopTicker()
        }
        // Reports the new playWhenReady, which is the state just chosen.
        notifyPlayPause(p.playWhenReady)
    }

    /** Releases the player, clears listeners and flushes played-time tracking. */
    fun release(ctx: FragmentActivity? = null) {
        // Clears media identity and all subscribers, and cancels pending extractions and
        // diagnostics. The scope and disk cache stay usable, and play methods do nothing until
        // attach creates a new player.
        player?.release()
        player = null
        activeWaveformView = null
        currentMediaUri = null
        currentItemKey = null
        playPauseListeners.clear()
        positionListeners.clear()
        stopTicker()
        scope.coroutineContext.cancelChildren()
        VoizePlayedTimeTracker.flush("player_release", ctx)
    }

    /**
     * The scrub listener is always removed, but the active view is cleared only if it is this
     * view, so unbinding a stale row leaves the current one bound.
     */
    fun unbindView(view: PlaybackWaveformView) {
        if (activeWaveformView === view) activeWaveformView = null
        view.scrubListener = null
    }

    /** Exposes the underlying ExoPlayer, if created. */
    fun playerOrNull(): ExoPlayer? = player

}

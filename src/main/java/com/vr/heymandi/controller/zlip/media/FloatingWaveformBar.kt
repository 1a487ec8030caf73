/*
 * Shows a floating player bar whose waveform and play/pause button follow the shared
 * SharedWaveformPlayback object, so every bar instance drives the same playback state. bind()
 * themes the bar, records the media URI and registers a play/pause listener and a position
 * listener on the controller, first removing any it registered before. show() attaches the bar
 * near the bottom of a parent and slides it in, while hide() slides it out and only then drops the
 * listeners, unbinds the waveform and detaches the view. A downward fling anywhere over the bar
 * fires the same close callback as the close button.
 */
package com.vr.heymandi.controller.zlip.media

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets
import kotlin.math.abs

/**
 * Floating player bar.
 * Binds to a media URI and shows play/pause + waveform with shared playback.
 */
class FloatingWaveformBar @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    /**
     * A getter rather than a stored field: each access returns the shared object, so state held
     * there outlives and is shared between bar instances.
     */
    private val controller: SharedWaveformPlayback
        get() = SharedWaveformPlayback

    /**
     * With attachToRoot set to true, inflate returns the root it was given, so root is this bar
     * itself and setting root.background styles the whole bar.
     */
    private val root: View = LayoutInflater.from(ctx).inflate(R.layout.layout_floating_player, this, true)
    private val btnPlayPause = root.findViewById<ImageView>(R.id.btn_play_pause)
    private val btnClose = root.findViewById<ImageView>(R.id.btn_close)
    private val avatar = root.findViewById<ImageView>(R.id.img_avatar)
    private val waveform = root.findViewById<PlaybackWaveformView>(R.id.view_playback_waveform)

    // callback when user taps bar
    private var onBarClick: (() -> Unit)? = null
    
    // callback when user closes bar
    private var onClose: (() -> Unit)? = null
    /**
     * Set by bind() and read when the play/pause button is tapped, so a tap always targets the
     * most recently bound URI.
     */
    private var lastUri: String? = null
    /**
     * Kept so the exact lambda can be removed from the controller on the next bind() or in hide();
     * a fresh lambda would not match the registered one.
     */
    private var posListener: ((String?, Long, Long, Boolean) -> Unit)? = null
    private var barPlayListener: ((Boolean) -> Unit)? = null

    // Swipe-down-to-dismiss.
    private val swipeDismissDetector = GestureDetector(ctx,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // When the gesture's first event is missing, the start point falls back to the end
                // point, so dy and dx become 0 and the fling never dismisses.
                val dy = e2.rawY - (e1?.rawY ?: e2.rawY)
                val dx = e2.rawX - (e1?.rawX ?: e2.rawX)
                // Needs a mainly downward move and speed, e.g. dy 120, dx 30, velocityY 900 closes
                // the bar, while dy 120, dx 150 does not because the motion is more sideways.
                if (dy > 80f && velocityY > 200f && abs(dy) > abs(dx)) {
                    onClose?.invoke()
                    return true
                }
                return false
            }
        })

    init {
        clipToPadding = false
        clipChildren = false

        // Floating elevation so it sits visually above the content and bottom nav.
        elevation = resources.getDimension(R.dimen.voize_floating_waveform_bar_elevation)

        // Disable scrubbing on the bar's waveform.
        waveform.isScrubbingEnabled = false

        // The inner container takes the taps, so touches on the bar's body that no button consumes
        // become bar clicks.
        val rootContainer = root.findViewById<View>(R.id.floating_root)
        rootContainer.isClickable = true
        rootContainer.isFocusable = true

        btnClose.setOnClickListener { onClose?.invoke() }

        // Root click invokes the bar-click callback.
        rootContainer.setOnClickListener {
            onBarClick?.invoke()
        }

        // Rounded background clipped via outline.
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                // Read on every outline request and applied to the current width and height, so
                // the rounded clip follows size changes.
                val radius = resources.getDimension(R.dimen.voize_floating_waveform_bar_corner_radius)
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true

        // Add bottom padding that accounts for the system bars' insets.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Only the bottom padding is replaced, and the insets are returned unconsumed so other
            // views still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    /**
     * The detector sees every event before the children do, and its result is ignored, so buttons
     * and the root click still receive the same gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        swipeDismissDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


    fun setOnBarClickListener(listener: (() -> Unit)?) {
        onBarClick = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun pause() {
        controller.pause()
    }

    /**
     * Returns without change when the controller has no player. The duration is copied only while
     * the waveform still has 0 and the player reports a positive value, and a negative position is
     * clamped to 0.
     */
    fun refreshPositionFromPlayer() {
        val player = controller.playerOrNull() ?: return
        if (waveform.totalDurationMs == 0L && player.duration > 0) {
            waveform.totalDurationMs = player.duration
        }
        waveform.updatePlaybackPositionMs(player.currentPosition.coerceAtLeast(0L))
        waveform.invalidate()
    }


    /**
     * Applies the same preset steps as the start of bind(), always with the R8 background shape,
     * without touching playback or listeners.
     */
    fun applyTheme(theme: String) {
        // apply preset colors to background, indicator, play and close
        val colorSet = WaveformPresets.getWaveformColorFromString(theme)
        val preset = WaveformPresets.select(
            context,
            WaveformBackgroundShape.R8,
            colorSet
        )
        root.background = ContextCompat.getDrawable(context, preset.background)
        waveform.indicatorColor = preset.indicatorColor
        waveform.playedGradientStart = preset.textColor
        waveform.playedGradientEnd = preset.textColor
        btnPlayPause.setColorFilter(preset.textColor)
        btnClose.setColorFilter(preset.textColor)
        waveform.invalidate()
    }

    /**
     * Safe to call repeatedly: each call replaces the listeners from the previous call, so only
     * the newest URI drives the icon and the progress.
     */
    fun bind(
        itemKey: String,
        mediaUri: String,
        title: String? = null,
        subtitle: String? = null,
        amplitudes: FloatArray? = null,
        durationMs: Long? = null,
        theme: String = "theme1"
    ) {
        // apply preset colors to background, indicator, play and close
        val colorSet = WaveformPresets.getWaveformColorFromString(theme)
        val preset = WaveformPresets.select(
            context,
            WaveformBackgroundShape.R8,
            colorSet
        )
        root.background = ContextCompat.getDrawable(context, preset.background)
        waveform.indicatorColor = preset.indicatorColor
        waveform.playedGradientStart = preset.textColor
        waveform.playedGradientEnd = preset.textColor
        btnPlayPause.setColorFilter(preset.textColor)
        btnClose.setColorFilter(preset.textColor)
        waveform.invalidate()

        lastUri = mediaUri

        // wire play/pause UI
        barPlayListener?.let { controller.removePlayPauseListener(it) }
        val playPauseListener: (Boolean) -> Unit = { isPlaying ->
            btnPlayPause.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }
        barPlayListener = playPauseListener
        controller.addPlayPauseListener(playPauseListener)

        // Bind shared controller to this view
        waveform.setTag(R.id.tag_voize_item_key, itemKey)
        waveform.setTag(R.id.tag_voize_media_uri, mediaUri)
        controller.bindToView(waveform, context, mediaUri, amplitudes, durationMs)

        // Listen for position updates for smooth progress
        posListener?.let { controller.removePositionListener(it) }
        // Captures this call's mediaUri, so updates for any other URI are ignored. The duration is
        // replaced only when the reported total is positive and differs, e.g. total 0 while
        // loading leaves the old duration.
        val newPosListener = { uri: String?, positionMs: Long, totalMs: Long, _: Boolean ->
            if (uri == mediaUri) {
                if (totalMs > 0L && waveform.totalDurationMs != totalMs) {
                    waveform.totalDurationMs = totalMs
                }
                waveform.updatePlaybackPositionMs(positionMs)
                waveform.invalidate()
            }
        }
        posListener = newPosListener
        controller.addPositionListener(newPosListener)

        btnPlayPause.setOnClickListener {
            lastUri?.let { uri ->
                controller.playOrToggle(uri)
            }
        }
    }

    fun attachToActivity(activity: FragmentActivity) {
        controller.attachToActivity(activity)
    }

    fun show(parent: ViewGroup) {
        val height = resources.getDimensionPixelSize(R.dimen.voize_floating_waveform_bar_height)
        val margin = resources.getDimensionPixelSize(R.dimen.voize_floating_waveform_bar_margin)

        // In a CoordinatorLayout the bottom margin is the bottom nav's measured height when it is
        // found and already laid out (e.g. 168 px gives a 168 px margin). When it is missing or
        // still 0, the fixed bottom-margin dimension is used.
        val lp = when (parent) {
            is CoordinatorLayout -> {
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                ).apply {
                    gravity = android.view.Gravity.BOTTOM
                    // Lift above bottom nav by its measured height if available.
                    val bottomNavHeight = parent.findViewById<View>(R.id.bottom_navigation_view)?.height ?: 0
                    val fallbackBottom = resources.getDimensionPixelSize(R.dimen.voize_floating_waveform_bar_bottom_margin)
                    setMargins(margin, 0, margin, if (bottomNavHeight > 0) bottomNavHeight else fallbackBottom)
                }
            }
            else -> {
                val fallbackBottom = resources.getDimensionPixelSize(R.dimen.voize_floating_waveform_bar_bottom_margin)
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                ).apply {
                    gravity = android.view.Gravity.BOTTOM
                    // Lift above bottom nav; fallback to a safe margin if parent isn't a CoordinatorLayout.
                    setMargins(margin, 0, margin, fallbackBottom)
                }
            }
        }

        // If the bar is already attached, only the layout params are updated and any partial state
        // is reset at once. Cancelling a running hide() animation here also skips hide()'s end
        // action, so its listeners stay registered.
        if (parent.indexOfChild(this) != -1) {
            layoutParams = lp
            if (visibility != View.VISIBLE || alpha != 1f || translationY != 0f) {
                animate().cancel()
                visibility = View.VISIBLE
                alpha = 1f
                translationY = 0f
            }
            return
        }

        // Starts fully transparent and one dimension height plus 40 px below its place, so the
        // slide-in begins off its final position.
        visibility = View.VISIBLE
        alpha = 0f
        translationY = height + 40f
        parent.addView(this, lp)

        // If not laid out yet, wait for our own layout pass so the view's
        // height is valid, then slide in and fade in.
        if (isLaidOut && !isLayoutRequested) {
            animate().cancel()
            // Uses the actual laid-out height, which can differ from the height dimension used
            // before attaching.
            translationY = this.height + 40f
            alpha = 0f
            animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(260)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the slide-in runs only on the first
                    // layout and not on every later resize.
                    v.removeOnLayoutChangeListener(this)
                    animate().cancel()
                    translationY = this@FloatingWaveformBar.height + 40f
                    alpha = 0f
                    animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(260)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }
            })
        }
    }

    /**
     * The end action runs only if this animation finishes normally. A show() call during the
     * animation cancels it, which leaves listeners and the parent link as they were.
     */
    fun hide() {
        animate()
            .translationY(height + 40f)
            .alpha(0f)
            .setDuration(180)
            .withEndAction {
                // Clean up listeners and views after the animation completes.
                posListener?.let { controller.removePositionListener(it) }
                posListener = null
                barPlayListener?.let { controller.removePlayPauseListener(it) }
                barPlayListener = null
                // Cleanup waits until the animation ends so the waveform keeps drawing progress
                // while the bar slides out.
                controller.unbindView(waveform)
                (parent as? ViewGroup)?.removeView(this)
                // Restores GONE with translation and alpha reset, so a later show() starts from a
                // known state.
                visibility = View.GONE
                translationY = 0f
                alpha = 1f
            }
            .start()
    }

    /** Calls the shared controller's playPause(). */
    fun play() {
        // Unlike the button tap, this does not pass lastUri; the shared controller decides what to
        // toggle.
        controller.playPause()
    }
}

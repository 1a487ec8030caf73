/*
 * Adds voice-clip ("voize") playback to a zlip list item's view holder, on top of the base
 * holder's binding. bind stores the item, listener and activity, then shows either the expired
 * layout or the countdown views. It then finds the voize views, builds a snapshot from the item's
 * single audio attachment and passes both to a VoizeBinder. The detach, attach and recycle hooks
 * then unbind, rebind from the stored fields or clear them, so they depend on bind having run
 * first. Subclasses override the open hooks to supply theming, callbacks and whether a shared
 * player is paused on detach.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.ZlipItemViewHolder
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.controller.zlip.media.VoizeBinder
import com.vr.heymandi.controller.zlip.media.VoizeUi
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.util.toFloatArray
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets

open class ZlipParentItemViewHolder(itemView: View) : ZlipItemViewHolder(itemView) {

    /**
     * Every field defaults to null or false, which means no waveform styling is applied.
     */
    protected data class WaveformUiConfig(
        val textColor: Int? = null,
        val indicatorColor: Int? = null,
        val playedGradientStart: Int? = null,
        val playedGradientEnd: Int? = null,
        val backgroundResId: Int? = null,
        val showTimers: Boolean = false,
        val showBackground: Boolean = false,
    )

    protected data class AudioAttachment(
        val processedUrl: String,
        val uuid: String = "",
        val backgroundTheme: Int = 0,
        val duration: Long = 0
    )

    /**
     * Returns null when there is no single audio attachment or its processed URL is blank.
     * backgroundTheme and duration keep their defaults of 0 because only the URL and uuid are
     * copied.
     */
    protected open fun resolveAudio(item: ZlipItem): AudioAttachment? {
        val s = item.attachments?.audioSingle ?: return null
        val url = s.processedUrl
        if (url.isBlank()) return null
        return AudioAttachment(processedUrl = url, uuid = s.uuid.orEmpty())
    }

    /**
     * Besides building the config, this sets zlipBody's text colour as a side effect. The preset
     * is picked from the item's theme string, with a missing theme passed as empty. Both
     * played-gradient ends use the text colour, so the played part is drawn as a flat colour.
     */
    protected open fun provideWaveformUiConfig(item: ZlipItem, activity: Activity): WaveformUiConfig {
        val attachmentSlice = item.attachments
        val singleAudioVoize = attachmentSlice?.audioSingle
        if (singleAudioVoize == null) {
            // These are positional arguments in field order. showBackground is left at its default
            // of false.
            return WaveformUiConfig(null, null, null, null, null, false)
        }
        val colorPack =
            WaveformPresets.select(activity, WaveformBackgroundShape.RECT, WaveformPresets.getWaveformColorFromString(item.theme.orEmpty()))

        zlipBody.setTextColor(colorPack.textColor)
        return WaveformUiConfig(
            textColor = colorPack.textColor,
            indicatorColor = colorPack.indicatorColor,
            playedGradientStart = colorPack.textColor,
            playedGradientEnd = colorPack.textColor,
            backgroundResId = colorPack.background,
            showTimers = false
        )
    }

    protected data class WaveViews(
        val layoutVoizePlayer: ConstraintLayout?,
        val waveformView: PlaybackWaveformView?,
        val backgroundView: View?,
        val btnPlayPause: View?
    )

    /**
     * Unlike findVoizeUi, any of these views may come back null without aborting the lookup.
     */
    protected open fun findWaveformViews(): WaveViews = WaveViews(
        layoutVoizePlayer = itemView.findViewById(R.id.layout_voize_player),
        waveformView = itemView.findViewById(R.id.view_playback_waveform),
        backgroundView = itemView.findViewById(R.id.bkg_voize),
        btnPlayPause = itemView.findViewById(R.id.btn_play_pause),
    )

    /**
     * One binder per holder, reused across every bind and unbind while the holder is recycled.
     */
    private val voizeBinder = VoizeBinder()

    var imgExposure: ImageView = itemView.findViewById(R.id.img_exposure)
    var layoutDisappeared: ConstraintLayout? = itemView.findViewById(R.id.layout_disappeared)

    /**
     * These are captured in bind so onViewAttachedToWindowBase can rebind without the adapter
     * calling bind again. onViewRecycledBase clears them.
     */
    private var boundVoizeItem: ZlipItem? = null
    private var boundListener: ZlipItemListener? = null
    private var boundActivity: Activity? = null
    private var boundVoizeSnap: VoizeBinder.Snapshot? = null

    /**
     * Returns null when the container, waveform or play button is missing, and no voize binding
     * happens then. The remaining views are optional and may be null inside VoizeUi.
     */
    protected open fun findVoizeUi(): VoizeUi? {
        val container = itemView.findViewById<View>(R.id.layout_voize_player) ?: return null
        val waveformView =
            itemView.findViewById<PlaybackWaveformView>(R.id.view_playback_waveform) ?: return null
        val btnPlayPause = itemView.findViewById<View>(R.id.btn_play_pause) ?: return null

        val ivPlayPause = itemView.findViewById<ImageView?>(R.id.ic_play_pause)
        val background = itemView.findViewById<View?>(R.id.bkg_voize)
        val tvDuration = itemView.findViewById<TextView?>(R.id.tv_voize_duration)
        val btnSpeed = itemView.findViewById<View?>(R.id.btn_speed)

        val btnNext = itemView.findViewById<View?>(R.id.btn_next)
        val btnPrev = itemView.findViewById<View?>(R.id.btn_prev)
        val tvSpeed = itemView.findViewById<TextView?>(R.id.btn_speed)

        return VoizeUi(
            container = container,
            waveform = waveformView,
            btnPlayPause = btnPlayPause,
            icPlayPause = ivPlayPause,
            background = background,
            tvDuration = tvDuration,
            btnSpeed = btnSpeed,
            btnNext = btnNext,
            btnPrev = btnPrev,
            tvSpeed = tvSpeed,
        )
    }

    /**
     * Returns null when there is no audio or the processed URL is blank, and the caller then hides
     * the player.
     */
    protected open fun resolveVoizeSnapshot(item: ZlipItem, activity: Activity): VoizeBinder.Snapshot? {
        val audio = item.attachments?.audioSingle ?: return null
        val processed = audio.processedUrl
        if (processed.isBlank()) return null

        // A waveform that fails to convert becomes a null waveform, so the snapshot is still built
        // and playback still binds.
        val arr = runCatching { audio.waveform?.toFloatArray() }.getOrNull()

        return VoizeBinder.Snapshot(
            zlipUuid = item.uuid.orEmpty(),
            processedUrl = processed,
            waveform01 = arr,
            durationSec = audio.duration,
            postId = item.postID,
            sourceType = item.sourceType
        )
    }

    /**
     * By default there are no callbacks, so the binder gets null unless a subclass overrides this.
     */
    protected open fun provideVoizeCallbacks(listener: ZlipItemListener, context: Context): VoizeBinder.Callbacks? {
        return null
    }

    /**
     * With the default false, detaching never pauses the shared player.
     */
    protected open fun useSharedPlayback(): Boolean = false

    protected open fun applyVoizeTheme(activity: Activity, item: ZlipItem, ui: VoizeUi) {
    }

    override fun bind(zlipItem: ZlipItem, listener: ZlipItemListener, activity: Activity) {
        super.bind(zlipItem, listener, activity)
        boundVoizeItem = zlipItem
        boundListener = listener
        boundActivity = activity

        val asset = layoutDisappeared
        if (asset != null) {
            // A missing remaining time counts as 0, which shows the item as live. Only a negative
            // value, for example -5 seconds, shows the disappeared layout and hides the progress
            // views.
            if ((zlipRemainingSeconds?.seconds ?: 0) < 0) {
                asset.visibility = View.VISIBLE
                progressbar?.visibility = View.GONE
                tvZlipRemainingTime?.visibility = View.INVISIBLE
                progressbar?.visibility = View.GONE
                progressBarThumbAnimView?.visibility = View.GONE
            } else {
                asset.visibility = View.GONE
                progressbar?.visibility = View.VISIBLE
                tvZlipRemainingTime?.visibility = View.VISIBLE
                progressbar?.visibility = View.VISIBLE
                progressBarThumbAnimView?.visibility = View.VISIBLE
            }
        }

        bindVoizeIfPresent(zlipItem, listener, activity)
    }

    /**
     * The order matters: reset stale state first, then bind the new snapshot or hide the player.
     */
    private fun bindVoizeIfPresent(item: ZlipItem, listener: ZlipItemListener, activity: Activity) {
        val ui = findVoizeUi() ?: return
        val snapshot = resolveVoizeSnapshot(item, activity)

        val playbackKey = SharedWaveformPlayback.currentItemKey()
        val playbackUrl = SharedWaveformPlayback.getCurrentMediaUri()
        // True when the shared player is already playing this item's media
        val hasSelection =
            snapshot != null && playbackKey == snapshot.zlipUuid && playbackUrl != null && playbackUrl == snapshot.processedUrl

        // A reused holder could otherwise keep the previous clip's waveform, position and icon.
        // When this item is the one already playing, the reset is skipped so its live progress
        // stays on screen.
        if (!hasSelection) {
            SharedWaveformPlayback.unbindView(ui.waveform)
            ui.tvDuration?.text = "00:00"
            ui.icPlayPause?.setImageResource(R.drawable.ic_play)
            ui.waveform.run {
                isLoading = true
                setWaveform(FloatArray(0))
                playbackPositionMs = 0L
                totalDurationMs = 0L
                invalidate()
            }
            voizeBinder.unbind(ui)
            resetVoizeUi(ui)
            boundVoizeMediaUri = null
        }

        if (snapshot != null) {
            applyVoizeTheme(activity, item, ui)
            // resetVoizeUi hid the container, so it has to be made visible again here whenever
            // there is audio.
            ui.container.visibility = View.VISIBLE
            boundVoizeSnap = snapshot
            voizeBinder.bind(activity, ui, snapshot, provideVoizeCallbacks(listener, activity))
        } else {
            boundVoizeSnap = null
            ui.container.visibility = View.GONE
            ui.background?.visibility = View.GONE
        }
    }

    /**
     * Duplicates the waveform reset above and also clears the play button's selected state.
     */
    private fun resetVoizeUi(ui: VoizeUi) {
        ui.container.visibility = View.GONE
        ui.icPlayPause?.setImageResource(R.drawable.ic_play)
        ui.btnPlayPause?.isSelected = false
        ui.tvDuration?.text = "00:00"
        ui.waveform.run {
            isLoading = true
            setWaveform(FloatArray(0))
            playbackPositionMs = 0L
            totalDurationMs = 0L
            invalidate()
        }
    }

    /**
     * Only ever cleared, in bindVoizeIfPresent.
     */
    private var boundVoizeMediaUri: String? = null

    /**
     * Pauses the shared player only when a subclass enables shared playback and that player's
     * current key is this holder's clip. Unbinding always happens.
     */
    open fun onViewDetachedFromWindowBase() {
        val voizeUi = findVoizeUi() ?: return
        if (useSharedPlayback()) {
            val boundUuid = boundVoizeSnap?.zlipUuid
            if (boundUuid != null && boundUuid == SharedWaveformPlayback.currentItemKey()) SharedWaveformPlayback.pause()
        }
        voizeBinder.unbind(voizeUi)
        SharedWaveformPlayback.unbindView(voizeUi.waveform)
    }

    /**
     * Rebinds only if bind stored every value and the item had audio. After a recycle, or for an
     * item without audio, this does nothing.
     */
    open fun onViewAttachedToWindowBase() {
        val act = boundActivity ?: return
        val l = boundListener ?: return
        val snap = boundVoizeSnap ?: return
        val item = boundVoizeItem ?: return
        val ui = findVoizeUi() ?: return

        applyVoizeTheme(act, item, ui)
        voizeBinder.bind(act, ui, snap, provideVoizeCallbacks(l, act))
    }

    /**
     * The voize views may be absent, so ui can be null here and is passed to unbind as is.
     * Clearing the fields keeps a later attach from rebinding stale data before the next bind.
     */
    open fun onViewRecycledBase() {
        val ui = findVoizeUi()
        voizeBinder.unbind(ui)
        ui?.let { SharedWaveformPlayback.unbindView(it.waveform) }
        boundVoizeSnap = null
        boundVoizeItem = null
        boundListener = null
        boundActivity = null
    }
}

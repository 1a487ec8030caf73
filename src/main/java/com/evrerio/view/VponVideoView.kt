/*
 * Plays a video ad on a TextureView and reports playback events to a VideoViewershipListener. A
 * player comes either from setVideoPath, which creates and prepares a new one, or from
 * setVponMediaPlayer, which adopts one in whatever state it is in. Both paths attach the same four
 * listener objects and the Surface kept from the texture. Playback starts only through
 * checkAndPlay, which needs both an available surface and a ready player, and the surface listener
 * calls it when the texture appears. The prepared callback computes the quartile marks and resizes
 * the views. Per-frame texture updates drive the progress bar, the 'more' button and the quartile
 * events, and clicks are dispatched by view tag.
 */
package com.evrerio.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.vpon.ads.internal.BaseVideoView
import com.vpon.ads.internal.VideoViewershipListener
import com.vpon.ads.internal.VponLog
import com.vpon.ads.internal.VponMediaPlayer
import com.vr.heymandi.R
import java.io.IOException

/**
 * The video view used to show an In-Read video ad on a [TextureView].
 * Playback events are reported to the [VideoViewershipListener].
 */
class VponVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoView(context, attrs, defStyleAttr) {
    /**
     * Lets users control the video playback.
     */
    private val clickHandler: UserInteractionHandler = UserInteractionHandler()
    /**
     * Null until setVideoPath or setVponMediaPlayer runs, so every use in this class goes through
     * a null check or a safe call.
     */
    internal var vponMediaPlayer: VponMediaPlayer? = null
    /**
     * The cover is shown on every completion. Completion is reported only when the player says it
     * is not yet handled; with a null player the comparison is false, so nothing is reported.
     */
    private val onCompletionListener = MediaPlayer.OnCompletionListener {
        VponLog.logger.info(TAG, "onCompletion invoked!!")

        // Show the background image view
        showCompleteState()

        if (vponMediaPlayer?.isCompletionHandled() == false) {
            videoViewershipListener?.onCompletion()
        }
    }
    /**
     * Only the what code is passed on to the listener; extra is logged and dropped.
     */
    private val onErrorListener = MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
        VponLog.logger.info(TAG, "onError($what/$extra) invoked!!")
        videoViewershipListener?.onError(what)
        // it is handled by this listener and the onCompletion won't be triggered.
        true
    }
    /**
     * The lambda parameter shadows the vponMediaPlayer property and is the player that finished
     * preparing. The cast to VponMediaPlayer throws ClassCastException for any other MediaPlayer.
     */
    private val onPreparedListener = MediaPlayer.OnPreparedListener { vponMediaPlayer ->
        VponLog.logger.info(TAG, "onPrepared invoked!!")
        val duration = vponMediaPlayer.duration

        VponLog.logger.info(
            TAG,
            "vponMediaPlayer.duration : $duration"
        )

        val player = vponMediaPlayer as VponMediaPlayer
        VponLog.logger.info(
            TAG,
            "aspectRatio : ${player.getAspectRatio()}"
        )

        VponLog.logger.info(
            TAG,
            "vponMediaPlayer.videoWidth : ${vponMediaPlayer.videoWidth}"
        )

        VponLog.logger.info(
            TAG,
            "vponMediaPlayer.videoHeight : ${vponMediaPlayer.videoHeight}"
        )

        // These are integer millisecond marks. A duration of 20000 gives 5000, 10000 and 15000;
        // a duration of 10 gives 2, 5 and 7.
        val firstQuartile = duration / 4
        // The marks are stored on the player, so onSurfaceTextureUpdated compares the position
        // against them for whichever player is bound.
        player.setFirstQuartile(firstQuartile)
        player.setMidpoint(duration / 2)
        // Multiplying before dividing matters: a duration of 10 gives 30 / 4 = 7, not (10 / 4) * 3
        // = 6.
        player.setThirdQuartile(duration * 3 / 4)

        // The maximum is in milliseconds, the same unit as the currentPosition written to the
        // progress bar on each frame.
        progressBar?.max = duration

        val parent = parent as? ViewGroup
        // The width comes from the parent. With no ViewGroup parent, or a parent not yet laid out
        // (width 0), the texture view's own width is used instead.
        var maxWidth = parent?.width ?: 0
        if (textureView != null) {
            VponLog.logger.info(
                TAG,
                "textureView.getWidth : ${textureView?.width}"
            )
            VponLog.logger.info(
                TAG,
                "textureView.getHeight : ${textureView?.height}"
            )

            if (maxWidth == 0) {
                maxWidth = textureView?.width ?: 0
            }

            VponLog.logger.info(TAG, "maxWidth : $maxWidth")

            // The aspect ratio is used as height over width and the result is truncated. For
            // example, width 1080 and ratio 0.5625 give 607.5, which becomes 607.
            val newHeight = (maxWidth * player.getAspectRatio()).toInt()
            VponLog.logger.debug(TAG, "newHeight : $newHeight")

            if (textureView?.layoutParams != null) {
                textureView?.layoutParams?.width = maxWidth
                textureView?.layoutParams?.height = newHeight
                // Assigning the params back to the view triggers a new layout pass; changing their
                // fields alone does not.
                textureView?.layoutParams = textureView?.layoutParams
            } else {
                val layoutParams = RelativeLayout.LayoutParams(maxWidth, newHeight)
                // New params place the texture below the ad image view that init looks up as
                // vpon_inread_advertise.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.vpon_inread_advertise)
                textureView?.layoutParams = layoutParams
            }
            textureView?.invalidate()
            textureView?.forceLayout()

            // Adjust the size of the all the views according to the video's aspect ratio.
            layoutParams = RelativeLayout.LayoutParams(maxWidth, newHeight + adHeightInPixel)
            invalidate()
            forceLayout()
        }

        // Reported even when there is no texture view and no resizing was done.
        videoViewershipListener?.onPrepared()
    }
    /**
     * One instance of this listener is attached to every player this view takes, and its two flags
     * are never reset. So each buffer event fires at most once for the lifetime of the view.
     */
    private val onBufferingUpdateListener =
        object : MediaPlayer.OnBufferingUpdateListener {
            private var bufferStartSent = false
            private var bufferCompleteSent = false

            override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {
                VponLog.logger.info(TAG, "onBufferingUpdate($percent) invoked!!")

                if (videoViewershipListener != null) {
                    // Exactly 100 counts as complete; any other value, including 0, counts as the
                    // start of buffering.
                    if (percent == 100) {
                        if (!bufferCompleteSent) {
                            bufferCompleteSent = true
                            videoViewershipListener?.onBufferComplete()
                        }
                    } else {
                        if (!bufferStartSent) {
                            videoViewershipListener?.onBufferStart()
                            bufferStartSent = true
                        }
                    }
                }
            }
        }

    /**
     * Created in onSurfaceTextureAvailable and released and cleared in onSurfaceTextureDestroyed.
     * Players set in between are attached to it while it is valid.
     */
    private var surface: Surface? = null
    internal var videoViewershipListener: VideoViewershipListener? = null
    /**
     * Set to true only in onSurfaceTextureAvailable; nothing in this class sets it back to false.
     */
    private var surfaceAvailable: Boolean = false

    /**
     * Acts only when the surface is available and the player reports it is ready to play. A
     * completed player is moved to its end rather than restarted. A paused one goes through
     * pausePlayback and reports a resume. Otherwise the player starts and the start is reported.
     */
    fun checkAndPlay() {
        VponLog.logger.info(
            TAG,
            "checkAndPlay : ($surfaceAvailable/${vponMediaPlayer?.isReadyToPlay()}) invoked!!"
        )
        if (surfaceAvailable && vponMediaPlayer?.isReadyToPlay() == true) {
            if (vponMediaPlayer?.isCompleted() == true) {
                vponMediaPlayer?.seekTo(vponMediaPlayer!!.getDuration())
            } else if (vponMediaPlayer?.isPlaying == false) {
                if (vponMediaPlayer?.isPaused() == true) {
                    vponMediaPlayer?.pausePlayback()
                    videoViewershipListener?.onPlaybackResume()
                } else {
                    vponMediaPlayer?.start()
                    if (videoViewershipListener != null) {
                        VponLog.logger.info(
                            TAG,
                            "vponMediaPlayer.isPlaying ? ${vponMediaPlayer?.isPlaying}"
                        )
                        // Reports the duration as a Float, or 0 when there is no player, and a
                        // volume of 0 when muted, otherwise 1.
                        videoViewershipListener?.onPlaybackStart(
                            vponMediaPlayer?.getDuration()?.toFloat() ?: 0.0f,
                            if (vponMediaPlayer?.isMuted() == true) 0f else 1f
                        )
                    }
                }
            }
        }
    }

    fun resetMedia() {
        // The player is released, but the vponMediaPlayer reference still points to it.
        vponMediaPlayer?.releasePlayer()
    }

    fun showCompleteState() {
        // INVISIBLE keeps the button's layout space while the cover shows. start and replay hide
        // the cover with GONE instead.
        btnMore?.visibility = View.INVISIBLE
        completeCover?.visibility = View.VISIBLE
    }

    fun pause() {
        // Pauses and reports onPause only when the player is playing, so repeated calls report
        // once.
        val isPlaying = vponMediaPlayer != null && (vponMediaPlayer?.isPlaying ?: false)
        if (isPlaying) {
            vponMediaPlayer?.pause()
            videoViewershipListener?.onPause()
        }
    }

    /**
     * Resumes the playback unless the video has already completed.
     */
    fun start() {
        // Does nothing without a player or after completion; replay is the path out of the
        // complete state. This uses the same pausePlayback call as the paused branch of
        // checkAndPlay.
        if (vponMediaPlayer != null && vponMediaPlayer?.isCompleted() == false) {
            completeCover?.visibility = View.GONE
            vponMediaPlayer?.pausePlayback()
            videoViewershipListener?.onPlaybackResume()
        }
    }

    /**
     * Hides the cover only if it is visible, then restarts the player. onReplay is reported even
     * when there is no player.
     */
    fun replay() {
        if (completeCover?.visibility == View.VISIBLE) {
            completeCover?.visibility = View.GONE
        }
        vponMediaPlayer?.restart()

        videoViewershipListener?.onReplay()
    }

    fun getVponMediaPlayer(): VponMediaPlayer? {
        return vponMediaPlayer
    }

    /**
     * Creates a new media player for the given path and prepares it asynchronously.
     */
    @Throws(IOException::class)
    fun setVideoPath(videoPath: String) {
        // The new player replaces any earlier reference held in vponMediaPlayer.
        vponMediaPlayer = VponMediaPlayer()
        vponMediaPlayer?.setDataSource(videoPath)
        vponMediaPlayer?.setOnPreparedListener(onPreparedListener)
        vponMediaPlayer?.setOnErrorListener(onErrorListener)
        vponMediaPlayer?.setOnBufferingUpdateListener(onBufferingUpdateListener)
        vponMediaPlayer?.setOnCompletionListener(onCompletionListener)
        // Attaches the surface only if one exists and is still valid. Otherwise
        // onSurfaceTextureAvailable attaches it once the texture is ready.
        if (surface?.isValid == true) {
            vponMediaPlayer?.setSurface(surface)
        }
        // Preparation returns at once and nothing here starts playback. The prepared callback
        // sizes the views, and checkAndPlay starts playback once both the surface and the player
        // are ready.
        vponMediaPlayer?.prepareAsync()
    }

    /**
     * Binds an existing media player to this view and restores its playback state.
     */
    fun setVponMediaPlayer(vponMediaPlayer: VponMediaPlayer?) {
        // A null player is ignored and the current player stays bound.
        if (vponMediaPlayer == null) {
            return
        }

        this.vponMediaPlayer = vponMediaPlayer
        vponMediaPlayer.setOnPreparedListener(onPreparedListener)
        vponMediaPlayer.setOnErrorListener(onErrorListener)
        vponMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener)
        vponMediaPlayer.setOnCompletionListener(onCompletionListener)
        if (surface != null && surface?.isValid == true) {
            vponMediaPlayer.setSurface(surface)
        }
        // Passing the player's own mute state updates the audio icon. It also reports onSoundOn or
        // onSoundOff to the listener.
        enableSound(!vponMediaPlayer.isMuted())

        progressBar?.max = vponMediaPlayer.getDuration()

        // A completed player is moved to its end and shown with the cover. Any other state goes
        // through pausePlayback, as start does.
        if (vponMediaPlayer.isCompleted()) {
            vponMediaPlayer.seekTo(vponMediaPlayer.getDuration())
            showCompleteState()
        } else {
            vponMediaPlayer.pausePlayback()
        }

    }

    override fun init() {
        VponLog.logger.info(TAG, "init invoked!!")
        contentDescription = TAG

        // Every lookup may yield null if the layout lacks the id, and each later use is a safe
        // call.
        textureView = findViewById<TextureView?>(R.id.vpon_inread_video_content)
        // This listener's callbacks set surface and surfaceAvailable and call checkAndPlay.
        textureView?.surfaceTextureListener = InnerSurfaceListener()

        btnMore = findViewById<Button?>(R.id.btn_more)

        btnAudioSwitcher = findViewById<Button?>(R.id.btn_audioSwitcher)
        btnRestore = findViewById<Button?>(R.id.btn_restore)

        btnRestoreComplete = findViewById<Button?>(R.id.btn_restore_complete)

        progressBar = findViewById<ProgressBar?>(R.id.vpon_inread_progressBar)

        ad = findViewById<ImageView?>(R.id.vpon_inread_advertise)
        logo = findViewById<ImageView?>(R.id.vpon_inread_logo)
        completeCover = findViewById<View?>(R.id.vpon_inread_complete_cover)
        replayPanel = findViewById<View?>(R.id.replay_panel)
        learnMorePanel = findViewById<View?>(R.id.learn_more_panel)
        replay = findViewById<ImageView?>(R.id.ic_vpon_inread_replay)
        learnMore = findViewById<ImageView?>(R.id.ic_vpon_inread_learnmore)
        labelReplay = findViewById<TextView?>(R.id.label_vpon_inread_replay)
        labelLearnMore = findViewById<TextView?>(R.id.label_vpon_inread_learnmore)

        // One handler serves all seven views and tells them apart by their String tag, not by id,
        // so each view's tag in the layout must match a key in UserInteractionHandler.
        btnAudioSwitcher?.setOnClickListener(clickHandler)
        btnMore?.setOnClickListener(clickHandler)
        replayPanel?.setOnClickListener(clickHandler)
        learnMorePanel?.setOnClickListener(clickHandler)
        textureView?.setOnClickListener(clickHandler)
        btnRestore?.setOnClickListener(clickHandler)
        btnRestoreComplete?.setOnClickListener(clickHandler)
    }

    fun setTextureLayoutParams(params: RelativeLayout.LayoutParams?) {
        textureView?.layoutParams = params
    }

    fun enableSound(isEnabled: Boolean) {
        VponLog.logger.info(TAG, "enableSound($isEnabled) invoked!!")
        // isEnabled true unmutes the player. The icon and the listener event follow the same flag
        // even when there is no player.
        vponMediaPlayer?.setMuted(!isEnabled)
        if (!isEnabled) {
            btnAudioSwitcher?.background = resources.getDrawable(R.mipmap.mute)
        } else {
            btnAudioSwitcher?.background = resources.getDrawable(R.mipmap.unmute)
        }
        if (isEnabled) {
            videoViewershipListener?.onSoundOn()
        } else {
            videoViewershipListener?.onSoundOff()
        }
    }

    /**
     * Keys are compared with the clicked view's tag. A tag matching none of them is logged and
     * ignored.
     */
    private inner class UserInteractionHandler : View.OnClickListener {

        private val TAG: String = "UserInterActiveHandler"

        private val learnMoreKey: String = "learnMore"
        private val audioSwitcherKey: String = "audioSwitcher"
        private val replayKey: String = "replay"
        private val contentKey: String = "vpon_video_content"

        private val restoreKey: String = "restore"
        private val restoreCompleteKey: String = "restoreComplete"

        /**
         * Dispatches the click by the String tag of the clicked view.
         */
        override fun onClick(view: View) {
            // A view whose tag is missing or is not a String is ignored before logging.
            val tag = view.tag as? String ?: return
            VponLog.logger.info(TAG, "tag invoked : $tag")
            if (tag == audioSwitcherKey) {
                // The Boolean returned by toggleMute goes straight to enableSound as isEnabled.
                // With no player, the click does nothing.
                vponMediaPlayer?.let { enableSound(it.toggleMute()) }
            } else if (tag == replayKey) {
                this@VponVideoView.replay()
            } else if (tag == learnMoreKey) {
                videoViewershipListener?.onLearnMore()
            } else if (tag == contentKey) {
                videoViewershipListener?.onContentClick()
            } else if (tag == restoreKey || tag == restoreCompleteKey) {
                // Both restore buttons report the same onRestore event.
                videoViewershipListener?.onRestore()
            }
        }


    }

    /**
     * Binds the surface to the media player, updates the progress bar and
     * reports the playback progress and quartiles.
     */
    private inner class InnerSurfaceListener : TextureView.SurfaceTextureListener {

        private val TAG: String = "InnerVideoViewListener"

        override fun onSurfaceTextureAvailable(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            VponLog.logger.info(TAG, ">>>>>onSurfaceTextureAvailable($width/$height) invoked!!")

            // A new Surface wraps each texture; the previous one was released in
            // onSurfaceTextureDestroyed.
            surface = Surface(surfaceTexture)
            if (vponMediaPlayer != null) {
                vponMediaPlayer?.setSurface(surface)
            } else {
                VponLog.logger.warn(TAG, "vponMediaPlayer is null!!!")
            }

            // The surface is marked available even when no player exists yet; the Surface is kept
            // for a player set later.
            surfaceAvailable = true

            // Starts playback only if the player is already ready. Otherwise a later checkAndPlay
            // call is needed.
            checkAndPlay()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            VponLog.logger.info(TAG, "onSurfaceTextureSizeChanged($width/$height) invoked!!")
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            VponLog.logger.info(TAG, ">>>>>onSurfaceTextureDestroyed invoked!!")
            // Clearing the field stops setVideoPath and setVponMediaPlayer from attaching the
            // released surface.
            surface?.release()
            surface = null
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // Runs on each new frame and does nothing unless both a listener and a playing player
            // exist.
            if (videoViewershipListener == null || vponMediaPlayer == null) {
                return
            }
            val player = vponMediaPlayer ?: return
            if (!player.isPlaying) {
                return
            }

            val currentPosition = player.currentPosition

            progressBar?.progress = currentPosition

            // Show the 'more' button after 3 seconds of playback.
            if (btnMore?.visibility != View.VISIBLE && currentPosition > 3000 && !player.isMoreButtonDisabled()) {
                btnMore?.visibility = View.VISIBLE
            }

            // Fires on every frame while playing, with the position in milliseconds as a Double.
            videoViewershipListener?.onProgress(currentPosition.toDouble())

            // The strict greater-than means a position equal to the mark does not fire. The
            // reached flags live on the player, so each event fires once per player while its flag
            // stays set. For example, with duration 20000, the first frame past 5000 fires
            // onFirstQuartile.
            if (currentPosition > player.getFirstQuartile() && !player.isFirstQuartileReached()) {
                player.setFirstQuartileReached(true)
                videoViewershipListener?.onFirstQuartile()
            }

            if (currentPosition > player.getMidpoint() && !player.isMidpointReached()) {
                player.setMidpointReached(true)
                videoViewershipListener?.onMidpoint()
            }

            if (currentPosition > player.getThirdQuartile() && !player.isThirdQuartileReached()) {
                player.setThirdQuartileReached(true)
                videoViewershipListener?.onThirdQuartile()
            }
        }
    }

    companion object {
        private val TAG: String = "VponVideoView"
    }
}

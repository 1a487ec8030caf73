/*
 * Binds the parent post at the top of a detail screen and fills in the hooks of
 * ZlipParentItemViewHolder. bind sets the replies header, the sort label and the spacing, then
 * either themes and shows the voice player and hands its waveform to SharedWaveformPlayback, or
 * hides the player. Audio lookups first try the item as a ZlipDetailParentItem and then fall back
 * to the base attachments. The justBound flag, set in bind, makes the next window attach skip the
 * base attach handling once. Listener casts assume the detail screen passes a
 * ZlipItemDetailItemListener.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.media.FloatingWaveformManager
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.controller.zlip.media.VoizeBinder
import com.vr.heymandi.controller.zlip.media.VoizeUi
import com.vr.heymandi.controller.zlip.model.ZlipDetailParentItem
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.util.toFloatArray
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipItemDetailItemListener
import com.vr.heymandi.databinding.ZlipDetailParentItemBinding

class ZlipDetailParentViewHolder(val binding: ZlipDetailParentItemBinding) :
    ZlipParentItemViewHolder(binding.root) {
    /**
     * Set to true at the start of every bind and cleared by the first onViewAttachedToWindowBase
     * that follows. Later attaches, such as after scrolling back, then run the base handling.
     */
    private var justBound = false

    /**
     * Colors come from the RECT preset chosen by the theme string, and a null theme is passed as
     * an empty string. Both gradient ends use the text color, so the played part is solid.
     * provideWaveformUiConfig instead ends the gradient on the indicator color.
     */
    override fun applyVoizeTheme(activity: Activity, item: ZlipItem, ui: VoizeUi) {
        val selectedColor = WaveformPresets.select(
            activity,
            WaveformBackgroundShape.RECT,
            WaveformPresets.getWaveformColorFromString(item.theme ?: "")
        )
        val textColor = selectedColor.textColor
        val waveform = ui.waveform
        waveform.playedGradientStart = textColor
        waveform.playedGradientEnd = textColor
        waveform.indicatorColor = selectedColor.indicatorColor
        waveform.centerTimerColor = textColor
        waveform.edgeTimerColor = textColor
    }

    override fun bind(zlipItem: ZlipItem, listener: ZlipItemListener, activity: Activity) {
        // The flag is set before super.bind, so it is already true whatever the base bind does.
        justBound = true
        super.bind(zlipItem, listener, activity)

        // The cast runs on each click and needs the listener to be a ZlipItemDetailItemListener.
        binding.btnRepliesSorting.setOnClickListener {
            (listener as ZlipItemDetailItemListener).onZlipSortingButtonClicked(this)
        }

        // The header is hidden only for exactly zero comments. Any other count shows it.
        if (zlipItem.commentsCount == 0) {
            binding.layoutRepliesSectionHeader.visibility = View.GONE
        } else {
            binding.layoutRepliesSectionHeader.visibility = View.VISIBLE
        }

        // Only the exact value "timestamp" gives the newest label. Any other value, including
        // null, gives the hottest label.
        if (zlipItem.orderBy == "timestamp") {
            binding.tvSelectedOrderByType.text =
                activity.getString(R.string.zlip_reply_sorting_newest_title)
        } else {
            binding.tvSelectedOrderByType.text =
                activity.getString(R.string.zlip_reply_sorting_hottest_title)
        }

        // These are defaults. They are replaced by the with-player dimensions when the base
        // attachments hold an audioSingle, whether or not its processed URL is blank.
        var gap = activity.resources.getDimension(R.dimen.detail_remaining_time_top_margin).toInt()
        var paddingTop = activity.resources.getDimension(R.dimen.detail_container_padding_top).toInt()

        if (zlipItem.attachments?.audioSingle != null) {
            paddingTop = activity.resources.getDimension(R.dimen.detail_container_padding_top_with_player).toInt()
            gap =
                activity.resources.getDimension(R.dimen.detail_remaining_time_top_margin_with_player)
                    .toInt()
        }

        // Only the top padding changes. The other three sides are read back and kept.
        binding.layoutZlipItem.setPadding(
            binding.layoutZlipItem.paddingLeft, paddingTop,
            binding.layoutZlipItem.paddingRight, binding.layoutZlipItem.paddingBottom
        )

        // Only the top margin is replaced. Reassigning layoutParams below makes the new margin
        // take effect.
        val remainingTimeParams = binding.tvZlipRemainingTime.layoutParams as ViewGroup.MarginLayoutParams
        remainingTimeParams.setMargins(
            binding.tvZlipRemainingTime.marginStart,
            gap,
            binding.tvZlipRemainingTime.marginEnd,
            binding.tvZlipRemainingTime.marginBottom
        )
        binding.tvZlipRemainingTime.layoutParams = remainingTimeParams
        val audio = (zlipItem as? ZlipDetailParentItem)?.attachments?.audioSingle
            ?: zlipItem.attachments?.audioSingle

        val waveformViews = findWaveformViews()

        // The player is shown only when there is audio and its processed URL is not blank. A
        // missing or blank URL takes the hidden branch.
        if (audio != null && !audio.processedUrl.isNullOrBlank()) {
            val uiConfig = provideWaveformUiConfig(zlipItem, activity)
            // The background is shown with the config's resource when one is set, and hidden
            // otherwise.
            uiConfig.backgroundResId?.let {
                waveformViews.backgroundView?.setBackgroundResource(it)
                waveformViews.backgroundView?.visibility = View.VISIBLE
            } ?: run {
                waveformViews.backgroundView?.visibility = View.GONE
            }

            waveformViews.layoutVoizePlayer?.visibility = View.VISIBLE
            // Holders are reused, so each branch sets the body style itself: bold with the player,
            // regular without it.
            zlipBody.setTextAppearance(R.style.HmdText_Body_2_Bold)

            val selectedColor = WaveformPresets.select(
                activity,
                WaveformBackgroundShape.RECT,
                WaveformPresets.getWaveformColorFromString(zlipItem.theme ?: "")
            )
            val colorStateList = ColorStateList.valueOf(selectedColor.textColor)
            binding.layoutVoizePlayer.btnNext.imageTintList = colorStateList
            binding.layoutVoizePlayer.btnPrev.imageTintList = colorStateList
            binding.layoutVoizePlayer.btnSpeed.setTextColor(selectedColor.textColor)
            // The duration is treated as seconds and passed in milliseconds, so 42 becomes 42000L.
            SharedWaveformPlayback.bindToView(
                binding.layoutVoizePlayer.viewPlaybackWaveform,
                activity,
                audio.processedUrl,
                audio.waveform.toFloatArray(),
                audio.duration * 1000L
            )


        } else {
            // Both the player and its background are hidden, so a reused holder shows no leftover
            // player.
            waveformViews.layoutVoizePlayer?.visibility = View.GONE
            waveformViews.backgroundView?.visibility = View.GONE
            zlipBody.setTextAppearance(R.style.HmdText_Body_2_Regular)
        }
    }

    /**
     * Always returns a VoizeUi, though the type is nullable. btnSpeed fills both btnSpeed and
     * tvSpeed, and background may be null when findWaveformViews has none.
     */
    override fun findVoizeUi(): VoizeUi? {
        return VoizeUi(
            container = binding.layoutVoizePlayer.root,
            waveform = binding.layoutVoizePlayer.viewPlaybackWaveform,
            btnPlayPause = binding.layoutVoizePlayer.btnPlayPause,
            icPlayPause = binding.layoutVoizePlayer.icPlayPause,
            background = findWaveformViews().backgroundView,
            btnSpeed = binding.layoutVoizePlayer.btnSpeed,
            btnNext = binding.layoutVoizePlayer.btnNext,
            btnPrev = binding.layoutVoizePlayer.btnPrev,
            tvSpeed = binding.layoutVoizePlayer.btnSpeed
        )
    }

    override fun provideWaveformUiConfig(
        item: ZlipItem,
        activity: Activity
    ): WaveformUiConfig {
        // Audio counts as present if either the ZlipDetailParentItem view or the base attachments
        // hold an audioSingle.
        val parentItem: ZlipDetailParentItem? = item as? ZlipDetailParentItem
        val hasAudioAttachment = parentItem?.attachments?.audioSingle != null
            || item.attachments?.audioSingle != null

        if (!hasAudioAttachment) {
            // Without audio, the base config is used unchanged.
            return super.provideWaveformUiConfig(item, activity)
        }

        val selectedColor = WaveformPresets.select(
            context = activity,
            shape = WaveformBackgroundShape.RECT,
            color = WaveformPresets.getWaveformColorFromString(item.theme ?: "")
        )
        // This sets the body text color as a side effect of building the config.
        zlipBody.setTextColor(selectedColor.textColor)
        // showBackground is always true here, because the no-audio case has already returned.
        return WaveformUiConfig(
            playedGradientStart = selectedColor.textColor,
            playedGradientEnd = selectedColor.indicatorColor,
            indicatorColor = selectedColor.textColor,
            textColor = selectedColor.textColor,
            backgroundResId = selectedColor.background,
            showBackground = hasAudioAttachment
        )
    }

    override fun provideVoizeCallbacks(
        listener: ZlipItemListener,
        context: Context
    ): VoizeBinder.Callbacks? {
        // The cast happens once, when the callbacks are built, so a wrong listener type fails here
        // rather than on a click.
        val detailListener = listener as ZlipItemDetailItemListener
        return object : VoizeBinder.Callbacks {
            override fun onPlayPauseClicked(): Boolean {
                // Play and pause are left to the interface's default behavior. Next, previous and
                // speed go to the detail listener.
                return super.onPlayPauseClicked()
            }

            override fun onNextClicked() {
                detailListener.onVoizeNextClicked()

            }

            override fun onPrevClicked() {
                detailListener.onVoizePreviousClicked()
            }

            override fun onSpeedClicked() {
                detailListener.onVoizeSpeedClicked()
            }
        }
    }

    override fun resolveVoizeSnapshot(
        item: ZlipItem,
        activity: Activity
    ): VoizeBinder.Snapshot? {
        // Returns null when there is no audioSingle in either view or when its processed URL is
        // blank.
        val audio = (item as? ZlipDetailParentItem)?.attachments?.audioSingle
            ?: item.attachments?.audioSingle
            ?: return null
        if (audio.processedUrl.isNullOrBlank()) return null
        // A handoff from FloatingWaveformManager for this uuid, if there is one, overrides the URL
        // and the waveform points. The duration always comes from the item's own audio.
        val handoff = FloatingWaveformManager.consumeHandoffFor(item.uuid)
        val url = handoff?.audio?.processedUrl ?: audio.processedUrl
        val points = handoff?.audio?.waveform?.toFloatArray() ?: audio.waveform.toFloatArray()

        return VoizeBinder.Snapshot(
            zlipUuid = item.uuid,
            processedUrl = url,
            waveform01 = points,
            durationSec = audio.duration,
            postId = item.postID,
            sourceType = item.sourceType
        )
    }

    /**
     * Only swaps the play and pause icon. Playback itself is not touched.
     */
    fun renderPlaybackState(isPlaying: Boolean) {
        val icon = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        binding.layoutVoizePlayer.icPlayPause.setImageResource(icon)
    }

    /**
     * Makes this holder use the shared playback that bind connects through SharedWaveformPlayback.
     */
    override fun useSharedPlayback(): Boolean = true

    override fun resolveAudio(item: ZlipItem): AudioAttachment? {
        // Only the ZlipDetailParentItem view is checked here. The base lookup is left to
        // super.resolveAudio.
        val parentItemAttachments = (item as? ZlipDetailParentItem)?.attachments?.audioSingle

        if (parentItemAttachments != null && !parentItemAttachments.processedUrl.isNullOrBlank()) {
            return AudioAttachment(
                processedUrl = parentItemAttachments.processedUrl,
                uuid = parentItemAttachments.uuid ?: ""
            )
        }

        return super.resolveAudio(item)
    }


    override fun onViewAttachedToWindowBase() {
        // The first attach right after bind() is skipped
        if (justBound) {
            // Clearing the flag lets the next attach reach the base handling.
            justBound = false
            return
        } else {
            super.onViewAttachedToWindowBase()
        }
    }


    /**
     * Leaves justBound as it is. The next bind sets it again anyway.
     */
    override fun onViewRecycledBase() {
        super.onViewRecycledBase()
    }

}

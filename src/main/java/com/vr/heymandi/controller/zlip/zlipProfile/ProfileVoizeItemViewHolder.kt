/*
 * Binds a voice post in a profile list. After the parent's shared binding, it picks a waveform
 * preset from the post's theme and applies its background and text colour to the body, duration,
 * disappeared label and icon. It then shows the length as minutes and seconds and passes the
 * waveform string to a MiniWaveformView set up with fixed bar and contrast settings.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

import android.app.Activity
import android.content.res.ColorStateList
import android.text.TextUtils

import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.view.MiniWaveformView
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets
import com.vr.heymandi.controller.zlip.viewHolder.ZlipParentItemViewHolder
import com.vr.heymandi.databinding.ProfileVoizeItemBinding

class ProfileVoizeItemViewHolder(private val binding: ProfileVoizeItemBinding) : ZlipParentItemViewHolder(binding.root) {

    override fun bind(zlipItem: ZlipItem, listener: ZlipItemListener, context: Activity) {
        super.bind(zlipItem, listener, context)

        // A postID below -1 keeps only what super.bind set and skips all styling below.
        if(zlipItem.postID < -1)return

        // A null theme falls back to "theme1" before it is turned into a waveform colour.
        val preset = WaveformPresets.select(context, WaveformBackgroundShape.R12, WaveformPresets.getWaveformColorFromString(zlipItem.theme ?: "theme1"))
        binding.layoutZlipItem.setBackgroundResource(preset.background)
        binding.zlipBody.ellipsize = TextUtils.TruncateAt.END
        binding.zlipBody.text = zlipItem.content ?: ""
        binding.zlipBody.setTextColor(preset.textColor)
        binding.tvDuration.setTextColor(preset.textColor)
        binding.tvZlipDisappeared.setTextColor((preset.textColor))
        binding.icDisappear.imageTintList = ColorStateList.valueOf(preset.textColor)

        // A missing attachment or audio gives 0, shown as 00:00; 125 gives 02:05, and 6000 gives
        // 100:00 since minutes are not capped.
        val duration = zlipItem.attachments?.audioSingle?.duration ?: 0L
        binding.tvDuration.text = String.format("%02d:%02d", duration / 60, duration % 60)

        binding.viewWaveForm.apply {
            barColor = preset.textColor
            barWidthDp = 3f
            barGapDp = 3f
            maxHalfRatio = 0.40f
            contrastGamma = 1.80f
            clipHighPercentile = 0.99f
            downsampleMode = MiniWaveformView.DownsampleMode.PERCENTILE90
            // A missing waveform is passed as an empty string, not null.
            setWaveform(zlipItem.attachments?.audioSingle?.waveform ?: "")
        }
    }
    /**
     * Returns null, so this holder offers no voice UI to callers.
     */
    override fun findVoizeUi() = null
}

/*
 * Shows voice preview cards, optionally preceded by a single create tile at position 0.
 * getItemViewType returns the tile type only for position 0 when showCreateTile is set.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder shifts positions back by
 * one to index into items. Each card is colored from its item's theme string through a waveform
 * preset, and its clicks call the callbacks given to the constructor.
 */
package com.vr.heymandi.controller.zlip

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.view.MiniWaveformView
import com.vr.heymandi.controller.zlip.view.WaveformBackgroundShape
import com.vr.heymandi.controller.zlip.view.WaveformPresets
import com.vr.heymandi.databinding.VoizePreviewCreateVoizeItemBinding
import com.vr.heymandi.databinding.VoizePreviewItemBinding
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

class VoizePreviewAdapter(
    private val items: List<ZlipItem>,
    private val context: Context,
    private val showCreateTile: Boolean,
    private val onCreateClick: () -> Unit,
    private val onVoizeClick: (ZlipItem) -> Unit,
    private val onMoreClick: (Int, ZlipItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CREATE_BUTTON = 0
        private const val TYPE_VOIZE_ITEM = 1
    }

    // Return total number of items (including create button if shown)
    override fun getItemCount(): Int {
        // With 3 items and the tile shown this returns 4; with an empty list and the tile shown,
        // the adapter still has one row, the tile alone.
        return items.size + if (showCreateTile) 1 else 0
    }

    // Determine the view type based on the position and whether to show the create button
    override fun getItemViewType(position: Int): Int {
        return if (showCreateTile && position == 0) {
            TYPE_CREATE_BUTTON
        } else {
            TYPE_VOIZE_ITEM
        }
    }

    // Bind the data to the corresponding ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than on position, which works because
        // onCreateViewHolder creates a CreateVoizeViewHolder exactly for TYPE_CREATE_BUTTON.
        if (holder is CreateVoizeViewHolder) {
            holder.bind(onCreateClick)
        } else {
            // Handle item positions correctly by considering whether the create button is shown
            val adjustedPosition = if (showCreateTile) position - 1 else position
            // With the tile shown, position 1 maps to items[0]; getItemCount keeps every adjusted
            // position within items.
            val item = items[adjustedPosition]
            (holder as VoizePreviewItemViewHolder).bind(item, onVoizeClick, onMoreClick, context)
        }
    }

    // Inflate the appropriate view for each viewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any viewType other than TYPE_CREATE_BUTTON gets the card layout, so the cast in
        // onBindViewHolder holds.
        return if (viewType == TYPE_CREATE_BUTTON) {
            val binding = VoizePreviewCreateVoizeItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            // Only the root view is kept, since the tile binds nothing but a click listener.
            CreateVoizeViewHolder(binding.root)
        } else {
            val binding = VoizePreviewItemBinding.inflate(layoutInflater, parent, false)
            VoizePreviewItemViewHolder(binding)
        }
    }

    // CreateVoizeViewHolder for the Create Button
    inner class CreateVoizeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(onClick: () -> Unit) {
            // The listener is set again on every bind, so a recycled holder always calls the
            // current callback.
            itemView.setOnClickListener {
                onClick()
            }
        }
    }

    // VoizePreviewItemViewHolder for Voize Items
    inner class VoizePreviewItemViewHolder(private val binding: VoizePreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ZlipItem,
            onClick: (ZlipItem) -> Unit,
            onMoreClick: (Int, ZlipItem) -> Unit,
            context: Context
        ) {
            binding.apply {
                // Set avatar, content, and other necessary details
                icAvatar.setImageDrawable(
                    ZlipUtils.getAvatarDrawable(
                        item.avatar,
                        context
                    )
                )
                // A null content shows as empty text, and long text is cut with an ellipsis at the
                // end.
                tvContent.text = item.content ?: ""
                tvContent.ellipsize = TextUtils.TruncateAt.END
                // If the attachment, audio or duration is missing, this shows 0 seconds; otherwise
                // the duration is converted with toInt before formatting.
                tvDuration.text = DateUtils.formatSeconds(item.attachments?.audioSingle?.duration?.toInt() ?: 0)
                tvUsername.text = item.username

                // Theme and waveform setup
                val preset = WaveformPresets.select(
                    context,
                    WaveformBackgroundShape.R12,
                    WaveformPresets.getWaveformColorFromString(item.theme ?: "theme1")
                )

                root.setBackgroundResource(preset.background)
                tvContent.setTextColor(preset.textColor)
                tvDuration.setTextColor(preset.textColor)
                tvUsername.setTextColor(preset.textColor)
                ImageViewCompat.setImageTintList(binding.btnMore, ColorStateList.valueOf(preset.textColor))

                // The drawing parameters are assigned again on each bind before setWaveform is
                // called; a null waveform is passed as an empty one.
                viewWaveForm.apply {
                    barColor = preset.textColor
                    barWidthDp = 3f
                    barGapDp = 3f
                    maxHalfRatio = 0.40f
                    contrastGamma = 1.8f
                    clipHighPercentile = 0.99f
                    downsampleMode = MiniWaveformView.DownsampleMode.PERCENTILE90
                    setWaveform(item.attachments?.audioSingle?.waveform.orEmpty())
                }

                // Handle item click
                root.setOnClickListener { onClick(item) }

                // Handle more button click
                btnMore.setOnClickListener { onMoreClick(position, item) }
            }
        }
    }
}

/*
 * Bottom sheet that lets the user choose a voice playback speed of 1x, 1.5x or 2x. When the view
 * is created, it reads the stored speed, snaps it to one of the three choices and shows the tick
 * on the matching row. A tap updates the tick, passes the speed to SharedWaveformPlayback with the
 * application context, and then calls onSpeedSelected. The tick views are bound in onViewCreated,
 * so selectSpeed must not run before it.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.databinding.VoizeSpeedBottomSheetDialogBinding

class VoizeSpeedBottomSheetDialog(
    private val onSpeedSelected: (Float) -> Unit = {}
) : BottomSheetDialogFragment() {

    private lateinit var binding: VoizeSpeedBottomSheetDialogBinding
    private lateinit var btnSpeed1: ConstraintLayout
    private lateinit var btnSpeed1_5: ConstraintLayout
    private lateinit var btnSpeed2: ConstraintLayout
    private lateinit var icTick1: ImageView
    private lateinit var icTick1_5: ImageView
    private lateinit var icTick2: ImageView

    // Updates the tick first, then playback, and notifies the caller last, so the callback sees
    // the new speed already applied.
    private fun handleSpeedClick(speed: Float) {
        selectSpeed(speed)
        SharedWaveformPlayback.setPlaybackSpeed(speed, requireContext().applicationContext)
        onSpeedSelected.invoke(speed)
    }

    // Rounds the stored "voize_speed" value, which defaults to 1.0, to the nearest option. For
    // example, 1.2 gives 1.0, 1.3 gives 1.5 and 1.8 gives 2.0, so selectSpeed always gets a value
    // it has a branch for.
    private fun loadVoizeSpeed(context: Context): Float {
        val prefs = context.getSharedPreferences("zlip", Context.MODE_PRIVATE)
        return when {
            prefs.getFloat("voize_speed", 1.0f) < 1.25f -> 1.0f
            prefs.getFloat("voize_speed", 1.0f) < 1.75f -> 1.5f
            else -> 2.0f
        }
    }

    // Uses an exact float match. Any speed other than 1.0, 1.5 or 2.0 leaves the ticks as they
    // were.
    private fun selectSpeed(speed: Float) {
        when (speed) {
            1.0f -> {
                icTick1.visibility = View.VISIBLE
                icTick1_5.visibility = View.INVISIBLE
                icTick2.visibility = View.INVISIBLE
            }
            1.5f -> {
                icTick1.visibility = View.INVISIBLE
                icTick1_5.visibility = View.VISIBLE
                icTick2.visibility = View.INVISIBLE
            }
            2.0f -> {
                icTick1.visibility = View.INVISIBLE
                icTick1_5.visibility = View.INVISIBLE
                icTick2.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VoizeSpeedBottomSheetDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These ids must exist in the inflated layout, or the lateinit assignments fail when the
        // view is created.
        btnSpeed1 = view.findViewById(R.id.btn_speed_1)
        btnSpeed1_5 = view.findViewById(R.id.btn_speed_1_5)
        btnSpeed2 = view.findViewById(R.id.btn_speed_2)
        icTick1 = view.findViewById(R.id.ic_tick_1)
        icTick1_5 = view.findViewById(R.id.ic_tick_1_5)
        icTick2 = view.findViewById(R.id.ic_tick_2)

        val context = requireContext()

        // The tick is drawn from preferences only. No listener runs here, so opening the sheet
        // does not change playback.
        val savedSpeed = loadVoizeSpeed(context)
        selectSpeed(savedSpeed)

        btnSpeed1.setOnClickListener { handleSpeedClick(1.0f) }
        btnSpeed1_5.setOnClickListener { handleSpeedClick(1.5f) }
        btnSpeed2.setOnClickListener { handleSpeedClick(2.0f) }

        // Closing dismisses the sheet and keeps whichever speed was last applied.
        binding.generalBkgLayout.btnCloseDialog.setOnClickListener { dismiss() }
    }
}

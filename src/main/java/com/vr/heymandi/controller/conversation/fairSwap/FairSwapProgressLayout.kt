/*
 * Shows fair-swap progress as a full-size frame holding an inflated layout with a progress bar and
 * two icons, self on the left and counterpart on the right. The primary constructor only inflates
 * and attaches the binding. The secondary constructor delegates to it first, then stores the
 * bottom sheet, sets the bar value and picks each icon from a gender code.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.vr.heymandi.R
import com.vr.heymandi.databinding.LayoutFairSwapProgressBinding

class FairSwapProgressLayout(context: Context) : FrameLayout(context) {

    /**
     * Assigned in init, which runs inside the primary constructor, so it is ready before the
     * secondary constructor's body uses it.
     */
    lateinit var binding: LayoutFairSwapProgressBinding
    /**
     * Only the secondary constructor sets this, so a view built with just a context leaves it
     * uninitialized.
     */
    private lateinit var mBottomSheetDialog: FairSwapBottomSheetDialogFragment

    init {
        binding = LayoutFairSwapProgressBinding.inflate(LayoutInflater.from(context))
        // The frame asks to fill its parent in both directions.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(binding.root)
    }

    constructor(bottomSheetDialog: FairSwapBottomSheetDialogFragment, progress: Int, selfGender: Int, counterpartGender: Int, context: Context) : this(context) {
        mBottomSheetDialog = bottomSheetDialog
        // The value is handed to the bar unchanged, so it is clamped or read against whatever
        // maximum the layout gives the bar.
        binding.progressbar.progress = progress
        // Codes 0 and 3 share the unknown icon, 1 picks male and 2 female. Any other code, such as
        // 5, matches no branch and leaves whatever image the layout already set.
        when(selfGender) {
            0,
            3 -> {
                binding.imgLeftIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_unknown_self))
            }
            1 -> {
                binding.imgLeftIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_male_self))
            }
            2 -> {
                binding.imgLeftIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_female_self))
            }
        }

        // Same code mapping as above, using the counterpart variants of the icons.
        when(counterpartGender) {
            0,
            3 -> {
                binding.imgRightIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_unknown_counterpart))
            }
            1 -> {
                binding.imgRightIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_male_counterpart))
            }
            2 -> {
                binding.imgRightIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fair_swap_female_counterpart))
            }
        }
    }
}

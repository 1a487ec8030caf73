/*
 * Shows the fair-swap status view as a full-size frame and passes taps on its two images to the
 * owning bottom sheet. A tap on the self image opens photo selection, and a tap on the counterpart
 * image opens photo viewing.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.vr.heymandi.databinding.LayoutFairSwapStatusBinding

class FairSwapStatusLayout(context: Context) : FrameLayout(context), View.OnClickListener {

    lateinit var binding: LayoutFairSwapStatusBinding
    private lateinit var mBottomSheetDialog: FairSwapBottomSheetDialogFragment

    init {
        binding = LayoutFairSwapStatusBinding.inflate(LayoutInflater.from(context))
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(binding.root)
        // The listeners are set in init, so they exist even on a view built with only a context.
        // onClick, however, reads mBottomSheetDialog, which only the two-argument constructor
        // sets.
        binding.counterpartImage.setOnClickListener(this)
        binding.selfImage.setOnClickListener(this)
    }

    constructor(bottomSheetDialog: FairSwapBottomSheetDialogFragment,context: Context) : this(context) {
        mBottomSheetDialog = bottomSheetDialog
    }

    override fun onClick(v: View?) {
        // Any view other than the two images is ignored.
        if (v == binding.selfImage) {
            mBottomSheetDialog.openPhotoSelectionLayout()
        } else if (v == binding.counterpartImage) {
            mBottomSheetDialog.openViewPhotoLayout()
        }
    }
}

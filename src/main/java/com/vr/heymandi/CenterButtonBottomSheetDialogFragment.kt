/*
 * Bottom sheet whose buttons hand work to the hosting MainActivity: one opens enrollment and
 * leaves the sheet open, another calls onZlipCenterBtnClicked and then dismisses, and a close
 * button only dismisses.
 */
package com.vr.heymandi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.databinding.BottomSheetCenterButtonBinding

class CenterButtonBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "CENTER_BTN_BOTTOM_SHEET"

        fun newInstance(): CenterButtonBottomSheetDialogFragment {
            val fragment = CenterButtonBottomSheetDialogFragment()
            val args = Bundle()
            // The arguments bundle is empty; no values are passed in.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: BottomSheetCenterButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, since the dialog fragment places the returned root itself.
        binding = BottomSheetCenterButtonBinding.inflate(inflater, container, false)
        binding.generalBkgLayout.btnCloseDialog.setOnClickListener {
            dismiss()
        }

        binding.btnHeymandi.setOnClickListener {
            // The host must be MainActivity, or this cast throws ClassCastException.
            val activity = requireActivity() as MainActivity
            activity.openEnrollActivity()
        }

        binding.btnZlip.setOnClickListener {
            val activity = requireActivity() as MainActivity
            activity.onZlipCenterBtnClicked()
            dismiss()
        }
        return binding.root
    }

}

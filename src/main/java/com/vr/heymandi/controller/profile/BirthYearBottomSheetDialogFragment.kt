/*
 * Lets the user pick a birth year in a bottom sheet and returns the result to MainActivity.
 * Cancelling calls the activity's cancel hook. The Next button dismisses the sheet and passes the
 * picked year to the activity's confirmation dialog.
 */
package com.vr.heymandi.controller.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.MainActivity
import com.vr.heymandi.databinding.BottomSheetYearOfBirthBinding

import org.joda.time.DateTime

class BirthYearBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var mBinding: BottomSheetYearOfBirthBinding

    /**
     * Tells the host activity that the sheet was dismissed without a choice. The cast throws if
     * the host is not MainActivity.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val activity = requireActivity() as MainActivity
        activity.onCancelDobYearBottomSheetDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = BottomSheetYearOfBirthBinding.inflate(inflater, container, false)
        // Latest selectable birth year keeps the user at least 18 years old
        val maxDate = DateTime.now().year - 18

        // The range runs from 1900 up to the current year minus 18, and that latest allowed year
        // is preselected.
        mBinding.dobYearPicker.apply {
            maxValue = maxDate
            value = maxDate
            minValue = 1900
        }

        mBinding.btnDobYearNext.setOnClickListener {
            // Turning off clicks keeps a quick second tap from dismissing the sheet again and
            // opening a second confirmation dialog.
            mBinding.btnDobYearNext.isClickable = false
            dismiss()
            val activity = requireActivity() as MainActivity
            activity.showDobYearConfirmationDialog(mBinding.dobYearPicker.value)
        }

        return mBinding.root
    }

    companion object {
        const val TAG = "BOTTOM_SHEET_YEAR_OF_BIRTH"
    }
}

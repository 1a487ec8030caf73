/*
 * Shows a confirmation bottom sheet for choosing a server region, with a radio group of regions
 * added between the inherited body text and the buttons. The stored region is read from the
 * activity's preferences to mark the current choice. Picking a button records its id and enables
 * the positive button, which starts disabled. The labels are set on the inherited fields before
 * super.onCreateView runs, and the radio group is attached to the inherited layout only after that
 * call, once binding is in place.
 */
package com.vr.heymandi.controller.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintSet

import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.utils.ServerRegion

class ChangeServerBottomSheetDialogFragment : ConfirmationBottomSheetDialogFragment() {

    lateinit var rg: RadioGroup
    /**
     * Holds the view id of the checked RadioButton, not a ServerRegion value, and stays 0 until
     * the user makes a choice.
     */
    var selectedRegion: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.server_region_popup, null)

        rg = contentView.findViewById(R.id.server_region_radio_group)

        val activity = activity as MainActivity
        val sp = activity.pref

        // Defaults to "ASIA" when nothing is stored; valueOf below throws IllegalArgumentException
        // for a stored string that matches no ServerRegion constant.
        val currentRegion = sp!!.getString("selected_server_region", "ASIA")

        // Only the current region's button gets the current-marker suffix appended to its region
        // name; the other button keeps its layout text.
        when(ServerRegion.valueOf(currentRegion!!)) {
            ServerRegion.ASIA -> rg.findViewById<RadioButton>(R.id.server_region_asia).text = String.format("%s %s", getString(R.string.server_asia), getString(R.string.server_current))
            ServerRegion.NA -> rg.findViewById<RadioButton>(R.id.server_region_na).text = String.format("%s %s", getString(R.string.server_na), getString(R.string.server_current))
        }

        // Checking any button enables confirming; the listener uses binding, which exists by the
        // time the user can check a button.
        rg.setOnCheckedChangeListener { _, checkedId ->
            selectedRegion = checkedId
            binding.btnPositive.isEnabled = true
        }

        title = getString(R.string.switch_server_dialog_title)
        body = getString(R.string.switch_server_dialog_content)
        positiveButtonText = getString(R.string.btn_switch)
        negativeButtonText = getString(R.string.btn_cancel)

        val view = super.onCreateView(inflater, container, savedInstanceState)

        // disabled positive button
        binding.btnPositive.isEnabled = false

        // constraint layout
        val cloneConstraintLayout = binding.bottomSheetGeneralComponentLayout
        val constraintSet = ConstraintSet()
        // add content view
        cloneConstraintLayout.addView(contentView)

        // constraint
        constraintSet.clone(cloneConstraintLayout)
        // The set is cloned after addView so it includes the radio group; these two links place
        // the group under the body and push the positive button below it.
        constraintSet.connect(R.id.server_region_radio_group, ConstraintSet.TOP, R.id.body, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.btn_positive, ConstraintSet.TOP, R.id.server_region_radio_group, ConstraintSet.BOTTOM)
        constraintSet.applyTo(cloneConstraintLayout)

        return view
    }

    companion object {
        const val TAG = "CHANGE_SERVER_DIALOG"
        const val TAG_CONFIRM = "CHANGE_SERVER_CONFIRM_DIALOG"

        fun newInstance(): ChangeServerBottomSheetDialogFragment {
            val args = Bundle()
            val fragment = ChangeServerBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

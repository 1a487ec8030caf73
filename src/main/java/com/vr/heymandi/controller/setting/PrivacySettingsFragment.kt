/*
 * Shows a privacy settings screen with one direct-marketing switch. The switch is loaded from the
 * host activity's preferences when the view is created and written back each time the fragment
 * stops. The toolbar's back arrow is tinted from a theme attribute and pops the activity's
 * fragment back stack.
 */
package com.vr.heymandi.controller.setting

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentSettingsPrivacyBinding
import com.vr.heymandi.utils.UiUtils

/**
 * Must be hosted by MainActivity, because every activity cast below throws otherwise.
 */
class PrivacySettingsFragment : Fragment() {
    companion object {
        const val TAG = "Privacy_Settings_Fragment"

        const val PREF_DIRECT_MARKETING = "PREF_DIRECT_MARKETING"
    }

    /**
     * Assigned in onCreateView; onStop reads it, so saving depends on the view having been created
     * first.
     */
    private lateinit var binding: FragmentSettingsPrivacyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSettingsPrivacyBinding.inflate(inflater, container, false)

        binding.privacySettingsToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
        // Must follow setNavigationIcon, otherwise navigationIcon could still be null and the safe
        // call would skip the tint.
        binding.privacySettingsToolbar.navigationIcon?.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_conversation_toolbar_back_btn,
                requireContext(),
                R.color.color_white
            ), PorterDuff.Mode.SRC_IN
        )

        binding.privacySettingsToolbar.run {
            setNavigationOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // A key that was never saved reads as true, so the switch starts on.
        binding.switchDirectMarketing.isChecked = (requireActivity() as MainActivity).pref.getBoolean(
            PREF_DIRECT_MARKETING,
            true,
        )

        return binding.root
    }

    override fun onStop() {
        super.onStop()

        // Save the state of switch
        val preferences = (requireActivity() as MainActivity).pref.edit()
        // Saves on every stop, so a change is kept even if the user leaves without pressing back.
        preferences.putBoolean(PREF_DIRECT_MARKETING, binding.switchDirectMarketing.isChecked).apply()
    }
}

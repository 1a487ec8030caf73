/*
 * Shows a toolbar-topped privacy screen with a single direct-marketing switch. The switch is read
 * from MainActivity.pref when the view is created and written back to the same key in onStop. With
 * nothing stored, the switch starts on. Because onStop reads binding, it relies on onCreateView
 * having run, and it saves the state on each stop whether or not it changed.
 */
package com.vr.heymandi.controller.setting

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentSettingsPrivacyHkBinding
import com.vr.heymandi.databinding.ToolbarBinding
import com.vr.heymandi.utils.UiUtils

class PrivacySettingsHKFragment : Fragment() {

    private lateinit var binding: FragmentSettingsPrivacyHkBinding
    private lateinit var toolbarBinding: ToolbarBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsPrivacyHkBinding.inflate(inflater, container, false)
        toolbarBinding = binding.toolbarLayout

        val initialPadding = toolbarBinding.toolbar.paddingTop
        // The padding is computed from the top padding captured once before the listener, so
        // repeated inset dispatches give the same value instead of growing; the insets pass
        // through unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarBinding.toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.ime()
            )
            view.setPadding(view.paddingLeft, initialPadding + insets.top, view.paddingRight, view.paddingBottom)
            windowInsets
        }

        toolbarBinding.toolbar.title = getString(R.string.pref_privacy_setting_title)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbarBinding.toolbar.navigationIcon!!.setColorFilter(
            UiUtils.themeAttributeToColor(R.attr.color_text_quaternary,
                requireContext(),
                R.color.color_text_quaternary_light),
            PorterDuff.Mode.SRC_IN)
        // Back navigation pops the activity's back stack instead of finishing the activity, which
        // returns to whatever screen added this fragment.
        toolbarBinding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Direct Marketing
        binding.switchDirectMarketing.isChecked = (requireActivity() as MainActivity).pref
            .getBoolean(PREF_DIRECT_MARKETING, true)

        return binding.root
    }


    override fun onStop() {
        super.onStop()

        // Only this one boolean is written; no ad or analytics setting is touched here, unlike the
        // CPRA screen.
        val editor = (requireActivity() as MainActivity).pref.edit()

        // Direct Marketing
        editor.putBoolean(PREF_DIRECT_MARKETING, binding.switchDirectMarketing.isChecked).apply()
    }


    companion object {
        const val TAG = "Privacy_Settings_Fragment_HK"
        const val PREF_DIRECT_MARKETING = "PREF_DIRECT_MARKETING"
    }

}

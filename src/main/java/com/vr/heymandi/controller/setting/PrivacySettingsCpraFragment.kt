/*
 * Shows a toolbar-topped CPRA screen with one Do Not Sell switch. onCreateView loads the switch
 * from MainActivity.pref. onStop saves the switch back and pushes the matching choice to Vungle,
 * Pangle, AppLovin, AdMob's default-preference keys and analytics consent. The switch, reached
 * through binding, is the only state the two callbacks share, so onStop relies on onCreateView
 * having run first; no listener is set on the switch here, so the choice is applied only when the
 * fragment stops.
 */
package com.vr.heymandi.controller.setting

import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.applovin.sdk.AppLovinPrivacySettings
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentSettingsPrivacyCpraBinding
import com.vr.heymandi.databinding.ToolbarBinding
import com.vr.heymandi.utils.AnalyticsUtils
import com.vr.heymandi.utils.UiUtils
import com.vungle.ads.VunglePrivacySettings

class PrivacySettingsCpraFragment : Fragment() {

    private lateinit var binding: FragmentSettingsPrivacyCpraBinding
    private lateinit var toolbarBinding: ToolbarBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsPrivacyCpraBinding.inflate(inflater, container, false)
        toolbarBinding = binding.toolbarLayout

        val initialPadding = toolbarBinding.toolbar.paddingTop
        // The top padding is the value captured before the listener plus the current top inset, so
        // repeated dispatches don't stack: with 8px initial padding and a 24px status bar it stays
        // 32, never 56. The insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarBinding.toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.ime()
            )
            view.setPadding(view.paddingLeft, initialPadding + insets.top, view.paddingRight, view.paddingBottom)
            windowInsets
        }

        toolbarBinding.toolbar.title = getString(R.string.pref_privacy_setting_section_cpra )
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // The icon is set on the line above, which is why the non-null assertion holds; SRC_IN
        // recolours it to the theme colour, with the light colour resource as fallback.
        toolbarBinding.toolbar.navigationIcon!!.setColorFilter(
            UiUtils.themeAttributeToColor(R.attr.color_text_quaternary,
                requireContext(),
                R.color.color_text_quaternary_light),
            PorterDuff.Mode.SRC_IN)
        toolbarBinding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Do Not Sell My Info
        binding.switchDoNotSellMyInfo.isChecked = (requireActivity() as MainActivity).pref
            .getBoolean(PREF_CPRA_SELL_MY_INFO, false)

        return binding.root
    }


    override fun onStop() {
        super.onStop()

        val editor = (requireActivity() as MainActivity).pref.edit()

        // Do Not Sell My Info
        editor.putBoolean(PREF_CPRA_SELL_MY_INFO, binding.switchDoNotSellMyInfo.isChecked).apply()
        // The AdMob keys go to the default shared preferences, a different store from
        // MainActivity.pref, where the switch itself is kept.
        val editorDefault = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
        // This runs on every stop, whether or not the switch changed. Checked means opting out:
        // Vungle gets false, Pangle 0, AppLovin do-not-sell true, and analytics consent false.
        if (binding.switchDoNotSellMyInfo.isChecked) {
            VunglePrivacySettings.setCCPAStatus(false)

            // Pangle
            PAGConfig.setPAConsent(0)

            // AppLovin
            AppLovinPrivacySettings.setDoNotSell(true, context)

            // Admob
            editorDefault.putInt(GOOGLE_RDP, 1)
            editorDefault.putString(IAB_PRIVACY, "1YY-")

            // Analytics
            AnalyticsUtils.updateUserConsentOfAnalytics(false, requireContext())
        } else {
            VunglePrivacySettings.setCCPAStatus(true)

            // Pangle
            PAGConfig.setPAConsent(1)

            // AppLovin
            AppLovinPrivacySettings.setDoNotSell(false, context)

            // Admob
            editorDefault.putInt(GOOGLE_RDP, 0)
            // Opting back in removes the privacy string rather than writing a new one, while
            // GOOGLE_RDP is set to 0.
            editorDefault.remove(IAB_PRIVACY)

            // Analytics
            AnalyticsUtils.updateUserConsentOfAnalytics(true, requireContext())
        }
        editorDefault.apply()
    }


    companion object {
        const val TAG = "Privacy_Settings_Fragment_CPRA"
        const val PREF_CPRA_SELL_MY_INFO = "PREF_CPRA_SELL_MY_INFO"
        const val GOOGLE_RDP = "gad_rdp"
        const val IAB_PRIVACY = "IABUSPrivacy_String"
    }

}

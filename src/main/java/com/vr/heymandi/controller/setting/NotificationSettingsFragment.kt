/*
 * Shows a notification settings screen with four switches, each backed by a boolean in the
 * activity's shared preferences that defaults to true. The view is set up in order: the toolbar
 * gets inset-aware padding and a back action, the switches are loaded from preferences, and only
 * then is the fragment attached as their listener. Each toggle writes its key through one shared
 * editor. The master switch also updates an analytics user property and registers or unregisters
 * the device's messaging token. Each resume logs a screen view event.
 */
package com.vr.heymandi.controller.setting

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentSettingsNotificationsBinding
import com.vr.heymandi.databinding.ToolbarBinding
import com.vr.heymandi.fcm.CustomFirebaseMessagingService
import com.vr.heymandi.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationSettingsFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: FragmentSettingsNotificationsBinding

    private lateinit var toolbarBinding: ToolbarBinding

    /**
     * Created once in onCreateView and reused by every toggle; apply writes asynchronously, and
     * the last value applied for a key is the one kept.
     */
    private var editor: SharedPreferences.Editor? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity() as MainActivity
        val sp: SharedPreferences = activity.pref
        binding = FragmentSettingsNotificationsBinding.inflate(inflater, container, false)

        // setup custom inset
        val initialTopMargin = binding.toolbarLayout.toolbar.paddingTop
        // Padding is computed from the top padding captured before any inset dispatch, so repeated
        // dispatches don't stack; for example, 8 px of original padding plus a 24 px status bar
        // gives 32 px. The combined type takes the largest top inset among system bars, keyboard
        // and cutout. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLayout.toolbar) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                    .or(WindowInsetsCompat.Type.ime())
                    .or(WindowInsetsCompat.Type.displayCutout())
            )
            v.setPadding(v.paddingLeft, initialTopMargin + insets.top, v.paddingRight, v.paddingBottom)
            windowInsets
        }

        // init toolbar
        // init toolbar binding
        toolbarBinding = binding.toolbarLayout
        toolbarBinding.toolbar.title = getString(R.string.setting_notifications)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)

        val navIconOfToolbar = toolbarBinding.toolbar.navigationIcon
        // The icon is set on the line before, so the non-null assertion holds; SRC_IN recolors the
        // icon's shape with the theme's quaternary text color.
        navIconOfToolbar!!.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_text_quaternary, requireContext(),
                R.color.color_text_quaternary_light
            ), PorterDuff.Mode.SRC_IN
        )

        // Back pops the activity's fragment back stack rather than finishing the activity.
        toolbarBinding.toolbar.setNavigationOnClickListener {  requireActivity().supportFragmentManager.popBackStack() }

        editor = sp.edit()

        // The switches are set before their listeners are attached, so loading saved state neither
        // rewrites preferences nor calls the token service; an absent key reads as enabled.
        binding.notiSwitch.isChecked = sp.getBoolean(PREF_NOTIFICATION, true)
        binding.notiInAppSoundSwitch.isChecked = sp.getBoolean(PREF_IN_APP_NOTIFICATION_SOUND, true)
        binding.notiInAppVibrateSwitch.isChecked = sp.getBoolean(PREF_IN_APP_NOTIFICATION_VIBRATE, true)
        binding.notiChatSoundSwitch.isChecked = sp.getBoolean(PREF_IN_CHAT_SOUND, true)

        binding.notiSwitch.setOnCheckedChangeListener(this)
        binding.notiInAppSoundSwitch.setOnCheckedChangeListener(this)
        binding.notiInAppVibrateSwitch.setOnCheckedChangeListener(this)
        binding.notiChatSoundSwitch.setOnCheckedChangeListener(this)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // analytic
        val bundle = Bundle()
        // This runs on every resume, so coming back to this screen from another screen or app logs
        // a screen view again.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "NotificationSetting")
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Dispatches on the switch's view id; an id not listed here is ignored.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when(compoundButton.id) {
            R.id.noti_switch -> {
                // Recorded as the string "true" or "false" on every toggle of the master switch,
                // before the preference and token calls.
                FirebaseAnalytics.getInstance(requireContext()).setUserProperty("receive_push", isChecked.toString())
                // subscribeOn(Schedulers.io()) runs the token call on an IO thread and observeOn
                // delivers its result on the main thread; the result itself is not used here.
                if (isChecked) {
                    // on
                    editor!!.putBoolean(PREF_NOTIFICATION, true)
                        .apply()

                    // register device token to server
                    CustomFirebaseMessagingService.registerCurrentDeviceToken(requireActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                } else {
                    // off
                    editor!!.putBoolean(PREF_NOTIFICATION, false)
                        .apply()

                    // delete device token
                    CustomFirebaseMessagingService.unregisterFCMToken(requireActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }
            R.id.noti_in_app_sound_switch -> {
                editor!!.putBoolean(PREF_IN_APP_NOTIFICATION_SOUND, isChecked).apply()
            }
            R.id.noti_in_app_vibrate_switch -> {
                editor!!.putBoolean(PREF_IN_APP_NOTIFICATION_VIBRATE, isChecked).apply()
            }
            R.id.noti_chat_sound_switch -> {
                editor!!.putBoolean(PREF_IN_CHAT_SOUND, isChecked).apply()
            }
        }
    }

    companion object {
        /**
         * These strings are the stored preference keys; renaming one leaves earlier saved values
         * unread, so that switch falls back to its default of true.
         */
        const val PREF_NOTIFICATION = "pref_notification"
        const val PREF_IN_APP_NOTIFICATION_SOUND = "PREF_NOTIFICATION_SOUND"
        const val PREF_IN_APP_NOTIFICATION_VIBRATE = "PREF_NOTIFICATION_VIBRATE"

        const val TAG = "NOTIFICATION_SETTINGS_FRAGMENT"
        const val PREF_IN_CHAT_SOUND = "PREF_IN_CHAT_SOUND"
    }
}

/*
 * Builds the settings screen from stored preferences and from the hosting MainActivity's
 * SharedPreferences and FetchAPI, deciding which switches, labels and sections are shown. Row
 * clicks go through the single onClick dispatcher, and both switches go through onCheckedChanged.
 * Server calls for clearing the ignore list, logout, suspension, region switch, subscription
 * restore and the registration lookup run as RxJava calls on the io scheduler and are observed on
 * the main thread. Most of their callbacks are held in a CompositeDisposable that is created in
 * onStart and disposed in onStop. Logout, suspension and a region switch each end in logout(),
 * which wipes local data before RegistrationActivity starts as the root of a fresh task.
 * Subscription restore connects a BillingClient, queries subscription purchases and posts their
 * tokens to the server through handlePurchaseList.
 */
package com.vr.heymandi.controller.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.vr.heymandi.EnrollActivity
import com.vr.heymandi.HeyMandiApplication
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapUtils
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.registration.RegistrationActivity
import com.vr.heymandi.databinding.FragmentSettingsBinding
import com.vr.heymandi.databinding.ToolbarBinding
import com.vr.heymandi.fcm.CustomFirebaseMessagingService
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.GenderSelection
import com.vr.heymandi.fetch.models.RegistrationInfo
import com.vr.heymandi.utils.GdprConsentsManager
import com.vr.heymandi.utils.HeyIdEncoder
import com.vr.heymandi.utils.ObjectBox
import com.vr.heymandi.utils.ServerRegion
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import retrofit2.Response

/**
 * The fragment is its own click, switch-change and purchase-update listener, so each listener
 * method must dispatch on the source view id instead of on a separate listener object.
 */
class SettingsFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, PurchasesUpdatedListener {

    companion object {
        const val TAG = "Setting_Fragment"
        /**
         * Preference key for a stored country code. When it is present, it takes priority over the
         * network country reported by TelephonyManager.
         */
        const val PHYSICAL_REGION = "PHYSICAL_REGION"
        const val FACEBOOK_URL = "https://www.facebook.com/exampleapp"
        const val IG_ID = "exampleapp"
        const val IG_HKTW_ID = "exampleapp.hktw"
        /**
         * Preference key behind the violate word switch. A missing value reads as true, so the
         * switch starts on.
         */
        const val PREF_FAULT_LANG = "pref_fault_lang"
        /**
         * Stores a ServerRegion name. Reads default to ASIA. The value is written only after a
         * successful logout during a region switch.
         */
        const val SELECTED_SERVER_REGION = "selected_server_region"
        /**
         * Holds the RegistrationInfo serialised by Gson, so onCreateView can fill the account
         * labels without a network call.
         */
        const val PREF_REGISTRATION_INFO = "registration_info"
        const val PREF_IS_DARK_THEME_BEFORE = "pref_is_dark_theme_before"
        /**
         * Dark theme flag. A missing value reads as false, which selects the light AppTheme.
         */
        const val PREF_DARK_THEME = "pref_dark_theme"
    }

    private lateinit var toolbarBinding: ToolbarBinding
    /**
     * Taken from MainActivity in onCreateView. Later code unwraps it with !!, so it is usable only
     * after the view has been created.
     */
    var prefs: SharedPreferences? = null
    /**
     * Created once in onCreateView. It is reused by the dark theme switch and by the registration
     * info cache writes.
     */
    var editor: SharedPreferences.Editor? = null
    /**
     * SIM country code. It falls back to physicalRegion when the SIM reports nothing, and it is
     * compared case-insensitively in the privacy and Instagram checks.
     */
    private var simCardRegion: String? = null
    private var physicalRegion: String? = null
    /**
     * Snapshot of the consent status taken when the view is built. Both the privacy row visibility
     * and its click handler compare against this value rather than a fresh status.
     */
    private var originalConsentStatus: Int = 0
    var api: FetchAPI? = null
    var fetch: Fetch? = null
    private lateinit var binding: FragmentSettingsBinding
    private var mBillingClient: BillingClient? = null
    /**
     * Replaced with a new CompositeDisposable on each onStart and disposed in onStop. Callbacks
     * added to it stop receiving results once the fragment stops.
     */
    private var mDisposables: CompositeDisposable? = null

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this opt-in, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already placed in the shared menu, so this screen shows no menu
        // actions.
        menu.clear()
    }

    /**
     * All view state is built synchronously from preferences here. The only exception is the
     * registration info, which may need a network call when no cached value exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Inset the Toolbar to respect the Status Bar area
        val toolbarVerticalPaddingStart = binding.toolbarLayout.toolbar.paddingTop
        // The base padding is captured once before the listener. Each insets pass therefore adds
        // to the original value instead of stacking: a base of 8 with a 24 inset gives 32 on every
        // pass, not 56 on the second. The IME type is included, so the top padding also reflects
        // the IME top inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLayout.toolbar) { toolbarView, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.ime())

            // Apply the insets as padding to the view.
            toolbarView.updatePadding(top = toolbarVerticalPaddingStart + insets.top)

            // Return CONSUMED if you don't want the window insets to keep passing down the hierarchy.
            windowInsets
        }

        toolbarBinding = binding.toolbarLayout
        toolbarBinding.toolbar.title = getString(R.string.settings)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // setNavigationIcon was just called, so navigationIcon is non-null. The tint uses the
        // theme attribute and falls back to the light colour.
        toolbarBinding.toolbar.navigationIcon!!.setColorFilter(
                UiUtils.themeAttributeToColor(R.attr.color_text_quaternary, requireContext(), R.color.color_text_quaternary_light),
                PorterDuff.Mode.SRC_IN)
        toolbarBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        prefs = (activity as MainActivity).pref
        val gdprConsentsManager = GdprConsentsManager(requireActivity())
        // Read before the privacy section's visibility is decided further down, which depends on
        // this value.
        originalConsentStatus = gdprConsentsManager.consentInformation.consentStatus
        binding.violateWordSwitch.isChecked = prefs!!.getBoolean(PREF_FAULT_LANG, true)
        binding.darkThemeSwitch.isChecked = prefs!!.getBoolean(PREF_DARK_THEME, false)
        val selectedRegion = prefs!!.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name)
        // The resource name is built from the stored region, so ASIA gives server_asia and NA
        // gives server_na. getIdentifier returns 0 for a name that does not exist, and getString
        // then throws for id 0.
        val serverResId = resources.getIdentifier("server_" + selectedRegion!!.lowercase(Locale.getDefault()), "string", requireActivity().packageName)
        binding.prefRegionSelected.text = getString(serverResId)

        // Each row routes to onClick, which tells rows apart by view id. The privacy row is wired
        // separately below, only when it is shown.
        binding.prefClearIgnoreList.setOnClickListener(this)
        binding.prefIg.setOnClickListener(this)
        binding.prefReport.setOnClickListener(this)
        binding.prefRestoreIap.setOnClickListener(this)
        binding.prefCancelSub.setOnClickListener(this)
        binding.prefRegion.setOnClickListener(this)
        binding.prefFb.setOnClickListener(this)
        binding.prefFaq.setOnClickListener(this)
        binding.prefSuspendAc.setOnClickListener(this)
        binding.prefLogout.setOnClickListener(this)
        binding.prefNoti.setOnClickListener(this)
        binding.prefPrivacyPolicy.setOnClickListener(this)
        binding.prefTermsOfService.setOnClickListener(this)
        binding.prefMigrate.setOnClickListener(this)
        binding.prefSuperInviteRecord.setOnClickListener(this)

        /* HeyID & username */
        val telephonyManager = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Uses -1 when no cid is stored. The value is passed to HeyIdEncoder as it is.
        val cid = prefs!!.getLong("cid", -1L)
        val heyID = HeyIdEncoder.getHeyID(requireContext(), cid)
        val username = prefs!!.getString("username", null)
        binding.tvHeyID.text = getString(R.string.setting_hey_id, heyID)
        binding.tvEnrollTitle.text = getString(R.string.setting_exisiting_title, username)


        /* PHYSICAL_REGION */
        physicalRegion = prefs!!.getString(PHYSICAL_REGION, null)
        // The network country is read only when no PHYSICAL_REGION is stored. A thrown
        // NullPointerException leaves the value null.
        if (physicalRegion == null) {
            physicalRegion = try {
                telephonyManager.networkCountryIso
            } catch (e: NullPointerException) {
                null
            }
        }

        /* SIM Card Region */
        simCardRegion = try {
            telephonyManager.simCountryIso
        } catch (e: NullPointerException) {
            null
        }
        // An empty SIM country also falls back. For example, a device without a SIM reporting an
        // empty string ends up using physicalRegion, which may itself be null.
        if (simCardRegion == null || simCardRegion!!.isEmpty()) {
            simCardRegion = physicalRegion
        }
        // The privacy row appears for an HK network region, for a consent status of REQUIRED or
        // higher, or for a US SIM. Its click listener is attached only in this branch, so a hidden
        // row never reaches the privacy case in onClick.
        if (physicalRegion != null && physicalRegion!!.equals("hk", ignoreCase = true)
                || originalConsentStatus >= ConsentInformation.ConsentStatus.REQUIRED
                || simCardRegion != null && simCardRegion!!.equals("US", ignoreCase = true)) {
            binding.privacySettingLayout.visibility = View.VISIBLE
            binding.prefPrivacySettings.setOnClickListener(this)
        } else {
            binding.privacySettingLayout.visibility = View.GONE
        }

        // Listeners are attached after isChecked was set from preferences, so restoring the
        // initial state does not fire onCheckedChanged.
        binding.violateWordSwitch.setOnCheckedChangeListener(this)
        binding.darkThemeSwitch.setOnCheckedChangeListener(this)
        editor = prefs!!.edit()

        // fromInteger may return null for an unrecognised stored value. A null result and any enum
        // value not matched below both show the unknown icon and text.
        val genderSelected = GenderSelection.Gender.fromInteger(prefs!!.getInt("ACCOUNT_GENDER", 0))
        if (genderSelected != null) {
            when (genderSelected) {
                GenderSelection.Gender.male -> {
                    binding.imageGenderQuote.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_quote_male_borderless))
                    binding.prefMyGenderValue.text = getString(R.string.gender_male)
                }
                GenderSelection.Gender.female -> {
                    binding.imageGenderQuote.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_quote_female_borderless))
                    binding.prefMyGenderValue.text = getString(R.string.gender_female)
                }
                GenderSelection.Gender.other -> {
                    binding.imageGenderQuote.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_quote_other_borderless))
                    binding.prefMyGenderValue.text = getString(R.string.gender_other)
                }
                else -> {
                    binding.imageGenderQuote.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_quote_unknown_borderless))
                    binding.prefMyGenderValue.text = getString(R.string.gender_unknown)
                }
            }
        } else {
            binding.imageGenderQuote.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_quote_unknown_borderless))
            binding.prefMyGenderValue.text = getString(R.string.gender_unknown)
        }

        // The region section is shown only when this flag is stored as true. It is hidden when the
        // flag is absent.
        val allowRegionSwitch = prefs!!.getBoolean("should_allow_region_switch", false)
        val userPremiumType = prefs!!.getInt(getString(R.string.USER_PREMIUM_TYPE), 0)
        if (allowRegionSwitch) {
            binding.regionLayout.visibility = View.VISIBLE
        } else {
            binding.regionLayout.visibility = View.GONE
        }
        // Any premium type above 0 hides the restore row and shows the manage-subscription row. A
        // value of 0, or a missing value, does the opposite.
        if (userPremiumType > 0) {
            binding.iapLayout.visibility = View.GONE
            binding.manageSubLayout.visibility = View.VISIBLE
        } else {
            binding.iapLayout.visibility = View.VISIBLE
            binding.manageSubLayout.visibility = View.GONE
        }

        api = (requireActivity() as MainActivity).api

        // The cached JSON is preferred. A missing value, a parse error or a missing field falls
        // back to a network lookup through getRegistrationInfo.
        val registrationInfoString = prefs!!.getString(PREF_REGISTRATION_INFO, null)
        if (registrationInfoString == null) {
            getRegistrationInfo()
        } else {
            try {
                val registrationInfo = Gson().fromJson(registrationInfoString, RegistrationInfo::class.java)
                binding.accountDetail.text = registrationInfo.identifier
                val type = registrationInfo.type
                // type!! throws NullPointerException when the cached JSON has no type field. That
                // exception is caught below and triggers a fresh lookup.
                binding.accountDetailType.text = getRegistrationTypeText(type!!)
                if (registrationInfo.isAcMigrated) {
                    binding.accountPreviousLogin.visibility = View.VISIBLE
                    // Shown only for migrated accounts. A null original credential is displayed as
                    // "-".
                    binding.accountPreviousLogin.text = getString(R.string.setting_previous_login, registrationInfo.originalSmsCredential ?: "-")
                }
                // Only type S, in any letter case, shows the migration row.
                setSmsMigrationView(type.uppercase() == "S")
            } catch (e: JsonSyntaxException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                getRegistrationInfo()
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                getRegistrationInfo()
            }

        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Setting")
        // Logs a screen view each time the fragment resumes, not only on first display.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStart() {
        super.onStart()
        mDisposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        if (mDisposables != null)
            mDisposables!!.dispose()
    }

    /**
     * Fires only on user toggles, because the listeners are attached after the initial state is
     * restored.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        when (compoundButton.id) {
            R.id.violate_word_switch -> {
                // The isAdded check keeps requireActivity from throwing if the fragment is
                // detached when the toggle arrives.
                if (isAdded) {
                    (requireActivity() as MainActivity).onChangeFaultLanguageConfig(b)
                }
            }
            R.id.dark_theme_switch -> {
                // The flag is saved before recreating the activity. Recreation rebuilds this
                // fragment, and onCreateView then reads the saved value into the switch.
                editor!!.putBoolean(PREF_DARK_THEME, b).apply()
                requireActivity().setTheme(if (b) R.style.DarkTheme else R.style.AppTheme)
                val analytics = FirebaseAnalytics.getInstance(requireContext())
                analytics.setUserProperty("theme", if (b) "dark" else "light")
                requireActivity().recreate()
            }
        }
    }

    override fun onClick(v: View?) {

        // Dispatches on the clicked view's id. v!! throws if onClick is invoked with a null view.
        when (v!!.id) {
            R.id.pref_clear_ignore_list -> {
                // The callback is created and registered before the dialog shows, but the request
                // starts only when the positive button is pressed. A failure shows nothing to the
                // user.
                val disposable = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
                    override fun onFail(response: ErrorResponse) {
                    }

                    override fun onSuccess(response: Response<Void>) {
                        // view!! requires the fragment's view to still exist when the success
                        // arrives.
                        SnackBarUtils.createGeneralSnackBar(view!!, getString(R.string.pref_clear_ignore_list_complete), Snackbar.LENGTH_SHORT).show()
                    }
                }
                // Adding the callback here ties it to the fragment's start/stop cycle. If the
                // fragment stops, a later result is dropped.
                mDisposables!!.add(disposable)
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog.body(requireContext().getString(R.string.pref_clear_ignore_list_title))
                        .positiveButton(requireContext().getString(R.string.btn_clear)) {
                            api!!.clearIgnoreList()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(disposable)
                        }
                        .negativeButton(requireContext().getString(R.string.btn_cancel), null)
                dialog.show(requireActivity().supportFragmentManager, "clear_ignore_list")

                // Logged as soon as the dialog opens, so the event counts cancelled attempts too.
                val analytics = FirebaseAnalytics.getInstance(requireContext())
                analytics.logEvent("click_clear_ignore", Bundle())
            }
            R.id.pref_logout -> {
                // On success, logout() wipes local state before the activity finishes and
                // RegistrationActivity starts with NEW_TASK and CLEAR_TASK as the only activity.
                // On failure, only the logout row is restored and the result is logged.
                val disposable = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
                    override fun onFail(response: ErrorResponse) {
                        showLogoutProgressBar(false)
                        val bundle = Bundle()
                        bundle.putString("is_success", "false")
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("logout", bundle)
                    }

                    override fun onSuccess(response: Response<Void>) {
                        val bundle = Bundle()
                        bundle.putString("is_success", "true")
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("logout", bundle)
                        logout()
                        showLogoutProgressBar(false)
                        (requireActivity() as MainActivity).finish()
                        val it = Intent(requireContext(), RegistrationActivity::class.java)
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(it)
                    }
                }
                mDisposables!!.add(disposable)
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog.title(requireContext().getString(R.string.pref_logout_title))
                        .body(requireContext().getString(R.string.pref_logout_content))
                        .positiveButton(requireContext().getString(R.string.btn_logout)) {
                            // The spinner replaces the logout row before the request starts, and
                            // either callback restores the row.
                            showLogoutProgressBar(true)
                            api!!.logout()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(disposable)
                        }
                        .negativeButton(getString(R.string.btn_cancel), null)
                dialog.show(requireActivity().supportFragmentManager, "logout")
            }

            R.id.pref_privacy_policy -> {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                // Opens the page in a Custom Tab on top of the app rather than in a separate
                // browser task.
                customTabsIntent.launchUrl(requireContext(), Uri.parse("https://www.exampleapp.example/terms/privacy"))
            }

            R.id.pref_privacy_settings -> {
                // These are three independent checks, so more than one may apply. For example, a
                // US SIM with consent REQUIRED shows the consent form and also pushes the CPRA
                // screen.
                if (originalConsentStatus >= ConsentInformation.ConsentStatus.REQUIRED) {
                    val gdprConsentsManager = GdprConsentsManager(requireActivity())
                    gdprConsentsManager.showConsentForm(false, null)
                }
                if (simCardRegion.equals("us", ignoreCase = true)) {
                    openNewFragment(PrivacySettingsCpraFragment(), "Privacy_Settings_Fragment_CPRA")
                }
                if (physicalRegion != null && physicalRegion!!.equals("HK", ignoreCase = true)) {
                    openNewFragment(PrivacySettingsHKFragment(), "Privacy_Settings_Fragment_HK")
                }
            }

            R.id.pref_terms_of_service -> {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(requireContext(), Uri.parse("https://www.exampleapp.example/terms"))
            }

            R.id.pref_noti -> {
                openNewFragment(NotificationSettingsFragment(), "NOTIFICATION_SETTINGS_FRAGMENT")
            }

            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser
            // lets the user pick one.
            R.id.pref_report -> {
                // send email to support
                val uri = Uri.fromParts(
                        "mailto", "support@exampleapp.example", null)
                val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(Intent.createChooser(emailIntent, "Send email..."))
            }

            R.id.pref_restore_iap -> {
                restoreInAppBillingDetails()
            }

            R.id.pref_cancel_sub -> {
                val playStoreUrl = "https://play.google.com/store/account/subscriptions"
                val uri = playStoreUrl.toUri()
                val it = Intent(Intent.ACTION_VIEW, uri)
                // ActivityNotFoundException is caught and only logged when no app can open the
                // subscriptions page, so the tap then does nothing visible.
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }

            R.id.pref_region -> {
                showChangeServerRegionDialog()
            }

            R.id.pref_fb -> {
                val fbUrl = FACEBOOK_URL
                val fbIntent = Intent(Intent.ACTION_VIEW)
                // Tries the app deep link first. On ActivityNotFoundException it opens the same
                // page as a plain web URL instead.
                fbIntent.data = Uri.parse("fb://facewebmodal/f?href=$fbUrl")
                try {
                    startActivity(fbIntent)
                } catch (e: ActivityNotFoundException) {
                    val fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL))
                    startActivity(fbIntent)
                }
            }

            R.id.pref_ig -> {
                var instagramIntent: Intent
                var instagram = Uri.parse("http://instagram.com/_u/$IG_ID")
                // Account choice: a SIM of HK or TW uses IG_HKTW_ID. A SIM of MY or SG uses it
                // only when the device language is zh. Any other SIM, or a null one, keeps IG_ID.
                // For example, SIM sg with language en opens IG_ID.
                if (simCardRegion.equals("hk", ignoreCase = true) || simCardRegion.equals("TW", ignoreCase = true)) {
                    instagram = Uri.parse("http://instagram.com/_u/$IG_HKTW_ID")
                } else if (simCardRegion.equals("my", ignoreCase = true) || simCardRegion.equals("SG", ignoreCase = true)) {
                    if (Locale.getDefault().language.equals("zh", ignoreCase = true)) {
                        instagram = Uri.parse("http://instagram.com/_u/$IG_HKTW_ID")
                    }
                }
                instagramIntent = Intent(Intent.ACTION_VIEW, instagram)
                // If no app handles the chosen link, this retries with the plain profile URL for
                // IG_ID.
                try {
                    startActivity(instagramIntent)
                } catch (e: ActivityNotFoundException) {
                    instagramIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$IG_ID"))
                    startActivity(instagramIntent)
                }

            }

            R.id.pref_faq -> {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(requireContext(), Uri.parse("https://www.exampleapp.example/product/how-to-use"))
            }

            R.id.pref_suspend_ac -> {
                // Follows the logout flow but calls suspendAccount. On success it also runs
                // logout() to wipe local state and restart at RegistrationActivity.
                val disposable = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
                    override fun onFail(response: ErrorResponse) {
                        showSuspendAcProgressBar(false)
                        val bundle = Bundle()
                        bundle.putString("is_success", "false")
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("delete_account", bundle)
                    }

                    override fun onSuccess(response: Response<Void>) {
                        val bundle = Bundle()
                        bundle.putString("is_success", "true")
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("delete_account", bundle)
                        logout()
                        showLogoutProgressBar(false)
                        (requireActivity() as MainActivity).finish()
                        val it = Intent(requireContext(), RegistrationActivity::class.java)
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(it)
                    }
                }
                mDisposables!!.add(disposable)
                val dg = ConfirmationBottomSheetDialogFragment.newInstance()
                dg.title(requireContext().getString(R.string.pref_suspend_ac_title))
                        .body(requireContext().getString(R.string.pref_suspend_ac_content))
                        .positiveButton(requireContext().getString(R.string.btn_suspend_ac)) {
                            // The suspend row's spinner replaces the row before the request
                            // starts.
                            showSuspendAcProgressBar(true)
                            api!!
                                    .suspendAccount()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(disposable)
                        }
                        .negativeButton(requireContext().getString(R.string.btn_cancel), null)
                dg.show(requireActivity().supportFragmentManager, "suspend_ac")
            }

            R.id.pref_super_invite_record -> {
                // Pushed through openNewFragment, whose tag check skips the push when a fragment
                // with that tag is already present.
                openNewFragment(SuperInviteRecordFragment.newInstance(), "SUPER_INVITE_RECORD")
            }

            R.id.pref_migrate -> {
                openNewFragment(MigrationSmsRetireFragment.newInstance(false), "MIGRATION_SMS_REQUEST_FRAG")
            }
        }

    }

    fun logout() {
        (requireActivity() as MainActivity).isLoggingOut = true
        ObjectBox.removeAllData()
        val editor = prefs!!.edit()
        // clear() removes every key, including the cached registration info, the theme flag and
        // the selected region. Callers that need a value afterwards must write it again after this
        // call.
        editor.clear()
        editor.apply()

        val mApplication = requireActivity().application as HeyMandiApplication
        // Marks the app config as not synced on the HeyMandiApplication instance.
        mApplication.setIsAppConfigSynced(false)
        // Unregister FCM
        CustomFirebaseMessagingService.unregisterFCMToken(requireContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
        /* Clear Fetch Token */
        val selectedRegion = prefs!!.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name)
        // A Fetch is built for the region read from prefs, defaulting to ASIA, and then its stored
        // authentication token is cleared.
        val fetch = Fetch(selectedRegion)
        fetch.clearAuthenticationToken()
        FairSwapUtils.deleteAllFiles(requireContext())

    }

    /**
     * Swaps the logout row for its spinner, so the row cannot be tapped again while the request
     * runs.
     */
    fun showLogoutProgressBar(show: Boolean) {
        if (show) {
            binding.prefLogoutLoading.visibility = View.VISIBLE
            binding.prefLogout.visibility = View.GONE
        } else {
            binding.prefLogoutLoading.visibility = View.GONE
            binding.prefLogout.visibility = View.VISIBLE
        }

    }

    /**
     * Same swap as showLogoutProgressBar, but for the suspend row and its own spinner.
     */
    fun showSuspendAcProgressBar(show: Boolean) {
        if (show) {
            binding.prefSuspendAcLoading.visibility = View.VISIBLE
            binding.prefSuspendAc.visibility = View.GONE
        } else {
            binding.prefSuspendAcLoading.visibility = View.GONE
            binding.prefSuspendAc.visibility = View.VISIBLE
        }

    }

    private fun restoreInAppBillingDetails() {
        // The row stays disabled with the spinner visible until the no-purchase branch below or
        // one of handlePurchaseList's callbacks re-enables it.
        binding.prefRestoreIap.isEnabled = false
        binding.restoreLoadingBar.visibility = View.VISIBLE
        // A new BillingClient is built on each tap. This fragment is registered as its purchases
        // listener.
        mBillingClient = BillingClient.newBuilder(requireContext())
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()

        mBillingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only subscription purchases are queried, and only after the connection reports
                // OK.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    mBillingClient!!.queryPurchasesAsync(queryPurchaseParams) { result, purchases ->
                        val bundle = Bundle()
                        // A non-OK result and an empty list both count as failure. For example, an
                        // OK result with zero purchases shows the not-found warning and re-enables
                        // the row.
                        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases.size != 0) {
                            handlePurchaseList(purchases)
                            bundle.putString("is_success", "true")
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("click_restore", bundle)
                        } else {
                            bundle.putString("is_success", "false")
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("click_restore", bundle)

                            // Skipping the UI update when the activity is gone keeps
                            // requireActivity from throwing after the fragment detaches.
                            if (activity != null)
                                requireActivity().runOnUiThread {
                                    SnackBarUtils.createWarningSnackBar(binding.prefRestoreIap, R.string.iap_restore_subs_api_not_found, true).show()
                                    binding.restoreLoadingBar.visibility = View.GONE
                                    binding.prefRestoreIap.isEnabled = true
                                }
                        }
                    }
                } else {
                    // When billing setup fails, the failed attempt is logged to analytics.
                    val bundle = Bundle()
                    bundle.putString("is_success", "false")
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("click_restore", bundle)
                }
            }

            override fun onBillingServiceDisconnected() {

            }

        })

    }

    /**
     * Builds the body {purchases: [{subscription_id, purchase_token}, ...]} using each purchase's
     * first product id. The caller only passes a non-empty list, so two purchases give a
     * two-element array.
     */
    fun handlePurchaseList(purchasesResultList: List<Purchase>) {

        val purchases = JsonArray()
        for (purchase in purchasesResultList) {
            val purchaseObject = JsonObject()
            purchaseObject.addProperty("subscription_id", purchase.products[0])
            purchaseObject.addProperty("purchase_token", purchase.purchaseToken)
            purchases.add(purchaseObject)
            purchase.accountIdentifiers
        }
        val body = JsonObject()
        body.add("purchases", purchases)
        val disposable = object : FetchCallbackWrapper<Response<JsonObject>>(MainActivity::class.java.simpleName) {
            override fun onFail(response: ErrorResponse) {
                // Re-enables the row and hides the spinner, then shows both a warning snackbar and
                // an error dialog with a single confirm button.
                binding.prefRestoreIap.isEnabled = true
                binding.restoreLoadingBar.visibility = View.GONE
                SnackBarUtils.createWarningSnackBar(binding.prefRestoreIap, R.string.iap_restore_subs_api_error, true).show()
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog.title(requireContext().getString(R.string.error_something_wrong))
                        .body(requireContext().getString(R.string.iap_restore_subs_api_error))
                        .positiveButton(requireContext().getString(R.string.btn_confirm), null)
                dialog.show(requireActivity().supportFragmentManager, "restore_subscription_failed")
            }

            override fun onSuccess(response: Response<JsonObject>?) {
                // Re-enables the row and hides the spinner before the success dialog appears.
                binding.prefRestoreIap.isEnabled = true
                binding.restoreLoadingBar.visibility = View.GONE
                val gSon = Gson()
                // The body is deep-copied, serialised and stored under latestTransaction. The !!
                // calls throw if the response or its body is null.
                val strRaw = gSon.toJson(response!!.body()!!.deepCopy())
                prefs!!.edit().putString("latestTransaction", strRaw).apply()
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog.title(requireContext().getString(R.string.iap_restore_subs_api_success_title))
                        .body(requireContext().getString(R.string.iap_update_subs_api_success_desc))
                        .positiveButton(requireContext().getString(R.string.btn_confirm)) {
                            val intent = Intent(requireContext(), EnrollActivity::class.java)
                            // CLEAR_TOP with SINGLE_TOP reuses an existing EnrollActivity on the
                            // back stack and removes the activities above it, instead of starting
                            // another copy.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                        .setCancelable(false)
                dialog.show(requireActivity().supportFragmentManager, "restore_subscription_success")
            }

        }
        // Registered before subscribing, so the restore result is dropped if the fragment stops
        // first.
        mDisposables!!.add(disposable)
        api!!.restoreSubscription(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable)
    }

    /**
     * Required by PurchasesUpdatedListener. The restore flow reads purchases through
     * queryPurchasesAsync, so updates arriving here are not processed.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

    }

    /** Helper methods  */

    fun updateRegistrationInfo(registrationInfo: RegistrationInfo) {
        // Refreshes the account labels from a supplied RegistrationInfo. Unlike
        // setSmsMigrationView, this only hides the migration row for non-S types and never makes
        // it visible.
        binding.accountDetail.text = registrationInfo.identifier
        binding.accountDetailType.text = getRegistrationTypeText(registrationInfo.type)
        if (registrationInfo.type!!.uppercase() != "S") {
            binding.migrateAcLayout.visibility = View.GONE
        }
    }

    /**
     * Fetches the registration info, caches it as JSON under PREF_REGISTRATION_INFO, then fills
     * the labels. A null body or a failure leaves the labels unchanged.
     */
    private fun getRegistrationInfo() {
        val disposable = object : FetchCallbackWrapper<Response<RegistrationInfo>>(MainActivity::class.java.simpleName) {
            override fun onFail(response: ErrorResponse) {}

            override fun onSuccess(response: Response<RegistrationInfo>?) {
                if (response?.body() == null) return
                try {
                    // The response is cached before the labels are set, so the next onCreateView
                    // can use the stored JSON.
                    editor!!.putString(PREF_REGISTRATION_INFO, Gson().toJson(response.body()))
                    editor!!.apply()

                    binding.accountDetail.text = response.body()!!.identifier
                    val type = response.body()!!.type
                    binding.accountDetailType.text = getRegistrationTypeText(type)
                    setSmsMigrationView(type.uppercase() == "S")

                } catch (e: NullPointerException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }
        }
        api!!.getRegistrationInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposable)
    }

    private fun getRegistrationTypeText(type: String): String {
        // Matches the one-letter codes exactly and case-sensitively: S gives the SMS label,
        // lowercase s gives "-", and any unknown code also gives "-".
        return when (type) {
            "S" -> getString(R.string.pref_reg_type_sms)
            "E" -> getString(R.string.pref_reg_type_student_email)
            "F" -> getString(R.string.pref_reg_type_facebook)
            "G" -> getString(R.string.pref_reg_type_google)
            else -> "-"
        }
    }

    private fun setSmsMigrationView (show: Boolean) {
        if (show) {
            binding.migrateAcLayout.visibility = View.VISIBLE
        } else {
            binding.migrateAcLayout.visibility = View.GONE
        }
    }

    private fun showChangeServerRegionDialog() {
        // When the switch button is pressed, the checked id read from the dialog picks the region.
        // Any id other than the two known buttons falls back to ASIA.
        val dialog = ChangeServerBottomSheetDialogFragment.newInstance()
        dialog.positiveButton(getString(R.string.btn_switch)) {
            when ((it as ChangeServerBottomSheetDialogFragment).rg.checkedRadioButtonId) {
                R.id.server_region_asia -> {
                    showChangeServerRegionConfirmDialog(ServerRegion.ASIA)
                }
                R.id.server_region_na -> {
                    showChangeServerRegionConfirmDialog(ServerRegion.NA)
                }
                else -> { showChangeServerRegionConfirmDialog(ServerRegion.ASIA) }
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "CHANGE_SERVER_DIALOG")
    }

    private fun showChangeServerRegionConfirmDialog(region: ServerRegion) {
        val confirmDialog = ConfirmationBottomSheetDialogFragment.newInstance()
        // Maps the region to its display name, which is shown in the confirmation title.
        val serverRegion = when(region) {
            ServerRegion.ASIA -> getString(R.string.server_asia)
            ServerRegion.NA -> getString(R.string.server_na)
            else -> { getString(R.string.server_asia) }
        }
        confirmDialog.title(getString(R.string.switch_server_dialog_confirm_title, serverRegion))
        confirmDialog.body(getString(R.string.switch_server_dialog_content))
        // Switching region means logging out of the current server first. The new region is saved
        // only on success, so a failed logout keeps the old region and session.
        confirmDialog.positiveButton(getString(R.string.btn_switch)) {
            val disposable = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
                override fun onFail(response: ErrorResponse) {
                }

                override fun onSuccess(response: Response<Void>) {
                    // logout
                    logout()
                    val it = Intent(requireContext(), RegistrationActivity::class.java)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    // Written after logout() has cleared all preferences. Saving it any earlier
                    // would let the wipe erase it.
                    prefs!!.edit().putString(SELECTED_SERVER_REGION, region.name).apply()
                    (requireActivity() as MainActivity).finish()
                    startActivity(it)
                }
            }
            mDisposables!!.add(disposable)
            api!!.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable)
            // The analytics event is logged right after subscribing, before the logout result
            // arrives, so it also counts switches whose logout later fails.
            val bundle = Bundle()
            when(region) {
                ServerRegion.ASIA -> bundle.putString("region", "Asia")
                ServerRegion.NA -> bundle.putString("region", "NA")
            }
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("switch_region", bundle)

        }
        // Sets only the cancel text. No cancel action is given here.
        confirmDialog.negativeButtonText = getString(R.string.btn_cancel)
        confirmDialog.show(requireActivity().supportFragmentManager, "CHANGE_SERVER_CONFIRM_DIALOG")
    }

    /**
     * Adds the fragment over the activity's content view and puts it on the back stack under its
     * tag, leaving this fragment underneath. Nothing happens when a fragment with that tag is
     * already registered.
     */
    fun openNewFragment(frag: Fragment, tag: String) {

        val fragmentManager = requireActivity().supportFragmentManager
        val currentFragment = fragmentManager.findFragmentByTag(tag)

        if (currentFragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            // The enter animation slides in from the right and the pop-exit animation slides out
            // to the right. 0 means no animation for the exit and pop-enter slots.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                0,
                0,
                R.anim.slide_out_right
            )
            fragmentTransaction.add(android.R.id.content, frag, tag)
            fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commit()

        }

    }
}

/*
 * Shows the user's current subscription. It builds a feature list for the premium tier read from
 * MainActivity, picks the matching banner and logo, and shows the next billing date. That date is
 * parsed from the latest transaction JSON cached in SharedPreferences. onCreateView runs all setup
 * in a fixed order: themed inflater, binding, cached transaction, insets, premium type, toolbar,
 * setupUI, billing date, then the back callback. The upgrade button lays SubscriptionFragment over
 * this screen; the shared isClickedIap flag, cleared through onBackFromIap, keeps repeated taps
 * from adding more copies.
 */
package com.vr.heymandi.controller.inAppPurchase

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentMySubscriptionDetailBinding
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.UiUtils

import java.util.ArrayList
import java.util.Date

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class MySubscriptionFragment : Fragment(), View.OnClickListener, InAppPurchaseListener {
    /**
     * Set when the upgrade screen is opened and cleared only by onBackFromIap, so a second tap
     * while SubscriptionFragment is showing does nothing.
     */
    private var isClickedIap = false
    private lateinit var binding: FragmentMySubscriptionDetailBinding
    /**
     * Read from MainActivity in onCreateView before setupUI runs; null or any tier other than
     * silver and gold takes the else branch in setupUI.
     */
    private var mPremiumType: SubscriptionFragment.PremiumType? = null
    /**
     * Inflater cloned with the light or dark theme; its context is also used to resolve the
     * toolbar icon colour.
     */
    private lateinit var mLocalInflater: LayoutInflater
    /**
     * Never null after onCreateView: it falls back to an empty JsonObject when nothing is cached,
     * and getSubsNextBillDate then returns null.
     */
    private lateinit var jsonLatestTransaction: JsonObject
    private lateinit var prefs: SharedPreferences

    companion object {
        const val TAG = "MY_SUBSCRIPTION_FRAGMENT_TAG"
        /**
         * Key in the "heymandi" preferences under which the latest transaction is stored as a JSON
         * string.
         */
        const val LATEST_TRANSACTION = "latestTransaction"
        const val USER_PREMIUM_TYPE = "USER_PREMIUM_TYPE"
    }

    /**
     * Shared by the toolbar's navigation click and the system back callback, so both leave the
     * screen the same way.
     */
    private fun closeMySubscriptionFragment() {
        val parentFragmentManager: FragmentManager = parentFragmentManager
        parentFragmentManager.popBackStack()
    }

    /**
     * Parses "next_payment_date" as UTC with the pattern yyyy-MM-dd HH:mm:ss. It returns null when
     * the key is absent, because get returns null and asString then throws NullPointerException.
     * It also returns null when the text does not match the pattern, which throws
     * IllegalArgumentException.
     */
    private fun getSubsNextBillDate(): Date? {
        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .withZoneUTC()
        return try {
            val nextBillDate =
                    fmt.parseDateTime(jsonLatestTransaction.get("next_payment_date").asString)
            // For example, 23:30 UTC becomes 07:30 on the next day in a UTC+8 default zone; toDate
            // keeps the same instant, so the zone only affects how the value is viewed.
            val dateTimeDefaultTimeZone =
                    nextBillDate.toDateTime(DateTimeZone.getDefault())
            dateTimeDefaultTimeZone.toDate()
        } catch (e: NullPointerException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Each tier adds items in a fixed order, pairing a feature with a flag. Silver adds six items
     * flagged true, then five flagged false. Gold adds nine flagged true. Any other tier adds
     * ad_free as true, then eight items flagged false. The list order is the order the adapter
     * receives.
     */
    private fun setupUI() {
        val myList: ArrayList<MySubscriptionFeaturesItem> = ArrayList()
        when (mPremiumType) {
            SubscriptionFragment.PremiumType.silver -> {
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.accept_anytime, true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.more_chats, true))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.free_super_invite, true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.fancy_look, true))
                myList.add(MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.ad_free, true))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.view_unavailable_users, true))

                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.boost, false))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.multiple_invite, false))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.instant_fairswap, false))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.more_chats, false))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.free_super_invite, false))

                // Silver shows its own logo and banner, hides the ad-free logo and keeps the
                // upgrade button visible.
                binding.adFreePackageLgo.visibility = View.GONE
                binding.premiumPackageLogo.setImageResource(R.drawable.ic_hey_silver_logo)
                binding.mySubsBanner.setBackgroundResource(R.drawable.bkg_banner_hey_silver)
                binding.btnUpgradeToHeyGold.visibility = View.VISIBLE
            }

            SubscriptionFragment.PremiumType.gold -> {
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.accept_anytime, true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.more_chats, true))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.free_super_invite, true))
                myList.add(MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.boost, true))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.view_unavailable_users, true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.multiple_invite,
                                true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.instant_fairswap,
                                true))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.fancy_look, true))
                myList.add(MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.ad_free, true))


                binding.adFreePackageLgo.visibility = View.GONE
                binding.premiumPackageLogo.setImageResource(R.drawable.ic_hey_gold_logo)
                binding.mySubsBanner.setBackgroundResource(R.drawable.bkg_banner_hey_gold)
                // Gold hides the upgrade button, since gold is the tier that button offers.
                binding.btnUpgradeToHeyGold.visibility = View.GONE
            }

            else -> {
                // Covers null and every tier other than silver and gold: the premium logo is
                // hidden and the ad-free logo and banner are shown instead.
                myList.add(MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.ad_free, true))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.accept_anytime, false))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.more_chats, false))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.free_super_invite, false))
                myList.add(MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.boost, false))
                myList.add(
                        MySubscriptionFeaturesItem(
                                IapFeaturesItem.IapFeature.view_unavailable_users, false))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.instant_fairswap,
                                false))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.multiple_invite,
                                false))
                myList.add(
                        MySubscriptionFeaturesItem(IapFeaturesItem.IapFeature.fancy_look, false))

                binding.premiumPackageLogo.visibility = View.GONE
                binding.adFreePackageLgo.visibility = View.VISIBLE
                binding.mySubsBanner.setBackgroundResource(R.drawable.bkg_banner_no_ad)
                binding.btnUpgradeToHeyGold.visibility = View.VISIBLE
            }
        }

        // MainActivity must hold a non-null validPremiumSku here; otherwise the !! throws while
        // the view is being created.
        val validPremiumSku = (requireActivity() as MainActivity).validPremiumSku
        val resetConfig: SuperInviteResetConfig =
                SuperInviteUtils.getSuerInviteResetTimeAndCountBySku(validPremiumSku!!)

        val mySubscriptionFeaturesAdapter = MySubscriptionFeaturesAdapter(
                myList,
                mPremiumType,
                resetConfig,
                requireContext()
        )

        // Vertical scrolling and nested scrolling are turned off so the list lays out all its rows
        // and leaves scrolling to its parent.
        val mLayoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.featureRecyclerView.isNestedScrollingEnabled = false
        binding.featureRecyclerView.layoutManager = mLayoutManager
        binding.featureRecyclerView.adapter = mySubscriptionFeaturesAdapter
    }

    /**
     * Called back by SubscriptionFragment, which received this fragment through
     * setInAppPurchaseListener; clearing the flag re-enables the upgrade button.
     */
    override fun onBackFromIap(fromBack: Boolean) {
        isClickedIap = false;
    }

    /**
     * Only the upgrade button is handled; any other view id is ignored.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_upgrade_to_hey_gold) {
            if (!isClickedIap) {
                isClickedIap = true;

                val bundle = Bundle()
                // Passes gold's value so SubscriptionFragment opens with gold selected.
                bundle.putInt("SELECTED_PREMIUM_TYPE", SubscriptionFragment.PremiumType.gold.value)

                val subscriptionFragment = SubscriptionFragment()
                subscriptionFragment.arguments = bundle
                subscriptionFragment.setInAppPurchaseListener(this)
                // Added rather than replaced inside my_subs_detail_root, so this fragment and its
                // state stay underneath the purchase screen.
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.my_subs_detail_root,
                        subscriptionFragment, "SUBSCRIPTION_FRAGMENT").commit()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated through a clone of the inflater wrapped in the chosen theme, so
        // its attributes resolve against dark or light styles.
        val theme = if (UiUtils.isDarkTheme(context)) R.style.DarkTheme else R.style.AppTheme

        val contextThemeWrapper = ContextThemeWrapper(activity, theme)
        mLocalInflater = inflater.cloneInContext(contextThemeWrapper)

        binding = FragmentMySubscriptionDetailBinding.inflate(
                mLocalInflater, container, false
        )

        prefs = requireContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        // Gson returns null when the stored string is null, which the elvis operator turns into an
        // empty object.
        jsonLatestTransaction = Gson()
                .fromJson(prefs.getString(LATEST_TRANSACTION, null), JsonObject::class.java)
                ?: JsonObject()

        // The original top padding is captured once, outside the listener, so each inset pass sets
        // it afresh instead of adding to it: 8 px plus a 24 px status bar gives 32 px on every
        // pass.
        val paddingTop = binding.appbar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar) { v: View, windowInsets: WindowInsetsCompat ->
            val insets =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
            v.setPadding(v.paddingLeft, paddingTop + insets.top, v.paddingRight, v.paddingBottom)
            windowInsets
        }

        // Must be set before setupUI, which branches on it.
        mPremiumType = (requireActivity() as MainActivity).premiumType

        binding.toolbar.setTitle(R.string.my_subs)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // The icon was set on the line above, so navigationIcon is present when it is tinted.
        binding.toolbar.navigationIcon!!.setColorFilter(
                UiUtils.themeAttributeToColor(
                        R.attr.color_text_quaternary, mLocalInflater.context,
                        R.color.color_text_quaternary_light
                ), PorterDuff.Mode.SRC_IN
        )
        binding.toolbar.setNavigationOnClickListener { closeMySubscriptionFragment() }

        binding.btnUpgradeToHeyGold.setOnClickListener(this)

        // setup list
        setupUI()

        // next bill date
        try {
            // A NullPointerException raised while formatting leaves "--" as the displayed date.
            binding.nextBillingDate.text =
                    DateUtils.formatToLocaleLongDate(getSubsNextBillDate(), context)
        } catch (e: NullPointerException) {
            binding.nextBillingDate.text = "--"
        }

        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // back presses then go elsewhere.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        closeMySubscriptionFragment()
                    }
                })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle().apply {
            putString("screen_name", "MySubscription")
        }
        // Logged on every resume, including returns from the purchase screen, not only on first
        // display.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_view", bundle)
    }
}

/*
 * Shows a subscription paywall for one premium tier, loads that tier's Play subscription offers
 * into three plan cards, and runs the purchase through Play Billing and then a backend validation
 * call. onCreateView reads the tier, themes the inflater and restores stored purchase state. It
 * then builds the feature carousel, the card view groups and the billing client, in that order.
 * The product query fills viewSkuDetailsMap, keyed by card layout, which card styling, savings
 * badges, launching the flow and analytics all read. A finished purchase returns through
 * onPurchasesUpdated, is validated, and the response is stored as latestTransaction for the next
 * visit.
 */
package com.vr.heymandi.controller.inAppPurchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AttrRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.vr.heymandi.EnrollActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.setting.SettingsFragment
import com.vr.heymandi.databinding.FragmentIapBinding
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.IapValidationBody
import com.vr.heymandi.utils.LinksTransformationMethod
import com.vr.heymandi.utils.MathUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import java.io.IOException
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import retrofit2.Response
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.annimon.stream.Stream
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The fragment is its own click listener for the three plan cards and the buy and close buttons.
 * It is also the PurchasesUpdatedListener given to the BillingClient, so purchase outcomes arrive
 * in onPurchasesUpdated.
 */
class SubscriptionFragment : Fragment(), View.OnClickListener, PurchasesUpdatedListener {

    private lateinit var binding: FragmentIapBinding
    /**
     * Created in initGoogleBillingClient during onCreateView and ended in onDestroyView; the !!
     * uses elsewhere assume they run between those two points.
     */
    private var mBillingClient: BillingClient? = null
    /**
     * Product returned by the query. onClickBuyIap needs it together with the selected offer, and
     * isAllowAnyLimitedOffer reads its productId.
     */
    private var mProductDetails: ProductDetails? = null
    /**
     * Maps each plan card layout to the offer shown on it. Only queryProductDetailsAsyncResult
     * fills it. A card with no entry cannot be bought, and setSavedPercent needs entries for all
     * three cards.
     */
    private val viewSkuDetailsMap = mutableMapOf<View, ProductDetails.SubscriptionOfferDetails>()
    lateinit var prefs: SharedPreferences
    /**
     * Card currently highlighted. It is set only in setPlanSelectionBgColor and is the key into
     * viewSkuDetailsMap when buying, validating and logging.
     */
    private var mSelectedPlan: View? = null
    /**
     * Currency of the last offer processed by the product query; logSubscribeAppsFlyerEvent reads
     * it with !!.
     */
    private var mCurrency: Currency? = null
    /**
     * Starting carousel page, set through setInitFeaturePage and read once in initCarouselView.
     */
    private var intFeaturePage = 0

    /**
     * Declaration order matters. onCreateView picks the tier by indexing values() with the
     * argument, so ordinal and value coincide, from 0 to 3.
     */
    enum class PremiumType(val value: Int) {
        normal(0), ad_free(1), silver(2), gold(3);
        companion object {
            /**
             * Integers outside 0..3 fall back to normal; for example, 7 gives normal.
             */
            fun fromInteger(type: Int) = when (type) {
                0 -> normal
                1 -> ad_free
                2 -> silver
                3 -> gold
                else -> normal
            }
        }
    }

    /**
     * Chosen tier; it drives the theme, carousel pages, product id lookup, button label and
     * screen_view name.
     */
    private var mSelectedPremiumType: PremiumType? = null
    /**
     * Inflater cloned with the tier's theme, so every view inflated through it resolves the IAP
     * theme attributes.
     */
    private lateinit var mLocalInflater: LayoutInflater

    /**
     * Holds, per card layout id, the card's child views that setPlanSelectionBgColor restyles. It
     * is built in initPlanSelector and cleared in onDestroy.
     */
    private var viewMap: SparseArray<Array<View>>? = null


    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Read from the stored latestTransaction JSON. When mIsValidPremium is true, onClickBuyIap
     * replaces the subscription identified by mOriginalPurchaseToken instead of starting a new
     * one.
     */
    private var mOriginalPurchaseToken: String? = null
    private var mOriginalProductSku: String? = null
    private var mIsValidPremium: Boolean = false
    /**
     * Notified only when the back-exit fade ends, always with false.
     */
    private var mListener: InAppPurchaseListener? = null

    private var isAllowAnyLimitedOffer = false

    /**
     * Drives carousel auto-advance; the runnable below is posted here with a 5 second delay after
     * every page selection.
     */
    private val viewPagerAnimationHandler = Handler()
    /**
     * Advances one page with smooth scrolling and wraps after the last page. With 6 features, from
     * page 5 the target 6 exceeds 5, so it goes to 0.
     */
    val viewPagerAnimationRunnable = Runnable {
        var animateToPosition = binding.viewPager.currentItem + 1
        val iapFeaturesCarouselAdapter = binding.viewPager.adapter as IapFeaturesCarouselAdapter
        if (animateToPosition > iapFeaturesCarouselAdapter.featureList.size - 1) {
            animateToPosition = 0
        }
        binding.viewPager.setCurrentItem(animateToPosition, true)
    }

    /**
     * Every selection, whether from a swipe, setCurrentItem or the runnable itself, cancels the
     * pending advance and schedules a new one. The carousel therefore moves every 5 seconds, and a
     * manual swipe restarts the wait.
     */
    private val viewPagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewPagerAnimationHandler.removeCallbacks(viewPagerAnimationRunnable)
            viewPagerAnimationHandler.postDelayed(viewPagerAnimationRunnable, 5000L)
        }
    }

    /**
     * Card layout ids that setPlanSelectionBgColor visits in this order; each one must be a key of
     * viewMap.
     */
    private val plans = intArrayOf(
            R.id.iap_top_plan_select_layout,
            R.id.iap_mid_plan_select_layout,
            R.id.iap_regular_plan_select_layout
    )

    /**
     * Recreated in onStart and disposed in onStop, because a disposed CompositeDisposable
     * immediately disposes anything added to it later. handlePurchase adds to it with !!.
     */
    private var mDisposables: CompositeDisposable? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val args = arguments

        // The purchased-item map is stored as JSON under IAP_PURCHASED_ITEM_LIST. Without a stored
        // value, the empty map from the field initializer stays in place.
        prefs = requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        val string = prefs.getString(IAP_PURCHASED_ITEM_LIST, null)
        if (string != null) {
            val listType_purchasedItemList = object : TypeToken<Map<String?, Boolean?>?>() {}.type
            val gson = Gson()
            purchasedItemListBooleanMap =
                    gson.fromJson<Map<String, Boolean>>(string, listType_purchasedItemList)
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // arguments must be set. A missing key reads as 0 and gives normal. Because values() is
        // indexed directly, a value outside 0..3 throws instead of falling back the way
        // fromInteger does.
        mSelectedPremiumType = PremiumType.values()[args!!.getInt(SELECTED_PREMIUM_TYPE)]

        val isDarkTheme = UiUtils.isDarkTheme(activity)

        // normal, and any other value, uses the SuperInvite styles. Dark mode picks the Dark
        // variant of each style.
        mLocalInflater = inflater.cloneInContext(
                ContextThemeWrapper(
                        activity,
                        when (mSelectedPremiumType) {
                            PremiumType.ad_free -> if (isDarkTheme) R.style.IAPThemeDark_AdFree else R.style.IAPTheme_AdFree
                            PremiumType.gold -> if (isDarkTheme) R.style.IAPThemeDark_Gold else R.style.IAPTheme_Gold
                            PremiumType.silver -> if (isDarkTheme) R.style.IAPThemeDark_Silver else R.style.IAPTheme_Silver
                            else -> if (isDarkTheme) R.style.IAPThemeDark_SuperInvite else R.style.IAPTheme_SuperInvite
                        }
                )
        )

        // Inflating through mLocalInflater is what applies the tier theme to the whole layout.
        binding = FragmentIapBinding.inflate(mLocalInflater, container, false)

        // The starting padding is captured once, so every inset dispatch adds to the original
        // value instead of stacking. A base of 16 plus a top inset of 24 gives 40 each time, not
        // 64 and then 88.
        val paddingTop = binding.layoutIntroduction.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutIntroduction) { v, insets ->
            val combinedInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                            or WindowInsetsCompat.Type.ime()
            )
            v.setPadding(v.paddingLeft, paddingTop + combinedInsets.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // Same pattern at the bottom, so the button group clears system bars, cutouts and the
        // keyboard.
        val paddingBottom = binding.layoutProceedButtonsGroup.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutProceedButtonsGroup) { v, insets ->
            val combinedInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                            or WindowInsetsCompat.Type.ime()
            )
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, paddingBottom + combinedInsets.bottom)
            insets
        }

        // Gold and silver show the generic get label with the product logo. Every other tier shows
        // the ad-free label and hides the logo.
        when (mSelectedPremiumType) {
            PremiumType.gold, PremiumType.silver -> {
                binding.tvGetProduct.text = requireContext().getString(R.string.get)
                binding.imgProductLogo.visibility = View.VISIBLE
            }

            else -> {
                binding.tvGetProduct.text = requireContext().getString(R.string.get_ad_free)
                binding.imgProductLogo.visibility = View.GONE
            }
        }

        // The terms are HTML with links, and the movement method makes the links tappable.
        // setPlanSelectionBgColor later swaps this text according to the selected offer.
        binding.termsDesc.transformationMethod = LinksTransformationMethod(context)
        binding.termsDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.termsDesc.text =
                Html.fromHtml(requireContext().getString(R.string.iap_disclaimer))

        binding.iapRegularPlanSelectLayout.setOnClickListener(this)
        binding.iapMidPlanSelectLayout.setOnClickListener(this)
        binding.iapTopPlanSelectLayout.setOnClickListener(this)
        binding.iapBtnBuy.setOnClickListener(this)
        binding.iapBtnClose.setOnClickListener(this)

        //region Check if user already has valid subscription
        val latestTransaction = prefs.getString("latestTransaction", null)
        // latestTransaction holds the backend response saved by handlePurchase. Each field is
        // optional here, so a partial object leaves the matching fields at their defaults.
        if (latestTransaction != null) {
            val gson = Gson()
            val fromJson = gson.fromJson(latestTransaction, JsonObject::class.java)
            if (fromJson.has("product_id")) {
                mOriginalProductSku = fromJson.get("product_id").asString
            }
            if (fromJson.has("purchase_token")) {
                mOriginalPurchaseToken = fromJson.get("purchase_token").asString
            }
            if (fromJson.has("is_valid")) {
                mIsValidPremium = fromJson.get("is_valid").asBoolean
            }
        }
        //endregion

        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // Registered with viewLifecycleOwner, so it stops intercepting back once this
                    // view is destroyed. Back runs the animated exit instead of removing the
                    // fragment at once.
                    override fun handleOnBackPressed() {
                        onBackPressed()
                    }
                }
        )

        val layoutIapPlanCardAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_full)
        val layoutIapBkAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        layoutIapPlanCardAnim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
            }

            // Orientation is locked only after the plan card finishes sliding in.
            override fun onAnimationEnd(animation: Animation?) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        binding.layoutIapPlanCard.startAnimation(layoutIapPlanCardAnim)
        binding.layoutIapBk.startAnimation(layoutIapBkAnim)

        // Order matters. initPlanSelector must build viewMap before any product result calls
        // setPlanSelectionBgColor, and initGoogleBillingClient is what starts that query.
        initCarouselView()
        initPlanSelector()
        initGoogleBillingClient()


        return binding.root
    }

    private fun initGoogleBillingClient() {

        // Pending purchases are enabled for one-time products. The listener is this fragment, so
        // purchase outcomes go to onPurchasesUpdated.
        mBillingClient =
                BillingClient
                        .newBuilder(requireContext())
                        .setListener(this)
                        .enablePendingPurchases(
                                PendingPurchasesParams.newBuilder()
                                        .enableOneTimeProducts()
                                        .build()
                        )
                        .build()

        connectToBillingService()
    }

    private fun connectToBillingService() {
        mBillingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only a response code of 0 starts the product query. Any other setup result
                // leaves the cards without prices and is not retried here.
                if (billingResult.responseCode == 0) {
                    queryProductDetailsAsync()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects only while the fragment is attached, so a disconnect after removal
                // does not open a new connection.
                if (isAdded && !isDetached) {
                    // Reconnect while the fragment is still attached.
                    connectToBillingService()
                }
            }
        })
    }

    /**
     * Resolves one subscription product id for the tier and asks Play for its details. A Remote
     * Config value is preferred, and the constant is used when that value is empty.
     */
    private fun queryProductDetailsAsync() {

        var skuList: List<String> = ArrayList()

        // normal has no case here, so skuList stays empty for that tier.
        when (mSelectedPremiumType) {
            PremiumType.ad_free -> {
                val defStr = IAP_AD_FREE
                val firebaseRemoteStr: String =
                        mFirebaseRemoteConfig.getString("android_sub_ad_free_product_id")
                // For example, when android_sub_ad_free_product_id is empty, the list holds
                // IAP_AD_FREE.
                skuList = listOf(firebaseRemoteStr).takeIf { firebaseRemoteStr.isNotEmpty() } ?: listOf(defStr)
            }

            PremiumType.silver -> {
                val defStr = IAP_SILVER_V2
                val firebaseRemoteStr: String =
                        mFirebaseRemoteConfig.getString("android_sub_hey_silver_product_id")
                skuList = listOf(firebaseRemoteStr).takeIf { firebaseRemoteStr.isNotEmpty() } ?: listOf(defStr)
            }

            PremiumType.gold -> {
                val defStr = IAP_GOLD_V2
                val firebaseRemoteStr: String =
                        mFirebaseRemoteConfig.getString("android_sub_hey_gold_product_id")
                skuList = listOf(firebaseRemoteStr).takeIf { firebaseRemoteStr.isNotEmpty() } ?: listOf(defStr)
            }

            else -> {
            }
        }

        // Any exception while building the params or starting the query is only printed; the user
        // sees no error.
        try {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            for (tempProduct in skuList) {
                val product =
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(tempProduct)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                productList.add(product)
            }

            val params =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build()
            // The result handler receives this fragment as ref and does its own attached check.
            mBillingClient!!.queryProductDetailsAsync(params) { billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult ->
                queryProductDetailsAsyncResult(this, billingResult, productDetailsResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the plan cards and viewSkuDetailsMap from the returned offers, then reselects the
     * monthly card and computes the savings badges.
     */
    private fun queryProductDetailsAsyncResult(
            ref: SubscriptionFragment,
            billingResult: BillingResult,
            queryProductDetailsResult: QueryProductDetailsResult,
    ) {
        // The callback can arrive after the fragment is removed. Returning here avoids
        // requireActivity and binding access on a detached fragment.
        if (!ref.isAdded || ref.context == null) {
            return
        }

        // Binding updates are posted with runOnUiThread, so they run on the main thread whatever
        // thread the billing callback uses.
        ref.requireActivity().runOnUiThread {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val productDetailsList = queryProductDetailsResult.productDetailsList
                val unfulfilledPurchaseList = queryProductDetailsResult.unfetchedProductList


                for (productDetails in productDetailsList) {
                    productDetails.productId
                    // With one product queried, this ends up holding that product; with several,
                    // it holds the last one.
                    ref.mProductDetails = productDetails
                    // Subscription products carry offer details; a null list here throws.
                    val subscriptionOfferList = productDetails.subscriptionOfferDetails!!

                    for (tempSubscriptionOfferItem in subscriptionOfferList) {
                        val pricingPhases = tempSubscriptionOfferItem.pricingPhases
                        val pricingPhaseItemList = pricingPhases.pricingPhaseList
                        // Phase 0 is read as the original price and phase 1, when present, as the
                        // discount. With a single phase, both names refer to phase 0.
                        val originalDetails = pricingPhaseItemList[0]
                        val discountDetails =
                                if (pricingPhaseItemList.size > 1) {
                                    pricingPhaseItemList[1]
                                } else {
                                    pricingPhaseItemList[0]
                                }
                        // Micros become units: 59,990,000 becomes 59.99. BigDecimal with
                        // stripTrailingZeros and toPlainString turns 60.0 into 60 and keeps 59.99
                        // unchanged.
                        val originalPricing = originalDetails.priceAmountMicros.toDouble() / 1000000
                        val discountPricing = discountDetails.priceAmountMicros.toDouble() / 1000000
                        val originalPricingStr =
                                BigDecimal(originalPricing.toString())
                                        .stripTrailingZeros()
                                        .toPlainString()
                        val discountPricingStr =
                                BigDecimal(discountPricing.toString())
                                        .stripTrailingZeros()
                                        .toPlainString()
                        // Currency and symbol are overwritten for every offer, so they end as the
                        // last offer's. The symbol is rendered for the device's default locale.
                        ref.mCurrency = Currency.getInstance(pricingPhaseItemList[0].priceCurrencyCode)
                        val currencySign: String? = ref.mCurrency?.symbol

                        // Offers are routed by lowercased base plan id, so P6M and p6m both reach
                        // the six-month card. Base plans with other ids are ignored.
                        when (tempSubscriptionOfferItem.basePlanId.lowercase(Locale.ROOT)) {
                            SUBSCRIPTION_PERIOD_6_MONTH -> {
                                // A later six-month offer overwrites an earlier one, both in the
                                // map and on the card.
                                ref.viewSkuDetailsMap[ref.binding.iapMidPlanSelectLayout] = tempSubscriptionOfferItem


                                // For example, a half-year price of 30.00 gives 5.0 per month,
                                // which convertTotalPriceToString shows as 5.
                                val eachMonthlyPriceInHalfYear =
                                    originalPricing / 6


                                ref.binding.iapMidPlanAvgPrice.text = String.format(
                                    requireContext().getString(R.string.iap_subscription_avg_price),
                                    currencySign,
                                    convertTotalPriceToString(eachMonthlyPriceInHalfYear)
                                )
                                ref.binding.iapMidPlanCurrency.text = currencySign
                                ref.binding.iapMidPlanTotalPrice.text = originalPricingStr
                            }

                            SUBSCRIPTION_PERIOD_1_YEAR -> {
                                ref.viewSkuDetailsMap[ref.binding.iapTopPlanSelectLayout] =
                                    tempSubscriptionOfferItem


                                // For example, 60.00 per year gives 5.0 per month, shown as 5. A
                                // total of 59.99 gives a non-whole value that goes through
                                // MathUtils.round with 2 places.
                                val eachMonthlyPriceInYear =
                                    originalPricing / 12


                                ref.binding.iapTopPlanAvgPrice.text = String.format(
                                    requireContext().getString(R.string.iap_subscription_avg_price),
                                    currencySign,
                                    convertTotalPriceToString(eachMonthlyPriceInYear)
                                )
                                ref.binding.iapTopPlanCurrency.text = currencySign
                                ref.binding.iapTopPlanTotalPrice.text = originalPricingStr
                            }

                            SUBSCRIPTION_PERIOD_1_MONTH -> {

                                // Once the monthly card holds an offer whose offerTags contain
                                // "display", later monthly offers do not replace it. Otherwise the
                                // last monthly offer in the list wins.
                                val isMonthlyPlanAlreadyHaveOffer =
                                        ref.viewSkuDetailsMap[ref.binding.iapRegularPlanSelectLayout]?.offerTags
                                                ?.contains("display") == true


                                if (!isMonthlyPlanAlreadyHaveOffer) {

                                    ref.viewSkuDetailsMap[ref.binding.iapRegularPlanSelectLayout] =
                                        tempSubscriptionOfferItem

                                    // A failure setting the currency text is swallowed, so the
                                    // price below is still set.
                                    try {
                                        ref.binding.iapRegularPlanCurrency.text = currencySign
                                    } catch (e: Exception) {
                                        e.message
                                    }

                                    // Free-trial offers show discountDetails' formatted price
                                    // (phase 1 when it exists); other offers show the stripped
                                    // phase 0 amount.
                                    if (tempSubscriptionOfferItem.offerTags.contains("free-trial")) {
                                        ref.binding.iapRegularPlanTotalPrice.text = discountDetails.formattedPrice
                                    } else {
                                        ref.binding.iapRegularPlanTotalPrice.text =
                                                originalPricingStr
                                    }
                                }
                            }
                        }
                    }
                }

                for (unfulfilledPurchase in unfulfilledPurchaseList) {
                }


                // Reselecting the monthly card refreshes the buy label and terms now that offers
                // are known. When initPlanSelector first selected it, the map was still empty.
                ref.setPlanSelectionBgColor(ref.binding.iapRegularPlanSelectLayout)

                // Runs after each card has had a chance to receive its offer. If any card is still
                // missing, setSavedPercent hides the six-month and yearly badges.
                ref.setSavedPercent()
            }
        }
    }


    /**
     * Builds the page list for the tier: 9 pages for gold, 6 for silver, and a single ad-free page
     * with the dots hidden for every other tier.
     */
    private fun initCarouselView() {
        val iapFeaturesItemList = ArrayList<IapFeaturesItem>()
        when (mSelectedPremiumType) {

            PremiumType.gold -> {
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.more_chats))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.free_super_invite))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.accept_anytime))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.boost))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.view_unavailable_users))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.multiple_invite))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.instant_fairswap))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.fancy_look))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.ad_free))
            }

            PremiumType.silver -> {
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.more_chats))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.free_super_invite))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.accept_anytime))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.view_unavailable_users))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.fancy_look))
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.ad_free))
            }

            else -> {
                iapFeaturesItemList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.ad_free))
                binding.dotsIndicator.visibility = View.GONE
            }
        }
        val iapFeaturesCarouselAdapter =
            IapFeaturesCarouselAdapter(iapFeaturesItemList, mSelectedPremiumType!!, requireContext())
        binding.viewPager.adapter = iapFeaturesCarouselAdapter
        binding.dotsIndicator.attachTo(binding.viewPager)
        // Starts on intFeaturePage, which setInitFeaturePage must set before the view is created.
        binding.viewPager.setCurrentItem(intFeaturePage)
        // Registering the callback is what starts auto-advance; onBackPressed unregisters it.
        binding.viewPager.registerOnPageChangeCallback(viewPagerOnPageChangeCallback)
    }

    /**
     * Maps product id to whether it was bought; it is loaded in onCreateView.
     * isAllowAnyLimitedOffer treats a product marked true as no longer eligible for a limited
     * offer.
     */
    private var purchasedItemListBooleanMap: Map<String, Boolean> = HashMap()





    /**
     * Groups each card's views under its layout id so selection styling can toggle them together.
     * Which view changes is decided by its tag, not by its position in the array.
     */
    private fun initPlanSelector() {

        val regularPlans = arrayOf<View>(
                binding.iapRegularPlanSelectLayout,
                binding.iapRegularPlanNum,
                binding.iapRegularPlanUnit,
                binding.iapRegularPlanTotalPrice,
                binding.iapRegularPlanSavePercent,
                binding.iapRegularPlanMostPopularBadgeUnselected,
                binding.iapRegularPlanMostPopularBadgeSelected
        )

        val midPlans = arrayOf<View>(
                binding.iapMidPlanSelectLayout,
                binding.iapMidPlanAvgPrice,
                binding.iapMidPlanNum,
                binding.iapMidPlanUnit,
                binding.iapMidPlanTotalPrice,
                binding.iapMidPlanSavePercent
        )

        val topPlans = arrayOf<View>(
                binding.iapTopPlanSelectLayout,
                binding.iapTopPlanAvgPrice,
                binding.iapTopPlanNum,
                binding.iapTopPlanUnit,
                binding.iapTopPlanTotalPrice,
                binding.iapTopPlanSavePercent,
                binding.iapTopPlanBestValueBadgeSelected,
                binding.iapTopPlanBestValueBadgeUnselected
        )

        viewMap = SparseArray()
        viewMap!!.put(binding.iapRegularPlanSelectLayout.id, regularPlans)
        viewMap!!.put(binding.iapMidPlanSelectLayout.id, midPlans)
        viewMap!!.put(binding.iapTopPlanSelectLayout.id, topPlans)

        // The monthly card is selected by default, before any offer is loaded.
        setPlanSelectionBgColor(binding.iapRegularPlanSelectLayout)
    }


    /**
     * Tapping the card that is already selected starts the purchase, just like the buy button.
     * Tapping another card only selects it. Close runs the same animated exit as back.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iap_regular_plan_select_layout, R.id.iap_mid_plan_select_layout, R.id.iap_top_plan_select_layout -> {
                if (mSelectedPlan === v) {
                    onClickBuyIap()
                } else {
                    v?.let { setPlanSelectionBgColor(it) }
                }
            }

            R.id.iap_btn_buy -> {
                onClickBuyIap()
            }

            R.id.iap_btn_close -> {
                onBackPressed()
            }
        }
    }

    /**
     * Counts offers that have more than one pricing phase. If mProductDetails is unset, none are
     * counted; otherwise only offers whose product is not marked bought count. Returns true when
     * at least one remains. The bought check uses mProductDetails.productId, so it gives the same
     * answer for every entry.
     */
    private fun isAllowAnyLimitedOffer(): Boolean {

        val allValidOfferIndexList = Stream.of(viewSkuDetailsMap)
                .filter {
                    val currentSubscriptionOfferDetails = it.value
                    try {
                        val currentLimitedOfferMethod = currentSubscriptionOfferDetails.pricingPhases
                        if (currentLimitedOfferMethod.pricingPhaseList.size <= 1) {
                            return@filter false
                        }
                    } catch (e: ClassCastException) {
                        return@filter false
                    }

                    if (mProductDetails == null) {
                        return@filter false
                    }

                    if (purchasedItemListBooleanMap.containsKey(mProductDetails!!.productId)) {
                        val hasBought =
                                purchasedItemListBooleanMap[mProductDetails!!.productId]!!
                        return@filter !hasBought
                    } else {
                        return@filter true
                    }
                }
                .count()

        return allValidOfferIndexList > 0
    }

    /**
     * A null offer counts as having no limited offer. Otherwise, an offer with two or more pricing
     * phases counts as limited.
     */
    private fun isItemHasLimitedOffer(
            subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails?,
    ): Boolean {
        if (subscriptionOfferDetails == null) {
            return false
        } else try {
            val limitedOfferMethod = subscriptionOfferDetails.pricingPhases
            return limitedOfferMethod.pricingPhaseList.size > 1
        } catch (e: ClassCastException) {
            // On ClassCastException, the offer is serialized with Gson, read back as
            // SubscriptionOfferDetails, and the same phase-count test runs on that copy.
            val gson = Gson()
            val json = gson.toJson(subscriptionOfferDetails)
            val type1 = object : TypeToken<ProductDetails.SubscriptionOfferDetails>() {}.type
            val subscriptionOfferDetails1 = gson.fromJson<ProductDetails.SubscriptionOfferDetails>(json, type1)
            val limitedOfferMethod = subscriptionOfferDetails1.pricingPhases
            return limitedOfferMethod.pricingPhaseList.size > 1
        }
    }

    /**
     * Sends a completed Play purchase to the backend for validation and shows the success or error
     * dialog. It reads mSelectedPlan's offer with !!, so it relies on the purchase coming from the
     * card chosen in onClickBuyIap.
     */
    private fun handlePurchase(purchase: Purchase) {

        setBuyBtnLoadingEnabled(true)

        // Backend region comes from preferences and defaults to ASIA.
        val selectedServerRegion = requireContext()
                .getSharedPreferences("heymandi", Context.MODE_PRIVATE)
                .getString("selected_server_region", "ASIA")
        val fetch = Fetch(selectedServerRegion)
        var retrofit = fetch.retrofit
        var fetchAPI = retrofit.create(FetchAPI::class.java)

        purchase.orderId

        val tempSubscriptionOfferItem = viewSkuDetailsMap[mSelectedPlan]
        val pricingPlan = tempSubscriptionOfferItem!!.pricingPhases.pricingPhaseList[0]
        // The body holds the first product id, the purchase token, 0, and the currency plus the
        // phase 0 price in units. For example, 59,990,000 micros gives 59.99 as a Float.
        val body = IapValidationBody(
                purchase.products[0],
                purchase.purchaseToken,
                0,
                IapValidationBody.EventData(
                        pricingPlan.priceCurrencyCode,
                        pricingPlan.priceAmountMicros.toFloat() / 1000000,
                )
        )

        val suspendMap = mutableMapOf<String, String>()
        suspendMap["subscription_id"] = purchase.products[0]
        suspendMap["purchase_token"] = purchase.purchaseToken

        val localTag = SubscriptionFragment::class.java.simpleName
        // Failures restore the buy button through showErrorAndTransitToSettingActivity.
        val apiCallback = object : FetchCallbackWrapper<Response<JsonObject?>>(localTag) {
            override fun onFail(error: ErrorResponse) {
                showErrorAndTransitToSettingActivity()
            }
            override fun onSuccess(result: Response<JsonObject?>) {

                setBuyBtnLoadingEnabled(false)

                // An empty body becomes a failure with an IOException, so the user sees the same
                // dialog as for a network error.
                if (result.body() == null) {
                    onFail(
                            ErrorResponse().apply {
                                localThrowable = IOException()
                            }
                    )
                    return
                }
                val gson = Gson()
                // The saved response is what onCreateView reads on the next visit to choose
                // between an upgrade and a new purchase.
                val resultJson = gson.toJson(result.body()!!.deepCopy())
                context!!.getSharedPreferences("heymandi", Context.MODE_PRIVATE)
                        .edit()
                        .putString("latestTransaction", resultJson)
                        .apply()
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog
                        .title(getString(R.string.iap_update_subs_api_success_title))
                        .body(getString(R.string.iap_update_subs_api_success_desc))
                        .positiveButton(getString(R.string.btn_confirm)) {
                            // Confirming returns to EnrollActivity; the dialog cannot be dismissed
                            // any other way.
                            returnToEnrollActivity()
                        }
                        .setCancelable(false)
                // A looping confetti Lottie view is added over the dialog's root each time the
                // dialog is shown.
                dialog.addOnShowListeners {

                    val animationView = LottieAnimationView(requireContext())
                    animationView.id = View.generateViewId()
                    animationView.setAnimation(R.raw.confetti)
                    animationView.repeatCount = LottieDrawable.INFINITE
                    animationView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    animationView.adjustViewBounds = true

                    dialog.binding.root.addView(animationView)
                    animationView.playAnimation()


                }
                dialog.show(requireActivity().supportFragmentManager, "subscription_success")
            }
        }

        // AppsFlyer is logged before validation finishes, so it fires whether validation succeeds
        // or fails.
        logSubscribeAppsFlyerEvent()

        // Tying the request to mDisposables means onStop disposes it along with the other
        // subscriptions.
        mDisposables!!.add(apiCallback)

        fetchAPI.validateSubscription(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback)

        // Firebase logs the product id right after the validation request is sent.
        val params = Bundle()
        params.putString("subscription_item", purchase.products[0])
        FirebaseAnalytics.getInstance(requireContext()).logEvent("subscription_purchased", params)
    }

    /**
     * Each purchase in an OK result is validated separately. A user cancel is ignored, and every
     * other code shows a warning snackbar with the numeric code. An OK result with a null list
     * takes the else branch and, since its code is not USER_CANCELED, shows the snackbar.
     */
    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                purchases != null
        ) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // user canceled during the payment process
            } else {
                SnackBarUtils.createWarningSnackBar(
                        binding.root,
                        String.format(
                                requireContext().getString(R.string.iap_subs_error),
                                billingResult.responseCode
                        ),
                        true,
                )
                        .show()
            }
        }
    }

    /**
     * Marks clickedPlan as selected and restyles all three cards. For the selected card, it sets
     * the buy label and terms from the card's offer. For every card, it walks the grouped views
     * and changes them by tag: the plan_layout background, promotion_badge and promotion_text
     * visibility, and special_offer_badge scale.
     */
    private fun setPlanSelectionBgColor(clickedPlan: View) {

        val selectedPlanId = clickedPlan.id
        mSelectedPlan = clickedPlan

        for (plan in plans) {
            val viewByPlan = viewMap!![plan]

            if (selectedPlanId == plan) {

                val tempSubscriptionOfferItem = viewSkuDetailsMap[clickedPlan]
                // A free-trial tag switches the label to the one-week trial text. A card without
                // an offer yet shows continue.
                if (tempSubscriptionOfferItem != null && tempSubscriptionOfferItem.offerTags.contains("free-trial")) {
                    binding.iapBtnBuy.text = requireContext().getString(R.string.iap_get_1_week_free_trial)
                } else {
                    binding.iapBtnBuy.text = requireContext().getString(R.string.text_continue)
                }

                // Offers with a second pricing phase get the introductory terms, and every text in
                // this branch uses phase 1's formatted price.
                val isOfferHasLimited = isItemHasLimitedOffer(tempSubscriptionOfferItem)
                if (isOfferHasLimited) {
                    binding.termsTitle.text = requireContext().getString(R.string.iap_disclaimer_title_introductory)
                    binding.termsIntroductoryTitle.visibility = View.VISIBLE
                    if (tempSubscriptionOfferItem!!.offerTags.contains("free-trial")) {
                        binding.termsIntroductoryTitle.text = String.format(
                            requireContext().getString(R.string.iap_disclaimer_title_free_trial_additional),
                            tempSubscriptionOfferItem.pricingPhases.pricingPhaseList[1].formattedPrice
                        )
                    } else {
                        binding.termsIntroductoryTitle.text = String.format(
                            requireContext().getString(R.string.iap_disclaimer_title_introductory_additional),
                            tempSubscriptionOfferItem.pricingPhases.pricingPhaseList[1].formattedPrice
                        )
                    }
                    binding.termsDesc.text = Html.fromHtml(
                        requireContext().getString(
                            R.string.iap_disclaimer_for_introductory_price,
                            tempSubscriptionOfferItem.pricingPhases.pricingPhaseList[1].formattedPrice
                        )
                    )
                } else {
                    binding.termsTitle.text = requireContext().getString(R.string.iap_disclaimer_title)
                    binding.termsIntroductoryTitle.visibility = View.GONE
                    binding.termsDesc.text = Html.fromHtml(requireContext().getString(R.string.iap_disclaimer))
                }
                val offerHasLimitedOfferFinal = isOfferHasLimited
                Stream.of(*viewByPlan!!).forEach {
                    if (it is ConstraintLayout) {
                        if (it.tag.equals("plan_layout")) {
                            // The selected background comes from a theme attribute, so each tier
                            // gets its own drawable.
                            it.background = themeAttributeToRes(R.attr.drawable_iap_selected_bkg)
                        }
                    } else if (it is TextView) {
                        // Text views without a tag are skipped; the return leaves only this
                        // forEach lambda.
                        when (it.tag?.toString() ?: return@forEach) {
                            "promotion_badge" -> {
                                it.visibility = View.VISIBLE
                            }

                            "promotion_text" -> {
                                it.visibility = View.GONE
                            }
                        }
                    } else if (it is ImageView) {
                        if (it.tag == "special_offer_badge") {
                            // The special offer badge is shown only on the selected card, and only
                            // when its offer has a second phase, at 0.8 scale.
                            if (offerHasLimitedOfferFinal) {
                                it.visibility = View.VISIBLE
                                it.scaleX = 0.8f
                                it.scaleY = 0.8f
                            }
                        }
                    }
                }
            } else {
                Stream.of(*viewByPlan!!).forEach {
                    if (it is ConstraintLayout) {
                        if (it.tag.equals("plan_layout")) {
                            // Unselected cards get the plain rounded background, hide the badge
                            // and show the promotion text, the reverse of the selected case.
                            it.setBackgroundResource(R.drawable.bkg_iap_rounded_empty)
                        }
                    } else if (it is TextView) {
                        when (it.tag?.toString() ?: return@forEach) {
                            "promotion_badge" -> {
                                it.visibility = View.GONE
                            }

                            "promotion_text" -> {
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else if (it is ImageView) {
                        if (it.tag == "special_offer_badge") {
                            // Unselected cards shrink the badge to 0.6 and leave its visibility
                            // unchanged.
                            it.scaleX = 0.6f
                            it.scaleY = 0.6f
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes savings badges for the six-month and yearly cards against the monthly price, and
     * for the monthly card when it has a limited offer. Each badge is hidden when its value is 0
     * or less.
     */
    @SuppressLint("SetTextI18n")
    private fun setSavedPercent() {
        try {
            // All three cards need offers. A missing one throws NullPointerException from !!,
            // which is caught at the end.
            val monthlyOfferDetails = viewSkuDetailsMap[binding.iapRegularPlanSelectLayout]!!
            val sixMonthOfferDetails = viewSkuDetailsMap[binding.iapMidPlanSelectLayout]!!
            val yearlyOfferDetails = viewSkuDetailsMap[binding.iapTopPlanSelectLayout]!!

            val monthlyPrice = monthlyOfferDetails.pricingPhases.pricingPhaseList[0].priceAmountMicros
            val sixMonthPrice = sixMonthOfferDetails.pricingPhases.pricingPhaseList[0].priceAmountMicros
            val yearlyPrice = yearlyOfferDetails.pricingPhases.pricingPhaseList[0].priceAmountMicros

            // With two phases, the monthly reference price is phase 1; otherwise it is phase 0.
            val monthlyOriginalPrice =
                    if (monthlyOfferDetails.pricingPhases.pricingPhaseList.size > 1) {
                        monthlyOfferDetails.pricingPhases.pricingPhaseList[1].priceAmountMicros
                    } else {
                        monthlyPrice
                    }

            val sixMonthOriginalPrice =
                    if (isItemHasLimitedOffer(sixMonthOfferDetails)) {
                        sixMonthOfferDetails.pricingPhases.pricingPhaseList[0].priceAmountMicros
                    } else {
                        monthlyOriginalPrice * 6
                    }

            // The yearly reference is the yearly offer's phase 1 when it has one; otherwise it is
            // twelve monthly reference prices.
            val yearlyOriginalPrice =
                    if (isItemHasLimitedOffer(yearlyOfferDetails)) {
                        yearlyOfferDetails.pricingPhases.pricingPhaseList[1].priceAmountMicros
                    } else {
                        monthlyOriginalPrice * 12
                    }

            // Example: monthly 10,000,000 micros and yearly 60,000,000 with one phase give a
            // reference of 120,000,000, so (1 - 0.5) * 100 = 50. toInt truncates, so 49.9 shows as
            // 49.
            val yearlySaved = ((1 - yearlyPrice.toDouble() / yearlyOriginalPrice) * 100).toInt()

            binding.iapTopPlanSavePercent.text =
                    String.format(requireContext().getString(R.string.iap_saved_percent), yearlySaved)
            if (yearlySaved <= 0) {
                binding.iapTopPlanSavePercent.visibility = View.GONE
            } else {
                binding.iapTopPlanSavePercent.visibility = View.VISIBLE
            }

            val sixMonthSaved = ((1 - sixMonthPrice.toDouble() / sixMonthOriginalPrice) * 100).toInt()

            binding.iapMidPlanSavePercent.text = String.format(
                    requireContext().getString(R.string.iap_saved_percent),
                    sixMonthSaved
            )
            if (sixMonthSaved <= 0) {
                binding.iapMidPlanSavePercent.visibility = View.GONE
            } else {
                binding.iapMidPlanSavePercent.visibility = View.VISIBLE
            }

            if (isItemHasLimitedOffer(monthlyOfferDetails)) {
                val monthlySaved = ((1 - monthlyOriginalPrice.toDouble() / monthlyPrice) * 100).toInt()
                binding.iapRegularPlanSavePercent.text = String.format(
                        requireContext().getString(R.string.iap_saved_percent),
                        monthlySaved
                )
                binding.iapRegularPlanSavePercent.visibility = View.VISIBLE
                if (monthlySaved <= 0) {
                    binding.iapRegularPlanSavePercent.visibility = View.GONE
                }
            } else {
                binding.iapRegularPlanSavePercent.visibility = View.GONE
            }
        } catch (nullPointerException: NullPointerException) {
            // Only the six-month and yearly badges are hidden here; the monthly badge keeps its
            // previous state.
            binding.iapMidPlanSavePercent.visibility = View.GONE
            binding.iapTopPlanSavePercent.visibility = View.GONE
        }
    }

    /**
     * Opens the Play purchase sheet for the selected card's offer. It does nothing until the
     * product query has supplied both the product and an offer for that card.
     */
    private fun onClickBuyIap() {

        val tempSubscriptionOfferItem = viewSkuDetailsMap[mSelectedPlan]
        if (tempSubscriptionOfferItem == null || mProductDetails == null) {
            return
        }

        val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(mProductDetails!!)
                        .setOfferToken(tempSubscriptionOfferItem.offerToken)
                        .build()
        )

        val newPremium: BillingFlowParams
        val cID = prefs.getLong("cid", -1)
        // The upgrade path needs mOriginalPurchaseToken, so latestTransaction must contain
        // purchase_token whenever is_valid is true, or the !! throws.
        if (mIsValidPremium) {
            // Replace the existing subscription identified by its purchase token.
            newPremium = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(cID.toString())
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(mOriginalPurchaseToken!!)
                                    .setSubscriptionReplacementMode(2)
                                    .build()
                    )
                    .build()
        } else {
            // new subscription
            newPremium = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(cID.toString())
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        }


        // Launch the billing flow
        mBillingClient!!
            .launchBillingFlow(requireActivity(), newPremium)
            .debugMessage

        // Logs the product from mProductDetails.productId joined to the base plan id with a dot. This
        // happens right after launching, before any result arrives.
        val bundle = Bundle()
        bundle.putString("subscription_item", mProductDetails!!.productId + "." + tempSubscriptionOfferItem.basePlanId)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("subscription_decision_made", bundle)
    }

    /**
     * Sends af_subscribe with the selected offer's phase 0 price. The micros division is Long
     * division, so 59,990,000 gives 59. mCurrency must already be set by the product query.
     */
    private fun logSubscribeAppsFlyerEvent() {
        val eventValue: MutableMap<String, Any> = HashMap()

        val tempSubscriptionOfferItem = viewSkuDetailsMap[mSelectedPlan]!!
        val pricingPlan = tempSubscriptionOfferItem.pricingPhases.pricingPhaseList[0]

        eventValue["af_revenue"] = pricingPlan.priceAmountMicros / 1000000
        eventValue["af_currency"] = mCurrency!!.currencyCode

        AppsFlyerLib.getInstance().logEvent(context, "af_subscribe", eventValue)
    }

    /**
     * Ends the billing connection together with the view; the next onCreateView builds a new
     * client.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBillingClient!!.endConnection()
    }

    /**
     * Drops the card view groups; initPlanSelector rebuilds them when the view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewMap = null
    }

    /**
     * Resolves a drawable theme attribute from the tier's IAPTheme style, using Gold for normal
     * and any other tier. The TypedArray is recycled before returning.
     */
    private fun themeAttributeToRes(@AttrRes attr: Int): Drawable? {
        // Attribute to resolve
        val attrs = intArrayOf(
                attr
        )

        val style = when (mSelectedPremiumType) {
            PremiumType.ad_free -> R.style.IAPTheme_AdFree
            PremiumType.gold -> R.style.IAPTheme_Gold
            PremiumType.silver -> R.style.IAPTheme_Silver
            else -> R.style.IAPTheme_Gold
        }
        val fa = ContextThemeWrapper(activity, style).obtainStyledAttributes(attrs)

        // Resolve the drawable of the attribute
        val c = fa.getDrawable(0)

        // Free up resources
        fa.recycle()
        return c
    }

    /**
     * true clears the label, disables the button and shows the spinner. false restores the
     * continue label and re-enables the button, which replaces any trial label set during
     * selection.
     */
    fun setBuyBtnLoadingEnabled(isLoadingEnabled: Boolean) {
        if (!isLoadingEnabled) {
            binding.iapBtnBuy.setText(R.string.text_continue)
            binding.iapBtnBuy.isEnabled = true
            binding.iapBuyLoading.visibility = View.GONE
        } else {
            binding.iapBtnBuy.setText("")
            binding.iapBtnBuy.isEnabled = false
            binding.iapBuyLoading.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        mDisposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        mDisposables!!.dispose()
    }

    /**
     * Animated exit used by both back and close. It stops auto-advance scheduling, pauses the
     * Lottie animations of the visible page, and removes the fragment once the fade ends.
     */
    fun onBackPressed() {
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerOnPageChangeCallback)

        // ViewPager2's first child is its internal RecyclerView. The holder for the current page
        // can be null if that page is not laid out, in which case neither branch runs.
        val currentCarouselItem =
            (binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(binding.viewPager.currentItem)
        if (currentCarouselItem is IapFeaturesCarouselAdapter.IapFeaturesViewHolder) {
            currentCarouselItem.binding.animationViewLoop.pauseAnimation()
            currentCarouselItem.binding.animationViewIntro.pauseAnimation()
        } else if (currentCarouselItem is IapFeaturesCarouselAdapter.IapInstantFairswapViewHolder) {
            currentCarouselItem.binding.fairswapLottieLeft.pauseAnimation()
            currentCarouselItem.binding.fairswapLottieRight.pauseAnimation()
        }

        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom_full)
        val fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out)

        binding.layoutIapPlanCard.startAnimation(slideAnimation)
        binding.layoutIapBk.startAnimation(fadeAnimation)
        binding.layoutIntroduction.startAnimation(fadeAnimation)

        // Removal waits for the fade to finish. The listener is told false before the fragment is
        // removed.
        fadeAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.layoutIntroduction.visibility = View.INVISIBLE
                mListener?.onBackFromIap(false)
                activity!!.supportFragmentManager.beginTransaction().remove(this@SubscriptionFragment).commit()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }

    /**
     * Logs screen_view with a tier-specific screen_name on every resume. The normal tier logs it
     * with an empty bundle.
     */
    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        when (mSelectedPremiumType) {
            PremiumType.gold -> bundle.putString("screen_name", "SubscriptionGold")
            PremiumType.silver -> bundle.putString("screen_name", "SubscriptionSilver")
            PremiumType.ad_free -> bundle.putString("screen_name", "SubscriptionAdFree")
            else -> {}
        }

        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", bundle)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing EnrollActivity to the front and finishes the
     * activities above it, instead of stacking a new instance.
     */
    fun returnToEnrollActivity() {
        val intent = Intent(activity, EnrollActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    fun setInAppPurchaseListener(listener: InAppPurchaseListener?) {
        mListener = listener
    }

    /**
     * Takes effect only when called before onCreateView.
     */
    fun setInitFeaturePage(featurePage: Int) {
        intFeaturePage = featurePage
    }

    companion object {
        const val SUBSCRIPTION_FRAGMENT_TYPE_EXTRA = "SUBSCRIPTION_FRAGMENT_TYPE_EXTRA"
        const val SELECTED_PREMIUM_TYPE = "SELECTED_PREMIUM_TYPE"
        const val SUBSCRIPTION_FRAGMENT_REQUEST_CODE = 9
        const val IAP_PURCHASED_ITEM_LIST = "IAP_PURCHASED_ITEM_LIST"
        const val IAP_AD_FREE = "com.vr.sayheymandi.subscription.adfree"
        const val IAP_SILVER = "com.vr.sayheymandi.subscription"
        const val IAP_SILVER_V2 = "com.vr.sayheymandi.subscription.v2"
        const val IAP_GOLD = "com.vr.sayheymandi.subscription.gold"
        const val IAP_GOLD_V2 = "com.vr.sayheymandi.subscription.v2.gold"
        const val IAP_GOLD_MONTHLY = "com.vr.sayheymandi.subscription.gold.monthly"
        const val IAP_GOLD_QUARTER = "com.vr.sayheymandi.subscription.gold.quarter"
        const val IAP_GOLD_HALF_YEAR = "com.vr.sayheymandi.subscription.gold.halfyear"
        const val IAP_GOLD_OFFER_DETAIL_LIST = "IAP_GOLD_OFFER_DETAIL_LIST"

        /**
         * These are compared against lowercased base plan ids in queryProductDetailsAsyncResult.
         */
        const val SUBSCRIPTION_PERIOD_1_MONTH = "p1m"
        const val SUBSCRIPTION_PERIOD_6_MONTH = "p6m"
        const val SUBSCRIPTION_PERIOD_1_YEAR = "p1y"

        const val TAG = "SUBSCRIPTION_FRAGMENT"

        /**
         * Whole amounts drop the decimals, so 5.0 gives 5. Other amounts go through
         * MathUtils.round with 2 places before toString.
         */
        fun convertTotalPriceToString(price: Double): String {
            return if (price % 1 == 0.0) {
                price.toInt()
            } else {
                MathUtils.round(price, 2)
            }.toString()
        }
    }

    /**
     * Shows the validation error dialog. Confirming first dispatches back on the activity, which
     * reaches this fragment's own back callback while it is registered. It then adds
     * SettingsFragment over the content with a back stack entry.
     */
    fun showErrorAndTransitToSettingActivity() {
        setBuyBtnLoadingEnabled(false)
        val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
        dialog
            .title(getString(R.string.error_something_wrong))
            .body(getString(R.string.iap_update_subs_api_error))
            .positiveButton(getString(R.string.btn_confirm)) {
                requireActivity().apply {
                    onBackPressedDispatcher.onBackPressed()
                    supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        add(android.R.id.content, SettingsFragment(), "Setting_Fragment")
                        addToBackStack("Setting_Fragment")
                        commit()
                    }
                }
            }
            .setCancelable(false)
        dialog.show(requireActivity().supportFragmentManager, "subscription_success")
    }
}

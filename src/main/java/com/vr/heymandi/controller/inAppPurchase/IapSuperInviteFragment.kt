/*
 * Shows a purchase screen for packs of 5, 20 and 50 super invites, sold as one-time consumable
 * Play Billing products, above an auto-advancing feature carousel. onCreateView resolves the
 * product IDs from Remote Config and builds the themed layout. onViewCreated wires the clicks and
 * connects the BillingClient, whose setup callback queries product details to fill the three price
 * cards and pick the 5-pack as the default. A buy launches the billing flow, and
 * onPurchasesUpdated passes each purchase to handlePurchase, which validates it with the server,
 * stores the returned counters in prefs, consumes it and closes the screen. Closing animates out
 * and then either removes the fragment or swaps in SubscriptionFragment.
 */
package com.vr.heymandi.controller.inAppPurchase

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentIapBinding
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.IapConsumableResponse
import com.vr.heymandi.fetch.models.IapValidationBody
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import retrofit2.Response
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency

class IapSuperInviteFragment : Fragment(), View.OnClickListener, PurchasesUpdatedListener {
    private lateinit var binding: FragmentIapBinding
    /**
     * Built in initGoogleBillingClient from onViewCreated, and ended in onDestroyView.
     */
    private lateinit var mBillingClient: BillingClient
    /**
     * Replaced with a fresh instance in every onStart and disposed in onStop, so validation calls
     * still running when the fragment stops are dropped.
     */
    private lateinit var mDisposables: CompositeDisposable
    /**
     * Theme-wrapped inflater from onCreateView; its context also supplies prefs.
     */
    private lateinit var mLocalInflater: LayoutInflater
    /**
     * Details for the 50-, 20- and 5-invite packs in that order, filled only by the product query
     * callback and null until it returns.
     */
    private var mMaxPackageSkuDetails: ProductDetails? = null
    private var mMidPackageSkuDetails: ProductDetails? = null
    private var mMinPackageSkuDetails: ProductDetails? = null
    /**
     * Product the buy button purchases. It is null until the product query sets it to the 5-pack,
     * and onClickBuyIap does nothing while it is null.
     */
    private var mSelectedProduct: ProductDetails? = null

    lateinit var prefs: SharedPreferences

    /**
     * Start as the built-in IDs; onCreateView replaces each one with the Remote Config value when
     * that value is non-empty.
     */
    private var iapProductSuperInvite5ProductID: String = IAP_PRODUCT_SUPER_INVITE_5
    private var iapProductSuperInvite20ProductID: String = IAP_PRODUCT_SUPER_INVITE_20
    private var iapProductSuperInvite50ProductID: String = IAP_PRODUCT_SUPER_INVITE_50

    /**
     * Told whether a purchase happened when the screen closes without opening the subscription
     * screen; also passed on to SubscriptionFragment.
     */
    var listener: InAppPurchaseListener? = null

    /**
     * The three plan cards in top, mid, regular order; setSelectedPackageLayout highlights one and
     * resets the others.
     */
    private var layoutPlans: MutableList<ViewGroup> = ArrayList()

    /**
     * Page the carousel opens on.
     */
    private var intFeaturePage = 0
    /**
     * Handler() binds to the looper of the thread that creates the fragment, which is where the
     * auto-advance runnable then runs.
     */
    private val viewPagerAnimationHandler = Handler()
    /**
     * Moves the carousel one page forward and wraps at the end: with two features, page 1 gives i
     * = 2, which is above 1, so it goes back to 0.
     */
    val viewPagerAnimationRunnable = Runnable {
        var i = binding.viewPager.currentItem + 1
        if (i > (binding.viewPager.adapter as IapFeaturesCarouselAdapter).featureList.size - 1) {
            i = 0
        }
        binding.viewPager.setCurrentItem(i, true)
    }
    /**
     * Every page selection, manual or automatic, cancels the pending advance and schedules a new
     * one 5 seconds later. Because setCurrentItem fires onPageSelected again, the carousel keeps
     * cycling, and a manual swipe restarts the 5-second wait.
     */
    private val viewPagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewPagerAnimationHandler.removeCallbacks(viewPagerAnimationRunnable)
                viewPagerAnimationHandler.postDelayed(viewPagerAnimationRunnable, 5_000)
            }
        }

    /**
     * Plays the exit animations and, when the fade ends, either reports to listener and removes
     * this fragment, or (shouldOpenSubscribe) replaces it with SubscriptionFragment preset to
     * gold. isPurchased is only forwarded to listener on the plain-close path.
     */
    private fun closeFragment(
        shouldOpenSubscribe: Boolean,
        isPurchased: Boolean,
    ) {
        //do close animation
        val slideOutAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom_full)
        val fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)

        // ViewPager2 hosts its pages in an inner RecyclerView at child 0, so the holder of the
        // visible page is looked up there to stop its intro and loop animations before the exit.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val holder =
            recyclerView.findViewHolderForAdapterPosition(binding.viewPager.currentItem) as IapFeaturesCarouselAdapter.IapFeaturesViewHolder

        holder.binding.animationViewLoop.cancelAnimation()
        holder.binding.animationViewIntro.cancelAnimation()

        binding.layoutIapPlanCard.startAnimation(slideOutAnimation)
        binding.layoutIapBk.startAnimation(fadeOutAnimation)
        binding.layoutIntroduction.startAnimation(fadeOutAnimation)

        // Fragment transactions wait for the fade to end, so the views are not removed in the
        // middle of the animation.
        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.layoutIntroduction.visibility = View.INVISIBLE
                if (!shouldOpenSubscribe) {
                    listener?.onBackFromIap(isPurchased)
                    activity!!.supportFragmentManager.beginTransaction()
                        .remove(this@IapSuperInviteFragment).commit()
                } else {
                    val subscriptionFragment = SubscriptionFragment()
                    subscriptionFragment.setInAppPurchaseListener(listener)
                    // Request code 9 is only attached here; the subscription screen gets the same
                    // listener, so a purchase there is reported straight to the caller.
                    subscriptionFragment.setTargetFragment(this@IapSuperInviteFragment, 9)

                    val subscriptionFargmentArgs = Bundle()
                    subscriptionFargmentArgs.putInt(
                        "SELECTED_PREMIUM_TYPE",
                        SubscriptionFragment.PremiumType.gold.value
                    )
                    subscriptionFragment.arguments = subscriptionFargmentArgs

                    activity!!.supportFragmentManager.beginTransaction()
                        .remove(this@IapSuperInviteFragment).add(R.id.main_root,
                            subscriptionFragment,
                            "SUBSCRIPTION_FRAGMENT"
                        ).commit()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Retries the connection whenever the service disconnects while the fragment is still added
     * and attached. A successful setup triggers the product query; a failed setup response leaves
     * the cards empty and mSelectedProduct null.
     */
    private fun connectToBillingService() {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                if (!isAdded || isDetached) {
                    return
                }
                connectToBillingService()
            }

            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetailsAsync()
                }
            }
        })
    }

    /**
     * Passes the server's free and purchased remaining counts to MainActivity when attached, then
     * closes with isPurchased = true.
     */
    private fun createSuperInvitePurchaseSuccessDialog(rs: IapConsumableResponse) {
        if (activity != null) {
            (activity as MainActivity).onSuperInvitePurchaseSuccess(rs.inviteSuperSendFreeRemaining,
                rs.inviteSuperSendIapRemaining)
        }
        closeFragment(false, true)
    }


    /**
     * Shows the loading state, then sends the purchase to the server for validation on an io
     * thread, with results handled on the main thread. Success stores the counters, consumes the
     * purchase and closes. Failure re-enables the buttons and shows a warning. The analytics event
     * is logged as soon as the request is subscribed, before any result arrives.
     */
    private fun handlePurchase(purchase: Purchase) {
        setBuyBtnLoadingEnabled(true)

        // The API base comes from the stored server region, which defaults to ASIA.
        val api =
            Fetch(prefs.getString("selected_server_region", "ASIA")).retrofit.create(FetchAPI::class.java)
        // The event data uses the price of mSelectedProduct, converted from micros to currency
        // units: 4990000 micros gives 4.99.
        val eventData = IapValidationBody.EventData(
            mSelectedProduct!!.oneTimePurchaseOfferDetails!!.priceCurrencyCode,
            mSelectedProduct!!.oneTimePurchaseOfferDetails!!.priceAmountMicros.toFloat() / 1000000
        )
        val iapBody = IapValidationBody(
            purchase.products[0],
            purchase.purchaseToken,
            1,
            eventData
        )
        // Subscribing through mDisposables lets onStop cancel the request, so neither callback
        // runs after the fragment stops.
        val callback = object :
            FetchCallbackWrapper<Response<IapConsumableResponse>>(
                null, IapSuperInviteFragment::class.java.simpleName
            ) {
            override fun onFail(e: ErrorResponse) {
                setBuyBtnLoadingEnabled(false)

                FirebaseCrashlytics.getInstance()
                    .recordException(e.localThrowable ?: Exception(e.message))
                e.localThrowable?.printStackTrace()

                SnackBarUtils.createWarningSnackBar(
                    binding.root, getString(R.string.iap_error), true
                ).show()
            }

            override fun onSuccess(rs: Response<IapConsumableResponse>) {
                // Stores the server's remaining and maximum super-invite counts in prefs before
                // anything else, so they are saved even if the consume below fails.
                val editor = prefs.edit()
                editor.putInt("SUPER_INVITE_COUNT", rs.body()!!.inviteSuperSendFreeRemaining)
                editor.putInt("INVITE_SUPER_SEND_IAP", rs.body()!!.inviteSuperSendIapRemaining)
                editor.putInt(
                    "INVITE_SUPER_SEND_TOTAL_REMAINING", rs.body()!!.inviteSuperSendRemaining
                )
                editor.putInt("USER_MAX_SUPER_INVITE_COUNT", rs.body()!!.inviteSuperSendFreeMax)
                editor.putInt(
                    "USER_MAX_SUPER_INVITE_INVITATION_COUNT",
                    rs.body()!!.inviteSuperConcurrentSendMax
                )
                editor.apply()

                // Consume the purchase.
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The purchase is consumed only after the server has accepted it, which keeps an
                // unvalidated purchase from being used up. A failed consume is only logged, with
                // the debug message and the stored cid, and does not stop the success path below.
                mBillingClient.consumeAsync(
                    consumeParams
                ) { billingResult: BillingResult, _: String? ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                        }
                        else -> {
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            crashlytics.log(billingResult.debugMessage)
                            crashlytics.log(prefs.getLong("cid", -1).toString())
                            FirebaseCrashlytics.getInstance()
                                .recordException(Exception("Google_unable_to_consume"))
                        }
                    }
                }
                createSuperInvitePurchaseSuccessDialog(rs.body()!!)
            }
        }
        // Registered before subscribing, so disposal covers the request from its start.
        mDisposables.add(callback)

        api.validateIapConsumable(iapBody).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(callback)
        val firebaseParams = Bundle()
        firebaseParams.putString("consumable_item", purchase.products[0])
        FirebaseAnalytics.getInstance(
            requireContext()
        )
            .logEvent("consumable_purchased", firebaseParams)
    }

    /**
     * Builds a two-page carousel (super_invite, multiple_super_invite), attaches the dots
     * indicator and registers the auto-advance callback. Registering the callback starts the
     * 5-second cycle once a page is selected.
     */
    private fun initCarouselView() {
        val featureArrayList = mutableListOf<IapFeaturesItem>()
        featureArrayList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.super_invite))
        featureArrayList.add(IapFeaturesItem(IapFeaturesItem.IapFeature.multiple_super_invite))
        val adapter = IapFeaturesCarouselAdapter(featureArrayList, null, requireContext())
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.attachTo(binding.viewPager)
        binding.viewPager.currentItem = intFeaturePage

        binding.viewPager.registerOnPageChangeCallback(viewPagerOnPageChangeCallback)
    }

    /**
     * Accepts pending one-time purchases and makes this fragment the purchase listener, so results
     * arrive in onPurchasesUpdated.
     */
    private fun initGoogleBillingClient() {
        mBillingClient = BillingClient.newBuilder(requireActivity()).enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).setListener(this).build()
        connectToBillingService()
    }

    /**
     * Launches the Play purchase sheet for mSelectedProduct, passing the stored cid (-1 when
     * missing) as the account ID. It returns early while product details have not loaded.
     */
    private fun onClickBuyIap() {
        if (mSelectedProduct == null) {
            return
        }
        val productDetailsParamsList: List<ProductDetailsParams> = listOf(
            ProductDetailsParams.newBuilder().setProductDetails(
                mSelectedProduct!!
            ).build()
        )
        val uid = prefs.getLong("cid", -1)
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(
                uid.toString()
            ).build()
        mBillingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        val firebaseParams = Bundle()
        firebaseParams.putString(
            "consumable_item", mSelectedProduct!!.productId
        )
        FirebaseAnalytics.getInstance(
            requireContext()
        )
            .logEvent("consumable_decision_made", firebaseParams)
    }

    /**
     * Tapping a card selects its pack; tapping the card that is already selected starts the
     * purchase. Null details (query not yet returned) ignore the tap entirely, so the highlight
     * does not move either.
     */
    private fun onItemSelected(
        productDetails: ProductDetails?, itemView: View?,
    ) {
        if (productDetails == null) {
            return
        }
        if (mSelectedProduct == productDetails) {
            onClickBuyIap()
        } else {
            mSelectedProduct = productDetails
        }
        setSelectedPackageLayout(itemView as ViewGroup)
    }


    /**
     * Queries all three IDs as INAPP products in one request.
     */
    private fun querySkuDetailsAsync() {
        val skuList = listOf(
            iapProductSuperInvite50ProductID,
            iapProductSuperInvite20ProductID,
            iapProductSuperInvite5ProductID,
        )
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        for (productId in skuList) {
            val product: QueryProductDetailsParams.Product =
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            productList.add(product)
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
            .build()
        mBillingClient.queryProductDetailsAsync(
            params
        ) { billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult ->
            if (!isAdded || context == null) {
                return@queryProductDetailsAsync
            }
            requireActivity().runOnUiThread {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (productDetails in productDetailsResult.productDetailsList) {
                        // Example: 10000000 micros gives 10.0;
                        // BigDecimal("10.0").stripTrailingZeros() is 1E+1, and toPlainString turns
                        // that into "10". A price of 4.99 stays "4.99".
                        val priceValue =
                            productDetails.oneTimePurchaseOfferDetails!!.priceAmountMicros.toDouble() / 1000000
                        val currencySymbol: String? =
                            Currency.getInstance(productDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode)
                                ?.symbol
                        val bigDecimal = BigDecimal(priceValue.toString())
                        val formattedBigDecimal = bigDecimal.stripTrailingZeros()
                        val productPrice = formattedBigDecimal.toPlainString()

                        // Each pack is matched by its resolved ID. It then fills its card with the
                        // per-invite price (total divided by its count), the stripped total, the
                        // currency symbol and the count. IDs not in the list are ignored.
                        when (productDetails.productId) {
                            iapProductSuperInvite50ProductID -> {
                                mMaxPackageSkuDetails = productDetails

                                val avgPrice = priceValue / 50

                                binding.iapTopPlanAvgPrice.text = String.format(
                                    requireContext().getString(R.string.iap_super_invite_avg_price),
                                    currencySymbol,
                                    SubscriptionFragment.convertTotalPriceToString(avgPrice))

                                binding.iapTopPlanTotalPrice.text = productPrice
                                binding.iapTopPlanCurrency.text = currencySymbol
                                binding.iapTopPlanNum.text = "50"
                                binding.iapTopPlanUnit.text = getString(R.string.iap_super_invites)
                            }
                            iapProductSuperInvite20ProductID -> {
                                mMidPackageSkuDetails = productDetails

                                val avgPrice = priceValue / 20

                                binding.iapMidPlanAvgPrice.text = String.format(
                                    requireContext().getString(R.string.iap_super_invite_avg_price),
                                    currencySymbol,
                                    SubscriptionFragment.convertTotalPriceToString(avgPrice))

                                binding.iapMidPlanTotalPrice.text = productPrice
                                binding.iapMidPlanCurrency.text = currencySymbol
                                binding.iapMidPlanNum.text = "20"
                                binding.iapMidPlanUnit.text = getString(R.string.iap_super_invites)
                            }
                            iapProductSuperInvite5ProductID -> {
                                mMinPackageSkuDetails = productDetails

                                val avgPrice = priceValue / 5

                                binding.iapRegularPlanAvgPrice.text = String.format(
                                    requireContext().getString(R.string.iap_super_invite_avg_price),
                                    currencySymbol,
                                    SubscriptionFragment.convertTotalPriceToString(avgPrice))

                                binding.iapRegularPlanAvgPrice.visibility = View.VISIBLE
                                binding.iapRegularPlanTotalPrice.text = productPrice
                                binding.iapRegularPlanCurrency.text = currencySymbol
                                binding.iapRegularPlanNum.text = "5"
                                binding.iapRegularPlanUnit.text = getString(R.string.iap_super_invites)
                            }
                        }
                    }
                    for (unfetchedProduct in productDetailsResult.unfetchedProductList) {
                        //do nothing
                    }
                    // The 5-pack becomes the default choice, matching the regular card highlighted
                    // in onViewCreated. setSavedPercent needs all three packs to have been filled
                    // by the loop above.
                    mSelectedProduct = mMinPackageSkuDetails
                    setSavedPercent()
                }
            }
        }
    }

    /**
     * Walks the whole card tree and changes only TextViews tagged "promotion_badge" or
     * "promotion_text" whose IDs are the top plan's selected or unselected best-value badges.
     * Selecting shows the selected badge and hides the unselected one; deselecting does the
     * reverse. Other views keep their visibility.
     */
    private fun recursiveSetSelectedPlanChildLayout(group: ViewGroup?, selected: Boolean) {
        for (i in 0 until group!!.childCount) {
            val view = group.getChildAt(i)
            if (view is ViewGroup) {
                recursiveSetSelectedPlanChildLayout(view, selected)
            } else if (view != null) {
                if (selected) {
                    if (view is TextView) {
                        val textView = view as TextView

                        val tag =
                            if (textView.tag != null) textView.tag.toString() else null
                        tag?.let {
                            if (it == "promotion_badge") {
                                if (textView.id == R.id.iap_top_plan_best_value_badge_selected) {
                                    textView.visibility = View.VISIBLE
                                }
                            } else if (it == "promotion_text") {
                                if (textView.id == R.id.iap_top_plan_best_value_badge_unselected) {
                                    textView.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    if (view is TextView) {
                        val textView = view as TextView
                        val tag: String?
                        tag = if (textView.tag != null) textView.tag.toString() else null
                        tag?.let {
                            if (it == "promotion_badge") {
                                if (textView.id == R.id.iap_top_plan_best_value_badge_selected) {
                                    textView.visibility = View.GONE
                                }
                            } else if (it == "promotion_text") {
                                if (textView.id == R.id.iap_top_plan_best_value_badge_unselected) {
                                    textView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares per-invite prices in micros against the 5-pack. Example: 5-pack 5000000 gives
     * 1000000 per invite, and 50-pack 35000000 gives 700000, so the top card shows 30. A 20-pack
     * at 16000000 gives 800000, so the mid card shows 20.
     */
    private fun setSavedPercent() {
        val minPricePerPurchase =
            (mMinPackageSkuDetails!!.oneTimePurchaseOfferDetails!!.priceAmountMicros / 5).toDouble()
        val midPricePerPurchase =
            (mMidPackageSkuDetails!!.oneTimePurchaseOfferDetails!!.priceAmountMicros / 20).toDouble()
        val maxPricePerPurchase =
            (mMaxPackageSkuDetails!!.oneTimePurchaseOfferDetails!!.priceAmountMicros / 50).toDouble()

        val savedMinPackagePercent = ((1 - maxPricePerPurchase / minPricePerPurchase) * 100).roundToInt()
        val savedMidPackagePercent = ((1 - midPricePerPurchase / minPricePerPurchase) * 100).roundToInt()

        binding.iapTopPlanSavePercent.text = requireContext().getString(
            R.string.iap_saved_percent, savedMinPackagePercent
        )
        binding.iapMidPlanSavePercent.text = requireContext().getString(
            R.string.iap_saved_percent, savedMidPackagePercent
        )
        binding.iapTopPlanSavePercent.visibility = View.VISIBLE
        binding.iapMidPlanSavePercent.visibility = View.VISIBLE
    }

    /**
     * Cards are matched by identity. Only cards tagged "plan_layout" get the selected or empty
     * background, while every card gets its badge visibility updated.
     */
    private fun setSelectedPackageLayout(root: ViewGroup) {
        for (layout in layoutPlans) {
            if (root === layout) {
                if (layout.tag.equals("plan_layout")) layout.setBackgroundResource(
                    R.drawable.bkg_super_invite_selected_rounded
                )
                recursiveSetSelectedPlanChildLayout(layout, true)
            } else {
                if (layout.tag.equals("plan_layout")) layout.setBackgroundResource(R.drawable.bkg_iap_rounded_empty)
                recursiveSetSelectedPlanChildLayout(layout, false)
            }
        }
    }

    /**
     * Resolves one theme attribute to a drawable under the light super-invite style, recycling the
     * TypedArray after reading index 0.
     */
    private fun themeAttributeToRes(attrValue: Int): Drawable? {
        val dr: Drawable?
        val typedvalueattr = intArrayOf(attrValue)
        val cw = ContextThemeWrapper(activity, R.style.IAPTheme_SuperInvite)
        val arr = cw.obtainStyledAttributes(typedvalueattr)
        dr = arr.getDrawable(0)
        arr.recycle()
        return dr
    }

    /**
     * Dispatches clicks by view identity. Close and back close without a purchase. Subscribe
     * switches to the subscription screen. The three cards pass their pack details, which may
     * still be null, to onItemSelected.
     */
    override fun onClick(view: View?) {
        if (view === binding.iapBtnClose) {
            closeFragment(false, false)
            return
        }
        if (view === binding.iapBtnBuy) {
            onClickBuyIap()
            return
        }
        if (view === binding.iapBtnSubscribeRoot) {
            closeFragment(true, false)
            // Stops repeated taps from starting a second close; onResume makes it clickable again.
            binding.iapBtnSubscribeRoot.isClickable = false
            return
        }
        if (view === binding.iapTopPlanSelectLayout) {
            onItemSelected(mMaxPackageSkuDetails, view)
            return
        }
        if (view === binding.iapMidPlanSelectLayout) {
            onItemSelected(mMidPackageSkuDetails, view)
            return
        }
        if (view === binding.iapRegularPlanSelectLayout) {
            onItemSelected(mMinPackageSkuDetails, view)
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater is cloned with the dark or light super-invite style so the binding's views
        // pick up that theme.
        val themedInflater = if (UiUtils.isDarkTheme(requireContext())) {
            inflater.cloneInContext(ContextThemeWrapper(activity, R.style.IAPThemeDark_SuperInvite))
        } else {
            inflater.cloneInContext(
                ContextThemeWrapper(activity, R.style.IAPTheme_SuperInvite)
            )
        }
        mLocalInflater = themedInflater
        binding = FragmentIapBinding.inflate(themedInflater, container, false)

        // Button/Title
        val btnString = SuperInviteUtils.getSuerInviteResetTimeAndCountBySku("com.vr.sayheymandi.subscription.v2.gold")
        binding.tvIapBtnSubscribe.text = requireContext().resources.getQuantityString(
            R.plurals.iap_super_invite_subscribe_btn_2,
            btnString.resetValue,
            btnString.resetValue
        )

        binding.tvGetProduct.text = getString(R.string.get_super_invite)

        //Insets
        run {
            // Padding is saved before the listener is set, so each insets pass adds the bar height
            // to the original value instead of to itself: 16 plus a 24-pixel status bar gives 40
            // every time.
            val intSaveTop: Int = binding.layoutIntroduction.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutIntroduction) { v: View, insets: WindowInsetsCompat ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
                )
                v.setPadding(v.paddingLeft, intSaveTop + bars.top, v.paddingRight, v.paddingBottom)
                insets
            }
        }
        run {
            val intSaveBottom: Int = binding.layoutProceedButtonsGroup.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.layoutProceedButtonsGroup
            ) { v: View, insets: WindowInsetsCompat ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
                )
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, intSaveBottom + bars.bottom)
                insets
            }
        }

        prefs = mLocalInflater.context.getSharedPreferences(
            "heymandi", Context.MODE_PRIVATE
        )

        // Each product ID falls back to its built-in constant when Remote Config returns an empty
        // string. These fields must be set before querySkuDetailsAsync runs.
        val remoteConfigs = FirebaseRemoteConfig.getInstance()
        val productSuperInvite5ProductID = remoteConfigs.getString("android_iap_super_invite_5_product_id")
        iapProductSuperInvite5ProductID =
            if (productSuperInvite5ProductID.isEmpty()) IAP_PRODUCT_SUPER_INVITE_5 else productSuperInvite5ProductID
        val productSuperInvite20ProductID = remoteConfigs.getString("android_iap_super_invite_20_product_id")
        iapProductSuperInvite20ProductID =
            if (productSuperInvite20ProductID.isEmpty()) IAP_PRODUCT_SUPER_INVITE_20 else productSuperInvite20ProductID
        val productSuperInvite50ProductID = remoteConfigs.getString("android_iap_super_invite_50_product_id")
        iapProductSuperInvite50ProductID =
            if (productSuperInvite50ProductID.isEmpty()) IAP_PRODUCT_SUPER_INVITE_50 else productSuperInvite50ProductID

        // Order matches the top, mid, regular cards that setSelectedPackageLayout walks.
        layoutPlans.add(binding.iapTopPlanSelectLayout)
        layoutPlans.add(binding.iapMidPlanSelectLayout)
        layoutPlans.add(binding.iapRegularPlanSelectLayout)

        // A missing argument reads as 0. Users at gold level or above have the super-invite-only
        // section hidden.
        val premiumType = SubscriptionFragment.PremiumType.fromInteger(
            requireArguments().getInt(
                PREMIUM_TYPE_EXTRA,
                0
            )
        )
        if ((premiumType.value >= SubscriptionFragment.PremiumType.gold.value)) {
            binding.layoutSuperInviteOnly.visibility = View.GONE
        } else {
            binding.layoutSuperInviteOnly.visibility = View.VISIBLE
        }

        val slideInAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom_full)
        val fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        binding.layoutIapPlanCard.startAnimation(slideInAnimation)
        binding.layoutIapBk.startAnimation(fadeInAnimation)
        // Tied to viewLifecycleOwner, so the back handler is removed with the view. It stops the
        // carousel callback before closing without a purchase.
        val callback = requireActivity().onBackPressedDispatcher
        callback.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.viewPager.unregisterOnPageChangeCallback(
                    viewPagerOnPageChangeCallback
                )
                closeFragment(false, false)
            }
        })
        initCarouselView()

        binding.iapRegularPlanMostPopularBadgeSelected.visibility = View.GONE
        binding.iapRegularPlanMostPopularBadgeUnselected.visibility = View.GONE

        binding.tvGetProduct.text = getString(R.string.get_super_invite)

        binding.imgProductLogo.visibility = View.GONE
        binding.termsRoot.visibility = View.GONE

        return binding.root
    }

    /**
     * Closes the billing connection created in onViewCreated; by this point the disconnect
     * callback sees the fragment as no longer usable and does not reconnect.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBillingClient.endConnection()
    }

    /**
     * Only an OK result with a non-null list is handled, each purchase validated separately.
     * Cancelled or failed results leave the screen unchanged.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Undoes the lock set by the subscribe click, for example when returning to this screen.
        binding.iapBtnSubscribeRoot.isClickable = true
        val firebaseParams = Bundle()
        firebaseParams.putString(
            FirebaseAnalytics.Param.SCREEN_NAME, "ConsumablesSuperInvite"
        )
        FirebaseAnalytics.getInstance(
            requireContext()
        )
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseParams)
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable immediately disposes anything added to it, so a new one
        // is needed each time the fragment starts.
        mDisposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        mDisposables.dispose()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.iapTopPlanSelectLayout.setOnClickListener(this)
        binding.iapMidPlanSelectLayout.setOnClickListener(this)
        binding.iapRegularPlanSelectLayout.setOnClickListener(this)
        binding.iapBtnBuy.setOnClickListener(this)
        binding.iapBtnClose.setOnClickListener(this)
        binding.iapBtnSubscribeRoot.setOnClickListener(this)

        // Must run after the click wiring; the product query it triggers fills the details those
        // clicks use.
        initGoogleBillingClient()

        // Highlights the regular card first, matching the 5-pack default chosen once products
        // load.
        setSelectedPackageLayout(binding.iapRegularPlanSelectLayout)
    }

    /**
     * true shows the spinner, clears the buy text and disables buy and close so nothing interrupts
     * validation; false restores them.
     */
    fun setBuyBtnLoadingEnabled(isEnabled: Boolean) {
        if (!isEnabled) {
            binding.iapBtnBuy.text = requireContext().getString(R.string.text_continue)
            binding.iapBtnBuy.isEnabled = true
            binding.iapBuyLoading.visibility = View.GONE
            binding.iapBtnClose.isEnabled = true
        } else {
            binding.iapBtnBuy.text = ""
            binding.iapBtnBuy.isEnabled = false
            binding.iapBuyLoading.visibility = View.VISIBLE
            binding.iapBtnClose.isEnabled = false
        }
    }

    /**
     * The product IDs below are the defaults that onCreateView keeps when Remote Config has no
     * value for them.
     */
    companion object {
        const val IN_APP_PRODUCT_FRAGMENT_TAG = "IN_APP_PRODUCT_FRAGMENT"
        const val IN_APP_PRODUCT_FRAGMENT_REQUEST_CODE = 8
        const val PREMIUM_TYPE_EXTRA = "PREMIUM_TYPE_EXTRA"

         //IAP MANAGED PRODUCTS
         const val IAP_PRODUCT_SUPER_INVITE_50 = "com.vr.sayheymandi.consumable.super_invite.50"
         const val IAP_PRODUCT_SUPER_INVITE_20 = "com.vr.sayheymandi.consumable.super_invite.20"
         const val IAP_PRODUCT_SUPER_INVITE_5 = "com.vr.sayheymandi.consumable.super_invite.5"
    }
}

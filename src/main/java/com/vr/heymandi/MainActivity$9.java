/*
 * Once the Play Billing client connects, queries the user's subscription purchases and the details
 * of one gold subscription product, saving both as JSON in the activity's preferences. Purchases
 * are reduced to a map containing only those of the five listed gold product ids that were found.
 * The product details also set an activity flag telling whether any offer has several pricing
 * phases. The two queries are asynchronous and start together, so their results may arrive in
 * either order.
 */
package com.vr.heymandi;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.annimon.stream.Stream;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MainActivity$9 implements BillingClientStateListener {
    final MainActivity this$0;
    final BillingClient val$billingClient;

    MainActivity$9(MainActivity activity, BillingClient billingClient) {
        this.this$0 = activity;
        this.val$billingClient = billingClient;
    }

    /**
     * No reconnection is attempted when the service disconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Code 0 is the billing library's OK result; any other setup result skips both queries.
        if (billingResult.getResponseCode() == 0) {
            this.val$billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (purchasesResult, purchases) -> {
                if (purchasesResult.getResponseCode() == 0 && purchases != null) {
                    // Records which of the known gold subscriptions have been purchased
                    Map<String, Boolean> hashMap = new HashMap<>();
                    Iterator it = purchases.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        // Only the first product id of each purchase is checked.
                        String productId = (String) purchase.getProducts().get(0);
                        switch (productId) {
                            case "com.vr.sayheymandi.subscription.v2.gold":
                            case "com.vr.sayheymandi.subscription.gold.quarter":
                            case "com.vr.sayheymandi.subscription.gold":
                            case "com.vr.sayheymandi.subscription.gold.monthly":
                            case "com.vr.sayheymandi.subscription.gold.halfyear":
                                // Each listed id maps to TRUE; a repeated id just overwrites the
                                // same entry.
                                hashMap.put((String) purchase.getProducts().get(0), Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                    }
                    // The stored map replaces the earlier one each time, and when no gold
                    // subscription is found an empty map is written as {}.
                    this.this$0.pref.edit().putString("IAP_PURCHASED_ITEM_LIST", new Gson().toJson(hashMap)).apply();
                }
            });
            // The product id comes from remote config, so exactly one product is queried.
            List<String> productIds = Collections.singletonList(FirebaseRemoteConfig.getInstance().getString("android_sub_hey_gold_product_id"));
            ArrayList arrayList = new ArrayList();
            for (String productId : productIds) {
                arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
            }
            this.val$billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build(), (detailsResult, productDetailsResult) -> {
                if (detailsResult.getResponseCode() == 0) {
                    // Only the first returned product's details are serialized and examined.
                    String json = new Gson().toJson(productDetailsResult.getProductDetailsList().get(0));
                    this.this$0.pref.edit().putString("IAP_GOLD_OFFER_DETAIL_LIST", json).apply();
                    // For example, an offer with a free trial phase followed by a recurring phase
                    // has two phases and sets the flag to true; when there are no offer details,
                    // the flag is left unchanged.
                    if (((ProductDetails) productDetailsResult.getProductDetailsList().get(0)).getSubscriptionOfferDetails() != null) {
                        // Whether any offer has more than one pricing phase
                        MainActivity.setGoldOfferHasMultiplePhases(this.this$0, Stream.of(((ProductDetails) productDetailsResult.getProductDetailsList().get(0)).getSubscriptionOfferDetails()).anyMatch(offer -> offer.getPricingPhases().getPricingPhaseList().size() > 1));
                    }
                }
            });
        }
    }
}

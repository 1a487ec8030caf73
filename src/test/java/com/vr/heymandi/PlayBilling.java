/*
 * Stands in for the Play Store's billing service (com.android.vending's InAppBillingService, bound by the served
 * billing library), which the JVM does not have: every product asked for exists at HK$78 (a subscription at HK$78 a
 * month on each of the base plans the app shows, "p1m", "p6m" and "p1y"), and nothing is ever owned. A purchase gets the Play Store's purchase screen (the buy intent
 * the library's ProxyBillingActivity starts for a result), which answers unpaid: the buyer backs out (USER_CANCELED).
 * Only a test may set `paid`; the screen then hands back a purchase of the product, which no backend would accept.
 * Anything else the library asks is answered "billing unavailable".
 * install(app) makes Robolectric resolve and bind the service as Android would.
 */
package com.vr.heymandi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowActivity;

public final class PlayBilling extends Binder {
    private static final String STORE = "com.android.vending", BIND = STORE + ".billing.InAppBillingService.BIND";

    /** Set by a test alone: the purchase screen hands back a purchase instead of the buyer backing out. */
    public boolean paid;
    private final Application app;
    private volatile String buying;

    private PlayBilling(Application app) {
        this.app = app;
    }

    public static PlayBilling install(Application app) {
        ComponentName service = new ComponentName(STORE, STORE + ".billing.InAppBillingService");
        PlayBilling store = new PlayBilling(app);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage(STORE).setComponent(service),
                service, store);
        // With the Play Store there, AppsFlyer asks Google Play services for the advertising id; that service is not
        // on this device, so its bind fails as Android's does (Robolectric would connect it with a null binder)
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ShadowActivity.IntentSenderRequest asked = shadowOf(activity).getLastIntentSenderRequest();
                if (activity instanceof ProxyBillingActivity && asked != null && !activity.isFinishing()) {
                    store.answer(activity, asked.requestCode);
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        return store;
    }

    /** The purchase screen's result: backed out unpaid, or (set by a test) the product bought. */
    private void answer(Activity proxy, int requestCode) {
        Intent result = new Intent().putExtra("RESPONSE_CODE", paid ? 0 : 1);
        if (paid) {
            result.putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.0000\",\"packageName\":\"" + app.getPackageName()
                    + "\",\"productId\":\"" + buying + "\",\"purchaseTime\":" + System.currentTimeMillis()
                    + ",\"purchaseState\":0,\"purchaseToken\":\"p-" + buying + "\",\"acknowledged\":false}");
            result.putExtra("INAPP_DATA_SIGNATURE", "");
        }
        shadowOf(proxy).callOnActivityResult(requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        reply.writeNoException();
        if (code == 1 || code == 10) { // isBillingSupported, isBillingSupportedExtraParams: every level
            reply.writeInt(0);
            return true;
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        if (code == 11) { // getPurchasesExtraParams: none owned
            for (String list : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
                answer.putStringArrayList(list, new ArrayList<>());
            }
        } else if (code == 8) { // getBuyIntentExtraParams(api, package, product, type, payload, extras): the purchase screen
            data.readInt();
            data.readString();
            buying = data.readString();
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                    new Intent(STORE + ".billing.PURCHASE").setPackage(STORE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE));
        } else if (code == 901) { // getSkuDetailsExtraParams(api, package, type, products, extras)
            data.readInt();
            data.readString();
            String type = data.readString();
            Bundle asked = data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
            String price = "\"priceCurrencyCode\":\"HKD\",\"formattedPrice\":\"HK$78.00\",\"priceAmountMicros\":78000000";
            ArrayList<String> details = new ArrayList<>();
            for (String id : asked.getStringArrayList("ITEM_ID_LIST")) {
                StringBuilder plans = new StringBuilder();
                for (int months : new int[]{1, 6, 12}) {
                    String period = months == 12 ? "P1Y" : "P" + months + "M";
                    plans.append(months == 1 ? "" : ",").append("{\"basePlanId\":\"").append(period.toLowerCase()).append("\",\"offerIdToken\":\"o-")
                            .append(id).append('-').append(months).append("\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"")
                            .append(period).append("\",\"priceCurrencyCode\":\"HKD\",\"formattedPrice\":\"HK$").append(78 * months)
                            .append(".00\",\"priceAmountMicros\":").append(78_000_000L * months).append(",\"recurrenceMode\":1,\"billingCycleCount\":0}]}");
                }
                details.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + id + "\",\"name\":\"" + id
                        + "\",\"skuDetailsToken\":\"t-" + id + "\","
                        + ("subs".equals(type) ? "\"subscriptionOfferDetails\":[" + plans + "]}"
                        : "\"oneTimePurchaseOfferDetails\":{\"offerIdToken\":\"o-" + id + "\"," + price + "}}"));
            }
            answer.putStringArrayList("DETAILS_LIST", details);
        } else {
            answer.putInt("RESPONSE_CODE", 3);
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}

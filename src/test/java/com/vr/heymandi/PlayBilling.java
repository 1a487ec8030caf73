/*
 * Stands in for the Play Store's billing service (com.android.vending's InAppBillingService, bound by the served
 * billing library), which the JVM does not have: every product asked for exists at one monthly price, and nothing is
 * ever bought (no purchase is owned; anything else the library asks is answered "billing unavailable").
 * install(app) makes Robolectric resolve and bind the service as Android would.
 */
package com.vr.heymandi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

final class PlayBilling extends Binder {
    private static final String STORE = "com.android.vending", BIND = STORE + ".billing.InAppBillingService.BIND";

    static void install(Application app) {
        ComponentName service = new ComponentName(STORE, STORE + ".billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage(STORE).setComponent(service),
                service, new PlayBilling());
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
        } else if (code == 901) { // getSkuDetailsExtraParams(api, package, type, products, extras)
            data.readInt();
            data.readString();
            String type = data.readString();
            Bundle asked = data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
            ArrayList<String> details = new ArrayList<>();
            for (String id : asked.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + id + "\",\"name\":\"" + id
                        + "\",\"skuDetailsToken\":\"t-" + id + "\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"monthly\","
                        + "\"offerIdToken\":\"o-" + id + "\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"P1M\","
                        + "\"priceCurrencyCode\":\"HKD\",\"formattedPrice\":\"HK$78.00\",\"priceAmountMicros\":78000000,"
                        + "\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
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

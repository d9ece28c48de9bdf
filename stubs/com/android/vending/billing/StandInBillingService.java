// Stand-in: Google Play's billing service, which can't be had here. It answers unpaid (billing
// unavailable) unless a test's own call sets it to pay; a bought item stays owned until consumed.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StandInBillingService extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context mContext;
    private boolean mPaying;
    private final Map<String, String> mCatalogue = new HashMap<>();
    // productId -> purchaseToken of each item bought and not yet consumed
    private final Map<String, String> mOwned = new LinkedHashMap<>();

    public StandInBillingService(Context context) {
        mContext = context;
    }

    /** For tests only: from now on a purchase is paid. */
    public void setPaying(boolean paying) {
        mPaying = paying;
    }

    /** For tests only: puts an item into the store's catalogue. */
    public void addItem(String productId, String description, String price) {
        mCatalogue.put(productId, json("productId", productId, "description", description, "price", price));
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (mCatalogue.containsKey(sku)) {
                details.add(mCatalogue.get(sku));
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        if (mOwned.containsKey(sku)) {
            return response(RESULT_ITEM_ALREADY_OWNED);
        }
        if (!mPaying) {
            return response(RESULT_BILLING_UNAVAILABLE);
        }
        mOwned.put(sku, UUID.randomUUID().toString());
        Bundle result = response(RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> purchases = new ArrayList<>();
        for (Map.Entry<String, String> item : mOwned.entrySet()) {
            purchases.add(json("productId", item.getKey(), "purchaseToken", item.getValue()));
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return mOwned.values().remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    private static String json(String... keysAndValues) {
        Map<String, String> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(object).toString();
    }

    private static Bundle response(int code) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", code);
        return result;
    }
}

/*
 * Drives in-app billing through the IInAppBillingService held by a BillingServiceActivity, looked
 * up afresh on each call. listPurchasableItem queries store details for the known SKUs on a
 * background task and hands the results to a listener. buyItem requests a buy intent carrying a
 * random payload, created once per instance, and launches the store's purchase screen. The result
 * must then be passed into onActivityResult, which consumes the purchase and reports onSuccess.
 * The listener given to buyItem is kept in a field for those later callbacks, so each new buyItem
 * call replaces it.
 */
package com.zalletec.fpc.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.zalletec.fpc.activity.BillingServiceActivity;
import com.zalletec.fpc.util.DebugLogger;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseHelper {
    /**
     * Set by buyItem and read by onActivityResult and consumeProduct. While it is null,
     * consumeProduct neither consumes a purchase nor calls back.
     */
    PurchaseItemListener mPurchaseItemListener;
    private static final int IN_APP_BILLING_API_VERSION = 3;
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IN_APP_PURCHASE_REQUEST_CODE = 1001;
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String TYPE_INAPP = "inapp";
    private static final String PURCHASE_TOKEN = "purchaseToken";
    private static final String PRODUCT_ID = "productId";

    BillingServiceActivity mActivity;
    Context mContext;
    // used for query sku info
    ArrayList<String> mSkuList;

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";


    public static final String COINS_999_SKU = "coins_999";
    private static final String[] ITEMS_SKU = {COINS_999_SKU};


    public InAppPurchaseHelper(BillingServiceActivity activity, Context context) {
        mActivity = activity;
        mContext = context;
        // A mutable copy of ITEMS_SKU. It serves both as the query list for store details and as
        // the filter applied to the details that come back.
        mSkuList = new ArrayList<String>(Arrays.asList(ITEMS_SKU));
        // Generated once per helper, so every buyItem call on this instance sends the same
        // payload.
        mDeveloperPayload = getRandomString();
        DebugLogger.wtf("developer payload:"+mDeveloperPayload);
    }

    String mDeveloperPayload;


    private String getRandomString() {
        // we have to have randomized pay load.
        Random random = new SecureRandom();

        // 130 random bits written in base 32 give at most 26 characters, since each digit holds 5
        // bits; leading zero bits make the string shorter.
        String randomText = new BigInteger(130, random).toString(32);
        return randomText;
    }
    public void listPurchasableItem(ListPurchasableItemListener listener) {
        // use an async task to query the item first.
        ListPurchasableTask task = new ListPurchasableTask();
        // Returns at once; the listener is called later from the task.
        task.execute(listener);
    }

    public void buyItem(String sku, PurchaseItemListener listener) {
        mPurchaseItemListener = listener;
        try {
            IInAppBillingService billingService = getBillingService();
            // Without a bound service, the error is reported immediately and no request is made.
            if (billingService == null) {
                listener.onError(new Exception("Billing Service not available"));
            } else {
                DebugLogger.wtf("payloads"+mDeveloperPayload+", "+mContext.getPackageName());
                Bundle buyIntentBundle = billingService.getBuyIntent(IN_APP_BILLING_API_VERSION, mContext.getPackageName(), sku, TYPE_INAPP, mDeveloperPayload);
                DebugLogger.wtf("before buyIntent");

                int responseCode = buyIntentBundle.getInt(RESPONSE_CODE);
                DebugLogger.wtf("after buyIntent:"+responseCode);
                // Only the OK and already-owned codes are handled; any other code ends the call
                // with no listener callback.
                switch (responseCode) {
                    case BILLING_RESPONSE_RESULT_OK:
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
                        // Launches the purchase screen with an empty fill-in intent and all flag
                        // values set to zero. The outcome arrives later through the activity
                        // result, not through this method.
                        mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                IN_APP_PURCHASE_REQUEST_CODE, new Intent(), Integer.valueOf(0),
                                Integer.valueOf(0), Integer.valueOf(0));
                        break;
                    case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                        // An owned item must be consumed before it can be bought again. So every
                        // owned in-app purchase is consumed, and each one reports onSuccess to the
                        // current listener.
                        consumeAllPurchasedItem();
                        break;
                }
            }
        } catch (RemoteException e) {
            // Remote and intent-sender failures are only printed; the listener is not told.
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void consumeAllPurchasedItem() {
        // we have to consume the item so an item can be purchased the second time.
        // we have been purchased a item now, so we just consume all of its kind!
        DebugLogger.wtf("consumeAllPurchasedItem");
        try {
            IInAppBillingService billingService = getBillingService();
            if (billingService != null) {
                // A null continuation token asks for the first page of owned purchases only.
                Bundle purchases = billingService.getPurchases(IN_APP_BILLING_API_VERSION, getPackageName(), TYPE_INAPP, null);

                int responseCode = purchases.getInt(RESPONSE_CODE);

                // A failed query is turned into an exception so the catch below handles it like
                // the other failures, by printing it.
                if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                    throw new Exception("Error");
                }
                ArrayList<String> inAppPurchaseDataList = purchases.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                for (String purchaseData : inAppPurchaseDataList) {
                    DebugLogger.wtf("purchase Data:" + purchaseData);
                    consumeProduct(purchaseData);
                }

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        // Only resultCode picks the branch. A cancelled or failed purchase reaches onError only
        // when a listener is set.
        if (resultCode == Activity.RESULT_OK) {
            // do consume product
            consumeProduct(purchaseData);
        } else {
            // purchase failed or was cancelled.

            if (mPurchaseItemListener != null) {
                mPurchaseItemListener.onError(new Exception("fail to purchase"));
            }
        }
    }

    private void consumeProduct(String purchaseData) {
        IInAppBillingService billingService = getBillingService();
        // With no bound service, nothing happens and no callback fires.
        if (billingService != null) {
            try {
                // Any parse or remote failure from here on goes to onError when a listener is set.
                JSONObject jo = new JSONObject(purchaseData);
                String sku = jo.getString(PRODUCT_ID);
                String purchaseToken = jo.getString(PURCHASE_TOKEN);

                // now let the caller know the purchase has finished.
                if (mPurchaseItemListener != null) {
                    // consume product
                    billingService.consumePurchase(IN_APP_BILLING_API_VERSION, mContext.getPackageName(), purchaseToken);
                    // Reached only after consumePurchase returns without throwing. The SKU comes
                    // from the purchase JSON, not from the argument given to buyItem.
                    mPurchaseItemListener.onSuccess(sku);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mPurchaseItemListener != null) {
                    mPurchaseItemListener.onError(e);
                }
            }
        }
    }

    private String getPackageName() {
        return mContext.getPackageName();
    }

    private IInAppBillingService getBillingService() {
        return mActivity.getBillingService();
    }

    /**
     * doInBackground runs off the main thread, so listener calls made there arrive on that
     * background thread; onPostExecute runs on the main thread.
     */
    private class ListPurchasableTask extends AsyncTask<ListPurchasableItemListener, Void, Bundle> {
        ListPurchasableItemListener listener;
        @Override
        protected Bundle doInBackground(ListPurchasableItemListener... args) {
            listener = args[0];
            Bundle skuDetails = null;
            IInAppBillingService billingService = getBillingService();
            if (billingService == null) {
                listener.onError(new Exception("Billing Service not available"));
            } else {
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", mSkuList);
                try {
                    skuDetails = billingService.getSkuDetails(IN_APP_BILLING_API_VERSION,
                            mContext.getPackageName(), "inapp", querySkus);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Once the task is cancelled, AsyncTask skips onPostExecute, so the onError
                    // call below is the only callback for this failure.
                    cancel(true);
                    listener.onError(e);
                }
            }
            return skuDetails;
        }

        @Override
        protected void onPostExecute(Bundle skuDetails) {

            try {
                int response = skuDetails.getInt(RESPONSE_CODE);
                // A non-OK response code becomes an exception so that it reaches onError through
                // the catch.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IllegalStateException();
                } else {
                    List<PurchasableItem> purchasableItems = new ArrayList<PurchasableItem>();
                    ArrayList<String> responseList
                            = skuDetails.getStringArrayList("DETAILS_LIST");

                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String description = object.getString("description");
                        String price = object.getString("price");
                        // Details for SKUs outside mSkuList are dropped; with ITEMS_SKU holding
                        // only coins_999, only coins_999 entries are kept.
                        if (mSkuList.contains(sku)) {
                            PurchasableItem item = new PurchasableItem(sku, description, price);
                            purchasableItems.add(item);
                        }
                    }
                    listener.onLoaded(purchasableItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(e);
            }
        }
    }

    /**
     * A non-static inner class, so each item keeps a reference to its helper. The price is the
     * string exactly as the store returned it.
     */
    public class PurchasableItem {
        public String description;
        public String price;
        public String sku;

        public PurchasableItem(String sku, String description, String price) {
            this.sku = sku;
            this.description = description;
            this.price = price;
        }
    }

    public interface PurchaseItemListener {
        public void onSuccess(String sku);
        public void onError(Exception e);
    }

    public interface ListPurchasableItemListener {
        public void onLoaded(List<PurchasableItem> items);
        public void onError(Exception e);
    }
}

/*
 * Tests buying coins through the in-app billing service. When asked, the tests make
 * StandInBillingService the answer to the billing bind intent. Each test then checks the balance,
 * the service's owned purchases, or the purchase flow the activity starts. Without a bound
 * service, a buy must only log the failure and listing items must report an error.
 */
package com.zalletec.fpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.StandInBillingService;
import com.zalletec.fpc.R;
import com.zalletec.fpc.helper.AppDataHelper;
import com.zalletec.fpc.helper.InAppPurchaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PurchaseTest extends GameScreen {
    /**
     * One service per test; its paying flag, items and owned purchases are set here and read back
     * through owned.
     */
    StandInBillingService service = new StandInBillingService(RuntimeEnvironment.getApplication());

    private void launch(boolean withBillingService) {
        if (withBillingService) {
            // Robolectric binds only intents it has been given, so this action and package must
            // match the intent the app binds with, or the app finds no service.
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, new ComponentName("com.android.vending", "InAppBillingService"), service);
        }
        launch();
    }

    private void buy999() {
        activity.findViewById(R.id.add_coin_button).performClick();
        activity.findViewById(R.id.buy_999_coin_button).performClick();
    }

    private List<String> owned() {
        // Asks for this package's inapp purchases at API version 3 with no continuation token. The
        // tests expect this list to be empty once an item is consumed.
        return service.getPurchases(3, "com.zalletec.fpc", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    @Test
    public void withNoBillingServiceTheFailureIsLogged() {
        launch(false);
        buy999();
        assertEquals("100", balance());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Looks for an ASSERT-level log entry naming the missing service.
            logged |= item.type == Log.ASSERT && item.msg.contains("Billing Service not available");
        }
        assertTrue(logged);
    }

    @Test
    public void unpaidBuyLeavesTheBalance() {
        launch(true);
        buy999();
        assertEquals("100", balance());
        // Without setPaying, the test expects no purchase flow to start.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void paidBuyIsConsumedAndCredited() {
        service.setPaying(true);
        launch(true);
        buy999();
        Intent purchaseFlow = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The flow's result carries the purchase data of the service's owned item. On RESULT_OK
        // the activity credits 999, so 100 becomes 1099, and the item must be consumed.
        Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA", owned().get(0));
        shadowOf(activity).receiveResult(purchaseFlow, Activity.RESULT_OK, result);
        assertEquals("1099", balance());
        assertEquals(1099, AppDataHelper.getUserCoins(null), 0);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void ownedItemIsConsumedAndCredited() {
        service.setPaying(true);
        launch(true);
        buy999();
        // No result is delivered after the first buy, so the item stays owned. The test expects
        // the second buy to consume and credit it once, giving 1099 rather than 2098.
        buy999();
        assertEquals("1099", balance());
        assertTrue(owned().isEmpty());
    }

    private List<Object> listPurchasableItems() {
        // Runs AsyncTask work at once on the calling thread, so listing happens inside
        // listPurchasableItem. Idling the main looper then delivers the callback.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final List<Object> answers = new ArrayList<>();
        activity.mInAppPurchaseHelper.listPurchasableItem(new InAppPurchaseHelper.ListPurchasableItemListener() {
            public void onLoaded(List<InAppPurchaseHelper.PurchasableItem> items) {
                answers.addAll(items);
            }

            public void onError(Exception e) {
                answers.add(e);
            }
        });
        shadowOf(activity.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void storeItemsAreListedWithTheServicesDescriptionAndPrice() {
        service.addItem("coins_999", "999 coins", "$0.99");
        launch(true);
        List<Object> answers = listPurchasableItems();
        assertEquals(1, answers.size());
        InAppPurchaseHelper.PurchasableItem item = (InAppPurchaseHelper.PurchasableItem) answers.get(0);
        assertEquals("coins_999", item.sku);
        assertEquals("999 coins", item.description);
        assertEquals("$0.99", item.price);
    }

    @Test
    public void storeItemsAreAnErrorWithNoBillingService() {
        launch(false);
        // Without the service, the first answer must be the error passed to onError.
        assertTrue(listPurchasableItems().get(0) instanceof Exception);
    }
}

/*
 * Activity base type whose subclasses must expose an in-app billing service connection.
 */
package com.zalletec.fpc.activity;

import android.app.Activity;

import com.android.vending.billing.IInAppBillingService;

public abstract class BillingServiceActivity extends Activity {
    public abstract IInAppBillingService getBillingService();
}

/*
 * Runs the fullscreen game screen. It binds to the Play Store in-app billing service, loads an
 * interstitial ad, and builds the purchase helper, game view and game controller. Lifecycle
 * callbacks pass work to the controller: EventBus registration follows onStart and onStop, and
 * back presses go to the controller first. Purchase results with request code 1001 go to the
 * purchase helper. getBillingService returns the bound billing interface, which is null until the
 * connection callback runs and again after a disconnect.
 */
package com.zalletec.fpc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.zalletec.fpc.R;
import com.zalletec.fpc.controller.MainGameController;
import com.zalletec.fpc.helper.InAppPurchaseHelper;
import com.zalletec.fpc.util.DebugLogger;
import com.zalletec.fpc.view.MainGameView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainGameActivity extends BillingServiceActivity {

    MainGameView mMainGameView;
    MainGameController mMainGameController;
    InAppPurchaseHelper mInAppPurchaseHelper;
    IInAppBillingService mInAppBillingService;
    InterstitialAd mInterstitialAd;

    /**
     * Keeps mInAppBillingService non-null only while the bound service is connected, so callers of
     * getBillingService must handle null.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mInAppBillingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLogger.wtf("connected");
            // Stub.asInterface wraps the raw binder in the AIDL proxy that callers use for billing
            // requests.
            mInAppBillingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_game_activity);

        // Binding is asynchronous, so the billing interface is still null when initComponents runs
        // below.
        bindInAppBillingService();

        initAd();
        // Runs after setContentView. The view is created before the controller because the
        // controller's constructor already pushes the stored coin count into the view.
        initComponents();
    }

    private void initComponents() {
        mInAppPurchaseHelper = new InAppPurchaseHelper(this, this);
        mMainGameView = new MainGameView(this);
        mMainGameController = new MainGameController(this, mInAppPurchaseHelper, mMainGameView);
    }

    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Each closed ad triggers a new load, so a fresh ad is ready for a later show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // Runs once, 5000 ms after creation. If the first ad has not loaded by then, nothing is
        // shown and this is not retried.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }, 5000);
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while the connection is live. After onServiceDisconnected has nulled the
        // field, this step is skipped.
        if (mInAppBillingService != null) {
            unbindService(mServiceConn);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so game events are handled only while the activity
        // is started and never registered twice.
        mMainGameController.registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMainGameController.unregisterEventBus();
    }

    @Override
    public void onBackPressed() {
        // The controller returns true when it consumed the press. Only otherwise does the default
        // back behaviour (finishing the activity) run.
        if (!mMainGameController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void bindInAppBillingService() {
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the Play Store package makes the bind target that one package.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled. Every other result is dropped without calling the
        // base implementation.
        switch (requestCode) {
            // purchase flow request code
            case 1001:
                mInAppPurchaseHelper.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public IInAppBillingService getBillingService() {
        return mInAppBillingService;
    }
}

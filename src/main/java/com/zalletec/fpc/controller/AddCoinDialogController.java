/*
 * Drives the add-coin dialog: it claims the time bonus through the coin shop, buys 999 coins
 * through the in-app purchase helper, and keeps the dialog's bonus button in step with the shop.
 * The shop, user and purchase helper are taken from the main game controller once, at
 * construction. A successful purchase is announced as an OnBuyCoinSuccess event instead of being
 * credited here.
 */
package com.zalletec.fpc.controller;

import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.addcoindialog.OnBuyCoinSuccess;
import com.zalletec.fpc.event.addcoindialog.OnHideAddCoinDialogEvent;
import com.zalletec.fpc.event.addcoindialog.OnShowAddCoinDialogEvent;
import com.zalletec.fpc.event.addcoindialog.TimeBonusTickEvent;
import com.zalletec.fpc.helper.InAppPurchaseHelper;
import com.zalletec.fpc.model.CoinShop;
import com.zalletec.fpc.model.User;
import com.zalletec.fpc.util.DebugLogger;
import com.zalletec.fpc.view.AddCoinDialogView;

public class AddCoinDialogController {

    MainGameController mMainGameController;
    AddCoinDialogView mDialogView;
    User mPlayer;
    CoinShop mCoinShop;
    InAppPurchaseHelper mInAppPurchaseHelper;

    public AddCoinDialogController(MainGameController mainGameController, AddCoinDialogView dialogView) {
        mCoinShop = mainGameController.getCoinShop();
        mMainGameController = mainGameController;
        mDialogView = dialogView;
        mPlayer = mMainGameController.getUser();
        mInAppPurchaseHelper = mMainGameController.getInAppPurchaseHelper();
    }

    /**
     * The claim runs before the availability check, so the button shows the shop's state after the
     * claim; the dialog then closes.
     */
    public void addTimeBonusCoin() {
        mCoinShop.claimTimeBonusCoin(mPlayer);
        mDialogView.setEnableTimeBonus(mCoinShop.isTimeBonusAvailable());
        mDialogView.hide();
    }

    public void buy999Coin() {
        mInAppPurchaseHelper.buyItem("coins_999", new InAppPurchaseHelper.PurchaseItemListener() {
            @Override
            public void onSuccess(String sku) {
                DebugLogger.wtf("sku:" + sku);
                // Only the requested product posts the 999-coin event; any other returned sku is
                // ignored.
                if (sku.equals("coins_999"))
                    EventBusHelper.post(new OnBuyCoinSuccess(999));
            }

            @Override
            public void onError(Exception e) {
                DebugLogger.wtf("Fail to buy:" + e.toString());
            }
        });
    }

    public void onEvent(OnShowAddCoinDialogEvent event) {
        mDialogView.setEnableTimeBonus(mCoinShop.isTimeBonusAvailable());
    }

    public void onEvent(OnHideAddCoinDialogEvent event) {

    }

    /**
     * This only enables the button; a positive remaining time leaves it as it was, and the show
     * handler sets its actual state from the shop.
     */
    public void onEvent(TimeBonusTickEvent event) {
        if (event.remainingTime <= 0) {
            mDialogView.setEnableTimeBonus(true);
        }
    }
}

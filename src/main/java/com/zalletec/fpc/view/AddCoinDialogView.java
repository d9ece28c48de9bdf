/*
 * Wraps an add-coin panel inside a layout, turning its button clicks into bus events and toggling
 * its visibility. bindViews must run before any other method, since the fields stay null until
 * then. The bonus and buy buttons only post events for other code to act on, while cancel hides
 * the panel directly.
 */
package com.zalletec.fpc.view;

import android.view.View;
import android.widget.Button;

import com.zalletec.fpc.R;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.addcoindialog.AddBonusCoinClickEvent;
import com.zalletec.fpc.event.addcoindialog.BuyCoinClickEvent;
import com.zalletec.fpc.event.addcoindialog.OnHideAddCoinDialogEvent;
import com.zalletec.fpc.event.addcoindialog.OnShowAddCoinDialogEvent;
import com.zalletec.fpc.util.DebugLogger;

/**
 * 充值对话框
 *
 */
public class AddCoinDialogView implements View.OnClickListener{

    Button mGetTimeBonus;
    Button mBuy999Coin;

    View mAddCoinDialogLayout;

    public void bindViews(View rootView){
        mAddCoinDialogLayout = rootView;
        mGetTimeBonus = rootView.findViewById(R.id.get_bonus_coin_button);
        mGetTimeBonus.setOnClickListener(this);
        mBuy999Coin = rootView.findViewById(R.id.buy_999_coin_button);
        mBuy999Coin.setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
    }
    /**
     * Enables or disables only the bonus button; the buy and cancel buttons stay clickable.
     */
    public void setEnableTimeBonus(boolean status){
        mGetTimeBonus.setEnabled(status);
    }

    public void onClick(View v) {
        DebugLogger.wtf("onclick1");
        int id=v.getId();
        switch(id){
            case R.id.get_bonus_coin_button:
                DebugLogger.wtf("onclick get_bonus_coin_button");
                EventBusHelper.post(new AddBonusCoinClickEvent());
                break;
            case R.id.buy_999_coin_button:
                DebugLogger.wtf("onclick buy_999_coin_button");
                // The purchase amount carried by the event is fixed at 999.
                EventBusHelper.post(new BuyCoinClickEvent(999));
                break;
            case R.id.cancel:
                hide();
                break;


        }
    }
    /**
     * Only VISIBLE counts as showing; hide sets GONE, and INVISIBLE would also read as not
     * showing.
     */
    public boolean isShowing() {
        return mAddCoinDialogLayout.getVisibility()==View.VISIBLE;
    }
    /**
     * Each visibility change posts a matching show or hide event, so listeners also hear about
     * hides caused by the cancel button.
     */
    public void show(){
        mAddCoinDialogLayout.setVisibility(View.VISIBLE);
        EventBusHelper.post(new OnShowAddCoinDialogEvent());
    }
    public void hide(){
        DebugLogger.wtf("hide dialog view");
        mAddCoinDialogLayout.setVisibility(View.GONE);
        EventBusHelper.post(new OnHideAddCoinDialogEvent());
    }
}

package com.zalletec.fpc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zalletec.fpc.R;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.animation.PayOffAddCoinAnimationFinishEvent;
import com.zalletec.fpc.fpclogic.FpcDiceFace;
import com.zalletec.fpc.model.Chip;

import java.util.List;
import java.util.Map;

/**
 * 主游戏视图: binds the game screen's views and plays its animations
 */
public class MainGameView {

    Activity mActivity;
    Handler mHandler = new Handler();
    BetTableView mTableView;
    AddCoinDialogView mAddCoinDialogView;
    StatusBarView mStatusBarView;

    public MainGameView(Activity activity) {
        mActivity = activity;
        View rootView = activity.findViewById(android.R.id.content);
        mTableView = new BetTableView(this);
        mTableView.bindViews(rootView);
        mAddCoinDialogView = new AddCoinDialogView();
        mAddCoinDialogView.bindViews(rootView.findViewById(R.id.add_coin_dialog));
        mStatusBarView = new StatusBarView(this);
        mStatusBarView.bindViews(rootView);
    }

    public Context getContext() {
        return mActivity;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public BetTableView getTableView() {
        return mTableView;
    }

    public AddCoinDialogView getAddCoinDialogView() {
        return mAddCoinDialogView;
    }

    public StatusBarView getStatusBarView() {
        return mStatusBarView;
    }

    public void updateMoneyCount(float money) {
        mStatusBarView.updateMoneyCount(money);
    }

    public void playUpdateCoinCountAnimation() {
        mStatusBarView.playUpdateCoinCountAnimation();
    }

    public void playRollDiceAnimation(FpcDiceFace[] faces) {
        mTableView.playRollDiceAnimation(faces);
    }

    public void playClearLossCoinAnimation(List<FpcDiceFace> lossAreas) {
        mTableView.clearAreas(lossAreas);
    }

    public void playReturnCoinToUserAnimation(List<FpcDiceFace> winAreas) {
        mTableView.playReturnCoinToUserAnimation(winAreas);
    }

    public void playAddPayOffCoinAnimation(Map<FpcDiceFace, List<Chip>> winAreas) {
        for (Map.Entry<FpcDiceFace, List<Chip>> area : winAreas.entrySet()) {
            for (Chip chip : area.getValue()) {
                mTableView.addCoinOnBetArea(area.getKey(), chip.getX(), chip.getY());
            }
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
                EventBusHelper.post(new PayOffAddCoinAnimationFinishEvent());
            }
        }, 900);
    }

    public boolean onBackPressed() {
        if (mAddCoinDialogView.isShowing()) {
            mAddCoinDialogView.hide();
            return true;
        }
        return false;
    }
}

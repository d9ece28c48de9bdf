/*
 * Moves a game round forward in response to EventBus events. A roll click rolls the dice, and the
 * end of the roll animation triggers the pay-off. The pay-off result stores the win and loss areas
 * and starts clearing lost coins. After that, each animation-finished event starts the next
 * animation and sets the matching controller state until chips return to the user and betting
 * reopens. It also saves coins on money updates, maps bet-area view ids to bets, handles the bonus
 * and buy-coin clicks, and formats the time-bonus countdown.
 */
package com.zalletec.fpc.controller;

import android.content.Context;
import android.util.Log;

import com.zalletec.fpc.MainGameComponent;
import com.zalletec.fpc.R;
import com.zalletec.fpc.audio.AudioPlayer;
import com.zalletec.fpc.event.OnRollDiceClickEvent;
import com.zalletec.fpc.event.PayOffFinishEvent;
import com.zalletec.fpc.event.UserMoneyUpdateEvent;
import com.zalletec.fpc.event.addcoindialog.AddBonusCoinClickEvent;
import com.zalletec.fpc.event.addcoindialog.BuyCoinClickEvent;
import com.zalletec.fpc.event.addcoindialog.OnBuyCoinSuccess;
import com.zalletec.fpc.event.addcoindialog.TimeBonusTickEvent;
import com.zalletec.fpc.event.animation.ClearCoinAnimationFinishEvent;
import com.zalletec.fpc.event.animation.OnBetAreaClickEvent;
import com.zalletec.fpc.event.animation.PayOffAddCoinAnimationFinishEvent;
import com.zalletec.fpc.event.animation.ReturnCoinToUserAnimationFinishEvent;
import com.zalletec.fpc.event.animation.RollDiceAnimationFinishEvent;
import com.zalletec.fpc.fpclogic.FpcDiceFace;
import com.zalletec.fpc.helper.AppDataHelper;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.CoinShop;
import com.zalletec.fpc.util.DebugLogger;
import com.zalletec.fpc.view.MainGameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainGameEventController extends MainGameComponent {

    private MainGameController mMainGameController;
    private MainGameView mMainGameView;

    /**
     * Null until the first PayOffFinishEvent. The clear, add-coin and return handlers read this,
     * so they rely on that event having arrived first.
     */
    private Map<FpcDiceFace, List<Chip>> mWinAreas;
    private List<FpcDiceFace> mLossAreas;

    public MainGameEventController(Context context, MainGameController mainGameController, MainGameView mainGameView) {
        super(context);
        mMainGameController = mainGameController;
        mMainGameView = mainGameView;
    }

    public void onEvent(UserMoneyUpdateEvent event) {
        // Saves the coin count on every money update, then shows it.
        AppDataHelper.saveUserCoins(event.user);
        mMainGameView.updateMoneyCount(event.userMoneyCount);
    }


    public void onEvent(PayOffFinishEvent event) {
        mWinAreas = event.winArea;
        mLossAreas = event.lossArea;
        Log.e("TAG", "PayOffFinishEvent:" + "Win:" + mWinAreas.size());
        Log.e("TAG", "PayOffFinishEvent:" + "Loss:" + mLossAreas.size());
        mMainGameView.playClearLossCoinAnimation(mLossAreas);
        mMainGameController.setState(MainGameController.MainGameState.CLEARING_LOSS_BET);
    }

    public void onEvent(ClearCoinAnimationFinishEvent event) {
        Log.e("TAG", "ClearCoinAnimationFinishEvent");
        // Gathers the chips of every winning area to count them. A face mapped to an empty list
        // adds nothing.
        List<Chip> winChips = new ArrayList<>();
        for (List<Chip> win : mWinAreas.values()) {
            winChips.addAll(win);
        }
        // For example, win areas {FISH: [], CRAB: []} give zero chips, so the add and return
        // animations are skipped and betting reopens at once.
        if (winChips.size() > 0) {
            AudioPlayer.getInstance().playGiveCoinSound();
            mMainGameView.playAddPayOffCoinAnimation(mWinAreas);
            mMainGameController.setState(MainGameController.MainGameState.ADDING_COIN_TO_WIN_BET);
        } else {
            mMainGameController.setState(MainGameController.MainGameState.WAITING_FOR_BET);
        }
    }

    public void onEvent(PayOffAddCoinAnimationFinishEvent event) {
        List<FpcDiceFace> types = new ArrayList<FpcDiceFace>();
        // Copies the winning faces into a list for the view's return animation.
        types.addAll(mWinAreas.keySet());
        mMainGameView.playReturnCoinToUserAnimation(types);
        mMainGameController.setState(MainGameController.MainGameState.RETURNING_COIN_TO_USER);
    }

    public void onEvent(ReturnCoinToUserAnimationFinishEvent event) {
        List<FpcDiceFace> types = new ArrayList<FpcDiceFace>();
        types.addAll(mWinAreas.keySet());
        AudioPlayer.getInstance().playAddCoinCountSound();
        // Gives chips back to the user before reopening bets, so a new bet cannot be placed before
        // the return.
        mMainGameController.returnChipToUser(types);
        mMainGameController.setState(MainGameController.MainGameState.WAITING_FOR_BET);
    }

    public void onEvent(RollDiceAnimationFinishEvent event) {
        mMainGameController.payOff();
    }

    public void onEvent(AddBonusCoinClickEvent event) {
        DebugLogger.wtf("onEvent AddBonusCoinClickEvent");
        mMainGameController.getAddCoinDialogController().addTimeBonusCoin();
        mMainGameView.playUpdateCoinCountAnimation();
        AudioPlayer.getInstance().playAddCoinCountSound();
    }

    public void onEvent(BuyCoinClickEvent event) {
        DebugLogger.wtf("onEvent BuyCoinClickEvent");

        // Only an amount of 999 starts a purchase. Any other amount is ignored.
        if (event.amount == 999) {
            mMainGameController.getAddCoinDialogController().buy999Coin();
        }
    }

    public void onEvent(OnBuyCoinSuccess event) {
        // Credits the purchased amount through the coin shop, then animates the new count.
        mMainGameController.getCoinShop().buyCoin(mMainGameController.getUser(), event.amount);
        mMainGameView.playUpdateCoinCountAnimation();
        AudioPlayer.getInstance().playAddCoinCountSound();
    }

    public void onEvent(OnRollDiceClickEvent event) {
        mMainGameController.rollDice();
    }

    public void onEvent(OnBetAreaClickEvent event) {
        int id = event.betAreaId;
        int x = event.x;
        int y = event.y;
        // Maps the clicked view id to its face. An id outside these six does nothing.
        switch (id) {
            case R.id.bet_area_gourd:
                mMainGameController.onBetGourd(x, y);
                break;
            case R.id.bet_area_money:
                mMainGameController.onBetMoney(x, y);
                break;
            case R.id.bet_area_crab:
                mMainGameController.onBetCrab(x, y);
                break;
            case R.id.bet_area_fish:
                mMainGameController.onBetFish(x, y);
                break;
            case R.id.bet_area_chicken:
                mMainGameController.onBetChicken(x, y);
                break;
            case R.id.bet_area_prawn:
                mMainGameController.onBetPrawn(x, y);
                break;
        }
    }


    public void onEvent(TimeBonusTickEvent event) {
        CoinShop coinShop = mMainGameController.getCoinShop();

        String text;
        if (coinShop.isTimeBonusAvailable()) {
            text = getString(R.string.get_bonus);
        } else {
            long millis = coinShop.getTimeBonusReleaseRemainTime();
            // Shows whole minutes and the leftover seconds, padded to two digits. For example,
            // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2:05" after the
            // label. Minutes are not wrapped at 60.
            text = String.format("%s %d:%02d", getString(R.string.next_bonus),
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        }
        mMainGameView.getStatusBarView().updateAddCoinButtonText(text);
    }
}

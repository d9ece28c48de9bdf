/*
 * Holds one game table's model: the dice, one bet area per face, the user, dealer, cashier and
 * coin shop. A simple state machine gates betting on that model. Bet clicks turn a fixed bet
 * amount of user money into chips on a bet area, but only in WAITING_FOR_BET. rollDice starts a
 * round, and MainGameEventController then drives payOff and the later states through EventBus
 * events. The constructor builds the models first, then both sub-controllers, then sets the first
 * state. registerEventBus and unregisterEventBus attach and detach those sub-controllers.
 */
package com.zalletec.fpc.controller;

import android.content.Context;

import com.zalletec.fpc.MainGameComponent;
import com.zalletec.fpc.audio.AudioPlayer;
import com.zalletec.fpc.exception.NotEnoughMoneyException;
import com.zalletec.fpc.fpclogic.FpcBetArea;
import com.zalletec.fpc.fpclogic.FpcCashier;
import com.zalletec.fpc.fpclogic.FpcConst;
import com.zalletec.fpc.fpclogic.FpcDealer;
import com.zalletec.fpc.fpclogic.FpcDiceFace;
import com.zalletec.fpc.helper.AppDataHelper;
import com.zalletec.fpc.helper.InAppPurchaseHelper;
import com.zalletec.fpc.model.BetArea;
import com.zalletec.fpc.model.Cashier;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.CoinShop;
import com.zalletec.fpc.model.Dice;
import com.zalletec.fpc.model.User;
import com.zalletec.fpc.util.DebugLogger;
import com.zalletec.fpc.view.MainGameView;

import de.greenrobot.event.EventBus;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MainGameController extends MainGameComponent {

    /**
     * rollDice sets ROLLING_DICE. MainGameEventController sets the three pay-off states and
     * WAITING_FOR_BET again when a round ends.
     */
    enum MainGameState {
        WAITING_FOR_BET, ROLLING_DICE, CLEARING_LOSS_BET, ADDING_COIN_TO_WIN_BET, RETURNING_COIN_TO_USER
    }

    private static final String TAG = "MainGameController";

    private MainGameEventController mEventController;
    private MainGameView mMainGameView;
    private InAppPurchaseHelper mInAppPurchaseHelper;
    private MainGameState mState;

    /**
     * Filled with one FpcBetArea per FpcDiceFace. EnumMap iterates in enum declaration order, so
     * values() passes the areas to the dealer in that fixed order.
     */
    Map<FpcDiceFace, FpcBetArea> mBetAreaMap;
    Dice<FpcDiceFace>[] mDices;
    FpcDealer mDealer;
    User mUser;
    Cashier mCashier;
    CoinShop mCoinShop;

    private AddCoinDialogController mAddCoinDialogController;

    public MainGameController(Context context, InAppPurchaseHelper inAppPurchaseHelper, MainGameView view) {
        super(context);
        mInAppPurchaseHelper = inAppPurchaseHelper;
        mMainGameView = view;
        // Must run after mMainGameView is assigned, because initUser calls updateMoneyCount on the
        // view.
        initModels();
        mEventController = new MainGameEventController(getContext(), this, mMainGameView);
        mAddCoinDialogController = new AddCoinDialogController(this, mMainGameView.getAddCoinDialogView());
        initState();
    }

    private void initModels() {
        initDices();
        initBetAreas();
        initUser();
        initDealer();
        initCashier();
        initCoinShop();
    }

    private void initState() {
        setState(MainGameState.WAITING_FOR_BET);
    }

    public void setState(MainGameState state) {
        mState = state;
    }

    public MainGameState getState() {
        return mState;
    }

    private void initDices() {
        // Generic arrays cannot be created directly, hence the raw Dice array. Each die starts on
        // CHICKEN until its first roll.
        mDices = new Dice[FpcConst.NUM_OF_DICE];
        for (int i = 0; i < mDices.length; i++) {
            mDices[i] = new Dice<FpcDiceFace>(FpcDiceFace.CHICKEN);
        }
    }

    private void initBetAreas() {
        mBetAreaMap = new EnumMap<FpcDiceFace, FpcBetArea>(FpcDiceFace.class);
        for (FpcDiceFace face : FpcDiceFace.values()) {
            mBetAreaMap.put(face, new FpcBetArea(face));
        }
    }

    private void initUser() {
        mUser = new User();
        // Loads the stored coin count through AppDataHelper and shows it right away.
        mUser.setMoney(AppDataHelper.getUserCoins(mUser));
        mMainGameView.updateMoneyCount(mUser.getMoneyCount());
    }

    private void initDealer() {
        mDealer = new FpcDealer();
    }

    private void initCashier() {
        mCashier = new FpcCashier();
    }

    private void initCoinShop() {
        mCoinShop = new CoinShop();
    }

    public void rollDice() {
        setState(MainGameState.ROLLING_DICE);
        // faces[i] is the face rolled by mDices[i]. The view animates these faces, while payOff
        // later hands the same dice array to the dealer.
        int numOfDice = mDices.length;
        FpcDiceFace[] faces = new FpcDiceFace[numOfDice];
        for (int i = 0; i < numOfDice; i++) {
            faces[i] = mDices[i].roll();
        }
        mMainGameView.playRollDiceAnimation(faces);
        AudioPlayer.getInstance().playRollDiceSound();
    }

    public void payOff() {
        // Passes every bet area, all dice and the user in one call. The event controller calls
        // this when the roll animation finishes.
        mDealer.payOff(mBetAreaMap.values(), mDices, mUser);
    }

    public void returnChipToUser(List<FpcDiceFace> winAreas) {
        // Looks up the bet area for each winning face. A face listed twice is returned twice.
        for (FpcDiceFace type : winAreas) {
            getDealer().returnChipToUser(mBetAreaMap.get(type));
        }
    }

    public InAppPurchaseHelper getInAppPurchaseHelper() {
        return mInAppPurchaseHelper;
    }

    public Dice[] getDices() {
        return mDices;
    }

    public FpcDealer getDealer() {
        return mDealer;
    }

    public User getUser() {
        return mUser;
    }

    public Cashier getCashier() {
        return mCashier;
    }

    public CoinShop getCoinShop() {
        return mCoinShop;
    }

    public MainGameEventController getEventController() {
        return mEventController;
    }

    public AddCoinDialogController getAddCoinDialogController() {
        return mAddCoinDialogController;
    }

    public Map<FpcDiceFace, FpcBetArea> getBetAreas() {
        return mBetAreaMap;
    }

    public void onBetCrab(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.CRAB, touchX, touchY);
    }

    public void onBetPrawn(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.PRAWN, touchX, touchY);
    }

    public void onBetFish(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.FISH, touchX, touchY);
    }

    public void onBetChicken(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.CHICKEN, touchX, touchY);
    }

    public void onBetGourd(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.GOURD, touchX, touchY);
    }

    public void onBetMoney(int touchX, int touchY) {
        onBetAreaClick(FpcDiceFace.MONEY, touchX, touchY);
    }

    private void onBetAreaClick(FpcDiceFace face, int touchX, int touchY) {
        onBetAreaClick(mUser, face, touchX, touchY);
    }

    private void onBetAreaClick(User user, FpcDiceFace face, int touchX, int touchY) {
        // Clicks in any other state are ignored, so chips cannot be added while a roll or pay-off
        // is running.
        if (isAcceptBet()) {
            BetArea betArea = mBetAreaMap.get(face);
//            we would like to ask cashier for converting money to coins
            Cashier cashier = getCashier();
            try {
//                reduce amount of money first
//                add 1 coin per time
                float money = user.withdrawMoney(FpcConst.DEFAULT_BET_AMOUNT);
//                using cashier for exchanging money with chip
                Chip[] chips = cashier.moneyToChips(money, user);
//                play animation on bet
                for (Chip chip : chips) {
                    // Every chip from this click is positioned at the touch point before the view
                    // adds it to the face's area.
                    chip.setX(touchX);
                    chip.setY(touchY);
                    mMainGameView.getTableView().addCoinOnBetArea(face, chip.getX(), chip.getY());
                }
//                commit chips to bet area
                betArea.addBet(chips);
            } catch (NotEnoughMoneyException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAcceptBet() {
        return getState() == MainGameState.WAITING_FOR_BET;
    }

    public void registerEventBus() {
        DebugLogger.wtf("register---");
        // Both controllers receive posted events through their onEvent methods. greenrobot
        // EventBus rejects a second register of the same subscriber, which the onStart/onStop
        // pairing prevents.
        EventBus.getDefault().register(getEventController());
        EventBus.getDefault().register(mAddCoinDialogController);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(getEventController());
        EventBus.getDefault().unregister(mAddCoinDialogController);
    }

    public boolean onBackPressed() {
        // Returns the view's answer. True means the press was consumed.
        return mMainGameView.onBackPressed();
    }
}

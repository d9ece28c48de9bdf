/*
 * Builds the betting table: six bet areas, one per dice face, three dice images and a roll button.
 * A click on the roll button becomes a bus event. Public methods animate dice results, place coins
 * on a face's area, clear areas or send their coins back. Dice rolls and area clears report
 * completion through bus events: a roll after a fixed delay, a clear once every requested area has
 * emptied. The face lookups use maps filled in the constructor, and bindViews must run before any
 * animation, since the views are null until then.
 */
package com.zalletec.fpc.view;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalletec.fpc.R;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.OnRollDiceClickEvent;
import com.zalletec.fpc.event.animation.ClearCoinAnimationFinishEvent;
import com.zalletec.fpc.event.animation.RollDiceAnimationFinishEvent;
import com.zalletec.fpc.fpclogic.FpcDiceFace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BetTableView extends MainGameViewComponent implements View.OnClickListener {

    BetAreaView betAreaFish;
    BetAreaView betAreaPrawn;
    BetAreaView betAreaCrab;
    BetAreaView betAreaGourd;
    BetAreaView betAreaMoney;
    BetAreaView betAreaChicken;
    ImageView dice1;
    ImageView dice2;
    ImageView dice3;
    Button rollDiceButton;
    Map<FpcDiceFace, Integer> mDiceFaceResMap;
    Random rand = new Random();
    /**
     * Maps each face to its area, so methods given a face can reach the right area; a face missing
     * from the map would make get return null.
     */
    Map<FpcDiceFace, BetAreaView> betAreaMap = new HashMap<FpcDiceFace, BetAreaView>();

    public BetTableView(MainGameView mainGameView) {
        super(mainGameView);
        betAreaFish = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.FISH, betAreaFish);
        betAreaPrawn = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.PRAWN, betAreaPrawn);
        betAreaCrab = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.CRAB, betAreaCrab);
        betAreaGourd = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.GOURD, betAreaGourd);
        betAreaMoney = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.MONEY, betAreaMoney);
        betAreaChicken = new BetAreaView(getMainGameView());
        betAreaMap.put(FpcDiceFace.CHICKEN, betAreaChicken);
        // Image for the final, settled frame of each rolled face.
        mDiceFaceResMap = new HashMap<FpcDiceFace, Integer>();
        mDiceFaceResMap.put(FpcDiceFace.MONEY, R.drawable.dice_money);
        mDiceFaceResMap.put(FpcDiceFace.GOURD, R.drawable.dice_gourd);
        mDiceFaceResMap.put(FpcDiceFace.FISH, R.drawable.dice_fish);
        mDiceFaceResMap.put(FpcDiceFace.PRAWN, R.drawable.dice_prawn);
        mDiceFaceResMap.put(FpcDiceFace.CRAB, R.drawable.dice_crab);
        mDiceFaceResMap.put(FpcDiceFace.CHICKEN, R.drawable.dice_chicken);
    }

    public void bindViews(View rootView) {

        dice1 = rootView.findViewById(R.id.dice1);
        dice2 = rootView.findViewById(R.id.dice2);
        dice3 = rootView.findViewById(R.id.dice3);
        betAreaFish.bindViews(rootView.findViewById(R.id.bet_area_fish));
        betAreaPrawn.bindViews(rootView.findViewById(R.id.bet_area_prawn));
        betAreaCrab.bindViews(rootView.findViewById(R.id.bet_area_crab));
        betAreaGourd.bindViews(rootView.findViewById(R.id.bet_area_gourd));
        betAreaMoney.bindViews(rootView.findViewById(R.id.bet_area_money));
        betAreaChicken.bindViews(rootView.findViewById(R.id.bet_area_chicken));
        rollDiceButton = rootView.findViewById(R.id.roll_dice);
        rollDiceButton.setOnClickListener(this);
    }

    /**
     * diceFaces needs at least three entries, one per die. The finish event is posted after 3000
     * ms, not tied to the animation itself. Six frames of 450 ms take 2700 ms, so the dice settle
     * before the event fires.
     */
    public void playRollDiceAnimation(FpcDiceFace[] diceFaces) {
        playRollDiceAnimation(dice1, diceFaces[0]);
        playRollDiceAnimation(dice2, diceFaces[1]);
        playRollDiceAnimation(dice3, diceFaces[2]);

        getHandler().postDelayed(new Runnable() {
            public void run() {
                EventBusHelper.post(new RollDiceAnimationFinishEvent());
            }
        }, 3000);
    }

    public void playRollDiceAnimation(ImageView imageView, FpcDiceFace diceResult) {
        AnimationDrawable anim = createRollDiceAnimation(diceResult);
        imageView.setImageDrawable(anim);
        anim.start();
    }

    public void playReturnCoinToUserAnimation(List<FpcDiceFace> returnCoinTypeList) {
        for (FpcDiceFace type : returnCoinTypeList) {
            betAreaMap.get(type).returnAllCoinToUser();
        }
    }

    /**
     * Builds five frames drawn without repeats from the six faces, then the result face, each
     * shown for 450 ms and played once. The result face may also appear among the first five
     * frames.
     */
    private AnimationDrawable createRollDiceAnimation(FpcDiceFace diceResult) {
        AnimationDrawable anim = new AnimationDrawable();
        List<Integer> diceIdResList = createDiceDrawableResList();
        int randDice;
        for (int i = 0; i < 5; i++) {
            randDice = rand.nextInt(diceIdResList.size());
            anim.addFrame(getResources().getDrawable(diceIdResList.get(randDice)), 450);
            // Removing the picked entry prevents the same face appearing twice among the five,
            // which is why a fresh list is built on each call.
            diceIdResList.remove(randDice);
        }
        anim.addFrame(getResources().getDrawable(mDiceFaceResMap.get(diceResult)), 450);
        anim.setOneShot(true);
        return anim;
    }

    private List<Integer> createDiceDrawableResList() {
        List<Integer> diceList = new ArrayList<Integer>();
        diceList.add(R.drawable.dice_gourd);
        diceList.add(R.drawable.dice_money);
        diceList.add(R.drawable.dice_crab);
        diceList.add(R.drawable.dice_fish);
        diceList.add(R.drawable.dice_chicken);
        diceList.add(R.drawable.dice_prawn);
        return diceList;
    }


    /**
     * Shows a face as a still image, without animation.
     */
    private void setDiceFace(ImageView imageView, FpcDiceFace face) {
        switch (face) {
            case FISH:
                imageView.setImageResource(R.drawable.dice_fish);
                break;
            case PRAWN:
                imageView.setImageResource(R.drawable.dice_prawn);
                break;
            case CRAB:
                imageView.setImageResource(R.drawable.dice_crab);
                break;
            case MONEY:
                imageView.setImageResource(R.drawable.dice_money);
                break;
            case GOURD:
                imageView.setImageResource(R.drawable.dice_gourd);
                break;
            case CHICKEN:
                imageView.setImageResource(R.drawable.dice_chicken);
                break;
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the roll button is handled; any other id is ignored.
            case R.id.roll_dice:
                EventBusHelper.post(new OnRollDiceClickEvent());
                break;
        }
    }

    /**
     * face must be one of the six mapped faces.
     */
    public void addCoinOnBetArea(FpcDiceFace face, int tapX, int tapY) {
        betAreaMap.get(face).addCoin(tapX, tapY);
    }

    /**
     * Clears each listed area and posts ClearCoinAnimationFinishEvent once every one has reported
     * its end. Completion is counted by distinct face in endMap, so types is expected to hold each
     * face once. An empty list posts nothing.
     */
    public void clearAreas(final List<FpcDiceFace> types) {
        final Map<FpcDiceFace, Boolean> endMap = new HashMap<FpcDiceFace, Boolean>();
        for (FpcDiceFace type : types) {
            final BetAreaView betAreaView = betAreaMap.get(type);
            Log.e("TAG", "setting betAreaMap" + type);
            // The listener captures type, so each area marks its own face in endMap when its last
            // coin is gone.
            betAreaView.clearAllCoin(type, new BetAreaView.ClearCoinAnimationListener() {

                public void onAnimationEnd() {
                    endMap.put(type, true);
                    Log.e("TAG", "type put" + String.valueOf(type));
                    Log.e("TAG", "endMap:" + endMap.size() + "types:" + types.size());
                    if (endMap.size() == types.size()) {
                        EventBusHelper.post(new ClearCoinAnimationFinishEvent());
                    }
                }
            });

        }

    }
}

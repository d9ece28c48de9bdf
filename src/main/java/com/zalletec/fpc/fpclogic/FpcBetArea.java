/*
 * A bet area tied to one dice face, whose payout multiplier depends on how many rolled dice show
 * that face; chip bookkeeping is inherited from BetArea.
 */
package com.zalletec.fpc.fpclogic;

import com.zalletec.fpc.model.BetArea;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.Dice;

import java.util.ArrayList;

public class FpcBetArea extends BetArea {

    private FpcDiceFace mType;
    private final int HIT3_ODDS = 3;
    private final int HIT2_ODDS = 2;
    private final int HIT1_ODDS = 1;

    private ArrayList<Chip> mBets = new ArrayList<Chip>();

    public FpcBetArea(FpcDiceFace type) {
        this.mType = type;
    }

    public FpcDiceFace getType() {
        return mType;
    }

    /**
     * Counts the dice whose face equals this area's face and maps that count to a multiplier: 3
     * gives 3, 2 gives 2, 1 gives 1, and anything else gives 0. For example, a roll of FISH, CRAB,
     * FISH on a FISH area gives 2.
     */
    @Override
    public float getOdds(Dice[] outcome) {
        float odds;
        int faceHit = 0;

        for (Dice dice : outcome) {
            if(dice.getFace().equals(mType)) {
                faceHit++;
            }
        }

        switch (faceHit) {
            case 3:
                odds = HIT3_ODDS;
                break;
            case 2:
                odds = HIT2_ODDS;
                break;
            case 1:
                odds = HIT1_ODDS;
                break;
            default:
                odds = 0;
                break;
        }

        return odds;
    }

    @Override
    public void addBet(Chip[] chips) {
        super.addBet(chips);
    }

    @Override
    public void clearBet() {
        super.clearBet();
    }
}

/*
 * Holds the chips placed on a betting area; subclasses supply the odds required by PayTable.
 */
package com.zalletec.fpc.model;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BetArea implements PayTable{
    private ArrayList<Chip> mBets = new ArrayList<>();
    public void addBet(Chip[] chips){
        mBets.addAll(Arrays.asList(chips));
    }
    public void removeBet(Chip chip){
        // Removes only the first matching Chip object, since Chip keeps default identity equality.
        mBets.remove(chip);
    }
    public void clearBet(){
        mBets.clear();
    }
    public Chip[] getChips(){
        return mBets.toArray(new Chip[mBets.size()]);
    }
}

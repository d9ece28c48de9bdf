/*
 * Maps an array of Dice to the odds a betting area pays.
 */
package com.zalletec.fpc.model;

public interface PayTable {
    public float getOdds(Dice[] dices);
}

/*
 * Converts a money amount into an array of value-1 chips owned by the given user, and sums chip
 * values back into money.
 */
package com.zalletec.fpc.fpclogic;

import com.zalletec.fpc.model.Cashier;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.User;

/**
 * Minimal cashier, which handles Money and Chip exchanging.
 */
public class FpcCashier implements Cashier {

    //----------------------------------------------------------------------------------------------
    // public functions
    //----------------------------------------------------------------------------------------------

    @Override
    public Chip[] moneyToChips(float amountOfMoney, User user) {
        Chip[] chips = null;

        // Zero or negative amounts yield null rather than an empty array, so callers must check
        // the result.
        if (amountOfMoney <= 0) {
            return chips;
        }

        // The cast truncates the fraction: 3.7 gives three chips worth 1 each, and 0.5 gives an
        // empty array.
        chips = new Chip[(int)(amountOfMoney)];

        for (int i = 0; i < chips.length; i++) {
            chips[i] = new Chip(1, user);
        }

        return chips;
    }

    // Returns the original value, no account for currency type
    @Override
    public float chipsToMoney(Chip[] chips) {
        float sum = 0;

        // A null array throws NullPointerException here; an empty array sums to 0.
        for (Chip chip : chips) {
            sum += chip.getValue();
        }

        return sum;
    }

}

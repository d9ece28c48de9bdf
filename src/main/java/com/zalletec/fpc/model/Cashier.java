/*
 * Declares conversion between a money amount for a given user and an array of chips, in both
 * directions.
 */
package com.zalletec.fpc.model;

public interface Cashier {
    public Chip[] moneyToChips(float value,User user);
    public float chipsToMoney(Chip[] chips);
}

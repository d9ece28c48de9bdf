/*
 * Checked exception that records how much money an operation needed and how much was available, so
 * the caller can report the shortfall.
 */
package com.zalletec.fpc.exception;

public class NotEnoughMoneyException extends Exception{
    private float mNeed;
    private float mHas;

    public NotEnoughMoneyException(float need, float has) {
        mNeed = need;
        mHas = has;
    }

    public float getHas() {
        return mHas;
    }

    public float getNeed() {
        return mNeed;
    }
}

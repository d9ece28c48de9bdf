/*
 * Event carrying the float coin amount of a completed purchase.
 */
package com.zalletec.fpc.event.addcoindialog;

public class OnBuyCoinSuccess {
    public float amount;

    public OnBuyCoinSuccess(float amount) {
        this.amount = amount;
    }
}

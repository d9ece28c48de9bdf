/*
 * Event carrying a float coin amount for a buy-coin click.
 */
package com.zalletec.fpc.event.addcoindialog;

public class BuyCoinClickEvent {
    public float amount;

    public BuyCoinClickEvent(float amount) {
        this.amount = amount;
    }
}

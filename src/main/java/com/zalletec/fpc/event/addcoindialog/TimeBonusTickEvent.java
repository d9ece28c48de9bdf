/*
 * Event for a time-bonus tick, carrying the remaining time as a long.
 */
package com.zalletec.fpc.event.addcoindialog;

public class TimeBonusTickEvent {
    public long remainingTime;

    public TimeBonusTickEvent(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}

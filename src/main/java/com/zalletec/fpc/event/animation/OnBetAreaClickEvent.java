/*
 * Event carrying a clicked bet area's integer id and the x, y coordinates of the click.
 */
package com.zalletec.fpc.event.animation;

public class OnBetAreaClickEvent {
    public int betAreaId;
    public int x,y;

    public OnBetAreaClickEvent(int betAreaId, int x, int y) {
        this.betAreaId = betAreaId;
        this.x = x;
        this.y = y;
    }
}

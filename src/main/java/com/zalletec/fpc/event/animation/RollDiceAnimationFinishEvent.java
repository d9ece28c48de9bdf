/*
 * Marker event with no data, signalling that the dice-roll animation ended.
 */
package com.zalletec.fpc.event.animation;

public class RollDiceAnimationFinishEvent {}

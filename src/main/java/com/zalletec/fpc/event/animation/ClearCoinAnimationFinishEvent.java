/*
 * Marker event with no data, signalling that the coin-clearing animation ended.
 */
package com.zalletec.fpc.event.animation;

public class ClearCoinAnimationFinishEvent {}

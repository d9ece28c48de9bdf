/*
 * Fieldless marker event; its type alone signals a roll-dice click.
 */
package com.zalletec.fpc.event;

public class OnRollDiceClickEvent {}

/*
 * Shared game constants: three dice per roll and a default bet of one.
 */
package com.zalletec.fpc.fpclogic;

public class FpcConst {
    public static final int NUM_OF_DICE = 3;
    public static final int DEFAULT_BET_AMOUNT = 1;
}

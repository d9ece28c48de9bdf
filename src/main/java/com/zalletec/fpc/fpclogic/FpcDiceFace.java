/*
 * The six faces a die can show; each bet area is tied to one of them.
 */
package com.zalletec.fpc.fpclogic;

public enum FpcDiceFace {
    GOURD,
    CRAB,
    FISH,
    CHICKEN,
    PRAWN,
    MONEY,
}

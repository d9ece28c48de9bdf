package com.zalletec.fpc.model;

/**
 * 下注桌
 *
 */
public class BetTable {
}

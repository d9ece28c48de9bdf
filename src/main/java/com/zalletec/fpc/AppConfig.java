package com.zalletec.fpc;

public class AppConfig {
    //    we have 100 init coins by default
    public static final int INIT_USER_COIN_COUNT = 100;

    public static final boolean ENABLE_AD = true;

    /**
     * 30 minutes
     */
    public static final long TIME_BONUS_INTERVAL_MINUTE = 30;
}

/*
 * Stores app state in one private SharedPreferences file: the user's coin balance, the time-bonus
 * release time and the last saved app version code. It can also read a coin count from a separate
 * older preferences file. Every accessor reaches the preferences through the application
 * singleton, so it works only once that instance exists. Writes use commit, which saves
 * synchronously before returning.
 */
package com.zalletec.fpc.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalletec.fpc.AppConfig;
import com.zalletec.fpc.FpcApplication;
import com.zalletec.fpc.model.User;

/**
 * This class is designed for saving app battle info like user coins
 */
public class AppDataHelper {
    private static final String PREFS_KEY_APP_DATA = "beta.needslab.fcp.ad.APP_DATA";
    private static final String PREFS_FLOAT_USER_COINS = "beta.needslab.fcp.ad.USER_COINS";
    private static final String PREFS_LONG_TIME_BONUS_RELEASE_TIME = "beta.needslab.fcp.ad.TIME_BONUS_RELEASE_TIME";
    private static final String PREFS_INT_APP_VERSION = "beta.needslab.fcp.ad.APP_VERSION";



    private static SharedPreferences getAppDataPrefs(Context context) {
        return context.getSharedPreferences(PREFS_KEY_APP_DATA, Context.MODE_PRIVATE);

    }

    private static SharedPreferences getAppDataPrefs() {
        return getAppDataPrefs(FpcApplication.getInstance());
    }

    public static long getTimeBonusReleaseTime() {
        // Returns 0 when no release time has been saved yet.
        return getAppDataPrefs().getLong(PREFS_LONG_TIME_BONUS_RELEASE_TIME, 0l);
    }

    public static void setTimeBonusReleaseTime(long releaseTime) {
        SharedPreferences.Editor editor = getAppDataPrefs().edit();
        editor.putLong(PREFS_LONG_TIME_BONUS_RELEASE_TIME, releaseTime);
        editor.commit();
    }
    public static float getUserCoins(User user) {
        // Falls back to AppConfig.INIT_USER_COIN_COUNT when no balance has been saved, such as on
        // a first run.
        return getAppDataPrefs().getFloat(PREFS_FLOAT_USER_COINS, AppConfig.INIT_USER_COIN_COUNT);
    }

    public static void saveUserCoins(User user) {
        // Reads the balance from the user object and stores it through the float overload.
        saveUserCoins(user.getMoneyCount());
    }

    public static void saveUserCoins(float coins) {
        SharedPreferences.Editor editor = getAppDataPrefs().edit();
        editor.putFloat(PREFS_FLOAT_USER_COINS, coins);
        editor.commit();
    }

    public static int getAppVersion() {
        // When nothing is saved this returns NULL_VERSION_CODE, which AppUpgradeHelper reads as a
        // missing previous version.
        return getAppDataPrefs().getInt(PREFS_INT_APP_VERSION, AppUpgradeHelper.NULL_VERSION_CODE);
    }

    public static void saveAppVersion(int ver) {
        SharedPreferences.Editor editor = getAppDataPrefs().edit();
        editor.putInt(PREFS_INT_APP_VERSION, ver);
        editor.commit();
    }


    //-----------------------------------------------------------------------------------------------------
    // this section is for extracting old coins in ver1
    //-----------------------------------------------------------------------------------------------------
    private static final String VER1_PREFERENCES_NAME = "beta.needslab.fcp";
    private static final String VER1_USER_COIN = "user_coin";
    private static SharedPreferences getVer1Preference() {
        return FpcApplication.getInstance().getSharedPreferences(VER1_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getVer1Coins() {
        // -1 stands for an absent key, and isVer1CoinExist depends on that sentinel, so a stored
        // value of -1 also reads as absent.
        return getVer1Preference().getInt(VER1_USER_COIN, -1);
    }

    public static boolean isVer1CoinExist() {
        return getVer1Coins() != -1;
    }
}

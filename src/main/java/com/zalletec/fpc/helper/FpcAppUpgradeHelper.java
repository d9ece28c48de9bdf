/*
 * Keeps the previous app version in AppDataHelper. When no version is stored, it copies any older
 * integer coin count into the current float balance.
 */
package com.zalletec.fpc.helper;

import android.app.Application;

public class FpcAppUpgradeHelper extends AppUpgradeHelper {
    private static final int NEW_UI_VERSION = 8;


    public FpcAppUpgradeHelper(Application app) {
        super(app);
    }

    @Override
    public int getPreviousVersion() {
        return AppDataHelper.getAppVersion();
    }

    @Override
    public void setPreviousVersion(int ver) {
        AppDataHelper.saveAppVersion(ver);
    }

    @Override
    public void onPreviousVersionNotAvailable() {
        migrateOldCoinToNewCoinIfNecessary();
    }

    @Override
    public void onAppUpgrade(int previousVersion, int currentVersion) {
    }

    private void migrateOldCoinToNewCoinIfNecessary() {
        if (AppDataHelper.isVer1CoinExist()) {
            int ver1Coins = AppDataHelper.getVer1Coins();
            // The int widens to float and overwrites any saved balance, so 250 old coins become
            // 250.0.
            AppDataHelper.saveUserCoins(ver1Coins);
        }
    }
}

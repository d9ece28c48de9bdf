/*
 * Tells a first run apart from an upgrade by comparing a stored previous version code with the
 * installed package's version code. Subclasses supply storage for the previous version and the
 * callbacks. onApplicationCreate runs the check and calls at most one of the two callbacks.
 */
package com.zalletec.fpc.helper;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class AppUpgradeHelper {
    public static final int NULL_VERSION_CODE = -1;
    Application mApp;

    public AppUpgradeHelper(Application app) {
        mApp = app;
    }

    public abstract int getPreviousVersion();

    public abstract void setPreviousVersion(int ver);

    public abstract void onPreviousVersionNotAvailable();
    public abstract void onAppUpgrade(int previousVersion, int currentVersion);

    public void onApplicationCreate() {
        int previousVersion = getPreviousVersion();

        // The callback runs before the current version is saved, so it executes while no version
        // is stored.
        if (previousVersion == NULL_VERSION_CODE) {
            onPreviousVersionNotAvailable();
            setPreviousVersion(getCurrentVersion());
        } else {
            int currentVersion = getCurrentVersion();

            // An equal or lower current version triggers nothing; for example, stored 7 and
            // installed 8 calls onAppUpgrade(7, 8).
            if (currentVersion > previousVersion) {
                //app upgrade event.
                onAppUpgrade(previousVersion, currentVersion);
            }
        }
    }

    public int getCurrentVersion() {
        // Get package info from packageManager
        try {
            PackageInfo pInfo = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            if (pInfo != null) {
                // Found package, return the version code.
                return pInfo.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached when the package lookup throws or returns null.
        return NULL_VERSION_CODE;
    }
}

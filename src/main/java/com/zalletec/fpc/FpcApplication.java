/*
 * Application subclass that stores itself in a static field when created, so code without a
 * Context can reach it, then runs the upgrade helper's startup step.
 */
package com.zalletec.fpc;

import android.app.Application;

import com.zalletec.fpc.helper.AppUpgradeHelper;
import com.zalletec.fpc.helper.FpcAppUpgradeHelper;

public class FpcApplication extends Application {

    public static final boolean DEBUG = true;
    public static FpcApplication sInstance;

    @Override
    public void onCreate() {
        // Assigned before the upgrade helper runs, so getInstance already returns this object
        // during that step.
        sInstance = this;

        AppUpgradeHelper upgradeHelper = new FpcAppUpgradeHelper(this);
        upgradeHelper.onApplicationCreate();
    }

    public static FpcApplication getInstance() {
        return sInstance;
    }
}

package com.zalletec.fpc.util;

import android.util.Log;

import com.zalletec.fpc.FpcApplication;

public class DebugLogger {
    private static final String TAG = "fpc";

    public static void wtf(String message) {
        if (FpcApplication.DEBUG) {
            Log.wtf(TAG, message);
        }
    }
}

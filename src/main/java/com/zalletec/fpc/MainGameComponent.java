package com.zalletec.fpc;

import android.content.Context;

/**
 * Base of the main game's controllers: they work in the game screen's context.
 */
public class MainGameComponent {
    private Context mContext;

    public MainGameComponent(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }
}

package com.zalletec.fpc.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

/**
 * Base of the views that make up the main game screen.
 */
public class MainGameViewComponent {
    private MainGameView mMainGameView;

    public MainGameViewComponent(MainGameView mainGameView) {
        mMainGameView = mainGameView;
    }

    public MainGameView getMainGameView() {
        return mMainGameView;
    }

    public Context getContext() {
        return mMainGameView.getContext();
    }

    public Handler getHandler() {
        return mMainGameView.getHandler();
    }

    public Resources getResources() {
        return getContext().getResources();
    }
}

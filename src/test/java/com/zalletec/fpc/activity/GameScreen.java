/*
 * Base for the game-screen tests. A test calls launch to build MainGameActivity through setup, and
 * balance reads the shown coins. The @After hook then pauses, stops and destroys whatever activity
 * the controller last held.
 */
package com.zalletec.fpc.activity;

import android.widget.TextView;

import com.zalletec.fpc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches the game screen under Robolectric for a test, and takes it down after. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameScreen {
    ActivityController<MainGameActivity> controller;
    MainGameActivity activity;

    @Before
    public void knowSounds() {
        // Gives every media source a 100 ms duration with no preparation delay, so Robolectric's
        // shadow player can prepare the sounds the screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    void launch() {
        controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        activity = controller.get();
    }

    String balance() {
        // Reads money_count, which StatusBarView fills with the whole-coin balance.
        return ((TextView) activity.findViewById(R.id.money_count)).getText().toString();
    }
}

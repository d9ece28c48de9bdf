package com.zalletec.fpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zalletec.fpc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
    ActivityController<MainGameActivity> controller;
    MainGameActivity activity;

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsViewsAndBalance() {
        assertNotNull(activity.mMainGameView.getTableView());
        assertEquals("100", ((TextView) activity.findViewById(R.id.money_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
    }
}

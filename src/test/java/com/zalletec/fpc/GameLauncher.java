package com.zalletec.fpc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalletec.fpc.activity.MainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game: launches MainGameActivity under Robolectric and prints the texts that its
 * screen shows. Not part of the test run; the README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() {
        MainGameActivity activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        System.out.println(activity.getString(R.string.app_name));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so a GONE dialog prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so buttons print their labels here.
        if (view instanceof TextView) {
            // This throws for a view with no id, so every visible TextView on the screen needs
            // one.
            String id = view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

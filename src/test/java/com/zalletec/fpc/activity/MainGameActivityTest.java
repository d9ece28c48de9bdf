/*
 * Drives the game screen under Robolectric. It places bets by touching bet areas, rolls, runs the
 * paused main looper until the round ends, and checks both the shown and the stored balance. It
 * also covers carrying version-one coins over on a first start, the bonus button and its
 * thirty-minute countdown across a restart, and how cancel and back close the add-coin dialog
 * before back leaves the activity.
 */
package com.zalletec.fpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalletec.fpc.R;
import com.zalletec.fpc.fpclogic.FpcDiceFace;
import com.zalletec.fpc.helper.AppDataHelper;
import com.zalletec.fpc.helper.AppUpgradeHelper;
import com.zalletec.fpc.model.Dice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MainGameActivityTest extends GameScreen {

    /**
     * Sends a single ACTION_DOWN at x 5000, y 10 in the area's own coordinates, and the tests
     * count each such touch as a one-coin bet. The large x lets the round test check that the
     * placed chip still ends within the area's width.
     */
    private ViewGroup touch(int betAreaId) {
        ViewGroup area = activity.findViewById(betAreaId);
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5000, 10, 0));
        return area;
    }

    /**
     * Counts the dice showing the face; for FISH, FISH, GOURD and FISH it gives 2.
     */
    private static int hits(Dice[] dice, FpcDiceFace face) {
        int hits = 0;
        for (Dice d : dice) {
            hits += d.getFace() == face ? 1 : 0;
        }
        return hits;
    }

    @Test
    public void startShowsViewsAndBalance() {
        launch();
        assertTrue(activity.findViewById(R.id.roll_dice).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.add_coin_button).hasOnClickListeners());
        assertEquals("100", balance());
        assertEquals(View.GONE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
    }

    /**
     * Writes coins under the preferences file and key that version one used, then runs the
     * application's onCreate again so its upgrade step reads them.
     */
    private static void startApplicationWithVersionOneCoins(int coins) {
        RuntimeEnvironment.getApplication().getSharedPreferences("beta.needslab.fcp", 0)
                .edit().putInt("user_coin", coins).commit();
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void firstStartShowsVersionOnesCoinsAndRecordsTheVersion() {
        // Saving NULL_VERSION_CODE makes this look like a first start, so onCreate is expected to
        // carry over the 250 coins and record version 8.
        AppDataHelper.saveAppVersion(AppUpgradeHelper.NULL_VERSION_CODE);
        startApplicationWithVersionOneCoins(250);
        assertEquals(8, AppDataHelper.getAppVersion());
        launch();
        assertEquals("250", balance());
    }

    @Test
    public void laterStartLeavesTheBalanceAlone() {
        // Coins are already saved, so the version-one value of 250 must be ignored and 42 shown.
        AppDataHelper.saveUserCoins(42);
        startApplicationWithVersionOneCoins(250);
        launch();
        assertEquals("42", balance());
    }

    @Test
    public void roundsPayOffSaveAndTakeBetsAgain() {
        launch();
        // Mirrors the balance, starting from the 100 coins a new player has.
        int expected = 100;
        int won = 0;
        // rounds until the dice show fish or crab, so that a win is paid off too
        for (int round = 0; round < 20 && won == 0; round++) {
            ViewGroup fish = touch(R.id.bet_area_fish);
            touch(R.id.bet_area_crab);
            // The two touches cost one coin each.
            expected -= 2;
            assertEquals(String.valueOf(expected), balance());
            assertTrue(fish.getChildAt(0).getRight() <= fish.getWidth());

            activity.findViewById(R.id.roll_dice).performClick();
            // A touch during the roll must take no bet, so the balance below is unchanged.
            touch(R.id.bet_area_gourd);
            assertEquals(String.valueOf(expected), balance());
            // Runs ten seconds of the paused main looper so the roll and the payoff finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

            Dice[] dice = activity.mMainGameController.getDices();
            int fishHits = hits(dice, FpcDiceFace.FISH);
            int crabHits = hits(dice, FpcDiceFace.CRAB);
            // A won area returns its coin plus one per matching die. For example, FISH, FISH, CRAB
            // gives (1 + 2) + (1 + 1) = 5.
            won = (fishHits > 0 ? 1 + fishHits : 0) + (crabHits > 0 ? 1 + crabHits : 0);
            expected += won;
            assertEquals(String.valueOf(expected), balance());
            // The new balance must also be saved, as read back through AppDataHelper.
            assertEquals(expected, AppDataHelper.getUserCoins(null), 0);
        }
        // A win must have come within the twenty rounds. The touch that follows checks that bets
        // are taken again after the payoff.
        assertTrue(won > 0);
        touch(R.id.bet_area_gourd);
        assertEquals(String.valueOf(expected - 1), balance());
    }

    @Test
    public void touchWithNoCoinsTakesNoBet() {
        AppDataHelper.saveUserCoins(0);
        launch();
        ViewGroup fish = touch(R.id.bet_area_fish);
        assertEquals("0", balance());
        // With zero coins, no chip view is added and the controller's FISH area holds no chips.
        assertEquals(0, fish.getChildCount());
        assertEquals(0, activity.mMainGameController.getBetAreas().get(FpcDiceFace.FISH).getChips().length);
    }

    private Button openAddCoinDialog() {
        activity.findViewById(R.id.add_coin_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
        return activity.findViewById(R.id.get_bonus_coin_button);
    }

    @Test
    public void bonusAddsThirtyCoinsAndCountsDownToTheNext() {
        launch();
        Button bonus = openAddCoinDialog();
        assertTrue(bonus.isEnabled());
        // The bonus raises 100 to 130, saves it, closes the dialog and disables itself.
        bonus.performClick();
        assertEquals("130", balance());
        assertEquals(130, AppDataHelper.getUserCoins(null), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
        assertFalse(bonus.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time into a thirty-minute wait leaves 29:59 on the add-coin button.
        assertEquals("Next bonus 29:59", ((TextView) activity.findViewById(R.id.add_coin_button)).getText().toString());
    }

    @Test
    public void bonusComesDueAgainThirtyMinutesLaterAfterARestart() {
        launch();
        openAddCoinDialog().performClick();
        // Tearing down and launching again checks that the bonus wait outlasts the activity. The
        // @After hook later destroys the second activity.
        controller.pause().stop().destroy();
        launch();
        Button bonus = openAddCoinDialog();
        assertFalse(bonus.isEnabled());
        // Thirty minutes of looper time make the bonus due again, and 130 plus 30 gives 160.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(bonus.isEnabled());
        bonus.performClick();
        assertEquals("160", balance());
    }

    @Test
    public void cancelAndBackHideTheDialogThenBackLeaves() {
        launch();
        openAddCoinDialog();
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
        openAddCoinDialog();
        // The first back only hides the open dialog. The second, with nothing open, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.add_coin_dialog).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

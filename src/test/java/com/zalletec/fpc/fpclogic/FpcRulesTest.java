/*
 * Checks the dealer and bet-area rules without a screen. An area's odds equal the number of dice
 * showing its face. Payoff clears lost areas, adds odds coins for each coin on a won area, and
 * reports the result through a PayOffFinishEvent on the default EventBus. Returned chips go back
 * to their owners.
 */
package com.zalletec.fpc.fpclogic;

import static com.zalletec.fpc.fpclogic.FpcDiceFace.CRAB;
import static com.zalletec.fpc.fpclogic.FpcDiceFace.FISH;
import static com.zalletec.fpc.fpclogic.FpcDiceFace.GOURD;
import static org.junit.Assert.assertEquals;

import com.zalletec.fpc.FpcApplication;
import com.zalletec.fpc.R;
import com.zalletec.fpc.event.PayOffFinishEvent;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.Dice;
import com.zalletec.fpc.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FpcRulesTest {
    PayOffFinishEvent mPayOff;

    /**
     * EventBus calls this while the test is registered, and it keeps the payoff event.
     */
    public void onEvent(PayOffFinishEvent event) {
        mPayOff = event;
    }

    private static Dice[] dice(FpcDiceFace... faces) {
        Dice[] dice = new Dice[faces.length];
        for (int i = 0; i < faces.length; i++) {
            dice[i] = new Dice<FpcDiceFace>(faces[i]);
        }
        return dice;
    }

    @Test
    public void oddsAreTheNumberOfDiceShowingTheArea() {
        FpcBetArea fish = new FpcBetArea(FISH);
        assertEquals(0, fish.getOdds(dice(GOURD, CRAB, CRAB)), 0);
        assertEquals(1, fish.getOdds(dice(FISH, CRAB, GOURD)), 0);
        assertEquals(2, fish.getOdds(dice(FISH, GOURD, FISH)), 0);
        assertEquals(3, fish.getOdds(dice(FISH, FISH, FISH)), 0);
    }

    @Test
    public void payOffClearsLostAreasAndAddsOddsCoinsForEachCoinOnWonAreas() {
        User user = new User();
        FpcBetArea fish = new FpcBetArea(FISH);
        FpcBetArea crab = new FpcBetArea(CRAB);
        Chip bet = new Chip(1, user);
        // The new coins are laid out from this x of 10.
        bet.setX(10);
        fish.addBet(new Chip[]{bet});
        crab.addBet(new Chip[]{new Chip(1, user)});

        EventBus.getDefault().register(this);
        // With FISH, FISH, GOURD, fish wins at odds 2 and ends with 1 + 2 = 3 chips, while crab
        // loses.
        new FpcDealer().payOff(Arrays.asList(fish, crab), dice(FISH, FISH, GOURD), user);
        EventBus.getDefault().unregister(this);

        assertEquals(0, crab.getChips().length);
        assertEquals(3, fish.getChips().length);
        assertEquals(Arrays.asList(CRAB), mPayOff.lossArea);
        assertEquals(2, mPayOff.winArea.get(FISH).size());
        int shift = FpcApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.payoff_coin_shift);
        // Each new coin is shifted by payoff_coin_shift from the one before, so the second sits at
        // 10 + 2 × shift.
        assertEquals(10 + 2 * shift, mPayOff.winArea.get(FISH).get(1).getX());
    }

    @Test
    public void returnedChipsGoToTheirOwnersAndLeaveTheArea() {
        User user = new User();
        FpcBetArea fish = new FpcBetArea(FISH);
        fish.addBet(new Chip(1, user).clone(3));
        // Beside user's three cloned chips sits a chip of 5 with no owner. The test expects user
        // to get back 3 and the area to end empty.
        fish.addBet(new Chip[]{new Chip(5)});

        new FpcDealer().returnChipToUser(fish);

        assertEquals(3, user.getMoneyCount(), 0);
        assertEquals(0, fish.getChips().length);
    }
}

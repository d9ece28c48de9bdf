/*
 * Settles bets after a roll and returns chips to their owners. payOff asks each area for its
 * multiplier. Losing areas are cleared, and winning areas get cloned chips added beside each
 * existing chip. A single PayOffFinishEvent then reports the losing faces and, for each winning
 * face, the chips that were added. returnChipToUser refunds each chip's value to its owner and
 * removes the chip from the area.
 */
package com.zalletec.fpc.fpclogic;

import android.util.Log;

import com.zalletec.fpc.FpcApplication;
import com.zalletec.fpc.R;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.PayOffFinishEvent;
import com.zalletec.fpc.model.Chip;
import com.zalletec.fpc.model.Dice;
import com.zalletec.fpc.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FpcDealer {
    private static final String TAG = "FpcDealer";

    public void payOff(Collection<FpcBetArea> betAreas, Dice[] dices, User user) {
        // Pixel step between each cloned chip and the one placed before it, read from a dimension
        // resource.
        int shift = FpcApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.payoff_coin_shift);
        List<FpcDiceFace> lossArea = new ArrayList<>();
        Map<FpcDiceFace, List<Chip>> winArea = new HashMap<>();

        for (FpcBetArea area : betAreas) {
            // The multiplier is truncated to an int; FpcBetArea only yields the whole numbers 0 to
            // 3.
            int odd = (int) area.getOdds(dices);
            Log.d(TAG, "BetArea : " + area.toString() + " odd: " + odd);

            if (odd == 0) {
                area.clearBet();
                lossArea.add(area.getType());
            } else {
                List<Chip> addAmounts = new ArrayList<>();

                for (Chip chip : area.getChips()) {
                    Chip[] winCoins = chip.clone(odd);

                    for (int i = 0; i < winCoins.length; i++) {
                        // Clones fan out diagonally. With shift 10 and a chip at (100, 50), the
                        // first two clones land at (110, 60) and (120, 70).
                        int newX = chip.getX() + (i + 1) * shift;
                        int newY = chip.getY() + (i + 1) * shift;

                        winCoins[i].setX(newX);
                        winCoins[i].setY(newY);

                        addAmounts.add(winCoins[i]);
                    }
                    area.addBet(winCoins);
                }
                // The map is keyed by face, so a later area with the same face replaces an earlier
                // entry.
                winArea.put(area.getType(), addAmounts);
            }

            Log.d(TAG, "BetArea : " + area.toString() + " bet count: " + area.getChips().length);
        }

        EventBusHelper.post(new PayOffFinishEvent(lossArea, winArea));
    }

    public void returnChipToUser(FpcBetArea betArea) {
        for (Chip chip : betArea.getChips()) {
            User owner = chip.getOwner();
            // Chips without an owner are removed without a refund.
            if (owner != null) {
                owner.depositMoney(chip.getValue());
            }
            betArea.removeBet(chip);
        }
    }
}

/*
 * Event posted by FpcDealer after a payout: the faces of losing areas, and for each winning face
 * the chip clones just added.
 */
package com.zalletec.fpc.event;

import com.zalletec.fpc.fpclogic.FpcDiceFace;
import com.zalletec.fpc.model.Chip;

import java.util.List;
import java.util.Map;

public class PayOffFinishEvent {
    public List<FpcDiceFace> lossArea;
    public Map<FpcDiceFace, List<Chip>> winArea;

    public PayOffFinishEvent(List<FpcDiceFace> loss, Map<FpcDiceFace, List<Chip>> win) {
        lossArea = loss;
        winArea = win;
    }
}

/*
 * Holds a user's money balance. Deposits and withdrawals post a balance update event on the
 * default EventBus, while setMoney changes the balance without posting.
 */
package com.zalletec.fpc.model;

import com.zalletec.fpc.event.UserMoneyUpdateEvent;
import com.zalletec.fpc.exception.NotEnoughMoneyException;

import de.greenrobot.event.EventBus;

public class User {
    private float mMoney;

    public float getMoneyCount() {
        return mMoney;
    }

    public void setMoney(float money) {
        mMoney = money;
    }

    public void depositMoney(float money) {
        mMoney += money;
        EventBus.getDefault().post(new UserMoneyUpdateEvent(this, mMoney));
    }

    public float withdrawMoney(float money) throws NotEnoughMoneyException {
        // A withdrawal equal to the balance is allowed and leaves zero, for example 30 from 30.
        // Only a larger amount throws, and the balance is then left unchanged.
        if (money > mMoney) {
            throw new NotEnoughMoneyException(money, mMoney);
        } else {
            mMoney -= money;
            EventBus.getDefault().post(new UserMoneyUpdateEvent(this, mMoney));
        }
        return money;
    }
}

/*
 * Manages the timed free-coin bonus and coin purchases for a user. The next release time is loaded
 * from stored app data at construction and kept in memory. A countdown timer posts the remaining
 * milliseconds as a tick event once per second until that time. Claiming the bonus credits the
 * user, moves the release time one interval ahead, saves it and restarts the countdown.
 */
package com.zalletec.fpc.model;

import android.os.CountDownTimer;

import com.zalletec.fpc.AppConfig;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.addcoindialog.TimeBonusTickEvent;
import com.zalletec.fpc.helper.AppDataHelper;
import com.zalletec.fpc.util.T;

public class CoinShop {

    /**
     * Interval in milliseconds: the configured minutes times 60 times 1000, so a setting of 5
     * gives 300000.
     */
    private long TIME_BONUS_INTERVAL = 1000 * 60 * AppConfig.TIME_BONUS_INTERVAL_MINUTE;//min 60sec 1000ms
    private long mNextTimeBonusReleaseTime;
    private CountDownTimer mTimeBonusCounter;

    public CoinShop() {
        mNextTimeBonusReleaseTime = AppDataHelper.getTimeBonusReleaseTime();
        startTimeBonusCoinCounter();
    }

    public long getTimeBonusReleaseTime() {
        return mNextTimeBonusReleaseTime;
    }

    /**
     * Clamped at zero, so a release time that has already passed reads as no wait rather than a
     * negative value.
     */
    public long getTimeBonusReleaseRemainTime() {
        long remainTime = this.getTimeBonusReleaseTime() - System.currentTimeMillis();
        if (remainTime < 0) {
            remainTime = 0;
        }
        return remainTime;
    }

    /**
     * Credits a fixed 30. It then sets the next release to one interval after now and restarts the
     * countdown, so tick events follow the new time.
     */
    public void claimTimeBonusCoin(User user) {
        float money = 30;
        user.depositMoney(money);
        updateTimeBonusReleaseTime(T.now() + TIME_BONUS_INTERVAL);
        startTimeBonusCoinCounter();
    }

    /**
     * Keeps the field and the stored value in step, so a later CoinShop constructor picks up the
     * same release time.
     */
    private void updateTimeBonusReleaseTime(long releaseTime) {
        mNextTimeBonusReleaseTime = releaseTime;
        AppDataHelper.setTimeBonusReleaseTime(releaseTime);
    }

    public boolean isTimeBonusAvailable() {
        // Strict comparison: at exactly the release time the bonus is not yet available.
        return T.now() > mNextTimeBonusReleaseTime;
    }

    public void buyCoin(User user, float money) {
        user.depositMoney(money);
    }

    private void startTimeBonusCoinCounter() {
        // Cancels any running timer first, so only one timer posts tick events at a time.
        if (mTimeBonusCounter != null) {
            mTimeBonusCounter.cancel();
        }
        mTimeBonusCounter = new CountDownTimer(this.getTimeBonusReleaseTime() - System.currentTimeMillis(), 1000) {
            // 这将计算你的过程并且每过1秒更新一次
            public void onTick(long millisUntilFinished) {
                EventBusHelper.post(new TimeBonusTickEvent(millisUntilFinished));
            }

            // 定时器完成方法
            public void onFinish() {
                EventBusHelper.post(new TimeBonusTickEvent(0));
            }
        }.start();
    }
}

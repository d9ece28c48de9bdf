/*
 * Plays the game's three sound effects (dice roll, coin give and coin count) through one shared
 * instance whose players are created once and reused on each call.
 */
package com.zalletec.fpc.audio;

import android.media.MediaPlayer;

import com.zalletec.fpc.FpcApplication;
import com.zalletec.fpc.R;

public class AudioPlayer {

    private MediaPlayer mRollDiceSoundPlayer;
    private MediaPlayer mGiveCoinSoundPlayer;
    private MediaPlayer mAddCoinCountSoundPlayer;

    private static AudioPlayer sInstance;
    /**
     * Created on the first call; each later call returns that same instance.
     */
    public static AudioPlayer getInstance() {
        if(sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    /**
     * Takes its context from FpcApplication's static instance, so the application's onCreate must
     * have run before this.
     */
    public AudioPlayer() {
        mRollDiceSoundPlayer = MediaPlayer.create(FpcApplication.getInstance().getApplicationContext(), R.raw.roll_dice);
        mGiveCoinSoundPlayer = MediaPlayer.create(FpcApplication.getInstance().getApplicationContext(), R.raw.coins);
        mAddCoinCountSoundPlayer = MediaPlayer.create(FpcApplication.getInstance().getApplicationContext(), R.raw.coin_register);
    }

    public void playRollDiceSound() {
        mRollDiceSoundPlayer.start();
    }

    public void playGiveCoinSound() {
        mGiveCoinSoundPlayer.start();
    }

    public void playAddCoinCountSound() {
        mAddCoinCountSoundPlayer.start();
    }
}

/*
 * Holds the current face of a die over any enum type and rolls it by picking one of that enum's
 * constants uniformly at random.
 */
package com.zalletec.fpc.model;

import android.util.Log;

import java.util.Random;

public class Dice<E extends Enum<E>> {
    private Class<E> mFaceClass;
    private E mCurrentFace;
    private final static String TAG = "Dice";
    public Dice(E diceFace){
        super();
        mCurrentFace = diceFace;
        // getDeclaringClass yields the enum type even for a constant with its own body, so roll
        // draws from every constant.
        mFaceClass = diceFace.getDeclaringClass();
    }
    public E roll(){
        Random r = new Random();
        int index= r.nextInt(mFaceClass.getEnumConstants().length);
        mCurrentFace = mFaceClass.getEnumConstants()[index];
        return mCurrentFace;
    }
    public E getFace(){
        return mCurrentFace;
    }
    public void setFace(E face){
        mCurrentFace = face;
        Log.d(TAG,"Set face:"+mCurrentFace);
    }
}

package com.zalletec.fpc.model;

import android.util.Log;

import java.util.Random;

public class Dice<E extends Enum<E>> {
    private Class<E> mDiceFace;
    private E mCurrentFace;
    private final static String TAG = "Dice";
    public Dice(E diceFace){
        super();
        mCurrentFace = diceFace;
        mDiceFace = diceFace.getDeclaringClass();
    }
    public E roll(){
        Random r = new Random();
        int index= r.nextInt(mDiceFace.getEnumConstants().length);
        mCurrentFace = mDiceFace.getEnumConstants()[index];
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

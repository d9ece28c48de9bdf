/*
 * A chip with a value, an optional owner and an x, y position; clone makes n copies that share the
 * value and owner.
 */
package com.zalletec.fpc.model;

public class Chip {
    private float mValue;
    private int x;
    private int y;
    private User mOwner;
    /**
     * Copy constructor leaves x and y at zero; the owner reference is shared, not copied.
     */
    public Chip(Chip chip){
        mValue = chip.mValue;
        mOwner = chip.mOwner;
    }
    public Chip(float value, User owner){
        mValue = value;
        mOwner = owner;
    }
    public Chip(float value){
        mValue = value;
        mOwner = null;
    }
    public Chip[] clone(int n){
        Chip[] copies = new Chip[n];
        for (int i=0; i<n; i++){
            copies[i] = new Chip(this);
        }
        return copies;
    }
    public float getValue(){
        return mValue;
    }
    public User getOwner(){return mOwner;}
    public void setX(int x ){
        this.x=x;
    }
    public void setY(int y){
        this.y=y;
    }
    public int getX() { return x;}
    public int getY(){return y;}

}

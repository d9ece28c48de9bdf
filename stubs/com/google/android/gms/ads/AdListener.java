// Stand-in: the AdMob SDK's ad listener, which can't be had here. No ad ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

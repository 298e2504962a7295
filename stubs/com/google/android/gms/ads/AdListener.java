/*
 * Stand-in for the Google Mobile Ads SDK's ad listener: the callbacks that AdView's stand-in makes,
 * doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

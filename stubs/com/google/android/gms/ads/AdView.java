/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no reachable registry serves. No ad
 * network is reached: loadAd reports "loaded" to the listener on the main thread after it has
 * returned, and the banner itself is the solid strip that the layout sets.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports loaded, never failure, unlike the real banner.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}

package umon.qoshiqlar.AdMob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {

    /**
     * Not read anywhere in this class; it carries no unit here, so check the callers before
     * changing it.
     */
    public static final int AD_LOAD_INTERVAL = 60;

    Context context;

    /**
     * @param context of current activity
     */
    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * Loads Banner ad using admob sdk, showing the banner once loaded and hiding it on failure
     *
     * @param admobBanner banner view to load the ad into
     */
    public void showAdmobBanner(final AdView admobBanner) {
        AdRequest request = new AdRequest.Builder().build();
        // The listener is attached after loadAd is called, so the visibility switch depends on the
        // result arriving after this method returns.
        admobBanner.loadAd(request);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                admobBanner.setVisibility(View.GONE);
            }
        });
    }
}

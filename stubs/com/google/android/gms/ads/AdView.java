// Stand-in for the Google Mobile Ads SDK's AdView: no ad network is reachable here, so every
// loadAd reports onAdFailedToLoad on the main thread, as the SDK does when a request fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored, unlike the SDK, which keeps the id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }
}

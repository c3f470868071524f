// Stand-in for the StartApp SDK's Banner: no ad network is reachable here, so it shows a plain
// placeholder reading "Ad" and reports onReceiveAd once it is attached to a window.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    private final BannerListener bannerListener;

    public Banner(Context context, BannerListener bannerListener) {
        super(context);
        this.bannerListener = bannerListener;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bannerListener != null) {
            bannerListener.onReceiveAd(this);
        }
    }
}

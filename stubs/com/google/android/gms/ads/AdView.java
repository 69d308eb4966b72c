// Stand-in for the Google Mobile Ads SDK, not served here. No network: a loaded banner is a
// placeholder, a blue box with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setGravity(android.view.Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setText("Ad");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

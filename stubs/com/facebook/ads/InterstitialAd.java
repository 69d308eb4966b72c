// Stand-in for the Facebook Audience Network SDK, not served here. No network:
// loading succeeds at once; show() reports the dismissal on the main thread's next turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        // Never calls onAdLoaded, unlike the SDK.
        this.loaded = true;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public void show() {
        this.loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> this.adListener.onInterstitialDismissed(this));
    }

    @Override
    public void destroy() {
    }
}

// Stand-in for the Facebook Audience Network SDK, not served here. No network:
// loading succeeds at once and tells the listener.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener adListener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        this.adListener.onAdLoaded(this);
    }

    @Override
    public void destroy() {
    }
}

// Stand-in for the Facebook Audience Network SDK, not served here.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onError(Ad ad, AdError adError);
    void onInterstitialDisplayed(Ad ad);
    void onLoggingImpression(Ad ad);
    void onInterstitialDismissed(Ad ad);
}

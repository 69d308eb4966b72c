/*
 * Adds one banner ad from the network named in AdConfig to a container that a screen passes in.
 * loadBannerAd first needs a connected network and the global ads switch. For "admob" it adds a
 * banner view at once and then loads it. For "facebook" it builds a native banner and adds the
 * rendered view only from the load callback. Any other network name adds nothing.
 */
package com.example.vidphotomaker.activity;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.vidphotomaker.ads.AdConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends AppCompatActivity {

    /** Puts one banner of the configured network into the container, when ads are allowed. */
    public void loadBannerAd(final LinearLayout container, final Context context) {
        if (!AdConfig.isAdEnabled(context) || !AdConfig.adsEnabled) {
            return;
        }
        // adNetwork must not be null, because equals is called on it.
        if (AdConfig.adNetwork.equals("admob")) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AdConfig.adMobBannerId);
            // The view joins the container before its request starts.
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (AdConfig.adNetwork.equals("facebook")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdConfig.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The banner view is added only here. onError adds nothing, so a failed load
                    // leaves the container empty.
                    container.addView(NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeBannerAd.loadAd();
        }
    }
}

/*
 * Ad settings shared by every screen, kept as public static fields that code and tests change at
 * runtime. The connectivity check decides whether any ad loads at all.
 */
package com.example.vidphotomaker.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdConfig {
    public static String adMobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String adMobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String fbNativeBannerId = "YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = "YOUR_PLACEMENT_ID";
    public static boolean adsEnabled = true;
    /** "admob" or "facebook". */
    public static String adNetwork = "admob";
    public static boolean showInterstitialNext = true;

    /** Ads need a connected network. */
    public static boolean isAdEnabled(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Ads are off when there is no active network (null) and when the network is not yet
        // connected.
        return info != null && info.isConnected();
    }
}

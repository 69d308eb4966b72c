// Stand-in for the Facebook Audience Network SDK, not served here. A rendered banner
// is a placeholder: a dark blue box of the type's height with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF3B5998);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (100 * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}

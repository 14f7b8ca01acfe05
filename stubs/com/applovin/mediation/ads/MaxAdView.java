/*
 * Stand-in for AppLovin MAX's banner view (an ad service, not served here): a plain grey box that
 * shows a placeholder label once an ad is loaded.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MaxAdView extends TextView {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(224, 224, 224));
        setTextColor(Color.rgb(66, 66, 66));
        setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing here; MAX auto-refreshes ads.
     */
    public void startAutoRefresh() {
    }

    public void loadAd() {
        setText("Ad placeholder");
    }
}

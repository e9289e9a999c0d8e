// Stand-in for AppLovin MAX (applovin-sdk): nativeAds.MaxNativeAdView; written for this project, not the
// vendor's code.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    /** inflates the binder's layout into this view */
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void fill(String title, String body, String callToAction) {
        ((TextView) findViewById(binder.titleTextViewId)).setText(title);
        ((TextView) findViewById(binder.bodyTextViewId)).setText(body);
        ((TextView) findViewById(binder.callToActionButtonId)).setText(callToAction);
    }
}

// Stand-in for Meta Audience Network (audience-network-sdk): AdOptionsView; written for this project, not the
// vendor's code.
// The plain ad has no options to show: the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

// Stand-in for Meta Audience Network (audience-network-sdk): NativeAdLayout; written for this project, not
// the vendor's code.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

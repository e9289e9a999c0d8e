/*
 * Receives a loaded AdMob native ad for the target-settings screen, keeps it on the activity, and
 * displays it in place of whatever nativeAdFrame held before.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;
import com.google.android.gms.ads.nativead.NativeAdView;

import t5.v30;

public final class NativeAdLoadedCallback4 implements a5.b_2.c_2 {
    public final ActivityTargetSettings activity;

    public NativeAdLoadedCallback4(ActivityTargetSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void a(v30 ad) {
        ActivityTargetSettings activity = this.activity;
        // An ad that arrives before activity is set is dropped.
        if (activity.activity != null) {
            activity.nativeAdModel = ad;
            // A fresh NativeAdView is inflated without a parent, filled by populateNativeAd, then
            // swapped in; the placeholder label and the Facebook ad layout are hidden so only this
            // ad shows.
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_target_admob, null);
            activity.populateNativeAd(activity.nativeAdModel, adView);
            activity.nativeAdFrame.removeAllViews();
            activity.nativeAdFrame.addView(adView);
            activity.nativeLabel.setVisibility(View.GONE);
            activity.facebookAdLayout.setVisibility(View.GONE);
        }
    }
}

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
        // An ad that arrives after nativeAdLoader was cleared is dropped.
        if (activity.nativeAdLoader != null) {
            activity.nativeAd = ad;
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_target_admob, null);
            activity.populateNativeAdView(activity.nativeAd, adView);
            // Cleared first so only the newest ad view stays, then the loading and placeholder
            // views are hidden.
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(adView);
            activity.adLoadingView.setVisibility(View.GONE);
            activity.adPlaceholder.setVisibility(View.GONE);
        }
    }
}

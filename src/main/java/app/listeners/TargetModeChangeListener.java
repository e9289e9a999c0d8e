/*
 * Switches the target-settings screen between controller and pointer modes when a radio button is
 * checked, and puts an ad into the frame of the mode being shown. A loaded native ad model comes
 * first, with a fresh NativeAdView inflated and filled on each switch. Otherwise the single
 * fallbackAdView is moved between the two frames. Any other checked id changes nothing.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class TargetModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityTargetSettings targetSettings;

    public TargetModeChangeListener(ActivityTargetSettings activity) {
        targetSettings = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        ActivityTargetSettings activity = targetSettings;
        if (id == R.id.rbController) {
            if (activity.activity != null && activity.nativeAdModel != null) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.native_target_admob, null);
                activity.populateNativeAd(activity.nativeAdModel, adView);
                activity.nativeAdFrame.removeAllViews();
                activity.nativeAdFrame.addView(adView);
                activity.nativeLabel.setVisibility(8);
                activity.facebookAdLayout.setVisibility(8);
            } else if (activity.fallbackAdView != null) {
                activity.nativeLabel.setVisibility(8);
                // A View can have only one parent, so fallbackAdView is detached from whichever
                // frame holds it; adding it while still attached would throw
                // IllegalStateException.
                if (activity.fallbackAdView.getParent() != null) {
                    ((ViewGroup) activity.fallbackAdView.getParent()).removeView(activity.fallbackAdView);
                }
                activity.nativeAdFrame.addView(activity.fallbackAdView);
            }
            // Visibility 0 is VISIBLE and 8 is GONE, so only one of the two mode layouts shows
            // after each switch.
            activity.controllerLayout.setVisibility(0);
            activity.pointerLayout.setVisibility(8);
        } else if (id == R.id.rbPointer) {
            // showPointerLayout runs only while the pointer layout is GONE (8), so checking
            // pointer mode again while it is visible does not repeat it.
            if (activity.pointerLayout.getVisibility() == 8) {
                activity.showPointerLayout();
            }
            if (activity.activity != null && activity.nativeAdModel != null) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.native_target_admob, null);
                activity.populateNativeAd(activity.nativeAdModel, adView);
                activity.nativeAdFrame1.removeAllViews();
                activity.nativeAdFrame1.addView(adView);
                activity.nativeAdFrame1.setVisibility(0);
                activity.nativeLabel1.setVisibility(8);
                activity.facebookAdLayout1.setVisibility(8);
                activity.findViewById(R.id.separatorAd).setVisibility(8);
            } else if (activity.fallbackAdView != null) {
                activity.nativeLabel1.setVisibility(8);
                activity.facebookAdLayout1.setVisibility(8);
                if (activity.fallbackAdView.getParent() != null) {
                    ((ViewGroup) activity.fallbackAdView.getParent()).removeView(activity.fallbackAdView);
                }
                activity.nativeAdFrame1.addView(activity.fallbackAdView);
                activity.nativeAdFrame1.setVisibility(0);
            } else {
                activity.nativeLabel1.setVisibility(8);
                activity.nativeAdFrame1.setVisibility(8);
                activity.facebookAdLayout1.setVisibility(8);
                activity.findViewById(R.id.separatorAd1).setVisibility(8);
            }
            activity.controllerLayout.setVisibility(8);
            activity.pointerLayout.setVisibility(0);
        } else {
            int unused = ActivityTargetSettings.FLAG_NONE;
        }
    }
}

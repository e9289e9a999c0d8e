/*
 * Drives the permissions screen's main button through three steps in order. If the overlay
 * permission is missing, it requests it. Otherwise, if accessibility is off, it shows the consent
 * dialog until consent is stored and opens settings after that. Once both are done, it picks an
 * interstitial provider and schedules the ad, or goes straight home if none is ready. Clicks are
 * debounced through clickEnabled, which PermissionsEnableRunnable restores after 300 ms.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;


import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;
import com.facebook.ads.InterstitialAd;

import c1.a_2;

public final class PermissionClickListener implements View.OnClickListener {
    public final ActivityTakePermissions activity;

    public PermissionClickListener(ActivityTakePermissions activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.clickEnabled) {
            activity.clickEnabled = false;
            new Handler().postDelayed(new PermissionsEnableRunnable(activity), 300);
            if (!activity.overlayPermissionGranted) {
                activity.permissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            } else if (!activity.accessibilityEnabled) {
                Context context = activity;
                // Consent defaults to false, so the dialog shows until ConsentClickListener has
                // stored true.
                if (!a_2.a(context).getBoolean("CONSENT_ALLOWED", false)) {
                    activity.dialog.show();
                } else {
                    activity.openAccessibilitySettings();
                }
            } else {
                // 0 = AdMob, 1 = Facebook, 2 = AppLovin
                int provider = 1;
                // Providers are tried in order: AdMob, Facebook, then AppLovin. AdMob counts as
                // soon as its ad object is non-null, while the other two need a loaded or ready
                // ad.
                if (activity.admobInterstitialAd != null) {
                    provider = 0;
                } else {
                    InterstitialAd facebookAd = activity.facebookInterstitialAd;
                    if (facebookAd == null || !facebookAd.isAdLoaded()) {
                        MaxInterstitialAd applovinAd = activity.applovinInterstitialAd;
                        if (applovinAd == null || !applovinAd.isReady()) {
                            // With no provider ready, the home screen opens at once, and
                            // selectedProvider and the "Showing Ad" text are left unchanged.
                            activity.openHomeScreen();
                            return;
                        }
                        provider = 2;
                    }
                }
                activity.selectedProvider = provider;
                activity.incomingAdText.setText("Showing Ad . . .");
                activity.incomingAdText.setVisibility(View.VISIBLE);
                // The chosen provider is left in selectedProvider for tutorialRunnable, which runs
                // 700 ms later while the "Showing Ad" text is visible.
                activity.handler.postDelayed(activity.tutorialRunnable, 700);
            }
        }
    }
}

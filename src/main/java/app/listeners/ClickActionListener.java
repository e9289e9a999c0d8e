/*
 * Handles two unrelated buttons, chosen by the type passed to the constructor, and casts target to
 * the activity that type expects. Type 0 gates the privacy-policy step on its checkbox and picks
 * an interstitial to show before finishing. Any other type asks the system to exempt the app from
 * battery optimization when it is not already exempt.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy;
import com.ixdemex.autotapper.meltatec.activities.ActivityTroubleshoot;
import com.facebook.ads.InterstitialAd;

public final class ClickActionListener implements View.OnClickListener {
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * 0 selects the privacy-policy path; every other value takes the default branch, so target
     * must then be an ActivityTroubleshoot or the cast throws.
     */
    public final int type;

    public ClickActionListener(androidx.appcompat.app.AppCompatActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // type 0: privacy policy accept button; otherwise: battery optimization request on the troubleshoot screen
        switch (this.type) {
            case 0:
                ActivityPrivacyPolicy policyActivity = (ActivityPrivacyPolicy) this.target;
                CompoundButton cbPrivacy = policyActivity.cbPrivacy;
                if (cbPrivacy.isChecked()) {
                    // Ads are tried in a fixed order: AdMob whenever the object exists, with no
                    // readiness check, then Facebook only if loaded, then MAX only if ready;
                    // finishPolicy runs only when none of them qualifies.
                    if (policyActivity.admobInterstitialAd != null) {
                        policyActivity.showIncomingAd(0);
                    } else {
                        InterstitialAd facebookAd = policyActivity.facebookInterstitialAd;
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            policyActivity.showIncomingAd(1);
                        } else {
                            MaxInterstitialAd maxAd = policyActivity.maxInterstitialAd;
                            if (maxAd != null && maxAd.isReady()) {
                                policyActivity.showIncomingAd(2);
                            } else {
                                policyActivity.finishPolicy();
                            }
                        }
                    }
                } else {
                    ActivityPrivacyPolicy context = policyActivity.context;
                    Toast.makeText(context, "Please accept privacy policy first", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ActivityTroubleshoot troubleshoot = (ActivityTroubleshoot) this.target;
                Intent intent = new Intent();
                // When optimization is already ignored, no intent is launched and the click does
                // nothing.
                if (!troubleshoot.isBatteryOptimizationIgnored()) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package: URI names this app as the subject of the exemption request.
                    intent.setData(Uri.parse("package:" + troubleshoot.getPackageName()));
                    troubleshoot.activityLauncher.launch(intent);
                    break;
                }
                break;
        }
    }
}

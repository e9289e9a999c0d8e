/*
 * Runs a deferred action chosen by kind, casting target to the type that branch needs. Kind 0
 * hides the splash activity's incomingAdText and shows the interstitial that adProvider selects.
 * Any other kind sets canClick on the adapter of a SavedScriptsAdapter view holder.
 */
package app.listeners;

import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;

import ui.lists.SavedScriptsAdapter;

public final class SplashAdRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivitySplash activity = (ActivitySplash) this.target;
                int requestCode = ActivitySplash.REQUEST_CODE;
                m9.c_2.e(activity, "this$0");
                View view = activity.incomingAdText;
                // A null incomingAdText is reported to m9.c_2.h with the name "tvIncomingAd", and
                // the branch then ends in throw null, which raises a NullPointerException.
                if (view == null) {
                    m9.c_2.h("tvIncomingAd");
                    throw null;
                }
                view.setVisibility(8);
                int provider = activity.adProvider;
                // Provider 0 uses admobInterstitialAd and provider 2 uses applovinInterstitialAd.
                // Any other value, or a null ad for the chosen provider, returns with nothing
                // shown, and goHome is not called on that path.
                if (provider == 0) {
                    w4.a_2 ad = activity.admobInterstitialAd;
                    if (ad != null) {
                        ad.e(activity);
                        return;
                    }
                    return;
                }
                if (provider != 2) {
                    return;
                }
                MaxInterstitialAd maxInterstitialAd = activity.applovinInterstitialAd;
                if (maxInterstitialAd != null) {
                    maxInterstitialAd.showAd();
                    return;
                }
                return;
            default:
                ((SavedScriptsAdapter.SavedScriptViewHolder) this.target).adapter.canClick = true;
                return;
        }
    }

    public SplashAdRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}

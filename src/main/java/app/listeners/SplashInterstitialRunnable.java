/*
 * Kind 0 decides how the splash ends. It shows the ad stored in admobInterstitialAd if there is
 * one, otherwise the MaxInterstitialAd if it reports ready, and otherwise goes straight home. Any
 * other kind sets canClick on the adapter of a SavedScriptsAdapter view holder.
 */
package app.listeners;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;

import ui.lists.SavedScriptsAdapter;

public final class SplashInterstitialRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                ActivitySplash activity = (ActivitySplash) this.target;
                int requestCode = ActivitySplash.REQUEST_CODE;
                m9.c_2.e(activity, "this$0");
                // The order is fixed: a stored admobInterstitialAd wins even when the
                // MaxInterstitialAd is ready, e.g. with both present the call is
                // showAdForProvider(0).
                if (activity.admobInterstitialAd != null) {
                    activity.showAdForProvider(0);
                    return;
                }
                MaxInterstitialAd maxInterstitialAd = activity.applovinInterstitialAd;
                // SplashMaxAdListener does nothing on a failed load, so isReady is what tells a
                // usable ad apart from one that is still loading or has failed; without a ready
                // ad, goHome runs at once.
                if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    activity.showAdForProvider(2);
                    return;
                } else {
                    activity.goHome();
                    return;
                }
            default:
                ((SavedScriptsAdapter.SavedScriptViewHolder) this.target).adapter.canClick = true;
                return;
        }
    }

    public SplashInterstitialRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}

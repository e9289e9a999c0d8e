package app.listeners;

import android.view.KeyEvent;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

/**
 * Kind 0 hides the loading view, then acts on pendingAdType. 0 shows the AdMob interstitial, 1 shows
 * the Facebook interstitial, 2 shows AppLovin, and anything else does nothing.
 */
public final class ClickSettingsRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityClickSettings activity = (ActivityClickSettings) this.target;
                activity.adStatusText.setVisibility(8);
                int i = activity.pendingAdType;
                if (i == 0) {
                    // There is no null check, so the object for the current stage must already
                    // exist.
                    activity.adMobInterstitial.e(activity);
                    return;
                }
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                    activity.applovinInterstitial.showAd();
                    return;
                }
                activity.facebookInterstitial.show();
                return;
        }
    }

    public ClickSettingsRunnable(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }
}

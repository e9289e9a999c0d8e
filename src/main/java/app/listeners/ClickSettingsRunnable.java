package app.listeners;

import android.view.KeyEvent;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

/**
 * Kind 0 hides the loading view, then acts on adStage. 0 shows the AdMob interstitial, 1 shows the
 * reward dialog, 2 shows AppLovin, and anything else does nothing. Other kinds call h() on the
 * target.
 */
public final class ClickSettingsRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityClickSettings activity = (ActivityClickSettings) this.target;
                activity.loadingView.setVisibility(8);
                int i = activity.adStage;
                if (i == 0) {
                    // There is no null check, so the object for the current stage must already
                    // exist.
                    activity.admobInterstitialAd.e(activity);
                    return;
                }
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                    activity.applovinInterstitialAd.showAd();
                    return;
                }
                activity.rewardDialog.show();
                return;
            default:
                ((com.google.android.material.timepicker.c_2) this.target).h();
                return;
        }
    }

    public ClickSettingsRunnable(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }
}

/*
 * Runs a deferred step for one of two screens, chosen by type. It only reads and writes fields of
 * the host activity. For type 0, pendingAdType must already be set when it runs.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityAppHelp;
import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

/**
 * type 0 expects an ActivityAppHelp host and shows its pending interstitial. Any other type
 * expects ActivitySavedScripts and sets canClick.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final androidx.appcompat.app.AppCompatActivity host;

    public DelayedActionRunnable(androidx.appcompat.app.AppCompatActivity activityBase, int actionType) {
        type = actionType;
        host = activityBase;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ActivityAppHelp activity = (ActivityAppHelp) host;
                // The incoming-ad text is hidden first, whatever the ad type.
                activity.incomingAdText.setVisibility(8);
                int adType = activity.pendingAdType;
                // 0 calls e on admobInterstitial, 1 shows facebookInterstitial and 2 shows
                // appLovinInterstitial; any other value only hides the text.
                if (adType != 0) {
                    if (adType != 1) {
                        if (adType == 2) {
                            activity.appLovinInterstitial.showAd();
                        }
                    } else {
                        activity.facebookInterstitial.show();
                    }
                } else {
                    activity.admobInterstitial.e(activity);
                }
                return;

            default:
                ((ActivitySavedScripts) host).canClick = true;
                return;
        }
    }
}

/*
 * Runs one of three deferred actions chosen by kind, casting target to the type that branch needs.
 * Kind 0 sets backEnabled on ActivityClickSettings. Kind 1 hides incomingAdText on
 * ActivityTakePermissions and shows the interstitial picked by selectedProvider. Any other kind
 * sets canClick on the adapter of a SavedScriptsAdapter view holder. Each branch only sets a flag
 * or shows a view, so it can be posted to a Handler to run later.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;

import ui.lists.SavedScriptsAdapter;

public final class DelayedActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ActivityClickSettings) this.target).backEnabled = true;
                return;
            case 1:
                ActivityTakePermissions activity = (ActivityTakePermissions) this.target;
                activity.incomingAdText.setVisibility(8);
                // 0 calls e(activity) on admobInterstitialAd, 1 calls show on
                // facebookInterstitialAd and 2 calls showAd on applovinInterstitialAd; any other
                // value leaves the text hidden and shows nothing.
                int i = activity.selectedProvider;
                if (i == 0) {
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
                activity.facebookInterstitialAd.show();
                return;
            default:
                ((SavedScriptsAdapter.SavedScriptViewHolder) this.target).adapter.canClick = true;
                return;
        }
    }

    public DelayedActionRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}

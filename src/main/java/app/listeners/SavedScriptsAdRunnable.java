package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

public final class SavedScriptsAdRunnable implements Runnable {
    public final ActivitySavedScripts savedScripts;

    public SavedScriptsAdRunnable(ActivitySavedScripts activity) {
        savedScripts = activity;
    }

    /**
     * Hides the loading view, then shows what pendingAdType selects. Any step other than 0 to 2 only
     * hides the loader.
     */
    @Override
    public final void run() {
        // 8 is View.GONE.
        savedScripts.incomingAdText.setVisibility(8);
        switch (savedScripts.pendingAdType) {
            case 0:
                savedScripts.admobInterstitialAd.e(savedScripts);
                break;
            case 1:
                savedScripts.facebookInterstitial.show();
                break;
            case 2:
                savedScripts.applovinInterstitial.showAd();
                break;
        }
    }
}

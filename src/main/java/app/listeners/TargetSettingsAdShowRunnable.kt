package app.listeners

import android.view.View
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings

/**
 * Hides the target settings' "Showing Ad" text and shows the interstitial of pendingAdType
 * (0 AdMob, 1 Facebook, 2 AppLovin).
 */
class TargetSettingsAdShowRunnable(val owner: ActivityTargetSettings) : Runnable {
    override fun run() {
        owner.incomingAdText.visibility = View.GONE
        when (owner.pendingAdType) {
            0 -> owner.interstitialAd!!.e(owner)
            1 -> owner.facebookInterstitial!!.show()
            2 -> owner.appLovinInterstitial!!.showAd()
        }
    }
}

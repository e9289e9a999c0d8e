package app.listeners

import android.view.View
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen

/**
 * Hides the home screen's "Showing Ad" text and shows the interstitial of adTypeBeingShown
 * (0 AdMob, 1 Facebook, 2 AppLovin).
 */
class HomeAdShowRunnable(val owner: ActivityHomeScreen) : Runnable {
    override fun run() {
        owner.incomingAdText.visibility = View.GONE
        when (owner.adTypeBeingShown) {
            0 -> owner.admobInterstitial!!.e(owner)
            1 -> owner.facebookInterstitial!!.show()
            2 -> owner.applovinInterstitial!!.showAd()
        }
    }
}

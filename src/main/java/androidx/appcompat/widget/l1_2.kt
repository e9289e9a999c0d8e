package androidx.appcompat.widget

import android.view.View
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings

/**
 * The app's own runnable under the name its caller uses (not AppCompat code). Kind 3 (the only one
 * used): hides the target settings' "Showing Ad" text and shows the interstitial of pendingAdType
 * (0 AdMob, 1 Facebook, 2 AppLovin).
 */
class l1_2(val owner: ActivityTargetSettings, kind: Int) : Runnable {
    override fun run() {
        owner.incomingAdText.visibility = View.GONE
        when (owner.pendingAdType) {
            0 -> owner.interstitialAd!!.e(owner)
            1 -> owner.facebookInterstitial!!.show()
            2 -> owner.appLovinInterstitial!!.showAd()
        }
    }
}

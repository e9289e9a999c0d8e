package androidx.emoji2.text

import android.view.View
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen

/**
 * The app's own runnable under the name its caller uses (not emoji2 code). Kind 1 (the only one
 * used): hides the home screen's "Showing Ad" text and shows the interstitial of adTypeBeingShown
 * (0 AdMob, 1 Facebook, 2 AppLovin).
 */
class m_2(val owner: ActivityHomeScreen, kind: Int) : Runnable {
    override fun run() {
        owner.incomingAdText.visibility = View.GONE
        when (owner.adTypeBeingShown) {
            0 -> owner.admobInterstitial!!.e(owner)
            1 -> owner.facebookInterstitial!!.show()
            2 -> owner.applovinInterstitial!!.showAd()
        }
    }
}

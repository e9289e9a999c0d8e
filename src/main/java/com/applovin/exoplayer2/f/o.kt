package com.applovin.exoplayer2.f

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen

/**
 * The app's own runnable under the name its caller uses (not AppLovin code). Kind 2 (the only one
 * used): ends the home screen's "tap again to exit" window.
 */
class o(val owner: ActivityHomeScreen, kind: Int) : Runnable {
    override fun run() {
        owner.isBackPressedOnce = false
    }
}

package com.applovin.exoplayer2.ui

import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions

/**
 * The app's own runnable under the name its caller uses (not AppLovin code). Kind 1 (the only one
 * used): lets the permission screen take taps again.
 */
class m_2(val owner: ActivityTakePermissions, kind: Int) : Runnable {
    override fun run() {
        owner.nativeAdsEnabled = true
    }
}

package app.listeners

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen

/**
 * Ends the home screen's "tap again to exit" window.
 */
class HomeBackResetRunnable(val owner: ActivityHomeScreen) : Runnable {
    override fun run() {
        owner.isBackPressedOnce = false
    }
}

package app.listeners

import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions

/**
 * Lets the permission screen take taps again.
 */
class PermissionsEnableRunnable(val owner: ActivityTakePermissions) : Runnable {
    override fun run() {
        owner.clickEnabled = true
    }
}

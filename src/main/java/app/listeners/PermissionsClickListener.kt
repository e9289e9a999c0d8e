/*
 * On click, this checks that the device has a cellular, Wi-Fi or VPN network. If it does, it
 * starts a config fetch on the shared storage's executor and attaches a completion listener to the
 * storage's fetch task. Otherwise it shows a connectivity toast. The completion listener receives
 * the permissions activity and the storage instance, and what follows the fetch is left to it.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions
import com.google.android.gms.tasks.Tasks
import s8.b_2 as AppStorage
import remoteconfig.FetchConfigCallable
import remoteconfig.RemoteConfigSettings

class PermissionsClickListener(val activity: ActivityTakePermissions) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A null activity reference is counted as offline, so no fetch is attempted.
        val context: Context? = activity.activity
        // connected over cellular, Wi-Fi or VPN
        val isConnected = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Null capabilities, which happen when there is no active network, also give `false`.
            manager.getNetworkCapabilities(manager.activeNetwork)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                )
            } ?: false
        } else {
            false
        }
        if (isConnected) {
            val appStorage = AppStorage.getInstance()
            val settingsBuilder = RemoteConfigSettings.RemoteConfigSettingsBuilder()
            // A minimum fetch interval of 3600 is passed in the settings built for this fetch.
            settingsBuilder.minimumFetchInterval = 3600L
            val settings = RemoteConfigSettings(settingsBuilder)
            // The task returned here is not kept, and completion is observed through `fetchTask()`
            // instead.
            Tasks.call(
                appStorage.executor,
                FetchConfigCallable(appStorage, settings)
            )
            appStorage.prepare()
            // Registering with the activity ties the listener to that activity's lifecycle, so the
            // Tasks API removes it when the activity stops.
            appStorage.fetchTask()
                .addOnCompleteListener(
                    activity,
                    YoutubeOpenListener(
                        activity,
                        appStorage
                    )
                )
        } else {
            Toast.makeText(
                activity.activity, "Please check your internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

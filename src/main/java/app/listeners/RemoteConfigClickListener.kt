/*
 * This home-screen click handler checks for a cellular, Wi-Fi or VPN connection through the static
 * `activeInstance`. If one is present, it runs the config fetch callable on the shared storage's
 * executor. It then calls `prepare()` and listens on `fetchTask()` with a listener that receives
 * the activity and the storage. Without a connection it shows a toast instead. The fetch steps are
 * the same as in the permissions screen's listener, and only the context source and the completion
 * listener differ.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen
import com.google.android.gms.tasks.Tasks
import s8.b_2 as AppStorage
import remoteconfig.FetchConfigCallable
import remoteconfig.RemoteConfigSettings

class RemoteConfigClickListener(val activity: ActivityHomeScreen) : View.OnClickListener {
    override fun onClick(view: View) {
        // Uses the static active instance rather than the constructor's activity, so a null
        // instance means no fetch is attempted.
        val context: Context? = ActivityHomeScreen.activeInstance
        // connected over cellular, Wi-Fi or VPN
        val isConnected = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
            // The same interval of 3600 is used for this fetch.
            settingsBuilder.minimumFetchInterval = 3600L
            val settings = RemoteConfigSettings(settingsBuilder)
            Tasks.call(
                appStorage.executor,
                FetchConfigCallable(appStorage, settings)
            )
            appStorage.prepare()
            // The completion listener is scoped to the activity and is removed by the Tasks API
            // when that activity stops.
            appStorage.fetchTask()
                .addOnCompleteListener(
                    activity,
                    YoutubeLinkListener(activity, appStorage)
                )

        } else {
            Toast.makeText(
                ActivityHomeScreen.activeInstance, "Please check your internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    }

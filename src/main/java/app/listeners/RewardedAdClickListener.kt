/*
 * On click, this dismisses the rewarded-ad dialog and then checks for a cellular, Wi-Fi or VPN
 * connection. When connected, it shows a loading message and asks for a rewarded ad using the ad
 * unit ID from string resources, with results going to a `HomeAdLoadCallback` bound to the
 * activity. When offline, it shows a connectivity toast. Both the connectivity check and the ad
 * request take their context from the static `ActivityHomeScreen.activeInstance`.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen

class RewardedAdClickListener(val activity: ActivityHomeScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog is dismissed before the connectivity check, so it closes whether or not the
        // ad is requested.
        activity.rewardedDialog?.dismiss()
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
        // `isConnected` can be true only if `activeInstance` was non-null when it was read above.
        if (isConnected) {
            // The loading text stays visible after this point, and hiding it is left to other
            // code.
            activity.incomingAdText.text = "Loading Rewarded Ad . . ."
            activity.incomingAdText.visibility = View.VISIBLE
            val request = n4.d(n4.d.a_2())
            val homeActivity = ActivityHomeScreen.activeInstance
            d5.a_2.b(

                    homeActivity,
                    homeActivity!!.resources.getString(R.string.rewarded_home_admob),
                    request,
                    HomeAdLoadCallback(
                        activity
                    )
            )

        } else {
            Toast.makeText(
                ActivityHomeScreen.activeInstance, "Please check your internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

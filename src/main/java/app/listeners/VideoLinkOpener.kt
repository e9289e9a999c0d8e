/*
 * Opens a video URL with an ACTION_VIEW intent, but only after confirming a cellular, Wi-Fi or VPN
 * connection through the activity's context. When no app resolves the intent, nothing is started
 * and nothing is shown. When the launch throws, a toast asks the user to check that the video app
 * is installed. When offline, a connectivity toast is shown instead.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.Toast
import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions
import listeners.VideoLinkListener

class VideoLinkOpener(val activity: ActivityInstructions) : VideoLinkListener {

    override fun openVideo(vidUrl: String) {
        val manager = activity.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities, meaning no active network, count as offline.
        val isConnected =
            manager.getNetworkCapabilities(
                manager.activeNetwork
            )?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                )
            } ?: false
        if (isConnected) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(vidUrl))
            try {
                // Checking `resolveActivity` first avoids starting an intent that no installed app
                // can handle.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            } catch (badUri: Exception) {
                Toast.makeText(
                    activity.context, "Please check if you have youtube app installed",
                    Toast.LENGTH_SHORT
                ).show()
            }

        } else {
            Toast.makeText(
                activity.context, "Please check your internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    }

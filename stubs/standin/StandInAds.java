// Stand-in written for this project (not vendor code): the plain behaviour shared by the stand-ins
// for Google Mobile Ads, Meta Audience Network and AppLovin MAX in stubs/.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {
    }

    /** A load answers on the main looper: loaded while the device has an active network, failed otherwise. */
    public static void load(Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        post(manager.getActiveNetwork() != null ? loaded : failed);
    }

    /** Every answer of the stand-ins arrives later on the main looper, as the SDKs' callbacks do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    // The texts of the plain ad, made from the ad unit (placement) id.
    public static String headline(String adUnitId) {
        return "Headline " + adUnitId;
    }

    public static String body(String adUnitId) {
        return "Body " + adUnitId;
    }

    public static String callToAction(String adUnitId) {
        return "Open " + adUnitId;
    }
}

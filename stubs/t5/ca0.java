// Stand-in for Google Mobile Ads (play-services-ads): SDK logger, under the shrunk name the app uses. Written
// for this project, not the vendor's code.
package t5;

import android.util.Log;

public final class ca0 {
    public static void h(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}

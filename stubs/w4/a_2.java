// Stand-in for Google Mobile Ads (play-services-ads): InterstitialAd, under the shrunk name the app uses.
// Written for this project, not the vendor's code.
package w4;

import android.app.Activity;
import android.content.Context;

import standin.StandInAds;

public final class a_2 {
    private androidx.activity.result.c_2 callback;

    /** load */
    public static void b(Context context, String adUnitId, n4.d request, d5.b_2 loadCallback) {
        StandInAds.load(context, () -> loadCallback.m(new a_2()),
                () -> loadCallback.k(new n4.j_2("Network error")));
    }

    /** setFullScreenContentCallback */
    public void c(androidx.activity.result.c_2 callback) {
        this.callback = callback;
    }

    /** show: reports shown, then dismissed */
    public void e(Activity activity) {
        StandInAds.post(() -> {
            if (callback != null) {
                callback.j();
                callback.g();
            }
        });
    }
}

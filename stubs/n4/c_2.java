// Stand-in for Google Mobile Ads (play-services-ads): AdLoader and AdLoader.Builder (native ads), under the
// shrunk name the app uses. Written for this project, not the vendor's code.
package n4;

import android.content.Context;
import android.os.RemoteException;

import standin.StandInAds;

public final class c_2 {
    private final a_2 builder;

    c_2(a_2 builder) {
        this.builder = builder;
    }

    /** loadAd */
    public void a(d request) {
        StandInAds.load(builder.context, () -> builder.nativeAdListener.a(new t5.v30(builder.adUnitId)),
                () -> builder.adListener.e(new j_2("Network error")));
    }

    public static final class a_2 {
        private final Context context;
        private final String adUnitId;
        private a5.b_2.c_2 nativeAdListener;
        private b_2 adListener;

        /** the builder's delegate, through which the app sets the native ad options */
        public final Options b = new Options();

        public a_2(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /** forNativeAd */
        public a_2 b(a5.b_2.c_2 listener) {
            nativeAdListener = listener;
            return this;
        }

        /** withAdListener */
        public a_2 c(b_2 listener) {
            adListener = listener;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(this);
        }
    }

    public static final class Options {
        /** withNativeAdOptions; the plain ad has no images or video to set options for */
        public void l3(t5.tt options) throws RemoteException {
        }
    }
}

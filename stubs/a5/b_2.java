// Stand-in for Google Mobile Ads (play-services-ads): nativead.NativeAd, with its Image and
// OnNativeAdLoadedListener, under the shrunk name the app uses. Written for this project, not the vendor's
// code.
package a5;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class b_2 {
    /** getHeadline */
    public abstract String c();

    /** getBody */
    public abstract String a();

    /** getCallToAction */
    public abstract String b();

    /** getIcon */
    public abstract Image d();

    /** getMediaContent */
    public abstract MediaContent g();

    public static class Image {
        public Drawable b;
    }

    public interface c_2 {
        /** onNativeAdLoaded */
        void a(t5.v30 nativeAd);
    }
}

// Stand-in for Google Mobile Ads (play-services-ads): the NativeAd implementation: a plain ad whose texts are
// made from the ad unit id, with no icon and no media, under the shrunk name the app uses. Written for this
// project, not the vendor's code.
package t5;

import com.google.android.gms.ads.MediaContent;

import standin.StandInAds;

public final class v30 extends a5.b_2 {
    private final String adUnitId;

    /** the icon; null: the plain ad has none */
    public Image c;

    public v30(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String c() {
        return StandInAds.headline(adUnitId);
    }

    @Override
    public String a() {
        return StandInAds.body(adUnitId);
    }

    @Override
    public String b() {
        return StandInAds.callToAction(adUnitId);
    }

    @Override
    public Image d() {
        return c;
    }

    @Override
    public MediaContent g() {
        return null;
    }
}

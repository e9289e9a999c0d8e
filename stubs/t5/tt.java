// Stand-in for Google Mobile Ads (play-services-ads): NativeAdOptionsParcel, under the shrunk name the app
// uses. Written for this project, not the vendor's code.
package t5;

public final class tt {
    public tt(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, t4.m3_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}

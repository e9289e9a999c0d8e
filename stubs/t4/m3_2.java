// Stand-in for Google Mobile Ads (play-services-ads): VideoOptionsParcel, under the shrunk name the app uses.
// Written for this project, not the vendor's code.
package t4;

public final class m3_2 {
    public m3_2(n4.q_2 videoOptions) {
    }
}

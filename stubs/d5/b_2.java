// Stand-in for Google Mobile Ads (play-services-ads): AdLoadCallback (of interstitial and rewarded ads),
// under the shrunk name the app uses. Written for this project, not the vendor's code.
package d5;

public abstract class b_2 {
    /** onAdFailedToLoad */
    public void k(n4.j_2 error) {
    }

    /** onAdLoaded: the w4.a_2 or d5.a_2 */
    public void m(Object ad) {
    }
}

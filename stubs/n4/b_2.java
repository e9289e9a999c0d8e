// Stand-in for Google Mobile Ads (play-services-ads): AdListener, under the shrunk name the app uses. Written
// for this project, not the vendor's code.
package n4;

public abstract class b_2 {
    /** onAdFailedToLoad */
    public void e(j_2 error) {
    }
}

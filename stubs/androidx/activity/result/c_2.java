// Stand-in for Google Mobile Ads (play-services-ads): FullScreenContentCallback (R8 placed it in this
// AndroidX package; AndroidX has no class of this name), under the shrunk name the app uses. Written for this
// project, not the vendor's code.
package androidx.activity.result;

public abstract class c_2 {
    /** onAdClicked */
    public void f() {
    }

    /** onAdDismissedFullScreenContent */
    public void g() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void h(n4.a_2 error) {
    }

    /** onAdImpression */
    public void i() {
    }

    /** onAdShowedFullScreenContent */
    public void j() {
    }
}

// Stand-in for Google Mobile Ads (play-services-ads): LoadAdError, under the shrunk name the app uses.
// Written for this project, not the vendor's code.
package n4;

public final class j_2 extends a_2 {
    public j_2(String message) {
        super(message);
    }
}

// Stand-in for Google Mobile Ads (play-services-ads): AdRequest and AdRequest.Builder, under the shrunk name
// the app uses. Written for this project, not the vendor's code.
package n4;

public class d {
    public d(a_2 builder) {
    }

    public static class a_2 {
    }
}

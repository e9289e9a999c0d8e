// Stand-in for Google Mobile Ads (play-services-ads): VideoOptions and VideoOptions.Builder, under the shrunk
// name the app uses. Written for this project, not the vendor's code.
package n4;

public final class q_2 {
    public q_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}

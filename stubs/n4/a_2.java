// Stand-in for Google Mobile Ads (play-services-ads): AdError, under the shrunk name the app uses. Written
// for this project, not the vendor's code.
package n4;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

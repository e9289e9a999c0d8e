package listeners;

/**
 * Opens the link of a tapped instruction video.
 */
public interface VideoLinkListener {
    void openVideo(String url);
}

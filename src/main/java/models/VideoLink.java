package models;

/**
 * One video of the remote-config "urls" list; the field names are its JSON keys.
 */
public final class VideoLink {
    public String url;
    public String thumbnailUrl;
    public String caption;
}

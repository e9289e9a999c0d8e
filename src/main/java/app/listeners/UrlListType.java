package app.listeners;

import java.util.List;

import models.VideoLink;

/**
 * Subclassed only to fix the type argument List<VideoLink>; its getType() is passed to the parser.
 */
public final class UrlListType extends com.google.gson.reflect.TypeToken<List<VideoLink>> {
}

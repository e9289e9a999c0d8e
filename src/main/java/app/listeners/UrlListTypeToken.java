package app.listeners;

import java.util.List;

import app.models.VideoLink;
import c9.a_2;

/**
 * The subclass keeps List<VideoLink> in its generic superclass, so the type is still readable at
 * runtime despite erasure.
 */
public final class UrlListTypeToken extends a_2<List<VideoLink>> {
}

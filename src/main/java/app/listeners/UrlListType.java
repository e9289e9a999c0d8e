package app.listeners;

import java.util.List;

import models.VideoLink;

/**
 * Subclassed only to fix the type argument List<VideoLink>; its b field is passed to the parser.
 */
public final class UrlListType extends c9.a_2<List<VideoLink>> {
}

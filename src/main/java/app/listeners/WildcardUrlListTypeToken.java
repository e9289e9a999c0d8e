package app.listeners;

import java.util.List;

import app.models.VideoLink;
import c9.a_2;

/**
 * Same as UrlListTypeToken, but it keeps the wildcard type List<? extends VideoLink> at runtime.
 */
public final class WildcardUrlListTypeToken extends a_2<List<? extends VideoLink>> {
}

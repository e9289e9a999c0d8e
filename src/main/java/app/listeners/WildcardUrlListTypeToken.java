/*
 * Carries List<? extends VideoLink> as a Gson type token.
 */
package app.listeners;

import java.util.List;

import models.VideoLink;
import com.google.gson.reflect.TypeToken;

public final class WildcardUrlListTypeToken extends TypeToken<List<? extends VideoLink>> {
}

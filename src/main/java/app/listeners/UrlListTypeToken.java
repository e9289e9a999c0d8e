/*
 * Carries List<VideoLink> as a Gson type for parsing JSON lists.
 */
package app.listeners;

import java.util.List;

import models.VideoLink;
import com.google.gson.reflect.TypeToken;

public final class UrlListTypeToken extends TypeToken<List<VideoLink>> {
}

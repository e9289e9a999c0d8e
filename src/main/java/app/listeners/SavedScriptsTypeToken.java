/*
 * Lets Gson see the full ArrayList<ScriptItem> type when reading script lists.
 */
package app.listeners;

import java.util.ArrayList;

import models.ScriptItem;

public final class SavedScriptsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ScriptItem>> {
}

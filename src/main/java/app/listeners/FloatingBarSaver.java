/*
 * Writes the activity's floatingBarItems list to preferences as JSON.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

import ui.lists.ControlsAdapter;
import models.ActionItem;

import java.util.ArrayList;

public final class FloatingBarSaver implements ControlsAdapter.ControlsCallback {
    public final ActivityTargetSettings settings;

    /**
     * Gson serializes the whole list on every call and overwrites the earlier value under
     * "quick_key_floating_bar_view", so an empty list is stored as "[]". apply updates the
     * in-memory preferences at once and writes them to disk later.
     */
    public final void saveFloatingBarItems() {
        ActivityTargetSettings activity = this.settings;
        ActivityTargetSettings context = activity.context;
        ArrayList<ActionItem> arrayList = activity.floatingBarItems;
        m9.c_2.e(context, "context");
        String json = new Gson().toJson(arrayList);
        SharedPreferences.Editor editor = c1.a_2.a(context).edit();
        editor.putString("quick_key_floating_bar_view", json);
        editor.apply();
    }

    public FloatingBarSaver(ActivityTargetSettings activity) {
        this.settings = activity;
    }
}

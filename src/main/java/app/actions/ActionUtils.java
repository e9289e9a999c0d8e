/*
 * Provides static helpers for action lists and durations. They attach drawable icons to action
 * items by name, decode a JSON array of action items, supply a default enabled action list, and
 * convert between "hh:mm:ss" text and milliseconds. The methods share no state with each other.
 * formatDuration's output can be read back by parseDuration, except that milliseconds below a
 * second are dropped.
 */
package app.actions;

import android.text.TextUtils;

import com.ixdemex.autotapper.meltatec.R;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import models.ActionItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import app.data.ActionStore;

public final class ActionUtils {

    public static ActionStore actionStore;

    /**
     * Builds a new list, leaving the input unchanged. Each kept item keeps its enabled flag and
     * gets the drawable matched to its name. Items whose name is null or matches no case are
     * dropped, so the result can be shorter than the input.
     */
    public static ArrayList<ActionItem> assignIcons(ArrayList<ActionItem> actionItems) {
        ArrayList<ActionItem> actionItemArrayList = new ArrayList<>();
        for (int i = 0; i < actionItems.size(); i++) {
            String str = actionItems.get(i).name;
            // Checked first because a switch on a null String throws NullPointerException.
            if (str != null) {
                switch (str) {
                    case "Custom Target":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Custom Target", R.drawable.ic_record_actions));
                        break;
                    case "Remove":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Remove", R.drawable.ic_remove));
                        break;
                    case "Resize":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Resize", R.drawable.ic_compress));
                        break;
                    case "Setting":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Setting", R.drawable.ic_setting));
                        break;
                    case "Timer":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Timer", R.drawable.ic_hide_clock));
                        break;
                    case "Visibility":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Visibility", R.drawable.ic_turn_visibility));
                        break;
                    case "Move":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Move", R.drawable.ic_move));
                        break;
                    case "Play":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Play", R.drawable.ic_play));
                        break;
                    case "Save":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Save", R.drawable.ic_round_save_24));
                        break;
                    case "Target":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Target", R.drawable.ic_swipe_tap_des_pos));
                        break;
                    case "Close":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Close", R.drawable.ic_close_service));
                        break;
                    case "Custom Swipe":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Custom Swipe", R.drawable.ic_curve));
                        break;
                    case "Pause":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Pause", R.drawable.ic_pause));
                        break;
                    case "Swipe":
                        actionItemArrayList.add(new ActionItem(actionItems.get(i).enabled, "Swipe", R.drawable.ic_swipe));
                        break;
                }
            }
        }
        return actionItemArrayList;
    }

    /**
     * Returns an empty list for a null or empty argument, or when decoding throws JsonSyntaxException, so callers
     * see those cases alike. The argument is passed straight to Gson.fromJson as the text to decode.
     */
    public static ArrayList<ActionItem> parseActions(String path) {
        // Returned for a null or empty argument. The catch below returns a different new list.
        ArrayList parseActions = new ArrayList();
        // Builds the parameterized ArrayList<ActionItem> type used for JSON decoding.
        Type listType = TypeToken.getParameterized(ArrayList.class, ActionItem.class).getType();
        if (TextUtils.isEmpty(path)) {
            return parseActions;
        }
        try {
            return new Gson().fromJson(path, listType);
        } catch (JsonSyntaxException e) {
            return new ArrayList();
        }
    }

    // Parses "[hh:][mm:]ss" into milliseconds.
    public static long parseDuration(String duration) {
        // Fields are read from the right, so seconds come first. For example, "1:02:03" gives 3000
        // + 120000 + 3600000 = 3723000 ms. Fields to the left of the third from the right are
        // ignored. A blank field or any other non-numeric field makes Long.parseLong throw
        // NumberFormatException.
        String[] split = duration.trim().split(":");
        int i = split.length - 1;
        long millis;
        // The array is empty only for text made of colons alone, such as "::", because split drops
        // trailing empty strings; that text yields 0.
        if (i >= 0) {
            millis = TimeUnit.SECONDS.toMillis(Long.parseLong(split[i]));
            i--;
        } else {
            millis = 0L;
        }
        if (i >= 0) {
            millis += TimeUnit.MINUTES.toMillis(Long.parseLong(split[i]));
            i--;
        }
        return i >= 0 ? millis + TimeUnit.HOURS.toMillis(Long.parseLong(split[i])) : millis;
    }

    /**
     * Returns thirteen actions, all enabled. The third argument holds the integers 1 to 13 rather
     * than the drawable IDs that assignIcons uses, so passing this list through assignIcons swaps
     * them for drawables by name. "Pause" is not included here, though assignIcons handles it.
     */
    public static ArrayList<ActionItem> defaultActions() {
        ArrayList<ActionItem> arrayList = new ArrayList<>();
        arrayList.add(new ActionItem(true, "Move", 1));
        arrayList.add(new ActionItem(true, "Play", 2));
        arrayList.add(new ActionItem(true, "Custom Target", 3));
        arrayList.add(new ActionItem(true, "Target", 4));
        arrayList.add(new ActionItem(true, "Swipe", 6));
        arrayList.add(new ActionItem(true, "Custom Swipe", 7));
        arrayList.add(new ActionItem(true, "Remove", 5));

        arrayList.add(new ActionItem(true, "Setting", 11));
        arrayList.add(new ActionItem(true, "Visibility", 8));
        arrayList.add(new ActionItem(true, "Timer", 13));
        arrayList.add(new ActionItem(true, "Resize", 9));
        arrayList.add(new ActionItem(true, "Save", 12));
        arrayList.add(new ActionItem(true, "Close", 10));
        return arrayList;
    }

    /**
     * Sub-second milliseconds are truncated. For example, 3723500 gives hours 1, remaining 123500,
     * minutes 2, remaining 3500, seconds 3, so the result is "01:02:03". %02d only sets a minimum
     * width, so 100 hours or more prints with more digits.
     */
    public static String formatDuration(long randomDelay) {
        // Only negative values are rejected; zero formats as "00:00:00".
        if (randomDelay < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        long hours = milliseconds.toHours(randomDelay);
        long remaining = randomDelay - TimeUnit.HOURS.toMillis(hours);
        long minutes = milliseconds.toMinutes(remaining);
        remaining -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = milliseconds.toSeconds(remaining);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}

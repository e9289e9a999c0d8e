package models;

/**
 * One floating-bar button; the list is stored as Gson JSON in pref quick_key_floating_bar_view.
 */
public final class ActionItem {
    public boolean enabled;
    public String name;
    public int iconRes;

    public ActionItem(boolean enabled, String name, int iconRes) {
        this.enabled = enabled;
        this.name = name;
        this.iconRes = iconRes;
    }
}

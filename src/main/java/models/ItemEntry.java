package models;

/**
 * One row of the script table: its title, its JSON data and its id.
 */
public final class ItemEntry {
    public String name;
    public String data;
    public int id;

    public ItemEntry(String title, String data, int id) {
        this.name = title;
        this.data = data;
        this.id = id;
    }
}

package models;

/**
 * One target of a saved script (an element of the Gson JSON in script.script_data; the field names
 * are the JSON keys).
 */
public final class ScriptItem {
    public String type;
    public float startX;
    public float startY;
    public long delay;
    public long duration;
    public int repeat;
    public long interval;
    public float endX;
    public float endY;
    public int hitRadius;
    public int mode;
    public int version;
    // the drawn points of a curve, set after construction
    public String pathString;

    public ScriptItem(String type, float startX, float startY, long delay, long duration, int repeat,
                      long interval, float endX, float endY, int hitRadius, int mode, int version) {
        this.type = type;
        this.startX = startX;
        this.startY = startY;
        this.delay = delay;
        this.duration = duration;
        this.repeat = repeat;
        this.interval = interval;
        this.endX = endX;
        this.endY = endY;
        this.hitRadius = hitRadius;
        this.mode = mode;
        this.version = version;
    }
}

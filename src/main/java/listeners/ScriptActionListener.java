package listeners;

/**
 * Action on one saved script: start = true starts (loads) it, false deletes it.
 */
public interface ScriptActionListener {
    void onScriptSelected(int position, boolean start);
}

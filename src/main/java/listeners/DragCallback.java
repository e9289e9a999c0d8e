package listeners;

/**
 * Marker for the drag owner that ControlsAdapter holds; DragStartListener casts it back.
 */
public interface DragCallback {
}

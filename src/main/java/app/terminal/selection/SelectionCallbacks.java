package app.terminal.selection;

/**
 * What the terminal screen does for the selection controller.
 */
public interface SelectionCallbacks {
    /**
     * The selection is over; the screen hides it.
     */
    void onCancel();

    /**
     * Whether the screen may show its copy/paste actions (false while a handle is dragged).
     */
    void onDragStateChanged(boolean enabled);

    /**
     * Scroll the terminal by lines (negative: toward older output); up tells the direction.
     */
    void onScroll(int lines, boolean up);
}

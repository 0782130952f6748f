package app.terminal.selection;

/**
 * Told by the renderer on each draw whether a handle was drawn mirrored.
 */
public interface HandleListener {
    void onLeftFlipped(boolean flipped);

    void onRightFlipped(boolean flipped);
}

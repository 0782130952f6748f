/*
 * Carries a controller and a buffer into a Runnable, so that the controller's onScrollRequested
 * can run later when posted to a view rather than inside the current touch handling.
 */
package app.terminal.selection;

import app.terminal.core.buffer.TerminalBuffer;

public final class ScrollRunnable implements Runnable {
    public final TextSelectionController controller;
    public final TerminalBuffer buffer;

    public ScrollRunnable(TextSelectionController controller, TerminalBuffer buffer) {
        this.controller = controller;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        controller.onScrollRequested(buffer);
    }
}

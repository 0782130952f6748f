package com.valmenex.terminal.view;

import android.view.View;

/**
 * Told by the selection controller about the user's copy and paste gestures on a terminal view.
 */
public interface TerminalSelectionListener {
    void onCopyRequested(View terminalView);

    void onPasteRequested(View terminalView);

    void onSelectionChanged();

    void onSelectionEnded();
}

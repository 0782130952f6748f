package com.server.auditor.ssh.client.ssh.terminal.completion;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.valmenex.terminal.view.TerminalView;

/**
 * The completion options in a list under the terminal's cursor line; beyond five rows the list
 * scrolls. It takes no focus, so typing goes on into the terminal.
 */
public class CompletionPopup extends ListPopupWindow {
    private static final int MAX_ROWS = 5;

    public CompletionPopup(Context context, CompletionAdapter adapter) {
        super(context);
        setAdapter(adapter);
        setOnItemClickListener(adapter);
    }

    public void show(int count, View anchor) {
        int rowHeight = (int) (48 * anchor.getResources().getDisplayMetrics().density);
        setHeight(count > MAX_ROWS ? MAX_ROWS * rowHeight : WRAP_CONTENT);
        setAnchorView(anchor);
        if (anchor instanceof TerminalView && ((TerminalView) anchor).getTerminalSession() != null) {
            TerminalView terminal = (TerminalView) anchor;
            int cursorBottom = terminal.getPaddingTop() + (terminal.getTerminalSession().getBuffer().getCursorRow() + 1)
                    * terminal.getTerminalSettings().getRowHeight();
            setVerticalOffset(cursorBottom - anchor.getHeight());
        }
        show();
    }

    /** Closes the popup; true when it was showing. */
    public boolean dismissIfShowing() {
        boolean showing = isShowing();
        if (showing) {
            dismiss();
        }
        return showing;
    }
}

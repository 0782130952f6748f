/*
 * Abstract base view that ties a terminal session to the view's measured size, looking the session
 * up by id in the SessionManager singleton on each access. Rows and columns are the measured size
 * minus padding, divided by the row height and column width in the current settings. New settings
 * are pushed to the session's emulator, and then the session is resized, while subclasses do their
 * own layout in onResize. Because the session is fetched afresh each time, a session removed from
 * the manager makes the view behave as if it had none.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.settings.TerminalSettings;

/**
 * A view displaying a terminal session.
 */
public abstract class AbsTerminalView extends View {
    /**
     * Holds the last value given to setAttachedView, even when no session was there to receive it.
     */
    private boolean attachedView;
    private Integer terminalSessionId = null;
    private TerminalSettings terminalSettings;

    public AbsTerminalView(Context context) {
        super(context);

        init();
    }

    public AbsTerminalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AbsTerminalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Hook run from every constructor, after View's own setup but before any subclass field
     * initializers, so overrides must not rely on subclass fields.
     */
    protected void init() {

    }

    protected abstract void onResize();

    protected boolean resizeTerminal() {
        int rows = getRows();
        int columns = getColumns();

        // A view not yet measured has zero height, so with settings present getRows returns 0 and
        // neither onResize nor the session resize runs.
        if (rows == 0 || columns == 0) {
            return false;
        }

        onResize();

        if (hasTerminalSession()) {
            return getCurrentTerminalSession().resize(rows, columns, getTerminalWidth(), getTerminalHeight());
        } else {
            return false;
        }
    }

    public boolean hasTerminalSession() {
        return terminalSessionId != null && SessionManager.getInstance().getTerminalSession(terminalSessionId) != null;
    }

    public int getColumns() {
        if (getTerminalSettings() == null) return 1;
        int columnWidth = getTerminalSettings().getColumnWidth();
        // A column width of 0 gives one column instead of a division by zero. For example, 1080 px
        // measured minus 40 px padding with 20 px columns gives 52 columns. The result is not
        // clamped, so padding wider than the view gives a negative count.
        return columnWidth == 0 ? 1 : getTerminalWidth() / columnWidth;
    }

    public TerminalSessionHandle getCurrentTerminalSession() {
        return terminalSessionId != null ? SessionManager.getInstance().getTerminalSession(terminalSessionId) : null;
    }

    public int getRows() {
        if (getTerminalSettings() == null) return 1;
        int rowHeight = getTerminalSettings().getRowHeight();
        int n = rowHeight == 0 ? 1 : getTerminalHeight() / rowHeight;
        // A negative height, from padding larger than the measured height, is clamped to 0, which
        // makes resizeTerminal return false.
        return n < 0 ? 0 : n;
    }

    public int getTerminalHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public Integer getTerminalSessionId() {
        return this.terminalSessionId;
    }

    public TerminalSettings getTerminalSettings() {
        return this.terminalSettings;
    }

    public int getTerminalWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setAttachedView(boolean attached) {
        if (hasTerminalSession()) {
            // The emulator is told only when a session exists; the flag is stored either way.
            getCurrentTerminalSession().getEmulator().setAttached(attached);
        }
        this.attachedView = attached;
    }

    /**
     * Only stores the id; no settings are pushed and no resize happens until setTerminalSettings
     * or resizeTerminal is called.
     */
    public void setTerminalSessionId(Integer num) {
        this.terminalSessionId = num;
    }

    public void setTerminalSettings(TerminalSettings terminalSettings) {
        this.terminalSettings = terminalSettings;
        TerminalSessionHandle currentTerminalSession = getCurrentTerminalSession();
        if (currentTerminalSession != null) {
            // The emulator gets the settings before resizeTerminal runs, and the resize recomputes
            // rows and columns from the new cell size.
            currentTerminalSession.getEmulator().setSettings(this.terminalSettings);
        }
        resizeTerminal();
    }
}

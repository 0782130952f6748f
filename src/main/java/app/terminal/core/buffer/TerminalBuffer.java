package app.terminal.core.buffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;

/**
 * The character grid of one terminal screen with its scrollback history and cursor. The screen
 * rows array keeps its identity while the row count stays (rows are replaced inside it), so a
 * holder of {@link #getScreenRows()} sees later output until a resize to another row count, which
 * makes a new array. The scroll position is the index of the
 * top shown row among all rows: 0 shows the oldest history row, {@link #getMaxScrollPosition()}
 * shows the live screen.
 */
public class TerminalBuffer {
    private TerminalCell[][] screen;
    private final List<TerminalCell[]> history = new ArrayList<>();
    private final int maxHistory;
    private int rows;
    private int columns;
    private int cursorRow;
    private int cursorColumn;
    private int scrollPosition;

    public TerminalBuffer(int columns, int rows, int maxHistory) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        this.maxHistory = Math.max(0, maxHistory);
        screen = new TerminalCell[this.rows][];
        for (int r = 0; r < this.rows; r++) {
            screen[r] = blankRow(null);
        }
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getCursorRow() {
        return cursorRow;
    }

    public int getCursorColumn() {
        return cursorColumn;
    }

    public void setCursor(int row, int column) {
        cursorRow = Math.max(0, Math.min(rows - 1, row));
        cursorColumn = Math.max(0, Math.min(columns - 1, column));
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getMaxScrollPosition() {
        return history.size();
    }

    /**
     * Shows the rows further down (positive) or back in the history (negative), within the history.
     */
    public void scrollBy(int lines) {
        scrollPosition = Math.max(0, Math.min(getMaxScrollPosition(), scrollPosition + lines));
    }

    public boolean isScrolledToBottom() {
        return scrollPosition == getMaxScrollPosition();
    }

    /**
     * Erased cells hold spaces, so the buffer keeps blank cells.
     */
    public boolean keepsBlankCells() {
        return true;
    }

    public TerminalCell[][] getScreenRows() {
        return screen;
    }

    /**
     * History rows, oldest first, then the screen rows.
     */
    public TerminalCell[][] getAllRows() {
        TerminalCell[][] all = new TerminalCell[history.size() + rows][];
        for (int i = 0; i < history.size(); i++) {
            all[i] = history.get(i);
        }
        System.arraycopy(screen, 0, all, history.size(), rows);
        return all;
    }

    /**
     * The row shown at the given screen line for the current scroll position.
     */
    public TerminalCell[] getVisibleRow(int line) {
        int index = scrollPosition + line;
        return index < history.size() ? history.get(index) : screen[index - history.size()];
    }

    public void setCell(int row, int column, TerminalCell cell) {
        screen[row][column] = cell;
    }

    /**
     * Fills columns from..to-1 of a row with blanks of the given style.
     */
    public void erase(int row, int from, int to, TerminalCell blank) {
        Arrays.fill(screen[row], Math.max(0, from), Math.min(columns, to), blank);
    }

    public void clearHistory() {
        history.clear();
        scrollPosition = 0;
    }

    /**
     * Scrolls rows top..bottom (inclusive) up by count. Rows leaving the top of the whole screen
     * go to the history when keepHistory is set; a view scrolled to the bottom stays there.
     */
    public void scrollUp(int top, int bottom, int count, TerminalCell blank, boolean keepHistory) {
        boolean follow = isScrolledToBottom();
        count = Math.min(count, bottom - top + 1);
        for (int i = 0; i < count; i++) {
            TerminalCell[] leaving = screen[top];
            if (keepHistory && top == 0 && maxHistory > 0) {
                history.add(leaving);
                if (history.size() > maxHistory) {
                    history.remove(0);
                    if (!follow && scrollPosition > 0) {
                        scrollPosition--;
                    }
                }
            }
            System.arraycopy(screen, top + 1, screen, top, bottom - top);
            screen[bottom] = blankRow(blank);
        }
        if (follow) {
            scrollPosition = getMaxScrollPosition();
        }
    }

    /**
     * Scrolls rows top..bottom (inclusive) down by count, blank rows entering at the top.
     */
    public void scrollDown(int top, int bottom, int count, TerminalCell blank) {
        count = Math.min(count, bottom - top + 1);
        for (int i = 0; i < count; i++) {
            System.arraycopy(screen, top, screen, top + 1, bottom - top);
            screen[top] = blankRow(blank);
        }
    }

    /**
     * Inserts count blanks at the column, shifting the rest of the row right.
     */
    public void insertCells(int row, int column, int count, TerminalCell blank) {
        TerminalCell[] line = screen[row];
        count = Math.min(count, columns - column);
        System.arraycopy(line, column, line, column + count, columns - column - count);
        Arrays.fill(line, column, column + count, blank);
    }

    /**
     * Deletes count cells at the column, shifting the rest of the row left.
     */
    public void deleteCells(int row, int column, int count, TerminalCell blank) {
        TerminalCell[] line = screen[row];
        count = Math.min(count, columns - column);
        System.arraycopy(line, column + count, line, column, columns - column - count);
        Arrays.fill(line, columns - count, columns, blank);
    }

    /**
     * Changes the grid size keeping the rows at the bottom (the cursor's side); rows cut off the
     * top go to the history.
     */
    public void resize(int newColumns, int newRows) {
        newColumns = Math.max(1, newColumns);
        newRows = Math.max(1, newRows);
        int shift = 0;
        if (newRows < rows) {
            // Blank rows below the cursor are dropped first.
            int keep = Math.max(cursorRow + 1, newRows);
            shift = keep - newRows;
        }
        TerminalCell[][] newScreen = new TerminalCell[newRows][];
        for (int r = 0; r < shift; r++) {
            if (maxHistory > 0) {
                history.add(screen[r]);
            }
        }
        for (int r = 0; r < newRows; r++) {
            int old = r + shift;
            TerminalCell[] row = old < rows ? screen[old] : null;
            newScreen[r] = row == null ? blankRow(null, newColumns) : Arrays.copyOf(row, newColumns);
            if (row != null && newColumns > columns) {
                Arrays.fill(newScreen[r], columns, newColumns, CellUtils.SPACE_CELL);
            }
        }
        for (int i = 0; i < history.size(); i++) {
            TerminalCell[] row = history.get(i);
            if (row.length != newColumns) {
                TerminalCell[] resized = Arrays.copyOf(row, newColumns);
                if (newColumns > row.length) {
                    Arrays.fill(resized, row.length, newColumns, CellUtils.SPACE_CELL);
                }
                history.set(i, resized);
            }
        }
        while (history.size() > maxHistory) {
            history.remove(0);
        }
        // The screen array is resized in place when the row count is unchanged, so holders keep
        // seeing it.
        if (newRows == rows) {
            System.arraycopy(newScreen, 0, screen, 0, rows);
        } else {
            screen = newScreen;
        }
        rows = newRows;
        columns = newColumns;
        setCursor(cursorRow - shift, cursorColumn);
        scrollPosition = getMaxScrollPosition();
    }

    private TerminalCell[] blankRow(TerminalCell blank) {
        return blankRow(blank, columns);
    }

    private TerminalCell[] blankRow(TerminalCell blank, int width) {
        TerminalCell[] row = new TerminalCell[width];
        Arrays.fill(row, blank == null ? CellUtils.SPACE_CELL : blank);
        return row;
    }
}

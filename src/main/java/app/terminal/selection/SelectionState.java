package app.terminal.selection;

import android.graphics.Point;

import com.valmenex.terminal.utils.TerminalMetrics;

/**
 * Where the selection is: its start and end points in content pixels (the start at the top of
 * its line, the end at the bottom of its line), the cells they fall on (the row counted among all
 * rows, history included, so it stays put while the terminal scrolls), the paste cursor point and
 * the geometry of the view.
 */
public class SelectionState {
    private final Point startPoint = new Point();
    private final Point endPoint = new Point();
    private final Point startCell = new Point();
    private final Point endCell = new Point();
    private final Point cursorPoint = new Point();
    private int rows = 1;
    private int columns = 1;
    private int lineHeight = 1;
    private int charWidth = 1;
    private int terminalWidth;
    private int terminalHeight;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    public Point getStartPoint() {
        return startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public Point getStartCell() {
        return startCell;
    }

    public Point getEndCell() {
        return endCell;
    }

    public Point getCursorPoint() {
        return cursorPoint;
    }

    public void setStartPoint(int x, int y) {
        startPoint.set(x, y);
    }

    public void setEndPoint(int x, int y) {
        endPoint.set(x, y);
    }

    public void setStartY(int y) {
        startPoint.y = y;
    }

    public void setEndY(int y) {
        endPoint.y = y;
    }

    public void setCursorPoint(int x, int y) {
        cursorPoint.set(x, y);
    }

    public void setStartCell(int x, int y, int scrollPosition) {
        toCell(startCell, x, y, scrollPosition);
    }

    public void setEndCell(int x, int y, int scrollPosition) {
        toCell(endCell, x, y, scrollPosition);
    }

    private void toCell(Point cell, int x, int y, int scrollPosition) {
        cell.x = TerminalMetrics.pixelXToColumn(x, columns, charWidth);
        cell.y = TerminalMetrics.pixelYToRow(y, rows, lineHeight) + scrollPosition;
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setCharWidth(int charWidth) {
        this.charWidth = charWidth;
    }

    /**
     * The paste handle's left edge sits at the cursor point.
     */
    public int getCursorHandleOffset() {
        return 0;
    }

    public int getTerminalWidth() {
        return terminalWidth;
    }

    public void setTerminalWidth(int terminalWidth) {
        this.terminalWidth = terminalWidth;
    }

    public int getTerminalHeight() {
        return terminalHeight;
    }

    public void setTerminalHeight(int terminalHeight) {
        this.terminalHeight = terminalHeight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
}

/*
 * Turns touches on the terminal view into a text selection. When nothing is being selected, the
 * first touch opens paste mode if nothing lies right of the touch, showing a handle at the
 * terminal cursor. Otherwise it opens copy mode, seeding a short span around the touch. Later
 * touches grab and drag the start or end handle, and a tap that misses both cancels. Dragging near
 * the top or bottom rows starts a timer that scrolls and shifts the other handle. All positions
 * live in one SelectionState that HandleRenderer draws and extractSelectedText reads back.
 * setSession, setMetrics and setCallbacks must come before touches, since several paths use
 * callbacks unchecked.
 */
package app.terminal.selection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.valmenex.terminal.utils.TerminalMetrics;
import com.valmenex.terminal.view.TerminalSelectionListener;
import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.theme.ColorScheme;
import app.terminal.core.theme.TerminalFont;

public class TextSelectionController implements View.OnTouchListener {

    private Bitmap leftHandleBitmap;

    private Bitmap rightHandleBitmap;

    /**
     * True from the touch that opens copy or paste mode until a cancel, a stop or a text
     * extraction; onTouch branches on it.
     */
    private boolean selecting;

    private View view;

    /**
     * Screen rows taken from the buffer in setSession; onTouch reads them for hit-testing and line
     * widths.
     */
    private TerminalCell[][] cells;

    private TerminalSessionHandle session;

    private TerminalFont metrics;

    private TerminalSelectionListener listener;

    /**
     * Set by the renderer on each draw. The handle hit tests in onTouch use it to know on which
     * side of the start point the left handle is drawn.
     */
    private boolean leftFlipped;

    private boolean rightFlipped;

    /**
     * The handle grabbed by the current gesture; NONE when ACTION_DOWN hit neither handle.
     */
    private DragState dragState = DragState.NONE;

    /**
     * Distance from the finger to the grabbed handle's anchor at ACTION_DOWN. It is subtracted on
     * each move so the handle does not jump to the finger.
     */
    private float dragOffsetX, dragOffsetY;

    private SelectionState selection;

    /**
     * True while scrollTimer runs, so the timer is not restarted. It is cleared by hand because
     * CountDownTimer.cancel does not call onFinish.
     */
    private boolean autoScrolling = false;

    private HandleRenderer renderer;

    private SelectionCallbacks callbacks;

    private SelectionMode mode;

    /**
     * Direction the timer scrolls, read on every tick.
     */
    private boolean scrollUp;

    private CountDownTimer scrollTimer;

    /**
     * Set when ACTION_DOWN misses both handles. Any move clears it, and if it is still set on
     * release the selection is cancelled.
     */
    private boolean tapPending = false;

    private boolean dragging = false;

    public TextSelectionController(
            Context context,
            ColorScheme scheme,
            TerminalSelectionListener listener) {
        init(context, scheme, listener);
    }

    private void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /**
     * Scans from the right and returns the index of the last cell whose char is not a space, or 0
     * when every cell is a space.
     */
    private int findLastNonSpace(TerminalCell[] line) {
        for (int i = line.length - 1; i >= 0; i--) {
            if (CellUtils.getChar(line[i]) != ' ') {
                return i;
            }
        }

        return 0;
    }

    /**
     * A row counts as non-empty only when findLastNonSpace gives a nonzero index; returns 0 if no
     * row qualifies.
     */
    private int findLastNonEmptyRow(TerminalCell[][] rows) {
        for (int i = rows.length - 1; i >= 0; i--) {
            if (findLastNonSpace(rows[i]) != 0) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Pixel offset of the last non-space cell, from its index and the char width; used to keep a
     * dragged handle near the end of the text.
     */
    private int lineWidthPx(TerminalCell[] line) {
        return TerminalMetrics.multiply(findLastNonSpace(line), metrics.getCharWidth());
    }

    private void init(Context context, ColorScheme scheme, TerminalSelectionListener listener) {
        this.listener = listener;
        this.selecting = false;
        this.rightFlipped = false;
        this.leftFlipped = false;
        this.selection = new SelectionState();

        leftHandleBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.text_select_handle_left_mtrl_alpha
        );
        rightHandleBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.text_select_handle_right_mtrl_alpha
        );
        Bitmap middleHandle = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.text_select_handle_middle_mtrl_alpha
        );

        // Ticks every 50 ms for up to 100 s, moving the selection one line per tick. It stops
        // itself once moveSelection reports that no further scroll is possible.
        scrollTimer = new CountDownTimer(100000L, 50L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!TextSelectionController.this.moveSelection(scrollUp)) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                autoScrolling = false;
            }
        };

        renderer = new HandleRenderer(leftHandleBitmap, rightHandleBitmap, middleHandle, scheme);
        // The renderer reports flips during draw. A right-handle flip is also passed on to
        // callbacks, inverted, so callbacks must be set before the first draw in copy mode.
        renderer.setListener(new HandleListener() {
            @Override
            public void onLeftFlipped(boolean flipped) {
                TextSelectionController.this.leftFlipped = flipped;
            }

            @Override
            public void onRightFlipped(boolean flipped) {
                TextSelectionController.this.rightFlipped = flipped;
                callbacks.onDragStateChanged(!flipped);
            }
        });
    }

    /**
     * Moving up is possible while the scroll position is above 0, and moving down while it is
     * below the maximum.
     */
    private boolean canMove(boolean up) {
        int pos = session.getBuffer().getScrollPosition();
        return up ? pos > 0 : pos < session.getBuffer().getMaxScrollPosition();
    }

    /**
     * A line break follows a row whose last cell is null, empty or a space, or every row when the
     * flag is set; callers pass keepsBlankCells as the flag.
     */
    private boolean shouldBreakLine(boolean wrapText, TerminalCell cell) {
        return cell == null
                || cell.equals(CellUtils.EMPTY_CELL)
                || cell.equals(CellUtils.SPACE_CELL)
                || wrapText;
    }

    /**
     * Asks for a scroll by the gap between the maximum and current scroll positions, with false as
     * the direction flag.
     */
    private void scrollBy(TerminalBuffer buffer) {
        callbacks.onScroll(buffer.getMaxScrollPosition() - buffer.getScrollPosition(), false);
    }

    private int extractSelectedText(StringBuilder buffer) {
        // Returns the number of rows spanned, or 0 when there is no session or buffer. The end row
        // is an exclusive bound: rows rowA up to rowB - 1 are read, so equal rows read nothing.
        if (session == null) {
            return 0;
        }

        TerminalBuffer termBuffer = session.getBuffer();

        if (termBuffer == null) {
            return 0;
        }

        TerminalCell[][] grid = termBuffer.getAllRows();
        int rowA = selection.getStartCell().y;
        int rowB = selection.getEndCell().y;
        int colA = selection.getStartCell().x;
        int colB = selection.getEndCell().x;
        boolean breakLines = termBuffer.keepsBlankCells();

        // Orders the corners so that rowA <= rowB. When rows are swapped, columns are swapped only
        // if colA > colB; on a single row the smaller column comes first, so columns 9 and 3
        // become colA 3, colB 9.
        if (rowA > rowB) {
            if (colA > colB) {
                int temp = colB;
                colB = colA;
                colA = temp;
            }

            int temp = rowB;
            rowB = rowA;
            rowA = temp;
        } else if (rowA == rowB && colA > colB) {
            int temp = colB;
            colB = colA;
            colA = temp;
        }

        for (int r = rowA; r < rowB; r++) {
            TerminalCell[] row = grid[r];

            // A single-row span copies columns colA up to colB - 1, skipping any past the row's
            // end; colA 2 and colB 6 copy columns 2 to 5.
            if (r == rowA && r == rowB - 1) {
                for (int c = colA; c < colB; c++) {
                    if (c < row.length) {
                        buffer.append(CellUtils.getChar(row[c]));
                    }
                }
            } else if (r == rowA) {
                // First row: from colA to the end of the row. Empty cells become spaces only when
                // the buffer keeps blank cells.
                for (int c = colA; c < row.length; c++) {
                    TerminalCell cell = row[c];

                    if (cell == null || cell.equals(CellUtils.EMPTY_CELL)) {
                        if (breakLines) {
                            buffer.append(CellUtils.SPACE_CELL);
                        }
                    } else {
                        buffer.append(CellUtils.getChar(cell));
                    }

                    // At the row's last column, trailing whitespace is trimmed before the newline,
                    // so padded rows do not carry spaces into the copied text.
                    if (c == row.length - 1) {
                        if (shouldBreakLine(breakLines, cell)) {
                            trimTrailingWhitespace(buffer);
                            buffer.append('\n');
                        }
                    }
                }
            } else if (r == rowB - 1) {
                // Last row: columns 0 up to colB - 1, with no newline after it.
                for (int c = 0; c < colB; c++) {
                    TerminalCell cell = row[c];

                    if (cell == null || cell.equals(CellUtils.EMPTY_CELL)) {
                        if (breakLines) {
                            buffer.append(CellUtils.SPACE_CELL);
                        }
                    } else {
                        buffer.append(CellUtils.getChar(cell));
                    }
                }
            } else {
                // Middle rows are copied whole and end the same way as the first row.
                for (int c = 0; c < row.length; c++) {
                    TerminalCell cell = row[c];

                    if (cell == null || cell.equals(CellUtils.EMPTY_CELL)) {
                        if (breakLines) {
                            buffer.append(CellUtils.SPACE_CELL);
                        }
                    } else {
                        buffer.append(CellUtils.getChar(cell));
                    }

                    if (c == row.length - 1) {
                        if (shouldBreakLine(breakLines, cell)) {
                            trimTrailingWhitespace(buffer);
                            buffer.append('\n');
                        }
                    }
                }
            }
        }

        // Drops one leading newline and all trailing spaces and newlines from the collected text.
        if (!TextUtils.isEmpty(buffer) && buffer.charAt(0) == '\n') {
            buffer.deleteCharAt(0);
        }

        while (buffer.length() > 0
                && (buffer.charAt(buffer.length() - 1) == ' '
                || buffer.charAt(buffer.length() - 1) == '\n')) {
            buffer.delete(buffer.length() - 1, buffer.length());
        }

        return rowB - rowA;
    }

    private void trimTrailingWhitespace(StringBuilder buffer) {
        int end = buffer.length() - 1;
        // start stays Integer.MAX_VALUE when the last char is not whitespace or the buffer is
        // empty, so nothing is deleted. For "ab  " it ends at 2 and both spaces go.
        int start = Integer.MAX_VALUE;

        for (int i = end; i >= 0 && Character.isWhitespace(buffer.charAt(i)); i--) {
            start = i;
        }

        if (start <= end) {
            buffer.delete(start, buffer.length());
        }
    }

    // Called by the auto-scroll timer: the handle that is not being dragged moves with the content.
    private boolean moveSelection(boolean up) {
        // Returning false makes the timer cancel itself.
        if (metrics == null) {
            return false;
        }

        if (!canMove(up)) {
            return false;
        }

        // While the start handle is dragged, the end point follows the content by one line height
        // per tick: down when scrolling up, up when scrolling down. Otherwise the start point
        // moves.
        if (dragState == DragState.START) {
            if (up) {
                selection.setEndY(selection.getEndPoint().y + metrics.getLineHeight());
            } else {
                selection.setEndY(selection.getEndPoint().y - metrics.getLineHeight());
            }
        } else {
            if (up) {
                selection.setStartY(selection.getStartPoint().y + metrics.getLineHeight());
            } else {
                selection.setStartY(selection.getStartPoint().y - metrics.getLineHeight());
            }
        }

        // Passes -1 when going up and 1 when going down, together with the direction flag.
        callbacks.onScroll(up ? -1 : 1, up);
        return true;
    }

    /**
     * A null argument is ignored, keeping the earlier callbacks.
     */
    public void setCallbacks(SelectionCallbacks callbacks) {
        if (callbacks != null) {
            this.callbacks = callbacks;
        }
    }

    public void setListener(TerminalSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The session must be non-null; the screen rows and grid size are read once here.
     */
    public void setSession(TerminalSessionHandle session) {
        this.session = session;
        this.cells = session.getBuffer().getScreenRows();
        selection.setGridSize(
                this.session.getBuffer().getRows(),
                this.session.getBuffer().getColumns()
        );
    }

    /**
     * Copies line height and char width into the selection state, which the renderer and the
     * handle rects use.
     */
    public void setMetrics(TerminalFont metrics) {
        this.metrics = metrics;
        selection.setLineHeight(metrics.getLineHeight());
        selection.setCharWidth(this.metrics.getCharWidth());
    }

    /**
     * Only notifies callbacks; unlike stopSelection, it leaves the selecting flag as it is.
     */
    public void cancelSelection() {
        if (callbacks != null) {
            callbacks.onCancel();
        }
    }

    /**
     * Ends selecting after reading, so the next touch opens a new selection.
     */
    public int getSelectedText(StringBuilder buffer) {
        int result = extractSelectedText(buffer);
        setSelecting(false);
        return result;
    }

    public void stopSelection() {
        setSelecting(false);
        if (callbacks != null) {
            callbacks.onCancel();
        }
    }

    public void draw(Canvas canvas) {
        // Copy mode draws the highlight and both handles; paste mode, or no mode yet, draws only
        // the cursor handle.
        if (mode == SelectionMode.copy) {
            renderer.draw(canvas, selection);
        } else {
            renderer.drawCursorHandle(canvas, selection);
        }
    }

    public int getHandleHeight() {
        return rightHandleBitmap.getHeight();
    }

    /**
     * In copy mode the rect spans the start point to the end point. In paste mode it has zero
     * width around the cursor, half a line above and below: cursor (100, 60), line height 20 and
     * padding (8, 4) give (108, 54, 108, 74).
     */
    public Rect getHandleRect(boolean copy) {
        int x1, x2, y1, y2;

        if (copy) {
            x1 = selection.getStartPoint().x;
            x2 = selection.getEndPoint().x;
            y1 = selection.getStartPoint().y;
            y2 = selection.getEndPoint().y;
        } else {
            x1 = selection.getCursorPoint().x;
            x2 = selection.getCursorPoint().x;
            y1 = selection.getCursorPoint().y - selection.getLineHeight() / 2;
            y2 = selection.getCursorPoint().y + selection.getLineHeight() / 2;
        }

        Rect result = new Rect(x1, y1, x2, y2);
        result.offset(selection.getPaddingLeft(), selection.getPaddingTop());
        return result;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (!(v instanceof TerminalView)) {
            return false;
        }

        TerminalView terminalView = (TerminalView) v;
        TerminalSessionHandle session = this.session;
        TerminalFont metrics = this.metrics;

        if (terminalView == null || session == null || metrics == null) {
            return false;
        }

        TerminalBuffer buffer = session.getBuffer();

        if (buffer == null) {
            return false;
        }

        // The view's size and padding are copied into the selection on every event, so the
        // renderer's geometry tracks layout changes.
        view = terminalView;
        selection.setTerminalWidth(terminalView.getTerminalWidth());
        selection.setTerminalHeight(terminalView.getTerminalHeight());
        selection.setPaddingTop(terminalView.getPaddingTop());
        selection.setPaddingBottom(terminalView.getPaddingBottom());
        selection.setPaddingLeft(terminalView.getPaddingLeft());
        selection.setPaddingRight(terminalView.getPaddingRight());

        int fullWidth = terminalView.getTerminalWidth();
        int fullHeight = terminalView.getTerminalHeight();
        int pt = terminalView.getPaddingTop();
        int pl = terminalView.getPaddingLeft();
        // Touch coordinates relative to the content area inside the padding.
        final float y = event.getY() - pt;
        final float x = event.getX() - pl;

        // Not selecting yet: whatever the action, this touch opens a selection.
        if (!selecting) {
            // percentX and percentY are the touch position run through TerminalMetrics with the
            // grid size; rowCal and charCal are the cell indices derived from them.
            int percentX = TerminalMetrics.columnToPixelX(
                    (int) x,
                    fullWidth,
                    buffer.getColumns(),
                    metrics.getCharWidth()
            );
            int percentY = TerminalMetrics.rowToPixelY(
                    (int) y,
                    fullHeight,
                    buffer.getRows(),
                    metrics.getLineHeight(),
                    metrics.getLineSpacing()
            );

            int rowCal = TerminalMetrics.pixelYToRow(percentY, buffer.getRows(), metrics.getLineHeight());
            int charCal = TerminalMetrics.pixelXToColumn(percentX, buffer.getColumns(), metrics.getCharWidth());

            // Keeps the row inside the captured screen rows.
            if (rowCal < 0) {
                rowCal = 0;
            } else if (rowCal >= cells.length) {
                rowCal = cells.length - 1;
            }

            TerminalCell[] line = cells[rowCal];
            boolean emptyLine = true;

            // The line counts as empty when every cell from the touched column onward is a space,
            // null or EMPTY_CELL. A column past the row's end leaves it empty too.
            for (int i = charCal; i < line.length; i++) {
                if (!(CellUtils.getChar(line[i]) == CellUtils.SPACE_CELL.getChar()
                        || (line[i] == null || line[i].equals(CellUtils.EMPTY_CELL)))
                ) {
                    emptyLine = false;
                    break;
                }
            }

            if (emptyLine) {
                // Nothing to copy to the right of the touch: show the paste handle at the cursor.
                int colTop = TerminalMetrics.multiply(buffer.getCursorColumn(), metrics.getCharWidth());
                int rowTop = TerminalMetrics.scaleAndOffset(
                        buffer.getCursorRow() + 1,
                        metrics.getLineHeight(),
                        metrics.getLineSpacing()
                );

                // The cursor point uses cursor row + 1. The scroll request is posted so it runs
                // after this event, and false is returned without consuming the touch.
                setSelecting(true);
                selection.setCursorPoint(colTop, rowTop);
                mode = SelectionMode.paste;
                terminalView.post(new ScrollRunnable(this, buffer));

                if (listener != null) {
                    listener.onPasteRequested(terminalView);
                }

                return false;
            }

            // Copy mode seeds a span three char widths either side of the touch and one line tall,
            // with cells tagged by the scroll position. Char width 10, percentX 120, percentY 40
            // and line height 20 give start (90, 40) and end (150, 60).
            selection.setStartPoint(percentX - (metrics.getCharWidth() * 3), percentY);
            selection.setStartCell(percentX - (metrics.getCharWidth() * 3), percentY, buffer.getScrollPosition());
            selection.setEndPoint(percentX + (metrics.getCharWidth() * 3), percentY + metrics.getLineHeight());
            selection.setEndCell(percentX + (metrics.getCharWidth() * 3), percentY + metrics.getLineHeight(),
                    buffer.getScrollPosition());
            setSelecting(true);
            mode = SelectionMode.copy;

            if (listener != null) {
                listener.onCopyRequested(terminalView);
            }

            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = false;
                dragging = false;

                // In paste mode any new press ends the selection.
                if (mode != SelectionMode.copy) {
                    callbacks.onCancel();
                    setSelecting(false);
                    break;
                }

                // The left handle's centre lies half a bitmap width left of the start point, or
                // right of it when flipped. A press within one bitmap width of that centre,
                // horizontally, can grab it.
                int tappedHandleX = leftFlipped ? leftHandleBitmap.getWidth() / 2
                        : -leftHandleBitmap.getWidth() / 2;

                if (Math.abs(x - (selection.getStartPoint().x + tappedHandleX))
                        < leftHandleBitmap.getWidth()) {
                    // Vertical distance is measured from one line below the start point, where the
                    // handle is drawn. It is accepted from half a bitmap height above to one and a
                    // half heights below.
                    int maxY = (int) (y - selection.getStartPoint().y - selection.getLineHeight());

                    if ((maxY <= 0 && maxY > -leftHandleBitmap.getHeight() / 2)
                            || (maxY >= 0 && maxY < leftHandleBitmap.getHeight() * 3 / 2)) {
                        // Records the grab offset and marks the start handle as dragged.
                        dragOffsetX = x - selection.getStartPoint().x;
                        dragOffsetY = y - selection.getStartPoint().y - selection.getLineHeight();
                        dragState = DragState.START;
                        callbacks.onDragStateChanged(false);
                        return false;
                    }
                }

                // Mirrors the left-handle test, but measures vertically from the end point itself,
                // since the right handle is drawn at y2 without the extra line.
                int tappedHandleY = rightFlipped ? -rightHandleBitmap.getWidth() / 2 :
                        rightHandleBitmap.getWidth() / 2;

                if (Math.abs(x - (selection.getEndPoint().x + tappedHandleY))
                        < rightHandleBitmap.getWidth()) {
                    int maxY = (int) (y - selection.getEndPoint().y);

                    if ((maxY <= 0 && maxY > -rightHandleBitmap.getHeight() / 2)
                            || (maxY >= 0 && maxY < rightHandleBitmap.getHeight() * 3 / 2)) {
                        dragOffsetX = x - selection.getEndPoint().x;
                        dragOffsetY = y - selection.getEndPoint().y;
                        dragState = DragState.END;
                        callbacks.onDragStateChanged(false);
                        return false;
                    }
                }

                // A press that misses both handles is a possible tap.
                dragState = DragState.NONE;
                tapPending = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!selecting) {
                    break;
                }

                // Releasing stops any auto-scroll.
                if (autoScrolling) {
                    scrollTimer.cancel();
                    autoScrolling = false;
                }

                // A press and release with no move in between cancels the selection; otherwise the
                // selection is reported as ended.
                if (tapPending) {
                    tapPending = false;
                    dragging = false;
                    callbacks.onCancel();
                    setSelecting(false);
                } else if (listener != null) {
                    listener.onSelectionEnded();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only matter while a handle is grabbed; any other move makes the touch a
                // drag, so its release does not cancel.
                if (dragState == DragState.NONE) {
                    tapPending = false;
                    break;
                }

                if (tapPending || dragging) {
                    tapPending = false;
                    dragging = true;
                    break;
                }

                // The finger position minus the grab offset is mapped through TerminalMetrics
                // using the view's full width and height.
                int dragX = TerminalMetrics.columnToPixelX(
                        (int) (x - dragOffsetX),
                        terminalView.getWidth(),
                        buffer.getColumns(),
                        metrics.getCharWidth()
                );
                int dragY = TerminalMetrics.rowToPixelY(
                        (int) (y - dragOffsetY),
                        terminalView.getHeight(),
                        buffer.getRows(),
                        metrics.getLineHeight(),
                        metrics.getLineSpacing()
                );

                // Keeps the start handle at least one line above the end point, and the end handle
                // one line below the start. With end y 100, line height 20 and dragY 110, dragY
                // becomes 80.
                if (dragState == DragState.START) {
                    if (dragY >= selection.getEndPoint().y) {
                        dragY = selection.getEndPoint().y - metrics.getLineHeight();
                    }
                } else {
                    if (dragY <= selection.getStartPoint().y) {
                        dragY = selection.getStartPoint().y + metrics.getLineHeight();
                    }
                }

                int dragRow = TerminalMetrics.pixelYToRow(dragY, buffer.getRows(), metrics.getLineHeight());

                // The end point sits on the bottom edge of its line, so its row is one less. A
                // computed row of 0 puts the end above the first line, and the move is ignored.
                if (dragState == DragState.END) {
                    if (dragRow == 0) {
                        break;
                    }

                    dragRow--;
                }


                //scrolling
                if (dragRow == 0) {
                    if (buffer.getScrollPosition() != 0) {
                        if (dragState == DragState.START) {
                            if (!autoScrolling) {
                                scrollUp = true;
                                scrollTimer.start();
                                autoScrolling = true;
                            }
                        } else if (selection.getStartCell().y < selection.getEndCell().y - 2
                                && !autoScrolling) {
                            scrollUp = true;
                            scrollTimer.start();
                            autoScrolling = true;
                        }
                    }
                } else if (dragRow >= buffer.getRows() - 3) {
                    if (buffer.getScrollPosition() != buffer.getMaxScrollPosition()) {
                        if (dragState == DragState.END) {
                            if (!autoScrolling) {
                                scrollUp = false;
                                scrollTimer.start();
                                autoScrolling = true;
                            }
                        } else if (selection.getStartCell().y < selection.getEndCell().y - 2
                                && !autoScrolling) {
                            scrollUp = false;
                            scrollTimer.start();
                            autoScrolling = true;
                        }
                    }
                } else if (autoScrolling) {
                    scrollTimer.cancel();
                    autoScrolling = false;
                }

                int offsetX;

                try {
                    // offsetX is the pixel end of the text on the target row; a row outside the
                    // captured cells gives 0.
                    offsetX = lineWidthPx(cells[dragRow]);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    offsetX = 0;
                }

                // A start that would pass the end on the same line is ignored. Otherwise x is
                // capped one char past the text: offsetX 200 and char width 10 turn dragX 250 into
                // 210. On a blank row (offsetX 0), anything beyond one char snaps to 0.
                if (dragState == DragState.START) { //correction startX
                    if (dragY + metrics.getLineHeight() == selection.getEndPoint().y //on the same line
                            && dragX + metrics.getCharWidth() > selection.getEndPoint().x) { //after the end
                        return true;
                    }

                    if (dragX <= offsetX + metrics.getCharWidth()) {
                        selection.setStartPoint(dragX, dragY);
                        selection.setStartCell(dragX, dragY, buffer.getScrollPosition());
                    } else if (offsetX != 0) {
                        selection.setStartPoint(offsetX + metrics.getCharWidth(), dragY);
                        selection.setStartCell(offsetX + metrics.getCharWidth(), dragY, buffer.getScrollPosition());
                    } else {
                        selection.setStartPoint(offsetX, dragY);
                        selection.setStartCell(offsetX, dragY, buffer.getScrollPosition());
                    }
                } else if (dragState == DragState.END) { //correction endX
                    if (dragY - metrics.getLineHeight() == selection.getStartPoint().y //on the same line
                            && dragX - metrics.getCharWidth() < selection.getStartPoint().x) { //before the beginning
                        return true;
                    }

                    if (dragX <= offsetX + metrics.getCharWidth()) {
                        selection.setEndPoint(dragX, dragY);
                        selection.setEndCell(dragX, dragY, buffer.getScrollPosition());
                    } else if (offsetX != 0) {
                        selection.setEndPoint(offsetX + metrics.getCharWidth(), dragY);
                        selection.setEndCell(offsetX + metrics.getCharWidth(), dragY, buffer.getScrollPosition());
                    } else {
                        selection.setEndPoint(offsetX, dragY);
                        selection.setEndCell(offsetX, dragY, buffer.getScrollPosition());
                    }
                }

                if (listener != null) {
                    listener.onSelectionChanged();
                }
                break;
        }

        return false;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void onScrollRequested(TerminalBuffer buffer) {
        scrollBy(buffer);
    }

    /**
     * Shifts both selection points by up to count lines. Nothing happens if the buffer cannot move
     * that way, and paste mode is cancelled.
     */
    public void scrollLines(int count, boolean forward) {
        TerminalSessionHandle session = this.session;
        TerminalFont metrics = this.metrics;

        if (session == null || metrics == null) {
            return;
        }

        if (!canMove(forward)) {
            return;
        }

        TerminalBuffer buffer = session.getBuffer();
        final int translateY;

        if (mode == SelectionMode.paste) {
            setSelecting(false);

            if (callbacks != null) {
                callbacks.onCancel();
            }
        }

        // The shift is capped to the lines available: forward by the scroll position, backward by
        // the maximum minus the position. Count 5, scroll position 3 and line height 20 give a
        // forward shift of 60.
        if (forward) {
            if (count > buffer.getScrollPosition()) {
                translateY = metrics.getLineHeight() * buffer.getScrollPosition();
            } else {
                translateY = count * metrics.getLineHeight();
            }
        } else {
            int maxCalc = buffer.getMaxScrollPosition() - buffer.getScrollPosition();

            if (count > maxCalc) {

                translateY = metrics.getLineHeight() * maxCalc;
            } else {
                translateY = count * metrics.getLineHeight();
            }
        }

        if (forward) {
            selection.setStartY(selection.getStartPoint().y + translateY);
            selection.setEndY(selection.getEndPoint().y + translateY);
        } else {
            selection.setStartY(selection.getStartPoint().y - translateY);
            selection.setEndY(selection.getEndPoint().y - translateY);
        }
    }

    /**
     * Scrolls to the bottom, then selects from the top to one char past the last text on the last
     * non-empty screen row. It reads view, which only onTouch sets, and calls callbacks unchecked,
     * so a touch and setCallbacks must come first.
     */
    public void selectLastLine() {
        TerminalSessionHandle session = this.session;
        TerminalFont metrics = this.metrics;

        if (session == null || metrics == null) {
            return;
        }

        TerminalBuffer buffer = session.getBuffer();
        callbacks.onScroll(buffer.getMaxScrollPosition() - buffer.getScrollPosition(), false);
        // endX is the pixel after the last non-space char. endY passes row lastNonEmptyRow + 2
        // through scaleAndOffset and then rowToPixelY; endRealY, used for the end cell, skips the
        // second step.
        int lastNonEmptyRow = findLastNonEmptyRow(buffer.getScreenRows());
        int endX = TerminalMetrics.multiply(
                findLastNonSpace(buffer.getScreenRows()[lastNonEmptyRow]) + 1,
                metrics.getCharWidth()
        );
        int endY = TerminalMetrics.rowToPixelY(
                TerminalMetrics.scaleAndOffset(
                        lastNonEmptyRow + 2,
                        metrics.getLineHeight(),
                        metrics.getLineSpacing()
                ),
                view.getHeight(),
                buffer.getRows(),
                metrics.getLineHeight(),
                metrics.getLineSpacing()
        );
        // startY is derived from the negated scroll position, with startX fixed at the left edge.
        int startY = TerminalMetrics.scaleAndOffset(
                -((buffer.getScrollPosition())),
                metrics.getLineHeight(),
                metrics.getLineSpacing()
        );
        int startX = 0;

        selection.setStartPoint(startX, startY);
        selection.setEndPoint(endX, endY);

        int endRealX = endX;
        int endRealY = TerminalMetrics.scaleAndOffset(
                lastNonEmptyRow + 2,
                metrics.getLineHeight(),
                metrics.getLineSpacing()
        );
        // The start cell is built from column 0, row 0 at scroll position 0.
        selection.setStartCell(0, 0, 0);
        selection.setEndCell(endRealX, endRealY, buffer.getScrollPosition());

        if (listener != null) {
            listener.onSelectionEnded();
        }
    }

    /**
     * NONE means no handle is grabbed; START and END name the handle being dragged.
     */
    private enum DragState {
        NONE, START, END
    }
}

/*
 * A touch-driven 3x3 dot grid that records the order in which a finger reaches the dots.
 * onTouchEvent drives the flow: a press clears the old pattern and starts a new one, each move
 * adds any newly reached dot through addCellAt, and a lift reports the finished list. The one
 * pattern list is both what onDraw paints and what listeners and getPattern receive, handed out as
 * copies. setPattern and setDisplayMode let the caller show a pattern back, for example in the
 * error colour.
 */
package com.server.auditor.ssh.client.pincode.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; the user draws a pattern by dragging across them. The listener hears when a
 * pattern starts, grows, is cleared and is finished.
 */
public class LockPatternView extends View {

    /**
     * Dots per side; row * SIZE + column numbers the dots 0 to 8.
     */
    public static final int SIZE = 3;

    public static final class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Cell && ((Cell) other).row == row && ((Cell) other).column == column;
        }

        @Override
        public int hashCode() {
            // Row-major index, distinct for each in-range cell, e.g. row 1 column 2 gives 5; equal
            // cells give equal hashes, as equals requires.
            return row * SIZE + column;
        }
    }

    /** Correct and Animate draw the pattern as entered; Wrong draws it in the error colour. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were reached; addCellAt adds each cell at most once.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private boolean tactileFeedbackEnabled;
    /**
     * True from a press until its lift or cancel; moves outside that window add nothing.
     */
    private boolean inProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public List<Cell> getPattern() {
        // An empty pattern gives null rather than an empty list; otherwise a copy, so callers
        // cannot change the drawn pattern.
        return pattern.isEmpty() ? null : new ArrayList<>(pattern);
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Shows the given cells as the pattern in the given mode and redraws; listeners are not
     * notified.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        setDisplayMode(displayMode);
    }

    /**
     * Resets to an empty pattern in Correct mode without telling the listener; onTouchEvent sends
     * onPatternCleared itself where it needs to.
     */
    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellSize() {
        // Side of one square cell: the smaller padded dimension divided by 3, so the grid stays
        // square; e.g. 300 by 450 of content gives 100.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    private Cell cellAt(float x, float y) {
        float size = cellSize();
        // The truncating cast maps a point to its column and row; a point just left of or above
        // the grid truncates to index 0, and the radius test below then rejects it.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        // Only a touch near the dot's centre selects it, so a diagonal drag can pass between dots.
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // The hit radius is 35% of the cell size; with size 100, a touch 30 right and 10 below the
        // centre gives 900 + 100 = 1000 <= 1225, so the cell is selected.
        return dx * dx + dy * dy <= (size * 0.35f) * (size * 0.35f) ? new Cell(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The action is compared unmasked, so other actions, such as a second finger's, fall to
        // default and are not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press discards any shown pattern, including a Wrong one, and the listener
                // hears cleared before start.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // The press point itself can select the first dot.
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCellAt(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The pattern is reported as it stands, which is empty if no dot was reached.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends with a cleared pattern and no detection.
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        // Gaps between dots and dots already used add nothing, so a finger crossing the same dot
        // twice reports it once; a dot passed outside its hit radius is not added.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        pattern.add(cell);
        // One haptic tick per added dot, only when setTactileFeedbackEnabled turned it on.
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        // The error colour in Wrong mode, a single other colour for Correct and Animate; lines and
        // selected dots share it.
        int patternColor = displayMode == DisplayMode.Wrong ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x1E, 0x88, 0xE5);
        linePaint.setColor(patternColor);
        linePaint.setStrokeWidth(size * 0.08f);
        // Lines go first so that dots are painted over their ends; there is one segment per
        // consecutive pair and none for a single-dot pattern.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // contains with a fresh Cell works because Cell compares by row and column;
                // selected dots are drawn larger and in the pattern colour.
                boolean selected = pattern.contains(new Cell(row, column));
                dotPaint.setColor(selected ? patternColor : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), size * (selected ? 0.15f : 0.08f), dotPaint);
            }
        }
    }
}

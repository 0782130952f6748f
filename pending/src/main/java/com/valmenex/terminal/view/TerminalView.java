package com.valmenex.terminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import app.terminal.core.theme.TerminalFont;
import terminal.core.lib.emulator.TerminalEmulator;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.theme.ColorScheme;

/**
 * Draws the screen of the terminal session it shows: each cell's background and character in
 * the scheme's colors, and the cursor while the live screen is shown. It redraws when the
 * session's emulator reports new output and resizes the session to fit.
 */
public class TerminalView extends AbsTerminalView {
    private final Paint cellPaint = new Paint();

    public TerminalView(Context context) {
        super(context);
    }

    public TerminalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TerminalSessionHandle getTerminalSession() {
        return getCurrentTerminalSession();
    }

    @Override
    public void setTerminalSessionId(Integer id) {
        super.setTerminalSessionId(id);
        TerminalSessionHandle session = getCurrentTerminalSession();
        if (session != null) {
            session.getEmulator().setScreenUpdateListener(this::postInvalidate);
            if (getTerminalSettings() != null) {
                session.getEmulator().setSettings(getTerminalSettings());
            }
            resizeTerminal();
        }
        postInvalidate();
    }

    @Override
    protected void onResize() {
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeTerminal();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TerminalSessionHandle session = getCurrentTerminalSession();
        if (session == null || getTerminalSettings() == null) {
            return;
        }
        TerminalEmulator emulator = session.getEmulator();
        ColorScheme scheme = emulator.getColorScheme();
        TerminalFont font = getTerminalSettings().getFont();
        Paint textPaint = font.getPaint();
        int charWidth = font.getCharWidth();
        int lineHeight = font.getLineHeight();
        canvas.drawColor(scheme.getBackgroundColor());
        synchronized (emulator) {
            TerminalBuffer buffer = emulator.getBuffer();
            char[] glyph = new char[1];
            for (int line = 0; line < buffer.getRows(); line++) {
                TerminalCell[] row = buffer.getVisibleRow(line);
                int top = getPaddingTop() + line * lineHeight;
                for (int column = 0; column < row.length; column++) {
                    TerminalCell cell = row[column] == null ? CellUtils.SPACE_CELL : row[column];
                    boolean bold = cell.hasFlag(TerminalCell.BOLD);
                    int foreground = emulator.resolveColor(cell.getForeground(), true, bold);
                    int background = emulator.resolveColor(cell.getBackground(), false, false);
                    if (cell.hasFlag(TerminalCell.INVERSE)) {
                        int swap = foreground;
                        foreground = background;
                        background = swap;
                    }
                    int left = getPaddingLeft() + column * charWidth;
                    if (background != scheme.getBackgroundColor()) {
                        cellPaint.setColor(background);
                        canvas.drawRect(left, top, left + charWidth, top + lineHeight, cellPaint);
                    }
                    char c = CellUtils.getChar(cell);
                    if (c != ' ' && !cell.hasFlag(TerminalCell.INVISIBLE)) {
                        glyph[0] = c;
                        textPaint.setColor(foreground);
                        textPaint.setUnderlineText(cell.hasFlag(TerminalCell.UNDERLINE));
                        textPaint.setFakeBoldText(bold);
                        canvas.drawText(glyph, 0, 1, left, top + font.getAscent(), textPaint);
                    }
                }
            }
            if (emulator.isCursorVisible() && buffer.isScrolledToBottom()) {
                int left = getPaddingLeft() + buffer.getCursorColumn() * charWidth;
                int top = getPaddingTop() + buffer.getCursorRow() * lineHeight;
                cellPaint.setColor(scheme.getCursorColor());
                cellPaint.setAlpha(160);
                canvas.drawRect(left, top, left + charWidth, top + lineHeight, cellPaint);
                cellPaint.setAlpha(255);
            }
        }
    }
}

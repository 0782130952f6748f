/*
 * Extends TerminalView and changes three things. Settings come from the shown session's emulator,
 * or else from a monospace size-12 default made on first use. resizeTerminal does nothing and
 * returns false, so the session keeps its columns and rows. onDraw scales the canvas so the
 * session's whole grid fits the view, then draws as TerminalView does.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.theme.TerminalFont;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.settings.TerminalSettings;

/**
 * A small picture of a session's screen, scaled to fit the view. It never resizes the session
 * and takes the font the session's terminal view set.
 */
public class TerminalPreviewView extends TerminalView {
    private TerminalSettings fallbackSettings;

    public TerminalPreviewView(Context context) {
        super(context);
    }

    public TerminalPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public TerminalSettings getTerminalSettings() {
        TerminalSessionHandle session = getCurrentTerminalSession();
        // These are the settings TerminalView hands to the emulator when a session is bound, so
        // the preview draws in the same font.
        if (session != null && session.getEmulator().getSettings() != null) {
            return session.getEmulator().getSettings();
        }
        // The fallback is made once and kept for later calls without a session.
        if (fallbackSettings == null) {
            fallbackSettings = new TerminalSettings(new TerminalFont(Typeface.MONOSPACE, 12));
        }
        return fallbackSettings;
    }

    @Override
    protected boolean resizeTerminal() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TerminalSessionHandle session = getCurrentTerminalSession();
        if (session == null) {
            return;
        }
        TerminalBuffer buffer = session.getBuffer();
        TerminalFont font = getTerminalSettings().getFont();
        // The smaller of the two ratios keeps the aspect and fits both ways. For example, an 80x24
        // grid of 10x20 pixel cells in a 400x300 view gives min(400/800, 300/480) = 0.5.
        float scale = Math.min(
                getTerminalWidth() / (float) (buffer.getColumns() * font.getCharWidth()),
                getTerminalHeight() / (float) (buffer.getRows() * font.getLineHeight()));
        canvas.save();
        // Scaling about the top-left padding corner keeps the picture anchored there. save and
        // restore undo the scale for anything drawn afterwards.
        canvas.scale(scale, scale, getPaddingLeft(), getPaddingTop());
        super.onDraw(canvas);
        canvas.restore();
    }
}

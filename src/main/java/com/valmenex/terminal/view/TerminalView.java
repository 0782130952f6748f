/*
 * The bound session drives the view. setTerminalSessionId moves the emulator's screen-update
 * listener from the old session to the new one, gives the emulator this view's settings, resizes
 * the session and points the scroller at it. Drawing and history scrolling both lock on the
 * emulator, so the buffer is only read or scrolled while that lock is held. Soft-keyboard text,
 * deletions and hardware keys all end in sendInput, which applies the optional modifier before
 * writing to the session. Long presses and swipes do nothing until setSelectionController has made
 * the gesture detector.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.function.UnaryOperator;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import app.terminal.core.theme.TerminalFont;
import app.terminal.selection.TextSelectionController;
import terminal.core.lib.emulator.TerminalEmulator;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.emulator.core.TerminalKey;
import terminal.emulator.core.TerminalKeys;
import terminal.theme.ColorScheme;

/**
 * Draws the screen of the terminal session it shows: each cell's background and character in
 * the scheme's colors, and the cursor while the live screen is shown. It redraws when the
 * session's emulator reports new output, resizes the session to fit and sends what is typed on
 * the soft or a hardware keyboard to the session. A swipe scrolls through the history. The rest of the first completion offered shows
 * dimmed at the cursor. A long press starts a text selection, which then
 * takes the touches until it ends.
 */
public class TerminalView extends AbsTerminalView {
    /**
     * Shared paint for cell backgrounds and the cursor. Its alpha is reset to 255 after the cursor
     * is drawn, because the next frame's backgrounds reuse it.
     */
    private final Paint cellPaint = new Paint();
    private TextSelectionController selectionController;
    private GestureDetector longPressDetector;
    /**
     * When this is null, input goes to the session unchanged.
     */
    private UnaryOperator<char[]> inputModifier;
    private TerminalScrollerView scroller;
    /**
     * Scroll distance in pixels not yet turned into whole lines. It is carried between onScroll
     * calls and cleared at the start of each touch.
     */
    private float scrollRemainder;

    public TerminalView(Context context) {
        super(context);
    }

    public TerminalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Being focusable in touch mode lets a tap give this view focus, so the soft keyboard can
        // connect to it.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setSelectionController(TextSelectionController controller) {
        selectionController = controller;
        // The detector, and with it long press and swipe scrolling, exists only once a controller
        // is set. Until then onTouchEvent skips it.
        longPressDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                // The selection reads the screen as it is now: its rows change with each resize.
                selectionController.setSession(getCurrentTerminalSession());
                selectionController.onTouch(TerminalView.this, event);
                invalidate();
            }

            @Override
            public boolean onDown(MotionEvent event) {
                // Each new touch starts with no leftover scroll distance.
                scrollRemainder = 0;
                return true;
            }

            /** A swipe down shows older output, a line for each line height the finger passes. */
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (getTerminalSettings() == null) {
                    return false;
                }
                int lineHeight = getTerminalSettings().getRowHeight();
                scrollRemainder += distanceY;
                // With a 20 pixel row height, moves of 15 and then 12 pixels give 0 lines, then 1
                // line (27/20), leaving 7 to carry. The cast rounds toward zero and keeps the
                // sign, so both directions are handled alike.
                int lines = (int) (scrollRemainder / lineHeight);
                scrollRemainder -= lines * lineHeight;
                scrollHistory(lines);
                return true;
            }
        });
    }

    /** The scroll bar that shows where in the history the screen is. */
    public void setScroller(TerminalScrollerView scroller) {
        this.scroller = scroller;
        // The scroller gets the current session now, possibly null, and setTerminalSessionId
        // updates it whenever the session changes.
        scroller.setTerminalSession(getCurrentTerminalSession());
    }

    /** Shows the output lines further down (positive) or back in the history (negative). */
    public void scrollHistory(int lines) {
        TerminalSessionHandle session = getCurrentTerminalSession();
        if (session == null) {
            return;
        }
        // The lock is the same one onDraw holds while reading the buffer, so a scroll never lands
        // in the middle of a frame.
        synchronized (session.getEmulator()) {
            session.getBuffer().scrollBy(lines);
        }
        if (scroller != null) {
            // This is called on every scroll request, including a zero-line one from a short
            // swipe.
            scroller.resetAlpha();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a selection is active, every touch goes to the controller and none reach the
        // detector or the base class. Swipes then move the selection instead of scrolling.
        if (selectionController != null && selectionController.isSelecting()) {
            selectionController.onTouch(this, event);
            invalidate();
            return true;
        }
        if (longPressDetector != null) {
            longPressDetector.onTouchEvent(event);
        }
        // The base class is always called. When a detector exists the event counts as consumed,
        // even if the base did not take it, so the rest of the gesture keeps coming here.
        return super.onTouchEvent(event) || longPressDetector != null;
    }

    public TerminalSessionHandle getTerminalSession() {
        return getCurrentTerminalSession();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // TYPE_NULL declares no editable text content, and the no-fullscreen flag keeps the
        // keyboard from covering the terminal with its own editor.
        outAttrs.inputType = EditorInfo.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
        // The false argument means this is not a full editor: no text is kept behind the
        // connection, and only what commitText and deleteSurroundingText forward reaches the
        // session.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Newlines from the soft keyboard are sent as carriage returns, the code a
                // terminal's Enter key sends. For example, "ls\n" goes out as "ls\r".
                sendInput(text.toString().replace('\n', '\r').toCharArray());
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // At least one backspace is sent even when zero characters before the cursor are
                // to be deleted, and three before sends three. afterLength is ignored.
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    sendInput(TerminalKeys.encode(TerminalKey.Key_BackSpace));
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TerminalSessionHandle session = getCurrentTerminalSession();
        // Special keys come from keyFor. Any other key is turned into a character by the key event
        // below.
        TerminalKey key = keyFor(keyCode);
        char[] input;
        if (key != null) {
            input = TerminalKeys.encode(key);
            // In application cursor-key mode the arrows send ESC O instead of ESC [.
            if (session != null && session.getEmulator().isApplicationCursorKeys()
                    && key.ordinal() >= TerminalKey.Key_Up.ordinal()
                    && key.ordinal() <= TerminalKey.Key_Left.ordinal()) {
                // This overwrites the second char of the encoded arrow. It relies on the encoding
                // being ESC, '[', letter, and on Key_Up through Key_Left being contiguous in
                // TerminalKey.
                input[1] = 'O';
            }
        } else {
            // CTRL is masked out so the key yields its plain character. The control code is then
            // made by hand below.
            int c = event.getUnicodeChar(event.getMetaState() & ~KeyEvent.META_CTRL_MASK);
            if (c == 0) {
                // Keys with no character, such as a lone modifier, are left to the base class.
                return super.onKeyDown(keyCode, event);
            }
            if (event.isCtrlPressed() && c >= '@' && c <= 0x7F) {
                // Upper-casing and then keeping the low five bits gives the control code. CTRL+c
                // becomes 'C' (0x43) & 0x1F = 0x03, and CTRL+[ becomes 0x1B. Characters below '@',
                // such as digits, pass unchanged.
                c = Character.toUpperCase(c) & 0x1F;
            }
            // toChars gives two chars, a surrogate pair, for code points above 0xFFFF.
            input = Character.toChars(c);
        }
        // Returning true marks the key as handled, so the system does not act on it too.
        sendInput(input);
        return true;
    }

    /** Applies the additional keyboard's CTRL and ALT to what is typed here. */
    public void setInputModifier(UnaryOperator<char[]> modifier) {
        inputModifier = modifier;
    }

    private void sendInput(char[] input) {
        TerminalSessionHandle session = getCurrentTerminalSession();
        if (session != null) {
            // The modifier receives the raw chars, and its result is what gets written. Input is
            // dropped while no session is bound.
            session.writeInput(inputModifier != null ? inputModifier.apply(input) : input);
        }
    }

    /**
     * Maps Android key codes to terminal keys. A null result means the key is not a special key.
     */
    private static TerminalKey keyFor(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                return TerminalKey.Key_BackSpace;
            case KeyEvent.KEYCODE_TAB:
                return TerminalKey.Key_Tab;
            case KeyEvent.KEYCODE_ENTER:
                return TerminalKey.Key_Enter;
            case KeyEvent.KEYCODE_ESCAPE:
                return TerminalKey.Key_Escape;
            case KeyEvent.KEYCODE_DPAD_UP:
                return TerminalKey.Key_Up;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return TerminalKey.Key_Down;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return TerminalKey.Key_Right;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return TerminalKey.Key_Left;
            case KeyEvent.KEYCODE_MOVE_HOME:
                return TerminalKey.Key_Home;
            case KeyEvent.KEYCODE_MOVE_END:
                return TerminalKey.Key_End;
            case KeyEvent.KEYCODE_INSERT:
                return TerminalKey.Key_Insert;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return TerminalKey.Key_Delete;
            case KeyEvent.KEYCODE_PAGE_UP:
                return TerminalKey.Key_PageUp;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return TerminalKey.Key_PageDown;
            default:
                if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) {
                    // F1 to F12 are contiguous in KeyEvent and, as this relies on, in TerminalKey.
                    // So KEYCODE_F5 maps to Key_F1's ordinal plus 4.
                    return TerminalKey.values()[TerminalKey.Key_F1.ordinal() + keyCode - KeyEvent.KEYCODE_F1];
                }
                return null;
        }
    }

    @Override
    public void setTerminalSessionId(Integer id) {
        // The old session is fetched before the base class changes it, so its listener can be
        // cleared afterwards.
        TerminalSessionHandle previous = getCurrentTerminalSession();
        super.setTerminalSessionId(id);
        TerminalSessionHandle session = getCurrentTerminalSession();
        // Rebinding the same session keeps its listener. A session that is replaced stops sending
        // screen updates to this view.
        if (previous != null && previous != session) {
            previous.getEmulator().setScreenUpdateListener(null);
        }
        if (scroller != null) {
            scroller.setTerminalSession(session);
        }
        if (session != null) {
            // postInvalidate queues the redraw on the UI thread, whatever thread the emulator
            // reports from.
            session.getEmulator().setScreenUpdateListener(this::postInvalidate);
            if (getTerminalSettings() != null) {
                // The emulator keeps these settings, and TerminalPreviewView reads them back from
                // it.
                session.getEmulator().setSettings(getTerminalSettings());
                resizeTerminal();
            }
        }
        // A redraw is queued in every case, including when no session is bound.
        postInvalidate();
    }

    @Override
    protected void onResize() {
        postInvalidate();
    }

    /**
     * Without settings the cell size is unknown, so the session keeps its size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getTerminalSettings() != null) {
            resizeTerminal();
        }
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
        // The whole view is first filled with the scheme's background, so cells of that color need
        // no rectangle of their own.
        canvas.drawColor(scheme.getBackgroundColor());
        // The lock is held for the whole frame, so the rows and the cursor are read from one
        // consistent screen.
        synchronized (emulator) {
            TerminalBuffer buffer = emulator.getBuffer();
            // One char array is reused for every glyph instead of one per cell.
            char[] glyph = new char[1];
            for (int line = 0; line < buffer.getRows(); line++) {
                TerminalCell[] row = buffer.getVisibleRow(line);
                int top = getPaddingTop() + line * lineHeight;
                for (int column = 0; column < row.length; column++) {
                    // Empty cells are drawn as the space cell.
                    TerminalCell cell = row[column] == null ? CellUtils.SPACE_CELL : row[column];
                    boolean bold = cell.hasFlag(TerminalCell.BOLD);
                    // Bold is passed only when resolving the foreground. The background is
                    // resolved without it.
                    int foreground = emulator.resolveColor(cell.getForeground(), true, bold);
                    int background = emulator.resolveColor(cell.getBackground(), false, false);
                    // Inverse swaps the already resolved colors, so an inverted cell in default
                    // colors draws as a block of the foreground color.
                    if (cell.hasFlag(TerminalCell.INVERSE)) {
                        int swap = foreground;
                        foreground = background;
                        background = swap;
                    }
                    int left = getPaddingLeft() + column * charWidth;
                    // The check comes after the swap, so an inverse cell whose new background
                    // differs from the default still gets its rectangle.
                    if (background != scheme.getBackgroundColor()) {
                        cellPaint.setColor(background);
                        canvas.drawRect(left, top, left + charWidth, top + lineHeight, cellPaint);
                    }
                    char c = CellUtils.getChar(cell);
                    // Spaces, the placeholder cell that follows a wide character and invisible
                    // cells draw no glyph, only their background.
                    if (c != ' ' && c != CellUtils.WIDE_CHAR_TAIL && !cell.hasFlag(TerminalCell.INVISIBLE)) {
                        glyph[0] = c;
                        textPaint.setColor(foreground);
                        // Underline and fake bold are set for each glyph, because the font's paint
                        // is shared and keeps the previous cell's state.
                        textPaint.setUnderlineText(cell.hasFlag(TerminalCell.UNDERLINE));
                        textPaint.setFakeBoldText(bold);
                        canvas.drawText(glyph, 0, 1, left, top + font.getAscent(), textPaint);
                    }
                }
            }
            // The cursor and hint are drawn only when the buffer is scrolled to the bottom, not
            // while the user is looking back through the history.
            if (emulator.isCursorVisible() && buffer.isScrolledToBottom()) {
                int left = getPaddingLeft() + buffer.getCursorColumn() * charWidth;
                int top = getPaddingTop() + buffer.getCursorRow() * lineHeight;
                // The hint is drawn as one string starting at the cursor cell, at half opacity
                // (128 of 255).
                String hint = session.getRenderer().getHint();
                if (hint != null) {
                    textPaint.setColor(scheme.getForegroundColor(false));
                    textPaint.setAlpha(128);
                    textPaint.setUnderlineText(false);
                    // Underline and bold left over from the last glyph are cleared first, and the
                    // alpha is restored afterwards because the paint belongs to the font.
                    textPaint.setFakeBoldText(false);
                    canvas.drawText(hint, left, top + font.getAscent(), textPaint);
                    textPaint.setAlpha(255);
                }
                cellPaint.setColor(scheme.getCursorColor());
                // The cursor is a block at 160/255 opacity drawn over the cell, so the character
                // beneath stays visible.
                cellPaint.setAlpha(160);
                canvas.drawRect(left, top, left + charWidth, top + lineHeight, cellPaint);
                cellPaint.setAlpha(255);
            }
        }
        // The selection is drawn last, over the text and cursor, after the emulator lock is
        // released.
        if (selectionController != null && selectionController.isSelecting()) {
            selectionController.draw(canvas);
        }
    }
}

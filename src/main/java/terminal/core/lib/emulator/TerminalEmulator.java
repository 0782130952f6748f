/*
 * Turns raw bytes from a terminal host into screen contents. append decodes the bytes with the
 * current charset, then processChar runs each char through a state machine that either prints it
 * at the cursor or collects and dispatches control, escape and CSI sequences. The handlers edit
 * whichever TerminalBuffer is current: the main one with scrollback, or a scrollback-free
 * alternate one. They share the rendition, scroll region, mode flags, tab stops and saved-cursor
 * fields held here. Replies such as cursor reports go to the host output, and append and resize
 * synchronize on the emulator.
 */
package terminal.core.lib.emulator;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import terminal.core.lib.settings.TerminalSettings;
import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

/**
 * A VT100/xterm emulator: decodes the host's bytes (UTF-8 or the session charset), interprets the
 * control and escape sequences (cursor moves, erase, SGR colors, scroll regions, insert/delete,
 * the alternate screen) and keeps the result in a {@link TerminalBuffer}. Replies the protocol
 * asks for (device status, device attributes) go to the host output.
 */
public class TerminalEmulator {
    /**
     * Told after each chunk of host output while a view is attached.
     */
    public interface ScreenUpdateListener {
        /**
         * Runs synchronously inside append, resize or setColorScheme, and only after
         * setAttached(true).
         */
        void onScreenUpdated();
    }

    /**
     * Parser states for processChar; each says how the next decoded char is taken. CSI text is
     * collected in sequence, while OSC and DCS/APC/PM/SOS string bodies are dropped until their
     * terminator.
     */
    private static final int STATE_GROUND = 0;
    private static final int STATE_ESC = 1;
    private static final int STATE_CSI = 2;
    private static final int STATE_OSC = 3;
    private static final int STATE_OSC_ESC = 4;
    /**
     * The next char picks the G0 (STATE_CHARSET) or G1 (STATE_CHARSET_G1) set; only '0' selects
     * line drawing, and any other char selects the plain set.
     */
    private static final int STATE_CHARSET = 5;
    /**
     * Swallows the single final char of an ESC *, +, # or space sequence.
     */
    private static final int STATE_IGNORE_ONE = 6;
    private static final int STATE_STRING = 7;
    private static final int STATE_STRING_ESC = 8;
    private static final int STATE_CHARSET_G1 = 9;

    /**
     * Primary screen with scrollback, kept for the emulator's whole life; resize resizes it in
     * place.
     */
    private final TerminalBuffer mainBuffer;
    /**
     * Non-null only while the alternate screen is shown; switchScreen builds a fresh one on each
     * entry and drops it on exit, so its content does not carry over between visits.
     */
    private TerminalBuffer altBuffer;
    /**
     * The buffer every handler draws into: either mainBuffer or altBuffer.
     */
    private TerminalBuffer buffer;
    private final int scrollbackLines;

    private ColorScheme colorScheme;
    private TerminalSettings settings;
    private boolean attached;
    private ScreenUpdateListener updateListener;
    /**
     * Where replies are written; while null, reply drops them.
     */
    private OutputStream hostOutput;

    /**
     * Malformed or unmappable input becomes the replacement char instead of throwing, so bad bytes
     * from the host do not stop parsing.
     */
    private CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    /**
     * Bytes waiting to be decoded, including the tail of a multi-byte char split across append
     * calls; it is left in write mode between calls.
     */
    private final ByteBuffer pendingBytes = ByteBuffer.allocate(4096);
    /**
     * Scratch output for one decode pass, cleared after each pass.
     */
    private final CharBuffer decoded = CharBuffer.allocate(4096);

    private int state = STATE_GROUND;
    /**
     * First half of a surrogate pair, kept until its low half arrives; zero means none is pending.
     */
    private char highSurrogate;
    /**
     * Last printed char, repeated by CSI b; zero until something has been printed.
     */
    private char lastPrinted;
    /**
     * Parameter and intermediate chars of the CSI sequence being collected, without the final
     * byte.
     */
    private final StringBuilder sequence = new StringBuilder();

    // Current graphic rendition.
    private int foreground = TerminalCell.DEFAULT_COLOR;
    private int background = TerminalCell.DEFAULT_COLOR;
    /**
     * TerminalCell attribute bits set and cleared by SGR and copied into every printed cell.
     */
    private int flags;

    /**
     * Scroll region as inclusive zero-based rows; lineFeed, reverseIndex, IL/DL and SU/SD scroll
     * only inside it. CSI r only stores regions with scrollTop < scrollBottom.
     */
    private int scrollTop;
    private int scrollBottom;
    /**
     * Set once a char lands in the last column: the cursor stays there, and the next printable
     * char first wraps if autoWrap is on. moveCursor clears it, so any explicit move cancels the
     * wrap.
     */
    private boolean wrapPending;
    private boolean autoWrap = true;
    /**
     * When set, CSI H, CSI d and CSI r positions count from scrollTop and are clamped to the
     * region, and the DSR 6 report subtracts scrollTop.
     */
    private boolean originMode;
    private boolean insertMode;
    private boolean cursorVisible = true;
    private boolean applicationCursorKeys;
    /**
     * Whether G0 and G1 map 0x60..0x7E to line-drawing chars; shiftOut picks which of the two
     * printChar consults.
     */
    private boolean lineDrawing;
    private boolean g1LineDrawing;
    private boolean shiftOut;
    /**
     * One entry per column, true marking a stop; resetTabStops puts a stop at every eighth column.
     */
    private boolean[] tabStops;

    /**
     * Written by ESC 7, CSI s and modes 1048/1049, read back by their counterparts. There is a
     * single slot, so a second save overwrites the first.
     */
    private int savedRow;
    private int savedColumn;
    private int savedForeground = TerminalCell.DEFAULT_COLOR;
    private int savedBackground = TerminalCell.DEFAULT_COLOR;
    private int savedFlags;

    /**
     * A null scheme falls back to the named default from ColorSchemes. The scroll region starts as
     * the whole screen with tab stops every eight columns; settings, host output and listener stay
     * unset until their setters run.
     */
    public TerminalEmulator(int columns, int rows, int scrollbackLines, ColorScheme colorScheme) {
        this.scrollbackLines = scrollbackLines;
        this.mainBuffer = new TerminalBuffer(columns, rows, scrollbackLines);
        this.buffer = mainBuffer;
        this.colorScheme = colorScheme != null ? colorScheme
                : ColorSchemes.findScheme(ColorSchemes.getDefaultSchemeName());
        scrollBottom = buffer.getRows() - 1;
        resetTabStops();
    }

    public TerminalBuffer getBuffer() {
        return buffer;
    }

    public boolean isAlternateScreen() {
        return buffer != mainBuffer;
    }

    public int getScreenRows() {
        return buffer.getRows();
    }

    /**
     * Asks the current buffer, so while the alternate screen is shown it reports on a buffer that
     * was created with zero scrollback lines.
     */
    public int getScrollbackSize() {
        return buffer.getMaxScrollPosition();
    }

    public int getScrollOffset() {
        return buffer.getScrollPosition();
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    /**
     * Notifies the listener right away, so an attached view learns of the new colors without
     * waiting for host output.
     */
    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
        notifyUpdated();
    }

    public TerminalSettings getSettings() {
        return settings;
    }

    public void setSettings(TerminalSettings settings) {
        this.settings = settings;
    }

    /**
     * While false, notifyUpdated stays silent, yet appends keep updating the buffer.
     */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setScreenUpdateListener(ScreenUpdateListener listener) {
        this.updateListener = listener;
    }

    public void setHostOutput(OutputStream hostOutput) {
        this.hostOutput = hostOutput;
    }

    /**
     * Swaps the decoder and discards pending bytes, since a split char from the old encoding
     * cannot be finished by the new one. Charset.forName throws for an unknown name before the
     * assignment, so the old decoder then stays.
     */
    public void setCharset(String charsetName) {
        decoder = Charset.forName(charsetName).newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        pendingBytes.clear();
    }

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    public boolean isApplicationCursorKeys() {
        return applicationCursorKeys;
    }

    /**
     * Resolves a cell color to ARGB with the current scheme.
     */
    public int resolveColor(int color, boolean foregroundColor, boolean bold) {
        // Colors come in three forms: DEFAULT_COLOR for the scheme default, RGB_FLAG plus 24-bit
        // RGB for true color, and 0..255 for the xterm palette.
        if (color == TerminalCell.DEFAULT_COLOR) {
            return foregroundColor ? colorScheme.getForegroundColor(bold) : colorScheme.getBackgroundColor();
        }
        if ((color & TerminalCell.RGB_FLAG) != 0) {
            return 0xFF000000 | (color & 0xFFFFFF);
        }
        if (color < 16) {
            // Bold brightens the eight base foreground colors: with bold, color 1 resolves to
            // palette entry 9.
            return colorScheme.getAnsiColor(foregroundColor && bold && color < 8 ? color + 8 : color);
        }
        // Indices 16..231 form a 6x6x6 cube whose base-6 digits pick levels from steps: 196 gives
        // c = 180, digits 5, 0, 0, so 0xFFFF0000.
        if (color < 232) {
            int c = color - 16;
            int[] steps = {0, 95, 135, 175, 215, 255};
            return 0xFF000000 | (steps[c / 36] << 16) | (steps[(c / 6) % 6] << 8) | steps[c % 6];
        }
        // Indices 232..255 are 24 grays starting at 8 in steps of 10: 232 gives 8 and 255 gives
        // 238.
        int gray = 8 + (color - 232) * 10;
        return 0xFF000000 | (gray << 16) | (gray << 8) | gray;
    }

    /**
     * Changes the screen size; the alternate screen follows.
     */
    public synchronized void resize(int columns, int rows) {
        // Both buffers change size, but the current one stays current. The scroll region returns
        // to the full new height and tab stops are rebuilt for the new width, so stops set by ESC
        // H are lost.
        mainBuffer.resize(columns, rows);
        if (altBuffer != null) {
            altBuffer.resize(columns, rows);
        }
        scrollTop = 0;
        scrollBottom = buffer.getRows() - 1;
        wrapPending = false;
        resetTabStops();
        notifyUpdated();
    }

    public void append(byte[] data) {
        append(data, 0, data.length);
    }

    /**
     * Interprets a chunk of host output. Multi-byte characters split between chunks are kept
     * until their last byte arrives.
     */
    public void append(byte[] data, int offset, int length) {
        // The lock covers only decoding and parsing; the listener is called after the lock is
        // released.
        synchronized (this) {
            int end = offset + length;
            int position = offset;
            // Each pass copies as much input as fits into pendingBytes, decodes it, and compact
            // keeps any undecoded tail at the front. With 10000 bytes, an empty buffer and every
            // pass fully decoded, the passes take 4096, 4096 and 1808 bytes.
            while (position < end || pendingBytes.position() > 0) {
                int chunk = Math.min(end - position, pendingBytes.remaining());
                pendingBytes.put(data, position, chunk);
                position += chunk;
                pendingBytes.flip();
                // endOfInput false tells the decoder more bytes may follow, so an incomplete
                // sequence at the end waits in pendingBytes instead of becoming a replacement
                // char.
                decoder.decode(pendingBytes, decoded, false);
                pendingBytes.compact();
                decoded.flip();
                while (decoded.hasRemaining()) {
                    processChar(decoded.get());
                }
                decoded.clear();
                // Leaves once all input is consumed, even if bytes remain pending; they are
                // decoded together with the next append.
                if (position >= end) {
                    break;
                }
            }
        }
        notifyUpdated();
    }

    /**
     * Only signals the change; the listener has to read the state itself.
     */
    private void notifyUpdated() {
        if (attached && updateListener != null) {
            updateListener.onScreenUpdated();
        }
    }

    /**
     * Runs with the lock held, one decoded char at a time. The switch on state decides whether c
     * is text, a control, or part of a sequence.
     */
    private void processChar(char c) {
        switch (state) {
            // C0 controls and DEL go to processControl; every other char, including any above
            // 0x7F, is printed.
            case STATE_GROUND:
                if (c < 0x20 || c == 0x7F) {
                    processControl(c);
                } else {
                    printChar(c);
                }
                break;
            case STATE_ESC:
                processEscape(c);
                break;
            // ESC abandons the CSI collected so far and starts a new escape. Other C0 controls
            // inside a CSI run without ending it, and a final byte in 0x40..0x7E resets state and
            // dispatches with the collected text.
            case STATE_CSI:
                if (c == 0x1B) {
                    state = STATE_ESC;
                } else if (c < 0x20) {
                    processControl(c);
                } else if (c >= 0x40 && c <= 0x7E) {
                    state = STATE_GROUND;
                    processCsi(c, sequence.toString());
                } else {
                    sequence.append(c);
                }
                break;
            case STATE_OSC:
                // Operating system commands (window titles and the like) are skipped.
                if (c == 0x07) {
                    state = STATE_GROUND;
                } else if (c == 0x1B) {
                    state = STATE_OSC_ESC;
                }
                break;
            // After ESC inside an OSC, a backslash completes the string terminator; any other char
            // is handled as a fresh escape, which ends the OSC.
            case STATE_OSC_ESC:
                state = STATE_GROUND;
                if (c != '\\') {
                    processEscape(c);
                }
                break;
            case STATE_CHARSET:
                lineDrawing = c == '0';
                state = STATE_GROUND;
                break;
            case STATE_CHARSET_G1:
                g1LineDrawing = c == '0';
                state = STATE_GROUND;
                break;
            case STATE_IGNORE_ONE:
                state = STATE_GROUND;
                break;
            // Bodies of DCS, APC, PM and SOS strings are discarded until BEL or ESC backslash.
            case STATE_STRING:
                if (c == 0x1B) {
                    state = STATE_STRING_ESC;
                } else if (c == 0x07) {
                    state = STATE_GROUND;
                }
                break;
            // ESC followed by anything but backslash stays inside the string.
            case STATE_STRING_ESC:
                state = c == '\\' ? STATE_GROUND : STATE_STRING;
                break;
            default:
                state = STATE_GROUND;
        }
    }

    private void processControl(char c) {
        switch (c) {
            case 0x08: // BS
                // With a pending wrap, BS only cancels the wrap, so the cursor stays in the last
                // column.
                if (wrapPending) {
                    wrapPending = false;
                } else {
                    moveCursor(buffer.getCursorRow(), buffer.getCursorColumn() - 1);
                }
                break;
            case 0x09: // HT
                tab(1);
                break;
            // LF, VT and FF all index down without returning to column 0; CR is a separate step.
            case 0x0A: // LF
            case 0x0B: // VT
            case 0x0C: // FF
                lineFeed();
                break;
            case 0x0D: // CR
                moveCursor(buffer.getCursorRow(), 0);
                break;
            case 0x0E: // SO: the second character set (G1)
                shiftOut = true;
                break;
            case 0x0F: // SI: back to the first (G0)
                shiftOut = false;
                break;
            // Starts an escape from any state that passes controls here, including the middle of a
            // CSI.
            case 0x1B:
                sequence.setLength(0);
                state = STATE_ESC;
                break;
            default:
                // BEL, NUL and the rest are ignored.
                break;
        }
    }

    /**
     * state is reset first, so every case that names no follow-up state returns to ground.
     */
    private void processEscape(char c) {
        state = STATE_GROUND;
        switch (c) {
            case '[':
                sequence.setLength(0);
                state = STATE_CSI;
                break;
            case ']':
                sequence.setLength(0);
                state = STATE_OSC;
                break;
            case '(':
                state = STATE_CHARSET;
                break;
            case ')':
                state = STATE_CHARSET_G1;
                break;
            // These open two-char sequences; their remaining char is skipped.
            case '*':
            case '+':
            case '#':
            case ' ':
                state = STATE_IGNORE_ONE;
                break;
            case 'P':
            case '_':
            case '^':
            case 'X':
                state = STATE_STRING;
                break;
            case '7':
                saveCursor();
                break;
            case '8':
                restoreCursor();
                break;
            // D indexes, E indexes and returns to column 0, H sets a stop at the cursor column, M
            // is reverse index and c is a full reset.
            case 'D':
                lineFeed();
                break;
            case 'E':
                lineFeed();
                moveCursor(buffer.getCursorRow(), 0);
                break;
            case 'H':
                tabStops[buffer.getCursorColumn()] = true;
                break;
            case 'M':
                reverseIndex();
                break;
            case 'c':
                reset();
                break;
            default:
                // ESC = and ESC > (keypad modes) and unknown escapes are ignored.
                break;
        }
    }

    /**
     * One leading ?, >, = or < is stripped and remembered, since several commands mean something
     * else, or nothing, with a marker. n defaults to 1, so a missing or zero count moves or
     * repeats once.
     */
    private void processCsi(char command, String paramText) {
        boolean privateMode = paramText.startsWith("?");
        boolean secondary = paramText.startsWith(">") || paramText.startsWith("=") || paramText.startsWith("<");
        if (privateMode || secondary) {
            paramText = paramText.substring(1);
        }
        int[] params = parseParams(paramText);
        int row = buffer.getCursorRow();
        int column = buffer.getCursorColumn();
        int n = param(params, 0, 1);
        switch (command) {
            // Cursor up stops at scrollTop when the cursor starts at or below the top margin, else
            // at row 0: from row 10 with scrollTop 5, CSI 20 A lands on row 5.
            case 'A':
                moveCursor(Math.max(row - n, row >= scrollTop ? scrollTop : 0), column);
                break;
            // Cursor down stops at scrollBottom from inside or above the region, else at the last
            // row.
            case 'B':
                moveCursor(Math.min(row + n, row <= scrollBottom ? scrollBottom : buffer.getRows() - 1), column);
                break;
            case 'C':
            case 'a':
                moveCursor(row, column + n);
                break;
            case 'D':
                moveCursor(row, column - n);
                break;
            case 'E':
                moveCursor(Math.min(row + n, buffer.getRows() - 1), 0);
                break;
            case 'F':
                moveCursor(Math.max(row - n, 0), 0);
                break;
            // The column is 1-based in the sequence, so CSI G and CSI 1 G both go to column 0.
            case 'G':
            case '`':
                moveCursor(row, n - 1);
                break;
            case 'd':
                moveCursorOrigin(n - 1, column);
                break;
            // Both parameters are 1-based and default to 1: CSI ;5H parses as -1, 5 and moves to
            // row 0, column 4.
            case 'H':
            case 'f':
                moveCursorOrigin(param(params, 0, 1) - 1, param(params, 1, 1) - 1);
                break;
            case 'I':
                tab(n);
                break;
            case 'Z':
                backTab(n);
                break;
            // Erase modes default to 0, not 1, hence the separate param calls.
            case 'J':
                eraseInDisplay(param(params, 0, 0));
                break;
            case 'K':
                eraseInLine(param(params, 0, 0));
                break;
            // IL and DL act only when the cursor is inside the scroll region. They shift the rows
            // from the cursor down to scrollBottom, fill the gap with blanks in the current
            // background, and return the cursor to column 0.
            case 'L':
                if (row >= scrollTop && row <= scrollBottom) {
                    buffer.scrollDown(row, scrollBottom, n, blank());
                    moveCursor(row, 0);
                }
                break;
            case 'M':
                if (row >= scrollTop && row <= scrollBottom) {
                    buffer.scrollUp(row, scrollBottom, n, blank(), false);
                    moveCursor(row, 0);
                }
                break;
            // ICH, DCH and ECH change the cursor row without moving the cursor, but they cancel a
            // pending wrap.
            case '@':
                buffer.insertCells(row, column, n, blank());
                wrapPending = false;
                break;
            case 'P':
                buffer.deleteCells(row, column, n, blank());
                wrapPending = false;
                break;
            case 'X':
                buffer.erase(row, column, column + n, blank());
                wrapPending = false;
                break;
            // Unlike lineFeed, this passes false as the last argument even on the main screen.
            case 'S':
                buffer.scrollUp(scrollTop, scrollBottom, n, blank(), false);
                break;
            // Only the forms with at most one parameter scroll down; longer forms are left alone.
            case 'T':
                if (params.length <= 1) {
                    buffer.scrollDown(scrollTop, scrollBottom, n, blank());
                }
                break;
            // TBC 3 clears every stop; any other value, including the default 0, clears only the
            // stop at the cursor column.
            case 'g':
                if (param(params, 0, 0) == 3) {
                    tabStops = new boolean[buffer.getColumns()];
                } else {
                    tabStops[column] = false;
                }
                break;
            // SGR with a marker, such as CSI > m, is not a rendition change and is skipped.
            case 'm':
                if (!privateMode && !secondary) {
                    selectGraphicRendition(params);
                }
                break;
            // DECSTBM: both values are 1-based, and bottom defaults to the last row and is clamped
            // to it. Inverted or one-row regions are ignored, and a valid one homes the cursor
            // through origin mode. CSI 5;10r gives scrollTop 4 and scrollBottom 9.
            case 'r':
                if (!privateMode) {
                    int top = param(params, 0, 1) - 1;
                    int bottom = param(params, 1, buffer.getRows()) - 1;
                    bottom = Math.min(bottom, buffer.getRows() - 1);
                    if (top < bottom && top >= 0) {
                        scrollTop = top;
                        scrollBottom = bottom;
                        moveCursorOrigin(0, 0);
                    }
                }
                break;
            case 's':
                if (!privateMode && !secondary) {
                    saveCursor();
                }
                break;
            case 'u':
                if (!privateMode && !secondary) {
                    restoreCursor();
                }
                break;
            // Repeats the last printed char n times; before anything has been printed it does
            // nothing.
            case 'b':
                for (int i = 0; i < n && lastPrinted != 0; i++) {
                    printChar(lastPrinted);
                }
                break;
            case 'h':
            case 'l':
                setModes(params, privateMode, command == 'h');
                break;
            // DSR 6 reports the 1-based cursor position, relative to scrollTop in origin mode: at
            // row 2, column 9 the reply is ESC[3;10R. DSR 5 gets the fixed status reply.
            case 'n':
                if (param(params, 0, 0) == 6) {
                    int reportRow = originMode ? row - scrollTop : row;
                    reply("\033[" + (reportRow + 1) + ";" + (column + 1) + "R");
                } else if (param(params, 0, 0) == 5) {
                    reply("\033[0n");
                }
                break;
            // Primary DA with no or a zero parameter gets a fixed attributes reply; CSI > c gets
            // none.
            case 'c':
                if (!secondary && param(params, 0, 0) == 0) {
                    reply("\033[?1;2c");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies each parameter in order. Without ?, only mode 4 (insert) is known; with ?, the
     * handled modes are 1, 6, 7, 25, 47, 1047, 1048 and 1049. A -1 from an empty parameter matches
     * nothing.
     */
    private void setModes(int[] params, boolean privateMode, boolean set) {
        for (int mode : params) {
            if (!privateMode) {
                if (mode == 4) {
                    insertMode = set;
                }
                continue;
            }
            switch (mode) {
                case 1:
                    applicationCursorKeys = set;
                    break;
                case 6:
                    // Setting or clearing origin mode homes the cursor, which lands on scrollTop
                    // when the mode is set.
                    originMode = set;
                    moveCursorOrigin(0, 0);
                    break;
                case 7:
                    autoWrap = set;
                    break;
                case 25:
                    cursorVisible = set;
                    break;
                case 47:
                case 1047:
                    switchScreen(set, false);
                    break;
                case 1048:
                    if (set) {
                        saveCursor();
                    } else {
                        restoreCursor();
                    }
                    break;
                case 1049:
                    switchScreen(set, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns early when already on the requested screen, so a repeated 1049 set does not
     * overwrite the saved cursor. Entering creates a blank, scrollback-free screen holding the
     * main cursor position. With saveCursor, the save happens before entering and the restore
     * after returning, so it lands on the main buffer.
     */
    private void switchScreen(boolean alternate, boolean saveCursor) {
        if (alternate == isAlternateScreen()) {
            return;
        }
        if (alternate) {
            if (saveCursor) {
                saveCursor();
            }
            altBuffer = new TerminalBuffer(mainBuffer.getColumns(), mainBuffer.getRows(), 0);
            altBuffer.setCursor(mainBuffer.getCursorRow(), mainBuffer.getCursorColumn());
            buffer = altBuffer;
        } else {
            buffer = mainBuffer;
            altBuffer = null;
            if (saveCursor) {
                restoreCursor();
            }
        }
        wrapPending = false;
    }

    /**
     * An empty SGR means reset. Empty or unparsable fields arrive as -1 and are read as 0, so CSI
     * ;1m resets and then sets bold.
     */
    private void selectGraphicRendition(int[] params) {
        if (params.length == 0) {
            params = new int[]{0};
        }
        for (int i = 0; i < params.length; i++) {
            int p = params[i] < 0 ? 0 : params[i];
            if (p == 0) {
                foreground = TerminalCell.DEFAULT_COLOR;
                background = TerminalCell.DEFAULT_COLOR;
                flags = 0;
            } else if (p == 1) {
                flags |= TerminalCell.BOLD;
            } else if (p == 2) {
                flags |= TerminalCell.DIM;
            } else if (p == 3) {
                flags |= TerminalCell.ITALIC;
            } else if (p == 4) {
                flags |= TerminalCell.UNDERLINE;
            } else if (p == 7) {
                flags |= TerminalCell.INVERSE;
            } else if (p == 8) {
                flags |= TerminalCell.INVISIBLE;
            } else if (p == 22) {
                // 22 clears both bold and dim, since both return to normal intensity.
                flags &= ~(TerminalCell.BOLD | TerminalCell.DIM);
            } else if (p == 23) {
                flags &= ~TerminalCell.ITALIC;
            } else if (p == 24) {
                flags &= ~TerminalCell.UNDERLINE;
            } else if (p == 27) {
                flags &= ~TerminalCell.INVERSE;
            } else if (p == 28) {
                flags &= ~TerminalCell.INVISIBLE;
            } else if (p >= 30 && p <= 37) {
                foreground = p - 30;
            } else if (p == 39) {
                foreground = TerminalCell.DEFAULT_COLOR;
            } else if (p >= 40 && p <= 47) {
                background = p - 40;
            } else if (p == 49) {
                background = TerminalCell.DEFAULT_COLOR;
            } else if (p >= 90 && p <= 97) {
                foreground = p - 90 + 8;
            } else if (p >= 100 && p <= 107) {
                background = p - 100 + 8;
            } else if ((p == 38 || p == 48) && i + 1 < params.length) {
                int color;
                if (params[i + 1] == 5 && i + 2 < params.length) {
                    color = params[i + 2] & 0xFF;
                    i += 2;
                } else if (params[i + 1] == 2 && i + 4 < params.length) {
                    color = TerminalCell.RGB_FLAG | ((params[i + 2] & 0xFF) << 16)
                            | ((params[i + 3] & 0xFF) << 8) | (params[i + 4] & 0xFF);
                    i += 4;
                } else {
                    break;
                }
                if (p == 38) {
                    foreground = color;
                } else {
                    background = color;
                }
            }
        }
    }

    /**
     * Surrogate pairs arrive in two calls: the high half is parked and nothing prints until the
     * low half comes. A lone low surrogate prints as itself with width 1.
     */
    private void printChar(char c) {
        if (Character.isHighSurrogate(c)) {
            highSurrogate = c;
            return;
        }
        int width = 1;
        if (Character.isLowSurrogate(c) && highSurrogate != 0) {
            // A character beyond the 16-bit range takes one cell, shown as the replacement
            // character; emoji and the supplementary ideographs are wide.
            int codePoint = Character.toCodePoint(highSurrogate, c);
            width = isWide(codePoint) ? 2 : 1;
            c = '\uFFFD';
        } else if (isWide(c)) {
            width = 2;
        }
        highSurrogate = 0;
        // lastPrinted is taken before the line-drawing step, so REP translates again with
        // whichever set is active then.
        lastPrinted = c;
        // In the active line-drawing set, chars 0x60..0x7E are replaced from LINE_DRAWING by
        // offset, '`' being entry 0.
        if ((shiftOut ? g1LineDrawing : lineDrawing) && c >= 0x60 && c <= 0x7E) {
            c = LINE_DRAWING.charAt(c - 0x60);
        }
        int columns = buffer.getColumns();
        if (width == 2 && buffer.getCursorColumn() == columns - 1 && !wrapPending && autoWrap) {
            // A wide character does not fit in the last column: it goes to the next line.
            buffer.setCell(buffer.getCursorRow(), columns - 1, blank());
            wrapPending = true;
        }
        // A wrap left by the previous char happens only now, so the cursor leaves the row only
        // once more text arrives. With autowrap off, the char overwrites the last column.
        if (wrapPending) {
            if (autoWrap) {
                lineFeed();
                moveCursor(buffer.getCursorRow(), 0);
            }
            wrapPending = false;
        }
        int row = buffer.getCursorRow();
        int column = buffer.getCursorColumn();
        // Insert mode first shifts the rest of the row right by one cell.
        if (insertMode) {
            buffer.insertCells(row, column, 1, blank());
        }
        buffer.setCell(row, column, new TerminalCell(c, foreground, background, flags));
        // A wide char fills its cell plus a WIDE_CHAR_TAIL cell, and column moves past the tail.
        // If only one column is left, as with autowrap off, the tail is dropped.
        if (width == 2 && column + 1 < columns) {
            buffer.setCell(row, column + 1, new TerminalCell(CellUtils.WIDE_CHAR_TAIL, foreground, background, flags));
            column++;
        }
        // Reaching the last column sets wrapPending instead of moving the cursor: on 80 columns, a
        // char at column 79 leaves the cursor at 79.
        if (column + 1 >= columns) {
            wrapPending = true;
        } else {
            buffer.setCursor(row, column + 1);
        }
    }

    /**
     * East Asian wide and fullwidth characters and emoji take two cells.
     */
    private static boolean isWide(int c) {
        // Checks fixed code point ranges directly; 0x303F is carved out of its range and stays
        // narrow.
        return (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF && c != 0x303F)
                || (c >= 0xAC00 && c <= 0xD7A3) || (c >= 0xF900 && c <= 0xFAFF)
                || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
                || (c >= 0xFFE0 && c <= 0xFFE6) || (c >= 0x1F300 && c <= 0x1F64F)
                || (c >= 0x1F900 && c <= 0x1F9FF) || (c >= 0x20000 && c <= 0x3FFFD);
    }

    /**
     * One entry for each char from 0x60 to 0x7E, indexed by the char minus 0x60.
     */
    private static final String LINE_DRAWING =
            "\u25C6\u2592\u2409\u240C\u240D\u240A\u00B0\u00B1\u2424\u240B\u2518\u2510\u250C\u2514\u253C\u23BA"
                    + "\u23BB\u2500\u23BC\u23BD\u251C\u2524\u2534\u252C\u2502\u2264\u2265\u03C0\u2260\u00A3\u00B7";

    /**
     * At the bottom margin the region scrolls, and the last argument is true only on the main
     * screen. Below the region, the cursor moves down until the last screen row and never scrolls.
     */
    private void lineFeed() {
        int row = buffer.getCursorRow();
        if (row == scrollBottom) {
            buffer.scrollUp(scrollTop, scrollBottom, 1, blank(), buffer == mainBuffer);
        } else if (row < buffer.getRows() - 1) {
            buffer.setCursor(row + 1, buffer.getCursorColumn());
        }
        wrapPending = false;
    }

    /**
     * Mirror of lineFeed: at scrollTop the region scrolls down one row, above it the cursor moves
     * up, and at row 0 outside the region nothing moves.
     */
    private void reverseIndex() {
        int row = buffer.getCursorRow();
        if (row == scrollTop) {
            buffer.scrollDown(scrollTop, scrollBottom, 1, blank());
        } else if (row > 0) {
            buffer.setCursor(row - 1, buffer.getCursorColumn());
        }
        wrapPending = false;
    }

    /**
     * Each step advances to the next stop, or to the last column when none is left: with stops at
     * 8 and 16 on 20 columns, one tab from column 3 goes to 8 and three tabs go to 19.
     */
    private void tab(int count) {
        int column = buffer.getCursorColumn();
        for (int i = 0; i < count; i++) {
            do {
                column++;
            } while (column < buffer.getColumns() - 1 && !tabStops[column]);
        }
        moveCursor(buffer.getCursorRow(), column);
    }

    /**
     * Each step moves back to the previous stop, or to column 0 when none is left.
     */
    private void backTab(int count) {
        int column = buffer.getCursorColumn();
        for (int i = 0; i < count; i++) {
            do {
                column--;
            } while (column > 0 && !tabStops[column]);
        }
        moveCursor(buffer.getCursorRow(), column);
    }

    /**
     * ED 0 erases from the cursor to the end, 1 from the start through the cursor cell, and 2 the
     * whole screen. The cursor does not move, and an unknown mode only cancels the wrap.
     */
    private void eraseInDisplay(int mode) {
        int row = buffer.getCursorRow();
        int column = buffer.getCursorColumn();
        int rows = buffer.getRows();
        int columns = buffer.getColumns();
        TerminalCell blank = blank();
        if (mode == 0) {
            buffer.erase(row, column, columns, blank);
            for (int r = row + 1; r < rows; r++) {
                buffer.erase(r, 0, columns, blank);
            }
        } else if (mode == 1) {
            for (int r = 0; r < row; r++) {
                buffer.erase(r, 0, columns, blank);
            }
            buffer.erase(row, 0, column + 1, blank);
        } else if (mode == 2) {
            for (int r = 0; r < rows; r++) {
                buffer.erase(r, 0, columns, blank);
            }
        } else if (mode == 3) {
            // Erases the saved lines (the scrollback), as xterm does; the screen stays.
            buffer.clearHistory();
        }
        wrapPending = false;
    }

    /**
     * EL uses the same three modes, limited to the cursor row; the cursor does not move.
     */
    private void eraseInLine(int mode) {
        int row = buffer.getCursorRow();
        int column = buffer.getCursorColumn();
        int columns = buffer.getColumns();
        if (mode == 0) {
            buffer.erase(row, column, columns, blank());
        } else if (mode == 1) {
            buffer.erase(row, 0, column + 1, blank());
        } else if (mode == 2) {
            buffer.erase(row, 0, columns, blank());
        }
        wrapPending = false;
    }

    /**
     * Erased cells take the current background, as xterm does.
     */
    private TerminalCell blank() {
        // Foreground goes back to default and all attribute bits are cleared; only the background
        // is kept.
        return new TerminalCell(' ', TerminalCell.DEFAULT_COLOR, background, 0);
    }

    /**
     * Every explicit move passes through here, so a pending wrap never survives a cursor move.
     */
    private void moveCursor(int row, int column) {
        buffer.setCursor(row, column);
        wrapPending = false;
    }

    /**
     * Origin-mode rows are offset by scrollTop and clamped to the region: with region 4..9, row 10
     * maps to 9. Columns are not adjusted.
     */
    private void moveCursorOrigin(int row, int column) {
        if (originMode) {
            row = Math.max(scrollTop, Math.min(scrollBottom, row + scrollTop));
        }
        moveCursor(row, column);
    }

    /**
     * Records the position in whichever buffer is current; both screens share the one slot.
     */
    private void saveCursor() {
        savedRow = buffer.getCursorRow();
        savedColumn = buffer.getCursorColumn();
        savedForeground = foreground;
        savedBackground = background;
        savedFlags = flags;
    }

    private void restoreCursor() {
        moveCursor(savedRow, savedColumn);
        foreground = savedForeground;
        background = savedBackground;
        flags = savedFlags;
    }

    private void resetTabStops() {
        tabStops = new boolean[buffer.getColumns()];
        for (int i = 8; i < tabStops.length; i += 8) {
            tabStops[i] = true;
        }
    }

    /**
     * Leaves the alternate screen first, so the other resets and the erase apply to the main
     * buffer. It erases with ED 2, not 3, so clearHistory is not called, and the saved cursor is
     * kept.
     */
    private void reset() {
        switchScreen(false, false);
        foreground = TerminalCell.DEFAULT_COLOR;
        background = TerminalCell.DEFAULT_COLOR;
        flags = 0;
        scrollTop = 0;
        scrollBottom = buffer.getRows() - 1;
        autoWrap = true;
        originMode = false;
        insertMode = false;
        cursorVisible = true;
        applicationCursorKeys = false;
        lineDrawing = false;
        g1LineDrawing = false;
        shiftOut = false;
        resetTabStops();
        eraseInDisplay(2);
        moveCursor(0, 0);
    }

    /**
     * Called from processCsi while append holds the lock, so a blocking stream stalls parsing. The
     * text is sent as ASCII and flushed at once.
     */
    private void reply(String text) {
        OutputStream out = hostOutput;
        if (out == null) {
            return;
        }
        try {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
            out.flush();
        } catch (IOException e) {
            // The host is gone; the reply is dropped.
        }
    }

    /**
     * Splits on ';' and ':' and keeps empty fields (limit -1), so "1;;3" gives 1, -1, 3. -1 marks
     * empty, non-numeric or overflowing parts, and an empty string gives no parameters.
     */
    private static int[] parseParams(String text) {
        if (text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split("[;:]", -1);
        int[] params = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                params[i] = parts[i].isEmpty() ? -1 : Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                params[i] = -1;
            }
        }
        return params;
    }

    /**
     * A missing or zero parameter takes the default, as the VT100 says.
     */
    private static int param(int[] params, int index, int defaultValue) {
        // Treats -1 (empty) and 0 alike, so CSI 0A moves up one row.
        if (index >= params.length || params[index] <= 0) {
            return defaultValue;
        }
        return params[index];
    }
}

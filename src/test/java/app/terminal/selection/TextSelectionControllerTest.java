/*
 * Drives TextSelectionController with synthetic touches over a 20-column, 5-row session holding
 * two text lines and a "$ " prompt. setUp writes the text straight into the emulator and lays out
 * a TerminalView exactly 20 by 5 cells of the test font. It then binds the controller to that
 * session and those metrics. The listener and cancel callback append tags to events, so each test
 * can assert which callbacks fired and in what order. Positions are given in cell units and scaled
 * by the font's character width and line height.
 */
package app.terminal.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.terminal.core.theme.TerminalFont;
import app.terminal.session.AndroidTransport;
import com.valmenex.terminal.view.TerminalSelectionListener;
import com.valmenex.terminal.view.TerminalView;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

@RunWith(RobolectricTestRunner.class)
public class TextSelectionControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ColorScheme scheme = ColorSchemes.findScheme(ColorSchemes.getDefaultSchemeName());
    private final TerminalFont font = new TerminalFont(Typeface.MONOSPACE, 20);
    private final StringBuilder events = new StringBuilder();
    private TerminalView view;
    private TerminalSessionHandle session;
    private TextSelectionController controller;

    @Before
    public void setUp() {
        session = new TerminalSessionHandle(new AndroidTransport(TransportType.Local), 20, 5, 100, scheme);
        // The carriage return and line feed pairs put the text on rows 0 and 1. This leaves the
        // cursor on row 2 just after "$ ", at column 2, which the paste test expects for the
        // handle position.
        session.getEmulator().append("hello world\r\nsecond  line\r\n$ ".getBytes(StandardCharsets.UTF_8));
        view = new TerminalView(context);
        // Measured with EXACTLY specs so the view's pixel size matches the 20 by 5 cell grid,
        // keeping pixel positions and cells aligned.
        view.measure(View.MeasureSpec.makeMeasureSpec(20 * font.getCharWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5 * font.getLineHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        controller = new TextSelectionController(context, scheme, new TerminalSelectionListener() {
            @Override
            public void onCopyRequested(View terminalView) {
                events.append("copy;");
            }

            @Override
            public void onPasteRequested(View terminalView) {
                events.append("paste;");
            }

            @Override
            public void onSelectionChanged() {
            }

            @Override
            public void onSelectionEnded() {
                events.append("ended;");
            }
        });
        controller.setCallbacks(new SelectionCallbacks() {
            @Override
            public void onCancel() {
                events.append("cancel;");
            }

            @Override
            public void onDragStateChanged(boolean enabled) {
            }

            @Override
            public void onScroll(int lines, boolean up) {
            }
        });
        controller.setSession(session);
        controller.setMetrics(font);
    }

    /**
     * Sends only an ACTION_DOWN and returns whether the controller consumed it. For example,
     * touch(2.5f, 0.5f) lands in the middle of column 2, row 0, the first "l" of "hello".
     */
    private boolean touch(float column, float row) {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, column * font.getCharWidth(), row * font.getLineHeight(), 0);
        return controller.onTouch(view, down);
    }

    @Test
    public void touchOnTextCopiesTheWordsAroundIt() {
        // A single touch on a word selects the whole word and requests a copy at once, before any
        // move or up event.
        assertTrue(touch(2.5f, 0.5f));
        assertEquals("copy;", events.toString());
        StringBuilder text = new StringBuilder();
        assertEquals(1, controller.getSelectedText(text));
        assertEquals("hello", text.toString());
    }

    @Test
    public void aMoveOffTheHandlesEndsTheSelectionInsteadOfCancellingIt() {
        touch(2.5f, 0.5f);
        long now = SystemClock.uptimeMillis();
        // Column 19, row 3 lies far from the handles of the "hello" selection on row 0. The down,
        // move and up there must end the selection rather than cancel it.
        float x = 19 * font.getCharWidth();
        float y = 3.5f * font.getLineHeight();
        controller.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        controller.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + font.getLineHeight(), 0));
        controller.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + font.getLineHeight(), 0));
        assertEquals("copy;ended;", events.toString());
    }

    @Test
    public void selectingToTheLastLineCopiesEveryRowWithLineBreaks() {
        touch(2.5f, 0.5f);
        // Extends the selection through the last line. Rows are joined with line feeds and
        // trailing blanks are dropped, so "$ " becomes "$", while the double space inside "second
        // line" is kept.
        controller.selectLastLine();
        StringBuilder text = new StringBuilder();
        controller.getSelectedText(text);
        assertEquals("hello world\nsecond  line\n$", text.toString());
    }

    @Test
    public void touchPastTheTextOffersPasteAtTheCursor() {
        // Column 15 of row 1 lies past "second  line", on blank cells, so the controller offers
        // paste and places the handle at the cursor column.
        touch(15, 1.5f);
        assertEquals("paste;", events.toString());
        assertEquals(2 * font.getCharWidth(), controller.getHandleRect(false).left);
        // A second touch at the same place cancels the paste offer instead of repeating it.
        touch(15, 1.5f);
        assertEquals("paste;cancel;", events.toString());
    }
}

package terminal.core.lib.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import terminal.theme.ColorSchemes;

@RunWith(RobolectricTestRunner.class)
public class TerminalEmulatorTest {

    private final TerminalEmulator emulator =
            new TerminalEmulator(10, 4, 100, ColorSchemes.findScheme("Monokai"));

    private void feed(String text) {
        emulator.append(text.getBytes(StandardCharsets.UTF_8));
    }

    private String row(int r) {
        StringBuilder text = new StringBuilder();
        for (TerminalCell cell : emulator.getBuffer().getScreenRows()[r]) {
            text.append(CellUtils.getChar(cell));
        }
        return text.toString();
    }

    @Test
    public void echoedTextAndLineBreaksFillTheScreen() {
        feed("$ echo hi\r\nhi\r\n$ ");
        assertEquals("$ echo hi ", row(0));
        assertEquals("hi        ", row(1));
        assertEquals("$         ", row(2));
        assertEquals(2, emulator.getBuffer().getCursorRow());
        assertEquals(2, emulator.getBuffer().getCursorColumn());
    }

    @Test
    public void longLinesWrapAndScrollIntoHistory() {
        feed("0123456789abc\r\n1\r\n2\r\n3");
        assertEquals("abc       ", row(0));
        assertEquals("3         ", row(3));
        assertEquals(1, emulator.getScrollbackSize());
        assertEquals(1, emulator.getScrollOffset());
    }

    @Test
    public void cursorMovesAndErases() {
        feed("abcdefghij\r\nklmnopqrst");
        feed("\033[1;3H\033[K");           // row 1 col 3, erase to end of line
        assertEquals("ab        ", row(0));
        feed("\033[2;5H\033[1K");          // erase start of row 2 through col 5
        assertEquals("     pqrst", row(1));
        feed("\033[2J\033[H\033[2B\033[3CX");
        assertEquals("          ", row(0));
        assertEquals("   X      ", row(2));
        feed("\033[4D\033[AY");
        assertEquals(1, emulator.getBuffer().getCursorRow());
        assertEquals("Y         ", row(1));
    }

    @Test
    public void graphicRenditionSetsCellColors() {
        feed("\033[1;31;44mR\033[0mN\033[38;5;208mP\033[38;2;1;2;3mT");
        TerminalCell[] line = emulator.getBuffer().getScreenRows()[0];
        assertEquals(1, line[0].getForeground());
        assertEquals(4, line[0].getBackground());
        assertTrue(line[0].hasFlag(TerminalCell.BOLD));
        assertEquals(TerminalCell.DEFAULT_COLOR, line[1].getForeground());
        assertFalse(line[1].hasFlag(TerminalCell.BOLD));
        assertEquals(208, line[2].getForeground());
        assertEquals(0xFF010203, emulator.resolveColor(line[3].getForeground(), true, false));
        // Bold normal colors show their bright form.
        assertEquals(ColorSchemes.findScheme("Monokai").getAnsiColor(9),
                emulator.resolveColor(line[0].getForeground(), true, true));
    }

    @Test
    public void scrollRegionScrollsOnlyItsRows() {
        feed("top\r\na\r\nb\r\nbottom");
        feed("\033[2;3r\033[3;1H\nc");
        assertEquals("top       ", row(0));
        assertEquals("b         ", row(1));
        assertEquals("c         ", row(2));
        assertEquals("bottom    ", row(3));
        assertEquals(0, emulator.getScrollbackSize());
        feed("\033M\033M\033M\rx");         // reverse index at the region top scrolls it down
        assertEquals("x         ", row(1));
        assertEquals("bottom    ", row(3));
    }

    @Test
    public void erasingTheSavedLinesKeepsTheScreen() {
        // As clear sends it after erasing the screen: CSI 3 J drops the scrollback alone.
        feed("0\r\n1\r\n2\r\n3\r\n4");
        feed("\033[3J");
        assertEquals(0, emulator.getScrollbackSize());
        assertEquals("4         ", row(3));
    }

    @Test
    public void alternateScreenIsLeftAsItWas() {
        feed("shell$ ");
        feed("\033[?1049h\033[2J\033[Hfull screen");
        assertTrue(emulator.isAlternateScreen());
        assertEquals("full scree", row(0));
        feed("\033[?1049l");
        assertFalse(emulator.isAlternateScreen());
        assertEquals("shell$    ", row(0));
        assertEquals(7, emulator.getBuffer().getCursorColumn());
    }

    @Test
    public void utf8IsDecodedAcrossChunksAndWideCharactersTakeTwoCells() {
        byte[] bytes = "é€".getBytes(StandardCharsets.UTF_8);
        emulator.append(bytes, 0, 1);
        emulator.append(bytes, 1, 3);
        emulator.append(bytes, 4, 1);
        assertEquals("é€        ", row(0));
        assertEquals(2, emulator.getBuffer().getCursorColumn());
        // Wide characters take two cells; one that no longer fits goes to the next line.
        feed("x中文汉字");
        assertEquals("é€x中\uFFFF文\uFFFF汉\uFFFF ", row(0));
        assertEquals("字\uFFFF        ", row(1));
        assertEquals(2, emulator.getBuffer().getCursorColumn());
    }

    @Test
    public void sequencesWithAPrefixAreNotTakenForThePlainOnes() {
        // An editor turning on xterm's key modifiers (CSI > 4;2 m) and asking for or pushing a
        // keyboard protocol (CSI ? u, CSI > 1 u, CSI < u) changes neither the text style nor the cursor.
        feed("\033[3;5H\033[>4;2m\033[?u\033[>1u\033[<uX");
        TerminalCell cell = emulator.getBuffer().getScreenRows()[2][4];
        assertEquals('X', cell.getChar());
        assertFalse(cell.hasFlag(TerminalCell.UNDERLINE) || cell.hasFlag(TerminalCell.DIM));
    }

    @Test
    public void aRepeatSequencePrintsThePrecedingCharacterAgain() {
        // Full-screen programs draw a run of one character as the character, then CSI count-1 b.
        feed("-\033[6b|");
        assertEquals("-------|  ", row(0));
    }

    @Test
    public void shiftOutDrawsLinesFromTheSecondCharacterSet() {
        // A vt100 or linux host draws a box by shifting to the line set it put in G1, then back.
        feed("\033)0\016lqk\017lqk");
        assertEquals("\u250C\u2500\u2510lqk    ", row(0));
        // A reset puts the plain set back in G1 too.
        feed("\033c\016lqk");
        assertEquals("lqk       ", row(0));
    }

    @Test
    public void aSequenceRightAfterATitleIsCarriedOut() {
        // A prompt sets the window title, then colours its text: the title's ESC starts the next sequence.
        feed("\033]0;user@host\033[1m$ ");
        assertEquals("$         ", row(0));
    }

    @Test
    public void cursorPositionReportGoesToTheHost() {
        ByteArrayOutputStream host = new ByteArrayOutputStream();
        emulator.setHostOutput(host);
        feed("\033[3;4H\033[6n");
        assertEquals("\033[3;4R", host.toString());
    }
}

package app.terminal.core.cell;

public final class CellUtils {
    /**
     * A cell nothing has been written to.
     */
    public static final TerminalCell EMPTY_CELL =
            new TerminalCell('\0', TerminalCell.DEFAULT_COLOR, TerminalCell.DEFAULT_COLOR, 0);

    /**
     * What the second cell of a wide character holds: it shows nothing and copied text leaves it out.
     */
    public static final char WIDE_CHAR_TAIL = '\uFFFF';

    public static final TerminalCell SPACE_CELL =
            new TerminalCell(' ', TerminalCell.DEFAULT_COLOR, TerminalCell.DEFAULT_COLOR, 0);

    private CellUtils() {
    }

    /**
     * The shown character; a missing or empty cell shows a space.
     */
    public static char getChar(TerminalCell cell) {
        if (cell == null || cell.getChar() == '\0') {
            return ' ';
        }
        return cell.getChar();
    }
}

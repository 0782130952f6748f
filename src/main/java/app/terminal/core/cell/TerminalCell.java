package app.terminal.core.cell;

/**
 * One character cell of the terminal screen: the character and its attributes. Colors are
 * {@link #DEFAULT_COLOR}, a palette index 0..255, or {@link #RGB_FLAG} ORed with a 24-bit color.
 * Cells compare by the character they show, so a blank cell equals any other blank cell.
 */
public final class TerminalCell {
    public static final int DEFAULT_COLOR = -1;
    public static final int RGB_FLAG = 0x1000000;

    public static final int BOLD = 1;
    public static final int UNDERLINE = 2;
    public static final int INVERSE = 4;
    public static final int ITALIC = 8;
    public static final int DIM = 16;
    public static final int INVISIBLE = 32;

    private final char ch;
    private final int foreground;
    private final int background;
    private final int flags;

    public TerminalCell(char ch, int foreground, int background, int flags) {
        this.ch = ch;
        this.foreground = foreground;
        this.background = background;
        this.flags = flags;
    }

    public char getChar() {
        return ch;
    }

    public int getForeground() {
        return foreground;
    }

    public int getBackground() {
        return background;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TerminalCell && ((TerminalCell) o).ch == ch;
    }

    @Override
    public int hashCode() {
        return ch;
    }

    @Override
    public String toString() {
        return String.valueOf(ch);
    }
}

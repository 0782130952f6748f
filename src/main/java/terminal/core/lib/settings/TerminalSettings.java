package terminal.core.lib.settings;

import app.terminal.core.theme.TerminalFont;

/**
 * How a terminal is shown: its font, which sets the cell size.
 */
public class TerminalSettings {
    private final TerminalFont font;

    public TerminalSettings(TerminalFont font) {
        this.font = font;
    }

    public TerminalFont getFont() {
        return font;
    }

    public int getColumnWidth() {
        return font.getCharWidth();
    }

    public int getRowHeight() {
        return font.getLineHeight();
    }
}

package terminal.theme;

/**
 * A terminal color scheme: background, selection and foreground colors, the 8 ANSI colors in
 * normal and bright form, the bold foreground and the cursor color.
 */
public final class ColorScheme {
    private final String name;
    private final int backgroundColor;
    private final int selectionColor;
    private final int foregroundColor;
    // Index 0..7 the normal ANSI colors, 8..15 their bright forms.
    private final int[] ansiColors = new int[16];
    private final int boldForegroundColor;
    private final int cursorColor;

    public ColorScheme(String name, int backgroundColor, int selectionColor, int foregroundColor,
                       int black, int brightBlack, int red, int brightRed,
                       int green, int brightGreen, int yellow, int brightYellow,
                       int blue, int brightBlue, int magenta, int brightMagenta,
                       int cyan, int brightCyan, int white, int brightWhite,
                       int boldForegroundColor, int cursorColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.selectionColor = selectionColor;
        this.foregroundColor = foregroundColor;
        int[] normal = {black, red, green, yellow, blue, magenta, cyan, white};
        int[] bright = {brightBlack, brightRed, brightGreen, brightYellow, brightBlue, brightMagenta, brightCyan, brightWhite};
        System.arraycopy(normal, 0, ansiColors, 0, 8);
        System.arraycopy(bright, 0, ansiColors, 8, 8);
        this.boldForegroundColor = boldForegroundColor;
        this.cursorColor = cursorColor;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The scheme's background, or the given color when the scheme leaves it unset (0).
     */
    public int getBackgroundColor(int defaultColor) {
        return backgroundColor != 0 ? backgroundColor : defaultColor;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public int getForegroundColor(boolean bold) {
        return bold ? boldForegroundColor : foregroundColor;
    }

    /**
     * The foreground (bold or not), or the given color when the scheme leaves it unset (0).
     */
    public int getForegroundColor(int defaultColor, boolean bold) {
        int color = getForegroundColor(bold);
        return color != 0 ? color : defaultColor;
    }

    /**
     * One of the 16 ANSI colors: 0..7 normal, 8..15 bright.
     */
    public int getAnsiColor(int index) {
        return ansiColors[index];
    }

    public int getCursorColor() {
        return cursorColor;
    }
}

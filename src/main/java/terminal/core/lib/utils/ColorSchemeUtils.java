package terminal.core.lib.utils;

import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

public final class ColorSchemeUtils {
    private ColorSchemeUtils() {
    }

    /**
     * The scheme with the given name in any letter case, or the default scheme.
     */
    public static ColorScheme getColorScheme(String name) {
        return ColorSchemes.findScheme(ColorSchemes.findSchemeName(name));
    }
}

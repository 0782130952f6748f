/*
 * Every value is resolved once in the constructor into final fields, so the getters only return
 * stored values or values derived from them. Host properties are preferred over preferences where
 * a host can set them. The pixel size is the fixed cell grid multiplied by the cell size of the
 * emulator settings.
 */
package com.server.auditor.ssh.client.terminal.params;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.server.auditor.ssh.client.connection.keepalive.KeepAliveSettings;
import com.server.auditor.ssh.client.connection.parameters.SessionParameters;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;

import app.terminal.core.theme.TerminalFont;
import terminal.core.lib.settings.TerminalSettings;
import terminal.theme.ColorSchemes;

/**
 * What a new terminal session starts with, read from the settings and the connection: its size
 * (80x24 cells of the connection's font until the terminal view resizes it), colour scheme,
 * emulation, scroll-back, keep-alive and the OS/history detection switches.
 */
public class TerminalParameters implements SessionParameters {
    /**
     * Default passed to KeepAliveSettings.parse for the stored fontSize preference. The result is
     * multiplied by scaledDensity like a host font size.
     */
    private static final int DEFAULT_FONT_SIZE = 8;
    private static final int COLUMNS = 80;
    private static final int ROWS = 24;

    private final TerminalSettings emulatorSettings;
    private final String colorScheme;
    private final String emulationType;
    private final int scrollbackLines;
    private final KeepAliveSettings keepAlive;
    private final boolean canGetOsType;
    private final boolean canParseHistory;

    public TerminalParameters(SharedPreferences preferences, AssetManager assets, Connection connection,
                              float scaledDensity) {
        // SSH properties win over telnet and telnet over local. When all three are null,
        // properties is null and both the font size and the colour scheme come from the
        // preferences.
        ConnectionProperties properties = connection.getSshProperties() != null ? connection.getSshProperties()
                : connection.getTelnetProperties() != null ? connection.getTelnetProperties()
                : connection.getLocalProperties();
        // Only properties that are ConnectionRemoteProperties can supply a font size. Any other
        // type, or null, gives null here.
        Integer fontSize = properties instanceof ConnectionRemoteProperties
                ? ((ConnectionRemoteProperties) properties).getFontSize() : null;
        // A host without its own font size or colour scheme takes the ones picked in the settings.
        emulatorSettings = new TerminalSettings(new TerminalFont(Typeface.MONOSPACE, (fontSize != null ? fontSize
                : KeepAliveSettings.parse(preferences.getString("fontSize", null), DEFAULT_FONT_SIZE)) * scaledDensity));
        colorScheme = properties != null && properties.getColorScheme() != null ? properties.getColorScheme()
                : preferences.getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
        emulationType = preferences.getString("emulation_type", "xterm-256color");
        // Scroll-back depth is stored as a string preference and parsed with 1000 as the fallback.
        scrollbackLines = KeepAliveSettings.parse(preferences.getString("sizeBackBuffer", "1000"), 1000);
        // The keep-alive interval and want-reply value are read from the same preferences and only
        // passed through by the two keep-alive getters.
        keepAlive = new KeepAliveSettings(preferences);
        // OS detection and history parsing are on when the preference was never set.
        canGetOsType = preferences.getBoolean("detect_os", true);
        canParseHistory = preferences.getBoolean("parse_history", true);
    }

    public int getColumns() {
        return COLUMNS;
    }

    public int getRows() {
        return ROWS;
    }

    /**
     * The width uses the fixed 80 columns. For example, a 10-pixel column width gives 800 pixels.
     */
    public int getWidthInPixels() {
        return COLUMNS * emulatorSettings.getColumnWidth();
    }

    /**
     * For example, an 18-pixel row height gives 24 * 18 = 432 pixels.
     */
    public int getHeightInPixels() {
        return ROWS * emulatorSettings.getRowHeight();
    }

    public TerminalSettings getEmulatorSettings() {
        return emulatorSettings;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public String getEmulationType() {
        return emulationType;
    }

    public int getScrollbackLines() {
        return scrollbackLines;
    }

    public int getKeepAliveInterval() {
        return keepAlive.getInterval();
    }

    public int getKeepAliveWantReply() {
        return keepAlive.getWantReply();
    }

    public boolean canGetOsType() {
        return canGetOsType;
    }

    public boolean canParseHistory() {
        return canParseHistory;
    }
}

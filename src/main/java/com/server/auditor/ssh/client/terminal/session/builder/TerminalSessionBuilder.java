/*
 * The constructor fixes the session id, storage, geometry, colour scheme and transport creator.
 * The setters adjust charset, emulation type and scroll-back afterwards. create() reads the fields
 * when it is called, so the setters must run before it. Each create() call asks the creator for a
 * fresh transport, so two calls build two sessions and, with storage present, save both under the
 * same id.
 */
package com.server.auditor.ssh.client.terminal.session.builder;

import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import app.terminal.transport.TerminalTransport;
import terminal.core.lib.session.TerminalSession;
import terminal.core.lib.transport.common.types.EmulationType;
import terminal.theme.ColorScheme;

/**
 * Builds a terminal session of the given size on a new transport and keeps it in the session
 * storage under its id, before it connects.
 */
public class TerminalSessionBuilder {
    /**
     * The key the built session is saved under in the storage.
     */
    private final int sessionId;
    private final SessionStorageService storage;
    private final int rows;
    private final int columns;
    private final int heightInPixels;
    private final int widthInPixels;
    private final ColorScheme colorScheme;
    private final TransportCreator<TerminalTransport> transportCreator;
    /**
     * These defaults apply when the setters are not called. scrollbackLines stays 0 unless it is
     * set.
     */
    private String charset = "UTF-8";
    private EmulationType emulationType = EmulationType.VT100;
    private int scrollbackLines;
    private boolean libTermiusEnabled;

    public TerminalSessionBuilder(int sessionId, SessionStorageService storage, int rows, int columns,
                                  int heightInPixels, int widthInPixels, ColorScheme colorScheme,
                                  TransportCreator<TerminalTransport> transportCreator) {
        this.sessionId = sessionId;
        this.storage = storage;
        this.rows = rows;
        this.columns = columns;
        this.heightInPixels = heightInPixels;
        this.widthInPixels = widthInPixels;
        this.colorScheme = colorScheme;
        this.transportCreator = transportCreator;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setEmulationType(EmulationType emulationType) {
        this.emulationType = emulationType;
    }

    public void setScrollbackLines(int scrollbackLines) {
        this.scrollbackLines = scrollbackLines;
    }

    /** Whether the session runs on the native library's clients (all do here). */
    public void setLibTermiusEnabled(boolean libTermiusEnabled) {
        this.libTermiusEnabled = libTermiusEnabled;
    }

    public TerminalSession create() {
        TerminalTransport transport = transportCreator.create();
        // The emulation type goes to the transport, not to the session, and is set before the
        // session is built around it.
        transport.setTerminalSessionType(emulationType);
        // Note the argument order: columns come before rows here, the reverse of this builder's
        // constructor.
        TerminalSession session = new TerminalSession(transport, columns, rows, scrollbackLines, colorScheme);
        session.setCharset(charset);
        // With no storage, the session is still returned but is not saved under sessionId.
        if (storage != null) {
            storage.saveTerminalSession(sessionId, session, true);
        }
        return session;
    }
}

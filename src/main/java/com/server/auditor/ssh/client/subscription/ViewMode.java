package com.server.auditor.ssh.client.subscription;

/**
 * How a list screen lays out its items; saved by its ordinal.
 */
public enum ViewMode {
    LIST_MODE,
    GRID_MODE
}

package com.server.auditor.ssh.client.utils.datesort;

/**
 * The order of a list: by name or by date.
 */
public enum SortType {
    ByName, ByDate
}

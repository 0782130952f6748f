package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

/**
 * The text a host picker shows for the chosen item.
 */
public interface HostFormatter<T> {
    CharSequence format(T item);
}

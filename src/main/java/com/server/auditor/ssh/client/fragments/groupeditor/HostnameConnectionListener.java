/*
 * Receives the connection parsed from a URI in the hostname editor and hands it to the host editor
 * fragment's applyConnection. The parsed result is therefore applied by the fragment, not by the
 * editor widget.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout.UriParsedListener;

public final class HostnameConnectionListener implements UriParsedListener
{
    public final BaseHostEditorFragment fragment;
    
    public HostnameConnectionListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onUriParsed(final Connection connection) {
        this.fragment.applyConnection(connection);
    }
}

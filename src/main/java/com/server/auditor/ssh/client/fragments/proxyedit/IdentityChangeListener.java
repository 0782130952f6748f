/*
 * Adapter that forwards each identity change from the IdentityEditorLayout to
 * ProxyEditFragment.onIdentityChanged, which stores it on the proxy, or as pending while no proxy
 * exists.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

public final class IdentityChangeListener implements IdentityEditorLayout.IdentityChangedListener {
    public final ProxyEditFragment fragment;

    public IdentityChangeListener(ProxyEditFragment proxyEditFragment) {
        this.fragment = proxyEditFragment;
    }

    @Override
    public final void onIdentityChanged(Identity identity) {
        this.fragment.onIdentityChanged(identity);
    }
}

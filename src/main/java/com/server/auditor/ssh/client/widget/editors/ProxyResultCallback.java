/*
 * Passes each Proxy result from ProxyEditFragment to onProxyChanged on the ProxyEditorLayout
 * supplied when the callback was created.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.fragments.proxyedit.ProxyEditFragment;
import com.server.auditor.ssh.client.models.proxy.Proxy;

public final class ProxyResultCallback implements ProxyEditFragment.ProxyResultListener {
    public final ProxyEditorLayout layout;

    public ProxyResultCallback(ProxyEditorLayout proxyEditorLayout) {
        this.layout = proxyEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.proxyedit.ProxyEditFragment.ProxyResultListener
    public final void onProxyResult(Proxy proxy) {
        // The proxy is forwarded as received, without any check or copy here.
        this.layout.onProxyChanged(proxy);
    }
}

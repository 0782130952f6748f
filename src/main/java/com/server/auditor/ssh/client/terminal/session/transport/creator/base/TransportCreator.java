package com.server.auditor.ssh.client.terminal.session.transport.creator.base;

import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

/**
 * Makes the transport of a new session from the connection's options, with the proxy and the
 * agent forwarding options the session helper chose.
 */
public abstract class TransportCreator<T> {
    protected final SshOptions mSshOptions;
    protected Proxy mProxy;
    protected SshClient.IAgentOptions mAgentOptions;

    protected TransportCreator(SshOptions sshOptions) {
        mSshOptions = sshOptions;
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public void setAgentOptions(SshClient.IAgentOptions agentOptions) {
        mAgentOptions = agentOptions;
    }

    public abstract T create();
}

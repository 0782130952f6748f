package com.server.auditor.ssh.client.terminal.session.transport.creator;

import com.server.auditor.ssh.client.connection.creators.session.base.TransportFactory;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.valmenex.termius.libtermius.wrappers.options.AgentOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import app.terminal.transport.Transport;

/**
 * Makes the transport of a session from the options collected beforehand: for SSH the
 * connection options, the agent options and the proxy.
 */
public abstract class TransportCreator<T extends Transport> implements TransportFactory<T> {
    protected final SshOptions mSshOptions;
    protected AgentOptions mAgentOptions;
    protected Proxy mProxy;

    protected TransportCreator() {
        this(null);
    }

    protected TransportCreator(SshOptions sshOptions) {
        mSshOptions = sshOptions;
    }

    public void setAgentOptions(AgentOptions agentOptions) {
        mAgentOptions = agentOptions;
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    @Override
    public abstract T create();
}

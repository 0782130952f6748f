/*
 * Kotlin one-argument function that captures a presenter, a host, a port forwarding rule and a
 * forwarding id. When invoked with a Boolean, it calls connectRule on the presenter with all of
 * these values.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.functions.Function1;

public final class PortForwardingCallback implements Function1 {

	public final PFRulesPresenter presenter;
	public final Host host;
	public final IPFRule rule;
	public final long forwardingId;

	public PortForwardingCallback(PFRulesPresenter presenter, Host host, IPFRule rule, long forwardingId) {
		this.presenter = presenter;
		this.host = host;
		this.rule = rule;
		this.forwardingId = forwardingId;
	}

	@Override
	public final Object invoke(Object obj) {
		// A non-Boolean argument throws ClassCastException here. The function returns null because
		// its caller gets no value back.
		presenter.connectRule(host, rule, forwardingId, (Boolean) obj);
		return null;
	}
}

package com.server.auditor.ssh.client.models.viewitems;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;

/**
 * A row of the port-forwarding list: the host a stored rule runs through, carrying the rule and
 * whether a forwarding session of it is running. Its id and shared flag are the rule's.
 */
public class PFRuleViewItem extends Host {

    private final RuleDBModel rule;
    private final boolean active;

    public PFRuleViewItem(RuleDBModel rule, Host host, boolean active) {
        super(host.getHost(), host.getAlias(), host.getSshProperties(), host.getTelnetProperties(),
                host.getLocalProperties(), host.getGroup());
        this.rule = rule;
        this.active = active;
        setHostId(host.getId());
        setId(rule.getIdInDatabase());
        setShared(rule.isShared());
    }

    public RuleDBModel getRule() {
        return rule;
    }

    public boolean isActive() {
        return active;
    }

    public String getLabel() {
        return rule.getLabel();
    }

    public String getRuleType() {
        return rule.getType();
    }

    public String getRemoteAlias() {
        return getAlias();
    }

    /**
     * Where the rule listens and where it forwards to, e.g. "127.0.0.1:8080 → db:5432"; a dynamic
     * rule only listens.
     */
    public String getDescription() {
        String from = rule.getBoundAddress() + ":" + rule.getLocalPort();
        if ("Dynamic Rule".equals(rule.getType())) {
            return from;
        }
        return from + " → " + rule.getHost() + ":" + rule.getRemotePort();
    }
}

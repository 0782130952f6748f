package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import java.util.List;

/** Local items by kind, as a bulk sync takes them from the database. */
public class BulkModel {
    public final List<?> groups;
    public final List<?> hosts;
    public final List<?> knownHosts;
    public final List<?> mSnippetBulks;
    public final List<?> pfRules;
    public final List<?> proxies;
    public final List<?> sshConfigs;
    public final List<?> sshIdentities;
    public final List<?> sshKeys;
    public final List<?> tags;
    public final List<?> telnetConfigs;

    public BulkModel(List<?> groups, List<?> hosts, List<?> knownHosts, List<?> snippets, List<?> pfRules, List<?> proxies,
                     List<?> sshConfigs, List<?> sshIdentities, List<?> sshKeys, List<?> tags, List<?> telnetConfigs) {
        this.groups = groups;
        this.hosts = hosts;
        this.knownHosts = knownHosts;
        this.mSnippetBulks = snippets;
        this.pfRules = pfRules;
        this.proxies = proxies;
        this.sshConfigs = sshConfigs;
        this.sshIdentities = sshIdentities;
        this.sshKeys = sshKeys;
        this.tags = tags;
        this.telnetConfigs = telnetConfigs;
    }
}

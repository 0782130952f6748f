package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.annotations.SensitiveField;

import java.util.List;
import java.util.Map;

/**
 * A bulk sync request: the local items by kind, as a bulk sync takes them from the database (the
 * rows, then the links between them, each list named as the server's answer names it), and the
 * time of the last sync, after which the server sends what changed.
 */
public class BulkModel {
    public final String lastSync;
    public final List<?> groups;
    public final List<?> hosts;
    public final List<?> knownHosts;
    @SerializedName("snippets")
    public final List<?> mSnippetBulks;
    public final List<?> pfRules;
    public final List<?> proxies;
    public final List<?> sshConfigs;
    public final List<?> sshIdentities;
    public final List<?> sshKeys;
    public final List<?> tags;
    public final List<?> telnetConfigs;
    public final List<?> packages;
    public final List<?> certificateSet;
    public final List<?> multiKeySet;
    public final List<?> tagHosts;
    public final List<?> chainHosts;
    public final List<?> snippetHosts;
    public final List<?> sshConfigIdentitySet;
    public final List<?> sharedSshConfigIdentitySet;
    public final List<?> telnetConfigIdentitySet;
    public final List<?> sharedTelnetConfigIdentitySet;

    public BulkModel(String lastSync, List<?> groups, List<?> hosts, List<?> knownHosts, List<?> snippets, List<?> pfRules,
                     List<?> proxies, List<?> sshConfigs, List<?> sshIdentities, List<?> sshKeys, List<?> tags,
                     List<?> telnetConfigs, List<?> packages, List<?> certificateSet, List<?> multiKeySet,
                     List<?> tagHosts, List<?> chainHosts, List<?> snippetHosts, List<?> sshConfigIdentitySet,
                     List<?> sharedSshConfigIdentitySet, List<?> telnetConfigIdentitySet,
                     List<?> sharedTelnetConfigIdentitySet) {
        this.lastSync = lastSync;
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
        this.packages = packages;
        this.certificateSet = certificateSet;
        this.multiKeySet = multiKeySet;
        this.tagHosts = tagHosts;
        this.chainHosts = chainHosts;
        this.snippetHosts = snippetHosts;
        this.sshConfigIdentitySet = sshConfigIdentitySet;
        this.sharedSshConfigIdentitySet = sharedSshConfigIdentitySet;
        this.telnetConfigIdentitySet = telnetConfigIdentitySet;
        this.sharedTelnetConfigIdentitySet = sharedTelnetConfigIdentitySet;
    }

    /**
     * One local row in a bulk request: its local and remote ids, last change, team flag, whether it
     * was deleted here, its own fields as the JSON of the row (sealed when encryption is on) and its
     * references: the remote id of a row the server has, else "kind/local id" of a row sent along.
     */
    public static final class Item {
        public final long localId;
        public final Long id;
        public final String updatedAt;
        public final boolean shared;
        public final boolean deleted;
        @SensitiveField
        public String content;
        public final Map<String, Object> references;

        public Item(long localId, Long id, String updatedAt, boolean shared, boolean deleted, String content,
                    Map<String, Object> references) {
            this.localId = localId;
            this.id = id;
            this.updatedAt = updatedAt;
            this.shared = shared;
            this.deleted = deleted;
            this.content = content;
            this.references = references;
        }
    }
}

/*
 * Holds one chain_hosts row: the id of the ssh config it belongs to and the chaining hosts text.
 * The row is either read from a cursor or built for saving, and toContentValues writes both fields
 * on top of the synced columns that SyncableModel adds. Only the hosts text can change after
 * construction.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of chain_hosts: the jump hosts of one ssh config, as a list of local host ids in the
 * text form HostListUtils.joinIds writes.
 */
public class ChainHostsDBModel extends SyncableModel {

    private Long sshConfigId;
    private String chainigHosts;

    public ChainHostsDBModel(Long sshConfigId, String chainigHosts) {
        this.sshConfigId = sshConfigId;
        this.chainigHosts = chainigHosts;
    }

    /**
     * Used when the row already has a server id, an update time and a status, which go to the
     * superclass.
     */
    public ChainHostsDBModel(Long sshConfigId, String chainigHosts, long serverId, String updatedAt, int status) {
        super(serverId, updatedAt, status);
        this.sshConfigId = sshConfigId;
        this.chainigHosts = chainigHosts;
    }

    public ChainHostsDBModel(Cursor cursor) {
        super(cursor);
        // A null ssh_config_id stays null here rather than becoming 0.
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        chainigHosts = getString(cursor, "chaining_hosts");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("ssh_config_id", sshConfigId);
        // The field chainigHosts maps to the column chaining_hosts. The spellings differ, so
        // renaming one must not change the other.
        contentValues.put("chaining_hosts", chainigHosts);
        return contentValues;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public String getChainigHosts() {
        return chainigHosts;
    }

    public void setChainigHosts(String chainigHosts) {
        this.chainigHosts = chainigHosts;
    }
}

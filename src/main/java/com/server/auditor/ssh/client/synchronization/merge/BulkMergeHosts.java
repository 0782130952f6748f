/*
 * Merges host records from sync into the local hosts table and deletes the hosts the server lists
 * as removed. Each record's JSON content is parsed with Gson into a host model. Its group, SSH
 * config and telnet config references are converted from remote ids to local row ids, and the
 * local config id is carried over from the matching local row. MergedRows.store then writes the
 * result. The lookups read the group and config tables as they stand, so those tables should be
 * merged before hosts.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;

public class BulkMergeHosts extends BulkDataMergeService<HostFullData> {

    private final HostsDBAdapter mHostsDBAdapter;
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final GroupDBAdapter mGroupDBAdapter;
    private final Gson mGson;

    public BulkMergeHosts(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, HostsDBAdapter hostsDBAdapter,
            SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter,
            GroupDBAdapter groupDBAdapter, Gson gson) {
        // The encryptors go to the base class; this class does not use them directly.
        super(remoteEncryptor, teamEncryptor);
        mHostsDBAdapter = hostsDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(HostFullData item) {
        // First and later syncs share one path, so a change to mergeDefaultTime applies to both.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(HostFullData item) {
        // A null record, or one without content, is skipped and leaves any existing row untouched.
        if (item == null || item.getContent() == null) {
            return;
        }
        HostDBModel host = mGson.fromJson(item.getContent(), HostDBModel.class);
        // Whatever the JSON held for these three ids is overwritten, since the record names its
        // references by remote id in separate fields.
        host.setGroupId(MergedRows.localId(mGroupDBAdapter, item.getGroupId()));
        host.setSshConfigId(MergedRows.localId(mSshConfigDBAdapter, item.getSshConfigId()));
        host.setTelnetConfigId(MergedRows.localId(mTelnetConfigDBAdapter, item.getTelnetConfigId()));
        // A local shell's settings stay on the device they were made on: the local row keeps its own.
        HostDBModel local = MergedRows.existing(mHostsDBAdapter, item.getId(), item.getLocalId());
        // A host with no local row yet gets a null local config id.
        host.setLocalConfigId(local == null ? null : local.getLocalConfigId());
        MergedRows.store(mHostsDBAdapter, host, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the hosts list of the delete set is read here; the other classes in this package
        // each read their own list.
        MergedRows.remove(mHostsDBAdapter, deleteSet.hosts);
    }
}

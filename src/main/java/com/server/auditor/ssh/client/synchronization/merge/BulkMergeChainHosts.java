/*
 * Rebuilds local chain-host rows from server records, which refer to the SSH config and the hosts
 * by their server-side ids. Each server id is resolved to a local database id through the config
 * and host adapters. The resolved local host ids are joined into one stored value, and the row is
 * written against the local config id. First and default merges follow the same path. Deletion
 * removes rows by the remote ids in the delete set.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.utils.HostListUtils;

import java.util.ArrayList;
import java.util.List;

public class BulkMergeChainHosts extends BulkDataMergeService<ChainHostFullData> {

    private ChainHostsDBAdapter mChainHostsDBAdapter;
    private SshConfigDBAdapter mSshConfigDBAdapter;
    private HostsDBAdapter mHostsDBAdapter;

    public BulkMergeChainHosts(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, ChainHostsDBAdapter chainHostsDBAdapter,
            SshConfigDBAdapter sshConfigDBAdapter, HostsDBAdapter hostsDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mChainHostsDBAdapter = chainHostsDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mHostsDBAdapter = hostsDBAdapter;
    }

    /**
     * The first sync gets no special handling, so items from it take the default path.
     */
    @Override
    public void mergeFirstTime(ChainHostFullData chainHostFullData) {
        mergeDefaultTime(chainHostFullData);
    }

    @Override
    public void mergeDefaultTime(ChainHostFullData fromServer) {
        if (fromServer == null) {
            return;
        }
        Long sshConfigId = fromServer.getSshConfigId();
        List<Long> hostIds = fromServer.getHostIds();

        // Local ids are kept in the same order as the server's host list, so the joined chain
        // keeps its hop order.
        ArrayList<Long> mLocalIds = new ArrayList<Long>();
        SshRemoteConfigDBModel localSshConfig = mSshConfigDBAdapter.getItemByRemoteId(sshConfigId);
        if (localSshConfig == null) {
            return;
        }

        for (Long hostId : hostIds) {
            HostDBModel localHost = mHostsDBAdapter.getItemByRemoteId(hostId);
            if (localHost != null) {
                mLocalIds.add(localHost.getIdInDatabase());
            } else {
                // One unresolved host drops the whole chain rather than storing a shorter one.
                return;
            }
        }

        ChainHostsDBModel chainHostsDBModel = new ChainHostsDBModel(
                localSshConfig.getIdInDatabase(),
                HostListUtils.joinIds(mLocalIds),
                fromServer.getSshConfigId(),
                fromServer.getUpdatedAt(),
                0
        );
        // A null shared flag leaves the model's own default in place instead of writing false.
        if (fromServer.getShared() != null) {
            chainHostsDBModel.setShared(fromServer.getShared());
        }
        // The row is located by the local config id, not by a remote id.
        mChainHostsDBAdapter.editByConfigId(localSshConfig.getIdInDatabase(), chainHostsDBModel.toContentValues());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids in hostChains are remote ids; each id gets one removal call.
        for (Long id : deleteSet.hostChains) {
            mChainHostsDBAdapter.removeItemByRemoteId(id);
        }
    }

}

/*
 * Joins the chain's host ids into one string and stores it by ssh config id. A new row is made
 * only for a non-empty chain. An existing row gets the new string, with status 1 while hosts
 * remain or 2 once the list is empty.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.utils.HostListUtils;

import java.util.ArrayList;

/**
 * Writes the jump hosts of an ssh config into its chain_hosts row; an empty chain deletes it.
 */
public class ChainingHostSaver {

    public static void saveChainingHost(ChainingHost chainingHost) {
        ChainHostsDBAdapter adapter = App.getInstance().getChainHostsDBAdapter();
        Long sshConfigId = chainingHost.getSshConfigId();
        // Joins a new list copied from the chain's own list.
        String hostIds = HostListUtils.joinHostIds(new ArrayList<>(chainingHost.getHostList()));
        ChainHostsDBModel model = adapter.getItemBySshConfigId(sshConfigId);
        // Nothing stored and nothing to store means no write at all.
        if (model == null && hostIds.isEmpty()) {
            return;
        }
        if (model == null) {
            model = new ChainHostsDBModel(sshConfigId, hostIds);
        }
        model.setChainigHosts(hostIds);
        // For example, a chain that had two hosts and now has none keeps its row, with an empty
        // string and status 2.
        model.setStatus(hostIds.isEmpty() ? 2 : 1);
        adapter.editByConfigId(sshConfigId, model.toContentValues());
    }
}

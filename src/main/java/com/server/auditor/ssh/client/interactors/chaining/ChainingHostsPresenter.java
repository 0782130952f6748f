package com.server.auditor.ssh.client.interactors.chaining;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the jump hosts a host connects through: the chain row of its ssh config lists their
 * host ids, first hop first.
 */
public class ChainingHostsPresenter {

    public interface ChainingHostsView {
        void onChainFound(ChainingHost chainingHost);

        void onChainDidNotSet();
    }

    private final HostDBRepository hostRepository;
    private final ChainHostsDBAdapter chainHostsDBAdapter;
    private final ChainingHostsView view;

    public ChainingHostsPresenter(HostDBRepository hostRepository, GroupDBAdapter groupDBAdapter,
                                  ChainHostsDBAdapter chainHostsDBAdapter, ChainingHostsView view) {
        this.hostRepository = hostRepository;
        this.chainHostsDBAdapter = chainHostsDBAdapter;
        this.view = view;
    }

    /**
     * The chain of the host's own ssh config, or null when it has none; the view hears which.
     * A chain host that no longer exists is left out.
     */
    public ChainingHost getChainingHost(long hostId, boolean notifyView) {
        Host host = hostRepository.getHost(hostId);
        Long sshConfigId = host != null && host.getSshProperties() != null ? host.getSshProperties().getDbId() : null;
        ChainHostsDBModel chain = sshConfigId != null ? chainHostsDBAdapter.getItemBySshConfigId(sshConfigId) : null;
        ChainingHost result = null;
        if (chain != null && chain.getChainigHosts() != null) {
            List<Host> hosts = new ArrayList<>();
            for (String id : chain.getChainigHosts().split("[^0-9]+")) {
                Host chainHost = id.isEmpty() ? null : hostRepository.getHost(Long.parseLong(id));
                if (chainHost != null) {
                    hosts.add(chainHost);
                }
            }
            result = new ChainingHost(sshConfigId, hosts);
        }
        if (notifyView) {
            if (result != null) {
                view.onChainFound(result);
            } else {
                view.onChainDidNotSet();
            }
        }
        return result;
    }
}

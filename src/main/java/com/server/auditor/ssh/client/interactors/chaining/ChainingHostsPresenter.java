package com.server.auditor.ssh.client.interactors.chaining;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

/**
 * Finds the jump hosts a host connects through: those of its ssh config, first hop first.
 */
public class ChainingHostsPresenter {

    public interface ChainingHostsView {
        void onChainFound(ChainingHost chainingHost);

        void onChainDidNotSet();
    }

    private final HostDBRepository hostRepository;
    private final GroupDBAdapter groupDBAdapter;
    private final ChainingHostsView view;

    public ChainingHostsPresenter(HostDBRepository hostRepository, GroupDBAdapter groupDBAdapter,
                                  ChainHostsDBAdapter chainHostsDBAdapter, ChainingHostsView view) {
        this.hostRepository = hostRepository;
        this.groupDBAdapter = groupDBAdapter;
        this.view = view;
    }

    /** The chain of the host's own ssh config, or null when it has none; the view hears which. */
    public ChainingHost getChainingHost(long hostId, boolean notifyView) {
        Host host = hostRepository.getHost(hostId);
        ChainingHost result = host != null && host.getSshProperties() != null
                ? hostRepository.getChainHostAppModelByConfigId(host.getSshProperties().getDbId()) : null;
        if (notifyView) {
            if (result != null) {
                view.onChainFound(result);
            } else {
                view.onChainDidNotSet();
            }
        }
        return result;
    }

    /** The chain the host takes from its groups, or null when none of them sets one. */
    public ChainingHost findInheritedChainingHost(long hostId, boolean notifyView) {
        Host host = hostRepository.getHost(hostId);
        ChainingHost result = host != null && host.getGroup() != null
                ? findGroupChainingHost(host.getGroup().getIdInDatabase()) : null;
        if (notifyView) {
            if (result != null) {
                view.onChainFound(result);
            } else {
                view.onChainDidNotSet();
            }
        }
        return result;
    }

    /** The chain of the nearest group, from this one up, whose ssh config sets one. */
    public ChainingHost findGroupChainingHost(Long groupId) {
        GroupDBModel group = groupId == null ? null : groupDBAdapter.getItemByLocalId(groupId);
        while (group != null) {
            ChainingHost chain = group.getSshConfigId() == null
                    ? null : hostRepository.getChainHostAppModelByConfigId(group.getSshConfigId());
            if (chain != null) {
                return chain;
            }
            group = group.getParentGroupId() == null ? null : groupDBAdapter.getItemByLocalId(group.getParentGroupId());
        }
        return null;
    }
}

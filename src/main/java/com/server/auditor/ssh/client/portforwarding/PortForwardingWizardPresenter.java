/*
 * Fills the port forwarding wizard's view from PortForwardingWizardData and saves that data as a
 * rule. populateView turns a -1 port or host id into an empty field and resolves the intermediate
 * host id into a "name:port" label through the hosts and SSH config adapters. saveRule builds a
 * RuleDBModel titled by forwarding type and sends it through the API adapter as an update or a new
 * item, depending on whether an existing rule is being edited. It then closes the view.
 */
package com.server.auditor.ssh.client.portforwarding;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;

import kotlin.text.StringsKt;

public final class PortForwardingWizardPresenter {

    private final HostsDBAdapter hostsAdapter;
    private final SshConfigDBAdapter sshConfigAdapter;
    private final PFApiAdapter portForwardingApiAdapter;
    private final View view;

    public interface View {
        void close();

        void setBindAddress(String bindAddress);

        void setLocalPort(String localPort);

        void setIntermediateHost(String intermediateHost);

        void setDestinationAddress(String destinationAddress);

        void setDestinationPort(String destinationPort);

        void setRuleLabel(String ruleLabel);
    }

    public PortForwardingWizardPresenter(HostsDBAdapter hostDBRepository,
                                         SshConfigDBAdapter sshConfigAdapter,
                                         PFApiAdapter portForwardingRulesApiAdapter,
                                         View callback) {
        this.hostsAdapter = hostDBRepository;
        this.sshConfigAdapter = sshConfigAdapter;
        this.portForwardingApiAdapter = portForwardingRulesApiAdapter;
        this.view = callback;
    }

    public void populateView(PortForwardingWizardData wizardData) {
        view.setRuleLabel(wizardData.getRuleLabel());

        // -1 marks an unset port and shows an empty field; a port of 8080 would show as "8080".
        if (wizardData.getLocalPortNumber() == -1) {
            view.setLocalPort("");
        } else {
            String localPort = String.valueOf(wizardData.getLocalPortNumber());
            view.setLocalPort(localPort);
        }

        view.setBindAddress(wizardData.getBindAddress());

        // -1 means no intermediate host; any other id is resolved to a "name:port" label.
        if (wizardData.getIntermediateHostId() == -1) {
            view.setIntermediateHost("");
        } else {
            String intermediateHost = getHostAddressWithPort(wizardData.getIntermediateHostId());
            view.setIntermediateHost(intermediateHost);
        }

        view.setDestinationAddress(wizardData.getDestinationAddress());

        if (wizardData.getDestinationPortNumber() == -1) {
            view.setDestinationPort("");
        } else {
            String destinationPort = String.valueOf(wizardData.getDestinationPortNumber());
            view.setDestinationPort(destinationPort);
        }
    }

    private RuleDBModel buildRuleModel(PortForwardingWizardData wizardData) {
        String ruleTitle;

        // Type 1 gives "Remote Rule" and 2 gives "Dynamic Rule"; 0 or any other value falls to
        // "Local Rule".
        switch (wizardData.getPortForwardingType()) {
            case 0:
            default:
                ruleTitle = "Local Rule";
                break;
            case 1:
                ruleTitle = "Remote Rule";
                break;
            case 2:
                ruleTitle = "Dynamic Rule";
                break;
        }

        // Sentinel -1 values for the host id and ports are passed into the model unchanged.
        RuleDBModel model = new RuleDBModel(wizardData.getIntermediateHostId(), ruleTitle, wizardData.getBindAddress(),
                wizardData.getLocalPortNumber(), wizardData.getDestinationAddress(), wizardData.getDestinationPortNumber(),
                wizardData.getRuleLabel());

        return model;
    }

    private String getHostAddressWithPort(long intermediateHostId) {
        // The host must exist and carry an SSH config id, since both lookups are dereferenced
        // without checks.
        HostDBModel hostDBModel = hostsAdapter.getItemByLocalId(intermediateHostId);
        SshRemoteConfigDBModel sshConfig = (SshRemoteConfigDBModel) sshConfigAdapter
                .getItemByLocalId(hostDBModel.getSshConfigId().longValue());

        String hostName = getHostDisplayName(hostDBModel);
        // default SSH port when the config has none
        int port = sshConfig.getPort() == null ? 22 : sshConfig.getPort();

        // A host titled "web" whose config has no port yields "web:22".
        String hostWithPort = hostName + ':' + port;
        return hostWithPort;
    }

    private String getHostDisplayName(HostDBModel hostDBModel) {
        // An empty or whitespace-only title falls back to the host's address.
        if (hostDBModel.getTitle().isEmpty() || StringsKt.isBlank(hostDBModel.getTitle())) {
            return hostDBModel.getAddress();
        } else {
            return hostDBModel.getTitle();
        }
    }

    public void saveRule(PortForwardingWizardData wizardData) {
        RuleDBModel ruleDBModel = buildRuleModel(wizardData);

        // Editing reuses the stored rule id so that put targets the existing rule; otherwise post
        // creates a new one.
        if (wizardData.isOpenToEditExistRule()) {
            ruleDBModel.setIdInDatabase(wizardData.getIdOfExistRule());
            portForwardingApiAdapter.putItem(ruleDBModel);
        } else {
            portForwardingApiAdapter.postItem(ruleDBModel);
        }

        // The view closes right after the adapter call returns, on both paths.
        view.close();
    }
}

/*
 * Builds the recent part of the suggestions as titled groups and ends each list with a local
 * terminal item under the utilities group. With no connection history it shows up to three hosts
 * taken from the end of the host list. Otherwise it lists the given frequent hosts, then up to
 * three recent connections that are not among them. Recent entries that carry a host id are
 * replaced by the stored host from the app's host repository when one is found.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItemFactory;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.utils.HostUtils;

import java.util.ArrayList;
import java.util.List;

class RecentSuggestions {
    /**
     * Used only to recognise the local terminal in the history so it is not listed as a recent
     * connection; the utilities item is built from a fresh instance.
     */
    private static final Host localTerminalHost = new Host(
            HostUtils.getInstance().getHost(),
            "Local Terminal",
            new LocalProperties("/system/bin/sh")
    );
    private final List<SuggestionItem> items = new ArrayList<>();

    RecentSuggestions(List<Host> hosts, List<UsedHost> recentHosts, List<Host> frequentHosts) {
        if (recentHosts.isEmpty()) {
            int start = hosts.size() - 1;
            // at most the last three hosts, newest first
            int end = hosts.size() - 3;
            // With five hosts, start is 4 and end is 2, so indexes 4, 3 and 2 are added; the i >=
            // 0 check stops the loop early when there are fewer than three hosts.
            for (int i = start; i >= 0 && i >= end; i--) {
                final Host host = hosts.get(i);
                items.add(SuggestionItemFactory.createHostItem(host, R.string.last_hosts_title));
            }

            addUtilitiesItem();
            return;
        }

        populateItems(recentHosts, frequentHosts);
    }

    private boolean isInHostHistory(List<Host> hostHistory, UsedHost usedHost) {
        boolean result = false;
        for (Host host : hostHistory) {
            // A used host matches a frequent host only when it is flagged as host history and its
            // host id equals that host's id.
            if (usedHost.isHostHistory() && usedHost.getHostId().equals(host.getHostId())) {
                result = true;
                break;
            }
        }

        return result;
    }

    private boolean containsConnection(List<Connection> list, Connection connection) {
        for (Connection each : list) {
            if (each.equals(connection)) {
                return true;
            }
        }
        return false;
    }

    private static Host createLocalTerminalHost() {
        return new Host(
                HostUtils.getInstance().getHost(),
                "Local Terminal",
                new LocalProperties("/system/bin/sh")
        );
    }

    private void populateItems(List<UsedHost> recentHosts, List<Host> frequencyHosts) {
        items.clear();

        items.addAll(SuggestionItemFactory.createHostItems(frequencyHosts, R.string.frequently_using_hosts));
        List<Connection> dividedRecentHosts = collectRecentConnections(recentHosts, frequencyHosts);
        items.addAll(SuggestionItemFactory.createHostItems(dividedRecentHosts, R.string.recent_connections));

        addUtilitiesItem();
    }

    private void addUtilitiesItem() {
        items.add(SuggestionItemFactory.createHostItem(createLocalTerminalHost(), R.string.utilities));
    }

    private List<Connection> collectRecentConnections(List<UsedHost> recentHosts, List<Host> frequencyHosts) {
        final List<Connection> connectionsHistory = new ArrayList<>();
        for (UsedHost recentHost : recentHosts) {
            if (!isInHostHistory(frequencyHosts, recentHost)) {
                // Skips entries equal to one already collected, and the local terminal entry.
                if (!containsConnection(connectionsHistory, recentHost) && !recentHost.equals(localTerminalHost)) {
                    final Connection connection = resolveConnection(recentHost);
                    connectionsHistory.add(connection);
                }
            }

            // This check runs on every pass, including passes that add nothing, so the loop stops
            // as soon as three connections are held.
            if (connectionsHistory.size() >= 3) {
                break;
            }
        }
        return connectionsHistory;
    }

    private Connection resolveConnection(UsedHost recentHost) {
        // An entry without a host id has nothing to look up and is used as it is; a lookup that
        // finds no host also falls back to the used host.
        if (recentHost.getHostId() == null) {
            return recentHost;
        }

        final Host host = App.getInstance().getHostDBRepository().getHost(recentHost.getHostId());
        return host != null ? host : recentHost;
    }

    public List<SuggestionItem> getItems() {
        return items;
    }
}

package com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items;

import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the kinds of quick connect suggestions.
 */
public final class SuggestionItemFactory {
    private SuggestionItemFactory() {
    }

    /**
     * A command form to start from; a tap puts the command word into the input.
     */
    public static SuggestionItem createCommandHint(String title, int groupResId, String text) {
        return new SuggestionItem("hint_" + text.trim(), title, text, groupResId, 0, null, null);
    }

    public static SuggestionItem createHostItem(Connection connection, int groupResId) {
        return new SuggestionItem("host_" + connection.getId() + "_" + connection.getHost(), titleOf(connection),
                connection.getHost(), groupResId, 0, connection, null);
    }

    public static List<SuggestionItem> createHostItems(List<? extends Connection> connections, int groupResId) {
        List<SuggestionItem> items = new ArrayList<>();
        for (Connection connection : connections) {
            items.add(createHostItem(connection, groupResId));
        }
        return items;
    }

    public static SuggestionItem createUsedHostItem(UsedHost usedHost, int groupResId) {
        return new SuggestionItem("used_" + usedHost.getId(), titleOf(usedHost), usedHost.getHost(), groupResId, 0,
                usedHost, usedHost);
    }

    /**
     * The entry that starts a search of the local network; found hosts come as service items.
     */
    public static SuggestionItem createDiscoveryItem(String title, int iconResId, int groupResId, String id) {
        return new SuggestionItem(id, title, null, groupResId, iconResId, null, null);
    }

    /**
     * A host found on the local network; a tap puts an ssh command for it into the input.
     */
    public static SuggestionItem createServiceItem(NsdServiceInfo serviceInfo, int groupResId) {
        String address = serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : serviceInfo.getServiceName();
        String command = "ssh " + address + (serviceInfo.getPort() > 0 && serviceInfo.getPort() != 22 ? " -p " + serviceInfo.getPort() : "");
        return new SuggestionItem("service_" + serviceInfo.getServiceName(), serviceInfo.getServiceName(), command,
                groupResId, 0, null, null);
    }

    private static String titleOf(Connection connection) {
        return TextUtils.isEmpty(connection.getAlias()) ? connection.getHost() : connection.getAlias();
    }
}

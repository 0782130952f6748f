/*
 * Converts lists of hosts or host ids to and from a space-separated id string, and turns such a
 * string back into host objects loaded from the host repository.
 */
package com.server.auditor.ssh.client.utils;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

import java.util.ArrayList;

public class HostListUtils {
    /**
     * Each id is followed by one space, so ids 1, 2, 3 give "1 2 3 "; a null or empty list gives
     * an empty string.
     */
    public static String joinHostIds(ArrayList<Host> connections) {
        String hostIds = "";
        if (connections != null && !connections.isEmpty()) {
            for (Host connection : connections)
                hostIds += String.valueOf(connection.getId()) + " ";
        }
        return hostIds;
    }

    public static String joinIds(ArrayList<Long> connections) {
        String hostIds = "";
        if (connections != null && !connections.isEmpty()) {
            for (Long id : connections)
                hostIds += String.valueOf(id) + " ";
        }
        return hostIds;
    }

    /**
     * Returns null for a null or empty string, unlike parseIds, which returns an empty list in
     * that case.
     */
    public static ArrayList<Host> parseConnections(String stringIds) {
        if (TextUtils.isEmpty(stringIds)) {
            return null;
        }

        HostDBRepository hostDBRepository = App.getInstance().getHostDBRepository();
        // split drops the trailing empty piece, so "1 2 " yields 1 and 2, but a double space
        // yields an empty piece and Long.parseLong throws NumberFormatException.
        String[] ids = stringIds.split(" ");
        ArrayList hostItems = new ArrayList<>();
        for (String strId : ids) {
            Connection host = hostDBRepository.getHost(Long.parseLong(strId));
            // Ids with no stored host are skipped without error.
            if (host != null) {
                // The port check runs after the group config is merged, so it sees the merged
                // value; a null or zero port is replaced by 22.
                TerminalConnectionManager.mergeGroupConfig(host);
                if (host.getSshProperties() != null) {
                    if (host.getSshProperties().getPort() == null ||
                            host.getSshProperties().getPort() == 0) {
                        host.getSshProperties().setPort(22);
                    }
                }

                hostItems.add(host);
            }
        }

        return hostItems;
    }

    public static ArrayList<Long> parseIds(String stringIds) {
        if (TextUtils.isEmpty(stringIds))
            return new ArrayList<>();

        String[] ids = stringIds.split(" ");
        ArrayList<Long> connectionIds = new ArrayList<>();
        for (String strId : ids) {
            connectionIds.add(Long.valueOf(strId));
        }

        return connectionIds;
    }
}

/*
 * Offers two known-host helpers: one pulls the address out of a stored host name, and the other
 * saves a known host once and triggers a sync.
 */
package com.server.auditor.ssh.client.utils;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

import java.io.UnsupportedEncodingException;

public class KnownHostsUtils {
    private static final byte[] SPACE_BYTES = {32};
    private static byte[] NEWLINE_BYTES;

    static {
        try {
            NEWLINE_BYTES = "\n".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.instance.logException(e);
            NEWLINE_BYTES = new byte[0];
        }
    }

    /**
     * The address in a known host's name: "[host]:port" gives host, an IPv6 address stays whole,
     * and "host:port" gives host.
     */
    public static String addressOf(String name) {
        if (name.startsWith("[") && name.indexOf(']') > 0) {
            return name.substring(1, name.indexOf(']'));
        } else if (name.indexOf(':') != name.lastIndexOf(':')) {
            return name;
        }
        return name.split(":")[0].replace("[", "").replace("]", "");
    }

    /**
     * Duplicate detection uses the model's equals against the full item list, which is loaded on
     * every call. A full sync starts only when a new entry is actually added, and a duplicate does
     * nothing.
     */
    public static void addKnownHost(KnownHostsDBModel knownHostModel) {
        KnownHostsDBAdapter knownHostsDBAdapter = App.getInstance().getKnownHostsDBAdapter();
        if (!knownHostsDBAdapter.getItemList().contains(knownHostModel)) {
            knownHostsDBAdapter.add(knownHostModel);
            App.getInstance().getSyncServiceHelper().startFullSync();
        }
    }
}

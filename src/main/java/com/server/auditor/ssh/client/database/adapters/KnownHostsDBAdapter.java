/*
 * Builds the known hosts list. It first gathers the addresses of every saved host that is not
 * deleted into a set. It then turns each stored host key that is not deleted into a KnownHost,
 * flagged by whether its address is in that set.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.utils.KnownHostsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KnownHostsDBAdapter extends DbAdapterAbstract<KnownHostsDBModel> {

    public KnownHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "known_hosts");
    }

    @Override
    protected KnownHostsDBModel createItemFromCursor(Cursor cursor) {
        return new KnownHostsDBModel(cursor);
    }

    /**
     * The accepted host keys for the known hosts list; a key counts as in the hosts when a saved
     * host has its address ("[db.example]:2222" has the address db.example).
     */
    public List<KnownHost> getKnownHostsItems() {
        // One pass over the hosts turns each key's check into a set lookup instead of a scan of
        // all hosts.
        Set<String> addresses = new HashSet<>();
        for (HostDBModel host : App.getInstance().getHostDBAdapter().getItemListWhichNotDeleted()) {
            addresses.add(host.getAddress());
        }
        List<KnownHost> items = new ArrayList<>();
        for (KnownHostsDBModel model : getItemListWhichNotDeleted()) {
            // The set lookup uses exact string equality, so an address differing in case or
            // spacing counts as a different host.
            String address = KnownHostsUtils.addressOf(model.getHostname());
            items.add(new KnownHost(model.getIdInDatabase(), model.getHostname(), model.getPublicKey(), addresses.contains(address)));
        }
        return items;
    }
}

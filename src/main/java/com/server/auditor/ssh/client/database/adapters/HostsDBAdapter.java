package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

public class HostsDBAdapter extends DbAdapterAbstract<HostDBModel> {

    public HostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "hosts");
    }

    @Override
    protected HostDBModel createItemFromCursor(Cursor cursor) {
        return new HostDBModel(cursor);
    }

    /**
     * The hosts directly in this group that are not deleted; a null group gives the hosts that
     * are in no group.
     */
    public List<HostDBModel> getItemsListByGroupId(Long groupId) {
        return groupId == null
                ? query("group_id IS NULL AND status != 2", null)
                : query("group_id = ? AND status != 2", new String[]{String.valueOf(groupId)});
    }

    public int getItemsCountWhichNotDeleted(Long groupId) {
        return getItemsListByGroupId(groupId).size();
    }

    /** The stored host with its group, settings and credentials; null when no such row is stored. */
    public Host getHostById(long id) {
        return App.getInstance().getHostDBRepository().getHost(id);
    }

    /** Every stored host as the lists show it: with its group, settings and credentials. */
    public List<Host> getItemsForBaseAdapter() {
        List<Host> hosts = new ArrayList<>();
        for (HostDBModel model : getItemListWhichNotDeleted()) {
            Host host = App.getInstance().getHostDBRepository().getHost(model.getIdInDatabase());
            if (host != null) {
                hosts.add(host);
            }
        }
        return hosts;
    }
}

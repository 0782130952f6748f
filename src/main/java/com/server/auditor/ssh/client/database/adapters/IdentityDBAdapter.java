/*
 * Reads the identity table, counting and listing only rows that are not deleted and have
 * is_visible set, and converts each listed row to an Identity.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;

import java.util.ArrayList;
import java.util.List;

public class IdentityDBAdapter extends DbAdapterAbstract<IdentityDBModel> {

    public IdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "identity");
    }

    @Override
    protected IdentityDBModel createItemFromCursor(Cursor cursor) {
        return new IdentityDBModel(cursor);
    }

    public int getVisibleItemsCountWhichNotDeleted() {
        // A row whose is_visible is NULL is not counted, since NULL != 0 is not true in SQL; the
        // column defaults to 0.
        return getItemCount("status != 2 AND is_visible != 0");
    }

    /**
     * The keychain's identities: not deleted and visible (a host's own hidden identity is left out).
     */
    public List<Identity> getVisibleIdentities() {
        List<Identity> identities = new ArrayList<>();
        // Uses the same filter as the count, so the list size matches it; rows come in _id order.
        for (IdentityDBModel model : getItemList("status != 2 AND is_visible != 0")) {
            identities.add(SshPropertiesHelper.toIdentity(model));
        }
        return identities;
    }
}

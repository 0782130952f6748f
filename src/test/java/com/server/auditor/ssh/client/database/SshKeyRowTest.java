/*
 * Adds one multikey already marked deleted and one live one, then checks that the not-deleted list
 * holds only the live one.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deleted team multikey is no longer offered. */
@RunWith(RobolectricTestRunner.class)
public class SshKeyRowTest {

    @Test
    public void deletedMultiKeyIsNotListed() {
        MultiKeyDBModel deleted = new MultiKeyDBModel("old");
        // Status 2 is set before add, so the row is deleted from the moment it is stored.
        deleted.setStatus(2);
        App.getInstance().getMultiKeyDBAdapter().add(deleted);
        App.getInstance().getMultiKeyDBAdapter().add(new MultiKeyDBModel("device"));
        assertEquals("device", App.getInstance().getMultiKeyDBAdapter().getItemListWhichNotDeleted().get(0).getUsername());
        assertEquals(1, App.getInstance().getMultiKeyDBAdapter().getItemListWhichNotDeleted().size());
    }
}

package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A key keeps its type, time and biometric alias; a deleted team multikey is no longer offered. */
@RunWith(RobolectricTestRunner.class)
public class SshKeyRowTest {

    @Test
    public void keyKeepsTypeAndTime() {
        SshKeyDBAdapter adapter = App.getInstance().getSshKeyDBAdapter();
        long id = adapter.add(new SshKeyDBModel("bio", null, null, "ecdsa-sha2 AAAA", "EC", "alias-1",
                "2026-01-02 03:04:05"));
        SshKeyDBModel key = adapter.getItemByLocalId(id);
        assertEquals("EC", key.getKeyType());
        assertEquals("2026-01-02 03:04:05", key.getDateTime());
        assertEquals("alias-1", key.getBiometricAlias());
    }

    @Test
    public void deletedMultiKeyIsNotListed() {
        MultiKeyDBModel deleted = new MultiKeyDBModel("old");
        deleted.setStatus(2);
        App.getInstance().getMultiKeyDatabase().add(deleted);
        App.getInstance().getMultiKeyDatabase().add(new MultiKeyDBModel("device"));
        assertEquals("device", App.getInstance().getMultiKeyDatabase().getItemListWhichNotDeleted().get(0).getUsername());
        assertEquals(1, App.getInstance().getMultiKeyDatabase().getItemListWhichNotDeleted().size());
    }
}

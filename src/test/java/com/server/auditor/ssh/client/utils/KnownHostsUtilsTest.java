/*
 * Adding the same host and key twice stores one row; the same host with a different key adds a
 * second.
 */
package com.server.auditor.ssh.client.utils;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A host key the user accepted is remembered once; a changed key is remembered beside it. */
@RunWith(RobolectricTestRunner.class)
public class KnownHostsUtilsTest {

    @Test
    public void acceptedHostKeyIsStoredOnce() {
        KnownHostsUtils.addKnownHost(new KnownHostsDBModel("db.example", "ssh-ed25519 AAAA1"));
        // An exact repeat of the first call, which must add no row.
        KnownHostsUtils.addKnownHost(new KnownHostsDBModel("db.example", "ssh-ed25519 AAAA1"));
        KnownHostsUtils.addKnownHost(new KnownHostsDBModel("db.example", "ssh-ed25519 AAAA2"));

        // Two rows: the first key once and the changed key beside it.
        assertEquals(2, App.getInstance().getKnownHostsDBAdapter().getItemCount());
    }
}

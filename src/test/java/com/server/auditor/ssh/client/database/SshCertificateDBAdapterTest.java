/*
 * Adds certificates for keys 7 and 8, marks one of key 7's deleted, then checks the stored column
 * and the per-key list.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A key's certificates are kept encrypted in the database and listed per key. */
@RunWith(RobolectricTestRunner.class)
public class SshCertificateDBAdapterTest {

    /**
     * Contains the text cert, so a raw column without it shows the material is not stored as
     * written.
     */
    private static final String MATERIAL = "ssh-ed25519-cert-v01@openssh.com AAAAcert user@host";

    @Test
    public void certificateIsStoredEncryptedAndListedForItsKey() {
        SshCertificateDBAdapter adapter = App.getInstance().getSshCertificateDBAdapter();
        long id = adapter.add(new SshCertificateDBModel(MATERIAL, 7, false));
        adapter.add(new SshCertificateDBModel("other", 8, false));
        // A second certificate for key 7, marked deleted with status 2, so it must drop out of the
        // per-key list.
        long deleted = adapter.add(new SshCertificateDBModel("old", 7, false));
        adapter.setStatus("_id=" + deleted, 2);

        try (Cursor cursor = App.getInstance().getDatabaseHelper().getReadableDatabase()
                .rawQuery("SELECT material FROM ssh_certificate WHERE _id=" + id, null)) {
            cursor.moveToFirst();
            assertFalse(cursor.getString(0).contains("cert"));
        }
        // Only the live certificate of key 7 is listed, and it reads back as the original text;
        // the not-deleted count of 2 is that one plus key 8's.
        assertEquals(1, adapter.getCertificatesBySshKeyId(7).size());
        assertEquals(MATERIAL, adapter.getCertificatesBySshKeyId(7).get(0).getMaterial());
        assertEquals(2, adapter.getItemsCountWhichNotDeleted());
    }
}

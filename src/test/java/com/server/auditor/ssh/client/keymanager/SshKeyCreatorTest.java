/*
 * Generates an ECDSA key through the creator and reads it back from the key table. It checks the
 * stored type name and the length of the creation-time string.
 */
package com.server.auditor.ssh.client.keymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.valmenex.terminal.transport.ssh.keys.SshKeyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A generated key is stored with its type name and creation time. */
@RunWith(RobolectricTestRunner.class)
public class SshKeyCreatorTest {

    @Test
    public void generatedKeyIsStoredWithItsType() {
        assertTrue(new SshKeyCreator("gen", "pw", 256, SshKeyType.ECDSA, 0, false).generateAndSave());
        // Index 0 assumes that this key is the first non-deleted row in the table.
        SshKeyDBModel key = App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().get(0);
        assertEquals("ECDSA", key.getKeyType());
        // Only the length is checked, so any nineteen-character time format passes.
        assertEquals(19, key.getDateTime().length());
    }
}

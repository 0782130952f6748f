/*
 * Generates a team key pair synchronously and checks it with the same key library. It checks the
 * public key's prefix, that the private key is not encrypted, and that deriving the public key
 * from the private key gives the same key body.
 */
package com.server.auditor.ssh.client.keymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.SshKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SshTeamKeyPairGeneratorTest {

    @Test
    public void generatesAnUnencryptedNistP521KeyPairWhosePublicHalfMatchesThePrivate() throws Exception {
        SshKey key = new SshTeamKeyPairGenerator().generateSshTeamKeyPairBlocking();

        assertNotNull(key);
        assertTrue(key.getPublicKey(), key.getPublicKey().startsWith("ecdsa-sha2-nistp521 "));
        assertTrue(!Keygen.checkPrivateKeyEncrypted(key.getPrivateKey()));
        // Only the second space-separated field, the base64 key body, is compared. A differing
        // comment after it therefore does not fail the test.
        assertEquals(key.getPublicKey().split(" ")[1],
                Keygen.generatePublicFromPrivate(key.getPrivateKey(), null).split(" ")[1]);
    }
}

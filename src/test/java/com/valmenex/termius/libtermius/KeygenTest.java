/*
 * Exercises Keygen through KeygenOptions set as the key screens set them. Key types 1, 3 and 4
 * give RSA, ECDSA on nistp384 and Ed25519 public keys. Encoding 2 with a password gives an
 * encrypted private key that the checks can tell apart by its password. Resetting the password to
 * null yields an unencrypted key with the same public half. An encrypted RSA key logs into the
 * in-process SSH server. options builds the settings used by all three tests.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key generation as the key screens ask for it, password checks and a login with a generated key. */
@RunWith(RobolectricTestRunner.class)
public class KeygenTest {

    private static KeygenOptions options(int type, String password) {
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(type);
        options.setIncludePublicKey(true);
        // Only the ECDSA type gets a curve here.
        if (type == 3) {
            options.setCurve("nistp384");
        }
        // A null password leaves the encoding, password and rounds unset, giving an unencrypted
        // key.
        if (password != null) {
            options.setEncoding(2);
            options.setPassword(password);
            options.setRounds(4);
        }
        return options;
    }

    @Test
    public void generatesEachKeyTypeWithItsPublicKey() throws Exception {
        assertTrue(Keygen.generateSshKey(options(1, null)).getPublicKey().startsWith("ssh-rsa "));
        assertTrue(Keygen.generateSshKey(options(3, null)).getPublicKey().startsWith("ecdsa-sha2-nistp384 "));
        SshKey ed25519 = Keygen.generateSshKey(options(4, null));
        assertTrue(ed25519.getPublicKey().startsWith("ssh-ed25519 "));
        // Deriving the public key from the private one must give exactly the text the generator
        // returned.
        assertEquals(ed25519.getPublicKey(), Keygen.generatePublicFromPrivate(ed25519.getPrivateKey(), null));
        // getType reports 3 for the key requested as type 4, so the request and the result use
        // different numbering.
        assertEquals(3, ed25519.getType());
    }

    @Test
    public void encryptedKeyOpensOnlyWithItsPasswordAndCanBeReset() throws Exception {
        SshKey key = Keygen.generateSshKey(options(4, "pass phrase"));

        assertTrue(Keygen.checkPrivateKeyEncrypted(key.getPrivateKey()));
        assertTrue(Keygen.checkPrivateKeyEncryptedWithPassword(key.getPrivateKey(), "pass phrase"));
        assertFalse(Keygen.checkPrivateKeyEncryptedWithPassword(key.getPrivateKey(), "wrong"));

        // Takes the current password and a null new one; the result is asserted unencrypted below.
        SshKey plain = Keygen.resetPrivateKeyPassword(key.getPrivateKey(), "pass phrase", null);
        assertFalse(Keygen.checkPrivateKeyEncrypted(plain.getPrivateKey()));
        assertEquals(3, plain.getType());
        // Only the private encoding changes; the type and the public half stay the same.
        assertEquals(key.getPublicKey(), plain.getPublicKey());
    }

    @Test
    public void generatedKeyLogsIn() throws Exception {
        SshKey key = Keygen.generateSshKey(options(1, "pass"));
        try (TestSshServer server = new TestSshServer()) {
            server.authorizedKeys.put(TestSshServer.USER,
                    PublicKeyEntry.parsePublicKeyEntry(key.getPublicKey()).resolvePublicKey(null, null, null));
            RecordingSshOptions options = new RecordingSshOptions(server.port());
            // The password is empty, so the login rests on the key and its passphrase.
            options.password = "";
            options.privateKey = key.getPrivateKey();
            options.passphrase = "pass";
            // The connect callback counts down the latch that await waits on.
            options.onConnected = options.done::countDown;
            SshClient client = new SshClient();
            client.connect(options);

            assertTrue(options.await());
            assertTrue(options.connected);
            // Closing and disposing the client before the server's try block ends shuts the
            // connection down first.
            client.close(1);
            client.dispose();
        }
    }
}

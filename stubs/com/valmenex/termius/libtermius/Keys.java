/*
 * Reads key text through MINA's loader with a passphrase provider that notes whether it was
 * consulted; once it was, any failure becomes PassphraseException, which isEncrypted reports as
 * encrypted, otherwise falling back to spotting "ENCRYPTED". The passphrase is offered only at
 * index 0, so a wrong one is not offered again. Writing gives OpenSSH text, AES-256 encrypted only
 * for a non-empty password. Loaded.type numbers RSA 0, DSA 1, EdDSA 3, others 2.
 */
package com.valmenex.termius.libtermius;

import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.common.util.security.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Iterator;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): reads and
 * writes private keys in OpenSSH and PEM form with Apache MINA sshd (Ed25519 through its net.i2p
 * EdDSA support).
 */
final class Keys {
    /** A key read from text: its JCA key pair. */
    static final class Loaded {
        final KeyPair keyPair;

        Loaded(KeyPair keyPair) {
            this.keyPair = keyPair;
        }

        int type() {
            String algorithm = keyPair.getPublic().getAlgorithm();
            if ("RSA".equals(algorithm)) {
                return 0;
            } else if ("DSA".equals(algorithm)) {
                return 1;
            } else if (SecurityUtils.EDDSA.equals(algorithm)) {
                return 3;
            }
            return 2;
        }

        String publicLine() {
            return PublicKeyEntry.toString(keyPair.getPublic());
        }
    }

    /** Thrown when a key needs a passphrase that was not given or does not open it. */
    static final class PassphraseException extends IOException {
        PassphraseException() {
            super("The key is encrypted and the passphrase does not open it");
        }
    }

    private Keys() {
    }

    static Loaded load(String privateKey, final String passphrase) throws IOException, GeneralSecurityException {
        if (privateKey == null || privateKey.trim().isEmpty()) {
            throw new IOException("No private key");
        }
        final boolean[] asked = new boolean[1];
        FilePasswordProvider provider = (session, resource, index) -> {
            asked[0] = true;
            if (index > 0 || passphrase == null || passphrase.isEmpty()) {
                return null;
            }
            return passphrase;
        };
        try {
            Iterable<KeyPair> pairs = SecurityUtils.loadKeyPairIdentities(null, NamedResource.ofName("key"),
                    new ByteArrayInputStream(privateKey.getBytes(StandardCharsets.UTF_8)), provider);
            Iterator<KeyPair> iterator = pairs == null ? null : pairs.iterator();
            if (iterator == null || !iterator.hasNext()) {
                throw asked[0] ? new PassphraseException() : new IOException("Unknown key format");
            }
            return new Loaded(iterator.next());
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            if (asked[0] && !(e instanceof PassphraseException)) {
                throw new PassphraseException();
            }
            throw e;
        }
    }

    static boolean isEncrypted(String privateKey) {
        try {
            load(privateKey, null);
            return false;
        } catch (PassphraseException e) {
            return true;
        } catch (Exception e) {
            return privateKey != null && privateKey.contains("ENCRYPTED");
        }
    }

    /** Writes the key in OpenSSH form, encrypted when a password is given. */
    static String write(Loaded key, String password, int rounds) throws IOException, GeneralSecurityException {
        OpenSSHKeyEncryptionContext context = null;
        if (password != null && !password.isEmpty()) {
            context = new OpenSSHKeyEncryptionContext();
            context.setPassword(password);
            context.setCipherName("AES");
            context.setCipherType("256");
            if (rounds > 0) {
                context.setKdfRounds(rounds);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(key.keyPair, "", context, out);
        return out.toString("UTF-8");
    }

    static String publicLine(PublicKey key) {
        return PublicKeyEntry.toString(key);
    }

    static String keyType(PublicKey key) {
        return KeyUtils.getKeyType(key);
    }
}

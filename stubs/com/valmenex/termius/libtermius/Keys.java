package com.valmenex.termius.libtermius;

import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.common.util.security.SecurityUtils;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.util.OpenSSHPrivateKeyUtil;
import org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Base64;
import java.util.Iterator;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): reads and
 * writes private keys in OpenSSH and PEM form with Apache MINA sshd, and Ed25519 keys, which MINA
 * needs another library for, with Bouncy Castle.
 */
final class Keys {
    static final String OPENSSH_BEGIN = "-----BEGIN OPENSSH PRIVATE KEY-----";

    /** A key read from text: a JCA key pair, or for Ed25519 the Bouncy Castle private key. */
    static final class Loaded {
        final KeyPair keyPair;
        final Ed25519PrivateKeyParameters ed25519;

        Loaded(KeyPair keyPair, Ed25519PrivateKeyParameters ed25519) {
            this.keyPair = keyPair;
            this.ed25519 = ed25519;
        }

        int type() {
            if (ed25519 != null) {
                return 3;
            }
            String algorithm = keyPair.getPublic().getAlgorithm();
            if ("RSA".equals(algorithm)) {
                return 0;
            } else if ("DSA".equals(algorithm)) {
                return 1;
            }
            return 2;
        }

        String publicLine() throws IOException {
            if (ed25519 != null) {
                return "ssh-ed25519 " + Base64.getEncoder().encodeToString(
                        OpenSSHPublicKeyUtil.encodePublicKey(ed25519.generatePublicKey()));
            }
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
        if (privateKey.contains(OPENSSH_BEGIN)) {
            byte[] blob = openSshBlob(privateKey);
            if (isEd25519Container(blob)) {
                if (!"none".equals(readString(blob, 15))) {
                    throw new IOException("Encrypted Ed25519 keys are not supported here");
                }
                return new Loaded(null, (Ed25519PrivateKeyParameters) OpenSSHPrivateKeyUtil.parsePrivateKeyBlob(blob));
            }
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
            return new Loaded(iterator.next(), null);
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
        if (key.ed25519 != null) {
            if (password != null && !password.isEmpty()) {
                throw new IOException("Encrypted Ed25519 keys are not supported here");
            }
            return armor(OpenSSHPrivateKeyUtil.encodePrivateKey(key.ed25519));
        }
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

    private static String armor(byte[] blob) {
        String base64 = Base64.getEncoder().encodeToString(blob);
        StringBuilder text = new StringBuilder(OPENSSH_BEGIN).append('\n');
        for (int i = 0; i < base64.length(); i += 70) {
            text.append(base64, i, Math.min(base64.length(), i + 70)).append('\n');
        }
        return text.append("-----END OPENSSH PRIVATE KEY-----\n").toString();
    }

    private static byte[] openSshBlob(String text) {
        int start = text.indexOf(OPENSSH_BEGIN) + OPENSSH_BEGIN.length();
        int end = text.indexOf("-----END", start);
        return Base64.getMimeDecoder().decode(text.substring(start, end < 0 ? text.length() : end));
    }

    /** The container's first key is ssh-ed25519; the magic is 15 bytes, then cipher, kdf, options, count. */
    private static boolean isEd25519Container(byte[] blob) {
        try {
            int offset = 15;
            for (int i = 0; i < 3; i++) {
                offset += 4 + readInt(blob, offset);
            }
            offset += 4;
            offset += 4;
            return "ssh-ed25519".equals(readString(blob, offset));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    private static String readString(byte[] data, int offset) {
        int length = readInt(data, offset);
        return new String(data, offset + 4, length, StandardCharsets.US_ASCII);
    }

}

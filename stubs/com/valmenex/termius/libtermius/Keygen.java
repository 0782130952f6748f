package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.keyprovider.KeyPairProvider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Replacement of the native SSH library's key tools (the JNI library can't be had): generates,
 * checks and re-encrypts SSH keys with Apache MINA sshd, Bouncy Castle and the JDK. Generation
 * types follow the app's key-type codes: 1 RSA, 2 DSA, 3 ECDSA, 4 ED25519. PuTTY key files are
 * read by {@link PuttyKey}.
 */
public final class Keygen {
    private static final int DEFAULT_RSA_BITS = 2048;

    private Keygen() {
    }

    public static SshKey generateSshKey(KeygenOptions options) throws Exception {
        Keys.Loaded key;
        switch (options.getKeyType()) {
            case 1:
                key = new Keys.Loaded(javaKeyPair("RSA", options.getBits() > 0 ? options.getBits() : DEFAULT_RSA_BITS));
                break;
            case 2:
                key = new Keys.Loaded(javaKeyPair("DSA", options.getBits() > 0 ? options.getBits() : 1024));
                break;
            case 3: {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec(curveName(options.getCurve())));
                key = new Keys.Loaded(generator.generateKeyPair());
                break;
            }
            case 4:
                key = new Keys.Loaded(KeyUtils.generateKeyPair(KeyPairProvider.SSH_ED25519, 256));
                break;
            default:
                throw new IllegalArgumentException("Unknown key type " + options.getKeyType());
        }
        String publicKey = options.isIncludePublicKey() ? key.publicLine() : "";
        return new SshKey(Keys.write(key, options.getPassword(), options.getRounds()), publicKey, key.type());
    }

    public static boolean checkPrivateKeyEncrypted(String privateKey) {
        if (checkPrivateKeyIsPuttyKey(privateKey)) {
            return PuttyKey.isEncrypted(privateKey);
        }
        return Keys.isEncrypted(privateKey);
    }

    public static boolean checkPrivateKeyEncryptedWithPassword(String privateKey, String password) {
        try {
            if (checkPrivateKeyIsPuttyKey(privateKey)) {
                PuttyKey.read(privateKey, password);
            } else {
                Keys.load(privateKey, password);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkPrivateKeyIsPuttyKey(String privateKey) {
        return privateKey != null && privateKey.trim().startsWith("PuTTY-User-Key-File-");
    }

    /** Converts a PuTTY key to an unencrypted OpenSSH key and its public line. */
    /** A key that can't be read or written fails with IllegalArgumentException. */
    public static SshKey generateSshKeyFromPuttyKey(String privateKey, String password, boolean includePublicKey) {
        try {
            Keys.Loaded key = PuttyKey.read(privateKey, password);
            return new SshKey(Keys.write(key, null, 0), includePublicKey ? key.publicLine() : "", key.type());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The public line of a private key; null when the key can't be read with this password. */
    public static String generatePublicFromPrivate(String privateKey, String password) {
        try {
            return Keys.load(privateKey, password).publicLine();
        } catch (Exception e) {
            return null;
        }
    }

    /** The OpenSSH public line of an X.509 (DER) encoded EC or RSA public key. */
    public static String generateSshKeyFromDERPublicKey(byte[] encoded) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
        PublicKey key;
        try {
            key = KeyFactory.getInstance("EC").generatePublic(spec);
        } catch (Exception e) {
            key = KeyFactory.getInstance("RSA").generatePublic(spec);
        }
        return Keys.publicLine(key);
    }

    /** Opens the key (OpenSSH, PEM or PuTTY) with the old password and writes it again in OpenSSH form with the new one (none when null). */
    public static SshKey resetPrivateKeyPassword(String privateKey, String oldPassword, String newPassword) throws Exception {
        Keys.Loaded key = checkPrivateKeyIsPuttyKey(privateKey) ? PuttyKey.read(privateKey, oldPassword) : Keys.load(privateKey, oldPassword);
        return new SshKey(Keys.write(key, newPassword, 0), key.publicLine(), key.type());
    }

    private static KeyPair javaKeyPair(String algorithm, int bits) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(bits);
        return generator.generateKeyPair();
    }

    private static String curveName(String curve) {
        if ("nistp384".equals(curve)) {
            return "secp384r1";
        } else if ("nistp521".equals(curve)) {
            return "secp521r1";
        }
        return "secp256r1";
    }
}

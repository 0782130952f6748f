package com.valmenex.termius.libtermius.crypto;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator;
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

import java.security.SecureRandom;

/**
 * Part of the replacement of the native library's data encryption (the JNI library can't be had),
 * on Bouncy Castle: new X25519 key pairs, new 32-byte encryption keys, and the format version
 * that leads every ciphertext.
 */
public final class Utils {
    static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    public static KeyPair generateKeyPair() {
        X25519KeyPairGenerator generator = new X25519KeyPairGenerator();
        generator.init(new X25519KeyGenerationParameters(RANDOM));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        return new KeyPair(((X25519PublicKeyParameters) pair.getPublic()).getEncoded(),
                ((X25519PrivateKeyParameters) pair.getPrivate()).getEncoded());
    }

    public static byte[] generateEncryptionKey() {
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The version byte of a ciphertext, or -1 for an empty one. */
    public static int getVersionFromCiphertext(byte[] ciphertext) {
        return ciphertext == null || ciphertext.length == 0 ? -1 : ciphertext[0] & 0xff;
    }
}

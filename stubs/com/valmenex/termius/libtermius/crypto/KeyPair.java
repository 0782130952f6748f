package com.valmenex.termius.libtermius.crypto;

/**
 * Part of the replacement of the native library's data encryption (the JNI library can't be had):
 * a raw X25519 key pair, 32 bytes each.
 */
public class KeyPair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    public KeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}

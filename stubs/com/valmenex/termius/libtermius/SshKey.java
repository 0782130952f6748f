package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's key pair result (the JNI library can't be had): the
 * private key text, the public key line and the type (0 RSA, 1 DSA, 2 ECDSA, 3 ED25519).
 */
public class SshKey {
    private final String privateKey;
    private final String publicKey;
    private final int type;

    SshKey(String privateKey, String publicKey, int type) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.type = type;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getType() {
        return type;
    }
}

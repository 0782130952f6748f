package com.valmenex.termius.libtermius.wrappers.options;

/**
 * Settings for generating a key pair: the key type code, the size in bits (RSA, DSA) or the curve
 * (ECDSA), the KDF rounds and the password of the encrypted private key, its encoding, and whether
 * the public key is returned too.
 */
public class KeygenOptions {
    private int keyType;
    private int bits;
    private String curve;
    private int rounds;
    private int encoding;
    private String password;
    private boolean includePublicKey;

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public String getCurve() {
        return curve;
    }

    public void setCurve(String curve) {
        this.curve = curve;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isIncludePublicKey() {
        return includePublicKey;
    }

    public void setIncludePublicKey(boolean includePublicKey) {
        this.includePublicKey = includePublicKey;
    }
}

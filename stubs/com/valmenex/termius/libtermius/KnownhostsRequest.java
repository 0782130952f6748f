package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's host-key question (the JNI library can't be had). The
 * check result is 0 when the key matches a known host, 1 when the host is known with another key,
 * 2 when the host is not known and 3 when the check failed. The client waits for resolve() or
 * cancel() unless the key matched.
 */
public class KnownhostsRequest {
    private final String publicKey;
    private final String fingerprint;
    private final String keyType;
    private final int checkResult;
    private final KnownhostAlias knownhostAlias;
    final Answer<Boolean> answer = new Answer<>();

    KnownhostsRequest(String publicKey, String fingerprint, String keyType, int checkResult,
                      KnownhostAlias knownhostAlias) {
        this.publicKey = publicKey;
        this.fingerprint = fingerprint;
        this.keyType = keyType;
        this.checkResult = checkResult;
        this.knownhostAlias = knownhostAlias;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public KnownhostAlias getKnownhostAlias() {
        return knownhostAlias;
    }

    public void resolve() {
        answer.resolve(Boolean.TRUE);
    }

    public void cancel() {
        answer.cancel();
    }
}

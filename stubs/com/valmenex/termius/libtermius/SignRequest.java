package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's signing request (the JNI library can't be had): data
 * to be signed by a key the library does not hold; the client waits for the signature or a
 * cancel.
 */
public class SignRequest {
    private final byte[] data;
    final Answer<byte[]> answer = new Answer<>();

    SignRequest(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void resolve(byte[] signature) {
        answer.resolve(signature);
    }

    public void cancel() {
        answer.cancel();
    }
}

package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): a piece of a transferred file, flagged when it is the file's last. */
public class FilePart {
    private final byte[] data;
    private final boolean lastPart;

    public FilePart(byte[] data, boolean lastPart) {
        this.data = data;
        this.lastPart = lastPart;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isLastPart() {
        return lastPart;
    }
}

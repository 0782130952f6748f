package com.valmenex.termius.libtermius.sftp;

/**
 * Replacement of the native SSH library's SFTP surface (the JNI library can't be had): a path's size, permission bits and type (0 file, 1 directory, 5 symbolic link,
 * 2 anything else).
 */
public class FileAttributes {
    private final long size;
    private final int mode;
    private final int type;

    FileAttributes(long size, int mode, int type) {
        this.size = size;
        this.mode = mode;
        this.type = type;
    }

    static FileAttributes of(org.apache.sshd.sftp.client.SftpClient.Attributes attributes) {
        int type = attributes.isDirectory() ? 1 : attributes.isSymbolicLink() ? 5 : attributes.isRegularFile() ? 0 : 2;
        return new FileAttributes(attributes.getSize(), attributes.getPermissions() & 07777, type);
    }

    public long getSize() {
        return size;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }
}

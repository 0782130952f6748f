package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): a directory entry with its ls-style long name. */
public class DirEntry {
    private final String name;
    private final String longName;
    private final FileAttributes fileAttributes;

    DirEntry(String name, String longName, FileAttributes fileAttributes) {
        this.name = name;
        this.longName = longName;
        this.fileAttributes = fileAttributes;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public FileAttributes getFileAttributes() {
        return fileAttributes;
    }
}

package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's session info (the JNI library can't be had): what the
 * server told about itself.
 */
public class SshSessionInfo {
    private final String softwareVersion;

    public SshSessionInfo(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }
}

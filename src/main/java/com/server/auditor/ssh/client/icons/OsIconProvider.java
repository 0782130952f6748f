package com.server.auditor.ssh.client.icons;

/**
 * Host OS types as the database stores them (by name) and OsIcons draws them.
 * TODO(lead): only the enum the database needs; the icon factories belong to the hosts part.
 */
public final class OsIconProvider {

    private OsIconProvider() {
    }

    public enum HostOsModelType {
        ubuntu, osx, redhat, centos, fedora, debian, gentoo, mageia, arch, freebsd, netbsd, openbsd,
        suse, raspbian, linux, android, kde, routeros, none, group
    }
}

/*
 * Names known operating systems; each constant matches its own constant name plus any listed
 * alias, so OSX matches both "osx" and "Darwin".
 */
package app.terminal.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Enumeration with currently OS type
 */
public enum OSType {
    Raspbian("Raspbian GNU/Linux"),
    Centos("Centos Linux"),
    OSX("Darwin"),
    Ubuntu(),
    Openbsd(),
    Netbsd(),
    Freebsd(),
    Suse("Suse Linux"),
    Redhat(),
    Fedora(),
    Mageia(),
    Arch("Arch Linux"),
    Gentoo("Gentoo Linux"),
    Debian("Debian GNU/Linux"),
    Linux(),
    Android(),
    RouterOS("MikroTik"),
    KDE("KDE"),
    Unknown();

    private List<String> mNames = new ArrayList<>();

    OSType() {
        mNames.add(name());
    }

    OSType(String... names) {
        this();
        mNames.addAll(Arrays.asList(names));
    }

    /**
     * Compares case-insensitively against every stored name; a null value matches none and returns
     * false.
     */
    public boolean match(String value) {
        for (String name : mNames) {
            if (name.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Maps a host operating-system type to the drawable shown for it. It switches over HostOsModelType
 * and loads one fixed resource per case through the given Context. The single method lives on a
 * static Companion instance, so callers reach it as OsIcons.Companion.getOsIcon(os, context), and
 * no state is kept between calls.
 */
package com.server.auditor.ssh.client.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.R;

import kotlin.NoWhenBranchMatchedException;

public final class OsIcons {
    /**
     * The only Companion instance; its private constructor stops callers from creating others.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * Each call asks context for the drawable again. A null os makes the switch throw
         * NullPointerException before any case is tried.
         */
        public final Drawable getOsIcon(OsIconProvider.HostOsModelType os, Context context) {
            switch (os) {
                case ubuntu:
                    return context.getDrawable(R.drawable.ic_ubuntu);
                case osx:
                    return context.getDrawable(R.drawable.ic_macosx);
                case redhat:
                    return context.getDrawable(R.drawable.ic_redhat);
                case centos:
                    return context.getDrawable(R.drawable.ic_centos);
                case fedora:
                    return context.getDrawable(R.drawable.os_fedora);
                case debian:
                    return context.getDrawable(R.drawable.ic_debian);
                case gentoo:
                    return context.getDrawable(R.drawable.ic_gentoo);
                case mageia:
                    return context.getDrawable(R.drawable.ic_mageia);
                case arch:
                    return context.getDrawable(R.drawable.ic_arch);
                case freebsd:
                    return context.getDrawable(R.drawable.ic_freebsd);
                case netbsd:
                    return context.getDrawable(R.drawable.ic_netbsd);
                case openbsd:
                    return context.getDrawable(R.drawable.ic_openbsd);
                case suse:
                    return context.getDrawable(R.drawable.ic_suse);
                case raspbian:
                    return context.getDrawable(R.drawable.ic_pi);
                case linux:
                    return context.getDrawable(R.drawable.ic_linux);
                // The android type reuses the local-host icon rather than an OS logo.
                case android:
                    return context.getDrawable(R.drawable.ic_hosts_new_local);
                case kde:
                    return context.getDrawable(R.drawable.ic_kde_neon);
                case routeros:
                    return context.getDrawable(R.drawable.ic_routeros);
                // none and group are not operating systems but still map to icons of their own.
                case none:
                    return context.getDrawable(R.drawable.ic_os_none);
                case group:
                    return context.getDrawable(R.drawable.ic_group);
            }
            // Reached only when os matches none of the cases above, so an enum constant added
            // without a case here throws instead of returning null.
            throw new NoWhenBranchMatchedException();
        }
    }
}

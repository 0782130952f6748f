package com.server.auditor.ssh.client.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.R;

/**
 * Host OS types as the database stores them (by name), and the icons the lists draw for them.
 */
public final class OsIconProvider {

    public static final OsIcon LOCAL = new OsIcon(HostOsModelType.android);
    public static final OsIcon DEFAULT = new OsIcon(HostOsModelType.none);
    /** The device's own storage, as the SFTP panes show it. */
    public static final OsIcon STORAGE = new OsIcon(HostOsModelType.android);

    private OsIconProvider() {
    }

    public enum HostOsModelType {
        ubuntu, osx, redhat, centos, fedora, debian, gentoo, mageia, arch, freebsd, netbsd, openbsd,
        suse, raspbian, linux, android, kde, routeros, none, group
    }

    /**
     * The icon of an OS type; an unknown (null) type gets the plain host icon.
     */
    public static OsIcon forOsType(HostOsModelType type) {
        return new OsIcon(type != null ? type : HostOsModelType.none);
    }

    public static final class OsIcon {
        private final HostOsModelType type;

        OsIcon(HostOsModelType type) {
            this.type = type;
        }

        public Drawable getIcon(Context context) {
            return OsIcons.Companion.getOsIcon(type, context);
        }

        public Drawable getDrawable(Context context) {
            return getIcon(context);
        }

        /**
         * The icon of a host with a session open.
         */
        public Drawable getActiveIcon(Context context) {
            return getIcon(context);
        }

        /**
         * The icon of a host with no session open: the same icon, faded.
         */
        public Drawable getInactiveIcon(Context context) {
            Drawable icon = getIcon(context).mutate();
            icon.setAlpha(128);
            return icon;
        }
    }

    /**
     * The mark a selected or shared row shows in place of its icon.
     */
    public static final class CheckDrawableFactory {
        private CheckDrawableFactory() {
        }

        public static Drawable getDrawable(Context context) {
            return context.getDrawable(R.drawable.ic_row_checked);
        }
    }

    public static final class UncheckedDrawableFactory {
        private UncheckedDrawableFactory() {
        }

        public static Drawable getDrawable(Context context) {
            return context.getDrawable(R.drawable.ic_row_unchecked);
        }
    }
}

/*
 * Rebuilds the launcher's dynamic shortcuts so they point at the three most used hosts. It clears
 * them all instead while password protection or the app lock is active.
 */
package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordUtils;
import com.server.auditor.ssh.client.fragments.chaining.comparator.PrimaryHostComparator;
import com.server.auditor.ssh.client.fragments.chaining.comparator.SecondaryHostComparator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShortcutHelper {
    /**
     * Sorts the adapter's list in place by use count descending, then SecondaryHostComparator
     * reversed, then PrimaryHostComparator. The result is a subList view of at most three hosts,
     * so fewer hosts give fewer shortcuts.
     */
    private static List<Host> getMostUsedHosts() {
        List hostList = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter();
        Comparator primaryHostComparator = new SecondaryHostComparator();
        Comparator secondaryHostComparator = new PrimaryHostComparator();
        Collections.sort(hostList, new HostComparator(secondaryHostComparator, primaryHostComparator));
        return hostList.subList(0, Math.min(3, hostList.size()));
    }

    public static void refreshShortcuts(Context context) {
        // ShortcutManager exists only from API 25, so earlier versions return without touching
        // shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        if (ChangePasswordUtils.isPasswordProtectionActive(context)
                || ChangePasswordUtils.isAppLocked(context)) {
            // Clearing here keeps host shortcuts from staying on the launcher while the app is
            // protected.
            shortcutManager.removeAllDynamicShortcuts();
            return;
        }

        List<Host> hosts = getMostUsedHosts();
        List<ShortcutInfo> shortcuts = new ArrayList<>();

        for (Host host : hosts) {
            Intent shortcutIntent = new Intent("android.intent.action.CONNECT_HOST", Uri.EMPTY,
                    context, SshNavigationDrawerActivity.class);
            // The host id travels as an extra and also forms the shortcut id, so host 42 gets id
            // "id42", which is unique per host.
            shortcutIntent.putExtra("shortcut_connection_id", host.getId());
            shortcuts.add(new ShortcutInfo.Builder(context, "id" + host.getId())
                    .setShortLabel(host.getHeaderText())
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_new_host))
                    .setIntent(shortcutIntent)
                    .build());
        }

        // Removing first drops shortcuts for hosts no longer in the top three before the new set
        // is installed.
        shortcutManager.removeAllDynamicShortcuts();
        shortcutManager.setDynamicShortcuts(shortcuts);
    }


}

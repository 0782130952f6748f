/*
 * Replaces the stored shortcut rows with a default layout. It clears through the shortcuts
 * adapter, builds one ordered command list, and writes that list as rows of four commands with
 * order values 0, 100, 200 and so on.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;
import com.server.auditor.ssh.client.utils.ConnectionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortcutsSeeder {
    public static void seedShortcuts(boolean forTest) {
        App.getInstance().getShortcutsTrainDBAdapter().remove(null);
        List<String> keysOrder = new ArrayList<>(KeyGroups.defaultKeys.length);
        // Pro keys go first only outside tests and when pro mode is active or a connection is
        // detected; this branch also records a preference flag.
        if (!forTest && (AppSettings.getInstance().isProModeActive() || new ConnectionChecker().isConnected())) {
            keysOrder.addAll(Arrays.asList(KeyGroups.proKeys));
            AppSettings.getInstance().getSharedPreferences().edit().putBoolean("key_pro_shortcuts_promoted_v2.5.5", true).apply();
        }
        keysOrder.addAll(Arrays.asList(KeyGroups.defaultKeys));
        insertShortcuts(keysOrder);
    }

    public static void insertShortcuts(List<String> commands) {
        DbAdapterAbstract dbAdapter = App.getInstance().getShortcutsTrainDBAdapter();
        String[] group = {"", "", "", ""};
        int counter = 0;
        for (int i = 0; i < commands.size(); i++) {
            group[counter] = commands.get(i);

            // Every four keys form one row
            if (counter == 3) {
                // Integer division gives the row index: i = 3 yields order 0 and i = 7 yields 100.
                // Only full rows of four are written, so one to three leftover commands at the end
                // are not added.
                dbAdapter.add(new ShortcutsTrainDBModel(group, i / 4 * 100.0));
                group = new String[]{"", "", "", ""};
                counter = 0;
            } else {
                counter++;
            }
        }
    }
}

/*
 * Checks how GroupSortHelper orders host and group lists in place according to the stored
 * hosts_sort_type preference. Helpers build hosts with a last-use time and map each host to its
 * alias, or to its address when the alias is empty, so orders can be compared as names.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupSortHelperTest {

    private static Host host(String address, String alias, String usedAt) {
        Host host = new Host(address, alias);
        host.setInteractionDate(usedAt);
        return host;
    }

    private static List<String> names(List<Host> hosts) {
        List<String> names = new ArrayList<>();
        for (Host host : hosts) {
            // A null or empty alias falls back to the address, so backup is compared as
            // backup.lan.
            names.add(host.getAlias() != null && !host.getAlias().isEmpty() ? host.getAlias() : host.getHost());
        }
        return names;
    }

    @Test
    public void listOrderFollowsTheStoredSortChoice() {
        Host web = host("10.0.0.5", "web", "2026-12-10 08:00:00");
        Host backup = host("backup.lan", "", null);
        Host db = host("10.0.0.9", "DB", "2026-12-16 21:30:00");
        List<Host> hosts = new ArrayList<>(Arrays.asList(web, backup, db));
        GroupDBModel first = new GroupDBModel("prod", null, null, null);
        // Ids 1 and 2 are set by hand; under ByDate the group with id 2 comes first.
        first.setIdInDatabase(1);
        GroupDBModel second = new GroupDBModel("Lab", null, null, null);
        second.setIdInDatabase(2);
        List<GroupDBModel> groups = new ArrayList<>(Arrays.asList(first, second));

        // Nothing stored: by name, case ignored, the address standing in for an empty alias.
        GroupSortHelper.sortHosts(hosts);
        // Case is ignored, so DB falls between backup.lan and web.
        assertEquals(Arrays.asList("backup.lan", "DB", "web"), names(hosts));
        GroupSortHelper.sortGroups(groups);
        assertEquals(Arrays.asList(second, first), groups);

        // By date: the host used last first, hosts never used at the end; newest group first.
        AppSettings.getInstance().getPreferences().edit().putString("hosts_sort_type", "ByDate").commit();
        GroupSortHelper.sortHosts(hosts);
        // DB was used later than web, and backup, which has no use time, goes last.
        assertEquals(Arrays.asList("DB", "web", "backup.lan"), names(hosts));
        // The list is rebuilt in its starting order, so the result reflects the date sort and not
        // what the name sort left behind.
        groups = new ArrayList<>(Arrays.asList(first, second));
        GroupSortHelper.sortGroups(groups);
        assertEquals(Arrays.asList(second, first), groups);
    }
}

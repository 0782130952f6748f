/*
 * Sorts lists of hosts and groups in place by the order stored in shared preferences under
 * hosts_sort_type. The setting is read again on every call, so a changed order applies to the next
 * sort. Comparators for the by-name and by-date orders are built once and looked up by SortType.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.chaining.sorting.comparator.GroupDateComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.GroupNameComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostDateComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.datesort.SortType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSortHelper {
    public static final SortType defaultSortType = SortType.ByName;

    /**
     * Static maps filled once when the class loads and only read after that.
     */
    private static final Map<SortType, Comparator<Host>> hostComparators = new HashMap<>();
    private static final Map<SortType, Comparator<GroupDBModel>> groupComparators = new HashMap<>();

    static {
        hostComparators.put(defaultSortType, new HostNameComparator());
        hostComparators.put(SortType.ByDate, new HostDateComparator());

        groupComparators.put(defaultSortType, new GroupNameComparator());
        groupComparators.put(SortType.ByDate, new GroupDateComparator());
    }

    public static void sortGroups(List<GroupDBModel> groups) {
        // Collections.sort reorders the caller's list in place and keeps equal elements in their
        // existing order.
        Collections.sort(groups, getGroupComparator());
    }

    public static void sortHosts(List<Host> hosts) {
        Collections.sort(hosts, getHostComparator());
    }

    public static Comparator<GroupDBModel> getGroupComparator() {
        return groupComparators.get(getSortType());
    }

    public static Comparator<Host> getHostComparator() {
        return hostComparators.get(getSortType());
    }

    /**
     * Falls back to ByName when nothing is stored; a stored string that is not a SortType constant
     * name makes valueOf throw IllegalArgumentException.
     */
    public static SortType getSortType() {
        return SortType.valueOf(AppSettings.getInstance().getPreferences().getString("hosts_sort_type",
                defaultSortType.name()));
    }
}

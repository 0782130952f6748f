/*
 * Holds host and group items for one group and drives what a callback displays. load takes the
 * repository's items for a group id, removes hosts whose id is excluded, drops a "Hosts" header if
 * no host is left, and keeps the result as the base list. filter shows the hosts and groups that
 * match every search term, with a "Hosts" or "Groups" header before the first of each kind, and
 * sort reorders the base list. Every result goes through show, which records it so onItemClick can
 * map a position to openHost or openGroup.
 */
package com.server.auditor.ssh.client.interactors.containers;

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.chaining.comparator.ContainerComparator;
import com.server.auditor.ssh.client.helpers.sorting.comparator.ContainerNameComparator;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.repositories.ContainersRepository;
import com.server.auditor.ssh.client.utils.datesort.SortType;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/**
 * Handles the host / group filtering functionality.
 */
public final class ContainerSearchFilter {
    /**
     * Declares no members; it is built once with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    private final ContainerFilterCallback callback;
    private final ContainersRepository containersRepository;
    /**
     * Base list from the last load(). filter() only reads it and sort() reorders it in place.
     */
    private final ArrayList<ContainerItem> filteredContainers;
    /**
     * The list last passed to showContainers. onItemClick indexes into it, so position must be
     * within its size.
     */
    private final ArrayList<ContainerItem> shownContainers;

    public ContainerSearchFilter(ContainersRepository containersRepository, ContainerFilterCallback callback) {
        Intrinsics.checkNotNullParameter(containersRepository, "containersRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.containersRepository = containersRepository;
        this.callback = callback;
        this.filteredContainers = new ArrayList<>();
        this.shownContainers = new ArrayList<>();
    }

    /**
     * True only if every term occurs in the group title lowercased with Locale.ENGLISH. Terms are
     * compared as given, so they must already be lowercase. For example, title "Web Servers"
     * becomes "web servers": terms {"web", "serv"} match, while {"web", "db"} and {"Web"} do not.
     * An empty array gives true.
     */
    private final boolean matchesGroup(GroupContainer container, String[] searchSequence) {
        for (String term : searchSequence) {
            String title = container.getGroup().getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "container.group.title");
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerTitle = title.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerTitle, "this as java.lang.String).toLowerCase(locale)");
            if (!StringsKt.contains(lowerTitle, term, false)) {
                return false;
            }
        }
        return true;
    }

    // Every term has to match the tags, the host or the alias of the connection.
    private final boolean matchesHost(HostContainer container, String[] searchSequence, ConnectionTitleFormatter tagsHelper) {
        // The tags text is built once per host from a copy of the terms. Each term is then looked
        // for in the lowercased tags, then the host, then the alias, and the method fails at the
        // first term found in none of them. For example, with tags "prod", host "db.local" and
        // terms {"prod", "db"}, "prod" hits the tags and "db" misses them but hits the host, so
        // the host matches.
        Connection item = container.getHost();
        String tagsText = tagsHelper.getTagsSpan(item, Arrays.copyOf(searchSequence, searchSequence.length)).toString();
        Intrinsics.checkNotNullExpressionValue(tagsText, "tagsHelper.getTagsSpan(i…earchSequence).toString()");
        for (String term : searchSequence) {
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerTags = tagsText.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerTags, "this as java.lang.String).toLowerCase(locale)");
            if (!StringsKt.contains(lowerTags, term, false)) {
                String host = item.getHost();
                Intrinsics.checkNotNullExpressionValue(host, "item.host");
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                String lowerHost = host.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerHost, "this as java.lang.String).toLowerCase(locale)");
                if (!StringsKt.contains(lowerHost, term, false)) {
                    // A null alias means this last check is skipped and the term fails.
                    if (item.getAlias() != null) {
                        String alias = item.getAlias();
                        Intrinsics.checkNotNullExpressionValue(alias, "item.alias");
                        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                        String lowerAlias = alias.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerAlias, "this as java.lang.String).toLowerCase(locale)");
                        if (StringsKt.contains(lowerAlias, term, false)) {
                            continue;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies in the set's insertion order, so the list keeps the input order minus any items the
     * set treated as duplicates.
     */
    private final ArrayList<ContainerItem> toList(LinkedHashSet<ContainerItem> set) {
        ArrayList<ContainerItem> arrayList = new ArrayList<>();
        arrayList.addAll(set);
        return arrayList;
    }

    private final int countHosts(ArrayList<ContainerItem> list) {
        Iterator<ContainerItem> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (it.next() instanceof HostContainer) {
                i++;
            }
        }
        return i;
    }

    /**
     * Keeps every non-host item and each host whose id is not in excludedHostIds, in input order;
     * the id check is a linear scan of the array for each host. An empty array keeps all hosts.
     */
    private final ArrayList<ContainerItem> excludeHostIds(long[] excludedHostIds, ArrayList<ContainerItem> list) {
        LinkedHashSet<ContainerItem> linkedHashSet = new LinkedHashSet<>();
        for (ContainerItem containerItem : list) {
            if (containerItem instanceof HostContainer) {
                if (!ArraysKt.contains(excludedHostIds, ((HostContainer) containerItem).getHost().getId())) {
                    linkedHashSet.add(containerItem);
                }
            } else {
                linkedHashSet.add(containerItem);
            }
        }
        return toList(linkedHashSet);
    }

    // Drops the "Hosts" header when the list holds no host.
    private final ArrayList<ContainerItem> removeHostsRoot(ArrayList<ContainerItem> list) {
        int countHosts = countHosts(list);
        LinkedHashSet<ContainerItem> linkedHashSet = new LinkedHashSet<>();
        ContainerItem containerItem = null;
        // Searched only when no host is left. Otherwise containerItem stays null, areEqual(item,
        // null) is false for every non-null item, and the whole list is kept.
        if (countHosts == 0) {
            for (ContainerItem candidate : list) {
                if ((candidate instanceof HeaderContainer) && Intrinsics.areEqual(((HeaderContainer) candidate).getHeader(), "Hosts")) {
                    // If several items are "Hosts" headers, the last one found is the one removed
                    // below, together with any item equal to it.
                    containerItem = candidate;
                }
            }
        }
        for (ContainerItem item : list) {
            if (!Intrinsics.areEqual(item, containerItem)) {
                linkedHashSet.add(item);
            }
        }
        return toList(linkedHashSet);
    }

    /**
     * Looks up the position in the list last shown, not in the base list, so it matches the rows
     * currently displayed after filter or sort. Header items match neither branch and do nothing.
     */
    public final void onItemClick(int position, Long groupId) {
        ContainerItem containerItem = this.shownContainers.get(position);
        Intrinsics.checkNotNullExpressionValue(containerItem, "filteredContainersArrayList[position]");
        ContainerItem item = containerItem;
        if (item instanceof HostContainer) {
            this.callback.openHost(((HostContainer) item).getHost().getId());
        } else if (item instanceof GroupContainer) {
            long idInDatabase = ((GroupContainer) item).getGroup().getIdInDatabase();
            // A null groupId opens any tapped group, while a group whose id equals groupId is not
            // opened.
            if (groupId == null || idInDatabase != groupId.longValue()) {
                this.callback.openGroup(idInDatabase);
            }
        }
    }

    /**
     * Builds a new list and never changes the base list. An empty array shows the base list as it
     * is, with no extra headers. Otherwise items are taken in base-list order, so the header of
     * whichever kind matches first comes first. Header items already in the base list are skipped,
     * and contains keeps an item from being added twice.
     */
    public final void filter(String[] searchSequence) {
        Intrinsics.checkNotNullParameter(searchSequence, "searchSequence");
        List arrayList = new ArrayList();
        boolean hostsHeaderAdded = false;
        // One formatter serves all hosts in this pass.
        ConnectionTitleFormatter connectionTitleFormatter = new ConnectionTitleFormatter();
        if (searchSequence.length == 0) {
            arrayList.addAll(this.filteredContainers);
        } else {
            boolean groupsHeaderAdded = false;
            for (ContainerItem containerItem : this.filteredContainers) {
                if (containerItem instanceof HostContainer) {
                    if (matchesHost((HostContainer) containerItem, searchSequence, connectionTitleFormatter)) {
                        if (!arrayList.contains(containerItem)) {
                            if (!hostsHeaderAdded) {
                                arrayList.add(new HeaderContainer("Hosts"));
                                hostsHeaderAdded = true;
                            }
                            arrayList.add(containerItem);
                        }
                    }
                } else if ((containerItem instanceof GroupContainer) && matchesGroup((GroupContainer) containerItem, searchSequence) && !arrayList.contains(containerItem)) {
                    if (!groupsHeaderAdded) {
                        arrayList.add(new HeaderContainer("Groups"));
                        groupsHeaderAdded = true;
                    }
                    arrayList.add(containerItem);
                }
            }
        }
        show(arrayList);
    }

    /**
     * Host exclusion runs before removeHostsRoot so the header check counts only the hosts that
     * stay; in the other order, a "Hosts" header would remain over a list whose hosts were all
     * excluded. The final base list is cleared and refilled in place, and the freshly built list
     * is shown.
     */
    public final void load(long[] filteredHostId, Long groupId) {
        Intrinsics.checkNotNullParameter(filteredHostId, "filteredHostId");
        ArrayList<ContainerItem> removeHostsRoot = removeHostsRoot(excludeHostIds(filteredHostId, this.containersRepository.getContainers(groupId)));
        this.filteredContainers.clear();
        this.filteredContainers.addAll(removeHostsRoot);
        show(removeHostsRoot);
    }

    /**
     * Reorders the base list in place and shows all of it, so any filtered result on screen is
     * replaced by the full sorted list. A SortType other than ByDate or ByName leaves the order
     * unchanged but still shows the list.
     */
    public final void sort(SortType sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        if (sortType == SortType.ByDate) {
            Collections.sort(this.filteredContainers, new ContainerComparator());
        } else if (sortType == SortType.ByName) {
            Collections.sort(this.filteredContainers, new ContainerNameComparator());
        }
        show(this.filteredContainers);
    }

    /** Shows the list and keeps a copy of it for onItemClick. */
    private void show(List<? extends ContainerItem> items) {
        this.shownContainers.clear();
        this.shownContainers.addAll(items);
        this.callback.showContainers(items);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives every list from load, filter and sort through show, and the ids chosen in
     * onItemClick.
     */
    public interface ContainerFilterCallback {
        void openGroup(long groupId);

        void openHost(long hostId);

        void showContainers(List<? extends ContainerItem> list);
    }
}

/*
 * Assembles the flat list of container items that the SFTP connection picker shows and tells a
 * ContainersView when to display it or open an entry. The top-level builders append, in order, a
 * Local section, a Cloud section if cloud is available, the top-level groups with recursive host
 * counts, and the hosts. openGroup replaces the list with a group's direct children instead. The
 * add methods only append to the shared containers list, so reloadContainers and refreshContainers
 * clear it first. Click handlers look up items by position in that same list, so the positions the
 * view reports must match the list that was last built.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.CloudContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsHeaderContainer;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SftpContainersPresenter {
    public static final Companion Companion = new Companion(null);
    /**
     * The view that receives built lists and open or long-press events. The presenter never reads
     * anything back from it.
     */
    private final ContainersView callback;
    private final ArrayList<ContainerItem> containers;
    private final GroupDBAdapter groupsAdapter;
    /**
     * Both flags start true and are set only by addGroups and addHosts, so they describe the most
     * recent build.
     */
    private boolean hasGroups;
    private boolean hasHosts;
    private final HostsDBAdapter hostsAdapter;
    private final HostDBRepository hostRepository;

    public interface ContainersView {
        void onContainerLongPressed(ContainerItem containerItem);

        void onContainerOpened(ContainerItem containerItem);

        void onHostOpened(Host host);

        void showContainers(ArrayList<ContainerItem> containerItems);

        void showFilteredContainers(ArrayList<ContainerItem> containerItems, Long l);
    }

    public SftpContainersPresenter(HostsDBAdapter hostsDBAdapter, GroupDBAdapter groupDBAdapter, HostDBRepository hostDBRepository, ContainersView callback) {
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostsDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostsAdapter = hostsDBAdapter;
        this.groupsAdapter = groupDBAdapter;
        this.hostRepository = hostDBRepository;
        this.callback = callback;
        this.hasGroups = true;
        this.hasHosts = true;
        this.containers = new ArrayList<>();
    }

    // Counts not deleted hosts in the group and, recursively, in its nested groups.
    private final int countNotDeletedHostsInGroup(long groupId) {
        // For example, a group holding 2 hosts whose only child group holds 3 hosts gives 2 + 3 =
        // 5. Each nested level contributes its own count of hosts that are not deleted.
        int itemsCountWhichNotDeleted = this.hostsAdapter.getItemsCountWhichNotDeleted(groupId);
        Iterable<GroupDBModel> itemsListByGroupId = this.groupsAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "groups");
        for (GroupDBModel groupDBModel : itemsListByGroupId) {
            itemsCountWhichNotDeleted += countNotDeletedHostsInGroup(groupDBModel.getIdInDatabase());
        }
        return itemsCountWhichNotDeleted;
    }

    public final void addCloudContainers() {
        // The Cloud header and its container are appended only when AppSettings reports cloud as
        // available. Otherwise nothing is added and no flag changes.
        if (AppSettings.getInstance().isCloudAvailable()) {
            HeaderContainer headerContainer = new HeaderContainer("Cloud");
            CloudContainer cloudContainer = new CloudContainer();
            this.containers.add(headerContainer);
            this.containers.add(cloudContainer);
        }
    }

    public final void addGroups() {
        List<GroupDBModel> itemListWhichNotDeleted = this.groupsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNullExpressionValue(itemListWhichNotDeleted, "groups");
        // The Groups header depends on whether any group that is not deleted exists, not only
        // top-level ones. If every such group has a parent, the header is still added with no
        // group rows under it.
        if (!itemListWhichNotDeleted.isEmpty()) {
            this.hasGroups = true;
            this.containers.add(new HeaderContainer("Groups"));
        } else {
            this.hasGroups = false;
        }
        for (GroupDBModel groupDBModel : itemListWhichNotDeleted) {
            // Only groups without a parent become rows here. Their nested host count is computed
            // before the container is created, so each row carries its whole subtree count.
            if (groupDBModel.getParentGroupId() == null) {
                groupDBModel.setCountAllNestedHosts(countNotDeletedHostsInGroup(groupDBModel.getIdInDatabase()));
                Intrinsics.checkNotNullExpressionValue(groupDBModel, "group");
                this.containers.add(new GroupContainer(groupDBModel));
            }
        }
    }

    /**
     * Adds a Hosts header and a HostsHeaderContainer. refreshContainers uses this when addHosts
     * found no hosts, so the Hosts section still appears when the list is empty.
     */
    public final void addHostsHeader() {
        HeaderContainer headerContainer = new HeaderContainer("Hosts");
        HostsHeaderContainer hostsHeaderContainer = new HostsHeaderContainer();
        this.containers.add(headerContainer);
        this.containers.add(hostsHeaderContainer);
    }

    public final void addHosts() {
        List<HostDBModel> itemListWhichNotDeleted = this.hostsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNullExpressionValue(itemListWhichNotDeleted, "hosts");
        // hasHosts depends on the raw database list. Hosts that the repository cannot resolve are
        // skipped below, so hasHosts can be true while no host rows are added.
        if (!itemListWhichNotDeleted.isEmpty()) {
            this.hasHosts = true;
            this.containers.add(new HeaderContainer("Hosts"));
        } else {
            this.hasHosts = false;
        }
        Iterator<HostDBModel> it = itemListWhichNotDeleted.iterator();
        while (it.hasNext()) {
            Host host = this.hostRepository.getHost(it.next().getIdInDatabase());
            if (host != null) {
                this.containers.add(new HostContainer(host));
            }
        }
    }

    public final void addLocalContainer() {
        HeaderContainer headerContainer = new HeaderContainer("Local");
        GroupItem groupItem = new GroupItem();
        this.containers.add(headerContainer);
        this.containers.add(groupItem);
    }

    /**
     * Positions at or past the end of the list are ignored. A valid position first opens the item
     * through the view and then passes it to trackItemClick.
     */
    public final void onContainerClick(int clickPosition) {
        if (clickPosition < this.containers.size()) {
            ContainerItem containerItem = this.containers.get(clickPosition);
            Intrinsics.checkNotNullExpressionValue(containerItem, "containers[clickPosition]");
            this.callback.onContainerOpened(containerItem);
            trackItemClick(containerItem);
        }
    }

    public final void onHostClick(long hostId) {
        Host host = this.hostRepository.getHost(hostId);
        if (host != null) {
            this.callback.onHostOpened(host);
        }
    }

    /**
     * A null id does nothing. Otherwise the list becomes the group's direct child groups and
     * hosts, each preceded by a header only when that part is non-empty. Nested host counts are
     * not computed on this path.
     */
    public final void openGroup(Long groupId) {
        if (groupId != null) {
            List<GroupDBModel> groups = this.groupsAdapter.getItemListWhichNotDeleted();
            List<HostDBModel> hosts = this.hostsAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNullExpressionValue(groups, "groups");
            ArrayList childGroups = new ArrayList();
            for (Object obj : groups) {
                if (Intrinsics.areEqual(((GroupDBModel) obj).getParentGroupId(), groupId)) {
                    childGroups.add(obj);
                }
            }
            Intrinsics.checkNotNullExpressionValue(hosts, "hosts");
            ArrayList childHosts = new ArrayList();
            for (Object obj2 : hosts) {
                if (Intrinsics.areEqual(((HostDBModel) obj2).getGroupId(), groupId)) {
                    childHosts.add(obj2);
                }
            }
            this.containers.clear();
            if (!childGroups.isEmpty()) {
                this.containers.add(new HeaderContainer("Groups"));
            }
            Iterator it = childGroups.iterator();
            while (it.hasNext()) {
                GroupDBModel groupDBModel = (GroupDBModel) it.next();
                Intrinsics.checkNotNullExpressionValue(groupDBModel, "groupItem");
                this.containers.add(new GroupContainer(groupDBModel));
            }
            if (!childHosts.isEmpty()) {
                this.containers.add(new HeaderContainer("Hosts"));
            }
            Iterator it2 = childHosts.iterator();
            while (it2.hasNext()) {
                HostDBModel hostDBModel = (HostDBModel) it2.next();
                Host host = this.hostRepository.getHost(hostDBModel.getIdInDatabase());
                if (host != null) {
                    this.containers.add(new HostContainer(host));
                }
            }
            // The view receives a copy, so a later clear or rebuild of containers does not change
            // the list it already holds.
            ArrayList<ContainerItem> arrayList = new ArrayList<>();
            arrayList.addAll(this.containers);
            this.callback.showFilteredContainers(arrayList, groupId);
        }
    }

    /**
     * Unlike refreshContainers, this never adds the placeholder Hosts header. It sends a copy
     * through showFilteredContainers with a null group id, which marks the top level.
     */
    public final void reloadContainers() {
        this.containers.clear();
        addLocalContainer();
        addCloudContainers();
        addGroups();
        addHosts();
        ArrayList<ContainerItem> arrayList = new ArrayList<>();
        arrayList.addAll(this.containers);
        this.callback.showFilteredContainers(arrayList, null);
    }

    public final void onContainerLongClick(int clickPosition) {
        if (clickPosition < this.containers.size()) {
            this.callback.onContainerLongPressed(this.containers.get(clickPosition));
        }
    }

    /**
     * Reflects the most recent addHosts call. It returns false before any build, because hasHosts
     * starts true.
     */
    public final boolean hasNoHosts() {
        return !this.hasHosts;
    }

    /**
     * Builds the same sections as reloadContainers and adds the placeholder Hosts section when no
     * hosts exist. It then passes the live containers list itself, not a copy, to showContainers.
     */
    public final void refreshContainers() {
        this.containers.clear();
        addLocalContainer();
        addCloudContainers();
        addGroups();
        addHosts();
        if (hasNoHosts()) {
            addHostsHeader();
        }
        this.callback.showContainers(this.containers);
    }

    public final void trackItemClick(ContainerItem clickedItem) {
        Intrinsics.checkNotNullParameter(clickedItem, "clickedItem");
        // Only a click on the HostsHeaderContainer is tracked, as an SFTP screen event. Clicks on
        // every other item kind record nothing.
        if (clickedItem instanceof HostsHeaderContainer) {
            AnalyticsTracker.getInstance().trackScreenEvent(AnalyticsEvents.AnalyticsScreen.SFTP_SCREEN);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

/*
 * Shows hosts and groups in selection mode and reports a tapped host to a HostSelectionListener. A
 * tapped group opens that group instead. Before the list is shown, hosts of local type and hosts
 * whose ids are in an exclusion list are taken out of it; updateHosts replaces that list. Context
 * clicks, long clicks and action-mode items are all turned down, so the only action is picking a
 * host. The three nested interfaces are the callbacks the pickers in this package use for hosts,
 * accepted hosts and buckets.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HostListFragment extends ContainerViewMode {
    private HostSelectionListener listener;
    /**
     * Ids to leave out of getHosts. They are only read when getHosts runs, so a change shows up on
     * the next load of the list.
     */
    private final List<Long> excludedHostIds = new ArrayList<>();

    /**
     * The listener is kept in a field, not in the arguments Bundle. Code that creates the fragment
     * with the plain constructor must call setListener instead.
     */
    public static HostListFragment newInstance(HostSelectionListener listener) {
        HostListFragment fragment = new HostListFragment();
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public int getTitleResId() {
        return R.string.choose_host;
    }

    @Override
    protected boolean isSelectionMode() {
        return true;
    }

    // Local terminal entries and the excluded hosts are left out of the list.
    @Override
    protected List<Host> getHosts() {
        // The list from the base class is pruned in place through its iterator. Removing through a
        // for-each loop would throw ConcurrentModificationException.
        List<Host> hosts = super.getHosts();
        Iterator<Host> iterator = hosts.iterator();
        while (iterator.hasNext()) {
            Host host = iterator.next();
            if (host.getType().equals(ConnectionType.local) || excludedHostIds.contains(host.getId())) {
                iterator.remove();
            }
        }
        return hosts;
    }

    @Override
    public void onSelectionChanged(List<Integer> list) {

    }

    /**
     * Calls the stored listener directly, so one must have been set through newInstance or
     * setListener first.
     */
    public void notifyHostSelected(Host host) {
        listener.onHostSelected(host);
    }

    /**
     * The hosts the list leaves out, such as a chain's own hosts and the host being edited.
     */
    public void updateHosts(List<Host> hosts) {
        // Clearing first makes each call replace the exclusions rather than add to them; an empty
        // list removes every exclusion.
        excludedHostIds.clear();
        for (Host host : hosts) {
            excludedHostIds.add(host.getId());
        }
    }

    public void setListener(HostSelectionListener hostPickerTabsFragment) {
        listener = hostPickerTabsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public boolean onItemContextClick(int position, Point point, ItemClickListener listener) {
        return false;
    }

    // Item type 0 is a host entry, 1 is a group entry.
    @Override
    public void onItemClick(final int position, final ItemClickListener listener) {
        // Any view type other than 0 or 1 falls through the switch and does nothing.
        final ContainerItem item = items.get(position);
        switch (item.getViewType()) {
            case 0:
                // Any held selection is dropped before the host is reported.
                selection = null;
                // The host's group settings are applied to it before it reaches the listener, so
                // the listener gets the host with those settings in place.
                HostPropertiesHelper.applyGroupConfig(((HostContainer) item).getHost());
                this.listener.onHostSelected(((HostContainer) item).getHost());
                break;

            case 1:
                // A group tap goes into that group by its database id and reports nothing to the
                // listener.
                openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
                break;
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onItemLongClick(int position, ItemClickListener listener) {
        return false;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The floating menu may not exist, so it is only hidden after each refresh when
        // getFloatingMenu returns one.
        if(getFloatingMenu()!=null){
            getFloatingMenu().hideMenu(false);
        }
    }

    /**
     * Takes a bucket pick, used as the bucket callback of HostPickerTabsFragment.
     */
    public interface BucketSelectionListener {
        void onBucketSelected(HostBucketWrapper bucket);
    }

    public interface HostSelectionListener {
        void onHostSelected(Host host);
    }

    /**
     * Takes an accepted host, used as the local-storage tab's callback in HostPickerTabsFragment.
     */
    public interface HostAcceptListener {
        void onHostAccepted(Host host);
    }
}

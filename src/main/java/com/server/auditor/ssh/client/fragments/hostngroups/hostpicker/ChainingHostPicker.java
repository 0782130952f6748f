/*
 * Puts a picker view into a caller's layout and, on each click, shows or hides a host list in a
 * fragment container. A host chosen in that list closes the list and is passed to the caller's
 * listener. HostSelectionRelay and PickerClickRelay send list picks and container clicks back into
 * this object. The list fragment is made once and reused, and it stays in PortForwarding display
 * mode.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

public final class ChainingHostPicker {
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private HostListFragment.HostSelectionListener listener;
    /**
     * One list instance is reused every time the list is shown, so its display mode, open group
     * and exclusions carry over between showings.
     */
    private HostListFragment hostList = new HostListFragment();

    public ChainingHostPicker(Context context, FragmentManager fragmentManager, int containerId, HostListFragment.HostSelectionListener onHostChosenListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = onHostChosenListener;

        // The list is set up before it is ever attached: it uses port-forwarding display, opens at
        // the top level (null group), and routes picks through a relay back to selectHost.
        hostList.setDisplayMode(ContainerViewMode.DisplayMode.PortForwarding);
        hostList.openGroup(null);
        hostList.setListener(new HostSelectionRelay(this));
    }

    private boolean isHostListShown() {
        return fragmentManager.findFragmentById(containerId) instanceof HostListFragment;
    }

    /**
     * A click flips the container's state: if it currently holds a HostListFragment the list is
     * popped, otherwise it is pushed.
     */
    private void toggle(View view) {
        if (isHostListShown()) {
            hideHostList();

        } else {
            showHostList();
        }
    }

    private void selectHost(Host host) {
        // The list is closed before the listener is told, so the listener already sees the
        // container's previous content.
        hideHostList();
        listener.onHostSelected(host);
    }

    private void showHostList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The back-stack entry is what lets hideHostList undo this replace with a single
        // popBackStack.
        transaction
                .replace(containerId, hostList)
                .addToBackStack(null);

        transaction.commit();
    }

    private boolean hideHostList() {
        // If the container holds something other than a HostListFragment, the back stack is left
        // alone and false is returned.
        if (!isHostListShown()) {
            return false;
        }

        fragmentManager.popBackStack();

        return true;
    }


    public void inflateInto(ViewGroup viewGroup) {
        LayoutInflater.from(context).inflate(R.layout.chaining_host_picker, viewGroup);
        // The whole group, not just the inflated child, gets the click relay, so a tap anywhere in
        // it calls toggle.
        viewGroup.setOnClickListener(new PickerClickRelay(this));
    }

    public void onContainerClick(View view) {
        toggle(view);
    }

    public void onHostSelected(Host h) {
        selectHost(h);
    }

    public void setHosts(List<Host> hs) {
        // The given hosts become the list's exclusion set and replace any earlier one.
        hostList.updateHosts(hs);
    }

}

/*
 * Shows the chosen host (OS icon and formatted name) in a caller's layout. A click there opens a
 * picker in a fragment container. In SFTP display mode the picker is a tabbed
 * HostPickerTabsFragment. In any other mode the click toggles a reused HostListFragment. Either
 * way a pick reaches onHostSelected, then selectHost: it pops the list, tells the caller's
 * listener, stores the host and redraws the view. HostPickerClickRelay and
 * HostPickerSelectionRelay link view clicks and list picks back to this object.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.ConnectionType;

public final class HostPicker {
    private final Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private ContainerViewMode.DisplayMode selectionMode;
    private final HostListFragment.HostSelectionListener listener;

    private final HostListFragment hostList = new HostListFragment();
    /**
     * Turns the chosen host into the text shown next to its icon.
     */
    private HostFormatter<Host> hostFormatter = new DefaultHostFormatter();
    private Host host;
    private TextView hostText;
    private ImageView hostIcon;

    public HostPicker(Context applicationContext, FragmentManager fragmentManager, int hostPickerContainer, ContainerViewMode.DisplayMode fullHostSelection, HostListFragment.HostSelectionListener appStartFragment) {
        context = applicationContext;
        this.fragmentManager = fragmentManager;
        containerId = hostPickerContainer;
        selectionMode = fullHostSelection;
        listener = appStartFragment;

        // The reused list gets the picker's display mode, starts at the top level (null group),
        // and sends picks back through a relay into selectHost.
        hostList.setDisplayMode(selectionMode);
        hostList.openGroup(null);
        hostList.setListener(new HostPickerSelectionRelay(this));
    }

    private boolean isHostListShown() {
        return fragmentManager.findFragmentById(containerId) instanceof HostListFragment;
    }

    private void toggle(View view) {
        // SFTP mode pushes a new tabs fragment on every click and does not toggle. In other modes
        // hideHostList returns false when no list is showing, and only then is the list pushed.
        if (selectionMode == ContainerViewMode.DisplayMode.SFTP) {
            showSftpHostList();
        } else if (!hideHostList()) {
            showHostList();
        }
    }

    private void selectHost(Host host) {
        // Order matters: the list is popped and the listener told before the stored host and the
        // view change.
        hideHostList();
        listener.onHostSelected(host);

        this.host = host;
        updateHostView();
    }

    /**
     * Adding the transaction to the back stack lets hideHostList close the list with one
     * popBackStack.
     */
    private void showHostList() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .replace(containerId, hostList)
                .addToBackStack(null);

        fragmentTransaction.commit();
    }

    private void showSftpHostList() {
        // The accept and bucket callbacks are method references to onHostSelected, and the hosts
        // tab gets a relay. A pick from any tab therefore ends in selectHost.
        HostPickerTabsFragment sftpHostsList = HostPickerTabsFragment.newInstance(this::onHostSelected, new HostPickerSelectionRelay(this), this::onHostSelected);

        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, sftpHostsList)
                .addToBackStack(null);

        transaction.commit();
    }

    /**
     * Reads hostIcon and hostText, so inflateInto must have run before a non-null host is
     * selected. A null host leaves the view as it is.
     */
    private void updateHostView() {
        Host host = this.host;
        if (host != null) {
            // Id 0 marks a host that is not saved. Only saved hosts get the OS icon and formatted
            // text. An unsaved host of type none gets the active host icon, and any other unsaved
            // host gets the new-host icon, with its text left as it was.
            if (host.getId() != 0L) {
                hostIcon.setVisibility(View.VISIBLE);
                hostIcon.setImageDrawable(OsIconProvider.forOsType(host.getOsModelType()).getDrawable(context));
                hostText.setText(hostFormatter.format(host));

            } else if (host.getType() == ConnectionType.none) {
                hostIcon.setImageResource(R.drawable.ic_host_active);

            } else {
                hostIcon.setImageResource(R.drawable.ic_new_circled_android_active);
            }
        }
    }

    /**
     * Only a HostListFragment counts as shown, so a tabs fragment in the container is not popped
     * here.
     */
    public boolean hideHostList() {
        if (!isHostListShown()) {
            return false;
        }

        fragmentManager.popBackStack();

        return true;
    }


    public void inflateInto(ViewGroup viewGroup) {
        // The picker layout is inflated into the group, and the two views updateHostView writes to
        // are looked up from the result.
        View view = LayoutInflater.from(context).inflate(R.layout.host_picker, viewGroup);
        hostIcon = view.findViewById(R.id.hostImageView);
        hostText = view.findViewById(R.id.hostTextView);
        viewGroup.setOnClickListener(new HostPickerClickRelay(this));
    }

    public void onContainerClick(View view) {
        toggle(view);
    }

    public void onHostSelected(Host h) {
        selectHost(h);
    }

    public void onHostPicked(Host host) {
        // Goes through the list's listener, which is the selection relay set in the constructor,
        // so the host still arrives at selectHost.
        hostList.notifyHostSelected(host);
    }
}

/*
 * Builds the host form on top of BaseHostEditorFragment. The factories put either a parent group
 * id or a connection into the fragment arguments. Once a HostEditState is loaded, the SSH and
 * Telnet switches are set from whether each section is ready, and flipping a switch expands that
 * section and reports the state through onStateUpdated. A chain of hosts picked in another screen
 * comes back through the launcher and is stored both in the state and in the SSH section.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * The host editor: a new host (in the group the list had open) or a stored one. Switches turn the
 * SSH and Telnet sections on and off; the save item and the save menu item both save.
 */
public class HostEditFragment extends BaseHostEditorFragment {

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; the base class reaches it through
     * getChainHostsLauncher.
     */
    private final ActivityResultLauncher<Intent> chainHostsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this));

    public static HostEditFragment newInstance(Long parentGroupId) {
        HostEditFragment fragment = new HostEditFragment();
        Bundle args = new Bundle();
        // With a null id no key is written, so the arguments bundle stays empty.
        if (parentGroupId != null) {
            args.putLong("parent_group_id", parentGroupId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static HostEditFragment newInstance(Connection connection) {
        return attachConnection(new HostEditFragment(), connection);
    }

    /**
     * Generic so other BaseHostEditorFragment subclasses can reuse it. It replaces any earlier
     * arguments with a bundle holding only the connection, and Parcelable.class.cast throws
     * ClassCastException for a non-null connection that is not Parcelable.
     */
    public static <T extends BaseHostEditorFragment> T attachConnection(T fragment, Connection connection) {
        Bundle args = new Bundle();
        args.putParcelable("connection_bundle", (Parcelable) Parcelable.class.cast(connection));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ActivityResultLauncher<Intent> getChainHostsLauncher() {
        return chainHostsLauncher;
    }

    /**
     * A chain of hosts saved in its own editor comes back with result code 2402.
     */
    public static void handleActivityResult(HostEditFragment fragment, ActivityResult result) {
        Intent data = result.getData();
        // Any other result code, or a result without data, leaves the state and the SSH section
        // untouched.
        if (result.getResultCode() == 2402 && data != null) {
            ChainingHost chainingHost = data.getParcelableExtra("extraChainKey");
            // Kept in the state as well, so that onStateLoaded can apply it to the SSH section
            // again.
            fragment.state.chainHost = chainingHost;
            fragment.sshEditor.setChainingHost(chainingHost, fragment.state.id, false);
        }
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        CompoundButton sshToggle = rootView.findViewById(R.id.ssh_toggle);
        CompoundButton telnetToggle = rootView.findViewById(R.id.telnet_toggle);
        sshToggle.setOnCheckedChangeListener(new ToggleCheckedListener(this));
        telnetToggle.setOnCheckedChangeListener(new ToggleCheckedListener(this));
    }

    public void onToggleChecked(CompoundButton button, boolean checked) {
        if (button.getId() == R.id.ssh_toggle) {
            // An id that matches neither switch expands nothing, but the state is still reported
            // below.
            sshEditor.setExpanded(checked);
        } else if (button.getId() == R.id.telnet_toggle) {
            telnetEditor.setExpanded(checked);
        }
        onStateUpdated(state);
    }

    @Override
    protected void onStateLoaded(HostEditState state) {
        // The base class runs first, so both sections are filled before their readiness is read.
        super.onStateLoaded(state);
        View view = getView();
        // With no view yet the switches are skipped, but the chain below is still applied. Once
        // the setupViews listeners are attached, a setChecked that changes the value also runs
        // onToggleChecked.
        if (view != null) {
            ((CompoundButton) view.findViewById(R.id.ssh_toggle)).setChecked(sshEditor.isReady());
            ((CompoundButton) view.findViewById(R.id.telnet_toggle)).setChecked(telnetEditor.isReady());
        }
        if (state.chainHost != null) {
            sshEditor.setChainingHost(state.chainHost, state.id, false);
        }
    }

    @Override
    public void setupContent() {
        setupListeners();
    }

    @Override
    public int getTitleResId() {
        // A null state or the id -1 gives the new-host title; any other id, for example 42, gives
        // the edit title.
        return state != null && state.id != -1L ? R.string.edit_host : R.string.new_host;
    }
}

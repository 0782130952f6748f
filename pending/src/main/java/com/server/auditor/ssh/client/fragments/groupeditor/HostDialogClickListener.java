/*
 * Adapts a dialog button press into a call on the host editor fragment. The adapter, host, host
 * list, manager and id are captured at construction, so the fragment's handler receives them along
 * with the dialog and the pressed button.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import java.util.List;

public final class HostDialogClickListener implements DialogInterface.OnClickListener
{
    public final BaseHostEditorFragment fragment;
    public final ConnectionListAdapter  adapter;
    public final Host                   host;
    public final List                   hosts;
    public final HostManager            hostManager;
    public final long                   id;
    
    public HostDialogClickListener(final BaseHostEditorFragment fragment, final ConnectionListAdapter adapter, final Host host, final List hosts, final HostManager hostManager, final long id) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.host = host;
        this.hosts = hosts;
        this.hostManager = hostManager;
        this.id = id;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The button code goes through unchanged, so deciding what each button does is left
        // entirely to the fragment.
        this.fragment.onSaveDialogClick(this.adapter, this.host, this.hosts, this.hostManager, this.id, dialogInterface, which);
    }
}

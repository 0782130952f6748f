/*
 * Host editor that saves the form's contents as a newly added host through addHost.
 * onSaveRequested copies the SSH and Telnet settings, clears the ids on their identity and proxy
 * objects, builds a Host and passes it with the tags to saveHost, which starts the asynchronous
 * addHost with three callbacks. Success pops this fragment off the back stack and an error shows a
 * dialog. For a group-sharing request, a result callback is registered under request code 778 and
 * then GroupSharingActivity is launched.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseHostEditorFragment;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditFragment;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManagerAsyncWrapperKt;

import java.util.List;

import kotlin.Unit;

public class DuplicateHostFragment extends BaseHostEditorFragment {

    /**
     * Looks up the HostManager for the current user id on every call, then starts addHost with the
     * edit state's chainHost. The call returns at once, and the outcome arrives later through the
     * success, group-sharing or error callback built here.
     */
    private void saveHost(final HostEditState adapter, final Host host, final List<TagDBModel> list) {

        HostManager p = App.getServiceLocator().getHostManager(App.getServiceLocator().getUserId());

        DuplicateSuccessCallback duplicateSuccessCallback = new DuplicateSuccessCallback(this);
        DuplicateErrorCallback duplicateErrorCallback = new DuplicateErrorCallback(this);

        HostManagerAsyncWrapperKt.addHost(
                p,
                host,
                adapter.chainHost,
                list,
                duplicateSuccessCallback,
                new GroupSharingRequestCallback(this, adapter, host, list),
                duplicateErrorCallback);
    }

    /**
     * The new host's id is not used; success only closes this editor by popping the parent
     * fragment manager's back stack.
     */
    private void popBackStackOnSuccess(long id) {
        getParentFragmentManager().popBackStack();
    }

    /**
     * A null throwable falls back to the generic duplicating-host error string, while a non-null
     * exception's message is shown as it is.
     */
    private void showSaveError(Throwable exception) {
        if (exception != null) {
            showErrorDialog(exception.getMessage());
        } else {
            showErrorDialog(getString(R.string.saving_error_unknown_duplicating_host));
        }
    }

    private void duplicateWithTags(HostEditState adapter, Host host, List list) {
        saveHost(adapter, host, list);
    }

    /**
     * The result callback is put into pendingActivityCallbacks before the launch, so it is already
     * in place when the activity returns. An empty Long array goes in as the third launcher
     * argument, next to the chosen groupIds.
     */
    private Unit requestGroupSharing(HostEditState adapter, Host host, List list, Long[] groupIds) {

        // Request code 778 resumes the save when group sharing returns
        pendingActivityCallbacks.put(778, new GroupSharingResultCallback(this, adapter, host, list));

        GroupSharingActivity.launcher.startMoveChainHostsAndUpdate(this, adapter.group, new Long[0], groupIds, host);

        return null;
    }

    public static Fragment newInstance(Connection connection) {
        return HostEditFragment.attachConnection(new DuplicateHostFragment(), connection);
    }

    @Override
    protected void onSaveRequested() {
        // An invalid form stops here, and nothing is saved.
        if (!isFormValid()) {
            return;
        }
        SshProperties sshProperties = null;
        if (sshEditor.hasProperties()) {
            sshProperties = sshEditor.getProperties();
        }

        // Ids on the copied SSH identity, proxy and proxy identity are set to null, so the
        // duplicate carries no ids from the source objects. Each getter is null-checked because
        // any of these levels may be absent.
        if (sshProperties != null && sshProperties.getIdentity() != null) {
            sshProperties.getIdentity().setId(null);
        }
        if (sshProperties != null && sshProperties.getProxy() != null) {
            sshProperties.getProxy().setId(null);
            if (sshProperties.getProxy().getIdentity() != null) {
                sshProperties.getProxy().getIdentity().setId(null);
            }
        }
        TelnetProperties telnetProperties = null;
        if (telnetEditor.hasProperties()) {
            telnetProperties = telnetEditor.getProperties();
        }
        // The Telnet identity id is cleared in the same way. When neither editor has properties,
        // both stay null and the host is built without them.
        if (telnetProperties != null && telnetProperties.getIdentity() != null) {
            telnetProperties.getIdentity().setId(null);
        }

        // The fifth constructor argument is passed as null, and the parent model and shared flag
        // come from the form.
        Host host = new Host(
                getHostnameText(),
                getAliasText(),
                sshProperties,
                telnetProperties,
                null,
                getParentModel(),
                Boolean.valueOf(isSharedHost()));
        List<TagDBModel> tagsListNew = tagsEditor.getTagsListNew();

        // state is the inherited edit state; saveHost passes its chainHost on to addHost.
        saveHost(state, host, tagsListNew);
    }

    public void onDuplicateSuccess(long id) {
        popBackStackOnSuccess(id);
    }

    public void showDuplicateError(Throwable exception) {
        showSaveError(exception);
    }

    @Override
    public int getTitleResId() {
        return R.string.duplicate;
    }

    /**
     * Public entry that runs the same save as onSaveRequested with a caller-supplied state, host
     * and tag list, skipping form validation and id clearing.
     */
    public void startDuplicateFlow(HostEditState adapter, Host host, List list) {
        duplicateWithTags(adapter, host, list);
    }

    /**
     * Always returns null and does not use the result of requestGroupSharing.
     */
    public Unit onSharedGroups(HostEditState adapter, Host host, List list, Long[] groupIds) {
        requestGroupSharing(adapter, host, list, groupIds);
        return null;
    }
}

/*
 * Deletes host groups and saves new or edited groups. A delete, run directly or after a confirm
 * dialog whose buttons go through GroupDeleteClickListener to performDelete, walks each group
 * depth-first. It removes the group's hosts, subgroups, SSH and Telnet configs and finally the
 * group itself, then starts a full sync and notifies the listener. postGroup and updateGroup write
 * a group's SSH and Telnet configs first, store the resulting ids on the model, save the group
 * through the API adapter and then push its sharing state. That remote sharing step runs only when
 * both sync and sharing are enabled in AppSettings.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupListHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.fragments.snippets.RunSnippetFragment;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.util.List;

public class GroupDeleteHandler extends HostManager {
    private final Context context;
    private GroupListHelper.OnGroupsChangedListener listener;
    /**
     * listener and syncHelper are set only by the public constructor, and the delete paths call
     * them without null checks.
     */
    private SyncServiceHelper syncHelper;
    private final SharingHelper hostGroupsHelper;
    private final GroupApiAdapter groupApiAdapter;
    private final GroupDBAdapter groupDbAdapter;
    private final CredentialsSharingChecker sharingChecker = new CredentialsSharingChecker();

    /**
     * Takes the database and API adapters from the App singleton; it runs only through the public
     * constructor.
     */
    private GroupDeleteHandler(Context context) {
        this.context = context;
        groupDbAdapter = App.getInstance().getGroupDBAdapter();
        groupApiAdapter = App.getInstance().getGroupApiAdapter();
        hostGroupsHelper = new SharingHelper();
    }

    public GroupDeleteHandler(Context context, GroupListHelper.OnGroupsChangedListener listener, SyncServiceHelper syncHelper) {
        this(context);
        this.listener = listener;
        this.syncHelper = syncHelper;
    }

    private void updateGroupRemotely(GroupDBModel groupDBModel, boolean sshShared) {
        // Same condition as hasServerSync: nothing is sent unless sync and sharing are both on.
        if (AppSettings.getInstance().isSyncEnabled() && isSyncAllowed()) {
            hostGroupsHelper.syncGroupSharing(groupDBModel, sshShared);
        }
    }

    private boolean isSyncAllowed() {
        return AppSettings.getInstance().isSharingEnabled();
    }

    /**
     * Children go before their parent. For group A that holds host h1 and subgroup B with host h2,
     * h1 is deleted first, then h2, then B, then A. Each host id is passed to
     * RunSnippetFragment.forgetSavedHost before that host is deleted.
     */
    private void deleteGroupRecursively(GroupDBModel groupDBModel) {
        List<HostDBModel> hostDBModels = hostsDbAdapter.getItemsListByGroupId(groupDBModel.getIdInDatabase());
        for (HostDBModel hostDBModel : hostDBModels) {
            RunSnippetFragment.forgetSavedHost(hostDBModel.getIdInDatabase());
            deleteHost(hostDBModel.getIdInDatabase());
        }

        List<GroupDBModel> groupDBModels = groupDbAdapter.getItemsListByGroupId(groupDBModel.getIdInDatabase());
        for (GroupDBModel innerGroupDBModel : groupDBModels) {
            deleteGroupRecursively(innerGroupDBModel);
        }
        if (groupDBModel.getSshConfigId() != null) {
            SshConfigUpdater.deleteSshConfig(groupDBModel.getSshConfigId());
        }
        if (groupDBModel.getTelnetConfigId() != null) {
            TelnetPropertiesApplier.deleteTelnetConfig(groupDBModel.getTelnetConfigId());
        }
        // A shared group, when sharing is enabled, reapplies the helper's current sharing state
        // before the group row is removed.
        if (groupDBModel.isShared() && isSyncAllowed()) {
            hostGroupsHelper.applySharingState(hostGroupsHelper.getSharingState());
        }

        // Removed last, after every host and subgroup under it.
        groupApiAdapter.deleteItem(groupDBModel);
    }

    private boolean hasServerSync() {
        return AppSettings.getInstance().isSyncEnabled() && isSyncAllowed();
    }

    /**
     * True only for a group that is both top-level and shared; a shared subgroup does not count
     * here.
     */
    private boolean isRootSharedGroup(GroupDBModel groupDBModel) {
        return groupDBModel.getParentGroupId() == null && groupDBModel.isShared();
    }

    private boolean isSharedOrChildOfShared(GroupDBModel groupDBModel) {
        return hasSharedParent(groupDBModel) || isRootSharedGroup(groupDBModel);
    }

    /**
     * Checks only the direct parent model, not grandparents.
     */
    private boolean hasSharedParent(GroupDBModel groupDBModel) {
        return groupDBModel.getParentGroupDBModel() != null && groupDBModel.getParentGroupDBModel().isShared();
    }

    /**
     * Only the positive button deletes; any button then cancels and dismisses the dialog. Each
     * group's deletion is reported to analytics just before that group is removed, and one full
     * sync follows all of them.
     */
    private void performDelete(List list, Long groupId, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            for (Object o : list) {
                GroupDBModel groupDBModel = (GroupDBModel) o;
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                instance.reportGroupDeleted(groupDBModel.getIdOnServer(), groupDBModel.isShared(), AppSettings.getInstance().getAccountType(), AppSettings.getInstance().getSubscriptionStatus(), AppSettings.getInstance().getTeamRole());
                deleteGroupRecursively(groupDBModel);
            }
            syncHelper.startFullSync();
            listener.onGroupsChanged(groupId);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Builds a save state for the group from the sharing helper's current state, asks the helper
     * which host ids belong with the group given the shared flag, and moves those hosts into the
     * group.
     */
    private void addGroupHosts(GroupDBModel groupDBModel, boolean isGroupShared) {
        GroupSaveState groupSaveState = new GroupSaveState();
        GroupSaveState helperState = hostGroupsHelper.getSharingState();
        hostGroupsHelper.collectGroupState(groupDBModel, groupSaveState, helperState);
        Long[] listHostsId = hostGroupsHelper.getHostIds(groupSaveState, helperState, isGroupShared);
        SharedCredentialsManager.Companion.moveHostsToGroup(listHostsId, groupDBModel);
    }

    private void putGroupIfAllowed(GroupDBModel groupDBModel) {
        // Skips the API put only for a shared group while sharing is off. A shared group with
        // sharing on, or any unshared group, is saved.
        if (!(groupDBModel.isShared() && !isSyncAllowed())) {
            groupApiAdapter.putItem(groupDBModel);
        }
    }

    private void logUnshare(GroupDBModel groupDBModel, boolean isNowShared) {
        // Reports a group-shared event when the flag passed in is false and the group has no
        // parent model but is shared. updateGroup passes the old group's shared flag, so this
        // marks a top-level group that has just become shared.
        if (!isNowShared) {
            boolean isTopLevelGroup = groupDBModel.getParentGroupDBModel() == null && groupDBModel.isShared();
            if (isTopLevelGroup) AnalyticsTracker.getInstance().reportGroupShared();
        }
    }

    /**
     * Creates a group: adds its SSH and Telnet configs, sets the SSH config id on the chaining
     * host and saves that host when both exist, stores both ids on the model and posts it. Returns
     * the API adapter's result. When the post returns 0, the method returns 0 and no remote
     * sharing update or analytics call runs.
     */
    long postGroup(GroupDBModel groupDBModel, ChainingHost host) {
        // This flag depends on live connectivity and the sharing check and controls config
        // creation. sshSharedValue uses only the settings and the group hierarchy and goes to the
        // remote sharing sync.
        boolean sshShared = new ConnectionChecker().isAvailable() && groupDBModel.isShared() && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingChecker.getSharingMode(groupDBModel));
        boolean sshSharedValue = hasServerSync() && isSharedOrChildOfShared(groupDBModel);

        // The same connectivity-based flag decides how both the SSH config and the Telnet config
        // are created.
        boolean isSsh = sshShared;
        SshProperties sshProperties = groupDBModel.getSshConfig();
        TelnetProperties telnetProperties = groupDBModel.getTelnetConfig();

        Long sshId = SshConfigUpdater.addSshConfig(sshProperties, isSsh);
        Long telnetId = TelnetPropertiesApplier.addTelnetConfig(telnetProperties, isSsh);
        if (sshId != null && host != null) {
            host.setSshConfigId(sshId);
            ChainingHostSaver.saveChainingHost(host);
        }
        groupDBModel.setSshConfigId(sshId);
        groupDBModel.setTelnetConfigId(telnetId);
        long result = groupApiAdapter.postItem(groupDBModel);
        if (result != 0) {
            updateGroupRemotely(groupDBModel, sshSharedValue);
            // A shared group saved while offline is reported as shared here.
            if (groupDBModel.isShared() && !new ConnectionChecker().isAvailable()) {
                AnalyticsTracker.getInstance().reportGroupShared();
            }
            return result;
        }

        return 0;
    }

    /**
     * With the alert, the deletion happens later in performDelete once the user answers. Without
     * it, the same deletions, full sync and listener call run right away.
     */
    public void deleteGroups(final List<GroupDBModel> groupDBModels, final Long groupId, boolean showAlertMessage) {
        if (showAlertMessage) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            ConfirmDialogFactory factory = new ConfirmDialogFactory(builder);
            GroupDeleteClickListener deleteClickListener = new GroupDeleteClickListener(this, groupDBModels, groupId);
            AlertDialog.Builder dialogBuilder = factory.buildDeleteGroupDialog();
            // One listener serves both buttons; performDelete tells them apart by the button
            // index.
            dialogBuilder.setPositiveButton(R.string.ok, deleteClickListener)
                    .setNegativeButton(R.string.cancel, deleteClickListener)
                    .create().show();
        } else {
            for (GroupDBModel groupDBModel : groupDBModels) {
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                instance.reportGroupDeleted(groupDBModel.getIdOnServer(), groupDBModel.isShared(), AppSettings.getInstance().getAccountType(), AppSettings.getInstance().getSubscriptionStatus(), AppSettings.getInstance().getTeamRole());
                deleteGroupRecursively(groupDBModel);
            }
            syncHelper.startFullSync();
            listener.onGroupsChanged(groupId);
        }
    }

    public void onDeleteConfirmed(List groupDBModel, Long groupId,
          DialogInterface dialog, int which) {

        performDelete(groupDBModel, groupId, dialog, which);
    }

    /**
     * Accepts a null listener, but notifies it before starting the full sync, which is the reverse
     * of the order in the delete paths.
     */
    public void onDeleteComplete(Long groupId) {
        if (listener != null) {
            listener.onGroupsChanged(groupId);
        }
        syncHelper.startFullSync();
    }

    /**
     * Requires a stored group with this local id. Copies that group's server id and update time
     * onto the edited model so the save keeps the same server record. It then rebuilds the SSH and
     * Telnet configs against the old ids, saves the group, syncs sharing and moves the matching
     * hosts in. Returns the local id.
     */
    Long updateGroup(GroupDBModel groupDBModel, ChainingHost host) {
        long id = groupDBModel.getIdInDatabase();
        GroupDBModel oldGroupDBModel = groupDbAdapter.getItemByLocalId(id);
        // Taken before the edit is saved, and passed to logUnshare to detect a group that was not
        // shared before.
        boolean isOldGroupHasPass = oldGroupDBModel.isShared();

        groupDBModel.setIdOnServer(oldGroupDBModel.getIdOnServer());
        groupDBModel.setUpdatedAtTime(oldGroupDBModel.getUpdatedAtTime());
        boolean sshSharedValue = hasServerSync() && isSharedOrChildOfShared(groupDBModel);

        boolean isParentGroupShared = groupDBModel.getParentGroupDBModel() != null
                && groupDBModel.getParentGroupDBModel().isShared();

        // Four cases. An old config with none now deletes the old one and clears the id. A config
        // in both updates the old one. A config only in the new model adds one. No config in
        // either leaves the id null.
        if (oldGroupDBModel.getSshConfigId() != null) {
            if (groupDBModel.getSshConfig() == null) {
                groupDBModel.setSshConfigId(null);
                SshConfigUpdater.deleteSshConfig(oldGroupDBModel.getSshConfigId());
            } else {
                // Three-state flag. With a sharing mode, it is sshSharedValue combined with the
                // feature check. With no mode, it is false when the group is not in a synced
                // shared tree and stays null when it is, so no mode with sshSharedValue true
                // passes null.
                Boolean isSsh = null;
                if (sharingChecker.getSharingMode(groupDBModel) != null) {
                    isSsh = sshSharedValue && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingChecker.getSharingMode(groupDBModel));
                } else if (!sshSharedValue) {
                    isSsh = false;
                }
                // The returned id replaces the old one on the model and, if one is given, on the
                // chaining host.
                Long sshId = SshConfigUpdater.updateSshConfig(oldGroupDBModel.getSshConfigId(), groupDBModel.getSshConfig(), isParentGroupShared, isSsh);
                if (host != null) {
                    host.setSshConfigId(sshId);
                    ChainingHostSaver.saveChainingHost(host);
                }
                groupDBModel.setSshConfigId(sshId);
            }
        } else {
            Long sshId = null;
            if (groupDBModel.getSshConfig() != null) {
                boolean isSsh = new ConnectionChecker().isAvailable() && groupDBModel.isShared()
                        && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingChecker.getSharingMode(groupDBModel));
                sshId = SshConfigUpdater.addSshConfig(groupDBModel.getSshConfig(), isSsh);
                if (host != null) {
                    host.setSshConfigId(sshId);
                    ChainingHostSaver.saveChainingHost(host);
                }
            }
            groupDBModel.setSshConfigId(sshId);
        }

        // Follows the same cases as the SSH config above, but no chaining host is touched.
        if (oldGroupDBModel.getTelnetConfigId() != null) {
            if (groupDBModel.getTelnetConfig() == null) {
                groupDBModel.setTelnetConfigId(null);
                TelnetPropertiesApplier.deleteTelnetConfig(oldGroupDBModel.getTelnetConfigId());
            } else {
                Boolean isTelnet = null;
                if (sharingChecker.getSharingMode(groupDBModel) != null) {
                    isTelnet = sshSharedValue && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingChecker.getSharingMode(groupDBModel));
                } else if (!sshSharedValue) {
                    isTelnet = false;
                }
                Long telnetId = TelnetPropertiesApplier.updateTelnetConfig(oldGroupDBModel.getTelnetConfigId(), groupDBModel.getTelnetConfig(), isParentGroupShared, isTelnet);
                groupDBModel.setTelnetConfigId(telnetId);
            }
        } else {
            Long telnetId = null;
            if (groupDBModel.getTelnetConfig() != null) {
                boolean isTelnet = new ConnectionChecker().isAvailable() && groupDBModel.isShared()
                        && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingChecker.getSharingMode(groupDBModel));
                telnetId = TelnetPropertiesApplier.addTelnetConfig(groupDBModel.getTelnetConfig(), isTelnet);
            }
            groupDBModel.setTelnetConfigId(telnetId);
        }

        // The local save runs before the remote sharing sync, and hosts are moved only after both.
        putGroupIfAllowed(groupDBModel);
        updateGroupRemotely(groupDBModel, sshSharedValue);

        // The share analytics check runs only while offline.
        if (!new ConnectionChecker().isAvailable()) {
            logUnshare(groupDBModel, isOldGroupHasPass);
        }
        addGroupHosts(groupDBModel, sshSharedValue);
        return groupDBModel.getIdInDatabase();
    }
}

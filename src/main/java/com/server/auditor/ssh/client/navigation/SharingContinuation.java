/*
 * Moves hosts into the view model's sharing group and, where needed, updates their SSH configs and
 * shared flags. For each id, in list order, it loads the host row, sets its group to the group's
 * local id and saves it through the host API adapter. It then marks the host shared or not to
 * match the group. The view is told the move finished after the last host.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;
import com.server.auditor.ssh.client.utils.groupdialogs.SshConfigUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class SharingContinuation extends Lambda<Unit> implements Function0<Unit> {
    final List<Long> hostIds;
    final GroupSharingViewModel viewModel;

    SharingContinuation(List<Long> list, GroupSharingViewModel groupSharingViewModel) {
        super(0);
        this.hostIds = list;
        this.viewModel = groupSharingViewModel;
    }

    public final void performContinuation() {
        // A fresh helper, used here only to record each host's shared
        // state.
        SharingHelper sharingHelper = new SharingHelper();
        for (Number hostIdValue : this.hostIds) {
            long hostId = hostIdValue.longValue();
            HostDBModel orm = App.getServiceLocator().getHostDBAdapter().getItemByLocalId(hostId);
            GroupDBModel groupDBModel = this.viewModel.sharingGroup;
            if (groupDBModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                groupDBModel = null;
            }
            orm.setGroupId(groupDBModel.getIdInDatabase());
            // The SSH config update is skipped when offline or when the group's sharing mode is
            // not a credentials-sharing one; the host is saved either way.
            if (new ConnectionChecker().isOnline()) {
                CredentialsSharingActivity.Companion companion = CredentialsSharingActivity.Companion;
                CredentialsSharingChecker sharingModeInfo = this.viewModel.sharingModeInfo;
                groupDBModel = this.viewModel.sharingGroup;
                if (groupDBModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    groupDBModel = null;
                }
                if (companion.isCredentialsSharingFeature(sharingModeInfo.getSharingMode(groupDBModel))) {
                    // If this lookup finds no host, null SSH properties are passed to the updater.
                    Connection host = App.getServiceLocator().getHostDBRepository().getHost(orm.getIdInDatabase());
                    Number sshConfigId = orm.getSshConfigId();
                    Intrinsics.checkNotNullExpressionValue(sshConfigId, "hostDBModel.sshConfigId");
                    SshConfigUpdater.updateSshConfig(sshConfigId.longValue(), host == null ? null : host.getSshProperties(), Boolean.TRUE);
                }
            }
            App.getServiceLocator().getHostApiAdapter().putItem(orm);
            groupDBModel = this.viewModel.sharingGroup;
            if (groupDBModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                groupDBModel = null;
            }
            // isShared is read from the group for each host, so every moved host gets the group's
            // current value.
            sharingHelper.setHostShared(hostId, groupDBModel.isShared());
        }
        GroupSharingView groupSharingView = this.viewModel.mainView;
        if (groupSharingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            groupSharingView = null;
        }
        // Called once after all hosts, even for an empty id list.
        groupSharingView.onMoveFinished();
    }

    @Override
    public Unit invoke() {
        performContinuation();
        return Unit.INSTANCE;
    }
}

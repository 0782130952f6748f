/*
 * Moves hosts into the view model's sharing group with no sharing work. For each id, in list
 * order, it loads the host row by local id, sets its group id to the group's local id and saves it
 * through the host API adapter.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

final class MoveOnlyContinuation extends Lambda<Unit> implements Function0<Unit> {
    final List<Long> hostIds;
    final GroupSharingViewModel viewModel;

    MoveOnlyContinuation(List<Long> list, GroupSharingViewModel groupSharingViewModel) {
        super(0);
        this.hostIds = list;
        this.viewModel = groupSharingViewModel;
    }

    public final void performContinuation() {
        Iterator<Long> it = this.hostIds.iterator();
        while (it.hasNext()) {
            long longValue = it.next().longValue();
            HostDBModel orm = App.getServiceLocator().getHostDBAdapter().getItemByLocalId(longValue);
            GroupDBModel groupDBModel = this.viewModel.sharingGroup;
            if (groupDBModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                groupDBModel = null;
            }
            orm.setGroupId(groupDBModel.getIdInDatabase());
            App.getServiceLocator().getHostApiAdapter().putItem(orm);
        }
        GroupSharingView groupSharingView = this.viewModel.mainView;
        if (groupSharingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            groupSharingView = null;
        }
        // Called once after the loop, even for an empty id list.
        groupSharingView.onMoveFinished();
    }

    @Override
    public Unit invoke() {
        performContinuation();
        return Unit.INSTANCE;
    }
}

/*
 * Drives the group-sharing and host-moving screens. One of the three create methods stores the
 * view and loads the target group by local id. It then either starts a SharingHelper run or turns
 * host ids into Host lists and asks the view for a dialog. Each path leaves a Function0 in
 * continuationCallback, and a later share or move-and-share click invokes it to do the real work.
 * The updateFragmentView overloads read back the stored group and host lists for each child
 * screen, so a create method must run before any of them or before any handler that reaches
 * mainView.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;

import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GroupSharingViewModel extends ViewModel {
    /**
     * Set by every create method. Click handlers, listeners and both continuations call back
     * through it, and reading it before it is set throws UninitializedPropertyAccessException.
     */
    GroupSharingView mainView;
    /**
     * Read by SharingContinuation to get the group's sharing mode when it decides whether to
     * update SSH configs.
     */
    final CredentialsSharingChecker sharingModeInfo;
    /**
     * Loaded by local id in each create method. The same object is handed to every view, and its
     * local id becomes the new group id of moved hosts.
     */
    GroupDBModel sharingGroup;
    private SharingHelper sharingHelper;
    /**
     * Hosts resolved from ids, skipping ids that find no host. It is replaced by every prepare
     * step or pre-sharing callback and stays null until one of them runs.
     */
    private List<? extends Host> hostsToMove;
    /**
     * Assigned only in prepareMoveChainHostsAndUpdateSharedFromGroup, so it stays null on the
     * sharing and move-only paths.
     */
    private List<? extends Host> hostsWithChains;
    /**
     * The pending action. It stays null until a prepare step or SharingHelper listener sets it,
     * and each new set replaces the previous one.
     */
    private Function0<Unit> continuationCallback;

    public GroupSharingViewModel() {
        super();
        this.sharingModeInfo = new CredentialsSharingChecker();
    }

    // Counts the hosts of the group and, recursively, of all its subgroups.
    private final int calculateNestedHosts(final long groupId) {
        int subgroupHosts = 0;
        // Only hosts not marked deleted count at each level. For example, 3 direct hosts plus
        // subgroups whose subtrees hold 2 and 1 give 3 + 2 + 1 = 6.
        final int itemsCountWhichNotDeleted = App.getServiceLocator().getHostDBAdapter().getItemsCountWhichNotDeleted(groupId);
        final Iterable iterable = App.getServiceLocator().getGroupDBAdapter().getItemsListByGroupId(groupId);
        Intrinsics.checkNotNullExpressionValue(iterable, "groups");
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // Recursion goes one level per nesting depth, adding each subgroup's whole subtree
            // count.
            subgroupHosts += this.calculateNestedHosts(((GroupDBModel) iterator.next()).getIdInDatabase());
        }
        return itemsCountWhichNotDeleted + subgroupHosts;
    }

    /**
     * hostsWithChainIdList holds the ids of hosts with chains and hostsToMoveIdList the ids of
     * hosts to move. Ids that don't resolve to a host are skipped in both lists. A non-null host is
     * appended last to the chain list only.
     */
    private final void prepareMoveChainHostsAndUpdateSharedFromGroup(final List<Long> hostsWithChainIdList, final List<Long> hostsToMoveIdList, final Host host) {
        final HostDBRepository hostStore = App.getServiceLocator().getHostDBRepository();
        final Collection<Host> collection = new ArrayList<Host>();
        final Iterator<Long> iterator = hostsWithChainIdList.iterator();
        while (iterator.hasNext()) {
            final Host element = hostStore.getHost(iterator.next());
            if (element == null) {
                continue;
            }
            collection.add(element);
        }
        // Copied into a mutable list so the extra host can be appended after the looked-up ones.
        final List<Host> mutableList = CollectionsKt.toMutableList(collection);
        if (host != null) {
            mutableList.add(host);
        }
        this.hostsWithChains = mutableList;
        final ArrayList<Host> hostsToMove = new ArrayList<Host>();
        final Iterator<Long> iterator2 = hostsToMoveIdList.iterator();
        while (iterator2.hasNext()) {
            final Host element2 = hostStore.getHost(iterator2.next());
            if (element2 == null) {
                continue;
            }
            hostsToMove.add(element2);
        }
        this.hostsToMove = hostsToMove;
        // The continuation gets the raw hostsToMoveIdList, not the filtered hostsToMove. It therefore
        // also receives ids that found no host here.
        this.continuationCallback = new SharingContinuation(hostsToMoveIdList, this);
        GroupSharingView mainView = this.mainView;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            mainView = null;
        }
        // Nothing has moved yet. The moves happen only when onMoveAndShareClick or onShareClick
        // invokes the stored continuation.
        mainView.showMoveAndShareDialog();
    }

    /**
     * Unlike the chain path, the continuation is stored before hosts are resolved and
     * hostsWithChains is left untouched. The continuation gets the raw id list, so ids that found
     * no host here are still passed on.
     */
    private final void prepareOnlyMove(final List<Long> hostsToMoveIdList) {
        this.continuationCallback = new MoveOnlyContinuation(hostsToMoveIdList, this);
        final HostDBRepository hostStore = App.getServiceLocator().getHostDBRepository();
        final ArrayList<Host> hostsToMove = new ArrayList<Host>();
        final Iterator<Long> iterator = hostsToMoveIdList.iterator();
        while (iterator.hasNext()) {
            final Host element = hostStore.getHost(iterator.next());
            if (element == null) {
                continue;
            }
            hostsToMove.add(element);
        }
        this.hostsToMove = hostsToMove;
        GroupSharingView mainView = this.mainView;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            mainView = null;
        }
        mainView.showShareDialog();
    }

    /**
     * Listener for the interactive flow. Each SharingHelper callback stores the helper's
     * continuation and shows a dialog, so the helper's next step runs only when a click handler
     * invokes it.
     */
    private final SharingHelper.PreSharingListener preparePreSharingListener() {
        return new SharingHelper.PreSharingListener() {
            @Override
            public void onPreSharing(Long[] hostList, Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(hostList, "hostList");
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostDBRepository hostStore = App.getServiceLocator().getHostDBRepository();
                ArrayList<Host> hostsToMove = new ArrayList<Host>();
                // Ids from the helper that resolve to no host are skipped, so hostsToMove may be
                // shorter than hostList.
                for (long hostId : hostList) {
                    Host host = hostStore.getHost(hostId);
                    if (host == null) {
                        continue;
                    }
                    hostsToMove.add(host);
                }
                GroupSharingViewModel.this.hostsToMove = hostsToMove;
                GroupSharingView view = GroupSharingViewModel.this.mainView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    view = null;
                }
                view.showShareDialog();
            }

            @Override
            public void onPreSharingConfirm(Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                GroupSharingViewModel.this.continuationCallback = continuation;
                GroupSharingView view = GroupSharingViewModel.this.mainView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    view = null;
                }
                view.showConfirmSharingDialog();
            }
        };
    }

    /**
     * Handles onPreSharing the same way as preparePreSharingListener, but the confirm step runs
     * its continuation at once instead of showing the confirmation dialog.
     */
    private final SharingHelper.PreSharingListener prepareSemiSilentPreSharingListener() {
        return new SharingHelper.PreSharingListener() {
            @Override
            public void onPreSharing(Long[] hostList, Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(hostList, "hostList");
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostDBRepository hostDBRepository = App.getServiceLocator().getHostDBRepository();
                ArrayList mutableInitHosts = new ArrayList();
                for (long hostId : hostList) {
                    Host host = hostDBRepository.getHost(hostId);
                    if (host != null) {
                        mutableInitHosts.add(host);
                    }
                }
                GroupSharingViewModel.this.hostsToMove = mutableInitHosts;
                GroupSharingView groupSharingView = GroupSharingViewModel.this.mainView;
                if (groupSharingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    groupSharingView = null;
                }
                groupSharingView.showShareDialog();
            }

            @Override
            public void onPreSharingConfirm(Function0<Unit> continuation) {
                Intrinsics.checkNotNullParameter(continuation, "continuation");
                // Runs inside the helper's callback, so no continuationCallback is stored for this
                // step.
                continuation.invoke();
            }
        };
    }

    /**
     * Replaces any earlier helper, then starts sharing sharingGroup with the interactive
     * pre-sharing listener and the shared process listener.
     */
    private final void prepareSharingModel() {
        this.sharingHelper = new SharingHelper();
        SharingHelper sharingHelper = this.sharingHelper;
        GroupDBModel sharingGroup = null;
        if (sharingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingHelper");
            sharingHelper = null;
        }
        final GroupDBModel sharingGroup2 = this.sharingGroup;
        if (sharingGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
        }
        else {
            sharingGroup = sharingGroup2;
        }
        sharingHelper.startSharing(sharingGroup, true, preparePreSharingListener(), prepareSharingProcessListener());
    }

    /**
     * Differs from prepareSharingModel only in using the semi-silent pre-sharing listener.
     */
    private final void prepareSharingModelWithSilentShare() {
        this.sharingHelper = new SharingHelper();
        SharingHelper sharingHelper = this.sharingHelper;
        GroupDBModel sharingGroup = null;
        if (sharingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingHelper");
            sharingHelper = null;
        }
        final GroupDBModel sharingGroup2 = this.sharingGroup;
        if (sharingGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
        }
        else {
            sharingGroup = sharingGroup2;
        }
        sharingHelper.startSharing(sharingGroup, true, this.prepareSemiSilentPreSharingListener(), this.prepareSharingProcessListener());
    }

    /**
     * Completion and error callbacks used by both sharing starts.
     */
    private final SharingHelper.SharingProcessListener prepareSharingProcessListener() {
        return new SharingHelper.SharingProcessListener() {
            @Override
            public void onSharingComplete(GroupSaveState shareModel) {
                Intrinsics.checkNotNullParameter(shareModel, "shareModel");
                GroupDBModel groupDBModel = GroupSharingViewModel.this.sharingGroup;
                GroupSharingView groupSharingView = null;
                if (groupDBModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    groupDBModel = null;
                }
                GroupSharingViewModel groupSharingViewModel = GroupSharingViewModel.this;
                GroupDBModel groupDBModel2 = GroupSharingViewModel.this.sharingGroup;
                if (groupDBModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                    groupDBModel2 = null;
                }
                // Recounts nested hosts from the database so the group object, which later
                // updateFragmentView calls also receive, reflects the finished share. A full sync
                // is started before success is shown.
                groupDBModel.setCountAllNestedHosts(groupSharingViewModel.calculateNestedHosts(groupDBModel2.getIdInDatabase()));
                App.getServiceLocator().getSyncServiceHelper().startFullSync();
                GroupSharingView groupSharingView2 = GroupSharingViewModel.this.mainView;
                if (groupSharingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                } else {
                    groupSharingView = groupSharingView2;
                }
                groupSharingView.showSharingSuccess();
            }

            @Override
            public void onMessage(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GroupSharingView groupSharingView = GroupSharingViewModel.this.mainView;
                if (groupSharingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    groupSharingView = null;
                }
                // The helper's message reaches the view unchanged, as error text.
                groupSharingView.showError(message);
            }
        };
    }

    /**
     * Sharing path: load the group, set its nested host count, force its sharing mode to
     * no_credentials_sharing, then start SharingHelper. The mode is set before startSharing, which
     * receives this same group object.
     */
    public void create(GroupSharingView view, long idInDatabase) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.mainView = view;
        SyncableModel itemByLocalId = App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(idInDatabase);
        // A null lookup result throws NullPointerException here, before the cast.
        Intrinsics.checkNotNullExpressionValue(itemByLocalId, "getInstance().groupDBAda\u2026getItemByLocalId(groupId)");
        this.sharingGroup = (GroupDBModel)itemByLocalId;
        GroupDBModel groupDBModel = this.sharingGroup;
        GroupDBModel sharingGroup = null;
        if (groupDBModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            groupDBModel = null;
        }
        groupDBModel.setCountAllNestedHosts(this.calculateNestedHosts(idInDatabase));
        final GroupDBModel sharingGroup2 = this.sharingGroup;
        if (sharingGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
        }
        else {
            sharingGroup = sharingGroup2;
        }
        sharingGroup.setSharingMode("no_credentials_sharing");
        this.prepareSharingModel();
    }

    /**
     * Chain path. Unlike the other two create methods, it does not recompute the nested host
     * count. host may be null.
     */
    public void createMoveChainHostsAndUpdate(GroupSharingView view, long idInDatabase, List<Long> hostsWithChainIdList, List<Long> hostsToMoveIdList, Host host) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(hostsWithChainIdList, "hostsWithChainIdList");
        Intrinsics.checkNotNullParameter(hostsToMoveIdList, "hostsToMoveIdList");
        this.mainView = view;
        SyncableModel itemByLocalId = App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(idInDatabase);
        Intrinsics.checkNotNullExpressionValue(itemByLocalId, "getInstance().groupDBAda\u2026getItemByLocalId(groupId)");
        this.sharingGroup = (GroupDBModel)itemByLocalId;
        this.prepareMoveChainHostsAndUpdateSharedFromGroup(hostsWithChainIdList, hostsToMoveIdList, host);
    }

    /**
     * Move-only path. No SharingHelper is started; only the move continuation and the share dialog
     * are prepared.
     */
    public void createOnlyMoveHosts(GroupSharingView view, long idInDatabase, List<Long> hostsToMoveIdList) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(hostsToMoveIdList, "hostsToMoveIdList");
        this.mainView = view;
        final SyncableModel itemByLocalId = App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(idInDatabase);
        Intrinsics.checkNotNullExpressionValue(itemByLocalId, "getInstance().groupDBAda\u2026getItemByLocalId(groupId)");
        this.sharingGroup = (GroupDBModel)itemByLocalId;
        GroupDBModel sharingGroup = this.sharingGroup;
        if (sharingGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            sharingGroup = null;
        }
        sharingGroup.setCountAllNestedHosts(this.calculateNestedHosts(idInDatabase));
        this.prepareOnlyMove(hostsToMoveIdList);
    }

    public void onCancelClick() {
        GroupSharingView mainView = this.mainView;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            mainView = null;
        }
        mainView.closeView();
    }

    public void onDoneClick() {
        GroupSharingView mainView = this.mainView;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            mainView = null;
        }
        mainView.notifyDone();
    }

    public void onLearnMoreClicked() {
        GroupSharingView mainView = this.mainView;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            mainView = null;
        }
        // The link text is read from string resources.
        String s = TermiusApplication.getAppContext().getString(R.string.chain_sharing_learn_more_link);
        Intrinsics.checkNotNullExpressionValue(s, "getTermiusAppContext()\n \u2026_sharing_learn_more_link)");
        mainView.openLink(s);
    }

    /**
     * Runs whatever continuation the active path stored; with none stored, the click does nothing.
     * The field is not cleared after running, so a second click runs the same continuation again.
     */
    public void onMoveAndShareClick() {
        if (this.continuationCallback != null) {
            this.continuationCallback.invoke();
        }
    }

    /**
     * Same behaviour as onMoveAndShareClick: both handlers invoke the one stored continuation.
     */
    public void onShareClick() {
        if (this.continuationCallback != null) {
            this.continuationCallback.invoke();
        }
    }

    /**
     * Prefers hostsWithChains, then falls back to hostsToMove, then to an empty list, so the view
     * never receives null.
     */
    public void updateFragmentView(ChainHostsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        List<? extends Host> hostsWithChains = this.hostsWithChains;
        if (hostsWithChains == null) {
            hostsWithChains = this.hostsToMove;
            if (hostsWithChains == null) {
                hostsWithChains = CollectionsKt.emptyList();
            }
        }
        GroupDBModel sharingGroup = this.sharingGroup;
        if (sharingGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            sharingGroup = null;
        }
        view.showChainHosts(sharingGroup, hostsWithChains);
    }

    /**
     * Shows nothing unless both lists are set, which in this class happens only after
     * createMoveChainHostsAndUpdate.
     */
    public void updateFragmentView(ChainHostsMoveView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final List<? extends Host> hostsWithChains = this.hostsWithChains;
        final List<? extends Host> hostsToMove = this.hostsToMove;
        if (hostsWithChains != null && hostsToMove != null) {
            GroupDBModel sharingGroup = this.sharingGroup;
            if (sharingGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                sharingGroup = null;
            }
            view.showChainHostsMove(sharingGroup, hostsWithChains, hostsToMove);
        }
    }

    public void updateFragmentView(SharingGroupView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        GroupDBModel sharingGroup = this.sharingGroup;
        if (sharingGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            sharingGroup = null;
        }
        view.showGroup(sharingGroup);
    }

    public void updateFragmentView(GroupSuccessView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        GroupDBModel sharingGroup = this.sharingGroup;
        if (sharingGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            sharingGroup = null;
        }
        view.showGroup(sharingGroup);
    }

    public void updateFragmentView(HostsToMoveView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        GroupDBModel sharingGroup = this.sharingGroup;
        if (sharingGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
            sharingGroup = null;
        }
        List<? extends Host> hostsToMove = this.hostsToMove;
        if (hostsToMove == null) {
            // An unset hostsToMove is shown as an empty list.
            hostsToMove = CollectionsKt.emptyList();
        }
        view.showHostsToMove(sharingGroup, hostsToMove);
    }
}

/*
 * Runs the group sharing and host move flows in one activity, picking the flow from the intent
 * action. Launcher builds each intent with the group's local id, host id arrays and an optional
 * Host, and gives each flow its own request code. onCreate reads those extras and passes them to
 * GroupSharingViewModel, which calls back through the GroupSharingView methods below to swap
 * fragments in the sharing container, show errors, or close. notifyDone ends most flows with OK,
 * but a group share first goes on to CredentialsSharingActivity and finishes in onActivityResult.
 */
package com.server.auditor.ssh.client.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.CredentialsSharingArgs;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupSharingActivity extends TransparentStatusBarActivity implements GroupSharingView {

    /**
     * Assigned in onCreate before any action is dispatched; notifyDone reads its sharingGroup
     * field in the group share flow.
     */
    private GroupSharingViewModel groupSharingViewModel;
    /**
     * The constructor that takes the marker only delegates to the private one, so this single
     * instance serves as the static starter.
     */
    public static final GroupSharingActivity.Launcher launcher = new GroupSharingActivity.Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only the group's local database id travels in the intent, and the caller receives the
         * outcome under request code 777.
         */
        public final void startMoveGroupAndShare(FragmentActivity fragmentActivity, GroupDBModel groupDBModel) {
            Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
            Intrinsics.checkNotNullParameter(groupDBModel, "group");
            Intent intent = new Intent(fragmentActivity, GroupSharingActivity.class);
            intent.putExtra("group_id", groupDBModel.getIdInDatabase());
            intent.setAction("move_group_and_share");
            fragmentActivity.startActivityForResult(intent, 777);
        }

        /**
         * Moves hosts into the group without sharing, under request code 779; the boxed ids are
         * turned into a primitive long[] in their original order so they fit an intent extra.
         */
        public final void startMoveChainHostsNotShare(Fragment fragment, GroupDBModel groupDBModel, Long[] hostIdArray) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(groupDBModel, "group");
            Intrinsics.checkNotNullParameter(hostIdArray, "hostIdArray");
            Intent intent = new Intent(fragment.requireContext(), GroupSharingActivity.class);
            intent.putExtra("group_id", groupDBModel.getIdInDatabase());
            intent.putExtra("hosts_to_move_id_array", ArraysKt.toLongArray(hostIdArray));
            intent.setAction("move_chain_hosts_not_share");
            fragment.startActivityForResult(intent, 779);
        }

        /**
         * The host may be null; whatever is stored under creating_host_model, null included, is
         * read in onCreate and passed on to the view model. The caller receives the outcome under
         * request code 778.
         */
        public final void startMoveChainHostsAndUpdate(Fragment fragment, GroupDBModel groupDBModel, Long[] hostsWithChains, Long[] hostsToMove, Host host) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(groupDBModel, "group");
            Intrinsics.checkNotNullParameter(hostsWithChains, "hostsWithChains");
            Intrinsics.checkNotNullParameter(hostsToMove, "hostsToMove");
            Intent intent = new Intent(fragment.requireContext(), GroupSharingActivity.class);
            intent.setAction("move_chain_hosts_and_update_shared_from_group");
            intent.putExtra("host_with_chain_id_array", ArraysKt.toLongArray(hostsWithChains));
            intent.putExtra("hosts_to_move_id_array", ArraysKt.toLongArray(hostsToMove));
            intent.putExtra("group_id", groupDBModel.getIdInDatabase());
            intent.putExtra("creating_host_model", host);
            fragment.startActivityForResult(intent, 778);
        }

        /**
         * Same action and request code 778 as startMoveChainHostsAndUpdate, with no host to
         * create.
         */
        public final void startHostsMoveWithChains(Fragment fragment, GroupDBModel groupDBModel, Long[] hostsWithChains, Long[] hostsToMove) {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(groupDBModel, "group");
            Intrinsics.checkNotNullParameter(hostsWithChains, "hostsWithChains");
            Intrinsics.checkNotNullParameter(hostsToMove, "hostsToMove");
            startMoveChainHostsAndUpdate(fragment, groupDBModel, hostsWithChains, hostsToMove, null);
        }
    }

    /**
     * Delegates to closeView, so the caller gets a cancelled result.
     */
    static final void onDialogClose(GroupSharingActivity groupSharingActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(groupSharingActivity, "this$0");
        groupSharingActivity.closeView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        String action;
        super.onCreate(bundle);
        // Cancelled is the default result, so pressing back or an unknown action returns cancelled
        // to the caller; only notifyDone reports OK.
        setResult(0);
        // ViewModelProvider.get returns a model here, so the uninitialized-property checks in the
        // branches below do not throw.
        this.groupSharingViewModel = new ViewModelProvider(this).get(GroupSharingViewModel.class);
        GroupSharingViewModel viewModel = null;
        setContentView((int) R.layout.group_sharing_activity_layout);
        // -1 is the fallback when no group id was sent; it is passed on unchanged.
        long groupId = getIntent().getLongExtra("group_id", -1);
        long[] hostsToMoveIds = getIntent().getLongArrayExtra("hosts_to_move_id_array");
        long[] hostsWithChainIds = getIntent().getLongArrayExtra("host_with_chain_id_array");
        Host host = (Host) getIntent().getParcelableExtra("creating_host_model");
        // With no action no flow is started, so only the layout shows and the result stays
        // cancelled.
        if (!(getIntent().getAction() == null || (action = getIntent().getAction()) == null)) {
            // Hash comparisons narrow the action and equals then confirms it, so an unknown action
            // with a matching hash still runs no branch.
            int hashCode = action.hashCode();
            if (hashCode != -1983374007) {
                if (hashCode != 1324805142) {
                    if (hashCode == 1433489555 && action.equals("move_chain_hosts_not_share")) {
                        // This flow needs only the host ids; a missing array makes onCreate throw
                        // IllegalArgumentException.
                        if (hostsToMoveIds != null) {
                            GroupSharingViewModel model = this.groupSharingViewModel;
                            if (model == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                            } else {
                                viewModel = model;
                            }
                            viewModel.createOnlyMoveHosts(this, groupId, ArraysKt.toList(hostsToMoveIds));
                            return;
                        }
                        throw new IllegalArgumentException("Host id list cannot be null".toString());
                    }
                } else if (action.equals("move_chain_hosts_and_update_shared_from_group")) {
                    // Both id arrays are required here, while the host may be absent.
                    if (hostsToMoveIds == null || hostsWithChainIds == null) {
                        throw new IllegalArgumentException("Hosts id list cannot be null".toString());
                    }
                    GroupSharingViewModel model = this.groupSharingViewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                        model = null;
                    }
                    // The arrays become lists in the same order they were put in the intent.
                    model.createMoveChainHostsAndUpdate(this, groupId, ArraysKt.toList(hostsWithChainIds), ArraysKt.toList(hostsToMoveIds), host);
                }
            } else if (action.equals("move_group_and_share")) {
                GroupSharingViewModel model = this.groupSharingViewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
                } else {
                    viewModel = model;
                }
                // Group sharing needs only the group id; any host arrays in the intent are
                // ignored.
                viewModel.create(this, groupId);
            }
        }
    }

    /**
     * A group just shared goes on to the choice of its credentials-sharing mode, with its title,
     * nested host count and id; the other flows end here.
     */
    @Override
    public void notifyDone() {
        // The launch action, not a request code, decides whether sharing goes on to the
        // credentials step.
        if ("move_group_and_share".equals(getIntent().getAction())) {
            GroupDBModel group = groupSharingViewModel.sharingGroup;
            startActivityForResult(new Intent(this, CredentialsSharingActivity.class).putExtras(
                    new CredentialsSharingArgs.CredentialsSharingArgsBuilder(group.getTitle(),
                            group.getCountAllNestedHosts(), group.getIdInDatabase()).build().toBundle()), 780);
            return;
        }
        setResult(-1);
        finish();
    }

    /**
     * The chosen mode (result 1000 credentials sharing, 1001 none, 1002 multikey) is set on the
     * group, whose credentials are then shared or unshared and synced; the group stays shared
     * whatever the choice, so the flow ends as done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 780 && data != null) {
            // The group is reloaded by the id returned in the result's groupId extra, not taken
            // from the view model.
            GroupDBModel group = App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(data.getLongExtra("groupId", -1));
            // Example: resultCode 1002 gives "multikey", and any code other than 1000 or 1002
            // gives "no_credentials_sharing".
            group.setSharingMode(resultCode == 1000 ? "credentials_sharing" : resultCode == 1002 ? "multikey" : "no_credentials_sharing");
            // Only credentials sharing shares; both multikey and no sharing go through
            // unshareGroupCredentials.
            if (resultCode == 1000) {
                SharedCredentialsManager.Companion.shareGroupCredentials(group);
            } else {
                SharedCredentialsManager.Companion.unshareGroupCredentials(group);
            }
            // A full sync is started after the local mode and credentials change.
            App.getServiceLocator().getSyncServiceHelper().startFullSync();
        }
        // Also reached when data is null or the request code is another one, and the flow still
        // ends with OK.
        setResult(-1);
        finish();
    }

    @Override
    public void onMoveFinished() {
        // Each show method replaces the single container fragment with a fade and adds no back
        // stack entry, so back leaves the activity with a cancelled result rather than returning
        // to the previous step.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).replace(R.id.sharing_fragment_container, new MoveChainHostsSuccessFragment()).commit();
    }

    @Override
    public void showShareDialog() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).replace(R.id.sharing_fragment_container, new ChainSharingStepTwoFragment()).commit();
    }

    @Override
    public void showMoveAndShareDialog() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).replace(R.id.sharing_fragment_container, new GroupSharingFragment()).commit();
    }

    @Override
    public void showConfirmSharingDialog() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).replace(R.id.sharing_fragment_container, new GroupSharingSimpleFragment()).commit();
    }

    @Override
    public void showSharingSuccess() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).replace(R.id.sharing_fragment_container, new GroupSharingSuccessFragment()).commit();
    }

    @Override
    public void closeView() {
        // Sets cancelled again, so the caller sees a cancel however the flow was closed.
        setResult(0);
        finish();
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The passed text is the body, under a fixed sharing-failed title; the OK button's
        // listener gets this activity.
        new AlertDialog.Builder(this).setMessage(message).setTitle((int) R.string.sharing_failed_dialog_message).setPositiveButton(android.R.string.ok, new GroupSharingDialogClickListener(this)).show();
    }

    @Override
    public void openLink(String linkPath) {
        Intrinsics.checkNotNullParameter(linkPath, "linkPath");
        // The address opened is read from a string resource.
        Uri uri = Uri.parse(getResources().getString(R.string.chain_sharing_learn_more_link));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // A null result means no installed app handles the view intent, so the address is shown in
        // a dialog instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this).setTitle((int) R.string.message_could_not_open_browser).setMessage(uri.toString()).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}

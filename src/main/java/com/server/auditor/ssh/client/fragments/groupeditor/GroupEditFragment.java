/*
 * onCreate loads the group or makes a new one from the arguments, and onViewCreated fills the
 * title, parent picker, SSH, jump chain and Telnet editors. Saving validates the title, copies the
 * form into the group and checks whether the title repeats; a repeat leads to a confirm dialog.
 * saveGroup hands the group and its chain to the async save. If hosts on jump chains must move,
 * the move screen opens, and its OK result runs the save again. The delete handler gets this
 * fragment as its listener, so onGroupsChanged pops the editor.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.containers.BaseFragment;
import com.server.auditor.ssh.client.fragments.hostedit.connection.GroupSshEditor;
import com.server.auditor.ssh.client.fragments.hostedit.connection.TelnetEditor;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupListHelper;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.interactors.BackUpAndSyncPromoInteractor;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupManagerAsyncWrapperKt;
import com.server.auditor.ssh.client.widget.FieldValidator;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The group editor: a group's title, parent group and the SSH settings, jump chain and Telnet
 * settings its hosts inherit. A new group is made in the group the list had open; a title another
 * group already has is saved only after the user confirms. A stored group can be deleted here.
 */
public class GroupEditFragment extends BaseFragment implements GroupListHelper.OnGroupsChangedListener {

    private MaterialEditText titleEdit;
    private FieldValidator titleValidator;
    private ParentGroupEditorLayout parentGroupEditor;
    /**
     * Never null after onCreate: either the stored group or a fresh, unsaved one.
     */
    private GroupDBModel group;
    /**
     * Set while the chain-host move screen is open; a non-null value lets onActivityResult resume
     * the save.
     */
    private GroupDeleteHandler pendingHandler;
    private GroupSshEditor sshEditor;
    /**
     * Kept across view recreation; null means the SSH section starts switched off.
     */
    private SshProperties sshConfig;
    private TelnetEditor telnetEditor;
    private TelnetProperties telnetConfig;
    /**
     * The jump chain of the group's SSH config, or null when none is stored; replaced by the chain
     * editor's result.
     */
    private ChainingHost chain;
    /**
     * Registered in the field initializer because launchers must be registered before the fragment
     * reaches the created state.
     */
    private final ActivityResultLauncher<Intent> chainHostsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GroupActivityResultListener(this));

    public GroupEditFragment() {
        super(R.layout.group_editor_fragment);
    }

    /**
     * A null id is left out of the bundle, since a Bundle long can't be null, and onCreate tells
     * them apart with containsKey. Example: newInstance(null, 5L) opens a new group inside group
     * 5.
     */
    public static GroupEditFragment newInstance(Long groupId, Long parentGroupId) {
        GroupEditFragment fragment = new GroupEditFragment();
        Bundle args = new Bundle();
        if (groupId != null) {
            args.putLong("group_id", groupId);
        }
        if (parentGroupId != null) {
            args.putLong("parent_group_id", parentGroupId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whitespace counts as empty: "  " trims to "" and gives false, and null gives false.
     */
    public static boolean isValidLabel(String label) {
        return label != null && !TextUtils.isEmpty(label.trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Missing arguments act as an empty bundle, which yields a new top-level group.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.containsKey("group_id")) {
            group = App.getInstance().getGroupDBAdapter().getItemByLocalId(args.getLong("group_id"));
        }
        // Also reached when a stored id was given but the lookup gave no group, so the editor
        // falls back to a new group.
        if (group == null) {
            Long parentId = args.containsKey("parent_group_id") ? args.getLong("parent_group_id") : null;
            group = new GroupDBModel("", parentId, null, null);
        }
        sshConfig = group.getSshConfig();
        telnetConfig = group.getTelnetConfig();
        // The chain is found through the group's SSH config id.
        chain = App.getInstance().getHostDBRepository().getChainHostAppModelByConfigId(group.getSshConfigId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleEdit = view.findViewById(R.id.group_title_edit_text);
        titleValidator = new FieldValidator(titleEdit);
        titleEdit.setText(group.getTitle());
        parentGroupEditor = view.findViewById(R.id.parent_group_editor_layout);
        parentGroupEditor.setFragmentManager(getParentFragmentManager());
        // Only a stored group (id above 0) passes its own id; a new one passes null.
        parentGroupEditor.setCurrentGroupId(group.getIdInDatabase() > 0 ? group.getIdInDatabase() : null);
        Long parentId = group.getParentGroupId();
        parentGroupEditor.setParentGroup(parentId == null ? null : App.getInstance().getGroupDBAdapter().getItemByLocalId(parentId));
        view.findViewById(R.id.save_button).setOnClickListener(new SaveClickListener(this));
        sshEditor = new GroupSshEditor(requireContext(), getParentFragmentManager(), chainHostsLauncher, group, view);
        sshEditor.setGroupEditor(true);
        sshEditor.setProperties(sshConfig);
        sshEditor.applyConfig();
        sshEditor.setAlias(group.getTitle());
        // Without a stored chain the editor keeps its own default.
        if (chain != null) {
            sshEditor.setChainingHost(chain, group.getIdInDatabase(), false);
        }
        CompoundButton sshToggle = view.findViewById(R.id.ssh_toggle);
        // Each section starts on only if it has settings. Because onDestroyView writes the editors
        // back into these fields, a recreated view shows the earlier edits.
        sshToggle.setChecked(sshConfig != null);
        sshEditor.setExpanded(sshConfig != null);
        sshToggle.setOnCheckedChangeListener(new CheckChangeListener(this));
        telnetEditor = new TelnetEditor(requireContext(), getParentFragmentManager(), group, view);
        telnetEditor.setGroupEditor(true);
        telnetEditor.setProperties(telnetConfig);
        telnetEditor.applyConfig();
        CompoundButton telnetToggle = view.findViewById(R.id.telnet_toggle);
        telnetToggle.setChecked(telnetConfig != null);
        telnetEditor.setExpanded(telnetConfig != null);
        telnetToggle.setOnCheckedChangeListener(new CheckChangeListener(this));
        // Computed synchronously while the view is built; the sync prompt shows only when it
        // returns true.
        boolean promo = new BackUpAndSyncPromoInteractor(App.getServiceLocator().getHostDBRepository(),
                ServiceLocator.instance.getAccountStore()).isBackUpAndSyncPromoAvailableBlocking();
        view.findViewById(R.id.sync_view).setVisibility(promo ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.sync_button).setOnClickListener(new CancelClickListener(this));
        View deleteButton = view.findViewById(R.id.delete_group_button);
        // Only a stored group can be deleted.
        deleteButton.setVisibility(group.getIdInDatabase() > 0 ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this::onDeleteClicked);
    }

    /** A section's switch: its settings are saved with the group only while it is on. */
    public void onCheckedChange(CompoundButton button, boolean checked) {
        // Any switch other than the Telnet one is treated as the SSH switch.
        if (button.getId() == R.id.telnet_toggle) {
            telnetEditor.setExpanded(checked);
        } else {
            sshEditor.setExpanded(checked);
        }
    }

    void openBackupAndSync(View view) {
        AnalyticsTracker.getInstance().trackBackupAndSyncOpened();
        startActivity(new Intent(requireActivity(), NavigationRouterActivity.class).setAction("backupAndSyncFlow"));
    }

    private void onDeleteClicked(View view) {
        // The handler gets this fragment as its listener, so onGroupsChanged closes the editor
        // once the delete finishes.
        GroupDeleteHandler handler = new GroupDeleteHandler(requireContext(), this, App.getInstance().getSyncServiceHelper());
        // One listener serves both buttons; onGroupDeleteClick tells them apart by which.
        GroupDeleteClickListener listener = new GroupDeleteClickListener(this, handler, group);
        new ConfirmDialogFactory(new AlertDialog.Builder(requireContext())).buildDeleteGroupDialog()
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    /** The group goes with everything in it; the editor closes once it is gone. */
    public void onGroupDeleteClick(GroupDeleteHandler handler, GroupDBModel group, DialogInterface dialog, int which) {
        // Dismissed for either button; only the positive one deletes, passing the group's parent
        // as the opened group.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            handler.deleteGroups(Collections.singletonList(group), group.getParentGroupId(), false);
        }
    }

    /** A chain of hosts saved in its own editor comes back with result code 2402. */
    public static void handleGroupActivityResult(GroupEditFragment fragment, ActivityResult result) {
        Intent data = result.getData();
        // Any other code, or missing data, leaves the current chain in place.
        if (result.getResultCode() == 2402 && data != null) {
            fragment.chain = data.getParcelableExtra("extraChainKey");
            // Also updates the field that saveGroup sends, so the returned chain is what gets
            // saved.
            fragment.sshEditor.setChainingHost(fragment.chain, fragment.group.getIdInDatabase(), false);
        }
    }

    /** The form's settings outlive the view, so a picker opened over it leaves them as they were. */
    @Override
    public void onDestroyView() {
        // Read before super tears the view down. An editor without properties stores null, so its
        // section reopens switched off.
        sshConfig = sshEditor.hasProperties() ? sshEditor.getProperties() : null;
        telnetConfig = telnetEditor.hasProperties() ? telnetEditor.getProperties() : null;
        super.onDestroyView();
    }

    @Override
    public int getTitleResId() {
        // A group with id above 0 is titled as an edit, otherwise as new; a null group (before
        // onCreate) counts as new.
        return group != null && group.getIdInDatabase() > 0 ? R.string.edit_group : R.string.new_group;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.editor_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // The view argument is unused by onSaveClicked, so null is enough here.
            onSaveClicked(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onSaveClicked(View view) {
        // A blank title stops the save here, leaving the group untouched.
        if (!titleValidator.validate(R.string.required_field, LabelPredicate.INSTANCE)) {
            return;
        }
        // Stored trimmed: "  Web  " becomes "Web".
        group.setTitle(titleEdit.getText().toString().trim());
        GroupDBModel parent = parentGroupEditor.getParentGroup();
        // Id and model are set together so they agree; no parent puts the group at the top level.
        group.setParentGroupId(parent == null ? null : parent.getIdInDatabase());
        group.setParentGroupDBModel(parent);
        group.setSshConfig(sshEditor.hasProperties() ? sshEditor.getProperties() : null);
        group.setTelnetConfig(telnetEditor.hasProperties() ? telnetEditor.getProperties() : null);
        GroupDeleteHandler handler = new GroupDeleteHandler(requireContext(), this, App.getInstance().getSyncServiceHelper());
        // The save goes on from the callback, which carries the handler and group forward.
        GroupManagerAsyncWrapperKt.checkRepeating(group, new GroupBooleanCallback(this, handler, group));
    }

    public void onAffectedGroupsUpdated(GroupDeleteHandler handler, GroupDBModel group, Boolean repeating) {
        // Boolean.TRUE.equals treats null as not repeating, so a null answer saves at once.
        if (Boolean.TRUE.equals(repeating)) {
            GroupDialogClickListener listener = new GroupDialogClickListener(this, handler, group);
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.group_title_exists)
                    .setPositiveButton(R.string.continue_title, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .show();
        } else {
            saveGroup(handler, group);
        }
    }

    public void onGroupDialogClick(GroupDeleteHandler handler, GroupDBModel group, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cancel just closes the dialog and leaves the form open for edits.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            saveGroup(handler, group);
        }
    }

    /**
     * Every save path ends here: a direct save, a save after the repeat confirmation, and a save
     * after the move screen. Outcomes come back through the three callbacks, and errors go to
     * onSaveFailed.
     */
    public void saveGroup(GroupDeleteHandler handler, GroupDBModel group) {
        // An empty chain deletes the stored one.
        GroupManagerAsyncWrapperKt.saveGroupAsync(handler, group, chain != null ? chain : new ChainingHost(group.getSshConfigId(), new ArrayList<>()),
                new GroupCallback(this), new GroupIdsCallback(this, group, handler), this::onSaveFailed);
    }

    /**
     * Hosts on jump chains must move along with the group first; the save runs again once the
     * move screen reports success.
     */
    public void onAffectedGroupIdsLoaded(GroupDBModel group, GroupDeleteHandler handler, Long[] ids) {
        // The handler is kept because the move screen's result arrives later with nothing else
        // carrying it.
        pendingHandler = handler;
        GroupSharingActivity.launcher.startMoveChainHostsNotShare(this, group, ids);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 779 with RESULT_OK and a pending handler resumes the save; a cancelled move
        // leaves the group unsaved and the editor open.
        if (requestCode == 779 && resultCode == Activity.RESULT_OK && pendingHandler != null) {
            // Posted to the main looper so the save starts after result delivery returns, not
            // inside it.
            new Handler(Looper.getMainLooper()).post(new PendingActionRunnable(this));
        }
    }

    public void onPendingAction() {
        // Resumes with the handler kept at launch and the group field that onSaveClicked already
        // filled.
        runGroupTask(pendingHandler, group);
    }

    public void runGroupTask(GroupDeleteHandler handler, GroupDBModel group) {
        saveGroup(handler, group);
    }

    private kotlin.Unit onSaveFailed(Throwable error) {
        // Falls back to a generic message when the error or its message is null.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.saving_error_title)
                .setMessage(error != null && error.getMessage() != null ? error.getMessage() : getString(R.string.saving_error_unknown_contact_us))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returning Unit lets this method serve as the Kotlin failure function reference.
        return kotlin.Unit.INSTANCE;
    }

    public void onGroupChanged() {
        // getParentFragmentManager throws once the fragment is detached, so a late callback after
        // leaving does nothing.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onGroupsChanged(Long groupId) {
        onGroupChanged();
    }

    /**
     * Deletes groups with everything in them; the listener hears of it once they are gone.
     */
    public static void deleteGroups(android.content.Context context, java.util.List<GroupDBModel> groups, Long openedGroupId,
                                    GroupListHelper.OnGroupsChangedListener listener) {
        // Lets callers outside the editor delete with their own listener, reusing the same handler
        // path as the editor's delete.
        new GroupDeleteHandler(context, listener, App.getInstance().getSyncServiceHelper())
                .deleteGroups(groups, openedGroupId, false);
    }
}

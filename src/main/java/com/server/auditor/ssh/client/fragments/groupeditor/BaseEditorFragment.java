/*
 * Shared base for the host and group editor screens. It inflates one common editor layout, binds
 * the ssh, telnet, tag, parent group and backspace editors to a single HostEditState, and sends
 * the menu's save item to the subclass's save(). The state is created in onCreate and outlives
 * views. onCreateView binds widgets to it through bindForm, then onViewCreated runs setupContent,
 * and refreshData pushes the state back into the widgets. Subclasses add behaviour by overriding
 * the many hooks that do nothing or return false here. The bottom bar is hidden while the view
 * exists and shown again when the view is destroyed.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostedit.connection.SshEditor;
import com.server.auditor.ssh.client.fragments.hostedit.connection.TelnetEditor;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.widget.editors.BackspaceTypeEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.containers.BaseFragment;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public abstract class BaseEditorFragment extends BaseFragment {

    /**
     * The form being edited; it outlives the views, so a rebuilt view shows the same values.
     */
    protected HostEditState state;
    /**
     * The ssh and telnet editors are built from the root view in bindForm, so they stay null until
     * onCreateView has run.
     */
    protected SshEditor sshEditor;
    protected TelnetEditor telnetEditor;
    protected TagsEditorLayout tagsEditor;
    protected ParentGroupEditorLayout groupSelector;
    protected BackspaceTypeEditorLayout backspaceEditor;
    /**
     * These views are looked up in bindForm and left for subclasses to set up; findViewById leaves
     * any of them null if its id is missing from the layout.
     */
    protected MaterialButton syncButton;
    protected View syncButtonContainer;
    protected View syncView;
    protected View saveButton;
    protected View optionalViewA;
    protected View optionalViewB;
    protected View optionalViewC;
    /**
     * The mapper holds no fields, so one instance per fragment serves every call.
     */
    protected final ConnectionMapper connectionMapper = new ConnectionMapper();

    public BaseEditorFragment() {
        // Every subclass uses this layout, and bindForm looks its widgets up by id, so the layout
        // must contain each of them.
        super(R.layout.host_editor_fragment);
    }

    /**
     * Runs once the view exists; the host editors hook their field listeners up here.
     */
    public void setupContent() {
        setupListeners();
    }

    /**
     * Checked each time the options menu is built; false dims the save icon but leaves it in the
     * menu.
     */
    public abstract boolean isSaveEnabled();

    /**
     * Called when the save menu item is picked; each subclass decides what saving does.
     */
    protected abstract void save();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new, empty state is made each time the fragment is created; every view built later
        // reads and writes this same object.
        state = new HostEditState();
        // Without this, the fragment's onCreateOptionsMenu is not called and the save item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so bindForm has already filled the editor fields that the
        // listeners use.
        setupContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.editor_menu, menu);
        // The save item is looked up by id, so the menu resource must contain it, or findItem
        // returns null.
        updateSaveIcon(menu.findItem(R.id.save));
        AppThemeUtils.tintMenuIcons(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void updateSaveIcon(MenuItem item) {
        // mutate() gives this item its own drawable state, so changing the alpha does not dim
        // other uses of the same icon. The two integer resources hold the dimmed and the full
        // alpha.
        if (!isSaveEnabled())
            item.getIcon().mutate().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
        else
            item.getIcon().mutate().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posted before inflating, so the bottom bar hides as the editor appears; onDestroyView
        // posts the matching show event.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Widgets are bound before the view is returned, so onViewCreated and setupContent can
        // rely on them.
        bindForm(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here, and returning true marks the click as handled; every
        // other id goes to the base class.
        switch (item.getItemId()) {
            case R.id.save:
                save();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the hide event in onCreateView, so the bar comes back whenever the
        // editor's view goes away.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));
    }


    /**
     * The parent group row's choice is kept, so a rebuilt view shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // groupSelector is null until the first view has been bound, so a pause before that leaves
        // state.group unchanged.
        if (groupSelector != null) {
            state.group = groupSelector.getParentGroup();
        }
    }

    /**
     * Builds the protocol editors on the state's current group, then points the tag, group and
     * backspace editors at the same state object, so edits in any of them land in one place.
     * setupViews runs last, after every field is set, for work a subclass needs on its own views.
     */
    private void bindForm(View root) {
        // getChainHostsLauncher returns null unless a subclass overrides it, and that value is
        // passed to the ssh editor as it is.
        sshEditor = new SshEditor(requireContext(), getParentFragmentManager(), getChainHostsLauncher(), "host", state.group, root);
        telnetEditor = new TelnetEditor(requireContext(), getParentFragmentManager(), state.group, root);
        tagsEditor = root.findViewById(R.id.tags_editor_layout);
        tagsEditor.setFragmentManager(getParentFragmentManager());
        tagsEditor.setHostEditModel(state);
        groupSelector = root.findViewById(R.id.parent_group_editor_layout);
        groupSelector.setFragmentManager(getParentFragmentManager());
        groupSelector.setHostEditModel(state);
        backspaceEditor = root.findViewById(R.id.backspace_type_editor_layout);
        backspaceEditor.setHostEditModel(state);
        syncView = root.findViewById(R.id.sync_view);
        syncButtonContainer = root.findViewById(R.id.sync_button_container);
        syncButton = root.findViewById(R.id.sync_button);
        saveButton = root.findViewById(R.id.save_button);
        optionalViewA = root.findViewById(R.id.optional_view_a);
        optionalViewB = root.findViewById(R.id.optional_view_b);
        optionalViewC = root.findViewById(R.id.optional_view_c);
        setupViews(root);
    }

    protected void setupViews(View rootView) {
    }

    /**
     * An editor that brings its own layout hands it back from onCreateView as it is.
     */
    protected View wrapContent(View content) {
        return content;
    }

    protected ActivityResultLauncher<Intent> getChainHostsLauncher() {
        return null;
    }

    /**
     * These defaults suit an editor that needs none of the features they ask about; subclasses
     * override only the ones they use.
     */
    protected boolean canDelete() {
        return false;
    }

    protected boolean canUnshare() {
        return false;
    }

    protected boolean isReadOnly() {
        return false;
    }

    protected boolean isSharedHost() {
        return false;
    }

    public boolean isHostnameEmpty() {
        return false;
    }

    public void setupListeners() {
    }

    protected void onSaveRequested() {
    }

    protected void onStateLoaded(HostEditState state) {
    }

    protected void onStateUpdated(HostEditState state) {
    }

    /**
     * Applying the properties of either protocol counts as a state change, so subclasses see it
     * through onStateUpdated.
     */
    protected void onSshPropertiesApplied() {
        onStateUpdated(state);
    }

    protected void onTelnetPropertiesApplied() {
        onStateUpdated(state);
    }

    protected GroupDBModel getParentModel() {
        // Once the view is bound, the selector holds the current choice, which can be newer than
        // state.group until onPause copies it back; before binding, the state is the only source.
        return groupSelector != null ? groupSelector.getParentGroup() : state.group;
    }

    /**
     * True when the form's parent group is shared while the edited item was not.
     */
    protected boolean isNewlyShared() {
        GroupDBModel parent = getParentModel();
        // Example: a shared parent group with isSharedHost() false gives true, while no parent, an
        // unshared parent, or an item that is already shared gives false.
        return parent != null && parent.isShared() && !isSharedHost();
    }

    public void setAlias(String alias) {
        state.alias = alias;
    }

    public void setBackspaceType(Boolean backspaceType) {
        state.backspaceType = backspaceType;
        // This needs the view to be bound first, since backspaceEditor is set only in bindForm.
        backspaceEditor.setBackspaceType(backspaceType);
    }

    protected boolean isRefreshNeeded() {
        // In this class, state is assigned only in onCreate, so this is true once onCreate has
        // run.
        return state != null;
    }

    /**
     * Puts the state's group, tags and protocol settings into the editors. A protocol is kept for
     * saving only when the state has it, except ssh, which a new host always gets.
     */
    protected void refreshData() {
        // A group already in the state wins; otherwise the parent_group_id argument is looked up,
        // and that lookup can still leave it null.
        state.group = state.group != null ? state.group : getParentGroupArgument();
        groupSelector.setParentGroup(state.group);
        tagsEditor.setTags(state.tags);
        tagsEditor.displayTags(state.tags);
        sshEditor.setReadOnly(isReadOnly());
        // A new host's ssh settings live in the state too, so what is picked survives a rebuilt view.
        if (state.sshProperties == null && state.telnetProperties == null) {
            state.sshProperties = new SshProperties();
        }
        sshEditor.setProperties(state.sshProperties);
        sshEditor.applyConfig();
        sshEditor.applyGroup(state.group);
        // Example: a new host arrives with both property sets null and gets fresh ssh properties,
        // so ssh is ready and telnet is not; a telnet-only host keeps sshProperties null, so ssh
        // gets setReady(false) and telnet gets true.
        sshEditor.setReady(state.sshProperties != null || state.telnetProperties == null);
        telnetEditor.setReadOnly(isReadOnly());
        telnetEditor.setProperties(state.telnetProperties);
        telnetEditor.applyConfig();
        telnetEditor.applyGroup(state.group);
        telnetEditor.setReady(state.telnetProperties != null);
        // onStateLoaded runs before onStateUpdated, so a subclass can finish loading before its
        // general update handler sees the state.
        onStateLoaded(state);
        onStateUpdated(state);
    }

    private GroupDBModel getParentGroupArgument() {
        Bundle args = getArguments();
        // The key is checked first because Bundle.getLong returns 0 for an absent key, which would
        // otherwise be looked up as an id.
        if (args == null || !args.containsKey("parent_group_id")) {
            return null;
        }
        // Fetches the group by its local database id through the app-wide group adapter, and
        // returns whatever the adapter gives back for that id.
        return com.server.auditor.ssh.client.app.App.getInstance().getGroupDBAdapter()
                .getItemByLocalId(args.getLong("parent_group_id"));
    }

    /**
     * Editors opened from the main window replace its content frame; elsewhere they fill an
     * activity of their own.
     */
    protected boolean isOpenedInSeparateActivity() {
        return requireActivity().findViewById(R.id.content_frame) == null;
    }

    /**
     * Builds the connection an edited host or group stands for, for the credential sharing checks.
     */
    protected static class ConnectionMapper {
        /**
         * Only the hostname, alias, both protocol property sets and the group are carried over;
         * the fifth constructor argument is always null here.
         */
        public Connection toHostConnection(HostEditState editState) {
            return new Host(editState.hostname, editState.alias, editState.sshProperties,
                    editState.telnetProperties, null, editState.group);
        }

        public Connection toGroupConnection(GroupDBModel group) {
            // A group is mapped to a host with no hostname and no protocol settings, titled with
            // the group's title and carrying the group itself.
            return new Host(null, group.getTitle(), null, null, null, group);
        }
    }
}

/*
 * Edits a single host. It seeds the shared edit state from a "connection_bundle" argument, keeps
 * the hostname and alias synchronised between that state and their editor widgets, and enables
 * saving only while the hostname is non-empty. Saving validates the form and builds a Host from
 * the SSH and Telnet editors. It then detaches a packaged startup snippet where needed and creates
 * the host when the state id is -1, otherwise updates it, asking first if a shared host would
 * leave its group. Online saves pass through the group sharing screen and resume through
 * pendingActivityCallbacks, keyed by request code, in onActivityResult. Shared hosts are read-only
 * while sync is off, and FLAG_SECURE is set on the window from onCreate to onDestroy when the
 * setting asks for it.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.remote.PromotionsRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.interactors.BackUpAndSyncPromoInteractor;
import com.server.auditor.ssh.client.sharing.interactors.SharingFeatureAvailabilityInteractor;
import com.server.auditor.ssh.client.utils.KeyboardUtils;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.CreateTeamTrialLandingArgs;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.utils.groupdialogs.ErrorCallback;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManagerAsyncWrapperKt;
import com.server.auditor.ssh.client.utils.groupdialogs.HostSuccessCallback;
import com.server.auditor.ssh.client.widget.SyncWarningBottomSheet;
import com.server.auditor.ssh.client.widget.editors.HostAliasEditorLayout;
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Uses the state object and editor widgets inherited from BaseEditorFragment. hostnameEditor and
 * aliasEditor stay null until setupViews binds them, which is why setupListeners and updateAlias
 * check them for null.
 */
public abstract class BaseHostEditorFragment extends BaseEditorFragment {

	/**
	 * onActivityResult treats this request code together with result code 1002 as a group change
	 * carrying the "groupIdForUpdate" extra.
	 */
	private final static int CREATE_TEAM_TRIAL_REQUEST_CODE = 1001;

	private HostnameEditorLayout hostnameEditor;
	private HostAliasEditorLayout aliasEditor;
	private Host host;
	/**
	 * Pending activity callbacks are posted through this handler instead of running inside
	 * onActivityResult.
	 */
	private final Handler handler = new Handler();
	private final HostDBRepository appSettings = App.getServiceLocator().getHostDBRepository();
	private final PromotionsRepository accountState = ServiceLocator.instance.getAccountStore();
	/**
	 * Built from appSettings and accountState, which are declared above it and so are already
	 * initialised; canShowSyncButton queries it.
	 */
	private final SharingFeatureAvailabilityInteractor syncAvailability = new SharingFeatureAvailabilityInteractor(AppSettings.getInstance(), appSettings, accountState);
	/**
	 * Only the first onViewCreated focuses the alias field and opens the keyboard; later view
	 * recreations clear focus instead.
	 */
	private boolean shouldRequestFocus = true;
	/**
	 * Holds a connection picked while the fragment had no view, until onViewStateRestored applies
	 * it.
	 */
	private Connection pickedConnection;
	/**
	 * Runnables keyed by request code. Each is removed when any result for its code arrives and
	 * runs only on RESULT_OK, so a cancelled request drops its callback.
	 */
	protected SparseArray<Runnable> pendingActivityCallbacks = new SparseArray<>();
	/**
	 * Also relies on appSettings and accountState being initialised first; updateSyncButton asks
	 * it whether the backup and sync promotion applies.
	 */
	private final BackUpAndSyncPromoInteractor teamSharingState = new BackUpAndSyncPromoInteractor(appSettings, accountState);
	private final View.OnClickListener onClickListener = new ConnectClickListener(this);

	@Override
	protected boolean canDelete() {
		return false;
	}

	@Override
	protected boolean canUnshare() {
		// Unsharing needs a read-only host in a group whose host connection has shared
		// credentials; with no group the credential lookup is skipped and the result is false.
		HostEditState editState = state;
		boolean isCredentialsShared = editState.group != null
				? CredentialsSharingActivity.Companion.hasSharedCredentials(connectionMapper.toHostConnection(editState))
				: false;
		return isReadOnly() && isCredentialsShared;
	}

	@Override
	protected boolean isReadOnly() {
		// A shared host is read-only only while sync is off; unshared hosts, or a fragment with no
		// host, stay editable.
		return host != null && host.isShared() && !isSyncEnabled();
	}

	@Override
	protected boolean isSharedHost() {
		return host != null && host.isShared();
	}

	@Override
	public boolean isHostnameEmpty() {
		// Only zero-length text counts as empty; whitespace is not trimmed.
		return hostnameEditor.getHostname().length() <= 0;
	}

	@Override
	public void setupListeners() {
		if (hostnameEditor != null) {
			// Each hostname change refreshes the options menu, switches the save button between
			// enabled with a click listener and disabled without one, and recomputes the alias
			// given to the SSH editor.
			hostnameEditor.addHostnameWatcher(new SimpleTextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					requireActivity().invalidateOptionsMenu();
					if (s.length() == 0) {
						disableSaveButton();
					} else {
						enableSaveButton();
					}
					updateAlias();
				}
			});
		}
		if (aliasEditor != null) {
			// Alias edits only refresh the SSH editor's alias; the save button depends on the
			// hostname alone. The lambda returns null for its Unit result.
			aliasEditor.setOnAfterTextChanged((s) -> {
				updateAlias();
				return null;
			});
		}
	}

	@Override
	public boolean isSaveEnabled() {
		return !isHostnameEmpty();
	}

	@Override
	protected void save() {
		onSaveRequested();
	}

	@Override
	protected void onSaveRequested() {
		// When any editor rejects its input nothing is saved and no dialog is shown from here.
		if (!isFormValid()) {
			return;
		}

		// Properties come only from editors that report having any, so a protocol the user left
		// unset stays null on the new Host.
		SshProperties sshProperties = null;
		if (sshEditor.hasProperties()) {
			sshProperties = sshEditor.getProperties();
		}

		TelnetProperties telnetProperties = null;
		if (telnetEditor.hasProperties()) {
			telnetProperties = telnetEditor.getProperties();
		}
		final String alias = getAliasText();
		final String hostname = getHostnameText();
		final GroupDBModel parent = getParentModel();
		final boolean isNewlyShared = isNewlyShared();
		// The new Host gets null local properties and the current parent group; createHost or
		// updateHost later sets its id from the edit state.
		Host newHost = new Host(hostname, alias, sshProperties, telnetProperties, null, parent, isNewlyShared);
		final List<TagDBModel> tags = tagsEditor.getTagsListNew();

		// The fragment state is passed as the edit state; its id decides between create and
		// update.
		saveHost(state, newHost, tags);
	}

	@Override
	protected void onStateLoaded(HostEditState state) {
		super.onStateLoaded(state);
		// The sync button depends on the state's group, so it is decided only once the state has
		// loaded.
		updateSyncButton();
	}

	@Override
	protected void onStateUpdated(HostEditState state) {
		super.onStateUpdated(state);
		// Read-only status can change with each state update, so the tags editor is re-enabled or
		// disabled every time.
		tagsEditor.setEnabled(!isReadOnly());
	}

	public String getAliasText() {
		return aliasEditor.getAlias();
	}

	public String getHostnameText() {
		return hostnameEditor.getHostname();
	}

	/**
	 * Called from onViewCreated, so these three inherited views start hidden on every view
	 * creation.
	 */
	public void hideOptionalViews() {
		optionalViewA.setVisibility(View.GONE);
		optionalViewB.setVisibility(View.GONE);
		optionalViewC.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback is removed before the result is checked, so a non-OK result discards it.
		final Runnable run = pendingActivityCallbacks.get(requestCode);
		pendingActivityCallbacks.remove(requestCode);
		if (resultCode == Activity.RESULT_OK && run != null) {
			handler.post(run);
		}

		// A missing extra yields -1, which applyGroupResult treats as no group selected.
		if (requestCode == CREATE_TEAM_TRIAL_REQUEST_CODE && resultCode == 1002) {
			long changedGroupId = data.getLongExtra("groupIdForUpdate", -1L);
			applyGroupResult(changedGroupId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without a connection the state keeps its defaults and host stays null, which makes
		// isReadOnly and isSharedHost return false.
		if (args != null) {
			Connection connection = args.getParcelable("connection_bundle");
			if (connection != null) {
				// loadConnection fills the state before host is assigned; it reads only the
				// connection and the databases.
				loadConnection(connection);
				// A Host is kept as is. Any other Connection becomes a new Host whose SSH, Telnet
				// and local properties are new objects built from the connection's, with its OS
				// model name and backspace type.
				if (connection instanceof Host) {
					host = (Host) connection;
				} else {
					host = new Host(
							connection.getHost(),
							connection.getAlias(),
							connection.getSshProperties() != null ? new SshProperties(connection.getSshProperties()) : null,
							connection.getTelnetProperties() != null ? new TelnetProperties(connection.getTelnetProperties()) : null,
							connection.getLocalProperties() != null ? new LocalProperties(connection.getLocalProperties()) : null,
							null,
							connection.getOsModelType().name(),
							connection.getBackspaceType());
				}
			}
		}
		// Paired with clearSecureWindowFlag in onDestroy, which clears the flag whether or not it
		// was set.
		applySecureWindowFlag();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The unsynced-data item is added only while settings report unsynced data;
		// onOptionsItemSelected handles its id.
		if (AppSettings.getInstance().hasUnsyncedData()) {
			inflater.inflate(R.menu.unsynced_menu, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		boolean isSyncEnabled = AppSettings.getInstance().isSyncEnabled();
		// With sync off, the group selector hides shared groups; a chosen group is handled by
		// GroupSelectListener.
		groupSelector.setHideShared(!isSyncEnabled);
		groupSelector.setOnGroupAppliedListener(new GroupSelectListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		clearSecureWindowFlag();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.unsynced_data) {
			// The unsynced_title format string receives "host" as its argument.
			String message = String.format(getString(R.string.unsynced_title), "host");
			FragmentActivity activity = requireActivity();
			new SyncWarningBottomSheet(message, item).show(activity.getSupportFragmentManager(), "UnsyncedBottomSheetDialogTag");
			KeyboardUtils.hideKeyboard(activity, aliasEditor);
			// After the sheet opens, the item shows the attention icon dimmed to the
			// save_item_alpha_50 value, and the event is consumed by returning true.
			item.setIcon(R.drawable.ic_unsynced_attention);
			item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Current field text is copied into the state so onViewCreated can restore it through
		// setAlias and setHostname after the view is rebuilt.
		state.alias = aliasEditor.getAlias();
		state.hostname = hostnameEditor.getHostname();

		// getActivity and getCurrentFocus are checked because the fragment may be detached or
		// nothing may have focus.
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
			getActivity().getCurrentFocus().clearFocus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The SSH editor is refreshed on resume only when there is unsynced data and
		// sync-to-desktop mode is on.
		if (AppSettings.getInstance().hasUnsyncedData() && AppSettings.getInstance().isSyncToDesktop()) {
			sshEditor.refresh();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		hideOptionalViews();
		updateSharedGroupState();
		// setAlias and setHostname enable their widgets from isReadOnly, which needs host from
		// onCreate, so they must run before the alias focus check below.
		setAlias(state.alias);
		setHostname(state.hostname);
		setBackspaceType(state.backspaceType);
		sshEditor.setHost(host);

		// A read-only host leaves the alias editor disabled after setAlias, so it never grabs
		// focus or opens the keyboard.
		if (shouldRequestFocus && aliasEditor.isEnabled()) {
			aliasEditor.requestFocus();
			KeyboardUtils.showKeyboard(requireActivity());
		} else {
			aliasEditor.clearFocus();
		}
		shouldRequestFocus = false;

		if (isRefreshNeeded()) {
			refreshData();
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// The stashed connection is cleared after use so a later restore does not apply it again.
		if (pickedConnection != null) {
			applyConnection(pickedConnection);
			pickedConnection = null;
		}
	}

	protected boolean isFormValid() {
		// SSH and Telnet validity are computed up front, so both validators run even when the
		// hostname check fails and && would skip them.
		boolean isSshValid = sshEditor.isValid();
		boolean isTelnetValid = telnetEditor.isValid();
		return hostnameEditor.validateHostname() && isSshValid && isTelnetValid;
	}

	@Override
	protected void setupViews(View rootView) {
		// Binds the two editors. Parsed hostname URIs and chain-state changes go to listener
		// objects holding this fragment, and syncButton uses the shared ConnectClickListener.
		hostnameEditor = rootView.findViewById(R.id.hostname_editor_layout);
		hostnameEditor.setFragmentManager(getParentFragmentManager());
		hostnameEditor.setOnUriParsed(new HostnameConnectionListener(this));

		hostnameEditor.setOnChainStateChangedListener(new HostnameChangeListener(this));
		aliasEditor = rootView.findViewById(R.id.alias_editor_layout);
		syncButton.setOnClickListener(onClickListener);
	}

	protected void showErrorDialog(String error) {
		Context context = getContext();
		// No dialog can be built once the fragment has no context.
		if (context == null) {
			return;
		}
		// A null or empty message falls back to the generic unknown-error text.
		if (!TextUtils.isEmpty(error)) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.saving_error_title)
					.setMessage(error)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		} else {
			new AlertDialog.Builder(context)
					.setTitle(R.string.saving_error_title)
					.setMessage(R.string.saving_error_unknown_contact_us)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}

	public void applyGroupResult(long groupId) {
		// -1 means no group was chosen, and an id missing from the local database also leaves the
		// selector untouched. In every case the sync button container is hidden and the SSH editor
		// is reset.
		if (groupId != -1L) {
			GroupDBModel selectedGroup = App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(groupId);
			if (selectedGroup != null) {
				groupSelector.setCurrentGroupId(groupId);
				groupSelector.setParentGroup(selectedGroup);
				groupSelector.setEnabled(true);
			}
		}
		setSyncButtonVisible(false);
		sshEditor.reset();
	}

	public void setHostname(String hostname) {
		// The state is written before the widget, and the widget is enabled only when the host is
		// not read-only.
		state.hostname = hostname;
		hostnameEditor.setHostname(hostname);
		hostnameEditor.setEnabled(!isReadOnly());
	}

	@Override
	public void setAlias(String alias) {
		super.setAlias(alias);
		aliasEditor.setAlias(alias);
		aliasEditor.setEnabled(!isReadOnly());
	}

	@Override
	public void setBackspaceType(Boolean backspaceType) {
		super.setBackspaceType(backspaceType);
		backspaceEditor.setEnabled(!isReadOnly());
	}

	void applyConnection(Connection connection) {
		// A picker shown in the editor's place hands its choice over while the editor has no view;
		// it is applied once the rebuilt view has its fields' saved text back.
		if (getView() == null) {
			pickedConnection = connection;
			return;
		}
		// Only hostname, alias and the port for the connection's type are applied, and other
		// fields in the state's properties are kept. For example, an ssh connection on port 2222
		// with null state SSH properties creates new SshProperties with port 2222 and expands the
		// SSH section. Any other type sets only hostname and alias.
		setHostname(connection.getHost());
		setAlias(connection.getAlias());
		switch (connection.getType()) {
			case ssh: {
				if (state.sshProperties == null) {
					state.sshProperties = new SshProperties();
				}
				state.sshProperties.setPort(connection.getSafeSshProperties().getPort());
				sshEditor.setProperties(state.sshProperties);
				sshEditor.updateViews();
				sshEditor.setExpanded(true);
				onSshPropertiesApplied();
				break;
			}
			case telnet: {
				if (state.telnetProperties == null) {
					state.telnetProperties = new TelnetProperties();
				}
				state.telnetProperties.setPort(connection.getSafeTelnetProperties().getPort());
				telnetEditor.setProperties(state.telnetProperties);
				telnetEditor.updateViews();
				telnetEditor.setExpanded(true);
				onTelnetPropertiesApplied();
				break;
			}
			default:
				break;
		}
	}

	private void checkStartupSnippet(SshProperties sshProperties) {
		if (needsSnippetUnshare(sshProperties)) {
			clearStartupSnippetPackage(sshProperties);
		}
	}

	/**
	 * Clears the package on the in-memory snippet, then loads its database row by local id, nulls
	 * the package id there and puts the row through the snippet API adapter.
	 */
	private void clearStartupSnippetPackage(SshProperties sshProperties) {
		if (sshProperties == null) {
			return;
		}

		SnippetItem startupSnippet = sshProperties.getStartupSnippet();
		if (startupSnippet == null) {
			return;
		}

		startupSnippet.clearPackage();
		SnippetDBModel oldSnippetDBModel = App.getServiceLocator().getSnippetDBAdapter().getItemByLocalId(startupSnippet.getId());
		oldSnippetDBModel.setPackageId(null);
		App.getServiceLocator().getSnippetApiAdapter().putItem(oldSnippetDBModel);
	}

	/**
	 * Updates directly unless the host is shared and would leave its group under editState.group.
	 * In that case a confirmation dialog appears: Continue runs updateHost and Cancel drops the
	 * save.
	 */
	private void saveWithDuplicateCheck(HostEditState editState, Host host, List<TagDBModel> tags, HostManager hostManager, long id) {
		if (!HostManagerAsyncWrapperKt.isSharedHostLeavingGroup(App.getServiceLocator().getHostDBAdapter(), id, editState.group)) {
			updateHost(editState, host, tags, hostManager, id);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(builder);
			HostDialogClickListener listener = new HostDialogClickListener(editState, host, tags, hostManager, id);
			AlertDialog dialog = dialogFactory.buildUnshareHostOrGroupDialog()
					.setPositiveButton(R.string.continue_title, listener)
					.setNegativeButton(R.string.cancel, listener)
					.create();
			dialog.show();
		}
	}

	private void updateHost(HostEditState editState, Host host, List<TagDBModel> tags, HostManager hostManager, long id) {
		// Sets the existing id on the host so the update targets that row. The IdListener, the
		// online or offline result handler and the ErrorListener are created fresh for each call.
		host.setId(id);
		final Function1<Long[], Unit> updateCallback = createSaveResultHandler(editState, host, tags);
		HostManagerAsyncWrapperKt.updateHost(hostManager, id, host, editState.chainHost, tags, createDeleteCallback(), updateCallback, createSaveCallback());
	}

	/**
	 * Uses the alias when it is non-empty, otherwise the hostname. For example, alias "" with
	 * hostname "example.org" gives the SSH editor "example.org".
	 */
	private void updateAlias() {
		String hostname = "";
		if (aliasEditor != null) {
			hostname = aliasEditor.getAlias();
		}
		if (hostname.isEmpty() && hostnameEditor != null) {
			hostname = hostnameEditor.getHostname();
		}
		sshEditor.setAlias(hostname);
	}

	private void applyGroupSharingAndSave(HostEditState editState, Host host, List<TagDBModel> tags, Long[] sharedIds) {
		// Shared hosts with the returned ids are moved into the edited group when one is set, then
		// saveHost runs again with the same state.
		if (editState.group != null) {
			SharedCredentialsManager.Companion.moveHostsToGroup(sharedIds, editState.group);
		}
		saveHost(editState, host, tags);
	}

	/**
	 * True only when the SSH properties have a startup snippet with a package id and the parent
	 * group is shared while the snippet is not. For example, a shared parent group and an unshared
	 * snippet in package 5 gives true, and the package is cleared. Any null along the way gives
	 * false.
	 */
	private boolean needsSnippetUnshare(SshProperties sshProperties) {
		if (sshProperties == null) return false;

		SyncableModel syncableModel = getParentModel();
		if (syncableModel == null) return false;

		final SnippetItem startupSnippet = sshProperties.getStartupSnippet();
		if (startupSnippet == null) return false;
		if (startupSnippet.getPackageId() == null) return false;

		return syncableModel.isShared() && !startupSnippet.isShared();
	}

	private void createHost(HostEditState editState, Host host, List<TagDBModel> tags, HostManager hostManager, long id) {
		// Here id is always -1, the marker for a new host.
		host.setId(id);
		final Function1<Long[], Unit> createCallback = createSaveResultHandler(editState, host, tags);
		HostManagerAsyncWrapperKt.addHost(hostManager, host, editState.chainHost, tags, createDeleteCallback(), createCallback, createSaveCallback());
	}

	private void saveHost(HostEditState editState, Host host, List<TagDBModel> tags) {
		// saveHost can also be reached from a posted callback after the group sharing screen, when
		// the fragment may no longer be attached.
		if (!isAdded()) {
			return;
		}
		// The snippet package is cleared before either the create or the update path.
		checkStartupSnippet(host.getSshProperties());
		final HostManager hostManager = App.getServiceLocator().getHostManager(App.getServiceLocator().getUserId());
		final long hostId = editState.id;

		// loadConnection sets the id only for Host connections, so any other connection reaches
		// the create path.
		if (hostId == -1L) {
			createHost(editState, host, tags, hostManager, hostId);
		} else {
			saveWithDuplicateCheck(editState, host, tags, hostManager, hostId);
		}
	}

	/**
	 * Carries the arguments of a pending update into the confirmation dialog.
	 */
	private class HostDialogClickListener implements DialogInterface.OnClickListener {
		private final HostEditState editState;
		private final Host host;
		private final List<TagDBModel> tags;
		private final HostManager hostManager;
		private final long id;

		public HostDialogClickListener(HostEditState editState, Host host, List<TagDBModel> tags, HostManager hostManager, long id) {
			this.editState = editState;
			this.host = host;
			this.tags = tags;
			this.hostManager = hostManager;
			this.id = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button runs the update; either button then closes the dialog.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				BaseHostEditorFragment.this.updateHost(editState, host, tags, hostManager, id);
			}
			dialog.cancel();
			dialog.dismiss();
		}
	}

	private Function1<Long[], Unit> createSaveResultHandler(HostEditState editState, Host host, List<TagDBModel> tags) {
		// Connectivity is checked when the handler is created at save time, not when the callback
		// later runs. Online saves go through the group sharing screen; offline saves move hosts
		// and save straight away.
		boolean isOnline = new ConnectionChecker().isOnline();
		if (isOnline) {
			return new SharingSaveCallback(this, editState, host, tags);
		} else {
			return new PlainSaveCallback(this, editState, host, tags);
		}
	}

	private void updateSharedGroupState() {
		// Only a shared group changes editability: the SSH and Telnet editors are enabled when the
		// group connection has shared credentials and disabled otherwise. With no state, no group
		// or an unshared group they are left unchanged.
		if (state == null) return;
		final GroupDBModel group = state.group;
		if (group == null) return;
		if (group.isShared()) {
			final boolean isCredentialsShared = CredentialsSharingActivity.Companion.hasSharedCredentials(connectionMapper.toGroupConnection(group));
			setFieldsEditable(isCredentialsShared);
		}
	}

	private void setFieldsEditable(boolean editable) {
		if (editable) {
			sshEditor.enable();
			telnetEditor.enable();
		} else {
			sshEditor.disable();
			telnetEditor.disable();
		}
	}

	private void setSyncViewVisible(boolean visible) {
		syncView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setSyncButtonVisible(boolean visible) {
		syncButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void disableSaveButton() {
		saveButton.setEnabled(false);
		// The listener is removed as well, so the disabled button cannot start a save.
		saveButton.setOnClickListener(null);
	}

	private void enableSaveButton() {
		saveButton.setEnabled(true);
		saveButton.setOnClickListener(new HostClickListener(this));
	}

	/**
	 * Checks need to show the cloud Team Trial button.
	 * Sync to cloud(Team Trial) is available only for Root Group(All Hosts). Cloud button should not be shown
	 * when any subgroup is selected.
	 */
	private boolean canShowSyncButton() {
		if (state == null) {
			return false;
		}

		final GroupDBModel group = state.group;
		// True when there is no group or the group has no parent. For example, a group whose
		// parent id is 3 gives false, and a null group gives true.
		boolean becameRoot = !(group != null && !isRootGroup(group));

		return !AppSettings.getInstance().isLocalOnly()
				&& accountState.isPromoAvailable()
				&& syncAvailability.isSharingFeatureAvailableBlocking()
				&& becameRoot;
	}

	private void updateSyncButton() {
		// When the backup and sync promotion applies, the team trial container is hidden and the
		// sync view shows syncButton styled for desktop or cloud sync. Otherwise the sync view is
		// hidden and the container follows canShowSyncButton. The availability calls block the
		// calling thread.
		if (teamSharingState.isBackUpAndSyncPromoAvailableBlocking()) {
			setSyncButtonVisible(false);
			if (AppSettings.getInstance().isSyncToDesktop()) {
				syncButton.setIconResource(R.drawable.ic_monitor_alt);
				syncButton.setText(R.string.sync_to_desktop_button_title);
			} else {
				syncButton.setIconResource(R.drawable.ic_cloud_solid);
				syncButton.setText(R.string.back_up_and_sync_button_title);
			}
			setSyncViewVisible(true);
		} else {
			setSyncViewVisible(false);
			setSyncButtonVisible(canShowSyncButton());
		}
	}

	/**
	 * Checks whether the group is a root group, i.e. has no parent group.
	 *
	 * @param group is selected in spinner group
	 * @return true if group is root, false if not
	 */
	private boolean isRootGroup(GroupDBModel group) {
		return group.getParentGroupId() == null;
	}

	/**
	 * Entry point for the runnable that SharingSaveCallback registers, which reruns saveHost after
	 * the group sharing screen returns OK.
	 */
	public void saveHostWithGroups(HostEditState editState, Host host, List<TagDBModel> tags) {
		saveHost(editState, host, tags);
	}

	public void openTeamTrialSharingView(View view) {
		openTeamTrialSharing(view);
	}

	private void applySecureWindowFlag() {
		Activity activity = getActivity();

		if (activity != null &&
				AppSettings.getInstance().isSecureScreenEnabled()) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	private void clearSecureWindowFlag() {
		Activity activity = getActivity();

		if (activity != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}


	private void loadConnection(Connection connection) {
		// The id is taken only from Host connections. A non-zero backspace type becomes true, and
		// the chain host is looked up by the SSH configuration's database id from
		// getSafeSshProperties.
		if (connection instanceof Host) {
			state.id = connection.getId();
		}
		state.alias = connection.getAlias();
		state.hostname = connection.getHost();
		state.tags = TagsEditorLayout.getTagsForConnection(connection);

		state.group = findParentGroup(connection);
		state.sshProperties = connection.getSshProperties();
		state.telnetProperties = connection.getTelnetProperties();
		state.backspaceType = connection.getBackspaceType() != 0;
		state.chainHost = App.getServiceLocator()
				.getHostDBRepository()
				.getChainHostAppModelByConfigId(
						connection.getSafeSshProperties().getDbId());
	}

	private GroupDBModel findParentGroup(Connection connection) {
		// The group is resolved through the host's stored row; both the row and its group id must
		// exist, otherwise the result is null.
		if (connection.getHostId() != null) {
			HostDBModel hostDBModel = App.getServiceLocator().getHostDBAdapter().getItemByLocalId(connection.getHostId());
			if (hostDBModel != null && hostDBModel.getGroupId() != null) {
				return App.getServiceLocator().getGroupDBAdapter().getItemByLocalId(hostDBModel.getGroupId());
			}
		}
		return null;
	}

	private boolean isSyncEnabled() {
		return AppSettings.getInstance().isSyncEnabled();
	}

	void openBackupAndSync(View view) {
		AnalyticsTracker.getInstance().trackBackupAndSyncOpened();

		// The router activity is started with the "backupAndSyncFlow" action after the analytics
		// event is tracked.
		Intent openIntent = new Intent(requireActivity(), NavigationRouterActivity.class);
		openIntent.setAction("backupAndSyncFlow");

		startActivity(openIntent);
	}

	private void openTeamTrialSharing(View view) {
		AnalyticsTracker.getInstance().trackTeamTrialOpened();

		// With no group, the id -1 and an empty title are sent, and the group id is passed through
		// setHostId.
		final long groupId = state.group != null ? state.group.getIdInDatabase() : -1L;
		String title = (groupId != -1L) ? state.group.getTitle() : "";
		String source = "HOST_SHARING";
		Intent openIntent =
				new Intent(getActivity(), FragmentNavigationContainerActivity.class);
		openIntent.setAction("teamTrialViaSharingFeature");
		openIntent.putExtras(new CreateTeamTrialLandingArgs.Builder()
				.setSource(source)
				.setHostId(groupId)
				.setTitle(title)
				.build()
				.toBundle());
		// The result comes back to onActivityResult under CREATE_TEAM_TRIAL_REQUEST_CODE.
		startActivityForResult(openIntent, CREATE_TEAM_TRIAL_REQUEST_CODE);
	}


	void onGroupUpdated(GroupDBModel group) {
		// Re-evaluates the sync button, whose visibility depends on whether the state's group is a
		// root group.
		updateSyncButton();
	}

	void applyPropertyFlags(boolean isEditable, String action) {
		// The SSH editor is editable only when the caller allows it and the host is not read-only;
		// the action text becomes its hint.
		sshEditor.setEditable(isEditable && !isReadOnly());
		sshEditor.setHint(action);
	}

	/**
	 * Online result handler. It registers a pending save under key 778, which onActivityResult
	 * looks up as a request code, then launches the group sharing screen with the group, an empty
	 * id array, the returned sharing ids and the host.
	 */
	protected class SharingSaveCallback implements Function1<Long[], Unit> {

		private final BaseHostEditorFragment fragment;
		private final HostEditState editState;
		private final Host host;
		private final List<TagDBModel> tags;

		public SharingSaveCallback(BaseHostEditorFragment fragment, HostEditState editState, Host host, List<TagDBModel> tags) {
			this.fragment = fragment;
			this.editState = editState;
			this.host = host;
			this.tags = tags;
		}

		@Override
		public Unit invoke(Long[] sharingIds) {
			// Runs after the group sharing screen returns its result to onActivityResult
			fragment.pendingActivityCallbacks.put(778,
					() -> fragment.saveHostWithGroups(editState, host, tags));
			GroupSharingActivity.launcher.startMoveChainHostsAndUpdate(fragment, editState.group, new Long[0], sharingIds, host);
			return null;
		}
	}

	/**
	 * Offline result handler: no screen is shown, and the shared hosts are moved and saved
	 * straight away.
	 */
	protected class PlainSaveCallback implements Function1<Long[], Unit> {

		private final BaseHostEditorFragment fragment;
		private final HostEditState editState;
		private final Host host;
		private final List<TagDBModel> tags;

		public PlainSaveCallback(BaseHostEditorFragment fragment, HostEditState editState, Host host, List<TagDBModel> tags) {
			this.fragment = fragment;
			this.editState = editState;
			this.host = host;
			this.tags = tags;
		}

		@Override
		public Unit invoke(Long[] sharingIds) {
			fragment.applyGroupSharingAndSave(editState, host, tags, sharingIds);
			return null;
		}
	}

	private ErrorCallback createSaveCallback() {
		return new ErrorListener(this);
	}

	private HostSuccessCallback createDeleteCallback() {
		return new IdListener(this);
	}

	void onSaveFailed(Throwable error) {
		// Any non-null error is logged. An IllegalStateException shows its own message, which
		// falls back to the generic text if empty; every other error, and null, shows the
		// host-was-deleted message.
		if (error != null) {
			ErrorLogger.instance.logException(error);
		}
		if (error instanceof IllegalStateException) {
			showErrorDialog(error.getMessage());
		} else {
			showErrorDialog(getString(R.string.error_saving_host_was_deleted));
		}
	}

	void onHostSaved(long hostId) {
		// A separate activity is closed with back. Otherwise the parent fragment manager's back stack
		// is popped.
		if (isOpenedInSeparateActivity()) {
			requireActivity().onBackPressed();
		} else {
			getParentFragmentManager().popBackStack();
		}
	}
}

/*
 * Shows one pane of an SFTP screen, either a list of saved hosts and groups filled by
 * SftpContainersPresenter or a listing of the directory held by the session in sftpManager.
 * setSftpManager attaches a listener to the session, and its callbacks move onto the UI thread to
 * drive a chain of requests: home path, then initHistory, then real current path, then cd or ls,
 * then setFileList. pendingNavigation carries a directory name from a click to the next path
 * result, and currentDir holds the last path the session reported. A long press opens an
 * ActionMode whose menu onPrepareActionMode shapes by selection count, session type and the
 * writable flag, and whose items hand work to SftpTransferHandler, SftpDialogs or the session.
 * Hosts chosen in SftpConnectionPickerActivity return through launcher and go to
 * hostSelectionListener. transferHandler must be set before any transfer, file click or phone
 * action mode, and the view must exist before setSftpManager can build the header presenter.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.containers.BaseFragment;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.CloudContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsHeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.SftpHostPicker;
import com.server.auditor.ssh.client.fragments.snippets.HostGroupPathPanel;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag;
import com.server.auditor.ssh.client.navigation.sftp.HostsAndGroupsAdapter;
import com.server.auditor.ssh.client.navigation.sftp.SftpContainersPresenter;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.sftp.SftpTransferHandler;
import com.server.auditor.ssh.client.sftp.SftpTransferListener;
import com.server.auditor.ssh.client.sftp.SftpUiListener;
import com.server.auditor.ssh.client.sftp.SftpPathView;
import com.server.auditor.ssh.client.sftp.adapters.SftpHeaderPresenter;
import com.server.auditor.ssh.client.sftp.adapters.SftpItemAdapter;
import com.server.auditor.ssh.client.sftp.aws.s3.S3SftpManager;
import com.server.auditor.ssh.client.sftp.loading.LoadingFragment;
import com.server.auditor.ssh.client.sftp.loading.SftpDialogs;
import com.server.auditor.ssh.client.ssh.terminal.history.panel.DividerItemDecoration;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;
import com.server.auditor.ssh.client.navigation.sftp.SftpContainersPresenter.ContainersView;
import com.server.auditor.ssh.client.sftp.BaseSftpManager.StorageClassCallback;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SftpFileSystemFragment extends BaseFragment implements ActionMode.Callback,
        ActionModeCallbackListener, SftpTransferListener, ContainersView {
    /**
     * Read from R.bool.isTablet in onCreate, and setTabletLayout can overwrite it. When true,
     * onCreateActionMode inflates no contextual menu and onPrepareActionMode skips all menu
     * shaping, so the action mode only shows a title.
     */
    boolean isTablet = false;
    private ImageView actionMenuHeader;
    /**
     * The mode returned by startSupportActionMode in onItemLongClick. It is finished by
     * resetSelectionState, by onActionItemClicked and when a click empties the selection.
     */
    private ActionMode actionMode;
    /**
     * True from onCreateActionMode until onDestroyActionMode. While true, a short click on a file
     * row toggles its selection instead of opening it.
     */
    private boolean actionModeActive;
    /**
     * Set just before a long press starts a new action mode and cleared after that first toggle.
     * If the toggle leaves zero items selected, this flag stops the same press from finishing the
     * mode it just opened.
     */
    private boolean actionStarting;
    /**
     * The same list object is handed to SftpItemAdapter in setupRecyclerView. setFileList clears
     * and refills it in place and never replaces the reference, and navigateUpIfParent reads its
     * first row to find the ".." entry.
     */
    private List<FileModel> files = new ArrayList<>();
    /**
     * Home path reported by onGetHomePathRequestFinished. It seeds the session's history in
     * runInitHistory and is passed with currentDir to headerPresenter.setPaths after each listing.
     */
    private String initialPath;
    private RecyclerView recyclerView;
    private RecyclerView hostsRecyclerView;
    private SftpItemAdapter itemAdapter;
    private HostsAndGroupsAdapter hostsAdapter;
    /**
     * Created in the constructor with this fragment as its view, so it exists before any lifecycle
     * call. Its showContainers and showFilteredContainers callbacks need hostsAdapter, which only
     * showHostsList creates.
     */
    SftpContainersPresenter containersPresenter;
    private HostGroupPathPanel pathPanel;
    private ActivityResultLauncher<Intent> launcher;
    private BaseSftpManager sftpManager;
    private SftpHeaderPresenter headerPresenter;
    /**
     * Set from outside through setTransferHandler. File clicks, sends, renames, permissions,
     * editor launches and all transfer callbacks go through it without a null check.
     */
    private SftpTransferHandler transferHandler;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Name of a directory to enter once the next path result arrives. runHomeResult takes it,
     * clears it and calls cd on the reported path plus "/" plus the name. For example, clicking
     * "docs" while in /home/u ends in cd("/home/u/docs"), and ".." ends in cd("/home/u/..").
     */
    private String pendingNavigation;
    /**
     * Changed only by runHomeResult, so it always holds the last path the session reported. The
     * script, put, copy and edit actions build the selected item's full path by joining this
     * value, a separator and the item name.
     */
    private String currentDir = "";
    /**
     * Set by setWritable. In non-S3 sessions it decides, together with a single selection, whether
     * the script-path and put-path menu items appear.
     */
    private boolean writable;
    /**
     * Passed to every ls call. loadHiddenFilesSetting resets it on each onCreateView, and
     * setSortOrderAndReload replaces it.
     */
    private SortOrder sortOrder = SortOrder.Abc_show;
    /**
     * Covers per-request work such as navigation, mkdir, rm and listing. runLsResult dismisses it
     * after a successful listing, and handleRequestResult dismisses it after a failed request.
     */
    private final LoadingFragment loadingFragment = new LoadingFragment();
    /**
     * A copy of the rows chosen for sending. The copy outlives the selection reset, so
     * onGetRequestFinished can send the same files again when the handler still has a send
     * pending. Completed sends and puts empty it.
     */
    private final List<FileModel> transferFiles = new ArrayList<>();
    /**
     * Covers connection setup. showConnectionProgress shows it, and hideProgress dismisses it once
     * setSftpManager has received a session.
     */
    private final LoadingFragment progressFragment = new LoadingFragment();
    private final SftpDialogs dialogs = new SftpDialogs();
    /**
     * Set when onActivityResult sees request code 457 and cleared again in onResume.
     */
    private boolean hasReturnResult = false;
    /**
     * Chooses which pane is shown. While true, item clicks and long clicks go to
     * containersPresenter instead of the file adapter.
     */
    private boolean showingHostList = false;

    private View pickerContainer;
    private View topPickerView;
    private View bottomPathLayout;
    private View hostSelectionLayout;
    private SftpPathView pathView;
    /**
     * Receives every host chosen through the picker activity, the containers list or the legacy
     * onActivityResult path. Nothing is forwarded while it is null.
     */
    private HostListFragment.HostSelectionListener hostSelectionListener;

    /**
     * Created in onCreateView. Its hideHostList result decides whether a back press is consumed,
     * and onHostOpened writes the chosen host's name and OS icon into it.
     */
    private SftpHostPicker hostPicker;

    /**
     * The presenter is built here, not in onCreate, so containersPresenter is never null. It gets
     * the host and group database adapters, the host repository, and this fragment as its
     * ContainersView.
     */
    public SftpFileSystemFragment() {
        containersPresenter = new SftpContainersPresenter(App
                .getInstance().getHostDBAdapter(),
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getHostDBRepository(),
                this);
    }

    private void showScriptDialog(String path) {
        // The dialog is prefilled with the given path. Its click listener is built from this
        // fragment and the field, so the buttons can read whatever the user has edited.
        LinearLayout promptsView = (LinearLayout) View.inflate(
                getActivity(), R.layout.edit_text_dialog, null);

        final EditText editText = (EditText) promptsView
                .findViewById(R.id.editTextDialog);

        editText.setText(path);

        dialogs.createDialog(
                this,
                R.string.script,
                new InputDialogClickListener(this, editText),
                editText,
                promptsView
        );
    }

    private String escapeSpaces(String path) {
        // Only spaces are escaped. For example, "/home/u/my file" becomes "/home/u/my\ file",
        // while quotes and other shell characters pass through unchanged. The terminal-edit
        // actions use quotePath instead.
        return path.replace(" ", "\\ ");
    }

    /** The path single-quoted for the shell. */
    public static String quotePath(String path) {
        // Each single quote becomes close-quote, escaped quote, reopen. For example, it's becomes
        // 'it'\''s', which a POSIX shell reads back as the original name.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    // MARK: Picker Visibility
    private void showPickerViews() {
        // The view fields are only set in onCreateView, and setSftpManager can call this earlier
        // through setHostSelectionVisible. The isAdded guard and the null checks make such early
        // calls do nothing.
        if (!isAdded()) return;
        if (pickerContainer != null) pickerContainer.setVisibility(View.VISIBLE);
        if (topPickerView != null) topPickerView.setVisibility(View.VISIBLE);
        if (bottomPathLayout != null) bottomPathLayout.setVisibility(View.VISIBLE);
        if (hostSelectionLayout != null) hostSelectionLayout.setVisibility(View.GONE);
    }

    /**
     * Maps the header's callbacks to actions. onRefresh asks to delete the selection,
     * onPathChanged opens a new-folder dialog, onItemSelected copies a name, onShowProgress opens
     * permissions, onHideProgress edits in the terminal, onError opens the script dialog,
     * onNewFolder sends the selection, and onRename puts an escaped path.
     */
    private SftpUiListener createUiListener() {
        return new SftpUiListener() {

            // Replaces the positive button's handler so that an empty name shows an error and
            // keeps the dialog open. It must run from the OnShowListener, because an AlertDialog's
            // buttons only exist once it is shown.
            private void setupCreateFolderButton(final AlertDialog dialog, final EditText inputField, final String path) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(inputField.getText())) {
                            inputField.setError(getString(R.string.sftp_error_dialog_empty_folder_name));
                        } else {
                            createFolder(inputField, path);
                            dialog.dismiss();
                        }
                    }
                });
            }

            private void createFolder(EditText inputField, String path) {
                // The button handler already rejects empty input, so the default folder name only
                // applies if this method is reached some other way.
                String defaultName = getString(R.string.sftp_default_folder_name);
                String folderName = !TextUtils.isEmpty(inputField.getText().toString())
                        ? inputField.getText().toString()
                        : defaultName;
                // The new folder's path is the dialog's parent path, a separator and the name,
                // e.g. "/srv" and "logs" give "/srv/logs". mkDir is sent before the isAdded check,
                // so the request goes out even when the fragment has just been detached.
                sftpManager.mkDir(path.concat(File.separator).concat(folderName));
                if (!isAdded()) {
                    return;
                }
                // Local storage operations finish without showing the loading dialog
                if (sftpManager.getSshConnection() == null
                        || sftpManager.getSshConnection().getHostType() != HostType.local) {
                    loadingFragment.show(getChildFragmentManager());
                }
            }

            private void deleteSelected(List<Integer> positions) {
                // The check comes before the loading dialog is shown, because showing it needs the
                // child fragment manager.
                if (!isAdded()) {
                    return;
                }
                loadingFragment.show(getChildFragmentManager());
                List<FileModel> selectedFiles = new ArrayList<>();
                // Positions are turned into models only now, at confirmation time. onRefresh
                // captured the positions before clearing the selection, so this loop relies on the
                // list not having changed in between.
                for (Integer index : positions) {
                    selectedFiles.add(itemAdapter.getItem(index));
                }
                sftpManager.rm(selectedFiles);
            }

            @Override
            public void onSortChanged(SortOrder sortOrder) {
                // Clears the selection and ends the action mode before reloading, because the
                // selected positions would point at different rows in the re-sorted list.
                itemAdapter.resetSelection();
                if (actionMode != null) {
                    actionMode.finish();
                }
                setSortOrderAndReload(sortOrder);
            }

            @Override
            public void onRefresh() {
                // The positions are copied here because resetSelectionState, which runs right
                // after the dialog is shown, clears the adapter's selection before the user
                // confirms.
                final List<Integer> positions = itemAdapter.getSelectedPositions();
                dialogs.showDeleteConfirmation(
                        requireContext(),
                        (dialog, which) -> deleteSelected(positions),
                        positions.size()
                );
                resetSelectionState();
            }

            @Override
            public void onPathChanged(final String path) {
                // Opens a new-folder dialog for the given parent path. The folder is created by
                // setupCreateFolderButton's handler and not by the dialog's default button
                // behavior.
                LinearLayout layout = (LinearLayout) View.inflate(
                        getActivity(),
                        R.layout.edit_text_dialog,
                        null
                );

                final EditText inputField = layout.findViewById(R.id.editTextDialog);
                inputField.setHint(R.string.folder_name_hint);

                final AlertDialog dialog = dialogs.createNewFolderDialog(
                        getActivity(),
                        layout
                );

                dialog.setOnShowListener(
                        dialogInterface -> setupCreateFolderButton(dialog, inputField, path));
                dialog.show();
            }

            @Override
            public void onItemSelected(FileModel model) {
                ClipboardManager clipboard =
                        (ClipboardManager) getActivity().getSystemService(
                                Context.CLIPBOARD_SERVICE
                        );

                // Copies only the item's name. The copy_path action in onActionItemClicked copies
                // the full path instead.
                ClipData clip = ClipData.newPlainText("Copied Text", model.getName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(
                        getActivity(),
                        R.string.copy_finished, Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void onShowProgress() {
                // Acts only when exactly one row is selected. With none or several, nothing
                // happens and the selection is kept.
                List<Integer> indices = itemAdapter.getSelectedPositions();
                if (indices.size() == 1) {
                    FileModel selectedItem = itemAdapter.getItem(indices.get(0));
                    if (selectedItem != null) {
                        transferHandler.openPermissions(SftpFileSystemFragment.this, selectedItem);
                    }
                    resetSelectionState();
                }
            }

            @Override
            public void onHideProgress() {
                // Relies on at least one row being selected, because editSelectedInTerminal reads
                // the first selected position.
                editSelectedInTerminal();
            }

            @Override
            public void onError(String name) {
                // The script dialog is prefilled with currentDir, a separator and the name, with
                // spaces escaped.
                showScriptDialog(escapeSpaces(currentDir
                        .concat(File.separator)
                        .concat(name)));
            }

            @Override
            public void onNewFolder() {
                // Sends the current selection through the same path as the send menu item, but
                // without calling prepareSend first.
                sendSelectedFiles();
            }

            @Override
            public void onRename(String name) {
                // Same space escaping as the put_path menu item, e.g. "my dir" under /tmp becomes
                // "/tmp/my\ dir".
                String folder = escapeSpaces(currentDir
                        .concat(File.separator)
                        .concat(name));
                putPath(folder);
            }
        };
    }

    private void handleHostResult(ActivityResult result) {
        // Without an Intent nothing happens, whatever the result code. Codes other than the three
        // below are ignored.
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        if (data == null) return;

        switch (resultCode) {
            // Each accepted code reads its own extra key. A missing extra or a missing listener
            // drops the result without feedback.
            case 1000: {
                // Local storage selected
                Host local = data.getParcelableExtra("selected_local_host");
                if (local != null && hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(local);
                }
                break;
            }

            case 1001: {
                // Remote host selected
                Host remote = data.getParcelableExtra("selected_remote_host");
                if (remote != null && hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(remote);
                }
                break;
            }

            case 1002: {
                // S3 bucket selected
                Host s3 = data.getParcelableExtra("selected_aws_host");
                if (s3 != null && hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(s3);
                }
                break;
            }
        }
    }

    private void editSelectedInTerminal() {
        // Uses only the first selected row. The path is single-quoted with quotePath so the
        // terminal receives it as one shell word.
        List<Integer> indices = itemAdapter.getSelectedPositions();
        String name = itemAdapter.getItem(indices.get(0)).getName();
        String filePath = quotePath(
                currentDir.concat(File.separator).concat(name)
        );
        transferHandler.editInTerminal(this, filePath);
        resetSelectionState();
    }

    private void sendSelectedFiles() {
        // Resolves the selected positions to models before the selection is reset, then stores a
        // copy in transferFiles so onGetRequestFinished can send the same set again.
        List<Integer> indices = itemAdapter.getSelectedPositions();
        List<FileModel> files = new ArrayList<>();
        for (Integer index : indices) {
            files.add(itemAdapter.getItem(index));
        }

        transferFiles.clear();
        transferFiles.addAll(files);
        transferHandler.sendFiles(this, files);
        resetSelectionState();
    }

    /**
     * Reads StandaloneActionMode's private mContextView field by reflection and stretches it to
     * the toolbar's width, anchored top-right. A mode of another class throws ClassCastException,
     * and a missing field throws NoSuchFieldException; onCreateActionMode catches both and only
     * prints the trace.
     */
    private void setActionModeWidth(ActionMode mode) throws Exception {
        StandaloneActionMode standaloneActionMode = (StandaloneActionMode) mode;
        Field field = StandaloneActionMode.class.getDeclaredField("mContextView");

        field.setAccessible(true);
        View contextView = (View) field.get(standaloneActionMode);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contextView.getLayoutParams();
        params.width = ((Toolbar) getActivity().findViewById(R.id.toolbar)).getWidth();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        contextView.setLayoutParams(params);
    }

    private void loadHiddenFilesSetting() {
        // A missing key counts as true, so the default order shows hidden files (Abc_show).
        if (AppSettings.getInstance().getPreferences().getBoolean(
                "show_hidden_settings",
                true)
                ) {
            sortOrder = SortOrder.Abc_show;
        } else {
            sortOrder = SortOrder.Abc_hide;
        }
    }

    private String[] getLastEditors(Context context) {
        // Returns a two-element array: index 0 is the last editor and index 1 the one before it.
        // Missing keys give empty strings, and onPrepareActionMode hides the matching menu item
        // for an empty string.
        SharedPreferences preferences = context
                .getSharedPreferences("sharedPreferenceSftpEditorsRate", Context.MODE_PRIVATE);
        String lastEditor = preferences.getString("lastEditor", "");
        String lastButOne = preferences.getString("lastButOne", "");
        return new String[]{lastEditor, lastButOne};
    }

    private void setupRecyclerView(View layout) {
        // The adapter gets the fragment's own files list, which is why setFileList only edits that
        // list in place.
        itemAdapter = new SftpItemAdapter(getActivity(), files, this);

        recyclerView = layout.findViewById(R.id.sftp_recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupPathPanel(View layout) {
        // The panel draws group breadcrumbs into connection_items_list and reads group names
        // through the group database adapter. Its tag clicks reach onContainerViewClick.
        pathPanel = new HostGroupPathPanel(
                getActivity(),
                (ViewGroup) layout.findViewById(R.id.connection_items_list),
                new ViewClickForwarderQ(this),
                App.getInstance().getGroupDBAdapter()
        );
    }

    private void setupSwipeRefresh(View layout) {
        swipeRefreshLayout = (MultiSwipeRefreshLayout) layout
                .findViewById(R.id.swipeRefreshLayoutSftp);
        SwipeRefreshLayoutKt.applyRefreshColors(swipeRefreshLayout);
        // Only the file list counts as a swipeable child, so the refresh gesture starts only from
        // that list's scroll position.
        swipeRefreshLayout.setSwipeableChildren(R.id.sftp_recyclerView);
        RefreshForwarder refreshForwarder = new RefreshForwarder(this);
        swipeRefreshLayout.setOnRefreshListener(refreshForwarder);
    }

    public static void handleActivityResult(SftpFileSystemFragment fragment, ActivityResult result) {
        // A static entry point that lets code outside this class reach the private
        // handleHostResult with a specific fragment instance.
        fragment.handleHostResult(result);
    }


    /**
     * Called when a path tag is clicked: the root tag (-1) reloads all containers,
     * any other tag opens its group.
     */
    private void onContainerTagClick(View v) {
        // The view's tag must be a DefaultPathViewTag, or the cast throws ClassCastException.
        // After a root refresh the panel's group id is reset to -1 by hand, because
        // refreshContainers does not go through showFilteredContainers.
        long id = ((DefaultPathViewTag) v.getTag()).idInDatabase;
        if (id == -1) {
            containersPresenter.refreshContainers();
            pathPanel.setCurrentGroupId(-1L);
        } else {
            containersPresenter.openGroup(id);
        }
    }

    private void reloadList() {
        // Does nothing until a session is set. sortOrder is non-null from its initializer, so the
        // second check only matters if it is cleared elsewhere.
        if (sftpManager != null && sortOrder != null) {
            sftpManager.ls(sortOrder);
        }
    }

    private void deleteSelectedFiles(
            List<Integer> indices,
            DialogInterface dialog,
            int which
    ) {
        // The indices come from the ItemsClickListener built in onActionItemClicked. They are
        // resolved to models only now, after the user confirms, and the dialog and button
        // arguments are not read.
        if (!isAdded()) return;
        loadingFragment.show(getChildFragmentManager());

        List<FileModel> files = new ArrayList<>();
        for (Integer index : indices) {
            files.add(itemAdapter.getItem(index));
        }

        sftpManager.rm(files);
    }

    private void onAddHostClick(View v) {
        openConnectionPicker();
    }

    private void onPathDialogButton(
            EditText editText,
            DialogInterface dialogInterface,
            int i
    ) {
        // The positive button sends the field's text unchanged, so no spaces are escaped here, and
        // then cancels the dialog. The negative button first hides the soft keyboard bound to the
        // field's window and then dismisses. Any other button does nothing.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                putPath(editText.getText().toString());
                dialogInterface.cancel();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialogInterface.dismiss();
                break;
        }
    }

    private void putPath(String editText) {
        // The string goes to the session as is. The callers here escape spaces before calling,
        // except the path dialog, which passes raw text.
        sftpManager.putPath(editText);
    }


    private void openNewHostPicker() {
        // The action string tells SftpConnectionPickerActivity which mode to open in. All these
        // launches return through launcher, which only exists after onCreate has registered it.
        Intent intent = new Intent(
                getActivity(),
                SftpConnectionPickerActivity.class
        );

        intent.setAction("newHostFromMainScreen");
        launcher.launch(intent);
    }

    private void openEditHostPicker(Host host) {
        Intent intent = new Intent(
                getActivity(),
                SftpConnectionPickerActivity.class
        );

        intent.setAction("editHostFromMainScreen");

        // The host goes in as a Parcelable extra under "connection_bundle" so the picker can open
        // it for editing.
        intent.putExtra(
                "connection_bundle",
                host
        );
        launcher.launch(intent);
    }

    private void openConnectionPicker() {
        // The only picker launch that records an analytics event, and the only one without an
        // action string.
        AnalyticsTracker.getInstance().sendSftpPickerOpenedEvent();
        Intent intent = new Intent(
                getActivity(),
                SftpConnectionPickerActivity.class
        );
        launcher.launch(intent);
    }

    private void openLocalPicker() {
        Intent intent = new Intent(
                getActivity(),
                SftpConnectionPickerActivity.class
        );

        intent.setAction("localFromMainScreen");
        launcher.launch(intent);
    }

    private void openS3Picker() {
        Intent intent = new Intent(
                getActivity(),
                SftpConnectionPickerActivity.class
        );

        intent.setAction("s3FromMainScreen");
        launcher.launch(intent);
    }

    // MARK: Menu visibility
    private void setChangeStorageClassVisible(Menu menu, boolean visible) {
        // Each visibility helper ignores a missing item, so the same helpers work with any menu
        // that lacks some of these ids.
        MenuItem item = menu.findItem(R.id.change_storage_class);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setCopyPathVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.copy_path);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setEditInTerminalVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.edit_in_terminal);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setEditWithFirstEditor(Menu menu, boolean visible, String editor) {
        MenuItem item = menu.findItem(R.id.edit_with_1st_editor);
        if (item != null) {
            // The title is rewritten even when the item is hidden, so it always names the editor
            // read in the latest onPrepareActionMode call.
            item.setTitle("Edit with " + editor);
            item.setVisible(visible);
        }
    }

    private void setPermissionVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.permission);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setPutPathVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.put_path);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setRenameVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.rename);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setScriptPathVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.script_path);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setEditWithSecondEditor(Menu menu, boolean visible, String editor) {
        MenuItem item = menu.findItem(R.id.edit_with_2nd_editor);
        if (item != null) {
            item.setTitle("Edit with " + editor);
            item.setVisible(visible);
        }
    }

    private boolean isParentItem(int position) {
        // Only row 0 can count as the parent row. A ".." name at any other position is treated
        // like a normal entry.
        return position == 0
                && itemAdapter.getItem(position).getName().equals("..");
    }

    private void showHostsList() {
        if (!isAdded()) return;

        // Hides the file-browser views and shows the host list. A fresh adapter with an empty list
        // is installed each time, and refreshContainers fills it later through showContainers.
        if (pickerContainer != null) pickerContainer.setVisibility(View.GONE);
        if (topPickerView != null) topPickerView.setVisibility(View.GONE);
        if (bottomPathLayout != null) bottomPathLayout.setVisibility(View.GONE);
        if (hostSelectionLayout != null) hostSelectionLayout.setVisibility(View.VISIBLE);
        hostsAdapter = new HostsAndGroupsAdapter(new ArrayList<ContainerItem>(), this);

        // hostsRecyclerView is only set in onCreateView, so this method must not run before the
        // view exists. The isAdded guard above covers most such calls.
        hostsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        hostsRecyclerView.setAdapter(hostsAdapter);

        // Load containers using presenter
        containersPresenter.refreshContainers();
    }

    public void hideHostPicker() {
        // Does nothing before onCreateView has created the picker.
        if (hostPicker != null) {
            hostPicker.hideHostList();
        }
    }

    @Override
    public void showFilteredContainers(ArrayList<ContainerItem> items, Long groupId) {
        // The breadcrumb panel follows the group whose contents are now shown, and the whole list
        // is redrawn.
        pathPanel.setCurrentGroupId(groupId);
        hostsAdapter.setItems(items);
        hostsAdapter.notifyDataSetChanged();
    }

    public void resetSelectionState() {
        // Finishing the mode runs onDestroyActionMode, which already clears the selection. The
        // check below covers the case where no mode was open.
        if (actionMode != null) actionMode.finish();

        if (itemAdapter != null && itemAdapter.getSelectedCount() > 0) {
            itemAdapter.resetSelection();
        }

        if (headerPresenter != null) {
            headerPresenter.hideSearchBar();
        }

    }

    protected boolean navigateUpIfParent() {
        // Moves up only when the first row is a ".." directory or symlink. It sets
        // pendingNavigation to ".." and asks for the real current path, so runHomeResult ends in
        // cd(current + "/.."), e.g. "/var/log/..". Returns true when it started that move.
        if (itemAdapter != null && files.size() > 0) {
            FileModel item = files.get(0);
            if (item != null && item.getName().equals("..")
                    && (item.isDirectory() || item.isSymlink())) {
                pendingNavigation = item.getName();
                sftpManager.getRealCurrentPath();
                headerPresenter.hideSearchBar();
                resetSelectionState();
                itemAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    protected boolean navigateUpIfParentNonTablet() {
        // Same as navigateUpIfParent, but on tablet resources it always returns false without
        // moving.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            if (itemAdapter != null && files.size() > 0) {
                FileModel item = files.get(0);
                if (item != null && item.getName().equals("..")
                        && (item.isDirectory() || item.isSymlink())) {
                    pendingNavigation = item.getName();
                    sftpManager.getRealCurrentPath();
                    headerPresenter.hideSearchBar();
                    resetSelectionState();
                    itemAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    // Public getter for current directory
    public String getCurrentPath() {
        return currentDir;
    }

    // Public getter for headerPresenter
    public SftpHeaderPresenter getPresenter() {
        return headerPresenter;
    }

    // Public getter for loadingFragment
    public LoadingFragment getLoadingFragment() {
        return loadingFragment;
    }

    @Override
    public void showContainers(ArrayList<ContainerItem> items) {
        hostsAdapter.setItems(items);
        hostsAdapter.notifyDataSetChanged();
    }

    // Public getter for sftpManager
    public BaseSftpManager getSftpManager() {
        // Reads the manager under the fragment's lock. The field is written without that lock in
        // setSftpManager and clearContent.
        synchronized (this) {
            return sftpManager;
        }
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public boolean canGoBackward() {
        // False while no session is set. Otherwise the answer comes from the session's own
        // history.
        return sftpManager != null && sftpManager.hasBackwardHistory();
    }

    public boolean canGoForward() {
        return sftpManager != null && sftpManager.hasForwardHistory();
    }

    public void setTabletLayout(boolean tabletLayout) {
        isTablet = tabletLayout;
    }

    /**
     * The session shown now; restoring it puts its host back in the header.
     */
    public BaseSftpManager getSavedState() {
        return getSftpManager();
    }

    /**
     * In the host list the click goes to the presenter. In action mode a normal row toggles, and
     * the mode ends when nothing is left selected or is refreshed otherwise; the parent row goes
     * to handleParentClick. Outside action mode, a directory or symlink is entered through
     * pendingNavigation and a path request, and a file goes to the transfer handler.
     */
    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        if (showingHostList) {
            containersPresenter.onContainerClick(position);
            return;
        }

        if (actionModeActive) {
            actionStarting = false;
            if (!isParentItem(position)) {
                itemAdapter.toggleSelection(position);
                // Uses the same 300 ms animation as the long-press path.
                listener.animateItem(
                        itemAdapter.getItemView(position), 300L);

                if (itemAdapter.getSelectedCount() == 0) {
                    actionMode.finish();
                } else {
                    actionMode.invalidate();
                }
            } else {
                itemAdapter.handleParentClick(position);
            }
        } else {
            itemAdapter.setAnimDelay(0L);
            FileModel file = itemAdapter.getItem(position);
            if (file.isDirectory() || file.isSymlink()) {
                // Navigation is two-step: the name waits in pendingNavigation until
                // getRealCurrentPath reports the current path, and runHomeResult then calls cd on
                // the joined path.
                pendingNavigation = file.getName();
                loadingFragment.show(getChildFragmentManager());
                sftpManager.getRealCurrentPath();
            } else {
                transferHandler.onFileClicked(this, file);
            }

            // Each direct click closes the search bar and clears the selection, whatever the row
            // type.
            headerPresenter.hideSearchBar();
            itemAdapter.resetSelection();
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContainerOpened(ContainerItem container) {
        // Only remote hosts are opened from here; other host types do nothing. GroupItem opens the
        // local storage picker, CloudContainer the S3 picker, and HostsHeaderContainer the
        // new-host picker.
        if (container instanceof HostContainer) {
            HostContainer hostContainer = (HostContainer) container;
            if (hostContainer.getHost().getHostType() == HostType.remote) {
                containersPresenter.onHostClick(hostContainer.getHost().getId());
            }
        } else if (container instanceof GroupContainer) {
            long groupId = ((GroupContainer) container).getGroup().getIdInDatabase();
            containersPresenter.openGroup(groupId);
        } else if (container instanceof GroupItem) {
            openLocalPicker();
        } else if (container instanceof CloudContainer) {
            openS3Picker();
        } else if (container instanceof HostsHeaderContainer) {
            openNewHostPicker();
        }
    }

    public void onContainerViewClick(View v) {
        onContainerTagClick(v);
    }

    public void refresh() {
        reloadList();
    }


    public void onItemSelected(List<Integer> indices, DialogInterface dialog, int which) {
        // The dialog and button arguments are passed through unchanged; deleteSelectedFiles does
        // not read them.
        deleteSelectedFiles(indices, dialog, which);
    }

    public void onAddHostButtonClick(View v) {
        onAddHostClick(v);
    }

    public void onInputConfirmed(EditText editText, DialogInterface dialogInterface, int which) {
        onPathDialogButton(editText, dialogInterface, which);
    }

    @Override
    public boolean onItemLongClick(int position, Point coordinates, ItemClickListener listener) {
        // The file adapter is only indexed when the file list is showing, because in the host list
        // the position refers to containers.
        boolean isParent = !showingHostList
                && itemAdapter.getItem(position).getName().equals("..");
        if (showingHostList) {
            containersPresenter.onContainerLongClick(position);
        } else if (!isParent) {
            // Starts a mode only if none is active. The toggle then runs, and the actionStarting
            // flag keeps that toggle from finishing the new mode, so a first long press always
            // leaves the mode open and refreshed.
            itemAdapter.setAnimDelay(300L);
            if (!actionModeActive) {
                actionStarting = true;
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
            }
            itemAdapter.toggleSelection(position);
            listener.animateItem(itemAdapter.getItemView(position), 300L);
            if (itemAdapter.getSelectedCount() == 0 && !actionStarting) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
                actionStarting = false;
            }
            headerPresenter.hideSearchBar();
        }

        // Returns false only for the parent row. In the host list isParent is false, so the press
        // counts as handled.
        return !isParent;
    }

    @Override
    public boolean onItemLongClick(int position, ItemClickListener listener) {
        // In the host list this overload returns false without telling the presenter. Container
        // long presses are only handled through the overload that takes coordinates.
        if (!showingHostList) {
            return onItemLongClick(position, null, listener);
        }
        return false;
    }

    public boolean handleBackPressedTablet() {
        // Evaluated left to right. It first closes the host list if one is open, and only when
        // that did nothing does it try to move up, never on tablets. Returns true only when
        // neither step acted, and false when the picker does not exist yet.
        return hostPicker != null && !hostPicker.hideHostList() && !navigateUpIfParentNonTablet();
    }

    @Override
    public void onPathSelected(String path) {
        // The path goes straight to the session. The listing follows from onCdRequestFinished,
        // which asks for the real path.
        sftpManager.cd(path);
    }

    public boolean handleBackPressed() {
        return hostPicker != null && !hostPicker.hideHostList() && !navigateUpIfParent();
    }

    @Override
    public void onContainerLongPressed(ContainerItem containerItem) {
        // Only remote hosts open the edit picker. Long presses on other container kinds do
        // nothing.
        if (containerItem instanceof HostContainer) {
            HostContainer hostContainer = (HostContainer) containerItem;
            if (hostContainer.getHost().getHostType() == HostType.remote) {
                openEditHostPicker(hostContainer.getHost());
            }
        }
    }

    @Override
    public void onHostOpened(Host host) {
        // Without a listener the whole method does nothing, including the pane switch. Otherwise
        // the file pane is shown and the picker header gets the host's name and the icon for its
        // OS type.
        if (hostSelectionListener != null) {
            hostSelectionListener.onHostSelected(host);
            setHostSelectionVisible(false);
            hostPicker.setHostName(host.getHost());
            hostPicker.setHostIcon(
                    OsIconProvider.forOsType(host.getOsModelType()).getIcon(requireContext()));
        }
    }

    public void hideProgress() {
        // Dismissing only when visible and attached avoids touching a dialog that was never shown.
        if (!isAdded() || !progressFragment.isVisible()) {
            return;
        }
        progressFragment.dismiss();
    }

    public void clearContent() {
        // Writes the field without the lock that getSftpManager takes. After this, reloadList,
        // setSortOrderAndReload and canGoBackward/canGoForward become no-ops or return false.
        sftpManager = null;
    }

    // Public setter for showingHostList; true shows the host list, false the file views
    public void setHostSelectionVisible(boolean showingHostList) {
        // The flag is stored even when the views do not exist yet, so onCreateView can pick the
        // right pane later.
        this.showingHostList = showingHostList;
        if (showingHostList) {
            showHostsList();
        } else {
            showPickerViews();
        }
    }

    // Public setter for writable
    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    // Public method to update files list
    public void setFileList(Collection<FileModel> files) {
        // A null collection leaves the list empty. The same list instance is kept, so the adapter
        // sees the new rows.
        this.files.clear();
        if (files != null) {
            this.files.addAll(files);
        }
        if (itemAdapter != null) {
            // Stale selections are dropped before redraw, and the view scrolls to the top with the
            // first row highlighted. If that leaves nothing selected while the mode is open, the
            // mode is closed.
            itemAdapter.dropInvalidSelections();
            recyclerView.scrollToPosition(0);
            itemAdapter.setFirstHighlight(true);
            itemAdapter.notifyDataSetChanged();
            if (itemAdapter.getSelectedCount() == 0 && actionModeActive) {
                resetSelectionState();
            }
        }
    }

    public void showConnectionProgress(
            URI uri,
            long sshId,
            LoadingFragment.CancelCallback cancelCallback,
            boolean cancelable) {
        // Any earlier connection dialog is dismissed first, so only one is shown at a time.
        hideProgress();

        Bundle arguments = new Bundle();
        arguments.putBoolean("Cancelable", cancelable);

        if (uri != null) {
            arguments.putString("Uri", uri.getAuthority());
        }

        arguments.putLong("ConnectionId", sshId);
        progressFragment.setArguments(arguments);

        // The header's directory is cleared while the new connection is set up. Arguments and
        // header are updated even if the fragment is detached; only the show call depends on
        // isAdded.
        if (headerPresenter != null) {
            headerPresenter.setCurrentDir("");
        }

        if (!isAdded()) return;

        progressFragment.show(getChildFragmentManager());
        progressFragment.setCancelListener(cancelCallback);
    }

    public void setOnHostSelectedListener(HostListFragment.HostSelectionListener listener) {
        // Only this field is changed. The picker created in onCreateView keeps the listener it was
        // given then.
        hostSelectionListener = listener;
    }

    public void setSftpManager(final BaseSftpManager manager) {
        // The manager must be an SftpManager, because the cast below throws ClassCastException for
        // any other type. The file pane is shown before the session is installed.
        setHostSelectionVisible(false);
        this.sftpManager = manager;
        ((SftpManager) manager).setLibTermiusSftpActionListener(
                new OnLibTermiusSftpSessionActionListener() {

            // On failure it shows a long toast and closes the loading dialog, if visible,
            // restoring the header action button. An empty message means success and triggers a
            // fresh ls in the current order.
            private void handleRequestResult(String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                    if (loadingFragment.isVisible() && isAdded()) {
                        loadingFragment.dismiss();
                        actionMenuHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    sftpManager.ls(sortOrder);
                }
            }

            @Override
            public void onGetRequestFinished(
                    String path,
                    String errorMessage,
                    View.OnClickListener listener
            ) {
                // A failed download shows the transfer error dialog with a detail listener
                // supplied by the session.
                if (!TextUtils.isEmpty(errorMessage)) {
                    dialogs.showTransferErrorDialog(
                            getActivity(),
                            listener,
                            errorMessage,
                            path,
                            SftpDialogs.TransferAction.transfer
                    );
                } else {
                    // The transfer dialog is closed only when it is showing. Its reference is then
                    // released so the next transfer creates a new one.
                    if (transferHandler.getProgressDialog() != null
                            && transferHandler.getProgressDialog().isShowing()) {
                        transferHandler.getProgressDialog().dismiss();
                        transferHandler.releaseProgressDialog();
                    }

                    // When the handler still has a send pending, the same files stored in
                    // transferFiles are sent again through the handler; otherwise the stored copy
                    // is dropped.
                    if (transferHandler.hasPendingSend()) {
                        transferHandler.sendFiles(SftpFileSystemFragment.this, transferFiles);
                    } else {
                        transferFiles.clear();
                    }

                    transferHandler.onGetCompleted(SftpFileSystemFragment.this);
                }
            }

            @Override
            public void onPutRequestFinished(
                    String errorMessage,
                    String path,
                    View.OnClickListener listener
            ) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    dialogs.showTransferErrorDialog(
                            getActivity(),
                            listener,
                            path,
                            errorMessage,
                            SftpDialogs.TransferAction.transfer
                    );
                } else {
                    // Unlike the download path, the dialog is dismissed whenever it exists, even
                    // if it is not showing.
                    if (transferHandler.getProgressDialog() != null) {
                        transferHandler.getProgressDialog().dismiss();
                        transferHandler.releaseProgressDialog();
                    }

                    transferFiles.clear();
                    transferHandler.onPutRequestDone();
                    transferHandler.onPutCompleted(SftpFileSystemFragment.this);
                }
            }

            @Override
            public void onCdRequestFinished(final boolean success) {
                // Posts to the UI thread, where view work is allowed. If the activity is gone or
                // finishing, the result is dropped and no path request follows.
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runCdResult(success));
                }
            }

            @Override
            public void onError(int code) {
                // The parent fragment must be an SftpFragment; any other parent throws
                // ClassCastException. The session's connection goes with the error to the parent.
                SftpFragment parentFragment = (SftpFragment) getParentFragment();
                parentFragment.onSftpConnectionError(SftpFileSystemFragment.this, sftpManager.getSshConnection());
            }

            @Override
            public void showErrorMessage(String message) {
                // Each message gets its own dialog with only a Close button.
                ConfirmDialogFactory dialogFactory =
                        new ConfirmDialogFactory(
                                new AlertDialog.Builder(getActivity())
                        );

                AlertDialog alertDialog = dialogFactory
                        .buildSftpErrorDialog(message)
                        .setNegativeButton(R.string.close, null)
                        .create();

                alertDialog.show();
            }

            // Part of the upload chain: the size result goes back to the manager, which builds the
            // put list; onFilesListPrepared then either removes prepared entries or transfers
            // them, and onFileTransferred moves to the next file until finished.
            @Override
            public void onRequestSizeExecuted(int toServer, boolean hideProgress, String rawPath, long sshConnectionId) {
                ((SftpManager) manager).preparePutList(toServer, hideProgress, rawPath, sshConnectionId);
            }

            @Override
            public void onTransferredUriReady(Uri uri) {
                transferHandler.onTransferredUri(uri);
            }

            @Override
            public void onFilesListPrepared(int toServer, boolean removeEntries, boolean hideProgress,
                                            String rawRemotePath, List<FileModel> files) {
                // The removeEntries flag chooses between deleting the prepared entries and
                // transferring them, using the same direction value and remote path.
                if (removeEntries) {
                    ((SftpManager) manager).removePreparedEntries(files);
                } else {
                    ((SftpManager) manager).transferEntries(toServer, rawRemotePath, files);
                }
            }

            @Override
            public void onFileTransferred(int status, boolean finished) {
                // While not finished, each callback asks the manager for the next file using the
                // last status. When finished, the manager's transfer state is ended only if the
                // progress dialog is still showing.
                if (finished) {
                    if (transferHandler.getProgressDialog() != null
                            && transferHandler.getProgressDialog().isShowing()) {
                        ((SftpManager) manager).endOfTransferring();
                        if (transferHandler.getProgressDialog() != null) {
                            transferHandler.getProgressDialog().dismiss();
                        }

                        transferHandler.releaseProgressDialog();
                        transferHandler.onTransferEnded();
                    }

                    // Status 0 or 7 counts as an upload completion, and any other status as a
                    // download completion.
                    if (status == 0 || status == 7) {
                        transferHandler.onPutCompleted(SftpFileSystemFragment.this);
                    } else {
                        transferHandler.onGetCompleted(SftpFileSystemFragment.this);
                    }
                } else {
                    ((SftpManager) manager).transferNextFileFromList(status);
                }
            }

            @Override
            public void onRmDirRequestFinished(
                    final String path,
                    final String errorMessage,
                    final View.OnClickListener detailListener
            ) {
                // Same UI-thread handoff as the other request callbacks. The result is lost if the
                // activity is finishing.
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(
                            () -> runRmDirResult(errorMessage, activity, detailListener, path)
                    );
                }
            }

            public void runRmDirResult(
                    String errorMessage,
                    FragmentActivity activity,
                    View.OnClickListener listener,
                    String path
            ) {
                // On success the list is reloaded through handleRequestResult. A failure shows the
                // remove-error dialog with the detail listener instead of the toast that other
                // failures get.
                if (TextUtils.isEmpty(errorMessage)) {
                    handleRequestResult(errorMessage);
                } else {
                    dialogs.showTransferErrorDialog(
                            activity,
                            listener,
                            errorMessage,
                            path,
                            SftpDialogs.TransferAction.remove
                    );
                }
            }

            @Override
            public void onRmRequestFinished(final String errorMessage, String path) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // rm, rename, mkdir and chmod results all go to handleRequestResult after the
                    // UI-thread handoff, so each success reloads the list and each failure shows a
                    // toast.
                    activity.runOnUiThread(() -> runRmResult(errorMessage));
                }
            }

            public void runRmResult(final String errorMessage) {
                handleRequestResult(errorMessage);
            }

            public void runRenameResult(final String errorMessage) {
                handleRequestResult(errorMessage);
            }

            @Override
            public void onRenameRequestFinished(final String errorMessage) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runRenameResult(errorMessage));
                }
            }

            public void runMkDirResult(String errorMessage) {
                handleRequestResult(errorMessage);
            }

            @Override
            public void onMkDirRequestFinished(final String errorMessage) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runMkDirResult(errorMessage));
                }
            }

            public void runCdResult(boolean success) {
                if (success) {
                    sftpManager.getRealCurrentPath();
                }
            }

            @Override
            public void onChangeModeRequestFinished(final String errorMessage) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runChangeModeResult(errorMessage));
                }
            }

            public void runChangeModeResult(String errorMessage) {
                handleRequestResult(errorMessage);
            }

            @Override
            public void onLsRequestFinished(
                    final List<FileModel> children,
                    final String errorMessage
                    ) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runLsResult(errorMessage, children));
                }
            }

            // A failed listing clears pendingNavigation and steps back in history if possible.
            // Otherwise it queues ".." and asks for the path again, so a refused directory leads
            // to its parent.
            public void runLsResult(
                    String errorMessage,
                    List<FileModel> items
            ) {
                // The result is dropped once the fragment is detached, because the rest of this
                // method uses views and the child fragment manager.
                if (!isAdded()) return;
                if (!TextUtils.isEmpty(errorMessage)) {
                    // This exact message text also shows a "Permission denied" toast; other error
                    // texts get no message here.
                    if (errorMessage.equals("LS error: 3")) {
                        Toast.makeText(
                                getActivity(),
                                "Permission denied",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                    pendingNavigation = null;
                    if (sftpManager.hasBackwardHistory()) {
                        sftpManager.cdBackward();
                    } else {
                        pendingNavigation = "..";
                        sftpManager.getRealCurrentPath();
                    }
                } else {
                    // After a successful listing the rows are replaced, the loading dialog and
                    // pull-to-refresh spinner stop, and the header gets the current and home
                    // paths.
                    setFileList(items);
                    if (loadingFragment.isVisible()) {
                        loadingFragment.dismiss();
                        actionMenuHeader.setVisibility(View.VISIBLE);
                    }

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    headerPresenter.setPaths(currentDir, initialPath);

                    // Update path view
                    if ("/".equals(currentDir)) {
                        pathView.setPath("Root");
                    } else {
                        pathView.setPath(currentDir);
                    }
                }
            }

            // The history must be seeded with the home path before the first path request, so that
            // later back and forward steps have a starting point.
            public void runInitHistory(String homePath) {
                initialPath = homePath;
                ((SftpManager) sftpManager).initHistory(initialPath);
                sftpManager.getChannelPath();
                sftpManager.getRealCurrentPath();
            }

            @Override
            public void onGetHomePathRequestFinished(final String homePath) {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> runInitHistory(homePath));
                }
            }

            // Handles every current-path result, not only the home path. A non-null path becomes
            // currentDir and is pushed to the session and the header. A pending name is then
            // entered with cd; with no pending name the loading dialog opens and the directory is
            // listed.
            public void runHomeResult(String homePath) {
                if (!isAdded()) return;
                if (homePath != null) {
                    currentDir = homePath;
                    sftpManager.setCurrentPath(homePath);
                    headerPresenter.setCurrentDir(homePath);
                }

                if (pendingNavigation != null) {
                    String name = pendingNavigation;
                    pendingNavigation = null;
                    // With a null path the pending name is joined onto an empty string, so "docs"
                    // becomes cd("/docs").
                    if (homePath == null) {
                        homePath = "";
                    }
                    sftpManager.cd(
                            homePath
                                    .concat(File.separator)
                                    .concat(name));
                } else {
                    loadingFragment.show(getChildFragmentManager());
                    sftpManager.ls(sortOrder);
                }
            }


            @Override
            public void onGetPathRequestFinished(final String path) {
                final FragmentActivity activity = getActivity();
                // Unlike the other callbacks, this one only checks for a null activity.
                // runHomeResult's own isAdded check covers a detached fragment.
                if (activity != null) {
                    activity.runOnUiThread(() -> runHomeResult(path));
                }
            }

        });

        // The header presenter is created once, from the first session set after the view exists.
        // Later sessions reuse it through setSession and clear the path view. Without a view this
        // method returns before requestHomePath, so the new session is never listed.
        if (headerPresenter == null) {
            if (getView() == null) return;
            actionMenuHeader = getView().findViewById(R.id.buttonActionMenuHeader);
            headerPresenter = new SftpHeaderPresenter(
                    getActivity(),
                    (ViewGroup) actionMenuHeader.getParent().getParent(),
                    hostPicker,
                    createUiListener(),
                    sftpManager
            );
            headerPresenter.setListAdapter(itemAdapter);
        } else {
            headerPresenter.setSession(sftpManager);
            pathView.setPath("");
        }

        // Starts the request chain: home path, then history and path requests, then listing. The
        // connection dialog is closed once the chain is started.
        sftpManager.requestHomePath();
        hideProgress();
    }

    public void setTransferHandler(SftpTransferHandler transferHandler) {
        this.transferHandler = transferHandler;
    }

    public void setSortOrderAndReload(SortOrder sortOrder) {
        // The order is stored even without a session, so the next ls uses it.
        this.sortOrder = sortOrder;
        if (sftpManager != null) {
            sftpManager.ls(sortOrder);
        }
    }

    @Override
    public boolean onActionItemClicked(
            ActionMode actionMode,
            MenuItem menuItem
    ) {
        // With nothing selected the switch is skipped and the mode is simply finished. The editor
        // names are read from preferences on every click, although only the two editor items use
        // them.
        List<Integer> positions = itemAdapter.getSelectedPositions();
        if (positions.size() > 0) {
            FileModel firstSelectedItem = itemAdapter.getItem(positions.get(0));
            String[] editors = getLastEditors(getActivity());
            switch (menuItem.getItemId()) {
                // Deletion waits for confirmation. The listener gets this fragment and the
                // captured positions, and deleteSelectedFiles resolves them once the user
                // confirms.
                case R.id.delete:
                    dialogs.showDeleteConfirmation(
                            requireContext(),
                            new ItemsClickListener(this, positions),
                            positions.size()
                    );
                    break;

                case R.id.rename:
                    transferHandler.rename(this, firstSelectedItem.getName());
                    break;

                case R.id.send:
                    // The handler is told a send is starting before the files are stored and sent,
                    // so a later onGetRequestFinished can see the pending send.
                    transferHandler.prepareSend(this);
                    List<FileModel> files = new ArrayList<>();
                    for (Integer index : positions) {
                        files.add(itemAdapter.getItem(index));
                    }

                    transferFiles.clear();
                    transferFiles.addAll(files);
                    transferHandler.sendFiles(this, files);
                    break;

                case R.id.script_path:
                    // Script and put paths escape spaces with a backslash, while the terminal and
                    // editor actions below single-quote the whole path.
                    String scriptPath = escapeSpaces(
                            currentDir
                                    .concat(File.separator)
                                    .concat(firstSelectedItem.getName()));

                    showScriptDialog(scriptPath);
                    break;

                case R.id.put_path:
                    String putPath = escapeSpaces(
                            currentDir
                                    .concat(File.separator)
                                    .concat(firstSelectedItem.getName()));

                    putPath(putPath);

                    break;

                case R.id.copy_path:
                    ClipboardManager clipboard =
                            (ClipboardManager)
                                    getActivity()
                                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    // The full path is copied without escaping, e.g. "/home/u/my file.txt".
                    ClipData clip = ClipData.newPlainText("Copied Text",
                            currentDir + File.separator + firstSelectedItem.getName());

                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(),
                            R.string.copy_finished, Toast.LENGTH_SHORT).show();
                    break;

                case R.id.permission:
                    // With more than one selected row this returns early, so the action mode stays
                    // open.
                    if (positions.size() != 1) return true;
                    FileModel selectedItem = firstSelectedItem;
                    if (selectedItem != null) {
                        transferHandler.openPermissions(this, selectedItem);
                    }
                    break;

                case R.id.edit_in_terminal:
                    String name = firstSelectedItem.getName();

                    String path = quotePath(
                            currentDir.concat(File.separator).concat(name)
                    );

                    transferHandler.editInTerminal(this, path);
                    break;

                case R.id.edit_with_1st_editor:
                    String editPath = quotePath(
                            currentDir
                                    .concat(File.separator)
                                    .concat(firstSelectedItem.getName()));

                    transferHandler.openInEditor(this, editPath, editors[0]);
                    break;

                case R.id.edit_with_2nd_editor:
                    String filePath = quotePath(
                            currentDir
                                    .concat(File.separator)
                                    .concat(firstSelectedItem.getName()));

                    transferHandler.openInEditor(this, filePath, editors[1]);
                    break;

                case R.id.change_storage_class:
                    if (firstSelectedItem != null) {
                        final FileModel selected = firstSelectedItem;
                        // The session looks up the item's storage class asynchronously. The dialog
                        // is shown from the callback, and a positive answer reloads the list on
                        // the UI thread and shows the refresh spinner.
                        getSftpManager().getStorageClass(selected.getName(), new StorageClassCallback() {
                            @Override
                            public void onStorageClassChosen(StorageClass storageClass) {
                                DialogInterface.OnClickListener dialogClickListener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                sftpManager.ls(sortOrder);
                                                                swipeRefreshLayout.setRefreshing(true);
                                                            }
                                                        });
                                                        break;

                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        break;
                                                }
                                            }
                                        };
                                dialogs.showStorageClassDialog(
                                        SftpFileSystemFragment.this,
                                        dialogClickListener,
                                        null,
                                        selected,
                                        storageClass
                                );
                            }

                            @Override
                            public void onCancelled() {
                                Toast.makeText(
                                        getActivity(),
                                        "Could't change storage class",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                    }
                    break;

                default:
                    // An unknown item returns false without finishing the mode, so other handlers
                    // can still take the click.
                    return false;
            }
        }
        // Every handled item, including the asynchronous storage-class lookup, ends the action
        // mode right away.
        actionMode.finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also read through the older callback. Code 457 sets a flag, and code 9583
        // checks the extras host, bucket and local_storage in that order, forwarding only the
        // first one present.
        if (requestCode == 457) {
            hasReturnResult = true;
        } else if (requestCode == 9583) {
            if (data != null && data.hasExtra("host")) {
                Host remoteHost = data
                        .getParcelableExtra("host");
                if (hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(remoteHost);
                }
            } else if (data != null && data.hasExtra("bucket")) {
                Host cloudHost = data
                        .getParcelableExtra("bucket");
                if (hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(cloudHost);
                }
            } else if (data != null && data.hasExtra("local_storage")) {
                Host localHost = data
                        .getParcelableExtra("local_storage");
                if (hostSelectionListener != null) {
                    hostSelectionListener.onHostSelected(localHost);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launcher is registered here because an activity-result registration has to happen before
        // the fragment is started. The forwarder receives this fragment so results can reach its
        // private handler.
        isTablet = requireContext().getResources().getBoolean(R.bool.isTablet);
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultForwarder(this)
        );
    }

    @Override
    public boolean onCreateActionMode(
            ActionMode actionMode,
            Menu menu
    ) {
        AnalyticsTracker.getInstance().sendActionModeStartedEvent(AnalyticsEvents.ActionModeScreen.SFTP);
        // The flag is set on every device. On tablets nothing is inflated, so the mode has no menu
        // items.
        actionModeActive = true;

        if (!isTablet) {
            MenuInflater menuInflater = actionMode.getMenuInflater();
            menuInflater.inflate(R.menu.sftp_contextual_menu, menu);

            // When the handler cannot send right now, the send item stays visible but disabled and
            // is restyled to look disabled.
            if (!transferHandler.isSendAvailable()) {
                MenuItem sendItem = menu.findItem(R.id.send);
                if (sendItem != null) {
                    sendItem.setEnabled(false);
                    AppThemeUtils.applyMenuItemState(sendItem);
                }
            }

            ((TabLayout) requireActivity().findViewById(R.id.tabLayout)).setSelectedTabIndicatorColor(
                    AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.accentUIColor));
            ((TabLayout) requireActivity().findViewById(R.id.tabLayout)).setTabTextColors(
                    AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.tabLayoutInactiveTitleColor),
                    AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.accentUIColor));
            // A failed width change is only printed, so the action mode keeps its default width.
            try {
                setActionModeWidth(actionMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View v = inflater.inflate(R.layout.sftp_file_system_fragment, container, false);

        // The pane views must be found before the showHostsList/showPickerViews choice below, and
        // hostsRecyclerView before showHostsList uses it.
        pickerContainer = v.findViewById(R.id.host_picker_container);
        topPickerView = v.findViewById(R.id.top_picker_view);
        bottomPathLayout = v.findViewById(R.id.bottom_path_layout);
        hostSelectionLayout = v.findViewById(R.id.host_selection_layout);
        hostsRecyclerView = v.findViewById(R.id.hosts_list);

        setupPathPanel(v);

        ContainerViewMode.DisplayMode displayMode = ContainerViewMode.DisplayMode.SFTP;
        // The picker gets the listener current at view creation. A later setOnHostSelectedListener
        // updates only this fragment's field, not the picker's.
        hostPicker = new SftpHostPicker(
                requireContext(),
                requireActivity().getSupportFragmentManager(),
                R.id.content_frame,
                displayMode,
                hostSelectionListener
        );
        hostPicker.inflateInto((ViewGroup) v.findViewById(R.id.host_picker_root));
        // Restores the pane chosen by setHostSelectionVisible, which may have been called before
        // this view existed.
        if (showingHostList) {
            showHostsList();
        } else {
            showPickerViews();
        }
        View hostInfo = v.findViewById(R.id.sftp_host_info);
        hostInfo.setOnClickListener(new ViewClickForwarderR(this));

        pathView = new SftpPathView(requireContext(), this);
        pathView.attachTo((ViewGroup) v.findViewById(R.id.sftp_path_root));

        setupRecyclerView(v);
        setupSwipeRefresh(v);
        // The sort order is reset from preferences on every view creation, replacing any order set
        // earlier through setSortOrderAndReload.
        loadHiddenFilesSetting();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemAdapter != null) {
            // The adapter's listeners are stopped only when the fragment is destroyed, not when
            // only its view is destroyed.
            itemAdapter.stopListening();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // headerPresenter must exist by now. Selections still left after the mode ends are cleared
        // and the list redrawn, and the tab colors are set back to the theme's accent and inactive
        // colors.
        actionModeActive = false;
        headerPresenter.clearSelection();
        if (itemAdapter.getSelectedCount() > 0) {
            itemAdapter.resetSelection();
            itemAdapter.notifyDataSetChanged();
        }
        ((TabLayout) requireActivity().findViewById(R.id.tabLayout)).setSelectedTabIndicatorColor(
                AppThemeUtils.resolveThemeAttrData(getActivity(),R.attr.accentUIColor));
        ((TabLayout) requireActivity().findViewById(R.id.tabLayout)).setTabTextColors(
                AppThemeUtils.resolveThemeAttrData(getActivity(),R.attr.tabLayoutInactiveTitleColor),
                AppThemeUtils.resolveThemeAttrData(getActivity(),R.attr.accentUIColor));
    }

    @Override
    public boolean onPrepareActionMode(
            ActionMode actionMode,
            Menu menu
    ) {
        int numChecked = itemAdapter.getSelectedCount();
        List<Integer> selectedIndices = itemAdapter.getSelectedPositions();
        // isDirectory is false only when exactly one file is selected. With several rows selected
        // it stays true, which hides the edit items and, for S3, rename.
        boolean isDirectory = selectedIndices.size() == 1
                ? itemAdapter.getItem(selectedIndices.get(0)).isDirectory()
                : true;

        headerPresenter.setSelectedCount(numChecked);
        actionMode.setTitle(
                getString(R.string.d_selected, numChecked));

        if (!isTablet) {
            String[] editors = getLastEditors(requireActivity());
            String firstEditor = editors[0];
            String secondEditor = editors[1];
            boolean hasSingleSelection = numChecked == 1;

            boolean isLocalStorage = sftpManager.getSshConnection() != null
                    && sftpManager.getSshConnection().getHostType() == HostType.local;

            // Sessions with id 0 hide permissions and allow rename for a single row; every other
            // id shows permissions for a single row and hides rename.
            if (sftpManager.getId() == 0) {
                setPermissionVisible(menu, false);
                setRenameVisible(menu, hasSingleSelection);
            } else {
                setPermissionVisible(menu, hasSingleSelection);
                setRenameVisible(menu, false);
            }

            // For S3 the storage-class item appears for a single row, the terminal, editor, script
            // and put items are hidden, and rename follows isDirectory. For example, one file
            // gives rename and storage class, and two files give neither.
            if (sftpManager instanceof S3SftpManager) {
                setChangeStorageClassVisible(menu, hasSingleSelection);
                setEditInTerminalVisible(menu, false);
                setEditWithFirstEditor(menu, false, firstEditor);
                setEditWithSecondEditor(menu, false, secondEditor);
                setScriptPathVisible(menu, false);
                setPutPathVisible(menu, false);
                setRenameVisible(menu, !isDirectory);
            } else {
                setChangeStorageClassVisible(menu, false);
                // Terminal and editor items need one file outside local storage. Each editor item
                // also needs a saved editor name.
                setEditInTerminalVisible(menu, !isDirectory && !isLocalStorage);
                setEditWithFirstEditor(menu, !isDirectory && !isLocalStorage && !TextUtils.isEmpty(firstEditor), firstEditor);
                setEditWithSecondEditor(menu, !isDirectory && !isLocalStorage && !TextUtils.isEmpty(secondEditor), secondEditor);
                setScriptPathVisible(menu, hasSingleSelection && writable);
                setPutPathVisible(menu, hasSingleSelection && writable);
            }

            // Copy path is shown for exactly one selected row, in every session type.
            setCopyPathVisible(menu,  hasSingleSelection);
            AppThemeUtils.tintMenuIcons(menu);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hasReturnResult) {
            hasReturnResult = false;
        }
        // The host list is reloaded on every resume while it is showing, so changes made in the
        // picker activity appear.
        if (showingHostList) {
            containersPresenter.refreshContainers();
        }
    }



    @Override
    public void onStop() {
        // Clearing the selection before stopping finishes any open action mode and hides the
        // search bar.
        resetSelectionState();
        super.onStop();
    }

}

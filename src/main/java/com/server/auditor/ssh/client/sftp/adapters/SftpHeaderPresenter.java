/*
 * Drives the SFTP panel's header. It shows the connected host's icon and title and swaps between
 * the host header and a path-filter search bar. On tablets it also builds a popup menu whose
 * entries depend on selection mode, sort order, navigation history and the current path. Menu
 * choices become calls on the session manager (cd, history moves) or on the UI listener. Callers
 * keep it in sync: setCurrentDir and setSession refresh the header, setPaths, setSortMode and
 * setSelectedCount feed the menu, and setListAdapter must run before the search field gains focus
 * or is typed into.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.SftpHostPicker;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpUiListener;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

import java.io.File;

public class SftpHeaderPresenter {

    private Context context;

    // models
    private BaseSftpManager sftpSession;
    /**
     * Receives the host name and icon that the header displays.
     */
    private SftpHostPicker headerModel;

    // views
    private String hostTitle, currentDir, homePath;
    private ViewGroup headerContainer;
    private LinearLayout switchHostHeader, searchHeader;
    private ImageView actionMenuButton;
    private AppCompatImageView tabletMenuButton;
    /**
     * Set together with homePath through setPaths. It only decides which root and home menu
     * entries appear, while currentDir is tracked separately.
     */
    private String currentPath;

    // listeners
    private SftpUiListener sftpCallbacks;

    // vars
    private SortOrder sortMode = SortOrder.Abc_show;
    /**
     * Read once in the constructor. It decides whether the tablet menu button is shown and given a
     * click listener.
     */
    boolean isTablet = false;

    /**
     * 0 means no selection. 1 gives the single-item menu with copy path, permissions and edit. Any
     * other nonzero value gives the reduced copy and delete menu.
     */
    private int selectionMode = 0;

    /**
     * Used by the search field's focus and text listeners, so it has to be set before the field is
     * focused or edited.
     */
    private SftpItemAdapter listAdapter;

    public SftpHeaderPresenter(final Context context, ViewGroup headerContainer, SftpHostPicker model,
                               SftpUiListener callbacks, BaseSftpManager session) {
        // Must be read before initViews, which uses it to show or hide the tablet menu button.
        isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // set
        this.headerModel = model;

        this.headerContainer = headerContainer;
        this.sftpCallbacks = callbacks;
        this.context = context;
        // The session has to be stored before initViews runs, because updateHeader reads the
        // connection and bucket name from it.
        this.sftpSession = session;

        // setup
        initViews();
    }

    /**
     * Stores the title and pushes it to the header model. The title must be non-null, since equals
     * is called on it.
     */
    private void setHostTitle(String title) {
        if (title.equals("Acme Local")) {
            title = "Acme Local";
        }
        hostTitle = title;
        headerModel.setHostName(hostTitle);
    }

    /**
     * The two header layouts are looked up first, because hideSearchBar and setupSearchListeners
     * both use them. The search bar is then hidden, so the host header shows first.
     */
    private void initViews() {
        // setup structure
        switchHostHeader = headerContainer.findViewById(R.id.switch_host_sftp_header_lin_lay);
        searchHeader = headerContainer.findViewById(R.id.search_sftp_header_lin_lay);

        // assign views
        updateHeader();

        // button
        actionMenuButton = headerContainer.findViewById(R.id.buttonActionMenuHeader);
        // The listener only forwards to onButtonClick, so tapping this button always opens the
        // search bar.
        actionMenuButton.setOnClickListener(new ActionMenuClickListener(this));

        tabletMenuButton = headerContainer.findViewById(R.id.tablets_sftp_menu);
        // On phones the button is hidden and gets no click listener, so the popup menu is
        // reachable only on tablets.
        if (isTablet) {
            tabletMenuButton.setVisibility(View.VISIBLE);
            setupMenuClick();
        } else {
            tabletMenuButton.setVisibility(View.GONE);
        }

        // hide search bar
        hideSearchBar();

        // setup listeners
        setupSearchListeners();
    }

    /**
     * Wires the path field as a live filter over the list adapter, plus a back arrow that returns
     * to the host header.
     */
    private void setupSearchListeners() {
        final EditText pathEditText = searchHeader.findViewById(R.id.path_editText);
        pathEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard, empties the field and restores the full list
                // from the adapter's snapshot.
                if (!hasFocus) {
                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // clear text and restore list
                    pathEditText.getText().clear();
                    listAdapter.resetFilter();
                } else {
                    // The list is snapshotted on gaining focus, before any typing, because filter
                    // always searches the snapshot rather than the rows currently shown.
                    listAdapter.saveFullList();
                    // show keyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, 0);
                }
            }
        });

        pathEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke refilters the whole snapshot from
                // scratch. For example, typing "lo" keeps every item whose name contains "lo" in
                // any case.
                listAdapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The back arrow only swaps the visible layouts back to the host header.
        ImageView back = headerContainer.findViewById(R.id.imageView1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearchBar();
            }
        });
    }

    /**
     * Init popup menu and set click listeners.
     */
    private void setupMenuClick() {
        // The popup is rebuilt on every tap, so it reflects the selection mode, sort order,
        // history and paths at that moment.
        tabletMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu popup = new PopupMenu(context, v, Gravity.CENTER_HORIZONTAL);

                if (isSelectionMode()) {
                    // The ids added here are the ones dispatched in setupMenuItemListener, so any
                    // id change must be made in both places.
                    if (selectionMode == 1) {
                        popup.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        popup.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                        popup.getMenu().add(0, 12, 0, context.getString(R.string.permissions_title));
                        popup.getMenu().add(0, 13, 0, context.getString(R.string.edit));
                        popup.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    } else {
                        popup.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        popup.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    }
                } else {
                    popup.getMenu().add(0, 1, 0, context.getString(R.string.new_dir_menu));
                    // The sort entry offers the other sort key: alphabetical orders get the size
                    // option and size orders get the alphabetical one. Id 4 then flips between
                    // them.
                    switch (sortMode) {
                        case Abc_hide:
                            popup.getMenu().add(0, 4, 0, context.getString(R.string.sort_size_menu));
                            break;
                        case Abc_show:
                            popup.getMenu().add(0, 4, 0, context.getString(R.string.sort_size_menu));
                            break;
                        case Size_hide:
                            popup.getMenu().add(0, 4, 0, context.getString(R.string.sort_alpha_beta_menu));
                            break;
                        case Size_show:
                            popup.getMenu().add(0, 4, 0, context.getString(R.string.sort_alpha_beta_menu));
                            break;
                        default:
                            break;
                    }

                    // Without a terminal session, or when hosted by the navigation-drawer
                    // activity, only copy path is added. Otherwise put and script are added
                    // instead.
                    if (sftpSession.getTerminalSession() == null || context instanceof SshNavigationDrawerActivity) {
                        popup.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                    } else {
                        popup.getMenu().add(0, 5, 0, context.getString(R.string.put));
                        popup.getMenu().add(0, 3, 0, context.getString(R.string.script));
                    }

                    // Back and forward are offered only when the session has history in that
                    // direction.
                    if (sftpSession.hasBackwardHistory()) {
                        popup.getMenu().add(0, 6, 0, R.string.backward_sftp);
                    }
                    if (sftpSession.hasForwardHistory()) {
                        popup.getMenu().add(0, 7, 0, R.string.forward_sftp);
                    }
                    // Root and home are hidden when already there. For example, currentPath "/"
                    // adds only home, and currentPath equal to homePath adds only root. Both are
                    // skipped while currentPath is null or empty.
                    if (!TextUtils.isEmpty(currentPath)) {
                        boolean isRoot = currentPath.equals(File.separator);
                        boolean isHome = currentPath.equals(homePath);
                        if (!isRoot) {
                            popup.getMenu().add(0, 9, 0, R.string.root_sftp);
                        }
                        if (!isHome) {
                            popup.getMenu().add(0, 8, 0, R.string.home_sftp);
                        }
                    }
                }
                popup.show();

                // The item listener is attached right after show(), before the user can tap any
                // entry.
                setupMenuItemListener(popup);
            }
        });
    }

    /**
     * With an SSH connection, the icon comes from the stored host's OS type and the title is the
     * alias, or the host when the alias is empty. With no connection, a non-empty bucket name
     * gives the storage icon and becomes the title. Otherwise the default icon and an empty title
     * are used.
     */
    private void updateHeader() {
        Long hostId;
        Connection sshConnection = sftpSession.getSshConnection();
        String bucketName = sftpSession.getBucketName();
        if (sshConnection != null) {
            hostId = sshConnection.getHostId();
        } else {
            hostId = null;
        }
        // icon
        if (hostId != null) {
            // If no stored host matches the id, the icon is left as it was.
            Host baseConnection = App.getInstance().getHostDBRepository().getHost(hostId);
            if (baseConnection != null) {
                headerModel.setHostIcon(OsIconProvider.forOsType(baseConnection.getOsModelType()).getIcon(context));
            }
        } else {
            if (!TextUtils.isEmpty(bucketName)) {
                headerModel.setHostIcon(OsIconProvider.STORAGE.getIcon(context));
            } else {
                headerModel.setHostIcon(context.getDrawable(R.drawable.ic_new_circled_android_active));
            }
        }

        // host name text
        String newHostTitle;
        if (sshConnection != null) {
            if (!TextUtils.isEmpty(sshConnection.getAlias())) {
                newHostTitle = sshConnection.getAlias();
            } else {
                newHostTitle = sshConnection.getHost();
            }
        } else if (!TextUtils.isEmpty(bucketName)) {
            newHostTitle = bucketName;
        } else {
            newHostTitle = "";
        }
        setHostTitle(newHostTitle);
    }


    /**
     * INVISIBLE, not GONE, keeps the host header's layout space while the search bar covers it.
     */
    public void showSearchBar() {
        // switch layouts
        switchHostHeader.setVisibility(View.INVISIBLE);
        searchHeader.setVisibility(View.VISIBLE);
        // Requesting focus fires the field's focus listener, which snapshots the list and shows
        // the keyboard.
        searchHeader.findViewById(R.id.path_editText).requestFocus();
    }

    public void hideSearchBar() {
        // switch layouts
        searchHeader.setVisibility(View.INVISIBLE);
        switchHostHeader.setVisibility(View.VISIBLE);
    }

    private boolean isSelectionMode() {
        return selectionMode != 0;
    }

    private void onActionButtonClick(View view) {
        showSearchBar();
    }

    /**
     * Dispatches each menu id to one action. Every click returns true, so the popup treats it as
     * handled, including unknown ids.
     */
    private void setupMenuItemListener(PopupMenu popup) {
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        // copy path
                        FileModel fileItem = new FileModel(currentDir + "/", "", 0, true, 0);
                        sftpCallbacks.onItemSelected(fileItem);
                        break;
                    case 1:
                        // new folder
                        sftpCallbacks.onPathChanged(currentDir);
                        break;
                    case 2:
                        // start search
                        showSearchBar();
                        break;
                    case 3:
                        // script
                        sftpCallbacks.onError("");
                        break;
                    case 4:
                        // sort
                        switch (sortMode) {
                            case Abc_hide:
                                sortMode = SortOrder.Size_hide;
                                break;
                            case Abc_show:
                                sortMode = SortOrder.Size_show;
                                break;
                            case Size_hide:
                                sortMode = SortOrder.Abc_hide;
                                break;
                            case Size_show:
                                sortMode = SortOrder.Abc_show;
                                break;
                            default:
                                break;
                        }
                        sftpCallbacks.onSortChanged(sortMode);
                        break;
                    case 5:
                        // put
                        sftpCallbacks.onRename("");
                        break;
                    case 6:
                        // back
                        sftpSession.cdBackward();
                        break;
                    case 7:
                        // forward
                        sftpSession.cdForward();
                        break;
                    case 8:
                        // home
                        sftpSession.cd(homePath);
                        break;
                    case 9:
                        // root
                        sftpSession.cd(File.separator);
                        break;
                    case 10:
                        // send copy
                        sftpCallbacks.onNewFolder();
                        break;
                    case 11:
                        // remove
                        sftpCallbacks.onRefresh();
                        break;
                    case 12:
                        // permission
                        sftpCallbacks.onShowProgress();
                        break;
                    case 13:
                        // edit
                        sftpCallbacks.onHideProgress();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * currentDir feeds the copy-path and new-folder actions. The root and home entries depend on
     * setPaths, so callers must keep both up to date.
     */
    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;

        updateHeader();
    }


    /**
     * The value becomes selectionMode: 0 gives the normal menu, 1 the single-item menu, and
     * anything else the reduced multi-item menu.
     */
    public void setSelectedCount(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Replacing the session refreshes the icon and title from the new connection or bucket.
     */
    public void setSession(BaseSftpManager sftpSession) {
        this.sftpSession = sftpSession;

        updateHeader();
    }

    public void setSortMode(SortOrder sortBy) {
        this.sortMode = sortBy;
    }

    public void setPaths(String currentPath, String homePath) {
        this.currentPath = currentPath;
        this.homePath = homePath;
    }


    public String getHomePath() {
        return homePath;
    }

    public SftpUiListener getSftpCallbacks() {
        return sftpCallbacks;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    public BaseSftpManager getSession() {
        return sftpSession;
    }

    /**
     * Only the session is reapplied. Sort mode, paths and selection mode have to be set again by
     * the caller.
     */
    public void restoreState(BaseSftpManager savedSession) {
        setSession(savedSession);
    }

    public SortOrder getSortMode() {
        return sortMode;
    }

    public void onButtonClick(View v) {
        onActionButtonClick(v);
    }

    /**
     * Resets only the menu mode. The adapter's selected rows are left untouched.
     */
    public void clearSelection() {
        selectionMode = 0;
    }

    public void setListAdapter(SftpItemAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }
}

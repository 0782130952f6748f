/*
 * Runs two file-browser panes that can each show a remote host, the local file system or an S3
 * bucket, and drives their connections, toolbar menu and sort settings. Each pane has a
 * ConnectionHolder source, and connectPanes (run from refresh) reads both sources and starts
 * connections through SftpSessionFactory. Each pane gets a listener built by the inner
 * SftpConnectionHandler, and its callbacks either install the session manager in the pane or reset
 * the pane to host selection. Menu actions act on the pane shown by the ViewPager and do nothing
 * when the layout has no pager. onCreateView must run first, since it builds the panes, the
 * listeners and the session factory that connection work uses.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.containers.BaseFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.ConnectionCallback;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpConnectionListener;
import com.server.auditor.ssh.client.sftp.SftpSessionFactory;
import com.server.auditor.ssh.client.sftp.SftpTransferHandler;
import com.server.auditor.ssh.client.sftp.adapters.SftpHeaderPresenter;
import com.server.auditor.ssh.client.sftp.loading.SftpDialogs;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;
import com.server.auditor.ssh.client.welcome.slides.PaneListPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SftpFragment extends BaseFragment implements ConnectionCallbacks {
    /**
     * The panes created here are replaced in onCreateView, and the listeners and equals checks
     * compare against whichever instances these fields hold at that moment.
     */
    protected SftpFileSystemFragment firstPane = new SftpFileSystemFragment();
    protected SftpFileSystemFragment secondPane = new SftpFileSystemFragment();
    /**
     * The first pane goes in before the second. The same list is handed to the pager adapter, the
     * transfer handler and applySortMode, so pager page 0 is the first pane and page 1 is the
     * second.
     */
    private final List<Fragment> panes = new ArrayList<>(2);
    private final SftpConnectionHandler paneConnector = new SftpConnectionHandler();
    private final SftpDialogs hostPicker = new SftpDialogs();
    /**
     * Together with pendingRefresh, this keeps at most one delayed refresh queued: postRefresh
     * replaces any earlier one, and onStop cancels whatever is still pending.
     */
    private Handler handler = new Handler();
    private Runnable pendingRefresh;
    protected boolean enabled = true;
    protected ViewPager viewPager;
    /**
     * The target the first pane should connect to. Null, or a holder with neither a Connection nor
     * an S3 connection, makes connectPanes show the host picker instead. resetFirstPane clears it.
     */
    protected ConnectionHolder firstPaneSource;
    private ConnectionCallback connectionCallback;
    private SftpSessionFactory sftpManager;
    private SftpConnectionListener firstListener;
    private SftpConnectionListener secondListener;
    private TabLayout tabLayout;
    protected ConnectionHolder secondPaneSource;
    /**
     * Set by openSftpInTerminal from the pane index it is given. Any index other than 0 or 1
     * leaves the previous value in place.
     */
    protected ConnectionHolder selectedSource;
    /**
     * Set in onCreateView from the isTablet resource. It picks the tablet menu, and it turns off
     * per-item menu updates in onPrepareOptionsMenu.
     */
    boolean tablet;

    public SftpFragment() {
        this.tablet = false;
    }

    private void updateSortItem(Menu menu) {
        MenuItem sortItem = menu.findItem(R.id.sftp_sort_item);
        if (sortItem != null) {
            SortOrder order = getSortMode();
            // Maps on declaration order: the first two SortOrder constants get the alphabetic
            // title and the next two get the size title. Reordering the enum would change these
            // titles.
            switch (order.ordinal()) {
                case 0:
                case 1:
                    sortItem.setTitle(getString(R.string.sort_alpha_beta_menu));
                    break;
                case 2:
                case 3:
                    sortItem.setTitle(getString(R.string.sort_size_menu));
                    break;
                default:
                    break;
            }
            // With no active pane, for example when the layout has no pager, there is nothing to
            // sort, so the item is hidden.
            sortItem.setVisible(getActivePaneState() != null);
        }
    }

    /**
     * The navigation history lives in the session manager. The item is shown only when that
     * manager reports an earlier directory to return to.
     */
    private void updateBackwardItem(Menu menu, BaseSftpManager activeSession) {
        MenuItem backward = menu.findItem(R.id.sftp_backward_item);
        if (backward != null) {
            if (activeSession == null) {
                backward.setVisible(false);
            } else {
                backward.setVisible(activeSession.hasBackwardHistory());
            }
        }
    }

    private void updateForwardItem(Menu menu, BaseSftpManager baseSftpManager) {
        MenuItem forward = menu.findItem(R.id.sftp_forward_item);
        if (forward != null) {
            if (baseSftpManager == null) {
                forward.setVisible(false);
            } else {
                forward.setVisible(baseSftpManager.hasForwardHistory());
            }
        }
    }

    private void updateNewDirectoryItem(Menu menu) {
        MenuItem createDir = menu.findItem(R.id.sftp_new_directory_item);
        if (getActivePaneState() == null) {
            createDir.setVisible(false);
        } else {
            createDir.setVisible(true);
        }
    }

    private void updateRootItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.sftp_root_item);
        if (item != null) {
            // Hidden when the active pane already shows "/" or there is no active pane. An empty
            // current path counts as not at root, so the item is shown.
            item.setVisible((isAtRoot() || getActivePaneState() == null) ? false : true);
        }
    }

    private void updatePutItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.sftp_put_item);
        if (item != null) {
            // Put and script actions need a terminal session behind the active pane. Copy path
            // below uses the opposite test, so in any one state the two groups are never visible
            // together.
            item.setVisible(hasTerminalSession() && getActivePaneState() != null);
        }
    }

    private void updateScriptItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.sftp_script_item);
        if (item != null) {
            item.setVisible(hasTerminalSession() && getActivePaneState() != null);
        }
    }

    private void updateCopyPathItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.sftp_copy_path_item);
        if (item != null) {
            item.setVisible(!hasTerminalSession() && getActivePaneState() != null);
        }
    }

    private void updateHomeItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.sftp_home_item);
        if (item != null) {
            item.setVisible((isAtHome() || getActivePaneState() == null) ? false : true);
        }
    }

    private void updateCloseAllItem(Menu menu) {
        MenuItem close_all_item = menu.findItem(R.id.close_all_sftp);
        if (close_all_item != null) {
            // Stays enabled while any SFTP session is registered globally, or either pane holds an
            // S3 or local source, even if the active pane has none.
            close_all_item.setEnabled(hasSftpSessions() || hasS3Connection() || hasLocalConnection());
            AppThemeUtils.tintMenuItemIcon(close_all_item);
        }
    }

    private void uploadFile() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            presenter.getSftpCallbacks().onRename("");
        }
    }

    private void runScript() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            presenter.getSftpCallbacks().onError("");
        }
    }

    /**
     * Page 0 is the first pane and any other page is the second. With no pager (the side-by-side
     * layout) this returns null, so every menu action that goes through it becomes a no-op.
     */
    private SftpHeaderPresenter getActivePaneAdapter() {
        if (this.viewPager != null) {
            if (this.viewPager.getCurrentItem() == 0) {
                return this.firstPane.getPresenter();
            }
            return this.secondPane.getPresenter();
        }
        return null;
    }

    private BaseSftpManager getActivePaneState() {
        if (this.viewPager != null) {
            if (this.viewPager.getCurrentItem() == 0) {
                return this.firstPane.getSftpManager();
            }
            return this.secondPane.getSftpManager();
        }
        return null;
    }

    private SortOrder getSortMode() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            return presenter.getSortMode();
        }
        // Falls back to Size_show when there is no presenter, so the sort item title reads as size
        // sorting.
        return SortOrder.Size_show;
    }

    private void createDirectory() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            String absolutePath = presenter.getCurrentDir();
            presenter.getSftpCallbacks().onPathChanged(absolutePath);
        }
    }

    private void goBackward() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            BaseSftpManager session = presenter.getSession();
            // Back and forward move through the history kept by the pane's session manager. The
            // pane reacts to the directory change through that manager.
            session.cdBackward();
        }
    }

    private void goForward() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            BaseSftpManager session = presenter.getSession();
            session.cdForward();
        }
    }

    /**
     * The toggle flips between name and size sorting and keeps the hidden-files flag. Traced:
     * Abc_show becomes Size_show, Abc_hide becomes Size_hide, Size_show becomes Abc_show, and
     * Size_hide becomes Abc_hide.
     */
    private void toggleSortMode() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            SortOrder currentSortMode = getSortMode();
            SortOrder newSortMode = SortOrder.Size_show;
            switch (currentSortMode) {
                case Abc_show:
                    presenter.setSortMode(newSortMode);
                    break;
                case Abc_hide:
                    newSortMode = SortOrder.Size_hide;
                    presenter.setSortMode(newSortMode);
                    break;
                case Size_show:
                    newSortMode = SortOrder.Abc_show;
                    break;
                case Size_hide:
                    newSortMode = SortOrder.Abc_hide;
                    presenter.setSortMode(newSortMode);
                    break;
                default:
                    break;
            }
            // This single call applies the result for every branch, including Size_show, which
            // sets nothing inside the switch. The callbacks then hear about the new order.
            presenter.setSortMode(newSortMode);
            presenter.getSftpCallbacks().onSortChanged(newSortMode);
        }
    }

    private void goHome() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            BaseSftpManager session = presenter.getSession();
            session.cd(presenter.getHomePath());
        }
    }

    private void goRoot() {
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            BaseSftpManager session = presenter.getSession();
            // File.separator is "/" on Android, the same value isAtRoot compares the current path
            // against.
            session.cd(File.separator);
        }
    }

    /**
     * Turns the pane back to the host picker and drops its source, so a later connectPanes leaves
     * it unconnected until the user picks a host.
     */
    protected void resetFirstPane() {
        this.firstPane.setHostSelectionVisible(true);
        this.firstPane.clearContent();
        this.firstPaneSource = null;
    }

    protected void resetSecondPane() {
        this.secondPane.setHostSelectionVisible(true);
        this.secondPane.clearContent();
        this.secondPaneSource = null;
    }

    /**
     * Besides renaming every tab to the host-select title, this resets both panes.
     * closeAllSessions relies on that after every SFTP session has been disconnected.
     */
    private void resetTabTitles() {
        if (this.tabLayout != null) {
            int tabCount = this.tabLayout.getTabCount();
            for (int index = 0; index < tabCount; index++) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(index);
                if (tab != null) {
                    tab.setText(getString(R.string.sftp_host_select_title));
                }
            }
        }
        resetFirstPane();
        resetSecondPane();
    }

    private boolean hasLocalFirst() {
        return (this.firstPaneSource == null || this.firstPaneSource.getConnection() == null || this.firstPaneSource.getConnection().getLocalProperties() == null) ? false : true;
    }

    private boolean hasTerminalSession() {
        SftpHeaderPresenter pane = getActivePaneAdapter();
        // Reports false when the host activity is SshNavigationDrawerActivity, even if the session
        // has a terminal. That hides put and script there and shows copy path instead.
        return (pane == null || pane.getSession().getTerminalSession() == null || (requireActivity() instanceof SshNavigationDrawerActivity)) ? false : true;
    }

    private boolean hasLocalSecond() {
        return (this.secondPaneSource == null || this.secondPaneSource.getConnection() == null || this.secondPaneSource.getConnection().getLocalProperties() == null) ? false : true;
    }

    private boolean hasLocalConnection() {
        return hasLocalFirst() || hasLocalSecond();
    }

    private boolean hasSftpSessions() {
        // Counts SFTP sessions across the whole SessionManager, not only the sessions owned by
        // these two panes.
        return SessionManager.getInstance().getSFTPSessionIds().size() > 0;
    }

    private void applySortMode(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so only a confirmed settings dialog changes
        // sorting. Cancel and other buttons leave both panes untouched.
        if (which != -1) {
            return;
        }
        SharedPreferences preferences = AppSettings.getInstance().getPreferences();
        for (Fragment f : this.panes) {
            // Abc_show is the fallback for any order that no case below matches.
            SortOrder newSortOrder = SortOrder.Abc_show;
            boolean state = preferences.getBoolean("show_hidden_settings", true);
            // When hidden files are to be shown, hide variants become show variants: Size_hide
            // becomes Size_show. Abc_hide has no case here and reaches Abc_show through the
            // fallback.
            if (state) {
                switch (((SftpFileSystemFragment) f).getSortOrder()) {
                    case Abc_show:
                        newSortOrder = SortOrder.Abc_show;
                        break;
                    case Size_show:
                        newSortOrder = SortOrder.Size_show;
                        break;
                    case Size_hide:
                        newSortOrder = SortOrder.Size_show;
                        break;
                }
            } else {
                // When hidden files are to be hidden, show variants become hide variants: Abc_show
                // becomes Abc_hide and Size_show becomes Size_hide. Orders that already hide stay
                // as they are.
                switch (((SftpFileSystemFragment) f).getSortOrder()) {
                    case Abc_show:
                        newSortOrder = SortOrder.Abc_hide;
                        break;
                    case Abc_hide:
                        newSortOrder = ((SftpFileSystemFragment) f).getSortOrder();
                        break;
                    case Size_show:
                        newSortOrder = SortOrder.Size_hide;
                        break;
                    case Size_hide:
                        newSortOrder = ((SftpFileSystemFragment) f).getSortOrder();
                        break;
                }
            }
            ((SftpFileSystemFragment) f).setSortOrderAndReload(newSortOrder);
        }
    }

    /**
     * Debounces refreshes: each call cancels the refresh still waiting and schedules a new one 500
     * ms out. Two calls 200 ms apart therefore give one run, about 500 ms after the second call.
     */
    private void postRefresh() {
        if (this.handler == null) {
            return;
        }
        if (this.pendingRefresh != null) {
            this.handler.removeCallbacks(this.pendingRefresh);
        }
        this.pendingRefresh = new FragmentRunnable(this);
        this.handler.postDelayed(this.pendingRefresh, 500L);
    }

    private void connectPanes() {
        if (!isAdded()) {
            return;
        }
        // Clearing the pending reference leaves onStop nothing to cancel once this work has
        // started.
        this.pendingRefresh = null;
        // A regular Connection source wins over an S3 one. Each branch also needs the pane's
        // listener, which onCreateView creates, so before that every pane falls through to the
        // host picker.
        if (this.firstPaneSource != null && this.firstPaneSource.getConnection() != null && this.firstListener != null) {
            this.firstPane.setHostSelectionVisible(false);
            // connectPane is called with binaryMode false: it shows the progress view and empties
            // the file list before the session factory starts connecting.
            this.paneConnector.connectPane(this.firstPane, this.firstPaneSource.getConnection(), false);
            this.sftpManager.connect(this.firstPaneSource.getConnection(), this.firstPaneSource.getConnection().getId(), this.firstListener);
        } else if (this.firstPaneSource != null && this.firstPaneSource.getS3Connection() != null && this.firstListener != null && this.firstPaneSource.hasS3Credentials()) {
            this.firstPane.setHostSelectionVisible(false);
            this.paneConnector.connectPane(this.firstPane, new HostBucketWrapper(this.firstPaneSource.getS3Connection()), false);
            this.sftpManager.connectS3(this.firstPaneSource.getS3Connection().getAWSCredentials(), this.firstPaneSource.getS3Connection().getBucket(), this.firstPaneSource.getS3Connection().getRegionName(), this.firstListener);
        } else {
            this.firstPane.setHostSelectionVisible(true);
        }
        if (this.secondPaneSource != null && this.secondPaneSource.getConnection() != null && this.secondListener != null) {
            this.secondPane.setHostSelectionVisible(false);
            this.paneConnector.connectPane(this.secondPane, this.secondPaneSource.getConnection(), false);
            this.sftpManager.connect(this.secondPaneSource.getConnection(), this.secondPaneSource.getConnection().getId(), this.secondListener);
        } else if (this.secondPaneSource != null && this.secondPaneSource.getS3Connection() != null && this.secondListener != null && this.secondPaneSource.hasS3Credentials()) {
            this.secondPane.setHostSelectionVisible(false);
            this.paneConnector.connectPane(this.secondPane, new HostBucketWrapper(this.secondPaneSource.getS3Connection()), false);
            this.sftpManager.connectS3(this.secondPaneSource.getS3Connection().getAWSCredentials(), this.secondPaneSource.getS3Connection().getBucket(), this.secondPaneSource.getS3Connection().getRegionName(), this.secondListener);
        } else {
            this.secondPane.setHostSelectionVisible(true);
        }
    }

    private boolean hasS3Connection() {
        return hasS3First() || hasS3Second();
    }

    private boolean hasS3First() {
        return (this.firstPaneSource == null || this.firstPaneSource.getS3Connection() == null) ? false : true;
    }

    private boolean hasS3Second() {
        return (this.secondPaneSource == null || this.secondPaneSource.getS3Connection() == null) ? false : true;
    }

    private boolean isAtHome() {
        SftpHeaderPresenter pane = getActivePaneAdapter();
        if (pane != null) {
            // An empty or null current path makes this report false, so the Home item stays
            // visible while a session has no path yet.
            String path = pane.getSession().mCurrentPath;
            if (!TextUtils.isEmpty(path)) {
                return path.equals(pane.getHomePath());
            }
        }
        return false;
    }

    private boolean isAtRoot() {
        SftpHeaderPresenter pane = getActivePaneAdapter();
        if (pane != null) {
            String path = pane.getSession().mCurrentPath;
            if (!TextUtils.isEmpty(path)) {
                return path.equals(File.separator);
            }
        }
        return false;
    }

    private void copyPath() {
        FileModel cdModel;
        SftpHeaderPresenter presenter = getActivePaneAdapter();
        if (presenter != null) {
            String absolutePath = presenter.getCurrentDir();
            // A trailing "/" is appended to the current directory, for example "/home/u" becomes
            // "/home/u/", before it is handed to onItemSelected.
            cdModel = new FileModel(absolutePath + "/", "", 0L, true, 0);
            presenter.getSftpCallbacks().onItemSelected(cdModel);
        }
    }

    private void updateMenu(Menu menu) {
        // The active pane's state is looked up once for each of these two calls. Both read the
        // same pager page, so they see the same manager.
        updateBackwardItem(menu, getActivePaneState());
        updateForwardItem(menu, getActivePaneState());
        updateNewDirectoryItem(menu);
        updateCloseAllItem(menu);
        updateSortItem(menu);
        updateRootItem(menu);
        updateHomeItem(menu);
        updatePutItem(menu);
        updateScriptItem(menu);
        updateCopyPathItem(menu);
    }

    private void initSftpManager() {
        if (getActivity() != null) {
            // Without an attached activity, sftpManager stays null, and connectPanes and the
            // connect helpers would then have no factory to use.
            this.sftpManager = new SftpSessionFactory(getActivity());
        }
    }

    private void registerPageListener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (SftpFragment.this.firstPane != null) {
                    SftpFragment.this.firstPane.resetSelectionState();
                }
                if (SftpFragment.this.secondPane != null) {
                    SftpFragment.this.secondPane.resetSelectionState();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Precondition: after removing "; exit", the command contains a space, or cmdArray[1] throws.
     * The rest after the first space is unquoted and reduced to its last path segment. For example,
     * "vim /home/u/notes.txt; exit" becomes "vim notes.txt".
     */
    String shortenSftpCommand(String command) {
        String[] cmdArray = command.replace("; exit", "").split(" ", 2);
        String shortCommand = cmdArray[0];
        // After the outer quotes are stripped, the shell escape '\'' turns back into a single
        // quote. For example, "less 'it'\''s.log'" gives the argument "it's.log" before the path
        // is split on "/".
        String[] args = cmdArray[1].replaceAll("^'|'$", "").replace("'\\''", "'").split("/");
        return shortCommand + " " + args[args.length - 1];
    }

    private void attachPanes() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Fills the two side-by-side containers. onCreateView calls this only when the inflated
        // layout has the second container.
        transaction.replace(R.id.first_filesystem_fragment, this.firstPane);
        transaction.replace(R.id.second_filesystem_fragment, this.secondPane);
        transaction.commit();
    }

    private void scheduleInitialRefresh() {
        postRefresh();
    }

    public void refresh() {
        connectPanes();
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        applySortMode(dialog, which);
    }

    public boolean canGoBackward() {
        // With a pager, only the visible pane is asked. Without one, both panes are shown at once
        // and both must be able to go back for this to return true. canGoForward follows the same
        // rule.
        return this.viewPager != null ? this.viewPager.getCurrentItem() == 0 ? this.firstPane.canGoBackward() : this.secondPane.canGoBackward() : this.firstPane.canGoBackward() && this.secondPane.canGoBackward();
    }

    public boolean canGoForward() {
        return this.viewPager != null ? this.viewPager.getCurrentItem() == 0 ? this.firstPane.canGoForward() : this.secondPane.canGoForward() : this.firstPane.canGoForward() && this.secondPane.canGoForward();
    }

    public void onHostDeleted(Long hostId) {
        // A pane is reset only when its source is a regular Connection whose host id matches. S3
        // sources and other hosts keep their panes.
        if (this.firstPaneSource != null && this.firstPaneSource.connection != null && hostId.equals(this.firstPaneSource.connection.getHostId())) {
            resetFirstPane();
        }
        if (this.secondPaneSource != null && this.secondPaneSource.connection != null && hostId.equals(this.secondPaneSource.connection.getHostId())) {
            resetSecondPane();
        }
    }

    public void closeAllSessions() {
        resetTabTitles();
    }

    /**
     * Records a connection the pane made on its own. A pane that is neither current instance
     * leaves both sources untouched.
     */
    public void onPaneConnected(SftpFileSystemFragment pane, Connection connection) {
        if (pane.equals(this.firstPane)) {
            this.firstPaneSource = new ConnectionHolder(connection);
        } else if (pane.equals(this.secondPane)) {
            this.secondPaneSource = new ConnectionHolder(connection);
        }
    }

    /**
     * Pairs the given connection in the first pane with the local file system in the second.
     */
    public void setInitialConnection(Connection connection) {
        this.firstPaneSource = new ConnectionHolder(connection);
        this.secondPaneSource = new ConnectionHolder(SftpSessionFactory.LOCAL_CONNECTION);
    }

    /**
     * The first connection fills the first pane if it has no Connection yet, and every later one
     * overwrites the second pane. A null URI means local. For example, [A, B with null URI, C]
     * gives first = A, second = local, then second = C.
     */
    public void setConnections(List<Connection> connections) {
        for (Connection connection : connections) {
            if (this.firstPaneSource == null || this.firstPaneSource.getConnection() == null) {
                if (connection.getUri() == null) {
                    this.firstPaneSource = new ConnectionHolder(SftpSessionFactory.LOCAL_CONNECTION);
                } else {
                    this.firstPaneSource = new ConnectionHolder(connection);
                }
            } else if (connection.getUri() == null) {
                this.secondPaneSource = new ConnectionHolder(SftpSessionFactory.LOCAL_CONNECTION);
            } else {
                this.secondPaneSource = new ConnectionHolder(connection);
            }
        }
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void openPreferences() {
        this.hostPicker.showSettingsDialog(getActivity(), this::onDialogClick);
    }

    @Override
    public int getTitleResId() {
        return R.string.sftp_label;
    }

    public void openSftpInTerminal(String command, int index) {
        switch (index) {
            case 0:
                this.selectedSource = this.firstPaneSource;
                break;
            case 1:
                this.selectedSource = this.secondPaneSource;
                break;
        }
        // selectedSource must have a Connection. An S3-only holder returns null here.
        Connection host = this.selectedSource.getConnection();
        ActiveConnection activeConnection = null;
        Iterator<ActiveConnection> it = SessionManager.getInstance().getActiveTerminalConnection().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActiveConnection item = it.next();
            // Reuses an open terminal connection to the same host if there is one, so the clone
            // keeps that session's settings. The comparison is the active connection's host id
            // against the pane connection's id.
            if (item.getHostId() != null && item.getHostId().equals(host.getId())) {
                activeConnection = item;
                break;
            }
        }
        Connection connection = activeConnection != null ? activeConnection.cloneConnection() : host.cloneConnection();
        // The UUID is cleared on the copy, so it is not tied to the record it was cloned from.
        connection.setUUID(null);

        // The command becomes a startup snippet with id -1. It is attached only to connections
        // that have SSH properties.
        SnippetItem snippet = new SnippetItem(command, -1L);
        if (connection.getSshProperties() != null) {
            connection.getSshProperties().setStartupSnippet(snippet);
        }
        // The shortened form, such as "vim notes.txt", is stored for display, while the snippet
        // keeps the full command.
        connection.setSftpCommand(shortenSftpCommand(command));
        connection.setSftpEdit(true);
        if (this.connectionCallback != null) {
            this.connectionCallback.openConnection(connection, connection.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (this.tablet) {
            inflater.inflate(R.menu.sftp_menu_tablets, menu);
        } else {
            inflater.inflate(R.menu.sftp_menu, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below rebuilds from scratch on each view creation. The list is cleared first
        // so a recreated view does not end up with four panes.
        this.tablet = requireContext().getResources().getBoolean(R.bool.isTablet);
        this.panes.clear();
        this.firstPane = new SftpFileSystemFragment();
        this.firstPane.setTabletLayout(isTabletLayout());
        this.secondPane = new SftpFileSystemFragment();
        this.secondPane.setTabletLayout(isTabletLayout());
        // Listeners and host-selection bindings are made for the fresh pane instances. Listener
        // callbacks find their pane by comparing against firstPane and secondPane.
        this.firstListener = this.paneConnector.createListener(this.firstPane);
        this.secondListener = this.paneConnector.createListener(this.secondPane);
        this.paneConnector.bindListener(this.firstPane);
        this.paneConnector.bindListener(this.secondPane);
        // One transfer handler is shared by both panes and receives the pane list, so it can reach
        // the other pane.
        SftpTransferHandler transferHandler = new SftpTransferHandler(this);
        this.firstPane.setTransferHandler(transferHandler);
        this.secondPane.setTransferHandler(transferHandler);
        this.panes.add(this.firstPane);
        this.panes.add(this.secondPane);
        transferHandler.setPanes(this.panes);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        if (isTabletLayout()) {
            view = inflater.inflate(R.layout.sftp_view_pager_fragment, container, false);
        } else {
            view = inflater.inflate(R.layout.sftp_fragment, container, false);
        }
        this.viewPager = view.findViewById(R.id.view_pager);
        if (this.viewPager != null) {
            // State saving is turned off on the pager, so a restored view starts on the first page
            // instead of the saved one.
            this.viewPager.setSaveEnabled(false);
            registerPageListener(this.viewPager);
            PaneListPagerAdapter mAdapter = new PaneListPagerAdapter(getChildFragmentManager());
            mAdapter.setFragments(this.panes);
            this.viewPager.setAdapter(mAdapter);
            // isTabletLayout returns false in this class, so the activity's tab bar is wired to
            // the pager only on non-tablet devices.
            if (!getResources().getBoolean(R.bool.isTablet) || isTabletLayout()) {
                this.tabLayout = getActivity().findViewById(R.id.tabLayout);
                this.tabLayout.setupWithViewPager(this.viewPager);
            }
        }
        if (view.findViewById(R.id.second_filesystem_fragment) != null) {
            attachPanes();
        }
        // Only posts the refresh, which runs at least 500 ms later, after this method has returned
        // and initSftpManager has run.
        scheduleInitialRefresh();
        initSftpManager();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.close_all_sftp:
                // Every SFTP session in SessionManager is disconnected first, then both panes and
                // tab titles are reset.
                SessionManager.getInstance().disconnectAllSftpSessions();
                closeAllSessions();
                return true;
            case R.id.sftp_backward_item:
                goBackward();
                return true;
            case R.id.sftp_copy_path_item:
                copyPath();
                return true;
            case R.id.sftp_forward_item:
                goForward();
                return true;
            case R.id.sftp_new_directory_item:
                createDirectory();
                return true;
            case R.id.sftp_preferences:
                openPreferences();
                return true;
            case R.id.sftp_sort_item:
                toggleSortMode();
                return true;
            case R.id.sftp_home_item:
                goHome();
                return true;
            case R.id.sftp_root_item:
                goRoot();
                return true;
            case R.id.sftp_put_item:
                uploadFile();
                return true;
            case R.id.sftp_script_item:
                runScript();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // On tablets the menu items keep the state set by inflation, because none of the update
        // methods run.
        if (!this.tablet) {
            updateMenu(menu);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On phones the activity's shared tab bar is shown only while this fragment is started.
        // onStop hides it again.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Cancels a refresh that has not run yet, so no connection starts after the fragment is
        // stopped.
        if (this.pendingRefresh != null) {
            this.handler.removeCallbacks(this.pendingRefresh);
        }
        super.onStop();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }
    }

    protected boolean isTabletLayout() {
        // In this class the phone layout and phone menu handling are used. Returning true would
        // inflate the pager layout with side-by-side panes.
        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Holds a regular Connection or an S3 connection. Each constructor sets one and leaves the
     * other null, which is how connectPanes and the hasS3 checks tell them apart.
     */
    public static class ConnectionHolder {
        private Connection connection = null;
        private S3Connection s3Connection = null;

        public ConnectionHolder(Connection connection) {
            this.connection = connection;
        }

        public ConnectionHolder(S3Connection s3Connection) {
            this.s3Connection = s3Connection;
        }

        /**
         * Ignores this holder's own S3 connection and reads two entries from the app's key-value
         * storage. A missing entry falls back to an empty byte array and so an empty string, which
         * makes this false.
         */
        public boolean hasS3Credentials() {
            KeyValueStorage exportStorage = AppSettings.getInstance().getKeyValueStorage();
            String accessKey = new String(exportStorage.getData("613537C447A8182B3109229DB0C8", new byte[0]));
            String secretKey = new String(exportStorage.getData("61CEEB4A59130A82D768BC147474", new byte[0]));
            return !(TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey));
        }

        public S3Connection getS3Connection() {
            return this.s3Connection;
        }

        public Connection getConnection() {
            return this.connection;
        }
    }

    /**
     * Keeps access key, secret key, bucket and region together, so the connection can be rebuilt
     * as AWS credentials plus a bucket and region for connectS3.
     */
    public static class S3Connection implements Parcelable {
        public static final Parcelable.Creator<S3Connection> CREATOR = new Parcelable.Creator<S3Connection>() {
            public S3Connection createFromParcel(Parcel in) {
                return new S3Connection(in);
            }

            public S3Connection[] newArray(int size) {
                return new S3Connection[size];
            }
        };
        private Bucket mBucket;
        private String mRegionName;
        private String mSecretKey;
        private String mAccessKey;

        protected S3Connection(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them: access key, secret
            // key, bucket, region. Changing one order without the other mixes up the values.
            this.mAccessKey = in.readString();
            this.mSecretKey = in.readString();
            this.mBucket = (Bucket) in.readSerializable();
            this.mRegionName = in.readString();
        }

        public S3Connection(String mAccessKey, String mSecretKey, Bucket mBucket, String mRegionName) {
            this.mBucket = mBucket;
            this.mRegionName = mRegionName;
            this.mAccessKey = mAccessKey;
            this.mSecretKey = mSecretKey;
        }

        public BasicAWSCredentials getAWSCredentials() {
            return new BasicAWSCredentials(this.mAccessKey, this.mSecretKey);
        }

        public Bucket getBucket() {
            return this.mBucket;
        }

        public String getRegionName() {
            return this.mRegionName;
        }

        public void setBucket(Bucket mBucket) {
            this.mBucket = mBucket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mAccessKey);
            dest.writeString(this.mSecretKey);
            // The bucket goes into the parcel through Java serialization rather than as a string.
            dest.writeSerializable(this.mBucket);
            dest.writeString(this.mRegionName);
        }
    }

    /**
     * A session error ends the pane's connection as a disconnect does.
     */
    public void onSftpConnectionError(SftpFileSystemFragment pane, Connection connection) {
        (pane.equals(this.firstPane) ? this.firstListener : this.secondListener).onDisconnected();
    }

    /**
     * Builds and wires per-pane listeners and starts connections for host picks. Its
     * firstConnection and secondConnection fields record the SSH connection of each pane's latest
     * successful session.
     */
    class SftpConnectionHandler {
        private Connection firstConnection;
        private Connection secondConnection;

        private SftpConnectionHandler() {
        }

        /**
         * onConnectionFailed and onDisconnected can arrive off the UI thread, so both hop onto it
         * first. Both end in the same pane reset. Nothing happens once the activity is gone.
         */
        private SftpConnectionListener createListener(final SftpFileSystemFragment pane) {
            return new SftpConnectionListener() {
                @Override
                public void onConnectionFailed(String message) {
                    if (SftpFragment.this.getActivity() != null) {
                        SftpFragment.this.getActivity().runOnUiThread(() -> onCancel(pane));
                    }
                }

                @Override
                public void onDisconnected() {
                    if (SftpFragment.this.getActivity() != null) {
                        SftpFragment.this.getActivity().runOnUiThread(() -> onError(pane));
                    }
                }

                @Override
                public void onConnected(BaseSftpManager sftpSession) {
                    // A connection can finish after the fragment is detached. The result is
                    // dropped then, and the pane keeps no session manager.
                    if (!SftpFragment.this.isAdded()) {
                        return;
                    }
                    if (pane.equals(SftpFragment.this.firstPane)) {
                        // A pane that is not the current firstPane is treated as the second pane.
                        SftpConnectionHandler.this.firstConnection = sftpSession.getSshConnection();
                    } else {
                        SftpConnectionHandler.this.secondConnection = sftpSession.getSshConnection();
                    }
                    pane.setSftpManager(sftpSession);
                    if (SftpFragment.this.tabLayout != null) {
                        int pos = SftpFragment.this.tabLayout.getSelectedTabPosition();
                        // setupWithViewPager rebuilds the tabs from the adapter and can move the
                        // selection. Saving and restoring the position keeps the user on the same
                        // page while tab titles refresh.
                        SftpFragment.this.tabLayout.setupWithViewPager(SftpFragment.this.viewPager);
                        SftpFragment.this.viewPager.setCurrentItem(pos, false);
                    }
                }

                public void onCancel(SftpFileSystemFragment pane) {
                    resetPaneOnCancel(pane);
                }

                public void onError(SftpFileSystemFragment pane) {
                    resetPaneOnError(pane);
                }

                // Error and cancel end the same way: the progress view is hidden and the pane goes
                // back to the host picker with its source cleared.
                private void resetPaneOnError(SftpFileSystemFragment pane) {
                    if (!SftpFragment.this.isAdded()) {
                        return;
                    }
                    pane.hideProgress();
                    if (pane.equals(SftpFragment.this.firstPane)) {
                        SftpFragment.this.resetFirstPane();
                    } else {
                        SftpFragment.this.resetSecondPane();
                    }
                }

                private void resetPaneOnCancel(SftpFileSystemFragment pane) {
                    if (!SftpFragment.this.isAdded()) {
                        return;
                    }
                    pane.hideProgress();
                    if (pane.equals(SftpFragment.this.firstPane)) {
                        SftpFragment.this.resetFirstPane();
                    } else {
                        SftpFragment.this.resetSecondPane();
                    }
                }
            };
        }

        private void bindListener(final SftpFileSystemFragment pane) {
            // Picking a host in a pane connects that pane. A null host means no pick, and the
            // pane's saved state is restored instead.
            pane.setOnHostSelectedListener(host -> onHostPicked(pane, host));
        }

        private void connectHost(SftpFileSystemFragment pane, Host host) {
            if (host == null) {
                // Restores the presenter from the pane's saved state rather than opening a
                // connection.
                pane.getPresenter().restoreState(pane.getSavedState());
            } else {
                connectByType(host, pane);
            }
        }

        private void connectPane(SftpFileSystemFragment pane, Connection connection, boolean binaryMode) {
            // The progress view gets a cancel action that disconnects this connection's SFTP
            // session and resets the pane through its listener.
            pane.showConnectionProgress(connection.getUri(), connection.getId(), () -> onConnectionCancelled(connection, pane), binaryMode);
            pane.setFileList(new ArrayList<>());
        }

        private void attachConnection(SftpFileSystemFragment pane, Connection connection, boolean binaryMode) {
            // SSH hosts show the progress view with binaryMode true. Local connections show none
            // here. In both cases the pane's source is then replaced and the factory connects with
            // that pane's listener.
            if (binaryMode) {
                connectPane(pane, connection, true);
            }
            if (pane.equals(SftpFragment.this.firstPane)) {
                SftpFragment.this.firstPaneSource = new ConnectionHolder(connection);
                SftpFragment.this.sftpManager.connect(connection, connection.getId(), SftpFragment.this.firstListener);
            } else {
                SftpFragment.this.secondPaneSource = new ConnectionHolder(connection);
                SftpFragment.this.sftpManager.connect(connection, connection.getId(), SftpFragment.this.secondListener);
            }
        }

        private void connectS3Pane(HostBucketWrapper host, SftpFileSystemFragment pane) {
            // S3 buckets always show the progress view before the source is recorded and connectS3
            // starts with the credentials, bucket and region of the wrapper.
            connectPane(pane, host, true);
            if (pane.equals(SftpFragment.this.firstPane)) {
                SftpFragment.this.firstPaneSource = new ConnectionHolder(host.getS3Connection());
                SftpFragment.this.sftpManager.connectS3(host.getS3Connection().getAWSCredentials(), host.getS3Connection().getBucket(), host.getS3Connection().getRegionName(), SftpFragment.this.firstListener);
                return;
            }
            SftpFragment.this.secondPaneSource = new ConnectionHolder(host.getS3Connection());
            SftpFragment.this.sftpManager.connectS3(host.getS3Connection().getAWSCredentials(), host.getS3Connection().getBucket(), host.getS3Connection().getRegionName(), SftpFragment.this.secondListener);
        }

        private void connectByType(Connection connection, SftpFileSystemFragment pane) {
            if (connection instanceof Host) {
                // Group configuration is applied to the host before its type is read, so settings
                // inherited from a group count in the switch below.
                HostPropertiesHelper.applyGroupConfig((Host) connection);
            }
            switch (connection.getType()) {
                case none:
                    // A type of none is handled only for bucket wrappers. Any other connection of
                    // that type, and any type not listed here, starts nothing.
                    if (connection instanceof HostBucketWrapper) {
                        connectS3Pane((HostBucketWrapper) connection, pane);
                        return;
                    }
                    return;
                case ssh:
                case both_ssh_telnet:
                    attachConnection(pane, connection, true);
                    return;
                case local:
                    attachConnection(pane, connection, false);
                    return;
                default:
                    return;
            }
        }

        private void disconnectOnCancel(Connection connection, SftpFileSystemFragment pane) {
            // The SFTP session keyed by the connection id is closed first. The failure report then
            // hops to the UI thread and resets the pane through the listener.
            SessionManager.getInstance().disconnectSftpSession(connection.getId(), true);
            if (pane.equals(SftpFragment.this.firstPane)) {
                SftpFragment.this.firstListener.onConnectionFailed(SftpFragment.this.getString(R.string.toast_auth_canceled));
            } else {
                SftpFragment.this.secondListener.onConnectionFailed(SftpFragment.this.getString(R.string.toast_auth_canceled));
            }
        }

        public void onHostPicked(SftpFileSystemFragment pane, Host host) {
            connectHost(pane, host);
        }

        public void onConnectionCancelled(Connection connection, SftpFileSystemFragment pane) {
            disconnectOnCancel(connection, pane);
        }
    }
}

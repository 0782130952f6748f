/*
 * Hosts the section screens in content_frame. They are picked from the bottom navigation or the
 * side drawer through showSection, which empties the back stack and replaces the shown screen;
 * deeper screens are added with openInSection on top of the back stack. Fragment-manager hooks
 * keep the window in step: an attach listener resets the add buttons and gives the keychain, known
 * hosts, SFTP and terminal screens their callbacks, a resume callback sets the title and the quick
 * connect button, and a back-stack listener slides the bottom bar. The opening intent is kept in
 * pendingIntent and routed by runDeferredAction, which onNewIntent calls at once for later
 * intents. Event-bus and sync listeners live between onStart and onStop; onResume opens the
 * re-login screen when the account must sign in again.
 */
package com.server.auditor.ssh.client.navigation;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.common.actions.callbacks.ActionCallback;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.app.interactor.TrialManager;
import com.server.auditor.ssh.client.app.interactor.UserAccountInteractorImpl;
import com.server.auditor.ssh.client.billing.SubscriptionBilling;
import com.server.auditor.ssh.client.fragments.biometrickeys.KeyDeleteController;
import com.server.auditor.ssh.client.fragments.biometrickeys.PublicKeysEditFragment;
import com.server.auditor.ssh.client.fragments.closerun.SnippetTileHolder;
import com.server.auditor.ssh.client.fragments.closerun.TerminalActionHandler;
import com.server.auditor.ssh.client.fragments.containers.ContainerController;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditFragment;
import com.server.auditor.ssh.client.fragments.history.HistoryFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.ConnectionCallback;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.portforwarding.PortForwardingFragment;
import com.server.auditor.ssh.client.fragments.quickconnect.QuickConnectFragment;
import com.server.auditor.ssh.client.fragments.snippets.SnippetListFragmentBase;
import com.server.auditor.ssh.client.fragments.team.TeamInvitationFragment;
import com.server.auditor.ssh.client.help.HelpFragment;
import com.server.auditor.ssh.client.interactors.dialog.DialogInteractor;
import com.server.auditor.ssh.client.interactors.dialogs.callbacks.DialogDismissCallback;
import com.server.auditor.ssh.client.interactors.dialogs.callbacks.SshNavigationDrawerActionCallback;
import com.server.auditor.ssh.client.settings.SettingsContainerFragment;
import com.server.auditor.ssh.client.settings.UnsyncedLogoutActivity;
import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;
import com.server.auditor.ssh.client.fragments.identities.KeychainIdentityActions;
import com.server.auditor.ssh.client.fragments.knownhosts.CreateSnippetClickListenerF;
import com.server.auditor.ssh.client.fragments.knownhosts.KnownHostInfoFragment;
import com.server.auditor.ssh.client.fragments.knownhosts.KnownHostsFragment;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.repositories.RemoteCryptor;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;
import com.server.auditor.ssh.client.subscription.ConnectionActions;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigationheader.NavigationHeaderController;
import com.server.auditor.ssh.client.ui.drawer.listeners.DrawerActionListener;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.MergeIssueResolver;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.server.auditor.ssh.client.widget.FeedbackDialogFragment;
import com.server.auditor.ssh.client.widget.TabletBottomSheetDialog;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main window: a side drawer with the account header, a bottom navigation and the sections
 * shown in content_frame. Widget and launcher-shortcut intents are routed once the window is up.
 */
public class SshNavigationDrawerActivity extends SshBaseFragmentActivity
        implements HotkeyHandler.HotkeyHost, ConnectionCallback, LifecycleObserver, ContainerController,
        ConnectionActions, CreateSnippetClickListenerF {

    /**
     * Actions that runDeferredAction routes. The two connect actions read a host id from
     * "host_item" or "shortcut_connection_id"; quick connect opens its section, and the pro action
     * opens settings.
     */
    public static final String ACTION_CONNECT_TO_HOST = "action_connect_to_host";
    public static final String ACTION_OPEN_QUICK_CONNECT = "action_open_quick_connect";
    public static final String ACTION_OPEN_PRO = "action_open_pro";
    public static final String ACTION_CONNECT_SHORTCUT = "android.intent.action.CONNECT_HOST";
    /** Result of the re-login screen when the user left it instead of signing in. */
    private static final int RESULT_RE_LOGIN_EXIT = 192;

    /**
     * Starts the sign-in and sign-up flows; its result comes back to handleActivityResult.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SshNavigationDrawerActivityResultListener(this));

    /**
     * Consulted only for key events with Ctrl held down, as handleHotkeyEvent checks.
     */
    private final HotkeyHandler hotkeyHandler = new HotkeyHandler();
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private BottomNavigationView bottomNavigationView;
    /** Id of the section shown in content_frame, 0 before the first one. */
    private int currentSection;
    private NavigationHeaderController headerController;
    private TrialManager userAccountInteractor;
    /**
     * The intent still waiting to be routed. runDeferredAction takes it and clears it, so each
     * intent is routed at most once.
     */
    private Intent pendingIntent;
    private final SshNavigationDrawerRefresher feedbackRefresher = new SshNavigationDrawerRefresher();
    private final NavigationDrawerHelper signOutHelper = new NavigationDrawerHelper();
    /** A sync the server refused over one item: the merge-issue dialog offers to drop it here and sync again. */
    private final SyncCallbackResultReceiver syncResultListener = (resultCode, bundle) -> {
        // Only a 400 that carries the error model opens the dialog. Other codes, and a 400 without
        // the model, are ignored here.
        if (resultCode == 400 && bundle != null && bundle.containsKey("bad_request_error_model")) {
            new MergeIssueResolver().showMergeIssueDialog(this, bundle.getParcelable("bad_request_error_model"),
                    App.getInstance().getSyncServiceHelper());
        }
    };

    /**
     * Posted on the event bus; onHotkeysToastEvent shows it as a short toast on the main thread,
     * only while the window is registered between onStart and onStop.
     */
    public static final class HotkeysToastEvent {
        public final String message;

        public HotkeysToastEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Handled like HotkeysToastEvent, by onShowMessageEvent, while the window is registered on the
     * bus.
     */
    public static final class ShowMessageEvent {
        public final String message;

        public ShowMessageEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Shows the bottom navigation on the first level of a section and slides it away on deeper
     * levels.
     */
    public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
        @Override
        public void onBackStackChanged() {
            // A target of 0 shows the bar; its height moves it fully below its place. The
            // animation starts from the current translation, so a change in the middle of a slide
            // carries on from where the bar is. For example, a bar 56 px high opening a deeper
            // screen animates from 0 to 56.
            float target = isOnSectionRoot() ? 0f : bottomNavigationView.getHeight();
            ValueAnimator animator = ValueAnimator.ofFloat(bottomNavigationView.getTranslationY(), target);
            animator.addUpdateListener(new SshNavigationDrawerAnimationListener(this));
            animator.start();
        }

        public void onAnimatorUpdate(ValueAnimator animator) {
            bottomNavigationView.setTranslationY((Float) animator.getAnimatedValue());
        }
    }

    /**
     * Once a screen of content_frame is shown: an add menu left with only its own round button (the
     * screens of the single add button reset the menu with showMenu too) is hidden, as that button
     * would open nothing; the title the screen gives shows above it, and the quick connect button
     * only over the sections of the bottom navigation.
     */
    public final class ShownScreenCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
            // Only the screen in content_frame counts; fragments in other containers, such as
            // sheets with no container, are skipped.
            if (fragment.getId() != R.id.content_frame) {
                return;
            }
            FloatingActionMenu menu = findViewById(R.id.floating_action_menu);
            // Counts the menu's FloatingActionButton children, its own round button among them. A
            // count of 1 means the new screen added no items after hideAddButtons removed the old
            // ones.
            int buttons = 0;
            for (int i = 0; i < menu.getChildCount(); i++) {
                buttons += menu.getChildAt(i) instanceof FloatingActionButton ? 1 : 0;
            }
            if (buttons == 1) {
                menu.hideMenu(false);
            }
            // The title changes only when the screen names a non-zero resource; otherwise the
            // previous title stays.
            if (fragment instanceof ConnectionCallbacks && ((ConnectionCallbacks) fragment).getTitleResId() != 0) {
                setTitle(((ConnectionCallbacks) fragment).getTitleResId());
            }
            // showSection sets currentSection before its synchronous commit, so here it already
            // names the section being shown.
            boolean listSection = bottomNavigationView.getMenu().findItem(currentSection) != null;
            findViewById(R.id.quick_connect_button).setVisibility(listSection ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The rate-us flow's written feedback sheet, asked where the store takes no review: a sent
     * message goes to the analytics service and is thanked for; the close button closes the sheet.
     */
    public final class SshNavigationDrawerRefresher implements FeedbackDialogFragment.FeedbackCallback {
        private SshNavigationDrawerActionCallback sentCallback;
        private DialogInteractor.Dismissable closeCallback;

        /**
         * Each show builds a new sheet and new callbacks bound to it, so the callbacks act on the
         * sheet shown last.
         */
        void show() {
            FeedbackDialogFragment dialog = new FeedbackDialogFragment(this);
            sentCallback = new SshNavigationDrawerCallback(this, dialog);
            closeCallback = new DialogDismissListener(dialog);
            dialog.show(getSupportFragmentManager(), "rate_us_feedback");
        }

        @Override
        public void onFeedbackSubmitted(String message, FeedbackDialogFragment dialogFragment) {
            // The message is logged under the same "rate_us_feedback" name as the sheet's tag,
            // then the sent callback bound to this sheet runs.
            AnalyticsTracker.getInstance().logEvent("rate_us_feedback", message);
            sentCallback.onAction();
        }

        @Override
        public void onFeedbackCancelled(FeedbackDialogFragment dialogFragment) {
            closeCallback.dismiss();
        }

        @Override
        public void onFeedbackDismissed() {
        }

        /** The sent feedback is thanked for; the sheet closes itself. */
        public void handleDialog(FeedbackDialogFragment dialog) {
            Toast.makeText(dialog.requireContext(), R.string.ask_for_opinion, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The drawer's Log out asks on a sheet: either of its actions signs out, its Cancel closes it.
     */
    public final class NavigationDrawerHelper implements TabletBottomSheetDialog.Callback {
        private ActionCallback signOutCallback;
        private DialogDismissCallback dismissCallback;

        /**
         * Like the feedback sheet, each show rebuilds both callbacks around the new sheet.
         */
        void showSignOutSheet() {
            TabletBottomSheetDialog sheet = new TabletBottomSheetDialog(this);
            signOutCallback = new NavigationDrawerActionCallback(this, sheet);
            dismissCallback = new DismissDialogCallback(sheet);
            sheet.show(getSupportFragmentManager(), "sign_out");
        }

        @Override
        public void onActionSelected(TabletBottomSheetDialog sheet) {
            signOutCallback.onAction();
        }

        @Override
        public void onCancelRequested(TabletBottomSheetDialog sheet) {
            dismissCallback.onDismiss();
        }

        @Override
        public void onCancel() {
        }

        /**
         * Signs out as the settings' Log out does: unsynced data goes to its own screen first, and
         * biometric keys to the step that asks whether to keep them.
         */
        public void handleSignOutClick(TabletBottomSheetDialog sheet) {
            // The sheet is dismissed first, so it is gone whichever of the three routes follows.
            sheet.dismiss();
            // Unsynced data is checked first: while there is any, neither the biometric check nor
            // the logout runs here.
            if (AppSettings.getInstance().hasUnsyncedData()) {
                startActivity(new Intent(SshNavigationDrawerActivity.this, UnsyncedLogoutActivity.class));
                return;
            }
            // A single non-deleted key with a biometric alias is enough to send the user to the
            // keep-keys step instead of logging out here.
            for (SshKeyDBModel key : App.getInstance().getBiometricKeyDBAdapter().getItemListWhichNotDeleted()) {
                if (key.getBiometricAlias() != null) {
                    startActivity(new Intent(SshNavigationDrawerActivity.this, NavigationRouterActivity.class)
                            .setAction("keepBiometricKeysOnLogoutFeature"));
                    return;
                }
            }
            // The logout starts only when there is no unsynced data and no biometric key; onLogout
            // then moves the window back to the hosts section.
            App.getInstance().getLogoutManager().startExperimentalLogout();
            onLogout();
        }
    }

    /**
     * Static entry points that take the activity explicitly; each forwards to an instance method
     * or to the activity's drawer.
     */
    public static void handleActivityResult(SshNavigationDrawerActivity activity, ActivityResult result) {
        activity.handleActivityResult(result);
    }

    public static void handleAction(SshNavigationDrawerActivity activity) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }

    public static void onBooleanChanged(SshNavigationDrawerActivity activity, Boolean value) {
        activity.onFlagChanged(value);
    }

    /**
     * The expired-subscription dialog is shown over this window, with the settings' insensitive
     * key-value repository.
     */
    public static void handleTrialExpired(SshNavigationDrawerActivity activity) {
        ExpiredSubscriptionHandlerKt.showExpiredSubscriptionDialog(activity,
                AppSettings.getInstance().getInsensitiveKeyValueRepository());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssh_navigation_drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The window observes its own lifecycle, so updateBottomNavigationViewVisibility runs on
        // every ON_RESUME.
        getLifecycle().addObserver(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        DrawerActionListener drawerAction = new SshNavigationDrawerOpenDrawerCallback(this);
        toolbar.setNavigationIcon(new DrawerArrowDrawable(this));
        toolbar.setNavigationContentDescription(R.string.open_navigation_drawer);
        toolbar.setNavigationOnClickListener(view -> drawerAction.onAction());
        navigationView = findViewById(R.id.navigation_view);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The listener's result is showSection's: false for an id with no screen, so the bottom
        // bar does not mark that item.
        bottomNavigationView.setOnItemSelectedListener(item -> showSection(item.getItemId()));
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            // Rate us and Log out start their own flows. Neither id has a screen in sectionScreen,
            // so showSection returns false and the drawer leaves them unchecked.
            if (item.getItemId() == R.id.rate_us_action) {
                requestReview();
            } else if (item.getItemId() == R.id.sign_out_action) {
                signOutHelper.showSignOutSheet();
            }
            return showSection(item.getItemId());
        });
        // These hooks are registered before the first showSection, so the first screen also goes
        // through handOnTo and the resume callback.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener());
        getSupportFragmentManager().addFragmentOnAttachListener(this::handOnTo);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ShownScreenCallbacks(), false);
        // A fresh window starts on hosts. After recreation the fragment manager restores the
        // screens itself, and only currentSection is read back. A tap on that section's item then
        // finds it already shown and does not rebuild it.
        if (savedInstanceState == null) {
            showSection(R.id.hosts_section);
        } else {
            currentSection = savedInstanceState.getInt("current_section");
        }

        headerController = new NavigationHeaderController(navigationView, navigationView,
                new SshNavigationDrawerClickListener(this),
                new SshNavigationDrawerTeamClickListener(this),
                new SshNavigationDrawerNoAccountClickListener(this),
                new SshNavigationDrawerSecondClickListener(this));
        findViewById(R.id.quick_connect_button).setOnClickListener(new SshNavigationDrawerQuickConnectClickListener(this));

        // The interactor's trial-expired listener is the route to handleTrialExpired; the account
        // status feeds the header through the observer below.
        userAccountInteractor = new UserAccountInteractorImpl(
                AppSettings.getInstance().getKeyValueRepository(),
                AppSettings.getInstance().getKeyValueStorage(),
                AppSettings.getInstance(),
                new SshNavigationDrawerTrialExpiredListener(this));
        userAccountInteractor.getAccountStatus().observe(this, new SharingModelObserver(this));
        userAccountInteractor.refreshUserAccount();

        SubscriptionBilling billing = new SubscriptionBilling(this);
        // ViewModelProvider(this) scopes the view model to this activity. Any screen that asks for
        // NavHeaderViewModel at activity scope therefore gets this billing object.
        new ViewModelProvider(this).get(NavHeaderViewModel.class)
                .getBillingHelperMutableLiveData().setValue(billing);

        // Only on first creation: a window recreated after, for example, a rotation does not route
        // the same intent again and reconnect.
        if (savedInstanceState == null) {
            pendingIntent = getIntent();
            drawerLayout.post(new SshNavigationDrawerRunnable(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The access sheet goes from the saved state; the window shows it again once back.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("GrantAccessBottomSheetDialogFragment");
        if (sheet != null) getSupportFragmentManager().beginTransaction().remove(sheet).commitNowAllowingStateLoss();
        super.onSaveInstanceState(outState);
        // The section id is saved so the restored window can skip rebuilding the section it
        // already shows.
        outState.putInt("current_section", currentSection);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces any pending one and is routed at once, for example a widget tap
        // while the window is already open.
        pendingIntent = intent;
        runDeferredAction();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister and removeListener calls in onStop, so events and sync
        // results reach the window only while it is started.
        EventBusProvider.getInstance().register(this);
        App.getInstance().getSyncServiceHelper().addListener(syncResultListener);
        com.server.auditor.ssh.client.utils.ShortcutHelper.refreshShortcuts(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; the login screen's answer comes back through loginLauncher to
        // handleActivityResult.
        startReLoginIfRequired();
        ServiceLocator.instance.getNavigationPresenter().load();
    }

    @Override
    protected void onStop() {
        EventBusProvider.getInstance().unregister(this);
        App.getInstance().getSyncServiceHelper().removeListener(syncResultListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the interactor created in onCreate.
        userAccountInteractor.dispose();
        super.onDestroy();
    }

    /**
     * Routes the intent the window was opened with: a widget host, a launcher shortcut, quick
     * connect or the plans page. ACTION_MAIN only shows the window.
     */
    public void runDeferredAction() {
        // The intent is taken and cleared before routing, so a second call for the same intent
        // does nothing.
        Intent intent = pendingIntent;
        pendingIntent = null;
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_CONNECT_TO_HOST:
                // A missing extra gives -1, which connectToHostId ignores.
                connectToHostId(intent.getLongExtra("host_item", -1));
                break;
            case ACTION_CONNECT_SHORTCUT:
                connectToHostId(intent.getLongExtra("shortcut_connection_id", -1));
                break;
            case ACTION_OPEN_QUICK_CONNECT:
                openQuickConnect();
                break;
            case ACTION_OPEN_PRO:
                showSection(R.id.settings_section);
                break;
            default:
                break;
        }
    }

    private void connectToHostId(long hostId) {
        // A missing id (-1) and an id the repository returns no host for both leave the window as
        // it is, for example a shortcut to a deleted host.
        if (hostId == -1) {
            return;
        }
        Host host = App.getInstance().getHostDBRepository().getHost(hostId);
        if (host != null) {
            openHost(host);
        }
    }

    /** Hands each section's screen what it asks of the window that shows it. */
    private void handOnTo(FragmentManager fragmentManager, Fragment fragment) {
        // The attach listener runs before the screen builds its views, so the add buttons are
        // reset before the screen sets up its own.
        if (fragment.getId() == R.id.content_frame) {
            hideAddButtons();
        }
        // The keychain and terminals checks match the exact class, so subclasses get none of
        // these; the known hosts and SFTP checks use instanceof and match subclasses too.
        if (fragment.getClass() == IdentitiesFragment.class) {
            IdentitiesFragment keychain = (IdentitiesFragment) fragment;
            keychain.setActionListener(new KeychainIdentityActions(fragmentManager, new RemoteCryptor()));
            KeyDeleteController keyDeleter = new KeyDeleteController(new AlertDialog.Builder(this));
            keyDeleter.setCallback(DrawerCallback.INSTANCE);
            keychain.setKeyDeleter(keyDeleter);
            keychain.setOpenListener(new KeySelectionHandler(this));
        } else if (fragment instanceof KnownHostsFragment) {
            ((KnownHostsFragment) fragment).setListener(this);
        } else if (fragment instanceof SftpFragment) {
            ((SftpFragment) fragment).setConnectionCallback(this);
        } else if (fragment.getClass() == SnippetTileHolder.class) {
            SnippetTileHolder terminals = (SnippetTileHolder) fragment;
            terminals.setContainerController(this);
            terminals.setConnectionActionListener(new TerminalActionHandler(this, this));
        }
    }

    /**
     * A screen coming into content_frame finds no add button and shows the one it sets up: the add
     * menu (showMenu) or the single button (show), which stands over the menu. The menu is hidden
     * at once (hideMenu waits for an open menu to close); its round button, which screens without
     * a menu hide, comes back for the next screen that shows the menu.
     */
    private void hideAddButtons() {
        FloatingActionMenu menu = findViewById(R.id.floating_action_menu);
        // Removes the items the previous screen added to the add menu.
        menu.removeAllMenuButtons();
        menu.setVisibility(View.INVISIBLE);
        menu.showMenuButton(false);
        FloatingActionButton button = findViewById(R.id.floating_action_button);
        button.hide(false);
        // Clears the single button's listener, so the previous screen's action cannot run from it.
        button.setOnClickListener(null);
    }

    /** A deleted key leaves the keychain; the change goes to the account. */
    public static void startFullSyncAfterKeyDeletion() {
        // Static, so it can be called without the window; the deletion reaches the account through
        // a full sync.
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    public void openHost(Host host) {
        TerminalConnectionManager.startTerminalSession(this, host);
    }

    @Override
    public void openConnection(Connection connection, long connectionId) {
        TerminalConnectionManager.startTerminalSession(this, connection);
    }

    /**
     * Called once the account's logout was asked for: the sections start again from the hosts list;
     * the header and the drawer's Log out follow the account status once the logout is done.
     */
    public void onLogout() {
        // If the hosts section is already shown at its root, showSection changes nothing.
        showSection(R.id.hosts_section);
    }

    public void handleActivityResult(ActivityResult result) {
        // 192 means the user left the re-login screen, so the main window closes too.
        if (result.getResultCode() == RESULT_RE_LOGIN_EXIT) {
            finish();
            return;
        }
        // The sign-in flow finishes with a positive code once an account is in use.
        if (result.getResultCode() > 0) {
            // Any positive code rebuilds the window, so everything built in onCreate reads the new
            // account. For example, 191 from the re-login screen recreates the window, while
            // RESULT_CANCELED (0) leaves it as it is.
            recreate();
        }
    }

    public void onActivityResultReceived(ActivityResult result) {
        handleActivityResult(result);
    }

    public void onUserAccountChanged(UserAccount userAccount) {
        headerController.updateAccount(userAccount);
        // Log out is shown only while an account is signed in.
        navigationView.getMenu().findItem(R.id.sign_out_action).setVisible(AppSettings.getInstance().isLoggedIn());
    }

    /** The drawer's Rate us: the store's in-app review, whose answer comes to onReviewTaskComplete. */
    private void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new SshNavigationDrawerReviewListener(this, reviewManager));
    }

    /** Where the store takes no review (none on this device), the user is asked for written feedback instead. */
    public void onReviewTaskComplete(ReviewManager reviewManager, Task<ReviewInfo> task) {
        // A successful request carries the ReviewInfo that the review flow needs to launch.
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(this, task.getResult());
        } else {
            feedbackRefresher.show();
        }
    }

    public void onFlagChanged(Boolean visible) {
        // Boolean.TRUE.equals treats null like false, which hides the bar.
        bottomNavigationView.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /** Account header of a signed-in account. */
    public void handleClick(View view) {
        // The drawer closes first; showSection then replaces the screen, or does nothing when that
        // section's root is already shown.
        drawerLayout.closeDrawer(GravityCompat.START);
        showSection(R.id.settings_section);
    }

    /** Team members line of the team header. */
    public void onDrawerClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        showSection(R.id.team_section);
    }

    /** Header shown while no account is in use. */
    public void onDrawerViewClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        showSection(R.id.settings_section);
    }

    /** The notification bell. */
    public void onSecondDrawerViewClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        showSection(R.id.notifications_section);
    }

    /** The quick connect button. */
    public void onViewClicked(View view) {
        openQuickConnect();
    }

    /**
     * While the account must sign in again, the password screen of the sign-in flow is opened; it
     * answers 191 once signed in and 192 when the user leaves.
     */
    private void startReLoginIfRequired() {
        ApiKey apiKey = AppSettings.getInstance().getApiKey();
        // Both are needed: the re-login flag and a stored key, whose username fills in the email
        // on the password screen.
        if (TermiusApplication.isReLoginRequired() && apiKey != null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction(LoginActivity.MASTER_PASSWORD_FLOW_ACTION);
            intent.putExtra("email", apiKey.getUsername());
            loginLauncher.launch(intent);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void updateBottomNavigationViewVisibility() {
        // Here the bar's visibility is set directly, without animation; back-stack changes slide
        // it through its translation instead.
        bottomNavigationView.setVisibility(isOnSectionRoot() ? View.VISIBLE : View.GONE);
    }

    private boolean isOnSectionRoot() {
        // An empty back stack means the section's own screen is shown. showSection empties the
        // stack, and openInSection adds to it.
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /** The screen of each section of the window. */
    private static Class<? extends Fragment> sectionScreen(int sectionId) {
        if (sectionId == R.id.hosts_section) return ContainerViewMode.class;
        if (sectionId == R.id.keychain_section) return IdentitiesFragment.class;
        if (sectionId == R.id.snippets_section) return SnippetListFragmentBase.class;
        if (sectionId == R.id.port_forwarding_section) return PortForwardingFragment.class;
        if (sectionId == R.id.sftp_section) return SftpFragment.class;
        if (sectionId == R.id.terminals_section) return SnippetTileHolder.class;
        if (sectionId == R.id.history_section) return HistoryFragment.class;
        if (sectionId == R.id.known_hosts_section) return KnownHostsFragment.class;
        if (sectionId == R.id.quick_connect_section) return QuickConnectFragment.class;
        if (sectionId == R.id.settings_section) return SettingsContainerFragment.class;
        if (sectionId == R.id.team_section) return TeamInvitationFragment.class;
        if (sectionId == R.id.notifications_section) return NotificationsFragment.class;
        if (sectionId == R.id.help_section) return HelpFragment.class;
        // Any other id has no screen, including the drawer's Rate us and Log out.
        return null;
    }

    /**
     * Shows a section's screen in content_frame, in place of the shown section and the screens
     * opened inside it; the screens a section opens go on the back stack above it.
     */
    private boolean showSection(int sectionId) {
        Class<? extends Fragment> screen = sectionScreen(sectionId);
        // An unknown id returns false and changes nothing. The same section at its root returns
        // true without a rebuild. The same section with screens opened inside it is rebuilt down
        // to its root.
        if (screen == null || sectionId == currentSection && isOnSectionRoot()) {
            return screen != null;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with the inclusive flag pops the whole stack, and pops it at once, so the
        // replace below lands over the section root.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The screen is built through the manager's fragment factory, as the manager itself builds
        // screens on restore.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), screen.getName());
        // Set before commitNow, so the resume callback that runs during the commit sees the new
        // section.
        currentSection = sectionId;
        // commitNow applies the replace at once, so the menus and the bar below act on the new
        // screen. As the primary navigation fragment, its child back stack is popped first when
        // onBackPressed calls popBackStackImmediate.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment)
                .setPrimaryNavigationFragment(fragment).commitNow();
        // Each menu is marked only if it holds the section; a drawer-only section leaves the
        // bottom bar's selection unchanged.
        MenuItem bottomItem = bottomNavigationView.getMenu().findItem(sectionId);
        if (bottomItem != null) {
            bottomItem.setChecked(true);
        }
        if (navigationView.getMenu().findItem(sectionId) != null) {
            navigationView.setCheckedItem(sectionId);
        }
        // The back stack was just emptied, so the bar is shown again.
        updateBottomNavigationViewVisibility();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotkeysToastEvent(HotkeysToastEvent event) {
        Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ShowMessageEvent event) {
        Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean handleHotkeyEvent(KeyEvent event) {
        // Only Ctrl combinations reach the hotkey handler; any other key event returns false.
        return event.isCtrlPressed() && hotkeyHandler.handleHotkey(this, event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then lets the hosts list go one group up, then pops a
        // screen, and finishes the window only when none of these applies.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (shown instanceof ContainerViewMode && ((ContainerViewMode) shown).navigateUp()) {
            // The hosts list went one group up.
        } else if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void openQuickConnect() {
        showSection(R.id.quick_connect_section);
    }

    @Override
    public void openQuickConnect(View anchor) {
        openQuickConnect();
    }

    @Override
    public void openSerialConnection() {
        openInSection(new com.server.auditor.ssh.client.fragments.serial.SerialConnectParameters());
    }

    @Override
    public void connect(Connection connection) {
        TerminalConnectionManager.startTerminalSession(this, connection);
    }

    @Override
    public void selectHost(UsedHost usedHost) {
        connect(usedHost);
    }

    /** Opens the host editor filled from the connection, to keep it as a host. */
    @Override
    public void editConnection(Connection connection) {
        openInSection(HostEditFragment.newInstance(connection));
    }

    private void openInSection(Fragment fragment) {
        // Added to the back stack, so back returns to the screen below, and BackStackListener
        // slides the bar away.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /** A multi key opened in the keychain: its editor, with the team's public keys. */
    public void onMultiKeySelected(SshMultiKeyItem multiKey) {
        PublicKeysEditFragment editor = new PublicKeysEditFragment();
        editor.setMultiKey(multiKey);
        openInSection(editor);
    }

    @Override
    public void onKnownHostSelected(KnownHost knownHost) {
        openInSection(KnownHostInfoFragment.newInstance(knownHost));
    }

    @Override
    public void onDeleteKnownHosts(long[] ids) {
        // Each id is removed by its local id, then the known hosts list is reloaded if it is the
        // screen shown.
        for (long id : ids) {
            App.getInstance().getKnownHostsDBAdapter().removeItemByLocalId(id);
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (shown instanceof KnownHostsFragment) {
            ((KnownHostsFragment) shown).reloadData();
        }
    }

    @Override
    public void onAddToHosts(Host host) {
        // The host goes to the same editor that editConnection opens.
        editConnection(host);
    }

    @Override
    public void deleteConnection(Connection connection) {
        // The terminal session is found by the connection id cast to int.
        SessionManager.getInstance().disconnectTerminalSession((int) connection.getId());
    }

    @Override
    public String getCurrentTabTitle() {
        // The drawer menu is tried first, then the bottom bar. The title is empty when neither
        // holds the section, for example while currentSection is still 0.
        MenuItem item = navigationView.getMenu().findItem(currentSection);
        if (item == null) {
            item = bottomNavigationView.getMenu().findItem(currentSection);
        }
        return item == null ? "" : item.getTitle().toString();
    }

    @Override
    public String getTabTitleAt(int index) {
        // An index outside the bottom bar returns the current title without switching. Index 0
        // shows the first bottom section and returns its title.
        if (index < 0 || index >= bottomNavigationView.getMenu().size()) {
            return getCurrentTabTitle();
        }
        MenuItem item = bottomNavigationView.getMenu().getItem(index);
        showSection(item.getItemId());
        return item.getTitle().toString();
    }

    @Override
    public boolean isSidePanelOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void triggerSpecialAction() {
        // Opens the side drawer, as handleAction does.
        drawerLayout.openDrawer(GravityCompat.START);
    }
}

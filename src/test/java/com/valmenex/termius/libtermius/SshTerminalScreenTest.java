/*
 * Robolectric tests that drive the terminal screen against a TestSshServer running locally. Each
 * test first calls startApp, which binds the session service, gets past the lock screen and by
 * default registers the server's host key. The test then opens a host, either by tapping it in the
 * hosts list or through TerminalConnectionManager.startTerminalSession. nextStarted catches the
 * intent that was started, and the test builds TerminalActivity or
 * KeyboardInteractiveRequestActivity from it by hand. Typed input goes in through the
 * TerminalView's input connection or the additional keyboard, and results are read by polling the
 * visible buffer with waitFor and screenShows. SessionManager is a singleton that outlives each
 * test, so startApp closes the sessions an earlier test left open before anything connects.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.pincode.KeyCodec;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyViewTag;
import com.server.auditor.ssh.client.ssh.terminal.history.panel.CommandHistoryFragment;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.core.cell.CellUtils;
import app.terminal.core.cell.TerminalCell;
import app.terminal.core.theme.TerminalFont;
import terminal.theme.ColorSchemes;

/**
 * A saved ssh host opened from the app: the session connects, the terminal screen shows it and runs what
 * is typed; a server asking for a verification code gets the one typed into the connection prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SshTerminalScreenTest {
    /** The app lock's storage key, as the lock screen stores it. */
    private static final String LOCKED_KEY = "6170705F6C6F636B6564";
    /** The prompt's own positive button, added to the dialog under this id. */
    private static final int POSITIVE_BUTTON_ID = 663940970;

    @Test
    public void opensTheHostInTheTerminalAndRunsACommand() throws Exception {
        // The try-with-resources closes the server when the test ends, whether its assertions pass
        // or fail.
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            // openedFromTheHostsList saves the host and taps it. The window it returns is the
            // context whose started activities hold the terminal's intent.
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));

            // Robolectric records started activities but does not launch them, so the test builds
            // TerminalActivity from the recorded intent and brings it to resumed with setup.
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // The terminal view exists only once the session's page is attached, which can take
            // several turns of the looper.
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);

            // commitText acts as soft-keyboard input, and the newline makes the shell run the
            // line. The shell expands $((6*7)) to 42, so "42-done" appears only in the command's
            // output, never in the echoed command line.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo $((6*7))-done\n", 1);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-done"));
        }
    }

    @Test
    public void aSavedHostsSystemAndShellHistoryAreReadByCommandsRunOnIt() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            // No terminal screen is built here: the checks read the saved host and the session
            // record, which fill in as the connection proceeds.
            openedFromTheHostsList(host(server, TestSshServer.PASSWORD));
            // uname and the release files, read over an exec channel as the session connects.
            waitFor(() -> App.getInstance().getHostDBAdapter().getItemListWhichNotDeleted().get(0).getOsModelType()
                    != OsIconProvider.HostOsModelType.none);
            // The server keeps no shell history: no command is kept for completions (cat's complaint is no command).
            waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().get(0).getHistoryCommands() != null);
            // The list is empty, not null: the wait above tells a finished read that found nothing
            // apart from a read that has not happened yet.
            assertEquals(new ArrayList<>(), SessionManager.getInstance().getActiveTerminalConnection().get(0).getHistoryCommands());
        }
    }

    @Test
    public void theAdditionalKeyboardsKeysTypeIntoTheSession() throws Exception {
        // The key set is stored before the app starts, so the additional keyboard offers the four
        // keys the test taps below.
        App.getInstance().getShortcutsTrainDBAdapter().add(new ShortcutsTrainDBModel(new String[]{"|", "ENTER", "CTRL", "↑"}, 0));
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));

            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // Both conditions are needed: the keys are laid out after the terminal view, and tap
            // needs a key view to find.
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null
                    && key(activity.findViewById(R.id.additional_keyboard), "ENTER") != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);

            // CTRL, then c typed on the soft keyboard, then the up arrow; the host's od shows the bytes it got.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("printf %s '", 1);
            // CTRL applies to the next key typed, so the c committed after it reaches the host as
            // the single byte 03 inside the quoted string.
            tap(activity.findViewById(R.id.additional_keyboard), "CTRL");
            terminal.onCreateInputConnection(new EditorInfo()).commitText("c", 1);
            // The up arrow goes out as its escape sequence ESC [ A, which is the bytes 1b 5b 41.
            tap(activity.findViewById(R.id.additional_keyboard), "↑");
            terminal.onCreateInputConnection(new EditorInfo()).commitText("c' ", 1);
            // The pipe key feeds printf's output to od. The committed "c' " before it ends the
            // string with a plain c and closes the quote.
            tap(activity.findViewById(R.id.additional_keyboard), "|");
            terminal.onCreateInputConnection(new EditorInfo()).commitText(" od -An -tx1", 1);
            // od -An -tx1 prints each byte as two hex digits with no offset column, and ENTER
            // sends the whole line.
            tap(activity.findViewById(R.id.additional_keyboard), "ENTER");
            // The expected bytes: 03 from CTRL+c, then 1b 5b 41 from the arrow, then 63 for the
            // plain c. printf %s adds no newline, so od prints exactly these five bytes.
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "03 1b 5b 41 63"));
        }
    }

    @Test
    public void typedTextIsOfferedSavedCommandsAndSnippetsAndAPickedCommandIsTyped() throws Exception {
        // The snippet's command starts with the same text as the history line, so the prefix typed
        // below matches both.
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo $((6*7))-snippet"));
        try (TestSshServer server = new TestSshServer()) {
            // The session reads the server's shell history and keeps its commands as completions.
            writeHistory(server, "echo $((6*7))-completed");
            // writeHistory runs before the app starts and connects, so the history files exist
            // when the session reads them.
            Activity screen = startApp(server);
            TerminalView terminal = terminalWithAutocomplete(screen, host(server, TestSshServer.PASSWORD));
            // A single stored completion means the one history line has been read.
            waitFor(() -> App.getInstance().getCompletionDBAdapter().getItemCount() == 1);

            // Autocomplete is a Pro feature: on the free plan nothing is offered.
            AppSettings.getInstance().setProMode(false);
            // Idling the looper runs any queued work that would show a popup, so a null latest
            // popup means nothing was offered.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo $((", 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            AppSettings.getInstance().setProMode(true);
            // With Pro back on, one more character ("echo $((6") brings up the offers.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("6", 1);
            ListView offers = completionOffers();
            // There are two offers: the history command first, then the snippet, listed by its
            // title "answer".
            assertEquals(2, offers.getAdapter().getCount());
            assertEquals("echo $((6*7))-completed", offers.getAdapter().getItem(0).toString());
            assertEquals("answer", offers.getAdapter().getItem(1).toString());
            // Picking offer 0 types the rest of the command. After the newline, 42-completed can
            // only appear if the whole command reached the shell.
            offers.performItemClick(null, 0, 0);
            terminal.onCreateInputConnection(new EditorInfo()).commitText("\n", 1);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-completed"));
            // The stored completion's use counter reaches 1 once the picked command has run.
            waitFor(() -> App.getInstance().getCompletionDBAdapter().getItemList().get(0).getUseCounter() == 1);
        }
    }

    @Test
    public void aPickedSnippetReplacesTheTypedText() throws Exception {
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo $((6*7))-snippet"));
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            // A local shell's terminal erases what the backspaces take back.
            TerminalView terminal = terminalWithAutocomplete(screen, new Host("local", "local", new LocalProperties("/bin/sh")));

            // "ans" matches only the snippet's title, so the snippet is the single offer, at
            // position 0.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("ans", 1);
            // The pick takes back "ans" before typing the snippet's command, so the shell runs
            // echo $((6*7))-snippet, not ans followed by it.
            completionOffers().performItemClick(null, 0, 0);
            terminal.onCreateInputConnection(new EditorInfo()).commitText("\n", 1);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-snippet"));
        }
    }

    @Test
    public void aCommandFromTheServersHistoryInTheSidePanelRunsInTheSession() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            writeHistory(server, "echo $((6*7))-history");
            Activity screen = startApp(server);
            // The session starts through the connection manager directly, without the hosts list.
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            // The intent is taken at once, before the wait below lets the looper run.
            Intent opened = nextStarted(screen);
            // The session has read the server's history once it keeps the commands as completions.
            waitFor(() -> App.getInstance().getCompletionDBAdapter().getItemCount() == 1);
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, opened).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);

            ((DrawerLayout) activity.findViewById(R.id.terminal_drawer_layout)).openDrawer(GravityCompat.START, false);
            // A one-element array lets the lambda store the found fragment, since a lambda can
            // capture only effectively final locals.
            CommandHistoryFragment[] page = new CommandHistoryFragment[1];
            // fragment also searches child fragment managers, so it finds the history page
            // wherever it sits among the drawer's fragments. The page's view must also exist
            // before its list can be read.
            waitFor(() -> (page[0] = fragment(activity.getSupportFragmentManager(), CommandHistoryFragment.class)) != null
                    && page[0].getView() != null);
            ((ViewPager) activity.findViewById(R.id.commands_pager)).setCurrentItem(1, false);
            // With the commands pager moved to its second page, the history page's list shows the
            // server's commands.
            RecyclerView rows = page[0].requireView().findViewById(R.id.listView);
            waitFor(() -> rows.getChildCount() > 0);
            // Tapping the first row sends that command to the session, and its output 42-history
            // shows that it ran.
            rows.getChildAt(0).performClick();

            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-history"));
        }
    }

    /** The server's shell history (bash's or zsh's file, as the server's $SHELL says). */
    private static void writeHistory(TestSshServer server, String command) throws Exception {
        // Both files get the same line, so the history is found whichever shell the server
        // reports.
        for (String history : new String[]{".bash_history", ".zsh_history"}) {
            // Each write replaces the file with the single command and a trailing newline, and
            // getBytes uses the default charset.
            Files.write(new File(server.root, history).toPath(), (command + "\n").getBytes());
        }
    }

    /**
     * A depth-first search: a fragment is tested, then its own children are searched, before the
     * next sibling. It returns the first match, or null when none is found.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment shown : manager.getFragments()) {
            // The recursive call returns null for a fragment with no matching descendants, and the
            // loop then moves on.
            T found = type.isInstance(shown) ? type.cast(shown) : fragment(shown.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void autocompleteIsOnInANewSessionAsTheSettingsAsk() throws Exception {
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo $((6*7))-snippet"));
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            // The new-connection setting is left as the settings have it, so any offer below shows
            // autocomplete came on without tapping its key.
            AppSettings.getInstance().setProMode(true);
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
                    nextStarted(openedFromTheHostsList(host(server, TestSshServer.PASSWORD)))).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);

            ((TerminalView) activity.findViewById(ViewIds.terminalView)).onCreateInputConnection(new EditorInfo()).commitText("ans", 1);
            // completionOffers idles the looper before reading the popup, so offers for "ans" are
            // in place when read.
            assertEquals("answer", completionOffers().getAdapter().getItem(0).toString());
        }
    }

    /**
     * Opens the host's terminal on the Pro plan (set here, in the tests alone) and, with autocomplete on each
     * connect turned off in the settings, switches autocomplete on with its key.
     */
    private static TerminalView terminalWithAutocomplete(Activity screen, Host host) throws Exception {
        // Pro mode is set first because autocomplete offers nothing on the free plan, as the
        // earlier test shows.
        AppSettings.getInstance().setProMode(true);
        // With the setting off the session starts without autocomplete, so the single tap of the
        // AUTOCOMPLETE key below leaves it on. apply updates the in-memory preferences at once.
        AppSettings.getInstance().getPreferences().edit().putBoolean(
                screen.getString(R.string.settings_key_enable_ac_for_new_connection), false).apply();
        TerminalConnectionManager.startTerminalSession(screen, host);
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
        // The wait also covers the AUTOCOMPLETE key, since tap finds keys in the laid-out
        // keyboard.
        waitFor(() -> activity.findViewById(ViewIds.terminalView) != null
                && key(activity.findViewById(R.id.additional_keyboard), "AUTOCOMPLETE") != null);
        tap(activity.findViewById(R.id.additional_keyboard), "AUTOCOMPLETE");
        return activity.findViewById(ViewIds.terminalView);
    }

    private static ListView completionOffers() {
        // Idling runs the main-thread work queued by typing, including showing the popup.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup is Robolectric's record of the last shown PopupWindow, and its content
        // is cast to the offers' ListView. If no popup has been shown, this call fails.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aTabsMenuRenamesItsSession() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));

            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // tab_option is the button on the selected tab that opens its menu, which tabMenu
            // clicks.
            waitFor(() -> activity.findViewById(R.id.tab_option) != null);
            tabMenu(activity, R.string.change_page_title_menu_item);

            // The rename prompt is read as the framework AlertDialog, so that getButton below
            // finds its positive button.
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.text)).setText("build box");
            // The positive button applies the text in R.id.text as the session's title.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the tab label update before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("build box", ((TextView) activity.findViewById(R.id.tab_label)).getText().toString());
        }
    }

    @Test
    public void aTabsMenuRecoloursItsSession() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // The wait also covers the terminal view, whose session is read after the pick.
            waitFor(() -> activity.findViewById(R.id.tab_option) != null && activity.findViewById(ViewIds.terminalView) != null);
            tabMenu(activity, R.string.chooseColorScheme);
            shadowOf(Looper.getMainLooper()).idle();

            GridView schemes = ShadowDialog.getLatestDialog().findViewById(R.id.scheme_grid_view);
            // The grid's item positions follow ColorSchemes.schemeNames, so the scheme's index in
            // that list is its position in the grid.
            int homebrew = ColorSchemes.schemeNames.indexOf("Homebrew");
            schemes.performItemClick(null, homebrew, homebrew);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            // The new scheme reaches both the emulator drawing the session and the connection
            // record the session manager keeps.
            assertEquals("Homebrew", terminal.getTerminalSession().getEmulator().getColorScheme().getName());
            assertEquals("Homebrew", SessionManager.getInstance().getActiveTerminalConnection().get(0).getColorScheme());
        }
    }

    @Test
    public void theTabStripsQuickConnectButtonOpensQuickConnect() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));

            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // The quick-connect button is clicked without waiting for the session to connect; the
            // button belongs to the tab strip itself.
            activity.findViewById(ViewIds.terminal_quick_connect).performClick();
            // The button starts the main window from the terminal activity, so the intent is read
            // from that activity.
            Intent opened = nextStarted(activity);
            assertEquals(SshNavigationDrawerActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(SshNavigationDrawerActivity.ACTION_OPEN_QUICK_CONNECT, opened.getAction());
        }
    }

    @Test
    public void aKeyWhosePassphraseIsNotSavedIsAskedForItAndSignsIn() throws Exception {
        // Generates a key pair whose private half is protected by "pass phrase"; the public half
        // is included so the server can be told to accept it.
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(4);
        options.setIncludePublicKey(true);
        options.setEncoding(2);
        options.setPassword("pass phrase");
        SshKey key = Keygen.generateSshKey(options);
        try (TestSshServer server = new TestSshServer()) {
            // The key's OpenSSH public line is parsed and resolved into a PublicKey, and the
            // server accepts that key for the test user.
            server.authorizedKeys.put(TestSshServer.USER,
                    PublicKeyEntry.parsePublicKeyEntry(key.getPublicKey()).resolvePublicKey(null, null, null));
            startApp(server);
            // The key as the keychain keeps it, without its passphrase.
            long keyId = App.getInstance().getSshKeyDBAdapter().add(new SshKeyDBModel("key", null, key.getPrivateKey(), key.getPublicKey()));
            // The host's identity holds only the stored key and no password, so signing in needs
            // the key's passphrase.
            Activity screen = openedFromTheHostsList(new Host("127.0.0.1", "test", new SshProperties(server.port(),
                    null, null, null, new Identity(TestSshServer.USER, null,
                    App.getInstance().getSshKeyDBAdapter().getItemByLocalId(keyId), false))));

            // The passphrase prompt is started on the application, not on the window, so it is
            // read from the application's started activities.
            Intent ask = nextStarted(RuntimeEnvironment.getApplication());
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_PROMPT_PASSPHRASE, ask.getAction());
            // Building the prompt activity from the intent shows its dialog, and idling lets the
            // dialog appear.
            Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, ask).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.passphrase_layout).findViewById(R.id.authPromptEditText)).setText("pass phrase");
            // The positive button is found by the id the prompt gives it, not by a dialog button
            // constant.
            dialog.findViewById(POSITIVE_BUTTON_ID).performClick();

            // The prompt hears that the sign-in went through and closes, and the terminal opens.
            Intent success = nextStarted(RuntimeEnvironment.getApplication());
            // The success intent goes to the same prompt activity, which closes on it. The
            // terminal's own start is then read from the window.
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_SUCCESS, success.getAction());
            Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, success).setup();
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            // The key's sign-in is shown to work only when the command runs in the opened
            // terminal.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo $((6*7))-key\n", 1);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-key"));
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheConnectionLog() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // With only password sign-in allowed, the wrong password ends the attempt instead of
            // leading to another method.
            server.usePasswordOnly();
            startApp(server);
            Activity screen = openedFromTheHostsList(host(server, "wrong"));

            // A failed sign-in starts the prompt activity with ACTION_FAILED on the application.
            Intent failed = nextStarted(RuntimeEnvironment.getApplication());
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_FAILED, failed.getAction());
            Activity prompt = Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, failed).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's state line shows the connection-failed text, and its log view holds the
            // connection log.
            assertEquals(prompt.getString(R.string.connection_failed), ((TextView) dialog.findViewById(R.id.state)).getText().toString());
            String log = ((TextView) dialog.findViewById(R.id.log_text_view)).getText().toString();
            // The log is passed as the assertion message, so a failure prints the whole log.
            assertTrue(log, log.contains("Authentication failed for user@127.0.0.1"));
            // A connection that failed to sign in is not kept among the active sessions.
            assertTrue(SessionManager.getInstance().getActiveTerminalConnection().isEmpty());
        }
    }

    @Test
    public void anUnknownHostKeyIsAskedAboutAndRemembered() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // false leaves out the known-hosts entry, so the server's key is new to the app and
            // the user is asked about it.
            startApp(server, false);
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));

            Intent ask = nextStarted(RuntimeEnvironment.getApplication());
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_PROMPT_YES_NO, ask.getAction());
            Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, ask).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button accepts the key, and the connection goes on to sign in.
            ShadowDialog.getLatestDialog().findViewById(POSITIVE_BUTTON_ID).performClick();

            // The wait needs exactly one session and its status success, which come after the key
            // is accepted and the password is sent.
            waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().size() == 1
                    && SessionManager.getInstance().getActiveTerminalConnection().get(0).getConnectionStatus() == ConnectionStatus.success);
            // The known-host line starts with the bracketed host and port, then a space. The space
            // keeps port 2222 from also matching an entry for 22220.
            assertTrue(Arrays.stream(App.getInstance().getKnownHostNames())
                    .anyMatch(line -> line.startsWith("[127.0.0.1]:" + server.port() + " ")));
        }
    }

    @Test
    public void aSessionClosedWhileTheTerminalScreenIsHiddenIsGoneWhenItComesBack() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            ActivityController<TerminalActivity> terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup();
            waitFor(() -> terminal.get().findViewById(ViewIds.terminalView) != null);

            // Another screen (the main window its quick-connect button opens) covers it and closes the session.
            terminal.pause().stop();
            // The session's id is a long on the connection record, while disconnectTerminalSession
            // takes an int.
            SessionManager.getInstance().disconnectTerminalSession((int) SessionManager.getInstance().getActiveTerminalConnection().get(0).getId());
            waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().isEmpty());
            // Returning through restart and resume, the activity finds its session gone and
            // finishes itself.
            terminal.restart().resume();
            assertTrue(terminal.get().isFinishing());
        }
    }

    @Test
    public void theSessionsOnANetworkThatIsLostAreAllClosed() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            // The app registers a network callback once it has started; the test takes the first
            // one registered, and iterator().next() throws if there is none.
            ConnectivityManager.NetworkCallback callback = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().iterator().next();
            // The shadow builds a Network object to hand to the callback; the same object is later
            // reported as lost.
            Network network = ShadowNetwork.newInstance(100);
            // The network is announced before the sessions open, so both of them start while it is
            // available.
            callback.onAvailable(network);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            // Two sessions to the same host, to show that losing the network closes every session
            // on it and not just one.
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().stream()
                    .filter(connection -> connection.getConnectionStatus() == ConnectionStatus.success).count() == 2);

            // Losing the network should close both sessions, which empties the active list.
            callback.onLost(network);
            waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().isEmpty());
        }
    }

    @Test
    public void clonedTabsSwitchAndClose() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> activity.findViewById(R.id.tab_option) != null);
            // Cloning opens a second session on the same host in a new tab, which takes the
            // adapter's page count from 1 to 2.
            tabMenu(activity, R.string.clone_tab);
            waitFor(() -> activity.getTerminalFragmentViewPagerAdapter().getCount() == 2);

            TabLayout tabs = activity.findViewById(ViewIds.terminal_tab_layout);
            // Clicking the tab's view selects it, and the pager follows to page 1.
            tabs.getTabAt(1).view.performClick();
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.terminal_view_pager)).getCurrentItem());
            // tabMenu opens the menu of the selected tab, so this closes the clone, not the first
            // tab.
            tabMenu(activity, R.string.close);
            waitFor(() -> activity.getTerminalFragmentViewPagerAdapter().getCount() == 1);
            // Closing the tab also disconnects its session, so one connection remains.
            assertEquals(1, SessionManager.getInstance().getActiveTerminalConnection().size());
        }
    }

    @Test
    public void aSnippetPickedInTheSidePanelRunsInTheSession() throws Exception {
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("answer", "echo $((6*7))-snippet"));
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);

            DrawerLayout drawer = activity.findViewById(R.id.terminal_drawer_layout);
            drawer.openDrawer(GravityCompat.START, false);
            // The snippets page lists its header and the snippet; the snippet's row is the last one.
            RecyclerView[] snippets = new RecyclerView[1];
            // The array lets the lambda keep the found list. The wait holds until the list exists,
            // has rows, and its last row, the snippet's, has its clickable layout.
            waitFor(() -> (snippets[0] = activity.findViewById(R.id.terminal_side_panel).findViewById(R.id.recycler_view)) != null
                    && snippets[0].getChildCount() > 0
                    && snippets[0].getChildAt(snippets[0].getChildCount() - 1).findViewById(R.id.clickable_layout) != null);
            // Clicking the snippet's row runs its command in the session.
            snippets[0].getChildAt(snippets[0].getChildCount() - 1).findViewById(R.id.clickable_layout).performClick();

            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42-snippet"));
        }
    }

    @Test
    public void theActiveSessionsListShowsAndReopensTheSession() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            // -1 is returned if the intent lacks the session id; a real id is needed for the
            // comparison below.
            int session = nextStarted(screen).getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1);

            // A new main window is built without an intent; the navigation menu action below
            // switches it to the active sessions section.
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.terminals_section, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // content_frame holds the section's fragment, whose view holds the sessions list.
            View list = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
            RecyclerView sessions = list.findViewById(R.id.recycler_view);
            // One row for the one open session.
            waitFor(() -> sessions.getChildCount() == 1);
            // "test" is the alias that host() gives every saved host.
            assertEquals("test", ((TextView) sessions.getChildAt(0).findViewById(R.id.header_text)).getText().toString());

            sessions.getChildAt(0).findViewById(R.id.clickable_layout).performClick();
            Intent reopened = nextStarted(window);
            assertEquals(TerminalActivity.class.getName(), reopened.getComponent().getClassName());
            // Tapping the row reopens the terminal screen on the same session id that the first
            // start carried.
            assertEquals(session, reopened.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1));
        }
    }

    @Test
    public void aLongPressSelectsTextThatCopyPutsOnTheClipboard() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            // Without this the view has no height and touches map to no cells; the font gives the
            // cell sizes for the touch coordinates.
            TerminalFont font = layOutAsAScreen(terminal);
            // The output line reads 42中文xyzzy: 中 and 文 are wide characters, each taking two cells.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo $((6*7))中文xyzzy\n", 1);
            // The output, not the echoed command line, holds 42.
            waitFor(() -> screenShows(terminal.getTerminalSession().getBuffer(), "42中"));

            // at holds the row and the index of "42" in that row's text, which is taken as its
            // column.
            int[] at = screenPosition(terminal.getTerminalSession().getBuffer(), "42中");
            // The event's times use uptime, the clock the view compares to measure a long press.
            long now = SystemClock.uptimeMillis();
            // The touch sits off the cell edge the view rounds to, so any cell width gives the same column.
            terminal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    terminal.getPaddingLeft() + (at[1] + 2.75f) * font.getCharWidth(),
                    terminal.getPaddingTop() + (at[0] + 0.5f) * font.getLineHeight(), 0));
            // Idling one second of looper time lets the long-press delay pass, and the selection
            // and its action bar appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The long press selects three cells either side of the touch; the Copy action takes them, a wide
            // character once.
            activity.getWindow().getDecorView().findViewById(android.R.id.copy).performClick();
            // Copy puts the selected text on the clipboard as the first item of the primary clip.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // A blank cell before the output, where the shell left the cursor one column in, may come along.
            assertEquals("42中文", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        }
    }

    @Test
    public void aSwipeScrollsBackThroughTheOutputAndALongPressToPasteReturnsToItsEnd() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            Activity screen = openedFromTheHostsList(host(server, TestSshServer.PASSWORD));
            TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> activity.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = activity.findViewById(ViewIds.terminalView);
            // The view needs a size with rows so the swipe has lines to scroll.
            TerminalFont font = layOutAsAScreen(terminal);
            // seq 1 300 prints 300 lines, far more than the 24 rows, so most of them go into
            // scrollback. The echo is added so the end of the output can be spotted.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("seq 1 300; echo $((5*5))end\n", 1);
            TerminalBuffer buffer = terminal.getTerminalSession().getBuffer();
            // The output, not the echoed command line, holds 25end; the prompt after it may still move the screen.
            waitFor(() -> screenShows(buffer, "25end"));
            // The top row must parse as a number from seq, so the loop assumes the screen's first
            // line is seq output.
            int top;
            // The loop repeats until the top row reads the same number on two reads 300 ms apart.
            // Example: 278 read twice in a row gives top 278.
            do {
                top = Integer.parseInt(rowText(buffer.getVisibleRow(0)).trim());
                Thread.sleep(300);
            } while (top != Integer.parseInt(rowText(buffer.getVisibleRow(0)).trim()));

            // The finger goes down the screen by ten and a half lines: ten older lines show.
            long now = SystemClock.uptimeMillis();
            // The swipe runs down the middle of the view.
            float x = terminal.getWidth() / 2f;
            // The finger moves 10.5 line heights over 100 ms; the view turns that into ten whole
            // lines of scrollback.
            terminal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
            terminal.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x,
                    10 + 10.5f * font.getLineHeight(), 0));
            terminal.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x,
                    10 + 10.5f * font.getLineHeight(), 0));
            // Example: a top row of 278 before the swipe should read 268 after it.
            assertEquals(String.valueOf(top - 10), rowText(buffer.getVisibleRow(0)).trim());

            // A long press right of the text offers to paste at the cursor, which shows the end of the output again.
            now = SystemClock.uptimeMillis();
            // The point is 40.5 cells in on row 0, past the short numbers seq printed there, so
            // the long press lands on no text.
            terminal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    terminal.getPaddingLeft() + 40.5f * font.getCharWidth(), terminal.getPaddingTop() + 0.5f * font.getLineHeight(), 0));
            // The long-press delay passes in looper time; the paste offer brings the view back to
            // the end of the output.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(buffer.isScrolledToBottom());
        }
    }

    /** Opens the shown tab's menu and picks the item with that label. */
    private static void tabMenu(Activity activity, int label) {
        // The selected tab's custom view holds its tab_option button.
        TabLayout tabs = activity.findViewById(ViewIds.terminal_tab_layout);
        tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_option).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int item = 0;
        // The menu's adapter items are compared with the label's string. The label must be
        // present, since the loop has no other stop.
        while (!activity.getString(label).equals(menu.getAdapter().getItem(item))) {
            item++;
        }
        // The row view the adapter builds for the item is clicked, so the item's click handling
        // runs without laying out the popup's list.
        menu.getAdapter().getView(item, null, menu).performClick();
    }

    private static void tap(View keyboard, String key) {
        View keyView = key(keyboard, key);
        // A down then an up event at the key's origin, with time 0, is a tap to the key's touch
        // handling.
        keyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        keyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The additional keyboard's view of a key, by its label. */
    static View key(View view, String key) {
        // A view matches when its tag is a KeyViewTag whose key equals the label. The view is
        // checked before its children.
        if (view.getTag() instanceof KeyViewTag && key.equals(((KeyViewTag) view.getTag()).key)) {
            return view;
        }
        // The loop runs only for view groups, so a leaf that did not match ends at the return of
        // null below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void asksForTheVerificationCodeAndConnectsWithIt() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // With only keyboard-interactive sign-in allowed, connecting needs the code typed into
            // the prompt.
            server.useKeyboardInteractiveOnly();
            Activity screen = startApp(server);
            // null leaves the identity without a password, so the server's question goes to the
            // prompt.
            TerminalConnectionManager.startTerminalSession(screen, host(server, null));

            Intent prompt = nextStarted(RuntimeEnvironment.getApplication());
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE, prompt.getAction());
            // Building the prompt activity shows its dialog, and idling lets it appear.
            Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, prompt).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.authPromptEditText)).setText(TestSshServer.OTP);
            // The positive button sends the typed code as the answer to the server's question.
            dialog.findViewById(POSITIVE_BUTTON_ID).performClick();

            // The prompt hears that the sign-in went through and closes, and the terminal opens.
            Intent success = nextStarted(screen);
            // Signing in with the code sends ACTION_SUCCESS to the prompt, which closes on it.
            assertEquals(KeyboardInteractiveRequestActivity.ACTION_SUCCESS, success.getAction());
            Robolectric.buildActivity(KeyboardInteractiveRequestActivity.class, success).setup();
            // Once signed in, the connection manager starts TerminalActivity from the same screen.
            assertEquals(TerminalActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
            assertEquals(ConnectionStatus.success, SessionManager.getInstance().getActiveTerminalConnection().get(0).getConnectionStatus());
        }
    }

    /**
     * The app as it runs once started: its session service bound (Robolectric hands out the
     * service's own binder), the lock screen passed, the server's host key known. Returns a
     * screen of the app to open hosts from.
     */
    static Activity startApp(TestSshServer server) throws Exception {
        // This overload keeps the server's host key known, so no host-key question appears.
        return startApp(server, true);
    }

    static Activity startApp(TestSshServer server, boolean hostKeyKnown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = new Intent(app, SessionStorageService.class);
        // create runs the service's onCreate on this instance, without starting it.
        SessionStorageService service = Robolectric.buildService(SessionStorageService.class, serviceIntent).create().get();
        // Robolectric then answers any bindService call for this intent with this instance's own
        // binder, so the app binds to this service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, SessionStorageService.class), service.onBind(serviceIntent));
        // The lock entry holds the encoded false value under its key, the form the lock screen
        // reads back.
        AppSettings.getInstance().getKeyValueStorage().put(LOCKED_KEY,
                KeyCodec.encode(false, LOCKED_KEY).getBytes(StandardCharsets.UTF_8));
        if (hostKeyKnown) {
            // The server's first host key, written as a public-key line.
            String hostKey = Keys.publicLine(server.server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
            App.getInstance().getKnownHostsDBAdapter().add(new KnownHostsDBModel("[127.0.0.1]:" + server.port(), hostKey));
        }
        // The session manager lives as long as the process: an earlier run's sessions are closed on that run's
        // service (else they go on writing to this run's app), then it lets go of the service and binds this one
        // on its next call.
        SessionManager.getInstance().disconnectAllTerminalSessions();
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        // This is the next call that binds this run's service. The wait below reads the manager's
        // field until the binding arrives as the looper runs.
        SessionManager.getInstance().disconnectAllTerminalSessions();
        waitFor(() -> SessionManager.getInstance().mSessionStorageService != null);
        // A plain Activity gives the tests a context for starting sessions and reading started
        // intents.
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The app lock opens over the process's first screen and, with no lock set, lets the app through.
        Intent lock = shadowOf(app).getNextStartedActivity();
        if (lock != null) {
            Robolectric.buildActivity(PinScreenActivity.class, lock).setup();
        }
        return screen;
    }

    /** The host saved and tapped in the main window's hosts list, as a user opens it; returns the window. */
    static Activity openedFromTheHostsList(Host host) throws InterruptedException {
        // The host is saved through HostManager, the way the app saves it, so it shows in the
        // hosts list below.
        new HostManager(App.getInstance().getSyncServiceHelper()).addHost(host, null, new ArrayList<>());
        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
        // Tapping the row with the host's alias starts its connection.
        SnippetRunTest.tapRow(window, host.getAlias());
        return window;
    }

    static Host host(TestSshServer server, String password) {
        return new Host("127.0.0.1", "test", new SshProperties(server.port(), null, null, null,
                new Identity(TestSshServer.USER, password, null, false)));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls return intents in
     * the order they were started.
     */
    static Intent nextStarted(Context context) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Both Activity and Application are ContextWrappers, which the cast needs for shadowOf.
        waitFor(() -> (started[0] = shadowOf((ContextWrapper) context).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The condition is tested first, so one that is already true returns without idling. The
     * 30-second deadline uses wall-clock time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round idles 50 ms of the main looper and also sleeps 50 ms of real time, so
            // main-thread work and work on other threads both move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Lays the view out as a screen does, 80 by 24 cells (Robolectric leaves the page without height); its font. */
    private static TerminalFont layOutAsAScreen(TerminalView terminal) {
        TerminalFont font = terminal.getTerminalSettings().getFont();
        // The width is 80 character widths and the height 24 line heights, each plus padding.
        // Example: a font 10 by 20 px with 8 px padding on every side gives 816 by 496.
        terminal.measure(View.MeasureSpec.makeMeasureSpec(80 * font.getCharWidth() + terminal.getPaddingLeft()
                + terminal.getPaddingRight(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(24
                * font.getLineHeight() + terminal.getPaddingTop() + terminal.getPaddingBottom(), View.MeasureSpec.EXACTLY));
        // Laying out at the measured size gives the view its width and height, from which it works
        // out its cells.
        terminal.layout(0, 0, terminal.getMeasuredWidth(), terminal.getMeasuredHeight());
        return font;
    }

    static boolean screenShows(TerminalBuffer buffer, String text) {
        // Only the visible rows are searched, so text scrolled into history does not count.
        return screenPosition(buffer, text) != null;
    }

    private static String rowText(TerminalCell[] cells) {
        // The row's text is the cells' characters in order, one getChar result per cell.
        StringBuilder row = new StringBuilder();
        for (TerminalCell cell : cells) {
            row.append(CellUtils.getChar(cell));
        }
        return row.toString();
    }

    /** The row and column where the text shows on the screen, or null. */
    private static int[] screenPosition(TerminalBuffer buffer, String text) {
        // Rows are searched from the top and the first row holding the text wins. The column is
        // the text's index in that row's string.
        for (int line = 0; line < buffer.getRows(); line++) {
            String row = rowText(buffer.getVisibleRow(line));
            if (row.contains(text)) {
                return new int[]{line, row.indexOf(text)};
            }
        }
        return null;
    }
}

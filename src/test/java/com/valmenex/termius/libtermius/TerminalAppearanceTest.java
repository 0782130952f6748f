/*
 * Robolectric tests that change or read the app's terminal settings and then check what a terminal
 * opened against an in-process SSH server shows. Each test starts the app with startApp and works
 * the settings through openSettings or openTerminalSetting. It then starts a session with
 * TerminalConnectionManager.startTerminalSession and builds TerminalActivity from the intent
 * nextStarted returns. waitFor polls until the terminal view and its session or keyboard exist.
 * The main looper is idled after each UI action so that queued work runs before the next step
 * reads the screen.
 */
package com.valmenex.termius.libtermius;

import static com.valmenex.termius.libtermius.SshTerminalScreenTest.host;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.nextStarted;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.startApp;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.shortcuts.CreateShortcutsDialog;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.settings.SettingsFragment;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.theme.ColorSchemes;

/** The font size, colour scheme and "Keep the screen on" picked in the settings' terminal section are the ones a host's terminal opens with; a shortcut group added there is on its additional keyboard. */
@RunWith(RobolectricTestRunner.class)
public class TerminalAppearanceTest {

    /**
     * Picks the last colour scheme, a font size of 20 and "Keep the screen on", saves them, and
     * expects all three on the opened terminal.
     */
    @Test
    public void theTerminalOpensWithTheFontSizeColourSchemeAndScreenKeptOnPickedInTheSettings() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            // The tap on the prevent-sleep row must turn it on, since the test expects
            // FLAG_KEEP_SCREEN_ON later; the font row then opens the font and colour screen whose
            // views are set next.
            openTerminalSetting(R.string.settings_key_prevent_sleep);
            SshNavigationDrawerActivity window = openTerminalSetting(R.string.settings_key_font_settings);
            // The spinner is set to the same last index, so its selection matches this name; the
            // seek bar's progress is the font size minus 2, so progress 18 stands for size 20.
            String scheme = ColorSchemes.schemeNames.get(ColorSchemes.schemeNames.size() - 1);
            ((SeekBar) window.findViewById(R.id.font_size_seek_bar)).setProgress(20 - 2);
            ((Spinner) window.findViewById(R.id.choose_color_scheme_spinner)).setSelection(ColorSchemes.schemeNames.size() - 1);
            ShadowLooper.idleMainLooper();
            // Nothing is expected to reach the terminal until save is clicked.
            shadowOf(window).clickMenuItem(R.id.save);

            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            // nextStarted gives the intent that startTerminalSession started from the screen, so
            // the activity is built as the app would launch it.
            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // The session can attach after setup() returns, so the view and its session are polled
            // for rather than read once.
            waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null
                    && ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession() != null);
            TerminalSessionHandle session = ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession();
            assertEquals(scheme, session.getEmulator().getColorScheme().getName());
            float scaledDensity = terminal.getResources().getDisplayMetrics().scaledDensity;
            // The paint's text size is in pixels, so size 20 in sp is 20 times scaledDensity; the
            // 0.01 tolerance absorbs float rounding.
            assertEquals(20 * scaledDensity, session.getEmulator().getSettings().getFont().getPaint().getTextSize(), 0.01f);
            // Masking the flags leaves FLAG_KEEP_SCREEN_ON itself when set and 0 when not.
            assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    terminal.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * With nothing changed, the emulation type and font size shown as summaries must be the ones
     * the terminal uses.
     */
    @Test
    public void untouchedSettingsOpenTheTerminalWithTheTypeAndFontSizeTheyShow() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            SettingsFragment settings = openSettings();
            String type = settings.findPreference(screen.getString(R.string.settings_key_emulation_type)).getSummary().toString();
            String font = settings.findPreference(screen.getString(R.string.settings_key_font_settings)).getSummary().toString();

            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null
                    && ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession() != null);
            TerminalView view = terminal.findViewById(ViewIds.terminalView);
            float scaledDensity = terminal.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(Integer.parseInt(font.split("/")[1]) * scaledDensity,
                    view.getTerminalSession().getEmulator().getSettings().getFont().getPaint().getTextSize(), 0.01f);
            // Untouched settings leave keep-screen-on unset.
            assertEquals(0, terminal.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Typing goes through the view's input connection; the shell prints $TERM between
            // "type=" and ".", so the screen shows the terminal type the session sent to the
            // server.
            view.onCreateInputConnection(new EditorInfo()).commitText("echo type=$TERM.\n", 1);
            waitFor(() -> SshTerminalScreenTest.screenShows(view.getTerminalSession().getBuffer(), "type=" + type + "."));
        }
    }

    @Test
    public void aShortcutGroupAddedInTheSettingsIsOnTheTerminalsAdditionalKeyboard() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            SshNavigationDrawerActivity window = openTerminalSetting(R.string.shortcuts_title);
            // The add button opens a CreateShortcutsDialog, which is found by searching the
            // fragment tree after idling.
            MainWindowSectionsTest.addButton(window).performClick();
            ShadowLooper.idleMainLooper();
            View dialog = find(window.getSupportFragmentManager(), CreateShortcutsDialog.class).requireView();
            RecyclerView keys = dialog.findViewById(R.id.grid_view_keys);
            // The key grid takes its columns from its first layout.
            for (int pass = 0; pass < 2; pass++) {
                keys.measure(0, 0);
                keys.layout(0, 0, 1000, 1000);
                ShadowLooper.idleMainLooper();
            }
            // findViewHolderForAdapterPosition gives a holder only for laid-out rows, which is why
            // the layout passes above come first; clicking the first four keys puts them in the
            // new group.
            for (int position = 0; position < 4; position++) {
                keys.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
            dialog.findViewById(R.id.save).performClick();
            ShadowLooper.idleMainLooper();

            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            // The fourth key picked, which no default row holds.
            waitFor(() -> terminal.findViewById(R.id.additional_keyboard) != null
                    && SshTerminalScreenTest.key(terminal.findViewById(R.id.additional_keyboard), KeyGroups.additionalControlKeys[3]) != null);
        }
    }

    /** The main window's settings, with the terminal section's row of the given key tapped. */
    private static SshNavigationDrawerActivity openTerminalSetting(int key) {
        // Each call builds a fresh main window, so earlier windows in the same test are not
        // reused.
        SettingsFragment settings = openSettings();
        settings.findPreference(settings.getString(key)).performClick();
        ShadowLooper.idleMainLooper();
        // The tapped row opens its screen in this same activity, so callers find its views and
        // menu through it.
        return (SshNavigationDrawerActivity) settings.requireActivity();
    }

    /** The main window's settings section. */
    private static SettingsFragment openSettings() {
        // A new activity each time starts from whatever settings were saved before.
        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings_section, 0);
        // Idling lets the section switch commit its fragments before the search.
        ShadowLooper.idleMainLooper();
        return find(window.getSupportFragmentManager(), SettingsFragment.class);
    }

    /**
     * Depth-first search through each fragment and its child fragments, returning the first
     * instance of the type in manager order, or null when none is found anywhere.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

package com.valmenex.termius.libtermius;

import static com.valmenex.termius.libtermius.SshTerminalScreenTest.host;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.nextStarted;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.startApp;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.settings.SettingsFragment;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.theme.ColorSchemes;

/** The font size and colour scheme picked in the settings' terminal section are the ones a host's terminal opens with. */
@RunWith(RobolectricTestRunner.class)
public class TerminalAppearanceTest {

    @Test
    public void theTerminalOpensWithTheFontSizeAndColourSchemePickedInTheSettings() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Activity screen = startApp(server);
            SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
            ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings_section, 0);
            ShadowLooper.idleMainLooper();
            find(window.getSupportFragmentManager(), SettingsFragment.class)
                    .findPreference(window.getString(R.string.settings_key_font_settings)).performClick();
            ShadowLooper.idleMainLooper();
            String scheme = ColorSchemes.schemeNames.get(ColorSchemes.schemeNames.size() - 1);
            ((SeekBar) window.findViewById(R.id.font_size_seek_bar)).setProgress(20 - 2);
            ((Spinner) window.findViewById(R.id.choose_color_scheme_spinner)).setSelection(ColorSchemes.schemeNames.size() - 1);
            ShadowLooper.idleMainLooper();
            shadowOf(window).clickMenuItem(R.id.save);

            TerminalConnectionManager.startTerminalSession(screen, host(server, TestSshServer.PASSWORD));
            TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, nextStarted(screen)).setup().get();
            waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null
                    && ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession() != null);
            TerminalSessionHandle session = ((TerminalView) terminal.findViewById(ViewIds.terminalView)).getTerminalSession();
            assertEquals(scheme, session.getEmulator().getColorScheme().getName());
            float scaledDensity = terminal.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(20 * scaledDensity, session.getEmulator().getSettings().getFont().getPaint().getTextSize(), 0.01f);
        }
    }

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

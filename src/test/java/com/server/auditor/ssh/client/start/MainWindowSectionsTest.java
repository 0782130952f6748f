package com.server.auditor.ssh.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.remote.PromotionsRepository;
import com.server.auditor.ssh.client.fragments.closerun.SnippetTileHolder;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;
import com.server.auditor.ssh.client.fragments.knownhosts.KnownHostsFragment;
import com.server.auditor.ssh.client.fragments.quickconnect.QuickConnectFragment;
import com.server.auditor.ssh.client.fragments.portforwarding.PortForwardingFragment;
import com.server.auditor.ssh.client.fragments.snippets.SnippetListFragmentBase;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The main window shows each section its bottom navigation and drawer name, and quick connect (the team header line: fragments/team/TeamMembersTest). */
@RunWith(RobolectricTestRunner.class)
public class MainWindowSectionsTest {

    /** The session service as Android binds it (Robolectric hands out the service's own binder). */
    public static void bindSessionService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = new Intent(app, SessionStorageService.class);
        SessionStorageService service = Robolectric.buildService(SessionStorageService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, SessionStorageService.class), service.onBind(serviceIntent));
        SessionManager.getInstance().clearSessionStorageServiceBinder();
    }

    /** The main window as the app opens it, with the session service bound. */
    public static SshNavigationDrawerActivity openWindow() {
        bindSessionService();
        // The locator's promotions are made once a JVM, over the settings of the test that first asked: this test's.
        Object promotions = ReflectionHelpers.getStaticField(ServiceLocator.class, "accountStore");
        ReflectionHelpers.setField(promotions, "_value",
                new PromotionsRepository(AppSettings.getInstance().getInsensitiveKeyValueRepository()));
        return Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
    }

    @Test
    public void sectionsOpenFromTheBottomNavigationAndTheDrawer() {
        SshNavigationDrawerActivity window = openWindow();
        BottomNavigationView bottom = window.findViewById(R.id.bottom_navigation);

        bottom.setSelectedItemId(R.id.hosts_section);
        assertEquals(ContainerViewMode.class, shown(window).getClass());
        bottom.setSelectedItemId(R.id.snippets_section);
        assertEquals(SnippetListFragmentBase.class, shown(window).getClass());
        bottom.setSelectedItemId(R.id.port_forwarding_section);
        assertEquals(PortForwardingFragment.class, shown(window).getClass());

        bottom.setSelectedItemId(R.id.keychain_section);
        assertEquals(IdentitiesFragment.class, shown(window).getClass());

        NavigationView drawer = window.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.terminals_section, 0);
        assertEquals(SnippetTileHolder.class, shown(window).getClass());
        drawer.getMenu().performIdentifierAction(R.id.known_hosts_section, 0);
        assertEquals(KnownHostsFragment.class, shown(window).getClass());
        // The quick connect button stands over the bottom navigation's sections only.
        View quickConnect = window.findViewById(R.id.quick_connect_button);
        assertFalse(quickConnect.isShown());
        bottom.setSelectedItemId(R.id.sftp_section);
        shown(window);
        assertTrue(quickConnect.isShown());
        quickConnect.performClick();
        assertEquals(QuickConnectFragment.class, shown(window).getClass());
        // The toolbar reads quick connect's own title, not the section's it was opened over.
        assertEquals(window.getString(R.string.quick_connect_title), ((Toolbar) window.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aSectionWithNoAddActionShowsNoAddButton() {
        SshNavigationDrawerActivity window = openWindow();
        BottomNavigationView bottom = window.findViewById(R.id.bottom_navigation);
        bottom.setSelectedItemId(R.id.keychain_section);
        // With no host to forward through, port forwarding keeps its add button hidden and shows its hint.
        bottom.setSelectedItemId(R.id.port_forwarding_section);
        assertNull(addButton(window));
        bottom.setSelectedItemId(R.id.snippets_section);
        bottom.setSelectedItemId(R.id.sftp_section);
        assertNull(addButton(window));
    }

    /**
     * The add button the user sees in the window's corner, or null: the topmost shown there of the
     * single add button and the add menu's round button (a closed menu shows only that one).
     */
    public static View addButton(Activity window) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup corner = (ViewGroup) window.findViewById(R.id.floating_action_button).getParent();
        for (int i = corner.getChildCount() - 1; i >= 0; i--) {
            View view = corner.getChildAt(i);
            if (view instanceof FloatingActionMenu) {
                ViewGroup menu = (ViewGroup) view;
                for (int j = menu.getChildCount() - 1; j >= 0; j--) {
                    if (menu.getChildAt(j) instanceof FloatingActionButton && menu.getChildAt(j).isShown()) {
                        return menu.getChildAt(j);
                    }
                }
            } else if (view instanceof FloatingActionButton && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Opens the add menu with the window's visible add button; its item under this label as the open menu shows it. */
    public static View addMenuItem(Activity window, int label) {
        addButton(window).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup menu = window.findViewById(R.id.floating_action_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof FloatingActionButton && item.isShown()
                    && window.getString(label).equals(((FloatingActionButton) item).getLabelText())) {
                return item;
            }
        }
        throw new AssertionError("no add menu item " + window.getString(label));
    }

    private static Fragment shown(SshNavigationDrawerActivity window) {
        ShadowLooper.idleMainLooper();
        return window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}

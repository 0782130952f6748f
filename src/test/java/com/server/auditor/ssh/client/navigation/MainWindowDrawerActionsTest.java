/*
 * Exercises the main window's drawer actions against a local account server rule. It opens the
 * drawer from the toolbar, checks that Rate us falls back to a written-feedback sheet, and signs
 * out through the drawer's sheet or through settings. signedInWindow signs in, fetches the profile
 * and runs the syncs that were started before it opens the window. rateUs and logOutSheet open
 * their sheets, runTheLogout runs the logout intent the app started, and recreated rebuilds the
 * window. Work runs on other threads too, so idleUntil alternates main-looper idling with short
 * sleeps until a condition holds or ten seconds pass.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.settings.UnsyncedLogoutActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.widget.FeedbackDialogFragment;
import com.server.auditor.ssh.client.widget.TabletBottomSheetDialog;

import java.time.Duration;
import java.util.ArrayList;

import accountserver.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main window's toolbar button, and its drawer's Rate us (in-app review, written feedback) and Log out (its sheet; the open window follows it, as it does the settings' Log out). */
@RunWith(RobolectricTestRunner.class)
public class MainWindowDrawerActionsTest {
    /**
     * Tests that need an account call its signIn before opening the window.
     */
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Test
    public void theToolbarButtonOpensTheDrawer() {
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ArrayList<View> button = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description, the open-drawer text.
        // The first match is clicked.
        window.findViewById(R.id.toolbar).findViewsWithText(button, window.getString(R.string.open_navigation_drawer),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        // The drawer slides open over the next frames, which Robolectric doesn't draw: one frame is run a second on.
        DrawerLayout drawerLayout = window.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling to where the clock now stands. The idle
        // that follows then runs what this step posted.
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateUsWithoutAStoreAsksForWrittenFeedbackAndThanksForIt() throws InterruptedException {
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        View sheet = rateUs(window).requireView();
        ((EditText) sheet.findViewById(R.id.feedback_input)).setText("More themes, please");
        // After one idle, the sheet must be gone by its tag and the latest toast must be the
        // thank-you text.
        sheet.findViewById(R.id.send_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(window.getSupportFragmentManager().findFragmentByTag("rate_us_feedback"));
        assertEquals(window.getString(R.string.ask_for_opinion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFeedbackSheetsCloseButtonClosesIt() throws InterruptedException {
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        rateUs(window).requireView().findViewById(R.id.feedback_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(window.getSupportFragmentManager().findFragmentByTag("rate_us_feedback"));
    }

    @Test
    public void theDrawersLogOutSignsOutFromItsSheet() throws InterruptedException {
        SshNavigationDrawerActivity window = signedInWindow();
        // The primary button on the sign-out sheet starts the logout service intent that
        // runTheLogout picks up.
        logOutSheet(window).requireView().findViewById(R.id.primary_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runTheLogout(window);

        // The sheet must be gone once the logout has run.
        assertNull(window.getSupportFragmentManager().findFragmentByTag("sign_out"));
    }

    @Test
    public void theSettingsLogOutSignsTheOpenWindowOutToo() throws InterruptedException {
        SshNavigationDrawerActivity window = signedInWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings_section, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment container = window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The settings screen is the first child fragment of the fragment in the content frame.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) container.getChildFragmentManager().getFragments().get(0);
        // The Log out preference is looked up by the key string the app defines for it.
        settings.findPreference(window.getString(R.string.settings_key_logout)).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the open window, not only the settings screen, shows the signed-out state.
        runTheLogout(window);
    }

    @Test
    public void unsyncedDataGoesToItsScreenBeforeTheLogOut() {
        server.signIn();
        // This local host is the unsynced data. With it present, the primary button must start
        // UnsyncedLogoutActivity and must not start a logout.
        App.getInstance().getHostDBAdapter().add(new HostDBModel("db.example", "db", null, null, null, null));
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        logOutSheet(window).requireView().findViewById(R.id.primary_button).performClick();

        assertEquals(UnsyncedLogoutActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        assertNull(startedLogout());
    }

    @Test
    public void biometricKeysGoToTheStepThatAsksWhetherToKeepThem() {
        server.signIn();
        SshKeyDBModel key = new SshKeyDBModel("device key", "", "", "");
        // The biometric alias is what marks this key for the step that asks whether to keep
        // biometric keys. That step is identified by the started intent's action.
        key.setBiometricAlias("alias");
        key.setStatus(0);
        App.getInstance().getSshKeyDBAdapter().add(key);
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        logOutSheet(window).requireView().findViewById(R.id.secondary_button).performClick();

        assertEquals("keepBiometricKeysOnLogoutFeature", shadowOf(window).getNextStartedActivity().getAction());
        assertNull(startedLogout());
    }

    @Test
    public void theLogOutSheetsCancelKeepsTheAccount() {
        server.signIn();
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        logOutSheet(window).requireView().findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(window.getSupportFragmentManager().findFragmentByTag("sign_out"));
        // startedLogout returns null here only because none of the recorded service starts is a
        // logout.
        assertNull(startedLogout());
        assertTrue(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void theFeedbackSheetClosesWhenTheWindowIsRecreated() throws InterruptedException {
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        rateUs(window);
        // The sheet is open when recreate runs, and the new window must not show it again.
        assertNull(recreated(window).getSupportFragmentManager().findFragmentByTag("rate_us_feedback"));
    }

    @Test
    public void theLogOutSheetClosesWhenTheWindowIsRecreated() {
        server.signIn();
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        logOutSheet(window);
        assertNull(recreated(window).getSupportFragmentManager().findFragmentByTag("sign_out"));
    }

    /** The window made again by a rotation, with its fragments; a sheet's callback went with the old window. */
    private static SshNavigationDrawerActivity recreated(SshNavigationDrawerActivity window) {
        // Robolectric's shadow keeps the controller that built the activity in its controller
        // field. Reading it reflectively lets the test recreate this same window.
        ActivityController<SshNavigationDrawerActivity> controller = ReflectionHelpers.getField(shadowOf(window), "controller");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the activity, so get returns the new instance, not the window that was
        // passed in.
        return controller.get();
    }

    /** The drawer's Rate us, on a device without the store: its review service can't be bound, so written feedback is asked. */
    private static Fragment rateUs(SshNavigationDrawerActivity window) throws InterruptedException {
        // declareActionUnbindable makes binding to this action fail, so the review request cannot
        // connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        NavigationView drawer = window.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.rate_us_action, 0);
        // The review request fails on the review library's own thread.
        idleUntil(() -> window.getSupportFragmentManager().findFragmentByTag("rate_us_feedback") != null);
        Fragment sheet = window.getSupportFragmentManager().findFragmentByTag("rate_us_feedback");
        // The sheet must be a FeedbackDialogFragment, not just any fragment under that tag.
        assertTrue(sheet instanceof FeedbackDialogFragment);
        return sheet;
    }

    /** The window of a signed-in account whose kind the sign-in kept from the server's answer; its drawer header shows the account. */
    private SshNavigationDrawerActivity signedInWindow() throws InterruptedException {
        server.signIn();
        // The profile request and the syncs it starts are run before the window opens, so the
        // drawer header can fill in.
        App.getInstance().getSyncServiceHelper().getUserProfile();
        DeviceSyncTest.runStartedSyncs();
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        NavigationView drawer = window.findViewById(R.id.navigation_view);
        // idleUntil returns quietly on timeout, so the assertion right after it is what fails if
        // the header never shows the address.
        idleUntil(() -> headerShows(drawer, "user@example.com"));
        assertTrue(headerShows(drawer, "user@example.com"));
        return window;
    }

    /** The sync service runs the logout asked for, as Android would: the open window no longer shows the account nor offers its Log out. */
    private static void runTheLogout(SshNavigationDrawerActivity window) throws InterruptedException {
        Intent logout = startedLogout();
        assertNotNull(logout);
        // The recorded intent is delivered through create and startCommand, as a started service
        // would receive it.
        Robolectric.buildIntentService(SyncIntentService.class, logout).create().startCommand(0, 1);
        NavigationView drawer = window.findViewById(R.id.navigation_view);
        // The Log out item hides once the logout's effects reach the window, so the checks below
        // wait for that.
        idleUntil(() -> !drawer.getMenu().findItem(R.id.sign_out_action).isVisible());

        assertFalse(AppSettings.getInstance().isLoggedIn());
        assertFalse(drawer.getMenu().findItem(R.id.sign_out_action).isVisible());
        assertFalse(headerShows(drawer, "user@example.com"));
    }

    /** The drawer's Log out, shown to the signed-in account, opens its sheet. */
    private static Fragment logOutSheet(SshNavigationDrawerActivity window) {
        NavigationView drawer = window.findViewById(R.id.navigation_view);
        // Idling first lets the drawer menu reflect the signed-in state before the item's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.getMenu().findItem(R.id.sign_out_action).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.sign_out_action, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = window.getSupportFragmentManager().findFragmentByTag("sign_out");
        assertNotNull(sheet);
        assertTrue(sheet instanceof TabletBottomSheetDialog);
        return sheet;
    }

    /** Whether a shown header of the drawer shows this text (among its visible views). */
    private static boolean headerShows(NavigationView drawer, String text) {
        for (int i = 0; i < drawer.getHeaderCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            drawer.getHeaderView(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // A header can contain a match while being hidden, so only visible headers count.
            if (drawer.getHeaderView(i).getVisibility() == View.VISIBLE && !found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The logout asked of the sync service, if any, among the services started so far. */
    private static Intent startedLogout() {
        // Each getNextStartedService call removes one recorded start. The scan therefore consumes
        // every start up to and including the logout, and a later call won't see them again.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (SyncIntentService.ACTION_LOGOUT.equals(service.getAction())) {
                return service;
            }
        }
        // Reached when no logout was found, by which point every recorded start has been consumed.
        return null;
    }

    /**
     * A one-method interface, so the callers can pass lambdas to idleUntil.
     */
    private interface Condition {
        boolean holds();
    }

    private static void idleUntil(Condition condition) throws InterruptedException {
        // The deadline is ten seconds from now, checked once per round of about 20 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            // Idle runs the main-thread work posted so far. The sleep gives other threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

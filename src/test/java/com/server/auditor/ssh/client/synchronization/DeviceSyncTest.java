package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.settings.SettingsFragment;
import com.server.auditor.ssh.client.settings.SettingsScreenTest;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import org.robolectric.android.controller.ActivityController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import accountserver.AccountServerRule;
import accountserver.Accounts;

/** Two devices of one account, kept in step through the local account server's bulk sync. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Before
    public void signIn() {
        server.signInWithSync();
    }

    /** Runs the sync services the app started, as Android would. */
    public static void runStartedSyncs() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SyncIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(SyncIntentService.class, intent).create().get().onHandleIntent(intent);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Another device of the account: the same sign-in with no local data and no sync yet. */
    public static void becomeAnotherDevice() {
        App.getInstance().getDatabaseHelper().clearAllTables();
        AppSettings.getInstance().getKeyValueRepository().edit().remove("Last Synced Time for bulk").apply();
    }

    /**
     * A Pro account signs in on a device with no account, as its user does: Settings > Log in on the sign-in screen, then
     * the account password that the main window asks for, which switches sync on. Returns the main window.
     */
    public static ActivityController<SshNavigationDrawerActivity> signInOnTheScreens(String email, String password) throws InterruptedException {
        ApiKey.remove(AppSettings.getInstance().getKeyValueStorage());
        AppSettings.getInstance().setLoggedIn(false);
        AppSettings.getInstance().setSyncEnabled(false);
        ActivityController<SshNavigationDrawerActivity> window = SettingsScreenTest.openMainWindow();
        SettingsFragment settings = SettingsScreenTest.openSettings(window);
        settings.findPreference(settings.getString(R.string.settings_key_login)).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(window.get()).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_login)).setText(email);
        login.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.next_button).performClick();
        HostEditorsTest.waitFor(login::isFinishing);

        // The window asks for the password as it comes to the front; it is covered while that screen runs, then gets
        // the screen's result and comes back, as Android does.
        window.pause().resume();
        Intent asked = shadowOf(window.get()).getNextStartedActivityForResult().intent;
        window.pause().stop();
        Activity passwordScreen = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        ShadowLooper.idleMainLooper();
        passwordScreen.findViewById(R.id.continue_button).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) passwordScreen.findViewById(R.id.master_password_edit_text)).setText(password);
        passwordScreen.findViewById(R.id.continue_button).performClick();
        HostEditorsTest.waitFor(passwordScreen::isFinishing);
        shadowOf(window.get()).receiveResult(asked, shadowOf(passwordScreen).getResultCode(), null);
        window.restart().resume();
        ShadowLooper.idleMainLooper();
        return window;
    }

    @Test
    public void hostsMadeOnOneDeviceAppearOnAnotherAndADeletedHostGoes() throws Exception {
        // Saving a host in a new group starts a sync, which sends both.
        HostsSectionTest.addHost("db.example", "db", new GroupDBModel("prod"));
        runStartedSyncs();
        HostDBModel sent = App.getInstance().getHostDBAdapter().getItemList().get(0);
        assertEquals(0, sent.getStatus());
        assertTrue(sent.getIdOnServer() > 0);

        becomeAnotherDevice();
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        assertEquals(Collections.emptyList(), hosts.rows());
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
        runStartedSyncs();
        assertEquals(Arrays.asList("Groups", "prod"), hosts.rows());
        hosts.row("prod").performClick();
        assertEquals(Arrays.asList("Hosts", "db"), hosts.rows());
        assertEquals("db.example", App.getInstance().getHostDBAdapter().getItemList().get(0).getAddress());

        hosts.select(list, "db", R.id.delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
        runStartedSyncs();
        // The server took the deletion and answered it, so the row kept for it until then is gone.
        assertEquals(0, App.getInstance().getHostDBAdapter().getItemCount());
        assertEquals(Collections.emptyList(), hosts.rows());
    }

    @Test
    public void aProAccountSignedInOnTheSignInScreenOfAnotherDeviceGetsItsData() throws Exception {
        // Device A, signed in with sync on, makes a group with two hosts and a snippet.
        Accounts.Account account = server.signInWithSync("pro@example.com", "secret pw");
        HostsSectionTest.addHost("db.example", "db", new GroupDBModel("prod"));
        HostsSectionTest.addHost("web.example", "web", App.getInstance().getGroupDBAdapter().getItemList().get(0));
        App.getInstance().getSnippetApiAdapter().postItem(new SnippetDBModel("uptime", "uptime"));
        App.getInstance().getSyncServiceHelper().startFullSync();
        runStartedSyncs();
        account.plan = "Team Trial";
        account.userType = "Trial";
        account.periodUntil = java.time.Instant.now().plusSeconds(86_400).toString();

        // Device B, with no account, signs in on the sign-in screen and gives the password again when the window asks.
        becomeAnotherDevice();
        signInOnTheScreens("pro@example.com", "secret pw");
        assertTrue(AppSettings.getInstance().isSyncEnabled());
        runStartedSyncs();
        HostsSectionTest hosts = new HostsSectionTest();
        hosts.openHosts();
        assertEquals(Arrays.asList("Groups", "prod"), hosts.rows());
        hosts.row("prod").performClick();
        assertEquals(Arrays.asList("Hosts", "db", "web"), hosts.rows());
        assertEquals("uptime", App.getInstance().getSnippetDBAdapter().getItemList().get(0).getTitle());
    }

    @Test
    public void anEditSentLaterReplacesTheServersCopy() throws Exception {
        HostsSectionTest.addHost("db.example", "db", null);
        runStartedSyncs();
        HostDBModel host = App.getInstance().getHostDBAdapter().getItemList().get(0);
        host.setTitle("database");
        App.getInstance().getHostApiAdapter().putItem(host);
        App.getInstance().getSyncServiceHelper().startFullSync();
        runStartedSyncs();

        becomeAnotherDevice();
        App.getInstance().getSyncServiceHelper().startFullSync();
        runStartedSyncs();
        assertEquals(1, App.getInstance().getHostDBAdapter().getItemCount());
        assertEquals("database", App.getInstance().getHostDBAdapter().getItemList().get(0).getTitle());
    }
}

/*
 * Checks that an ended trial reported by the account server reaches the app as the expired-trial
 * dialog and a stored user type. Before each test the account is signed in with sync, the
 * new-crypto preference is set and the dialog's shown flag is cleared. The server account is also
 * made a trial whose period ended a day ago. offered then runs started syncs and the main looper
 * for up to 20 s until the dialog fragment appears on the given screen. One test reaches the
 * dialog through the profile screen, the other through a window opened after a sync.
 */
package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.premium.trial.PreviewProTrialExpiredDialog;
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.settings.SettingsFragment;
import com.server.auditor.ssh.client.settings.SettingsScreenTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServerRule;
import accountserver.Accounts;

/** The account's plan, period, team and expired state, as the server answers them, reach the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    private Accounts.Account account;

    @Before
    public void signIn() {
        account = server.signInWithSync();
        AppSettings.getInstance().getPreferences().edit().putBoolean("new_crypto_set", true).apply();
        // Cleared so that a flag left over from an earlier test does not keep the dialog from
        // showing.
        TermiusApplication.setTrialExpiredDialogShown(false);
        account.userType = "Trial";
        // Example: run at noon, periodUntil is noon of the day before as an ISO-8601 UTC instant,
        // so the period has already ended when the profile is read.
        account.periodUntil = Instant.now().minus(Duration.ofDays(1)).toString();
    }

    private static boolean offered(FragmentActivity screen) {
        // A 20 s budget. Each round runs the started syncs, idles the main looper for 20 ms and
        // sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 20_000;
        while (screen.getSupportFragmentManager().findFragmentByTag("PreviewPremiumTrialExpiredDialogTag") == null
                && System.currentTimeMillis() < deadline) {
            DeviceSyncTest.runStartedSyncs();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as not offered.
                return false;
            }
        }
        // The fragment is looked up again after the loop, so a timeout returns false, and a
        // fragment of another class under this tag also fails.
        return screen.getSupportFragmentManager().findFragmentByTag("PreviewPremiumTrialExpiredDialogTag") instanceof PreviewProTrialExpiredDialog;
    }

    @Test
    public void aTrialThatEndedShowsTheExpiredTrialOfferOnceTheProfileSyncs() throws Exception {
        // Settings > the account row opens the profile, which asks the server for the account.
        ActivityController<SshNavigationDrawerActivity> window = SettingsScreenTest.openMainWindow();
        SettingsFragment settings = SettingsScreenTest.openSettings(window);
        settings.findPreference(settings.getString(R.string.settings_key_login)).performClick();
        // The login row's intent is read from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The profile covers the window, which stops as on a device (a started window would take the offer).
        window.pause().stop();
        // The profile is built from the recorded intent, so it gets that intent's extras.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, started).setup().get();
        // The profile reads the stored account (off the main thread) and follows it from then on.
        Thread.sleep(300);

        assertTrue(offered(profile));
        // The server's Trial type with an ended period must be stored as Trial expired. The empty
        // default fails the check if nothing was stored.
        assertEquals("Trial expired", AppSettings.getInstance().getPreferences().getString("key_account_user_type", ""));
    }

    @Test
    public void theWindowOpenedAfterASyncFoundTheTrialEndedShowsTheOffer() {
        // Requests the profile directly and runs the sync service it started, before any window
        // exists.
        App.getInstance().getSyncServiceHelper().getUserProfile();
        DeviceSyncTest.runStartedSyncs();

        assertTrue(offered(SettingsScreenTest.openMainWindow().get()));
    }
}

/*
 * Calls showExpiredSubscriptionDialog with a bare activity and the insensitive settings
 * repository, after writing the screen type it should act on under expired_screen_type. Trial
 * types attach a dialog fragment that is looked up by tag. A team-member type starts the
 * team-expired activity and finishes the window. Premium and unknown types open nothing and return
 * false. The static trial-expired flag is reset before each test because it outlives any one
 * activity.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.premium.trial.PreviewProTrialExpiredDialog;
import com.server.auditor.ssh.client.fragments.team.trialexpired.PreviewTeamTrialExpiredFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main window asks the handler which expired-subscription screen to open on start. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredSubscriptionHandlerTest {

    private AppCompatActivity activity;
    private KeyValueRepository settings;

    @Before
    public void setUp() {
        // The flag is static, so without this a value left by an earlier test could hide the
        // sheets here.
        TermiusApplication.setTrialExpiredDialogShown(false);
        settings = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app lock opens over the process's first screen; only what the handler opens counts.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Writes the type, asks the handler, then idles so that fragment transactions and activity
     * starts have run. The return value is whether the handler showed anything.
     */
    private boolean showFor(String screenType) {
        // commit, unlike apply, writes synchronously, so the handler reads the new type on the
        // next line.
        settings.edit().putString("expired_screen_type", screenType).commit();
        boolean shown = ExpiredSubscriptionHandlerKt.showExpiredSubscriptionDialog(activity, settings);
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void anExpiredProTrialOpensTheTrialSheetOnceUntilItIsDismissed() {
        // TRIAL returns true, attaches the pro trial dialog under its tag, and sets the shared
        // flag.
        assertTrue(showFor("TRIAL"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PreviewPremiumTrialExpiredDialogTag")
                instanceof PreviewProTrialExpiredDialog);
        assertTrue(TermiusApplication.isTrialExpiredDialogShown());

        // A second request while the sheet is up opens no other sheet, not even the team one.
        showFor("TRIAL_TEAM_OWNER");
        // With the flag still set, the team sheet's tag must not appear.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PreviewTrialExpiredDialogTag"));

        // Clearing goes through the callback object the handler exposes, and it resets the shared
        // static flag.
        ExpiredSubscriptionHandlerKt.getTrialExpiredCallback().clearTrialExpiredFlag();
        assertFalse(TermiusApplication.isTrialExpiredDialogShown());
    }

    @Test
    public void theTrialPromoAlreadyShownSuppressesOnlyTheProSheet() {
        settings.edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).commit();
        // The promo flag makes TRIAL return false and attach nothing.
        assertFalse(showFor("TRIAL"));
        // The same promo flag does not stop the subscribed team-owner type from showing its team
        // sheet.
        assertTrue(showFor("SUBSCRIBED_TRIAL_TEAM_OWNER"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PreviewTrialExpiredDialogTag")
                instanceof PreviewTeamTrialExpiredFragment);
    }

    @Test
    public void anExpiredTeamReplacesTheWindowWithTheTeamExpiredScreen() {
        assertTrue(showFor("TEAM_MEMBER"));
        // getNextStartedActivity removes the record it returns. setUp cleared the app lock's
        // start, so this record is the handler's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TeamSubscriptionExpiredActivity.class.getName(), next.getComponent().getClassName());
        // The window is finished as well as replaced.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumAndUnknownStatesOpenNothing() {
        assertFalse(showFor("PREMIUM"));
        assertFalse(showFor("SOMETHING_ELSE"));
        // Neither type may add any fragment or start any activity.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

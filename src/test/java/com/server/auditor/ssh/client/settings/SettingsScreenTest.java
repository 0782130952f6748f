/*
 * Drives the real main window under Robolectric and opens its settings section from the drawer. It
 * then checks that changes made there reach the rest of the app: stored preferences, the rate
 * row's store intent, the PIN lock shown when the app comes back, the secure window flag, the
 * background timeout posted on the event bus and the theme. changeLock, comeBack and type walk the
 * lock flow by building PinScreenActivity from the intents the window starts and tapping its digit
 * buttons. Most steps idle the main looper, because fragment transactions, dialogs and activity
 * starts are posted rather than run at once. Helpers clear Robolectric's queue of started
 * activities after using it, so later getNextStartedActivity checks see only new starts.
 */
package com.server.auditor.ssh.client.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.credentials.events.SessionTimeoutEvent;
import com.server.auditor.ssh.client.utils.EditableUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.RateAppUtils;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.pincode.pattern.TimedLockFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings section of the main window: its categories, and the app lock set there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachCategoryIsShownAndAChangeIsKept() {
        SettingsFragment settings = openSettings(openMainWindow());
        // The keys of the seven categories the screen must show. Each assertion's message is the
        // key, so a failure names the category.
        int[] categories = {R.string.settings_key_category_account, R.string.settings_key_security_category,
                R.string.settings_key_category_terminal, R.string.settings_key_appearance, R.string.settings_key_category_session,
                R.string.settings_key_notication_category, R.string.settings_key_about_category};
        for (int category : categories) {
            PreferenceCategory shown = settings.findPreference(app.getString(category));
            // A category must be visible and hold at least one row; findPreference alone would
            // also pass for an empty one.
            assertTrue(app.getString(category), shown.isVisible() && shown.getPreferenceCount() > 0);
        }

        CheckBoxPreference notification = settings.findPreference(app.getString(R.string.settings_key_notification));
        notification.performClick();
        // The read defaults to true, so false proves the click stored an explicit off.
        assertFalse(AppSettings.getInstance().getPreferences().getBoolean(app.getString(R.string.settings_key_notification), true));
    }

    @Test
    public void theAboutRateRowOpensTheStorePageAndRemembersTheReview() {
        SettingsFragment settings = openSettings(openMainWindow());
        settings.findPreference(app.getString(R.string.settings_key_rate_it)).performClick();

        // The rate row starts a VIEW intent at the store URL rather than an in-app screen.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(RateAppUtils.getRateAppUrl(app), store.getDataString());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The click also records any positive review time and the current app version in the
        // default shared preferences.
        assertTrue(preferences.getLong("survey_recent_store_review_date", 0) > 0);
        assertEquals(EditableUtils.getAppVersion(app), preferences.getString("last_reviewed_version", null));
    }

    @Test
    public void aPinSetHereIsAskedForWhenTheAppComesBack() {
        ActivityController<SshNavigationDrawerActivity> window = openMainWindow();
        // Time index 0 picks the first lock-after entry. The eight digits are the new PIN typed,
        // then typed again to confirm.
        changeLock(window, openSettings(window), "4 digit PIN code", 0, 1, 3, 5, 7, 1, 3, 5, 7);

        ActivityController<PinScreenActivity> asked = comeBack(window);
        type(asked.get(), 1, 3, 5, 7);
        // The right PIN finishes the lock screen and lets the window through.
        assertTrue(asked.get().isFinishing());
        asked.pause().stop().destroy();

        ActivityController<PinScreenActivity> again = comeBack(window);
        type(again.get(), 1, 3, 5, 8);
        assertFalse(again.get().isFinishing());
        // One wrong PIN keeps the lock screen open and puts TimedLockFragment in its container.
        assertTrue(again.get().getSupportFragmentManager().findFragmentById(R.id.pin_container) instanceof TimedLockFragment);
    }

    @Test
    public void aPinChangedHereReplacesTheOldOneAndTurningTheLockOffAsksForItFirst() {
        ActivityController<SshNavigationDrawerActivity> window = openMainWindow();
        SettingsFragment settings = openSettings(window);
        changeLock(window, settings, "4 digit PIN code", 0, 1, 3, 5, 7, 1, 3, 5, 7);
        // Changing from a 4-digit to a 6-digit PIN first asks for the old one (1357), then the new
        // one twice (248002, 248002).
        changeLock(window, settings, "6 digit PIN code", 0, 1, 3, 5, 7, 2, 4, 6, 8, 0, 2, 2, 4, 6, 8, 0, 2);

        ActivityController<PinScreenActivity> asked = comeBack(window);
        type(asked.get(), 2, 4, 6, 8, 0, 2);
        assertTrue(asked.get().isFinishing());
        asked.pause().stop().destroy();

        // Disabling passes no time index, because no lock-after dialog comes up. The current PIN
        // must still be typed before the lock goes off.
        changeLock(window, settings, "Disabled", null, 2, 4, 6, 8, 0, 2);
        window.pause().stop();
        window.restart().resume();
        // With the lock off, coming back starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withNoLockSetTheAppLockSaysItIsOff() {
        MainWindowSectionsTest.bindSessionService();
        // Built directly, not through openMainWindow, which would discard the queued lock intent
        // this test replays on the next line.
        ActivityController<SshNavigationDrawerActivity> window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        // The app lock opens over the first screen of the process and, with no lock set, lets the app through.
        Robolectric.buildActivity(PinScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        ListPreference lock = openSettings(window).findPreference(app.getString(R.string.settings_key_lock_mechanism));
        // With no lock set, both the stored value and the shown summary read "Disabled".
        assertEquals("Disabled", lock.getValue());
        assertEquals("Disabled", lock.getSummary().toString());
    }

    @Test
    public void aLockTimeoutChosenHereLetsTheAppBackWithoutThePinMeanwhile() {
        ActivityController<SshNavigationDrawerActivity> window = openMainWindow();
        // Index 2 picks a later lock-after entry than the index 0 used elsewhere. With it, an
        // immediate return is let through without a PIN, while index 0 asks at once.
        changeLock(window, openSettings(window), "4 digit PIN code", 2, 1, 3, 5, 7, 1, 3, 5, 7);

        window.pause().stop();
        window.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screensAreKeptOutOfScreenshotsUntilScreenshotsAreAllowedHere() {
        SettingsFragment settings = openSettings(openMainWindow());
        // While screenshots are not allowed, a newly built lock screen has FLAG_SECURE set.
        assertTrue(isSecure(Robolectric.buildActivity(PinScreenActivity.class).setup().get()));

        ListPreference screenshots = settings.findPreference(app.getString(R.string.settings_key_screen_shots_timer));
        // callChangeListener runs the row's listener as a pick from its list would, without
        // opening the dialog. "60" is one of the row's entry values.
        screenshots.callChangeListener("60");
        // A second lock screen is built because the flag is read from a window made after the
        // change.
        assertFalse(isSecure(Robolectric.buildActivity(PinScreenActivity.class).setup().get()));
    }

    @Test
    public void sessionsLeftInTheBackgroundAreGivenTheTimeChosenHere() {
        ActivityController<SshNavigationDrawerActivity> window = openMainWindow();
        ListPreference keep = openSettings(window).findPreference(app.getString(R.string.settings_key_background_timeout));
        // The value is in seconds; it reaches the event bus as 300_000 milliseconds.
        keep.callChangeListener("300");

        BackgroundTimeouts timeouts = new BackgroundTimeouts();
        // The subscriber is registered only around the stop, so it records just the events posted
        // when the window leaves the screen.
        EventBusProvider.getInstance().register(timeouts);
        window.pause().stop();
        EventBusProvider.getInstance().unregister(timeouts);
        // Exactly one event was posted, carrying the chosen time.
        assertEquals(Arrays.asList(300_000L), timeouts.posted);
    }

    /** What the session service is told when the app leaves the screen. */
    public static final class BackgroundTimeouts {
        /**
         * Every timeout received, in order of arrival.
         */
        final List<Long> posted = new ArrayList<>();

        @Subscribe
        public void onTimeout(SessionTimeoutEvent event) {
            posted.add(event.timeout);
        }
    }

    private static boolean isSecure(Activity activity) {
        // A nonzero AND with the window's layout flags means FLAG_SECURE is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * Picks a lock method in the app lock category (and the time to lock after, unless the lock is
     * turned off), then types the digits on the lock screen that the settings open.
     */
    private void changeLock(ActivityController<SshNavigationDrawerActivity> window, SettingsFragment settings,
                            String method, Integer timeIndex, int... digits) {
        ListPreference lock = settings.findPreference(app.getString(R.string.settings_key_lock_mechanism));
        // The lock method is chosen by its entry text. For any method but "Disabled", a list
        // dialog for the lock-after time follows, and timeIndex picks its row.
        lock.callChangeListener(method);
        if (timeIndex != null) {
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, timeIndex, 0);
        }
        // Idling lets the settings start the PIN setup screen for a result.
        idle();
        // The setup intent, started for a result from the window, is replayed to build the real
        // lock screen.
        Intent setUp = shadowOf(window.get()).getNextStartedActivityForResult().intent;
        ActivityController<PinScreenActivity> screen = Robolectric.buildActivity(PinScreenActivity.class, setUp).setup();
        type(screen.get(), digits);
        // Finishing shows that the lock screen accepted the typed digits.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // Robolectric does not return results by itself. This delivers RESULT_OK to the window as
        // if the setup screen had closed with it.
        shadowOf(window.get()).receiveResult(setUp, Activity.RESULT_OK, null);
        idle();
        // Drops the queued starts, so the caller's later checks see only what comes after.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void theThemeChosenHereDrawsTheWindow() {
        SettingsFragment settings = openSettings(openMainWindow());
        ListPreference theme = settings.findPreference(app.getString(R.string.settings_key_theme));
        theme.callChangeListener("Dark");
        idle();

        TypedValue light = new TypedValue();
        // A second window is opened because the theme is applied when an activity is created. An
        // isLightTheme of 0 means a dark theme.
        openMainWindow().get().getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        assertFalse(light.data != 0);
    }

    /** The main window as the app opens it, its session service bound; the lock of a fresh start has nothing to ask. */
    public static ActivityController<SshNavigationDrawerActivity> openMainWindow() {
        MainWindowSectionsTest.bindSessionService();
        ActivityController<SshNavigationDrawerActivity> window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        // Discards the lock intent queued by the start, so callers' getNextStartedActivity checks
        // see only later starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return window;
    }

    /** The settings section, opened from the window's drawer. */
    public static SettingsFragment openSettings(ActivityController<SshNavigationDrawerActivity> window) {
        ((NavigationView) window.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings_section, 0);
        // Idling lets the drawer's fragment transaction commit.
        idle();
        Fragment container = window.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // content_frame holds a container fragment whose first child fragment is the settings
        // screen.
        return (SettingsFragment) container.getChildFragmentManager().getFragments().get(0);
    }

    /** The app leaves the screen and comes back to the window: the app lock opens over it. */
    private ActivityController<PinScreenActivity> comeBack(ActivityController<SshNavigationDrawerActivity> window) {
        window.pause().stop();
        window.restart().resume();
        // Leaving and resuming must have queued the lock intent with the enter-PIN action. The
        // message shows the intent found, or null.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(lock), lock != null && "pin_screen_action_enter".equals(lock.getAction()));
        return Robolectric.buildActivity(PinScreenActivity.class, lock).setup();
    }

    private static void type(PinScreenActivity lock, int... digits) {
        // keys[d] is the button for digit d, so digits index the array directly; a value outside 0
        // to 9 throws.
        int[] keys = {R.id.buttonNumPin0, R.id.buttonNumPin1, R.id.buttonNumPin2, R.id.buttonNumPin3, R.id.buttonNumPin4,
                R.id.buttonNumPin5, R.id.buttonNumPin6, R.id.buttonNumPin7, R.id.buttonNumPin8, R.id.buttonNumPin9};
        for (int digit : digits) {
            // Idling before each tap lets the previous tap's handling finish first.
            idle();
            lock.findViewById(keys[digit]).performClick();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

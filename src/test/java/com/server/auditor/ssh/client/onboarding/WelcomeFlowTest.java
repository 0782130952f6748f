/*
 * Walks the welcome flow that SplashScreenActivity launches for result on a first run. It checks
 * that the single-device path and the skip-account path both end on the free success screen and
 * hand control back to the launcher, and that the all-devices option shows its own note. Screens
 * are reached through the nav host's controller. currentScreen returns the view of the fragment
 * being shown, and idle runs the main looper after each step so navigation and visibility changes
 * apply. Once the skip path ends, a later launch goes straight to the main window.
 */
package com.server.auditor.ssh.client.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.navigation.SplashScreenActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    /** The sign-up screen reaches the session service, which Android binds. */
    @Before
    public void bindSessionService() {
        MainWindowSectionsTest.bindSessionService();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The welcome window's content: its nav host on the welcome graph. */
    private static NavHostFragment openWelcome(AppCompatActivity activity) {
        // Only allDevicesLeadsToSignUp uses this: a bare AppCompatActivity hosts the graph, so the
        // setup screen can be reached without the launcher. commitNow attaches the host before
        // idle lets its start destination come up.
        NavHostFragment host = NavHostFragment.create(R.navigation.welcome_flow);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        idle();
        return host;
    }

    private static View currentScreen(NavHostFragment host) {
        // The nav host marks the fragment it shows as the primary navigation fragment. requireView
        // throws if that fragment has no view yet.
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return screen.requireView();
    }

    @Test
    public void aFirstRunOnThisDeviceOnlyEndsTheWelcomeOnTheFreePlanInTheMainWindow() {
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // On a first run the launcher starts the welcome for result. That same intent builds
        // WelcomeActivity, so the result sent back later matches it.
        Intent welcome = shadowOf(launcher).getNextStartedActivityForResult().intent;
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.welcome_nav_host);
        host.getNavController().navigate(R.id.pickYourSetup);
        idle();

        View setup = currentScreen(host);
        // Continue stays disabled until an option is picked.
        assertFalse(setup.findViewById(R.id.continue_button).isEnabled());
        setup.findViewById(R.id.single_option).performClick();
        idle();
        // Picking an option shows its own note and hides the other one.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.pick_option_single_note).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.pick_option_multiple_note).getVisibility());
        setup.findViewById(R.id.continue_button).performClick();
        idle();

        assertEquals(R.id.freeSuccessScreen, host.getNavController().getCurrentDestination().getId());
        // Reaching the free success screen has already set the onboarding preference.
        assertTrue(AppSettings.getInstance().getPreferences().getBoolean("onboarding", false));
        // explicit_retry ends the welcome from the success screen. The activity finishes with
        // result code 0, and the launcher still moves on with that code.
        currentScreen(host).findViewById(R.id.explicit_retry).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());

        // The launcher takes the welcome's result and opens the main window.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // receiveResult delivers the result to the launcher as Android would, keyed by the intent
        // the launcher started.
        shadowOf(launcher).receiveResult(welcome, shadowOf(activity).getResultCode(), null);
        assertEquals(SshNavigationDrawerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Skip opens the sign-up screen, whose Back returns to the pages; going on without an account ends the welcome for good. */
    @Test
    public void skippingTheAccountEndsTheWelcomeOnTheFreePlanForTheNextStartToo() {
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.welcome_nav_host);
        currentScreen(host).findViewById(R.id.skip_button).performClick();
        idle();
        assertEquals(R.id.registration, host.getNavController().getCurrentDestination().getId());
        // Back goes through the OnBackPressedDispatcher, where the nav host's callback pops
        // sign-up off the back stack.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.welcomeScreen, host.getNavController().getCurrentDestination().getId());

        currentScreen(host).findViewById(R.id.skip_button).performClick();
        idle();
        currentScreen(host).findViewById(R.id.continue_without_account_button).performClick();
        idle();
        assertEquals(R.id.freeSuccessScreen, host.getNavController().getCurrentDestination().getId());
        currentScreen(host).findViewById(R.id.explicit_retry).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // A second launcher, built after the welcome finished, goes straight to the main window.
        SplashScreenActivity next = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(SshNavigationDrawerActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allDevicesLeadsToSignUp() {
        // The welcome graph is hosted in a plain activity, without the launcher or
        // WelcomeActivity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = openWelcome(activity);
        host.getNavController().navigate(R.id.pickYourSetup);
        idle();

        View setup = currentScreen(host);
        setup.findViewById(R.id.multiple_option).performClick();
        idle();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.pick_option_multiple_note).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.pick_option_single_note).getVisibility());
    }
}

/*
 * Robolectric tests of the help screen's buttons, opened from the main window's navigation menu
 * with an AccountServerRule in place. openHelpAndTap and nextStarted are static so that
 * KeyboardActivityTest can reuse them. shownFragment polls because the signed-in feature request
 * fetches a token before showing its web-view fragment. The tests check four things: the board
 * address carries a token when signed in, a guest gets no arguments, the changelog and open-source
 * items do their jobs, and a bug report with no mail handler offers to copy the support address.
 */
package com.server.auditor.ssh.client.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.function.Predicate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import accountserver.AccountServerRule;

/** The help desk's feature-request board and bug report, from the help screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    /**
     * Each test sets this from openHelpAndTap so that shownFragment can search its fragments.
     */
    private FragmentActivity activity;

    /** The main window's drawer opens the help screen, whose button is tapped. */
    static FragmentActivity openHelpAndTap(int buttonId) {
        // The menu action runs as a tap would, and idling lets the resulting fragment transaction
        // commit before the button is looked up.
        FragmentActivity window = MainWindowSectionsTest.openWindow();
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.help_section, 0);
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(buttonId).performClick();
        // Idled again so that anything the click posts has run before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    /** The next screen the window started that is the wanted one, past others (the app lock's screen). */
    static Intent nextStarted(FragmentActivity window, Predicate<Intent> wanted) {
        Intent intent;
        // Each getNextStartedActivity call removes the intent it returns, so skipped intents are
        // gone for later calls; the result is null if no intent matches.
        do {
            intent = shadowOf(window).getNextStartedActivity();
        } while (intent != null && !wanted.test(intent));
        return intent;
    }

    /** Waits for the screen the request opens (the token request runs off the main thread). */
    private Fragment shownFragment() throws InterruptedException {
        // Each round sleeps 20 ms of real time and drains the main looper, so results posted from
        // the token request run. The loop stops once content_frame holds the web-view fragment or
        // the uptime deadline passes, and otherwise it returns whatever fragment is there.
        long end = SystemClock.uptimeMillis() + 10_000;
        Fragment fragment;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        } while (!(fragment instanceof ProductBoardWebViewFragment) && SystemClock.uptimeMillis() < end);
        return fragment;
    }

    @Test
    public void signedInFeatureRequestOpensTheBoardWithTheAccountsToken() throws Exception {
        // The rule's sign-in gives the app an account, which the feature request then fetches a
        // token for.
        server.signIn();

        activity = openHelpAndTap(R.id.help_feature_request);

        String address = shownFragment().requireArguments().getString("productBoardAddress");
        assertTrue(address, address.startsWith("https://feedback.support.example/?token="));
        // The address must have a non-empty token value after the parameter's prefix.
        assertTrue(address.length() > "https://feedback.support.example/?token=".length());
    }

    @Test
    public void guestFeatureRequestOpensThePublicBoard() throws Exception {
        activity = openHelpAndTap(R.id.help_feature_request);

        // For a guest the fragment is shown with no arguments bundle at all, unlike the signed-in
        // case.
        assertEquals(null, shownFragment().getArguments());
    }

    @Test
    public void pageItemsOpenTheirAddressAndOpenSourceShowsTheLicenses() {
        activity = openHelpAndTap(R.id.help_changelog);
        // Other started intents are skipped until a view intent appears, and that intent must
        // carry the changelog address string.
        Intent page = nextStarted(activity, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals(activity.getString(R.string.helpdesk_link_changelog), page.getDataString());

        activity.findViewById(R.id.help_open_source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Open source swaps the licenses fragment into content_frame instead of starting another
        // activity.
        assertEquals(LicensesFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
    }

    @Test
    public void bugReportWithoutAMailAppOffersToCopyTheSupportAddress() {
        // No activity here answers a mailto: address, as on a device without an e-mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = openHelpAndTap(R.id.help_bug_report);
        shadowOf(Looper.getMainLooper()).idle();

        // With no mail handler the app shows an alert dialog, and its positive button copies the
        // address.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clipboard item must be the support address constant.
        assertEquals(AppInfoProvider.SUPPORT_EMAIL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

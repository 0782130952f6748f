/*
 * Drives the main drawer window under Robolectric against the local account server rule to check
 * the notifications list. Each test seeds the signed-in account on the server, either with an
 * in-app message or with a team owner whose member is waiting, and then builds the window.
 * openNotifications clicks the bell and polls until the list has laid-out rows, and the test then
 * clicks a row or a row's button. The controller field holds whichever window the test built, so
 * the @After step can tear it down. anOwnerWithAWaitingMember is public and static, so other test
 * classes can call it.
 */
package com.server.auditor.ssh.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import accountserver.AccountServerRule;
import accountserver.Accounts;
import accountserver.team.TeamMembership;

/** The bell's list shows the account's messages from the cloud; a message's row starts its action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
    /**
     * The rule supplies the account server. Tests edit its accounts directly, through fields such
     * as inAppMessages, plan and profile, before the app fetches them.
     */
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    /** The test's window, closed after it: a list left open would take the next test's messages for its own. */
    private ActivityController<SshNavigationDrawerActivity> controller;

    /**
     * Each test must set controller before this runs. Pause, stop and destroy then walk the window
     * through the end of its lifecycle in that order.
     */
    @After
    public void closeWindow() {
        controller.pause().stop().destroy();
    }

    @Test
    public void encryptionMoveMessageOpensItsScreen() throws Exception {
        Accounts.Account account = server.signIn();
        // LinkedHashMap keeps the message's fields in the order they are put.
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", 7);
        message.put("createdAt", "2026-12-01T10:00:00Z");
        message.put("title", "Move to the new encryption");
        message.put("body", "Your data gets a stronger key.");
        // The test expects this action to start NewCryptoActivity, and the id 7 put above must
        // come back as that intent's action_id extra.
        message.put("action", "termius-message://migrate-to-new-crypto");
        account.inAppMessages.add(message);

        // setup() takes the window through create, start and resume, so it is fully resumed before
        // the bell is opened.
        controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        SshNavigationDrawerActivity window = controller.get();
        // Child 0 is the first laid-out row. openNotifications returns once the list has a child
        // or its tries run out.
        openNotifications(window).getChildAt(0).performClick();
        // Lets the work the click posted run on the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(window).getNextStartedActivity();
        assertEquals(NewCryptoActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 applies when the extra is missing, so a missing id fails against 7.
        assertEquals(7, started.getIntExtra("action_id", -1));
    }

    @Test
    public void aMemberWaitingForTheTeamKeyIsGrantedFromItsRow() throws Exception {
        // The returned controller is stored in the field, so closeWindow destroys the owner's
        // window.
        controller = anOwnerWithAWaitingMember(server);
        SshNavigationDrawerActivity window = controller.get();
        // The member's server account is looked up so that its profile can be watched after the
        // grant.
        Accounts.Account member = server.getAccounts().byEmail("dev@example.com");

        RecyclerView list = openNotifications(window);
        // The first row must name the waiting member, read from the row's email view.
        assertEquals("dev@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.member_email)).getText().toString());
        list.getChildAt(0).findViewById(R.id.grant_access_to_team_data_button).performClick();
        // The grant is checked on the server side: waitFor polls until the member's profile holds
        // a team encryption key entry.
        HostEditorsTest.waitFor(() -> member.profile.containsKey("team/encryption-key/"));
    }

    /**
     * A team owner signed in on the screens of this device, whose colleague (dev@example.com, "member pw") accepted the
     * invitation, signed in on another device and waits for the team key. Returns the owner's main window.
     */
    public static ActivityController<SshNavigationDrawerActivity> anOwnerWithAWaitingMember(AccountServerRule server) throws InterruptedException {
        Accounts.Account owner = server.signIn("owner@example.com", "owner pw", false);
        // Plan and user type are set on the server account before the app reads the profile.
        owner.plan = "Team";
        owner.userType = "Team owner";
        // An empty invitation entry for the member in the owner's profile, present before the
        // acceptance asserted next.
        owner.profile.put("team/invitations/dev@example.com", new JsonObject());
        assertTrue(TeamMembership.accept(owner, server.signIn("dev@example.com", "member pw", false)));
        // The member's window is torn down right after its sign-in, so only the owner's window
        // stays open.
        DeviceSyncTest.signInOnTheScreens("dev@example.com", "member pw").pause().stop().destroy();
        // Clears local tables and the bulk sync mark, so the owner signs in as on a fresh device.
        DeviceSyncTest.becomeAnotherDevice();
        return DeviceSyncTest.signInOnTheScreens("owner@example.com", "owner pw");
    }

    /** The Notifications opened from the drawer's bell, laid out once their rows came. */
    private static RecyclerView openNotifications(SshNavigationDrawerActivity window) throws InterruptedException {
        // Calls the bell's click handler directly, with no view.
        window.onSecondDrawerViewClick(null);
        RecyclerView list = null;
        // Up to 100 rounds, 50 ms apart (about 5 s). The loop stops once the list exists and has
        // at least one row.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            list = window.findViewById(R.id.notifications_list);
            if (list != null) {
                // The list is given a 1080 by 1920 frame by hand. Without a size the RecyclerView
                // lays out no rows, and getChildCount stays 0.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
            }
        }
        // This can be null or an empty list when the tries run out, and the callers then fail on
        // getChildAt.
        return list;
    }
}

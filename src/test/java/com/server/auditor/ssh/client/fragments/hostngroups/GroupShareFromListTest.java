/*
 * Drives the hosts section's UI under Robolectric to test group sharing. A helper seeds a group
 * "prod" holding host "db" and long-presses the group's row. It then follows the share action
 * through GroupSharingActivity and CredentialsSharingActivity, building each from the intent
 * recorded for it and handing its result back by hand. Tests that need a second account run an
 * AccountServerRule and push or pull with DeviceSyncTest.runStartedSyncs. They switch to a fresh
 * device with becomeTheMember, which creates the member account under the owner. The jump-host
 * tests add "bastion" and "web" after sharing, then check that moving or editing into "prod"
 * passes through the move-and-share screen.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.utils.groupdialogs.SshConfigUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServerRule;
import accountserver.Accounts;

/** Sharing from the hosts section's selection menu: an owner shares a root group, with or without its credentials, which a member's device lists after sync and drops once the owner stops sharing it; hosts moved or edited into it, and a group moved under it, bring their jump host; a member may not change a shared host. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareFromListTest {

    /**
     * The do-not-share row shares the group and its host but writes no shared ssh config identity,
     * which the count of zero checks.
     */
    @Test
    public void aRootGroupSharedFromTheHostsListWithoutItsCredentialsIsSharedWithItsHosts() {
        long prod = shareGroupWithAHostFromTheList(adminLogin(), R.id.do_not_share_layout);

        App app = App.getInstance();
        GroupDBModel group = app.getGroupDBAdapter().getItemByLocalId(prod);
        assertTrue(group.isShared());
        assertTrue(app.getHostDBAdapter().getItemsListByGroupId(prod).get(0).isShared());
        assertEquals(0, app.getSharedSshConfigIdentityDBAdapter().getItemListWhichNotDeleted().size());
        assertEquals("multikey", new CredentialsSharingChecker().getSharingMode(group));
    }

    /**
     * The owner shares with its credentials; the member's device later reads the shared username.
     */
    @Test
    public void aGroupSharedWithItsCredentialsHandsThemToAMemberAfterSync() throws Exception {
        try (AccountServerRule server = new AccountServerRule().start()) {
            // Signs in on the rule's server first, so the sharing flow and the syncs below talk to
            // it.
            server.signInWithSync();
            long prod = shareGroupWithAHostFromTheList(adminLogin(), R.id.share_layout);
            App app = App.getInstance();
            GroupDBModel group = app.getGroupDBAdapter().getItemByLocalId(prod);
            assertEquals("credentials_sharing", new CredentialsSharingChecker().getSharingMode(group));
            // With credentials sharing, the identity row for the group's ssh config is itself
            // marked shared.
            assertTrue(app.getSharedSshConfigIdentityDBAdapter().findItemBySharedSshConfigId(group.getSshConfigId()).isShared());
            // Pushes the owner's changes before switching devices; the member only sees what
            // reached the server.
            DeviceSyncTest.runStartedSyncs();

            becomeTheMember(server);
            // The member's device holds one host, the synced db, and the repository resolves its
            // ssh properties with the identity set up by adminLogin.
            HostDBModel db = app.getHostDBAdapter().getItemListWhichNotDeleted().get(0);
            assertEquals("admin", app.getHostDBRepository().getHost(db.getIdInDatabase()).getSshProperties().getIdentity().getUsername());
        }
    }

    @Test
    public void aSharedGroupIsListedOnAMembersDeviceAfterSync() throws Exception {
        try (AccountServerRule server = new AccountServerRule().start()) {
            server.signInWithSync();
            shareGroupWithAHostFromTheList();
            DeviceSyncTest.runStartedSyncs();

            HostsSectionTest hosts = becomeTheMember(server);
            // Each section of rows begins with a header, so "Groups" comes before "prod", and
            // "Hosts" comes before "db" once the group is opened.
            assertEquals(Arrays.asList("Groups", "prod"), hosts.rows());
            hosts.row("prod").performClick();
            assertEquals(Arrays.asList("Hosts", "db"), hosts.rows());
        }
    }

    @Test
    public void aGroupUnsharedFromTheHostsListLeavesAMembersDeviceAfterSync() throws Exception {
        // A temp file holds a snapshot of the member's database while the test switches to the
        // owner; the finally block deletes it.
        Path memberDevice = Files.createTempFile("member", ".db");
        try (AccountServerRule server = new AccountServerRule().start()) {
            server.signInWithSync();
            shareGroupWithAHostFromTheList();
            DeviceSyncTest.runStartedSyncs();
            becomeTheMember(server);
            // The member's bulk sync time is kept so it can be written back with the copied
            // database, keeping the two consistent.
            String memberSynced = AppSettings.getInstance().getKeyValueRepository().getString("Last Synced Time for bulk", null);
            Path database = Paths.get(App.getInstance().getDatabaseHelper().getWritableDatabase().getPath());
            // The helper is closed so the file is copied with no open connection.
            App.getInstance().getDatabaseHelper().close();
            Files.copy(database, memberDevice, StandardCopyOption.REPLACE_EXISTING);

            // The owner, on a device of its own, stops sharing the group.
            DeviceSyncTest.becomeAnotherDevice();
            // Signs in as the owner with the team-owner flag set, using the key the rule's
            // accounts hold for that account.
            signInAs("user@example.com", server.getAccounts().byEmail("user@example.com").apiKey, true);
            HostsSectionTest hosts = new HostsSectionTest();
            ContainerViewMode list = hosts.openHosts();
            // On the fresh device the list starts empty; pulling to refresh and running the sync
            // bring prod in so its row can be long-pressed.
            ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
            DeviceSyncTest.runStartedSyncs();
            assertTrue(hosts.row("prod").performLongClick());
            // The selection menu offers the unshare action for the shared group.
            assertTrue(list.selection.getMenu().findItem(R.id.unshare_group).isVisible());
            list.selection.getMenu().performIdentifierAction(R.id.unshare_group, 0);
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(hosts.window.getString(R.string.unshare_this_group_dialog_title), shadowOf(question).getTitle().toString());
            // Confirming unshares the group and its host locally, which is checked before the sync
            // sends the change.
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(App.getInstance().getGroupDBAdapter().getItemListWhichNotDeleted().get(0).isShared());
            assertFalse(App.getInstance().getHostDBAdapter().getItemListWhichNotDeleted().get(0).isShared());
            // Sends the unshare to the server so the member's next sync can see it.
            DeviceSyncTest.runStartedSyncs();

            // The member's device, as it was, syncs again.
            App.getInstance().getDatabaseHelper().close();
            // Restores the member's database from before the unshare, so the member still lists
            // prod until it syncs.
            Files.copy(memberDevice, database, StandardCopyOption.REPLACE_EXISTING);
            signInAs("member@example.com", server.getAccounts().byEmail("member@example.com").apiKey, false);
            // Writes back the bulk sync time that matches the restored database.
            AppSettings.getInstance().getKeyValueRepository().edit().putString("Last Synced Time for bulk", memberSynced).apply();
            hosts = new HostsSectionTest();
            list = hosts.openHosts();
            assertEquals(Arrays.asList("Groups", "prod"), hosts.rows());
            ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
            DeviceSyncTest.runStartedSyncs();
            // After the member's sync the group and its host are gone, so no rows, not even
            // headers, remain.
            assertEquals(Collections.emptyList(), hosts.rows());
        } finally {
            Files.delete(memberDevice);
        }
    }

    /** The owner's team member signs in on another device and pulls the hosts list. */
    private static HostsSectionTest becomeTheMember(AccountServerRule server) throws Exception {
        // Creates the member account on the rule's server and links it to the owner's account
        // through teamOwner.
        Accounts.Account member = server.getAccounts().create("member@example.com", "id-2", "c2FsdA==", "0abc");
        member.teamOwner = server.getAccounts().byEmail("user@example.com");
        // A fresh device, so the member starts with an empty local database.
        DeviceSyncTest.becomeAnotherDevice();
        signInAs("member@example.com", member.apiKey, false);
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        // Before the pull the new device lists nothing.
        assertEquals(Collections.emptyList(), hosts.rows());
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
        DeviceSyncTest.runStartedSyncs();
        return hosts;
    }

    /**
     * Stores an api key for the given email in the key-value storage and sets the team-owner
     * preference; the two trailing strings are fixed values every test here reuses.
     */
    private static void signInAs(String email, String apiKey, boolean teamOwner) {
        new ApiKey(email, apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().getKeyValueStorage());
        AppSettings.getInstance().getPreferences().edit().putBoolean("key_is_team_owner", teamOwner).apply();
    }

    /** Ssh settings that log in as "admin". */
    private static SshProperties adminLogin() {
        SshProperties ssh = new SshProperties();
        // Only the username is read back later, by the test that checks what a member receives.
        ssh.setIdentity(new Identity("admin", "secret", null, false));
        return ssh;
    }

    /**
     * No ssh settings and the do-not-share row: the plain share that most tests here start from.
     */
    private static long shareGroupWithAHostFromTheList() {
        return shareGroupWithAHostFromTheList(null, R.id.do_not_share_layout);
    }

    /**
     * A team owner on a paid plan shares a root group "prod" holding the host "db" from the hosts
     * section (both with the given ssh settings, if any) and picks the credentials-sharing mode's row.
     */
    private static long shareGroupWithAHostFromTheList(SshProperties ssh, int modeRow) {
        AppSettings settings = AppSettings.getInstance();
        // The team flags, sync and pro mode are set before the list opens, so its selection menu
        // is built with them.
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", true).apply();
        settings.setSyncEnabled(true);
        settings.setProMode(true);
        App app = App.getInstance();
        // With ssh settings the group gets its own ssh config row; without them its config id is
        // null.
        long prod = app.getGroupDBAdapter().add(new GroupDBModel("prod", null, ssh == null ? null : SshConfigUpdater.addSshConfig(ssh, false), null));
        // The host is added with the group model read back from the database, so it is stored
        // inside prod; it gets blank SshProperties when none are given.
        new HostManager(app.getSyncServiceHelper()).addHost(new Host("db.example", "db", ssh == null ? new SshProperties() : ssh,
                null, null, app.getGroupDBAdapter().getItemByLocalId(prod), false), null, new ArrayList<>());

        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        // A long press selects prod, so the selection menu offers the share action.
        assertTrue(hosts.row("prod").performLongClick());
        assertTrue(list.selection.getMenu().findItem(R.id.share_group).isVisible());
        list.selection.getMenu().performIdentifierAction(R.id.share_group, 0);
        // The share action starts GroupSharingActivity for a result; Robolectric only records the
        // intent, so the test builds the activity from it.
        GroupSharingActivity sharing = Robolectric.buildActivity(GroupSharingActivity.class,
                shadowOf(hosts.window).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Chooses to share the group; done then starts the credentials-mode screen for a result.
        sharing.findViewById(R.id.share_group).performClick();
        ShadowLooper.idleMainLooper();
        sharing.findViewById(R.id.done_button).performClick();
        Intent intent = shadowOf(sharing).getNextStartedActivityForResult().intent;
        CredentialsSharingActivity mode = Robolectric.buildActivity(CredentialsSharingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // modeRow picks share_layout or do_not_share_layout before share_button commits the
        // choice.
        mode.findViewById(modeRow).performClick();
        ShadowLooper.idleMainLooper();
        mode.findViewById(R.id.share_button).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the success screen closes itself after a second
        assertTrue(mode.isFinishing());
        // Hands the mode screen's result back to the sharing screen, which then finishes; the
        // helper returns prod's local id.
        shadowOf(sharing).receiveResult(intent, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        assertTrue(sharing.isFinishing());
        return prod;
    }

    @Test
    public void hostsMovedIntoASharedGroupBringTheJumpHostTheyUse() throws Exception {
        // web sits at the top level and jumps through bastion, also at the top, so moving web into
        // prod has to bring bastion along.
        long prod = sharedGroupAndAHostJumpingFromOutside(null);
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        // Selecting web and choosing move_to leads to a group picker, where prod is opened and the
        // add item confirms it as the target.
        hosts.select(list, "web", R.id.move_to);
        hosts.row("prod").performClick();
        shadowOf(hosts.window).clickMenuItem(R.id.add);
        // The move starts the sharing screen for the jump host, which the helper completes.
        moveAndShareOnTheStartedScreen(hosts);
        // Saving runs off the main thread, so the test polls until the top level shows only prod.
        HostEditorsTest.waitFor(() -> hosts.rows().equals(Arrays.asList("Groups", "prod")));

        assertListedAndShared(hosts, prod);
    }

    @Test
    public void aHostEditedIntoASharedGroupBringsTheJumpHostItUses() throws Exception {
        long prod = sharedGroupAndAHostJumpingFromOutside(null);
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "web", R.id.edit);
        // The parent group field opens a group picker; prod is opened, add picks it, and save
        // writes the host.
        hosts.top().requireView().findViewById(R.id.parent_group_layout).performClick();
        hosts.row("prod").performClick();
        shadowOf(hosts.window).clickMenuItem(R.id.add);
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        moveAndShareOnTheStartedScreen(hosts);
        // Waits for the editor to close as well as for the rows, since the save and the share
        // finish asynchronously.
        HostEditorsTest.waitFor(() -> hosts.top() == list && hosts.rows().equals(Arrays.asList("Groups", "prod")));

        assertListedAndShared(hosts, prod);
    }

    @Test
    public void aSharedHostEditedOutOfItsGroupAsksBeforeItStopsBeingShared() throws Exception {
        // db starts out shared inside prod.
        long prod = shareGroupWithAHostFromTheList();
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        hosts.row("prod").performClick();
        hosts.select(list, "db", R.id.edit);
        // Opens the group picker; its first path item is the root, so picking it moves db out of
        // prod.
        hosts.top().requireView().findViewById(R.id.parent_group_layout).performClick();
        ((ViewGroup) hosts.top().requireView().findViewById(R.id.path_items_lin_lay)).getChildAt(0).performClick();
        // add confirms the root as the new parent, and save then brings up the unshare question.
        shadowOf(hosts.window).clickMenuItem(R.id.add);
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hosts.window.getString(R.string.title_promt_unshare_host_or_group), shadowOf(question).getTitle().toString());
        // Agreeing lets the save go on; the wait ends once prod holds no hosts.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostEditorsTest.waitFor(() -> hosts.top() == list && App.getInstance().getHostDBAdapter().getItemsListByGroupId(prod).isEmpty());

        // The fixture has one host, db, and after the move it is no longer shared.
        assertFalse(App.getInstance().getHostDBAdapter().getItemListWhichNotDeleted().get(0).isShared());
    }

    @Test
    public void aGroupMovedIntoASharedGroupTakesTheJumpHostItsHostUses() throws Exception {
        // web is added in group apps, and apps, not web, is then edited to sit under prod.
        sharedGroupAndAHostJumpingFromOutside(new GroupDBModel("apps", null, null, null));
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "apps", R.id.edit);
        hosts.top().requireView().findViewById(R.id.parent_group_layout).performClick();
        hosts.row("prod").performClick();
        shadowOf(hosts.window).clickMenuItem(R.id.add);
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        moveAndShareOnTheStartedScreen(hosts);
        HostEditorsTest.waitFor(() -> hosts.top() == list && hosts.rows().equals(Arrays.asList("Groups", "prod")));

        hosts.row("prod").performClick();
        // apps now sits under prod next to db.
        assertEquals(Arrays.asList("Groups", "apps", "Hosts", "db"), hosts.rows());
        hosts.row("apps").performClick();
        // bastion was moved into apps with web, the host that jumps through it.
        assertEquals(Arrays.asList("Hosts", "bastion", "web"), hosts.rows());
        // Every host, bastion included, ends up shared; the title names any host that fails the
        // check.
        for (HostDBModel host : App.getInstance().getHostDBAdapter().getItemListWhichNotDeleted()) {
            assertTrue(host.getTitle(), host.isShared());
        }
    }

    /** The shared group "prod" (host "db"); "web", in the given group or at the top, jumps through "bastion" at the top. */
    private static long sharedGroupAndAHostJumpingFromOutside(GroupDBModel webGroup) {
        // Shares prod with db first, so the hosts added below start out unshared.
        long prod = shareGroupWithAHostFromTheList();
        AppSettings.getInstance().setLoggedIn(true);
        App app = App.getInstance();
        HostManager manager = new HostManager(app.getSyncServiceHelper());
        long bastion = manager.addHost(new Host("bastion.example", "bastion", new SshProperties(), null, null, null, false), null, new ArrayList<>());
        // web's chain has no ssh config id of its own and lists bastion, read back from the
        // repository by the id addHost returned.
        manager.addHost(new Host("web.example", "web", new SshProperties(), null, null, webGroup, false),
                new ChainingHost(null, Collections.singletonList(app.getHostDBRepository().getHost(bastion))), new ArrayList<>());
        return prod;
    }

    /** The sharing screen the window started moves the jump host in and shares it; its result goes back. */
    private static void moveAndShareOnTheStartedScreen(HostsSectionTest hosts) throws InterruptedException {
        Intent intent;
        do { // past the app lock's screen
            // Takes started activities one at a time until the sharing screen's intent appears,
            // discarding any screen started before it.
            HostEditorsTest.waitFor(() -> shadowOf(hosts.window).peekNextStartedActivityForResult() != null);
            intent = shadowOf(hosts.window).getNextStartedActivityForResult().intent;
        } while (!GroupSharingActivity.class.getName().equals(intent.getComponent().getClassName()));
        GroupSharingActivity sharing = Robolectric.buildActivity(GroupSharingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Move-and-share, then done, sets the result code handed back; no result intent is passed.
        sharing.findViewById(R.id.move_and_share_button).performClick();
        ShadowLooper.idleMainLooper();
        sharing.findViewById(R.id.done_button).performClick();
        shadowOf(hosts.window).receiveResult(intent, shadowOf(sharing).getResultCode(), null);
    }

    /**
     * Opens prod, then checks its rows and the shared flag of every host stored in it.
     */
    private static void assertListedAndShared(HostsSectionTest hosts, long prod) {
        hosts.row("prod").performClick();
        // prod now lists the jump host as well as both hosts.
        assertEquals(Arrays.asList("Hosts", "bastion", "db", "web"), hosts.rows());
        for (HostDBModel host : App.getInstance().getHostDBAdapter().getItemsListByGroupId(prod)) {
            assertTrue(host.getTitle(), host.isShared());
        }
    }

    @Test
    public void aTeamMemberCannotMoveDuplicateOrDeleteASharedHost() {
        AppSettings settings = AppSettings.getInstance();
        // The account has a team, but this device is not its owner, so it acts as a member.
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", false).apply();
        settings.setSyncEnabled(true);
        settings.setProMode(true);
        App app = App.getInstance();
        HostsSectionTest.addHost("db.example", "db", null);
        HostDBModel db = app.getHostDBAdapter().getItemListWhichNotDeleted().get(0);
        // Marks db shared directly through SharingHelper, without the sharing screens.
        new SharingHelper().setHostShared(db.getIdInDatabase(), true);

        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        assertTrue(hosts.row("db").performLongClick());
        android.view.Menu menu = list.selection.getMenu();
        // The check fails if any one of delete, move_to or duplicate is visible for the shared
        // host.
        assertFalse(menu.findItem(R.id.delete).isVisible() || menu.findItem(R.id.move_to).isVisible() || menu.findItem(R.id.duplicate).isVisible());
    }
}

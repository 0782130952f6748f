/*
 * Drives the hosts section's editors under Robolectric through a HostsSectionTest, whose window,
 * top fragment and rows the tests read. Each test opens the list and reaches an editor through the
 * add menu or a row's selection menu. It fills views and presses the window's save item, then
 * polls with waitFor, because saving finishes off the main thread. Screens started for a result,
 * such as the jump chain editor and the sync flow, are built from their recorded intents, and
 * their results are handed back by hand. The local network search is driven through the shadow
 * NsdManager's discovery and resolve listeners.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.utils.groupdialogs.ChainingHostSaver;
import com.server.auditor.ssh.client.utils.groupdialogs.SshConfigUpdater;
import com.server.auditor.ssh.client.widget.TagChipsCompletionView;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The hosts section's host editors: the add button's new host is listed with its port and user, an
 * environment variable added in its own editor is saved with it, a service the local network search finds fills the address, name and port, a picked charset is saved, a tag picked in its picker is shown and kept, an empty address is refused with the editor's message, edit saves the new address, duplicate adds a copy;
 * a jump chain and a proxy set in their own editors are saved with the host; the group editor's title, SSH and Telnet
 * settings and chain, its delete button and its back-up-and-sync offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HostEditorsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own section, and openHosts
     * and the helpers below act on its window.
     */
    private final HostsSectionTest hosts = new HostsSectionTest();

    @Test
    public void aNewHostIsSavedWithItsPortAndUserAndListed() throws Exception {
        // The list fragment is kept so the test can check that saving returns to it.
        ContainerViewMode list = hosts.openHosts();
        addButton(R.string.new_host).performClick();
        View editor = hosts.top().requireView();
        ((EditText) editor.findViewById(R.id.host_edit_text)).setText("db.example");
        ((EditText) editor.findViewById(R.id.alias_edit_text)).setText("db");
        ((EditText) editor.findViewById(R.id.ssh_port_edit_text)).setText("2222");
        ((EditText) editor.findViewById(R.id.ssh_username_edit_text)).setText("admin");
        ((EditText) editor.findViewById(R.id.ssh_password_edit_text)).setText("secret");
        // The save item starts the save, and the wait polls the adapter until a host appears.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> !App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());

        // The editor has closed, leaving the list on top with its header and the new row.
        assertEquals(list, hosts.top());
        assertEquals(Arrays.asList("Hosts", "db"), hosts.rows());
        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        // The port typed as text is stored as an integer in the host's ssh properties.
        assertEquals(Integer.valueOf(2222), saved.getSshProperties().getPort());
        assertEquals("admin", saved.getSshProperties().getIdentity().getUsername());
    }

    @Test
    public void anEnvironmentVariableAddedInTheEditorIsSavedWithTheHost() throws Exception {
        // Variables come with a paid plan and a signed-in account; the test stands for both.
        AppSettings.getInstance().setProMode(true);
        AppSettings.getInstance().setLoggedIn(true);
        hosts.openHosts();
        addButton(R.string.new_host).performClick();
        // Opens the variable editor over the host editor; idling lets its fields exist before they
        // are filled.
        hosts.top().requireView().findViewById(R.id.add_new_env_variable).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) hosts.top().requireView().findViewById(R.id.variable_name)).setText("LANG");
        ((EditText) hosts.top().requireView().findViewById(R.id.variable_value)).setText("C.UTF-8");
        // This save closes the variable editor, not the host editor; the address is typed
        // afterwards into the host editor it returns to.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();
        ((EditText) hosts.top().requireView().findViewById(R.id.host_edit_text)).setText("db.example");
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> !App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());

        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        // Variables are stored as one JSON object string mapping each name to its value.
        assertEquals("{\"LANG\":\"C.UTF-8\"}", saved.getSshProperties().getEnvironmentVariables());
    }

    @Test
    public void aHostWithoutAnAddressIsRefusedWithTheEditorsMessage() {
        hosts.openHosts();
        addButton(R.string.new_host).performClick();
        EditText address = hosts.top().requireView().findViewById(R.id.host_edit_text);
        // Saving with the address left empty sets the required-field error on that field and
        // stores nothing.
        shadowOf(hosts.window).clickMenuItem(R.id.save);

        assertEquals(hosts.window.getString(R.string.required_field), String.valueOf(address.getError()));
        assertTrue(App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
    }

    @Test
    public void aServiceFoundOnTheLocalNetworkFillsTheNewHostsAddressNameAndPort() throws Exception {
        // The helper leaves the picker waiting on a resolve of nas, which the test answers itself.
        NsdServiceInfo found = searchFindsNas();
        NsdManager nsd = (NsdManager) hosts.window.getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("nas");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(2222);
        // Calls the first resolve listener registered for the found service, passing the resolved
        // address and port.
        shadowOf(nsd).getResolveListeners(found).get(0).onServiceResolved(resolved);
        ListView services = hosts.top().requireView().findViewById(R.id.listViewWithItems);
        // The resolved service reaches the list asynchronously; clicking its only row fills the
        // editor.
        waitFor(() -> services.getAdapter().getCount() == 1);
        services.performItemClick(null, 0, 0);

        View editor = hosts.top().requireView();
        // The address comes from the resolved host, the alias from the service name and the port
        // from the resolved port.
        assertEquals("127.0.0.1", ((EditText) editor.findViewById(R.id.host_edit_text)).getText().toString());
        assertEquals("nas", ((EditText) editor.findViewById(R.id.alias_edit_text)).getText().toString());
        assertEquals("2222", ((EditText) editor.findViewById(R.id.ssh_port_edit_text)).getText().toString());
    }

    @Test
    public void aServiceThatCannotBeResolvedEndsThePickersSearch() throws Exception {
        NsdServiceInfo found = searchFindsNas();
        NsdManager nsd = (NsdManager) hosts.window.getSystemService(Context.NSD_SERVICE);
        // Reports that resolving the found service failed, using the internal error code.
        shadowOf(nsd).getResolveListeners(found).get(0).onResolveFailed(found, NsdManager.FAILURE_INTERNAL_ERROR);

        View refresh = hosts.top().requireView().findViewById(R.id.swipe_refresh_layout);
        // The wait ends once the swipe refresh layout is enabled again, which is how the end of
        // the search shows.
        waitFor(refresh::isEnabled);
    }

    /**
     * Opens a new host's search of the local network, where the system's discovery finds the
     * service "nas" and stops; the picker's search then resolves it. Searching the local network
     * is a paid feature; the tests stand for a paid account.
     */
    private NsdServiceInfo searchFindsNas() throws Exception {
        // Pro mode is set before the list opens, so the search button is offered.
        AppSettings.getInstance().setProMode(true);
        hosts.openHosts();
        addButton(R.string.new_host).performClick();
        // The search button opens the picker, which registers a discovery listener for the ssh
        // service type on the shadow manager.
        hosts.top().requireView().findViewById(R.id.search_local_hosts_image_button).performClick();
        ShadowLooper.idleMainLooper();
        NsdManager nsd = (NsdManager) hosts.window.getSystemService(Context.NSD_SERVICE);
        NsdManager.DiscoveryListener discovery = shadowOf(nsd).getDiscoveryListeners("_ssh._tcp.").get(0);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("nas");
        found.setServiceType("_ssh._tcp.");
        // The service is reported found and discovery stopped; the picker then asks to resolve it,
        // and the wait ends once a resolve listener exists for it.
        discovery.onServiceFound(found);
        discovery.onDiscoveryStopped("_ssh._tcp.");
        waitFor(() -> shadowOf(nsd).getResolveListeners(found) != null);
        return found;
    }

    @Test
    public void aCharsetPickedInTheEditorIsSavedWithTheHost() throws Exception {
        hosts.openHosts();
        addButton(R.string.new_host).performClick();
        hosts.top().requireView().findViewById(R.id.ssh_charset_editor_layout).performClick();
        ShadowLooper.idleMainLooper();
        ListView charsets = hosts.top().requireView().findViewById(R.id.listViewWithItems);
        // The row index is the position of KOI8-R among the charset names in the sorted order
        // availableCharsets returns, so the picker must list them the same way.
        int koi8r = new ArrayList<>(Charset.availableCharsets().keySet()).indexOf("KOI8-R");
        charsets.performItemClick(null, koi8r, koi8r);
        // After the pick the host editor is back on top, and the address is typed there before
        // saving.
        ShadowLooper.idleMainLooper();
        ((EditText) hosts.top().requireView().findViewById(R.id.host_edit_text)).setText("db.example");
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> !App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());

        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        assertEquals("KOI8-R", saved.getSshProperties().getCharset());
    }

    /** Saving runs off the main thread; its result comes back to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds. Each round fails once the deadline has passed, runs pending
        // main-thread work so that results posted back are delivered, then sleeps 50 ms. A
        // condition that is already true returns at once, without idling.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The add menu's item the list put there under this label, opened by the window's add button. */
    private View addButton(int labelRes) {
        return MainWindowSectionsTest.addMenuItem(hosts.window, labelRes);
    }

    @Test
    public void aHostEditedFromItsSelectionIsSavedWithItsNewAddress() throws Exception {
        // The host is stored before the list opens, so it is listed at the top level.
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        // Picks edit from db's selection menu, opening the editor on the stored host.
        hosts.select(list, "db", R.id.edit);
        ((EditText) hosts.top().requireView().findViewById(R.id.host_edit_text)).setText("db2.example");
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        // Returning to the list shows that the save has finished.
        waitFor(() -> hosts.top() == list);

        assertEquals("db2.example", App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0).getHost());
    }

    @Test
    public void aDuplicatedHostIsListedBesideItsSource() throws Exception {
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.duplicate);
        // Duplicate opens an editor prefilled from db; saving it unchanged adds a second row with
        // the same alias.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        assertEquals(Arrays.asList("Hosts", "db", "db"), hosts.rows());
    }

    @Test
    public void aTagPickedInTheEditorIsShownAndKeptWhenTheHostIsSavedAgain() throws Exception {
        // A stored tag gives the picker one row to click.
        App.getInstance().getTagApiAdapter().postItem(new TagDBModel("prod"));
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.edit);
        hosts.top().requireView().findViewById(R.id.tag_chooser_image_button).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView tags = hosts.top().requireView().findViewById(R.id.tags_recycler_view);
        // The recycler view is measured and laid out by hand so its rows exist before the first
        // one is clicked.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        tags.getChildAt(0).performClick();
        // Back closes the picker and returns to the host editor, which now holds the tag.
        hosts.window.onBackPressed();
        ShadowLooper.idleMainLooper();
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        // The reopened editor shows the stored tag as one chip; saving again unchanged must keep
        // it.
        hosts.select(list, "db", R.id.edit);
        TagChipsCompletionView chips = hosts.top().requireView().findViewById(R.id.tags_chips_multi_auto_complete);
        assertEquals(1, chips.getObjects().size());
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        Host host = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        // The tag is read back from the host after the second save.
        assertEquals("prod", TagsEditorLayout.getTagsForConnection(host).get(0).getTitle());
    }

    @Test
    public void aJumpChainSavedFromTheEditorIsShownWhenItReopens() throws Exception {
        // Pro mode is set so the chain button is usable, and bastion and db are stored as
        // candidates.
        AppSettings.getInstance().setProMode(true);
        HostsSectionTest.addHost("bastion.example", "bastion", null);
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.edit);
        // The chain button starts EntityEditor for a result, which the test builds from the
        // recorded intent.
        hosts.top().requireView().findViewById(R.id.ssh_chaining_hosts_button).performClick();
        Intent chainIntent = shadowOf(hosts.window).getNextStartedActivityForResult().intent;
        EntityEditor chainEditor = Robolectric.buildActivity(EntityEditor.class, chainIntent).setup().get();
        // The editor's content is a navigation host whose primary navigation fragment is the
        // screen currently shown, first the chain and then the host choices.
        Fragment navHost = chainEditor.getSupportFragmentManager().findFragmentById(R.id.entity_edit_content);
        navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.add_host_button).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView choices = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.recycler_view);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        // After a manual layout, row index 1 of the choices is clicked; the later check expects
        // the chain to name bastion.
        choices.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        ShadowLooper.idleMainLooper();
        navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.action_bar_save_button).performClick();
        ShadowLooper.idleMainLooper();
        // The chain editor's result goes back to the host editor before the host is saved.
        shadowOf(hosts.window).receiveResult(chainIntent, shadowOf(chainEditor).getResultCode(),
                shadowOf(chainEditor).getResultIntent());
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        hosts.select(list, "db", R.id.edit);
        TextView chain = hosts.top().requireView().findViewById(R.id.ssh_chaining_hosts_text_view);
        // The reopened editor's chain text names bastion; the message shows the actual text if it
        // does not.
        assertTrue(chain.getText().toString(), chain.getText().toString().contains("bastion"));
    }

    @Test
    public void aProxySavedFromTheEditorIsShownWhenItReopens() throws Exception {
        AppSettings.getInstance().setProMode(true);
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.edit);
        // Opens the proxy editor over the host editor.
        hosts.top().requireView().findViewById(R.id.ssh_proxy_editor_layout).performClick();
        ShadowLooper.idleMainLooper();
        View proxyEditor = hosts.top().requireView();
        ((EditText) proxyEditor.findViewById(R.id.editForHostOfProxy)).setText("proxy.example");
        ((EditText) proxyEditor.findViewById(R.id.editForPortOfProxy)).setText("8080");
        // The first save closes the proxy editor and the second saves the host.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        hosts.select(list, "db", R.id.edit);
        TextView proxy = hosts.top().requireView().findViewById(R.id.proxy_text_view);
        // The proxy summary shows the type, then host and port; no type was chosen here, and it
        // reads http.
        assertEquals("http proxy.example:8080", proxy.getText().toString());
    }

    @Test
    public void aNewGroupIsListedAndARenamedGroupKeepsItsJumpChain() throws Exception {
        HostsSectionTest.addHost("bastion.example", "bastion", null);
        ContainerViewMode list = hosts.openHosts();
        // The add menu's new group item opens the group editor.
        addButton(R.string.new_group).performClick();
        ((EditText) hosts.top().requireView().findViewById(R.id.group_title_edit_text)).setText("prod");
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list && hosts.rows().contains("prod"));
        GroupDBModel group = App.getInstance().getGroupDBAdapter().getItemListWhichNotDeleted().get(0);
        // An ssh config, and a chain through every stored host, here only bastion, are attached to
        // the group directly in the database, outside the editor.
        Long sshConfigId = SshConfigUpdater.addSshConfig(new SshProperties(), false);
        group.setSshConfigId(sshConfigId);
        App.getInstance().getGroupDBAdapter().editByLocalId(group.getIdInDatabase(), group);
        ChainingHostSaver.saveChainingHost(new ChainingHost(sshConfigId,
                new ArrayList<>(App.getInstance().getHostDBAdapter().getItemsForBaseAdapter())));

        hosts.select(list, "prod", R.id.edit);
        ((EditText) hosts.top().requireView().findViewById(R.id.group_title_edit_text)).setText("production");
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list && hosts.rows().contains("production"));

        // After the rename through the editor, the group's config still has its one-host chain.
        assertEquals(1, App.getInstance().getHostDBRepository().getChainHostAppModelByConfigId(sshConfigId).getHostList().size());
    }

    @Test
    public void aGroupsSshAndTelnetPortsAreSavedAndOfferedToItsNewHosts() throws Exception {
        ContainerViewMode list = hosts.openHosts();
        addButton(R.string.new_group).performClick();
        View editor = hosts.top().requireView();
        ((EditText) editor.findViewById(R.id.group_title_edit_text)).setText("prod");
        ((CompoundButton) editor.findViewById(R.id.ssh_toggle)).setChecked(true);
        ((EditText) editor.findViewById(R.id.ssh_port_edit_text)).setText("2222");
        ((CompoundButton) editor.findViewById(R.id.telnet_toggle)).setChecked(true);
        ((EditText) editor.findViewById(R.id.telnet_port_edit_text)).setText("2323");
        // Both toggles were switched on before their ports were typed, and save stores them on the
        // group.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list && hosts.rows().contains("prod"));

        // A host added inside prod shows the group's ports as hints in its editor, not as its
        // text.
        hosts.row("prod").performClick();
        addButton(R.string.new_host).performClick();
        View hostEditor = hosts.top().requireView();
        assertEquals("2222", String.valueOf(((EditText) hostEditor.findViewById(R.id.ssh_port_edit_text)).getHint()));
        assertEquals("2323", String.valueOf(((EditText) hostEditor.findViewById(R.id.telnet_port_edit_text)).getHint()));
    }

    @Test
    public void aHostSavedInAGroupThatUsesMoshKeepsNoMoshOfItsOwn() throws Exception {
        SshProperties groupSsh = new SshProperties();
        groupSsh.setUseMosh(true);
        // The group's own ssh config turns mosh on, and db is stored inside the group.
        long prod = App.getInstance().getGroupDBAdapter().add(new GroupDBModel("prod", null, SshConfigUpdater.addSshConfig(groupSsh, false), null));
        HostsSectionTest.addHost("db.example", "db", App.getInstance().getGroupDBAdapter().getItemByLocalId(prod));
        ContainerViewMode list = hosts.openHosts();
        hosts.row("prod").performClick();
        hosts.select(list, "db", R.id.edit);
        // Saves db from the editor without changes.
        shadowOf(hosts.window).clickMenuItem(R.id.save);
        waitFor(() -> hosts.top() == list);

        // The host's own config row is read by its database id, and mosh stays off there even
        // though the group uses it.
        Long configId = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0).getSshProperties().getDbId();
        assertFalse(App.getInstance().getSshConfigDBAdapter().getItemByLocalId(configId).isUseMosh());
    }

    @Test
    public void aGroupDeletedFromItsEditorTakesItsHostsAlong() throws Exception {
        // prod holds db, and web lies outside it.
        long prod = App.getInstance().getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        HostsSectionTest.addHost("db.example", "db", App.getInstance().getGroupDBAdapter().getItemByLocalId(prod));
        HostsSectionTest.addHost("web.example", "web", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "prod", R.id.edit);
        // The delete button asks for confirmation, which the dialog's positive button accepts.
        hosts.top().requireView().findViewById(R.id.delete_group_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> hosts.top() == list);
        // Only web remains, in the list and in storage.
        assertEquals(Arrays.asList("Hosts", "web"), hosts.rows());
        assertEquals(1, App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().size());
    }

    @Test
    public void theGroupEditorsBackUpAndSyncOfferOpensTheSyncFlow() {
        HostsSectionTest.addHost("db.example", "db", null);
        HostsSectionTest.addHost("web.example", "web", null);
        hosts.openHosts();
        addButton(R.string.new_group).performClick();
        // With two hosts stored, the new group editor shows the back-up-and-sync offer.
        View offer = hosts.top().requireView().findViewById(R.id.sync_button);
        assertTrue(offer.isShown());
        // Clears earlier started activities so that the next one read is the offer's.
        shadowOf(hosts.window).clearNextStartedActivities();
        offer.performClick();

        Intent flow = shadowOf(hosts.window).getNextStartedActivity();
        assertEquals("backupAndSyncFlow", flow.getAction());

        // A signed-in device with sync on: set up secure sync, Continue asks for the account password of its e-mail.
        new ApiKey("me@example.com", "key", "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().getKeyValueStorage());
        AppSettings.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setSyncEnabled(true);
        android.app.Activity router = Robolectric.buildActivity(NavigationRouterActivity.class, flow).setup().get();
        // Each click is followed by idling, so the next screen is shown before its button is
        // looked up.
        for (int id : new int[] {R.id.setup_secure_sync_button, R.id.continue_button}) {
            router.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Continue starts LoginActivity for a result; its email field is checked for the saved
        // account's email.
        Intent login = shadowOf(router).getNextStartedActivityForResult().intent;
        android.app.Activity password = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("me@example.com", ((TextView) password.findViewById(R.id.email_field)).getText().toString());
    }
}

/*
 * Checks that link rows (host tags, jump chains, identities, snippet hosts and key certificates)
 * make a round trip through the local account server. Each test writes on one device and runs the
 * started syncs. It then calls becomeAnotherDevice, which empties the local tables and the
 * last-sync mark, syncs again and reads the links back. Reads go through the host editor
 * (pulledHostEditor) or through the adapters and the host and tagTitles helpers, which find hosts
 * by alias. Because the tables are emptied, every check depends on what the server sent back.
 */
package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.utils.groupdialogs.ChainingHostSaver;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.utils.groupdialogs.HostTagSaver;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import accountserver.AccountServerRule;

/** The links between rows reach the account's other devices: a host's tag, jump chain and identity, a snippet's hosts, a key's certificate. */
@RunWith(RobolectricTestRunner.class)
public class LinkSyncTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Before
    public void signIn() {
        // Signs in with sync on before each test, so the rows written in a test are sent when
        // runStartedSyncs runs the services their saves started.
        server.signInWithSync();
    }

    @Test
    public void aHostsTagChainAndIdentityReachAnotherDeviceAndARemovedTagGoes() throws Exception {
        // Pro mode is switched on before the host with an identity and a chain is saved.
        AppSettings.getInstance().setProMode(true);
        HostsSectionTest.addHost("bastion.example", "bastion", null);
        SshProperties ssh = new SshProperties();
        ssh.setIdentity(new Identity("admin", "secret", null, false));
        List<TagDBModel> tags = new ArrayList<>(Collections.singletonList(new TagDBModel("prod")));
        // Saves db with a chain through bastion and the prod tag. bastion must already exist,
        // because host() throws when no host has the alias.
        new HostManager(App.getInstance().getSyncServiceHelper()).addHost(
                new Host("db.example", "db", ssh, null, null, null, false),
                new ChainingHost(null, Collections.singletonList(host("bastion"))), tags);
        // Runs the sync services started by the saves above.
        DeviceSyncTest.runStartedSyncs();

        DeviceSyncTest.becomeAnotherDevice();
        // The editor is opened on pulled data, so its fields show what came from the server.
        View editor = pulledHostEditor();
        TextView chain = editor.findViewById(R.id.ssh_chaining_hosts_text_view);
        // The chain text is passed as the failure message, so a failure shows what the view held.
        assertTrue(chain.getText().toString(), chain.getText().toString().contains("bastion"));
        assertEquals("admin", ((EditText) editor.findViewById(R.id.ssh_username_edit_text)).getText().toString());
        // The tags the host editor loads into its form.
        assertEquals(Collections.singletonList("prod"), tagTitles(host("db")));

        // The tag is taken off the host here (as the editor's save does); the sync sends the deletion.
        HostTagSaver.saveHostTags(host("db").getId(), new ArrayList<>());
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();
        // No tag link rows remain once the server has answered the deletion.
        assertEquals(0, App.getInstance().getTagHostDBAdapter().getItemCount());

        // A fresh device again, to check that the server no longer holds the link.
        DeviceSyncTest.becomeAnotherDevice();
        editor = pulledHostEditor();
        assertEquals(Collections.emptyList(), tagTitles(host("db")));
        // The chain is still there, so removing the tag left the other links of the host as they
        // were.
        assertTrue(((TextView) editor.findViewById(R.id.ssh_chaining_hosts_text_view)).getText().toString().contains("bastion"));
    }

    @Test
    public void linksChangedAfterTheirHostsWereSyncedReachTheServerAndAnEmptiedChainGoes() {
        HostsSectionTest.addHost("bastion.example", "bastion", null);
        // Saves db with a chain through bastion and no tags.
        new HostManager(App.getInstance().getSyncServiceHelper()).addHost(
                new Host("db.example", "db", new SshProperties(), null, null, null, false),
                new ChainingHost(null, Collections.singletonList(host("bastion"))), new ArrayList<>());
        // The first sync sends both hosts and the chain.
        DeviceSyncTest.runStartedSyncs();

        // The host is known to the server now: the new tag's link names it by its remote id.
        HostTagSaver.saveHostTags(host("db").getId(), new ArrayList<>(Collections.singletonList(new TagDBModel("prod"))));
        // The chain is keyed by the host's ssh config id, read back from the stored host, not by
        // the host's own id.
        long sshConfigId = App.getInstance().getHostDBAdapter().getItemByLocalId(host("db").getId()).getSshConfigId();
        // An empty host list for that config empties the chain.
        ChainingHostSaver.saveChainingHost(new ChainingHost(sshConfigId, new ArrayList<>()));
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();
        // The server answered the chain's deletion, so the row kept for it until then is gone.
        assertEquals(0, App.getInstance().getChainHostsDBAdapter().getItemCount());

        DeviceSyncTest.becomeAnotherDevice();
        // A full sync on the fresh device pulls the host with its new tag link, and no chain.
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();
        assertEquals(Collections.singletonList("prod"), tagTitles(host("db")));
        assertEquals(0, App.getInstance().getChainHostsDBAdapter().getItemCount());
    }

    @Test
    public void aNewTagWhoseLocalIdIsAnotherTagsRemoteIdReachesTheHost() {
        HostsSectionTest.addHost("db.example", "db", null);
        // postItem stores staging locally, and the full sync below sends it and gives it a remote
        // id.
        App.getInstance().getTagApiAdapter().postItem(new TagDBModel("staging"));
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();

        // A new tag that has, as its local id, the number the server gave "staging".
        TagDBModel prod = new TagDBModel("prod");
        // Example: if the server gave staging id 5, prod is stored locally with id 5. A link that
        // confused local and remote ids would then point at staging.
        prod.setIdInDatabase(App.getInstance().getTagDBAdapter().getItemList().get(0).getIdOnServer());
        // putItem stores prod with that chosen local id.
        App.getInstance().getTagApiAdapter().putItem(prod);
        HostTagSaver.saveHostTags(host("db").getId(), new ArrayList<>(Collections.singletonList(prod)));
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();

        DeviceSyncTest.becomeAnotherDevice();
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();
        // On the fresh device the host's only tag must read prod, not staging.
        assertEquals(Collections.singletonList("prod"), tagTitles(host("db")));
    }

    @Test
    public void aSnippetsHostAndAKeysCertificateReachAnotherDevice() {
        HostsSectionTest.addHost("db.example", "db", null);
        App app = App.getInstance();
        // As the snippet editor saves the hosts a snippet runs on, and the key editor a certificate.
        long snippetId = app.getSnippetApiAdapter().postItem(new SnippetDBModel("restart", "systemctl restart app"));
        app.getSnippetHostApiAdapter().postItem(new SnippetHostDBModel(snippetId, host("db").getId()));
        // The key's local id is kept the same way, for the certificate to name.
        long keyId = app.getSshKeyApiAdapter().postItem(new SshKeyDBModel("deploy", null, "private", "public"));
        app.getSshCertificateApiAdapter().postItem(new SshCertificateDBModel("ssh-ed25519-cert-v01 AAAA", keyId, false));
        app.getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();

        DeviceSyncTest.becomeAnotherDevice();
        app.getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();
        SnippetHostDBModel link = app.getSnippetHostDBAdapter().getItemList().get(0);
        // After the pull the link must name the ids the fresh device gave the snippet and the
        // host, which need not match the first device's.
        assertEquals(app.getSnippetDBAdapter().getDBItemByLabel("restart").getIdInDatabase(), link.getSnippetId());
        assertEquals(host("db").getId(), link.getHostId());
        SshCertificateDBModel certificate = app.getSshCertificateDBAdapter().getItemList().get(0);
        assertEquals("ssh-ed25519-cert-v01 AAAA", certificate.getMaterial());
        // The certificate's key id is resolved on this device and must lead to the key labelled
        // deploy.
        assertEquals("deploy", app.getSshKeyDBAdapter().getItemByLocalId(certificate.getKeyId()).getLabel());
    }

    /** Pulls the hosts list of a device with no data yet and opens the editor of the pulled host "db". */
    private static View pulledHostEditor() throws Exception {
        HostsSectionTest hosts = new HostsSectionTest();
        ContainerViewMode list = hosts.openHosts();
        // Pulling to refresh starts the sync that fills the empty device, which runStartedSyncs
        // then runs.
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout));
        DeviceSyncTest.runStartedSyncs();
        // Chooses edit from db's row menu. The editor takes over the content frame, whose view is
        // returned.
        hosts.select(list, "db", R.id.edit);
        return list.getParentFragmentManager().findFragmentById(R.id.content_frame).requireView();
    }

    private static Host host(String title) {
        // A linear scan by alias: the first match wins, and a missing title fails the test.
        for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
            if (title.equals(host.getAlias())) {
                return host;
            }
        }
        throw new AssertionError("no host " + title);
    }

    private static List<String> tagTitles(Host host) {
        List<String> titles = new ArrayList<>();
        // Tags are read the way the host editor loads them, so the titles follow the editor's view
        // of the links.
        for (TagDBModel tag : TagsEditorLayout.getTagsForConnection(host)) {
            titles.add(tag.getTitle());
        }
        return titles;
    }
}

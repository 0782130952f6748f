/*
 * Drives HostManager through the lifetime of a host and checks what it stores next to the host:
 * the SSH config, identities for direct sign-in and for a proxy, and its place in another host's
 * jump chain. Each test reads results back through the host repository and adapters rather than
 * from the objects passed in. The last test deletes a shared keychain identity through
 * IdentityManager and checks that hosts using it are left without one. Counts use the not-deleted
 * lists, so rows marked deleted do not count.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.proxy.ProxyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    private final App app = App.getInstance();

    @Test
    public void savedHostIsReadBackEditedAndDeleted() throws Exception {
        HostManager manager = new HostManager(app.getSyncServiceHelper());
        SshProperties ssh = new SshProperties(2222);
        ssh.setIdentity(new Identity(null, "alice", "secret"));
        // No chain and an empty list for the last argument, so only the host, its config and its
        // identity are stored.
        long id = manager.addHost(new Host("db.example", "db", ssh, null, null, null, false), null, new ArrayList<>());

        Host stored = app.getHostDBRepository().getHost(id);
        assertEquals("alice", stored.getSshProperties().getIdentity().getUsername());
        assertEquals(Integer.valueOf(2222), stored.getSshProperties().getPort());

        // The host read back is edited and saved under the same id.
        stored.getSshProperties().setPort(22);
        stored.getSshProperties().getIdentity().setUsername("bob");
        // updateHost reports success as true.
        assertTrue(manager.updateHost(id, stored, null, new ArrayList<>()));
        Host edited = app.getHostDBRepository().getHost(id);
        assertEquals("bob", edited.getSshProperties().getIdentity().getUsername());
        assertEquals(Integer.valueOf(22), edited.getSshProperties().getPort());
        // Still one identity, so the edit changed the stored identity instead of adding a second
        // one.
        assertEquals(1, app.getIdentityDBAdapter().getItemListWhichNotDeleted().size());

        manager.deleteHost(id);
        assertNull(app.getHostDBRepository().getHost(id));
        // Deleting the host also removes its identity and its SSH config.
        assertEquals(0, app.getIdentityDBAdapter().getItemListWhichNotDeleted().size());
        assertEquals(0, app.getSshConfigDBAdapter().getItemListWhichNotDeleted().size());
    }

    @Test
    public void aDeletedHostTakesTheSignInOfItsProxyAlong() throws Exception {
        HostManager manager = new HostManager(app.getSyncServiceHelper());
        SshProperties ssh = new SshProperties();
        // The proxy brings its own sign-in, counted below as the only identity.
        ssh.setProxy(new Proxy(ProxyType.socks, "proxy.example", 1080, new Identity(null, "relay", "pw")));
        long id = manager.addHost(new Host("db.example", "db", ssh, null, null, null, false), null, new ArrayList<>());
        assertEquals(1, app.getIdentityDBAdapter().getItemListWhichNotDeleted().size());

        manager.deleteHost(id);

        // Deleting the host removes the proxy's identity too.
        assertTrue(app.getIdentityDBAdapter().getItemListWhichNotDeleted().isEmpty());
    }

    @Test
    public void deletedJumpHostLeavesTheChainsItWasIn() throws Exception {
        HostManager manager = new HostManager(app.getSyncServiceHelper());
        long jump = manager.addHost(new Host("jump.example", "jump", new SshProperties(), null, null, null, false), null, new ArrayList<>());
        // A chain whose only jump host is the one just stored, passed when the target is added.
        ChainingHost chain = new ChainingHost(null, Collections.singletonList(app.getHostDBRepository().getHost(jump)));
        long target = manager.addHost(new Host("db.example", "db", new SshProperties(), null, null, null, false), chain, new ArrayList<>());
        Long targetConfigId = app.getHostDBRepository().getHost(target).getSshProperties().getDbId();
        // The chain is found through the target's config id, and its header is the jump host's
        // name.
        assertEquals("jump", app.getHostDBRepository().getChainHostAppModelByConfigId(targetConfigId).getHeader());

        manager.deleteHost(jump);

        // The chain still exists after its only jump host is deleted, but its host list is empty.
        assertTrue(app.getHostDBRepository().getChainHostAppModelByConfigId(targetConfigId).getHostList().isEmpty());
    }

    @Test
    public void aKeychainIdentityDeletedLeavesTheHostsThatSignedInWithIt() throws Exception {
        HostManager manager = new HostManager(app.getSyncServiceHelper());
        long identityId = app.getIdentityDBAdapter().add(new IdentityDBModel("deploy", "pw", "deploy", true));
        SshProperties ssh = new SshProperties();
        // The host refers to the stored identity by its id instead of carrying its own copy.
        ssh.setIdentity(new Identity("deploy", "deploy", "pw", null, identityId, true));
        long id = manager.addHost(new Host("db.example", "db", ssh, null, null, null, false), null, new ArrayList<>());
        assertEquals(identityId, app.getHostDBRepository().getHost(id).getSshProperties().getIdentity().getId());

        IdentityManager.deleteIdentity(identityId);

        // The host stays, but its identity is cleared.
        assertNull(app.getHostDBRepository().getHost(id).getSshProperties().getIdentity());
        assertTrue(app.getIdentityDBAdapter().getItemListWhichNotDeleted().isEmpty());
        // No link rows between configs and the deleted identity are left.
        assertTrue(app.getSshConfigIdentityDBAdapter().listItemsByIdentityId(identityId).isEmpty());
    }
}

/*
 * Merges SSH certificates, multi keys and the plain, shared SSH and shared telnet config-identity
 * links through their BulkMerge classes over the App adapters. Related rows are seeded with server
 * ids, and each answer refers to them by server id; stored items must point at the matching local
 * rows, and items whose related row is missing are left out. Each link type has its own DeleteSet
 * list and table, so deleting a shared SSH link by server id has to leave a plain link with the
 * same server id in place.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService.MergeType;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The server's certificates, multi keys and config-identity links merged into the local tables. */
@RunWith(RobolectricTestRunner.class)
public class BulkMergeSshCertificatesTest {

    private static final ItemEncryptor OFF = new ItemEncryptor(null, false);
    private static final Gson GSON = new Gson();

    private final App app = App.getInstance();

    @Test
    public void aCertificateIsStoredOnItsLocalKeyAndMultiKeysGoWithTheirSet() {
        // Key server id 40 is the one certificate 2 refers to; certificate 3 refers to 41, which
        // has no row.
        SshKeyDBModel key = new SshKeyDBModel("work", null, "private", "public");
        key.setIdOnServer(40);
        long keyId = app.getSshKeyDBAdapter().add(key);
        SshCertificateDBAdapter certificates = app.getSshCertificateDBAdapter();

        new BulkMergeSshCertificates(OFF, OFF, certificates, app.getSshKeyDBAdapter(), GSON).merge(Arrays.asList(
                new SshCertificateFullData(2, null, null, false, GSON.toJson(new SshCertificateDBModel(
                        "ssh-ed25519-cert-v01 AAAA", 7, false)), new WithRecourseId(40)),
                new SshCertificateFullData(3, null, null, false, GSON.toJson(new SshCertificateDBModel(
                        "ssh-rsa-cert-v01 AAAA", 8, false)), new WithRecourseId(41))),
                new DeleteSet(), MergeType.FirstMerge);

        // Only certificate 2 is kept, and it is expected on the key's local id with status 0.
        assertEquals(1, certificates.getItemCount());
        SshCertificateDBModel certificate = certificates.getItemByRemoteId(2);
        assertEquals(keyId, certificate.getKeyId());
        assertEquals("ssh-ed25519-cert-v01 AAAA", certificate.getMaterial());
        assertEquals(0, certificate.getStatus());

        BulkMergeMultiKeys multiKeys = new BulkMergeMultiKeys(OFF, OFF, app.getMultiKeyDBAdapter(), GSON);
        // The same merger instance adds multi key 5 here and then deletes it below with an empty
        // item list and the multiKeys list.
        multiKeys.merge(Collections.singletonList(new MultiKeyFullData(5, null, null, true,
                GSON.toJson(new MultiKeyDBModel("deploy")))),
                new DeleteSet(), MergeType.DefaultMerge);
        assertEquals("deploy", app.getMultiKeyDBAdapter().getItemByRemoteId(5).getUsername());
        DeleteSet deleteSet = new DeleteSet();
        deleteSet.multiKeys = Collections.singletonList(5L);
        multiKeys.merge(Collections.emptyList(), deleteSet, MergeType.DefaultMerge);
        assertNull(app.getMultiKeyDBAdapter().getItemByRemoteId(5));
    }

    @Test
    public void aConfigIdentityLinkNeedsBothLocalEndsAndEachSetDeletesOnlyItsOwnLinks() {
        // Config server id 50 and identity server id 30 are the two ends every link below names.
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setIdOnServer(50);
        long configId = app.getSshConfigDBAdapter().add(config);
        IdentityDBModel identity = new IdentityDBModel("root", "secret", "admin", true);
        identity.setIdOnServer(30);
        long identityId = app.getIdentityDBAdapter().add(identity);
        SshConfigIdentityDBAdapter links = app.getSshConfigIdentityDBAdapter();
        SharedSshConfigIdentityDBAdapter sharedLinks = app.getSharedSshConfigIdentityDBAdapter();

        // The plain link and the shared SSH link both have server id 1 but go to different
        // adapters, so both are expected to be stored.
        new BulkMergeSshConfigIdentities(OFF, OFF, links, app.getSshConfigDBAdapter(), app.getIdentityDBAdapter())
                .merge(Collections.singletonList(new SshConfigIdentityFullData(1, null, null, false,
                        new WithRecourseId(50), new WithRecourseId(30))),
                        new DeleteSet(), MergeType.DefaultMerge);
        new BulkMergeSharedSshConfigIdentities(OFF, OFF, sharedLinks, app.getSshConfigDBAdapter(), app.getIdentityDBAdapter())
                .merge(Collections.singletonList(new SharedSshConfigIdentityFullData(1, null, null, true,
                        new WithRecourseId(50), new WithRecourseId(30))),
                        new DeleteSet(), MergeType.DefaultMerge);
        // No telnet config with remote id 50 is here.
        new BulkMergeSharedTelnetConfigIdentities(OFF, OFF, app.getSharedTelnetConfigIdentityDBAdapter(),
                app.getTelnetConfigDBAdapter(), app.getIdentityDBAdapter())
                .merge(Collections.singletonList(new SharedTelnetConfigIdentityFullData(1, null, null, true,
                        new WithRecourseId(50), new WithRecourseId(30))),
                        new DeleteSet(), MergeType.DefaultMerge);

        SshConfigIdentityDBModel link = links.getItemByRemoteId(1);
        assertEquals(configId, link.getSshConfigId());
        assertEquals(identityId, link.getIdentityId());
        assertEquals(identityId, sharedLinks.getItemByRemoteId(1).getIdentityId());
        // With one end missing, the shared telnet link leaves its table at zero rows.
        assertEquals(0, app.getSharedTelnetConfigIdentityDBAdapter().getItemCount());

        DeleteSet deleteSet = new DeleteSet();
        // Only sharedSshConfigIdentities lists id 1, so the plain link with the same server id has
        // to survive, as the last assertion checks.
        deleteSet.sharedSshConfigIdentities = Collections.singletonList(1L);
        // A fresh merger instance still finds the link, since it works on the same shared adapter.
        new BulkMergeSharedSshConfigIdentities(OFF, OFF, sharedLinks, app.getSshConfigDBAdapter(), app.getIdentityDBAdapter())
                .merge(Collections.emptyList(), deleteSet, MergeType.DefaultMerge);
        assertNull(sharedLinks.getItemByRemoteId(1));
        assertNotNull(links.getItemByRemoteId(1));
    }
}

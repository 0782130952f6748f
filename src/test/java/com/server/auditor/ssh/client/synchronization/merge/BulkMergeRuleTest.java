/*
 * Runs the mergers for port-forwarding rules, proxies, known hosts and tags over the App adapters,
 * each test first seeding local rows with server ids. A server answer names a related row by
 * server id through WithRecourseId; the assertions check that the stored item points at that row's
 * local id, and that an item whose related row is missing is not stored. Deletions arrive in a
 * DeleteSet whose per-type lists hold server ids, and each merger is expected to act on its own
 * list only.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService.MergeType;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The server's port-forwarding rules, proxies, known hosts and tags merged into the local tables. */
@RunWith(RobolectricTestRunner.class)
public class BulkMergeRuleTest {

    private static final ItemEncryptor OFF = new ItemEncryptor(null, false);
    private static final Gson GSON = new Gson();

    private final App app = App.getInstance();

    @Test
    public void aRuleIsStoredOnItsLocalHostSkippedWithoutOneAndGoesWithTheDeleteSet() {
        // Server id 10 on this host is what the first rule's WithRecourseId(10) has to find.
        HostDBModel host = new HostDBModel("db.example", "db", null, null, null, null);
        host.setIdOnServer(10);
        long hostId = app.getHostDBAdapter().add(host);
        PFRulesDBAdapter rules = app.getPFRulesDBAdapter();
        BulkMergeRule merge = new BulkMergeRule(OFF, OFF, app.getHostDBAdapter(), rules, GSON);

        // Rule 4 refers to host 10, which exists; rule 5 refers to host 99, which does not, so
        // exactly one rule is expected to be kept.
        merge.merge(Arrays.asList(
                new RuleFullData(4, null, "2024-01-01T10:00:00", false, GSON.toJson(new RuleDBModel(77L, "L",
                        "127.0.0.1", 8080, "localhost", 80, "web")), new WithRecourseId(10)),
                new RuleFullData(5, null, "2024-01-01T10:00:00", false, GSON.toJson(new RuleDBModel(78L, "L",
                        "127.0.0.1", 5432, "localhost", 5432, "db")), new WithRecourseId(99))),
                new DeleteSet(), MergeType.FirstMerge);

        assertEquals(1, rules.getItemCount());
        RuleDBModel rule = rules.getItemByRemoteId(4);
        // The stored host id is the local id returned by add, not the 77L inside the rule's JSON.
        assertEquals(hostId, (long) rule.getHostId());
        assertEquals(8080, (int) rule.getLocalPort());
        assertEquals(80, (int) rule.getRemotePort());
        assertEquals("localhost", rule.getHost());
        assertEquals("web", rule.getLabel());

        DeleteSet deleteSet = new DeleteSet();
        deleteSet.pfRules = Collections.singletonList(4L);
        // An empty item list with pfRules holding server id 4 is enough to remove the row.
        merge.merge(Collections.emptyList(), deleteSet, MergeType.DefaultMerge);
        assertEquals(0, rules.getItemCount());
    }

    @Test
    public void aProxyPointsAtTheLocalRowOfItsIdentity() {
        // Server id 30 here is the id the proxy's reference names.
        IdentityDBModel identity = new IdentityDBModel("root", "secret", "admin", true);
        identity.setIdOnServer(30);
        long identityId = app.getIdentityDBAdapter().add(identity);

        // The proxy JSON holds identity 55, but the assertion expects the local id of identity 30,
        // so the reference decides the link.
        new BulkMergeProxies(OFF, OFF, app.getProxyDBAdapter(), app.getIdentityDBAdapter(), GSON).merge(
                Collections.singletonList(new ProxyFullData(6, null, "2024-01-01T10:00:00", false,
                        GSON.toJson(new ProxyDBModel("socks", "proxy.example", 1080, 55L)), new WithRecourseId(30))),
                new DeleteSet(), MergeType.DefaultMerge);

        ProxyDBModel proxy = app.getProxyDBAdapter().getItemByRemoteId(6);
        assertEquals(identityId, (long) proxy.getIdentityId());
        assertEquals("proxy.example", proxy.getHost());
        assertEquals(1080, (int) proxy.getPort());
    }

    @Test
    public void knownHostsAndTagsAreChangedByRemoteIdAndDeletedByTheirOwnSet() {
        KnownHostsDBAdapter knownHosts = app.getKnownHostsDBAdapter();
        KnownHostsDBModel old = new KnownHostsDBModel("old.example", "ssh-ed25519 AAAA1");
        old.setIdOnServer(8);
        knownHosts.add(old);
        TagDBAdapter tags = app.getTagDBAdapter();
        TagDBModel tag = new TagDBModel("prod");
        tag.setIdOnServer(20);
        long tagId = tags.add(tag);

        DeleteSet deleteSet = new DeleteSet();
        // Both lists hold 8: known host 8 exists and is removed, while no tag has server id 8, so
        // the tag merger deletes nothing and the count stays 1.
        deleteSet.knownHosts = Collections.singletonList(8L);
        deleteSet.tags = Collections.singletonList(8L);
        // Known host 9 has no local id and a null timestamp, and it is expected to be stored as a
        // new row.
        new BulkMergeKnownHosts(OFF, OFF, knownHosts, GSON).merge(Collections.singletonList(
                new KnownHostFullData(9, null, null, false,
                        GSON.toJson(new KnownHostsDBModel("[db.example]:2222", "ssh-ed25519 AAAA2")))),
                deleteSet, MergeType.DefaultMerge);
        // Tag 20 matches the seeded tag's server id, so the title is expected to change in the
        // same local row, not in a second row.
        new BulkMergeTags(OFF, OFF, tags, GSON).merge(Collections.singletonList(
                new TagFullData(20, null, null, false, GSON.toJson(new TagDBModel("production")))), deleteSet, MergeType.DefaultMerge);

        assertNull(knownHosts.getItemByRemoteId(8));
        assertEquals("ssh-ed25519 AAAA2", knownHosts.getItemByRemoteId(9).getPublicKey());
        assertEquals(1, tags.getItemCount());
        assertEquals("production", tags.getItemByLocalId(tagId).getTitle());
    }
}

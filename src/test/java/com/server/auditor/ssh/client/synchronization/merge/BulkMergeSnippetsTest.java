/*
 * Merges snippet packages, snippets and snippet-host links through their BulkMerge classes over
 * the App adapters. Packages are merged first, so a snippet's package reference, a server id, can
 * resolve to the package's local row; a snippet-host link needs both its snippet and its host
 * present locally. A later merge of the same server id updates the existing row, an answer
 * carrying a local id gives that row its server id, and each DeleteSet list removes rows of its
 * own type.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService.MergeType;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The server's packages, snippets and snippet-host links merged as a bulk answer hands them on. */
@RunWith(RobolectricTestRunner.class)
public class BulkMergeSnippetsTest {

    private static final ItemEncryptor OFF = new ItemEncryptor(null, false);
    private static final Gson GSON = new Gson();

    private final App app = App.getInstance();
    private final SnippetPackageDBAdapter packages = app.getSnippetPackageDBAdapter();
    private final SnippetDBAdapter snippets = app.getSnippetDBAdapter();

    /**
     * Each call builds a new BulkMergeSnippets on the shared adapters; called with no items, it
     * only applies the deletions.
     */
    private void mergeSnippets(MergeType mergeType, DeleteSet deleteSet, SnippetFullData... items) {
        new BulkMergeSnippets(OFF, OFF, snippets, packages, GSON).merge(Arrays.asList(items), deleteSet, mergeType);
    }

    @Test
    public void aSnippetLandsInItsLocalPackageIsUpdatedInPlaceAndGoesWithTheDeleteSet() {
        new BulkMergePackages(OFF, OFF, packages, GSON).merge(Collections.singletonList(new PackageFullData(3, null,
                "2024-01-01T10:00:00", false, GSON.toJson(new SnippetPackageDBModel("ops")))), new DeleteSet(), MergeType.FirstMerge);
        SnippetPackageDBModel ops = packages.getItemByRemoteId(3);
        assertEquals("ops", ops.getLabel());

        // The first merge adds snippet 7 with its shared flag set; the second, with a later
        // timestamp and a changed expression, has to update that row, hence the count of 1.
        mergeSnippets(MergeType.FirstMerge, new DeleteSet(),
                new SnippetFullData(7, null, "2024-01-01T10:00:00", true,
                        GSON.toJson(new SnippetDBModel("load", "uptime", true)), new WithRecourseId(3)));
        mergeSnippets(MergeType.DefaultMerge, new DeleteSet(),
                new SnippetFullData(7, null, "2024-01-02T10:00:00", true,
                        GSON.toJson(new SnippetDBModel("load", "uptime -p", true)), new WithRecourseId(3)));

        assertEquals(1, snippets.getItemCount());
        SnippetDBModel snippet = snippets.getItemByRemoteId(7);
        assertEquals("uptime -p", snippet.getExpression());
        // Package reference 3 resolves to the local id of ops.
        assertEquals(ops.getIdInDatabase(), (long) snippet.getPackageId());
        // The merged row is expected at status 0 and keeps the shared flag from the answer.
        assertEquals(0, snippet.getStatus());
        assertEquals(true, snippet.isShared());

        DeleteSet deleteSet = new DeleteSet();
        deleteSet.snippets = Collections.singletonList(7L);
        deleteSet.packages = Collections.singletonList(3L);
        // One DeleteSet is handed to both mergers; the snippet merger removes 7 and the package
        // merger removes 3, each from its own list.
        mergeSnippets(MergeType.DefaultMerge, deleteSet);
        new BulkMergePackages(OFF, OFF, packages, GSON).merge(Collections.emptyList(), deleteSet, MergeType.DefaultMerge);
        assertEquals(0, snippets.getItemCount());
        assertEquals(0, packages.getItemCount());
    }

    @Test
    public void theAnswerToThisDevicesUploadGivesItsRowTheServerIdInsteadOfACopy() {
        // A snippet that exists only here; its local id is passed in the answer below.
        SnippetDBModel local = new SnippetDBModel("disk", "df -h");
        long localId = snippets.add(local);

        // Server id 12 arrives with this row's local id, so the row itself is expected to take id
        // 12 and no copy is added; package reference 99 matches no package.
        mergeSnippets(MergeType.DefaultMerge, new DeleteSet(), new SnippetFullData(12, localId,
                "2024-01-01T10:00:00", false, GSON.toJson(local), new WithRecourseId(99)));

        assertEquals(1, snippets.getItemCount());
        SnippetDBModel snippet = snippets.getItemByLocalId(localId);
        assertEquals(12, snippet.getIdOnServer());
        assertEquals(0, snippet.getStatus());
        // A package the device does not have leaves the snippet outside packages.
        assertNull(snippet.getPackageId());
    }

    @Test
    public void aSnippetHostLinkIsStoredOnlyWhenBothEndsAreHere() {
        SnippetDBModel snippet = new SnippetDBModel("load", "uptime");
        snippet.setIdOnServer(7);
        long snippetId = snippets.add(snippet);
        HostDBModel host = new HostDBModel("db.example", "db", null, null, null, null);
        host.setIdOnServer(10);
        long hostId = app.getHostDBAdapter().add(host);
        SnippetHostDBAdapter links = app.getSnippetHostDBAdapter();

        // Link 1 names snippet 7 and host 10, both seeded; link 2 names host 11, which has no row,
        // so only link 1 is expected to be stored.
        new BulkMergeSnippetHosts(OFF, OFF, links).merge(Arrays.asList(
                new SnippetHostFullData(1, null, null, false, new WithRecourseId(7), new WithRecourseId(10)),
                new SnippetHostFullData(2, null, null, false, new WithRecourseId(7), new WithRecourseId(11))), new DeleteSet(), MergeType.DefaultMerge);

        assertEquals(1, links.getItemCount());
        SnippetHostDBModel link = links.getItemByRemoteId(1);
        assertEquals(snippetId, link.getSnippetId());
        assertEquals(hostId, link.getHostId());
    }
}

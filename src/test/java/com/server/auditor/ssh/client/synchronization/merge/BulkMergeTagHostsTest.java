/*
 * Checks two steps of applying server data: merging the server's tag-to-host links into the local
 * table, and opening sealed fields of a received item. The first test stores a host and a tag
 * under server ids 10 and 20 and one link, then merges two server links alongside a delete set and
 * counts what is left. The second test runs the same item through two ItemEncryptor instances
 * built with different byte arrays and checks which fields change. Both tests share the reversing
 * cryptor, so any field that was opened reads as the reverse of what was sent.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.security.crypto.Cryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The server's tag links are merged into the local tables, and its deletions applied. */
@RunWith(RobolectricTestRunner.class)
public class BulkMergeTagHostsTest {

    /** Reverses the text, so an opened value can be told from a sealed one. */
    private static final Cryptor REVERSING = new Cryptor() {
        @Override
        public String encrypt(String plainText) {
            // Reversal is its own inverse, so decrypt undoes encrypt: "content" becomes "tnetnoc"
            // and back.
            return new StringBuilder(plainText).reverse().toString();
        }

        @Override
        public String decrypt(String cipherText) {
            return new StringBuilder(cipherText).reverse().toString();
        }
    };

    @Test
    public void serverLinksAreStoredForKnownHostsAndTagsAndDeletionsApplied() {
        App app = App.getInstance();
        HostDBModel host = new HostDBModel("db.example", "db", null, null, null, null);
        host.setIdOnServer(10);
        // The host's server id 10 is the value the first server link below names as its host.
        long hostId = app.getHostDBAdapter().add(host);
        TagDBModel tag = new TagDBModel("prod");
        tag.setIdOnServer(20);
        long tagId = app.getTagDBAdapter().add(tag);
        TagHostDBAdapter links = app.getTagHostDBAdapter();
        // The third argument, 6, is the id the delete set below carries; the count of 1 after the
        // merge shows this row was removed.
        links.add(new TagHostDBModel(tagId, hostId, 6, null, 0));

        ItemEncryptor off = new ItemEncryptor(REVERSING, false);
        // Link 5 names server host 10 and tag 20, which are found locally; link 7 names host 99,
        // which no local row has, so it is not stored.
        new BulkMergeTagHosts(off, off, links).merge(Arrays.asList(
                new TagHostFullData(5, null, "2024-01-01", false, 10, 20),
                new TagHostFullData(7, null, "2024-01-01", false, 99, 20)),
                new DeleteSet(Collections.emptyList(), Collections.singletonList(6L),
                        Collections.emptyList(), Collections.emptyList()),
                SyncIntentService.MergeType.DefaultMerge);

        // One row: link 5 added, link 6 deleted, link 7 skipped.
        assertEquals(1, links.getItemCount());
        TagHostDBModel merged = links.getItemByRemoteId(5);
        // The merged row holds the local ids from the adds above, not the server's 10 and 20.
        assertEquals(hostId, merged.getHostId());
        assertEquals(tagId, merged.getTagId());
        assertNull(links.getItemByRemoteId(7));
    }

    @Test
    public void onlySensitiveFieldsAreOpenedAndOnlyWithEncryptionOn() {
        // The content is sent already reversed, so opening it gives "content".
        TelnetConfigBulkV5 config = new TelnetConfigBulkV5("tnetnoc", 1L, 2L, "2024-01-01", false);
        new ItemEncryptor(REVERSING, new byte[0]).decrypt(config, TelnetConfigBulkV5.class);
        assertEquals("tnetnoc", config.content);

        // With a one-byte array the content is reversed, while the update time, also a string,
        // stays as sent, so only the content field is opened.
        new ItemEncryptor(REVERSING, new byte[]{1}).decrypt(config, TelnetConfigBulkV5.class);
        assertEquals("content", config.content);
        assertEquals("2024-01-01", config.getUpdatedAt());
    }
}

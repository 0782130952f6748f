/*
 * Replaces the tag links of one host with a given list of tags. Every existing host–tag relation
 * is first given status 2; each listed tag is then posted if it has no local id, and its relation
 * is kept, updated or created. Relations whose tag is not in the list keep status 2. A null list
 * is logged and leaves every relation at status 2.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import java.util.List;

public class HostTagSaver {

    public static void saveHostTags(long hostId, List<TagDBModel> tagList) {
        // A host id of -1 makes the whole call do nothing.
        if (hostId != -1) {
            ApiAdapterAbstract tagApiAdapter = App.getInstance().getTagApiAdapter();
            TagHostDBAdapter tagHostAdapter = App.getInstance().getTagHostDBAdapter();
            ApiAdapterAbstract tagHostApiAdapter = App.getInstance().getTagHostApiAdapter();
            // Matches every relation of this host, for example "host_id=42".
            tagHostAdapter.setStatus(String.format("%s=%s", "host_id", hostId), 2);

            if (tagList != null) {
                for (TagDBModel tag : tagList) {
                    // A tag with id 0 or less is posted first, and its new local id is then used
                    // for the relation lookup.
                    if (tag.getIdInDatabase() <= 0) {
                        long id = tagApiAdapter.postItem(tag);
                        tag.setIdInDatabase(id);
                    }

                    // For example "host_id=42 AND tag_id=7" finds the one existing link between
                    // host 42 and tag 7.
                    SyncableModel exitableRelation = tagHostAdapter.getItem(String.format("%s=%s AND %s=%s", "host_id", hostId, "tag_id", tag.getIdInDatabase()));
                    if (exitableRelation != null) {
                        // A relation known to the server is set back to status 0 and edited
                        // locally; one without a server id goes through the api adapter's putItem
                        // instead.
                        if (exitableRelation.getIdOnServer() > 0) {
                            exitableRelation.setStatus(0);
                            tagHostAdapter.editByLocalId((int) exitableRelation.getIdInDatabase(), exitableRelation);
                        } else {
                            tagHostApiAdapter.putItem(exitableRelation);
                        }
                    } else {
                        // No link exists yet, so a new one is built from the tag's local id and
                        // the host id and posted.
                        TagHostDBModel relation = new TagHostDBModel(tag.getIdInDatabase(), hostId);
                        tagHostApiAdapter.postItem(relation);
                    }
                }
            } else {
                ErrorLogger.instance.logException(new IllegalArgumentException("Save tag to database got null tagList"));
            }
        }
    }
}

/*
 * Extends the tag-host bulk item with the row's local database id, sent as local_id, and supplies
 * a creator that builds such items from stored tag-host rows.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.BulkApiAdapter;

import org.apache.commons.lang3.Validate;

public class TagHostBulkLocal extends TagHostBulk {

    public static final BulkApiAdapter.BulkItemCreator<TagHostBulk, TagHostDBModel> BULK_CREATOR = new BulkApiAdapter.BulkItemCreator<TagHostBulk, TagHostDBModel>() {

        @Override
        public TagHostBulk createItem(TagHostDBModel item) {
            // Fails fast with a NullPointerException on a null row, before any of its fields are
            // read.
            Validate.notNull(item);
            return new TagHostBulkLocal(item.getTagId(), item.getHostId(), item.getIdInDatabase(),
                    item.getUpdatedAtTime(), item.isShared());
        }
    };

    @Expose
    @SerializedName("local_id")
    private Long mId;

    public TagHostBulkLocal(Long tagId, Long hostId, Long id, String updatedAt, boolean isShared) {
        // The superclass constructor runs the host and tag lookups, so each item built here may
        // carry path strings instead of ids.
        super(tagId, hostId, updatedAt, isShared);
        mId = id;
    }

    public Long getId() {
        return mId;
    }
}

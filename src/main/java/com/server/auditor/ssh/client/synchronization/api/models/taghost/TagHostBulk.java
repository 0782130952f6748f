/*
 * Holds one tag-to-host link for bulk sync, which Gson serializes under the keys tag, host,
 * updated_at and is_shared. The full constructor looks up the tag and the host by remote id
 * through the app's database adapters. For each one not found, it replaces the numeric id with a
 * set path string. The two lookups are independent, so one side may stay a number while the other
 * becomes a path.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

public class TagHostBulk implements Shareable {

    /**
     * Typed Object rather than Long because it holds either the numeric remote id or a path string
     * such as tag_set/7.
     */
    @SerializedName("tag")
    @Expose
    private Object mTagId;
    @SerializedName("host")
    @Expose
    private Object mHostId;
    @SerializedName("updated_at")
    @Expose
    public String mUpdatedAt;
    @SerializedName("is_shared")
    @Expose
    private Boolean isShared;

    public TagHostBulk() {
    }

    public TagHostBulk(Long tagId, Long hostId, String updatedAt, boolean isShared) {
        mTagId = tagId;
        mHostId = hostId;
        this.mUpdatedAt = updatedAt;
        DbAdapterAbstract hostAdapter = App.getInstance().getHostDBAdapter();
        DbAdapterAbstract tagAdapter = App.getInstance().getTagDBAdapter();
        // Items not yet known locally are referenced by their set path
        HostDBModel hostDBModel = (HostDBModel) hostAdapter.getItemByRemoteId(hostId);
        if (hostDBModel == null) {
            mHostId = String.format("%s/%s", "host_set", mHostId);
        }
        TagDBModel tagDBModel = (TagDBModel) tagAdapter.getItemByRemoteId(tagId);
        if (tagDBModel == null) {
            mTagId = String.format("%s/%s", "tag_set", mTagId);
        }
        this.isShared = isShared;
    }

    public Object getHostId() {
        return mHostId;
    }

    @Override
    public Boolean getShared() {
        return isShared;
    }

    public Object getTagId() {
        return mTagId;
    }

    public void setHostId(Object hostId) {
        mHostId = hostId;
    }

    public void setTagId(Object tagId) {
        mTagId = tagId;
    }
}

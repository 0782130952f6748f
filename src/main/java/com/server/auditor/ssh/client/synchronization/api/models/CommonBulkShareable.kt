package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.Shareable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** What every synced object sends in a bulk request: local id, remote id, last change, team flag. */
abstract class CommonBulkShareable(
    @SerializedName("local_id") @Expose var localId: Long?,
    @SerializedName("id") @Expose var remoteId: Long,
    @SerializedName("updated_at") @Expose var updatedAt: String?,
    @SerializedName("is_shared") @Expose override var shared: Boolean?
) : Shareable {

    companion object {
        /** Now, in the API's UTC time form, for an object that has no change time yet. */
        fun getDefaultUpdatedAt(): String {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date())
        }
    }
}

/*
 * Passes a sign-in result between Android components, packing both parts as Gson JSON strings.
 * writeToParcel writes the API key, then the account answer; CREATOR reads them back in that
 * order, so both sides must change together.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/** A successful sign-in: the device's API key and the account with its plan. */
data class AuthResponseModel(
    val apiKey: ApiKey?,
    val bulkAccountResponse: BulkAccountResponse
) : Parcelable {

    /**
     * Example: account email null, key username "u" gives "u"; both missing gives "".
     */
    val email: String
        get() = bulkAccountResponse.account?.email ?: apiKey?.username.orEmpty()

    /**
     * A null account section gives false.
     */
    val teamUser: Boolean
        get() = bulkAccountResponse.account?.team == true

    override fun describeContents(): Int = 0

    /** Both parts travel as their JSON, in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null apiKey becomes the text "null", which fromJson turns back into null.
        dest.writeString(GSON.toJson(apiKey))
        dest.writeString(GSON.toJson(bulkAccountResponse))
    }

    companion object {
        private val GSON = Gson()

        @JvmField
        val CREATOR: Parcelable.Creator<AuthResponseModel> = object : Parcelable.Creator<AuthResponseModel> {
            // Reads in write order: key first, account second.
            override fun createFromParcel(source: Parcel): AuthResponseModel = AuthResponseModel(
                GSON.fromJson(source.readString(), ApiKey::class.java),
                GSON.fromJson(source.readString(), BulkAccountResponse::class.java)
            )

            override fun newArray(size: Int): Array<AuthResponseModel?> = arrayOfNulls(size)
        }
    }
}

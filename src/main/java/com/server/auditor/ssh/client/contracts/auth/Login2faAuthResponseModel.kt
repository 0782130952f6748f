/*
 * Carries a two-factor login result, the server's AuthResponseModel plus a team-with-personal-data
 * flag, through an Android Parcel. Writing and reading must keep the same order: nested model
 * first, then the flag.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

data class Login2faAuthResponseModel(
    val authResponseModel: AuthResponseModel,
    val isLoggedInToTeamWithPersonalData: Boolean
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Login2faAuthResponseModel> = object : Parcelable.Creator<Login2faAuthResponseModel> {
            // The nested model is read through its own CREATOR, so it must consume what its
            // writeToParcel wrote, or the flag int is read from the wrong position.
            override fun createFromParcel(source: Parcel): Login2faAuthResponseModel = Login2faAuthResponseModel(
                authResponseModel = AuthResponseModel.CREATOR.createFromParcel(source),
                isLoggedInToTeamWithPersonalData = (source.readInt() != 0)
            )
            override fun newArray(size: Int): Array<Login2faAuthResponseModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        authResponseModel.writeToParcel(dest, flags)
        // The boolean goes out as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt((if (isLoggedInToTeamWithPersonalData) 1 else 0))
    }
}

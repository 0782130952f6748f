/*
 * Holds the state of a team-trial sharing request so it can travel through a Parcel. writeToParcel
 * writes fields in declaration order and createFromParcel reads them back in that same order, so
 * reordering either side alone shifts every later field. sharingGroupId, currentRequest and
 * reCaptchaToken are var, so holders can update them after creation.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import android.os.Parcel
import android.os.Parcelable

data class CreateTeamTrialSharingData(
        val sharingType: String,
        var sharingGroupId: Long,
        val sharingGroupName: String,
        val teamName: String,
        val encodedAccountPass: String = "",
        val accountEmail: String = "",
        val isExistingGroupForHost: Boolean,
        var currentRequest: Int = -1,
        var reCaptchaToken: String = ""
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreateTeamTrialSharingData> = object : Parcelable.Creator<CreateTeamTrialSharingData> {
            // Every string is asserted non-null with !!, so a null string in the parcel throws
            // NullPointerException here. Constructor defaults are never applied on this path
            // because every argument is passed.
            override fun createFromParcel(source: Parcel): CreateTeamTrialSharingData = CreateTeamTrialSharingData(
                    sharingType = source.readString()!!,
                    sharingGroupId = source.readLong(),
                    sharingGroupName = source.readString()!!,
                    teamName = source.readString()!!,
                    encodedAccountPass = source.readString()!!,
                    accountEmail = source.readString()!!,
                    isExistingGroupForHost = (source.readInt() != 0),
                    currentRequest = source.readInt(),
                    reCaptchaToken = source.readString()!!
            )
            override fun newArray(size: Int): Array<CreateTeamTrialSharingData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sharingType)
        dest.writeLong(sharingGroupId)
        dest.writeString(sharingGroupName)
        dest.writeString(teamName)
        dest.writeString(encodedAccountPass)
        dest.writeString(accountEmail)
        // Stored as 1 or 0; the reader maps any nonzero int back to true.
        dest.writeInt((if (isExistingGroupForHost) 1 else 0))
        // Written as a raw int, so the default -1 survives the round trip unchanged.
        dest.writeInt(currentRequest)
        dest.writeString(reCaptchaToken)
    }
}

/*
 * Parcelable team member entry whose four fields go into a Parcel in declaration order, and
 * CREATOR reads them back in that same order, so writeToParcel and createFromParcel must change
 * together.
 */
package com.server.auditor.ssh.client.models.teams

import android.os.Parcel
import android.os.Parcelable

data class TeamMemberItem(val email: String, val role: String, val isAccessGranted: Boolean, val isPendingInvite: Boolean) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(role)
        // Booleans travel as ints: true writes 1, false writes 0, and reading treats any nonzero
        // value as true.
        out.writeInt(if (isAccessGranted) 1 else 0)
        out.writeInt(if (isPendingInvite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberItem> = object : Parcelable.Creator<TeamMemberItem> {
            override fun createFromParcel(parcel: Parcel): TeamMemberItem {
                return TeamMemberItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TeamMemberItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

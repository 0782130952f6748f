/*
 * Lets a list of TeamMemberItem pass through a Parcel: the list writes itself as a typed list, and
 * CREATOR makes an empty list and fills it with TeamMemberItem.CREATOR, so the order is kept.
 */
package com.server.auditor.ssh.client.models.teams

import android.os.Parcel
import android.os.Parcelable

/** The team's members and invitees as one navigation argument. */
class TeamMemberItemList : ArrayList<TeamMemberItem>(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeTypedList(this)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberItemList> = object : Parcelable.Creator<TeamMemberItemList> {
            override fun createFromParcel(parcel: Parcel) =
                TeamMemberItemList().apply { parcel.readTypedList(this, TeamMemberItem.CREATOR) }

            override fun newArray(size: Int): Array<TeamMemberItemList?> = arrayOfNulls(size)
        }
    }
}

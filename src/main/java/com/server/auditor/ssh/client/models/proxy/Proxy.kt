package com.server.auditor.ssh.client.models.proxy

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.models.Identity

/**
 * A proxy an ssh connection goes through, with the identity it signs in with.
 */
data class Proxy(
    var id: Long,
    val type: ProxyType,
    val host: String?,
    val port: Int?,
    var identity: Identity?
) : Parcelable {

    /** A proxy made in the editor, not stored yet. */
    constructor(type: ProxyType, host: String?, port: Int?, identity: Identity?) : this(-1L, type, host, port, identity)

    /** Crosses to the proxy editor in this process by reference, as a connection does. */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrongBinder(Holder(this))

    private class Holder(val proxy: Proxy) : Binder()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Proxy> {
            override fun createFromParcel(source: Parcel) = (source.readStrongBinder() as Holder).proxy
            override fun newArray(size: Int) = arrayOfNulls<Proxy>(size)
        }
    }

    /** A copy given no id (null) is kept as a new proxy when it is saved. */
    fun setId(id: Long?) {
        this.id = id ?: -1L
    }
}

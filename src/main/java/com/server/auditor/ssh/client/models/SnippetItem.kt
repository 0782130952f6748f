package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SnippetDBModel

/**
 * A snippet as a connection runs it at start-up.
 */
data class SnippetItem(
    val title: String?,
    val expression: String?,
    val localId: Long,
    var packageId: Long?
) : Parcelable {
    constructor(snippet: SnippetDBModel) : this(snippet.title, snippet.expression, snippet.idInDatabase, snippet.packageId) {
        isCloseAfterRun = snippet.closeAfterRunDefault == true
    }

    /** A one-off command, titled by itself, that a connection runs at start-up. */
    constructor(expression: String?, localId: Long) : this(expression, expression, localId, null)

    val id: Long
        get() = localId

    /** The command text the session types; a run may add to it on a copy. */
    var script: String? = expression

    /** Sent with Enter when typed; otherwise left at the prompt. */
    var isExecute: Boolean = true

    var isShared: Boolean = false

    /** The snippet leaves its package, as it does when it is stored outside it. */
    fun clearPackage() {
        packageId = null
    }

    /** The copy a list duplicates from. */
    constructor(item: SnippetItem) : this(item.title, item.expression, item.localId, item.packageId) {
        script = item.script
        isExecute = item.isExecute
        isShared = item.isShared
        isCloseAfterRun = item.isCloseAfterRun
    }

    /** The session closes once the snippet has run. */
    var isCloseAfterRun: Boolean = false

    override fun describeContents() = 0

    /** Handed to the run screen in an intent or arguments, with its flags. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(expression)
        dest.writeLong(localId)
        dest.writeValue(packageId)
        dest.writeInt(if (isExecute) 1 else 0)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeInt(if (isCloseAfterRun) 1 else 0)
        dest.writeString(script)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SnippetItem> {
            override fun createFromParcel(source: Parcel): SnippetItem =
                SnippetItem(source.readString(), source.readString(), source.readLong(), source.readValue(Long::class.java.classLoader) as Long?).apply {
                    isExecute = source.readInt() == 1
                    isShared = source.readInt() == 1
                    isCloseAfterRun = source.readInt() == 1
                    script = source.readString()
                }

            override fun newArray(size: Int): Array<SnippetItem?> = arrayOfNulls(size)
        }
    }
}

/*
 * Defines the shapes of bulk sync traffic. BulkModelFullData gathers the object lists of one
 * answer along with a DeleteSet of remote ids, and BulkBadRequest and BulkBadRequestWithNow carry
 * the body of a refused request. Every parameter of BulkModelFullData and DeleteSet has a default,
 * so either can be created with no arguments; it then holds empty lists, an empty time and an
 * empty DeleteSet rather than nulls. @JvmField lets Java code read and set the fields directly,
 * and @JvmOverloads gives Java a DeleteSet constructor for each count of leading arguments.
 * DeactivateTeamRequestBody wraps the per-kind lists sent when a team is deactivated.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk

import android.os.Parcel
import android.os.Parcelable

import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData

/** One bulk answer of the sync API: every synced object set, what was deleted, and server time. */
data class BulkModelFullData(
    @JvmField var lastSync: String = "",
    @JvmField var sshKeys: List<SshKeyFullData> = emptyList(),
    @JvmField var certificateSet: List<SshCertificateFullData> = emptyList(),
    @JvmField var sshIdentities: List<IdentityFullData> = emptyList(),
    @JvmField var sshConfigs: List<SshConfigFullData> = emptyList(),
    @JvmField var telnetConfigs: List<TelnetConfigFullData> = emptyList(),
    @JvmField var proxies: List<ProxyFullData> = emptyList(),
    @JvmField var groups: List<GroupFullData> = emptyList(),
    @JvmField var hosts: List<HostFullData> = emptyList(),
    @JvmField var pfRules: List<RuleFullData> = emptyList(),
    @JvmField var tags: List<TagFullData> = emptyList(),
    @JvmField var knownHosts: List<KnownHostFullData> = emptyList(),
    @JvmField var tagHosts: List<TagHostFullData> = emptyList(),
    @JvmField var packages: List<PackageFullData> = emptyList(),
    @JvmField var snippetHosts: List<SnippetHostFullData> = emptyList(),
    @JvmField var chainHosts: List<ChainHostFullData> = emptyList(),
    @JvmField var snippets: List<SnippetFullData> = emptyList(),
    @JvmField var sshConfigIdentitySet: List<SshConfigIdentityFullData> = emptyList(),
    @JvmField var sharedSshConfigIdentitySet: List<SharedSshConfigIdentityFullData> = emptyList(),
    @JvmField var telnetConfigIdentitySet: List<TelnetConfigIdentityFullData> = emptyList(),
    @JvmField var sharedTelnetConfigIdentitySet: List<SharedTelnetConfigIdentityFullData> = emptyList(),
    @JvmField var multiKeySet: List<MultiKeyFullData> = emptyList(),
    @JvmField var deleteSet: DeleteSet = DeleteSet()
)

/** Remote ids of the objects deleted on the server since the last sync, by set. */
data class DeleteSet @JvmOverloads constructor(
    @JvmField var hostChains: List<Long> = emptyList(),
    @JvmField var tagHosts: List<Long> = emptyList(),
    @JvmField var sharedSshConfigIdentities: List<Long> = emptyList(),
    @JvmField var sharedTelnetConfigIdentities: List<Long> = emptyList(),
    @JvmField var groups: List<Long> = emptyList(),
    @JvmField var hosts: List<Long> = emptyList(),
    @JvmField var sshConfigs: List<Long> = emptyList(),
    @JvmField var telnetConfigs: List<Long> = emptyList(),
    @JvmField var sshIdentities: List<Long> = emptyList(),
    @JvmField var sshKeys: List<Long> = emptyList(),
    @JvmField var certificates: List<Long> = emptyList(),
    @JvmField var proxies: List<Long> = emptyList(),
    @JvmField var snippets: List<Long> = emptyList(),
    @JvmField var packages: List<Long> = emptyList(),
    @JvmField var pfRules: List<Long> = emptyList(),
    @JvmField var tags: List<Long> = emptyList(),
    @JvmField var knownHosts: List<Long> = emptyList(),
    @JvmField var snippetHosts: List<Long> = emptyList(),
    @JvmField var sshConfigIdentities: List<Long> = emptyList(),
    @JvmField var telnetConfigIdentities: List<Long> = emptyList(),
    @JvmField var multiKeys: List<Long> = emptyList()
)

/** Body of a refused bulk request: which object failed and why; handed to the sync's listeners in its bundle. */
data class BulkBadRequest(
    val localId: Long? = null,
    val remoteId: Long? = null,
    val objectType: String = "",
    val errorMessage: String? = null
) : Parcelable {

    // Zero says the parcel carries no special objects such as file descriptors.
    override fun describeContents() = 0

    // The four fields are written in a fixed order that createFromParcel reads back in the same
    // order, so a change to one method must be made in the other or every later field is misread.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null id is written and read back as null,
        // which a plain long write could not do.
        dest.writeValue(localId)
        dest.writeValue(remoteId)
        // writeString also keeps null: objectType is never null on the way out, while errorMessage
        // may be.
        dest.writeString(objectType)
        dest.writeString(errorMessage)
    }

    // Naming the companion CREATOR makes it a static field of that name, which is where the
    // Parcelable machinery looks for the creator; Java code also reaches it as
    // BulkBadRequest.CREATOR.
    companion object CREATOR : Parcelable.Creator<BulkBadRequest> {
        /**
         * Boxed Long values need no class loader, so null is passed; each cast accepts either null
         * or a Long, as writeValue stored it. A null objectType read back turns into an empty
         * string, the same as the constructor default.
         */
        override fun createFromParcel(source: Parcel) = BulkBadRequest(source.readValue(null) as Long?,
            source.readValue(null) as Long?, source.readString() ?: "", source.readString())

        /**
         * Returns an array of the requested size filled with nulls, which Parcelable.Creator needs
         * for reading arrays of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<BulkBadRequest>(size)
    }
}

/** A refused bulk request that carries only the server time. */
data class BulkBadRequestWithNow(@JvmField var mNow: String = "")

/** What leaves the account when a team trial is deactivated. */
data class DeactivateTeamRequestBody(val metadata: DeactivateTeamTerminalObjects)

/**
 * The objects of each kind that leave the account, carried as the metadata of a
 * DeactivateTeamRequestBody. The elements are typed Any, so each list can hold objects of whatever
 * shape the caller builds.
 */
data class DeactivateTeamTerminalObjects(
    val groups: List<Any>,
    val sshConfigs: List<Any>,
    val telnetConfigs: List<Any>,
    val hosts: List<Any>,
    val identities: List<Any>,
    val credentials: List<Any>,
    val tags: List<Any>,
    val keychainPasswords: List<Any>,
    val sharedKeys: List<Any>,
    val proxies: List<Any>,
    val packages: List<Any>,
    val snippets: List<Any>,
    val portForwards: List<Any>,
    val knownHosts: List<Any>,
    val sshKeys: List<Any>,
    val certificates: List<Any>
)

package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties

/**
 * A saved host: a connection with its group, usage figures and the local id of its hosts row.
 * osType is a HostOsModelType name; an unknown name counts as none.
 */
open class Host @JvmOverloads constructor(
    address: String?,
    title: String?,
    sshProperties: SshProperties? = null,
    telnetProperties: TelnetProperties? = null,
    localProperties: LocalProperties? = null,
    var group: GroupDBModel? = null,
    osType: String = OsIconProvider.HostOsModelType.none.name,
    backspaceCode: Int = 0,
    idInDatabase: Long = -1L,
    var recentConnectionDate: String? = null,
    var interactionDate: String? = null,
    var useCounter: Int = 0
) : Connection(
    address, title, sshProperties, telnetProperties, localProperties,
    OsIconProvider.HostOsModelType.values().firstOrNull { it.name == osType } ?: OsIconProvider.HostOsModelType.none,
    backspaceCode
) {
    var shared: Boolean = false

    val isShared: Boolean
        get() = shared

    init {
        id = idInDatabase
        if (idInDatabase > 0) {
            hostId = idInDatabase
        }
    }

    /** A local storage or shell host made in place: id 0, the id the file panes know local storage by. */
    constructor(address: String?, title: String?, localProperties: LocalProperties?) :
        this(address, title, null, null, localProperties, idInDatabase = 0L)

    constructor(
        address: String?,
        title: String?,
        sshProperties: SshProperties?,
        telnetProperties: TelnetProperties?,
        localProperties: LocalProperties?,
        group: GroupDBModel?,
        shared: Boolean?
    ) : this(address, title, sshProperties, telnetProperties, localProperties, group) {
        this.shared = shared == true
    }

    fun toDBModel(
        sshConfigId: Long?,
        telnetConfigId: Long?,
        localConfigId: Long?,
        groupId: Long?,
        recentConnectionDate: String?,
        interactionDate: String?
    ): HostDBModel = HostDBModel(host, alias, groupId, sshConfigId, telnetConfigId, localConfigId).also {
        it.osModelType = osModelType
        it.backspaceType = backspaceType
        it.recentConnectionDate = recentConnectionDate
        it.interactionDate = interactionDate
        it.useCounter = useCounter.toLong()
        it.isShared = shared
    }

    /**
     * Writes this host's address, title, group, OS type and backspace code into the stored row;
     * its ids of configs and its sync state stay as they were.
     */
    fun patchHostDBModel(oldHost: HostDBModel): HostDBModel = oldHost.also {
        it.address = host
        it.title = alias
        it.groupId = group?.idInDatabase
        it.osModelType = osModelType
        it.backspaceType = backspaceType
    }

    /** The host's first line in the lists: its title, or its address when it has none. */
    val headerText: String?
        get() = if (alias.isNullOrEmpty()) host else alias
}

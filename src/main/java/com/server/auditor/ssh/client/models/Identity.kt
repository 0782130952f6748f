package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/**
 * The credentials a connection signs in with: username, password and an optional ssh key.
 */
open class Identity @JvmOverloads constructor(
    var title: String?,
    var username: String?,
    var password: String?,
    var sshKey: SshKeyDBModel? = null,
    var idInDatabase: Long = -1L,
    visible: Boolean = false
) {
    var isVisible: Boolean = visible

    /** Title of the group this identity is inherited from, shown beside it in the editors. */
    var groupTitle: String? = null

    var isShared: Boolean = false

    constructor() : this(null, null, null)

    constructor(username: String?, password: String?, sshKey: SshKeyDBModel?, visible: Boolean) :
        this(null, username, password, sshKey, visible = visible)

    constructor(identity: Identity) : this(
        identity.title, identity.username, identity.password, identity.sshKey,
        identity.idInDatabase, identity.isVisible
    )

    val id: Long
        get() = idInDatabase

    /** Made from the team's multikey for this sign-in, not kept with the identities. */
    var isMultiKey: Boolean = false

    /** What the identity signs in with, shown lower-cased in its keychain row. */
    enum class Type { Password, Key, Multikey }

    val type: Type
        get() = if (isMultiKey) Type.Multikey else if (sshKey != null) Type.Key else Type.Password

    /** A copy given no id (null) is kept as a new identity when it is saved. */
    fun setId(id: Long?) {
        idInDatabase = id ?: -1L
    }
}

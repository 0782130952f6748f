/*
 * Parses the JSON kept in a history row's command text, the JSON that toJson writes from a live
 * session, into the base connection's fields. The super call reads that JSON through companion
 * functions, as no instance exists yet, and the type key picks which one set of settings is built;
 * the init block then adds the ids, status and error. Writing to a parcel sends only the row, so
 * the receiver parses the JSON again.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import org.json.JSONObject

/**
 * A connection as the history keeps it, read back from a history row: what was connected to, with
 * the port, user and settings the session used and how it ended. Passwords and keys are not kept.
 */
class UsedHost private constructor(
    private val model: LastConnectionDbModel,
    json: JSONObject
) : Connection(
    json.stringOrNull(HOST), json.stringOrNull(ALIAS),
    sshProperties(json), telnetProperties(json), localProperties(json),
    osType(json.stringOrNull(OS)), json.optInt(BACKSPACE)
), Parcelable {

    /**
     * A null command becomes "{}", so every key reads as absent: no settings, backspace 0, OS type
     * none.
     */
    constructor(model: LastConnectionDbModel) : this(model, JSONObject(model.command ?: "{}"))

    override val createdAt: String? = model.createdAt

    /** The row's id on the sync server; null while it has not been sent. */
    val remoteId: Long? = model.idOnServer.takeIf { it > 0 }

    val title: String?
        get() = alias

    val userName: String?
        get() = remoteProperties?.identity?.username

    val port: Int?
        get() = remoteProperties?.port

    /**
     * Telnet rows answer with telnet settings and every other type with ssh settings, so a local
     * row gives a null user name and port.
     */
    private val remoteProperties
        get() = if (type == ConnectionType.telnet) telnetProperties else sshProperties

    /** True when the connection was to a saved host rather than typed in. */
    val isHostHistory: Boolean
        get() = hostId != null

    init {
        id = model.idInDatabase
        // toJson leaves this key out when the connection had no host id, so absence gives null and
        // isHostHistory false; getLong is reached only when the key is there.
        hostId = if (json.has(HOST_ID)) json.getLong(HOST_ID) else null
        // A missing status, or a name no ConnectionStatus carries, leaves the status null.
        connectionStatus = ConnectionStatus.values().firstOrNull { it.name == json.stringOrNull(STATUS) }
        errorMessage = json.stringOrNull(ERROR_MESSAGE)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the row's ids, time and command text are written; createFromParcel reads them back in
     * this same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(model.idInDatabase)
        dest.writeLong(model.idOnServer)
        dest.writeString(model.createdAt)
        dest.writeString(model.command)
    }

    companion object {
        private const val HOST_ID = "host_id"
        private const val HOST = "host"
        private const val ALIAS = "alias"
        private const val TYPE = "type"
        private const val OS = "os"
        private const val BACKSPACE = "backspace"
        private const val PORT = "port"
        private const val USERNAME = "username"
        private const val CHARSET = "charset"
        private const val COLOR_SCHEME = "color_scheme"
        private const val USE_MOSH = "use_mosh"
        private const val MOSH_COMMAND = "mosh_command"
        private const val ENVIRONMENT_VARIABLES = "environment_variables"
        private const val AGENT_FORWARDING = "agent_forwarding"
        private const val LOCAL_PATH = "local_path"
        private const val STATUS = "status"
        private const val ERROR_MESSAGE = "error_message"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UsedHost> {
            override fun createFromParcel(source: Parcel): UsedHost {
                val id = source.readLong()
                val remoteId = source.readLong()
                val model = LastConnectionDbModel(source.readString(), source.readString())
                model.idInDatabase = id
                model.idOnServer = remoteId
                // Going through the public constructor parses the command text again, so the
                // rebuilt object matches the sender's.
                return UsedHost(model)
            }

            override fun newArray(size: Int): Array<UsedHost?> = arrayOfNulls(size)
        }

        /** The JSON a history row keeps of a session's connection. */
        @JvmStatic
        fun toJson(connection: ActiveConnection): String {
            // JSONObject.put drops a key whose value is null, so a missing username, port or
            // status leaves its key out rather than storing null.
            val json = JSONObject()
            connection.hostId?.let { json.put(HOST_ID, it) }
            json.put(HOST, connection.host)
            json.put(ALIAS, connection.alias)
            json.put(TYPE, connection.type.name)
            json.put(OS, connection.osModelType.name)
            json.put(BACKSPACE, connection.backspaceType)
            // A telnet connection records its telnet port and user; every other type, local and
            // serial included, records the ssh ones, which may be absent.
            val remote = if (connection.type == ConnectionType.telnet) connection.telnetProperties else connection.sshProperties
            json.put(PORT, remote?.port)
            json.put(USERNAME, remote?.identity?.username)
            json.put(CHARSET, connection.charset)
            // Local settings win when present; otherwise the scheme comes from the same settings
            // the port did.
            json.put(COLOR_SCHEME, (connection.localProperties ?: remote)?.colorScheme)
            // These keys are written only when ssh settings exist; on read-back, optBoolean turns
            // their absence into false.
            connection.sshProperties?.let {
                json.put(USE_MOSH, it.isUseMosh)
                json.put(MOSH_COMMAND, it.useMoshCustomCommand)
                json.put(ENVIRONMENT_VARIABLES, it.environmentVariables)
                json.put(AGENT_FORWARDING, it.isUseAgentForwarding)
            }
            json.put(LOCAL_PATH, connection.localProperties?.localShellPath)
            json.put(STATUS, connection.connectionStatus?.name)
            json.put(ERROR_MESSAGE, connection.errorMessage)
            return json.toString()
        }

        /**
         * A missing key and a JSON null both give null; getString is only reached when a real
         * value is there.
         */
        private fun JSONObject.stringOrNull(key: String): String? =
            if (has(key) && !isNull(key)) getString(key) else null

        private fun type(json: JSONObject): String? = json.stringOrNull(TYPE)

        /**
         * Only the user name comes back, wrapped in an identity with no password or key; without a
         * username key there is no identity at all.
         */
        private fun identity(json: JSONObject): Identity? =
            json.stringOrNull(USERNAME)?.let { Identity(username = it, password = null, sshKey = null, visible = false) }

        private fun port(json: JSONObject): Int? = if (json.has(PORT)) json.getInt(PORT) else null

        /**
         * A both_ssh_telnet row gets ssh settings here and none from telnetProperties, so after a
         * round trip its type reads as ssh; serial and none rows get no settings from any of the
         * three builders and read as none.
         */
        private fun sshProperties(json: JSONObject): SshProperties? =
            if (type(json) == ConnectionType.ssh.name || type(json) == ConnectionType.both_ssh_telnet.name) {
                SshProperties(
                    port = port(json),
                    colorSchemeId = json.stringOrNull(COLOR_SCHEME),
                    charsetId = json.stringOrNull(CHARSET),
                    identity = identity(json),
                    isUseMosh = json.optBoolean(USE_MOSH),
                    useMoshCustomCommand = json.stringOrNull(MOSH_COMMAND),
                    environmentVariables = json.stringOrNull(ENVIRONMENT_VARIABLES),
                    isUseAgentForwarding = json.optBoolean(AGENT_FORWARDING)
                )
            } else {
                null
            }

        private fun telnetProperties(json: JSONObject): TelnetProperties? =
            if (type(json) == ConnectionType.telnet.name) {
                TelnetProperties(
                    colorSchemeId = json.stringOrNull(COLOR_SCHEME),
                    charsetId = json.stringOrNull(CHARSET),
                    port = port(json),
                    identity = identity(json)
                )
            } else {
                null
            }

        private fun localProperties(json: JSONObject): LocalProperties? =
            if (type(json) == ConnectionType.local.name) {
                LocalProperties(null, json.stringOrNull(COLOR_SCHEME), json.stringOrNull(CHARSET), null,
                    json.stringOrNull(LOCAL_PATH))
            } else {
                null
            }

        private fun osType(name: String?): OsIconProvider.HostOsModelType =
            OsIconProvider.HostOsModelType.values().firstOrNull { it.name == name }
                ?: OsIconProvider.HostOsModelType.none
    }
}

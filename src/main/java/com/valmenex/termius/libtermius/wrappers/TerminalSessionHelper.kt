/*
 * Creates, connects and tears down terminal sessions for SSH, Mosh, Telnet, local shell and serial
 * connections, and keeps the session storage, notifications, connection history and event bus in
 * step. createTerminalSession picks a transport creator from the connection type and hands it to a
 * session builder. For SSH, a result listener passed into SshOptions carries the user's answers
 * back: connection type, passphrase, identity, host chain and retry. Each answer calls
 * createTerminalSession again with an updated connection under the same id.
 * connectLibTermiusTerminalSession attaches a state listener whose callbacks record success or
 * failure, post events and remove the session entry, and Mosh first runs the server command over
 * an SSH exec session whose printed port and key start a second session. The disconnect methods
 * check exec sessions before terminal sessions, then either clean up at once or leave cleanup to
 * the onDisconnect callback.
 */
package com.valmenex.termius.libtermius.wrappers

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.valmenex.terminal.transport.mosh.MoshClientSessionTransport
import com.valmenex.terminal.utils.SessionRaceLogger
import com.valmenex.terminal.utils.log.ErrorLogger
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.ProxyOptions
import com.valmenex.termius.libtermius.PtyOptions
import com.valmenex.termius.libtermius.SignRequest
import com.valmenex.termius.libtermius.SshAgentPromptRequest
import com.valmenex.termius.libtermius.wrappers.arch.StartMoshExecCommand
import com.valmenex.termius.libtermius.wrappers.options.AgentOptions
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus
import com.server.auditor.ssh.client.fragments.history.HistoryChangedEvent
import com.server.auditor.ssh.client.interactors.chaining.ChainingHostsPresenter
import com.server.auditor.ssh.client.interactors.chaining.ChainingHostsPresenter.ChainingHostsView
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.proxy.ProxyType
import com.server.auditor.ssh.client.os.OsModelTypeConverter
import com.server.auditor.ssh.client.icons.OsIconProvider.HostOsModelType
import com.server.auditor.ssh.client.repositories.HostDBRepository
import com.server.auditor.ssh.client.credentials.SessionCallback
import com.server.auditor.ssh.client.credentials.events.SessionConnectedEvent
import com.server.auditor.ssh.client.credentials.events.SessionDisconnectedEvent
import com.server.auditor.ssh.client.events.connections.ConnectionsChangedEvent
import com.server.auditor.ssh.client.credentials.session.TerminalConnectionHolder
import com.server.auditor.ssh.client.credentials.session.notification.NotificationType
import com.server.auditor.ssh.client.ssh.terminal.history.HistoryCommandsSaver
import com.server.auditor.ssh.client.terminal.params.TerminalParameters
import com.server.auditor.ssh.client.terminal.session.builder.TerminalSessionBuilder
import com.server.auditor.ssh.client.terminal.session.creators.local.LocalTransportCreator
import com.server.auditor.ssh.client.terminal.session.creators.mosh.MoshExecTransportCreator
import com.server.auditor.ssh.client.terminal.session.creators.mosh.MoshTransportCreator
import com.server.auditor.ssh.client.terminal.session.creators.serial.SerialTransportCreator
import com.server.auditor.ssh.client.terminal.session.creators.telnet.TelnetTransportCreator
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator
import com.server.auditor.ssh.client.utils.EventBusProvider
import com.server.auditor.ssh.client.utils.ProStatusUtils
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import terminal.core.lib.session.TerminalSession
import terminal.core.lib.session.base.listener.state.OnSessionStateChangedListener
import terminal.core.lib.session.base.model.BaseSession
import terminal.core.lib.session.base.type.SessionType
import app.terminal.transport.TerminalTransport
import terminal.core.lib.transport.common.types.EmulationType
import terminal.core.lib.transport.common.types.TransportType
import terminal.core.lib.utils.ColorSchemeUtils

/**
 * The ChainingHostsView callbacks are left empty; chains are read here only through the
 * synchronous getChainingHost lookup in createTerminalSession.
 */
class TerminalSessionHelper : SessionHelper<TerminalConnectionHolder>(), ChainingHostsView {

    companion object {
        private const val TAG = "TerminalSessionHelper"
        private const val localHostAddress = "127.0.0.1"
        private const val CONNECT_COMMAND = "CONNECT"
        private const val MOSH_COMMAND = "MOSH"
        /**
         * These are token indexes into the whitespace-split reply of the mosh server.
         * execStartMoshServer accepts the reply only when it has exactly COMMAND_MOSH_SPLIT_SIZE
         * tokens, the first two are MOSH_COMMAND and CONNECT_COMMAND, the port is all digits and
         * the key token is exactly COMMAND_KEY_LENGTH characters long.
         */
        private const val COMMAND_MOSH_POSITION = 0
        private const val COMMAND_CONNECT_POSITION = 1
        private const val COMMAND_PORT_POSITION = 2
        private const val COMMAND_KEY_POSITION = 3
        private const val COMMAND_MOSH_SPLIT_SIZE = 4
        private const val COMMAND_KEY_LENGTH = 22
        /**
         * This command runs over SSH whenever the connection's custom mosh command is null or
         * empty.
         */
        private const val MOSH_SERVER_COMMAND_DEFAULT =
            "mosh-server new -s -l LANG=en_US.UTF-8"
    }

    /**
     * This is a shared log buffer, read by deleteTerminalSession and by the connect callback.
     * setSessionsRaceLogger must be called before either runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException on the first read.
     */
    private lateinit var sessionsRaceLogger: StringBuilder

    /**
     * The presenter gets this helper as its view and a repository built from the app's database
     * adapters for hosts, groups, configs, identities, keys, proxies, snippets and shared
     * credentials.
     */
    private val chainsInteractor = ChainingHostsPresenter(
            HostDBRepository(
                    App.getInstance().hostDBAdapter, //host
                    App.getInstance().groupDBAdapter, //group
                    App.getInstance().localConfigDBAdapter, //local config
                    App.getInstance().sshConfigDBAdapter, //ssh config
                    App.getInstance().sshConfigIdentityDBAdapter, //ssh config identity
                    App.getInstance().telnetConfigDBAdapter, //telnet config
                    App.getInstance().telnetConfigIdentityDBAdapter, //telnet identity
                    App.getInstance().identityDBAdapter, //identity
                    App.getInstance().sshKeyDBAdapter, //ssh key
                    App.getInstance().proxyDBAdapter, //proxy
                    App.getInstance().snippetDBAdapter, //snippet
                    App.getInstance().sharedSshConfigIdentityDBAdapter, //ssh shared credentials
                    App.getInstance().sharedTelnetConfigIdentityDBAdapter //telnet shared credentials
            ),
            App.getInstance().groupDBAdapter, //group
            App.getInstance().chainHostsDBAdapter, //chain hosts
            this
    )

    /**
     * The agent setup in createTerminalSession uses this to find certificates stored for an SSH
     * key.
     */
    private val certificateDBAdapter: SshCertificateDBAdapter = App.getInstance().sshCertificateDBAdapter

    /**
     * Closes every terminal session whose active connection's hostId matches connection.id.
     * Entries without an active connection or without a hostId are skipped.
     */
    fun disconnectTerminalSession(connection: Connection) {
        val storage = SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            // Matches are collected in a first pass and disconnected in a second. Disconnecting
            // can delete entries from mTerminalSessions and shift the indexes that keyAt reads.
            val idsSessionsToDelete = ArrayList<ActiveConnection>(storage.mTerminalSessions.size())
            var j = 0
            val sessionCount = storage.mTerminalSessions.size()
            while (j < sessionCount) {
                val id = storage.mTerminalSessions.keyAt(j)
                val activeConnection = storage.mTerminalSessions[id].getActiveConnection()
                if (activeConnection != null &&
                    activeConnection.hostId != null &&
                    activeConnection.hostId!!.toLong() == connection.id
                ) {
                    idsSessionsToDelete.add(activeConnection)
                }
                j += 1
            }
            var i = 0
            val size = idsSessionsToDelete.size
            while (i < size) {
                // Each match goes through the id-based overload, so an exec session with the same
                // id is disconnected instead of the terminal entry.
                disconnectTerminalSession(idsSessionsToDelete[i].id!!.toInt())
                i += 1
            }
            // A single closed-connection notification update covers the whole batch. It runs after
            // the loop even when nothing matched.
            storage.updateNotification(
                NotificationType
                    .NOTIFICATION_CONNECTION_CLOSED
            )
        }
    }


    /**
     * Removes a session's entry and announces it. It does nothing when storage is missing or the
     * id is unknown, so a second call for the same id has no effect. canUpdateNotification is
     * passed on to deleteTerminalSession; the Mosh failure paths pass false.
     */
    fun removeTerminalSession(sessionId: Int, canUpdateNotification: Boolean) {
        val storage = SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            val value = storage.mTerminalSessions[sessionId]
            if (value != null) {
                val connection = value.getActiveConnection()
                // History refresh and notification cancel happen only while the entry still has an
                // active connection. The disconnect event, the history upload and the deletion
                // happen either way.
                if (connection != null) {
                    EventBusProvider.getInstance().post(HistoryChangedEvent())
                    val notificationHelper = storage.mNotificationHelper
                    notificationHelper?.cancelConnectionNotification(connection, sessionId)
                }
                EventBusProvider.getInstance().post(SessionDisconnectedEvent(SessionType.Terminal, sessionId))
                App.getInstance().syncServiceHelper.startHistorySend()
                deleteTerminalSession(sessionId, canUpdateNotification)
            }
        }
    }

    override fun onChainFound(chainingHost: ChainingHost) {}

    override fun onChainDidNotSet() {}

    /**
     * Must be called before any session is deleted or connected, because both paths read the
     * lateinit buffer.
     */
    fun setSessionsRaceLogger(sessionsRaceLogger: StringBuilder) {
        this.sessionsRaceLogger = sessionsRaceLogger
    }

    @Suppress("UNCHECKED_CAST")
    fun createTerminalSession(
            connection: Connection,
            parameters: TerminalParameters,
            id: Int,
            onSessionCreatedListener: SessionCallback,
            isOnlySnippet: Boolean
    ) {
        // Every callback except onCancel and onRetry first checks that storage still exists and
        // cancels otherwise. onRetry re-enters without that check, under a freshly allocated id.
        val libTermiusConnectResultListener: SshOptions.LibTermiusResultListener =
            object : SshOptions.LibTermiusResultListener {
                // Marks the stored connection canceled if it still exists, reports failure to the
                // caller with id 0, disconnects the id and refreshes history.
                override fun onCancel() {
                    val activeConnection = SessionManager.getInstance().getActiveConnection(
                        id
                    )
                    activeConnection?.connectionStatus =
                        ConnectionStatus.canceled
                    onSessionCreatedListener.onSessionConnectFailed(
                        0
                    )
                    disconnectTerminalSession(id)
                    EventBusProvider.getInstance().post(HistoryChangedEvent())
                }

                // The chosen type is written into the same connection object. That object is
                // stored as the active connection and reused for the next pass; the cast requires
                // the passed connection to be an ActiveConnection.
                override fun onConnectionTypeSelected(
                    connectionType: ConnectionType,
                    isRootHost: Boolean
                ) {
                    val storage = SessionManager.getInstance().mSessionStorageService
                    if (storage == null) {
                        onCancel()
                        return
                    }
                    updateConnectionByType(connection, connectionType, isRootHost)
                    storage.updateActiveConnection(id, connection as ActiveConnection)
                    createTerminalSession(
                            connection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet
                    )
                }

                override fun onChainConnected(chainSessionId: Int?, localPort: Int) {
                    val storage = SessionManager.getInstance().mSessionStorageService
                    if (storage == null) {
                        onCancel()
                        return
                    }
                    val localConnection = ActiveConnection(
                        connection.cloneConnection()
                    )
                    localConnection.safeSshProperties.hostChainSessionId = chainSessionId
                    localConnection.host = localHostAddress
                    localConnection.safeSshProperties.port = localPort
                    localConnection.metaHostAddress = connection.host
                    localConnection.metaPort =
                        connection.safeSshProperties.port.toString()
                    storage.updateActiveConnection(id, localConnection)
                    createTerminalSession(
                            localConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet
                    )
                }

                // The passphrase is set on the key of a clone, and the clone replaces the stored
                // active connection for the next pass. A connection without an SSH key is canceled
                // instead.
                override fun onSetPassphrase(passphrase: String) {
                    val storage = SessionManager.getInstance().mSessionStorageService
                    if (storage == null) {
                        onCancel()
                        return
                    }
                    val localConnection = ActiveConnection(
                        connection.cloneConnection()
                    )
                    val sshKey = localConnection.safeSshProperties.sshKey
                    if (sshKey == null) {
                        onCancel()
                        return
                    }
                    sshKey.passphrase = passphrase
                    storage.updateActiveConnection(id, localConnection)
                    createTerminalSession(
                            localConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet
                    )
                }

                // getClonedConnection applies the identity to a copy. That copy replaces the
                // stored active connection before the next pass.
                override fun onSetIdentity(identity: Identity) {
                    val storage = SessionManager.getInstance().mSessionStorageService
                    if (storage == null) {
                        onCancel()
                        return
                    }
                    val activeConnection = ActiveConnection(
                        getClonedConnection(identity, connection)
                    )
                    storage.updateActiveConnection(id, activeConnection)
                    createTerminalSession(
                            activeConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet
                    )
                }

                // Retries with the connection captured when this listener was made, not any clone
                // from earlier callbacks. The id is whatever allocateNextTerminalSessionId returns
                // for the old id.
                override fun onRetry(sessionId: Int?) {
                    val newSessionId = SessionManager.getInstance()
                        .allocateNextTerminalSessionId(sessionId, connection)
                    createTerminalSession(
                            connection,
                            parameters,
                            newSessionId,
                            onSessionCreatedListener,
                            isOnlySnippet
                    )
                }
            }

        // Without session storage nothing is created and no callback is fired.
        val storage = SessionManager.getInstance().mSessionStorageService
            ?: return
        val infoActivityController = storage.mInfoActivityController
        // One SshOptions instance serves every transport type here. It carries the prompts and the
        // success and failure reports.
        val sshOptions = SshOptions(
                connection,
                libTermiusConnectResultListener,
                infoActivityController,
                id,
                true
        )
        sshOptions.setKeepAliveInterval(parameters.keepAliveInterval)
        sshOptions.setKeepAliveWantReply(parameters.keepAliveWantReply)

        // Outside pro mode, agent forwarding and the proxy are cleared on the passed connection
        // object itself, so later passes see them cleared too.
        if (!AppSettings.getInstance().isProModeActive()) {
            connection.safeSshProperties.isUseAgentForwarding = false
            connection.safeSshProperties.proxy = null
        }

        var createOptions: TransportCreator<*>? = null
        when (connection.type) {
            // A missing or undecided type stops here. The user's choice comes back through
            // onConnectionTypeSelected.
            ConnectionType.none, ConnectionType.both_ssh_telnet, ConnectionType.remote, null -> {
                sshOptions.onPromptConnectionType()
                return
            }
            ConnectionType.ssh -> {
                // On a failed check this returns without calling onSessionCreatedListener. Any
                // reporting is left to the validation and sshOptions.
                if (!validateLibTermiusConnection(connection, sshOptions)) {
                    return
                }
                val sshProperties = connection.safeSshProperties
                // The run block lets a missing proxy leave through return@run while the rest of
                // the ssh branch continues.
                run {
                    val proxy = connection.safeSshProperties.proxy ?: return@run
                    val proxyOptions = ProxyOptions()
                    proxyOptions.host = proxy.host
                    proxyOptions.port = proxy.port
                    val identity = proxy.identity
                    if (identity != null) {
                        proxyOptions.username = identity.username
                        proxyOptions.password = identity.password
                    }
                    // A null proxy type maps the same as http. The integer codes go to
                    // ProxyOptions unchanged.
                    val type: Int = when (proxy.type) {
                        null, ProxyType.http -> 1
                        ProxyType.socks -> 3
                        ProxyType.socks4 -> 2
                    }
                    proxyOptions.type = type
                    sshOptions.proxyOptions = proxyOptions
                }

                // Mosh skips the shell transport entirely. execStartMoshServer reports its own
                // outcome later, through callbacks.
                if (sshProperties.isUseMosh) {
                    execStartMoshServer(
                        connection,
                        parameters,
                        id,
                        onSessionCreatedListener,
                        sshOptions
                    )
                    return
                }

                val shellOptions = ShellTransportCreator(sshOptions)
                // Parsed from the stored JSON. A bad or missing value gives an empty map rather
                // than an exception.
                val envVariablesMap =
                    getEnvVariablesMap(sshProperties)

                shellOptions.setEnvVariables(envVariablesMap)
                shellOptions.setCanGetOsType(parameters.canGetOsType())
                shellOptions.setCanParseHistory(parameters.canParseHistory())
                // The pty starts with the emulation, column and row count from the terminal
                // parameters.
                shellOptions.setPtyOptions(PtyOptions(
                    parameters.emulationType,
                    parameters.columns,
                    parameters.rows
                ))
                // In pro mode the environment is also set on the SSH options, and an agent is
                // configured. Forwarding is on only when the connection's flag is true; null
                // counts as false.
                if (AppSettings.getInstance().isProModeActive()) {
                    sshOptions.setEnvironmentVariables(getEnvVariablesMap(sshProperties))
                    val useAgentForwarding = sshProperties.isUseAgentForwarding ?: false
                    val sshAgentStorage = storage.sshAgentStorage
                    shellOptions.setAgentOptions(object : AgentOptions(
                        useAgentForwarding,
                        sshAgentStorage
                    ) {
                        // When hasKey is true, the connection's own key is loaded into the agent
                        // store. A private key is added only if present and either unencrypted or
                        // opened by the stored passphrase. In that case the newest certificate for
                        // the key, chosen by updatedAtTime, replaces the public half when it is
                        // non-empty. A key without a usable private part but with a public key and
                        // a biometric alias is added as a public key only.
                        override fun onComplete(hasKey: Boolean) {
                            if (hasKey) {
                                val key = connection.safeSshProperties.sshKey
                                if (key != null) {
                                    if (!key.privateKey.isNullOrEmpty() && (!Keygen.checkPrivateKeyEncrypted(key.privateKey) ||
                                        Keygen.checkPrivateKeyEncryptedWithPassword(
                                            key.privateKey,
                                            key.passphrase
                                        ))
                                    ) {
                                        // the most recently updated certificate of the key, if any
                                        val certificate = certificateDBAdapter.getCertificatesBySshKeyId(key.idInDatabase)
                                            .maxByOrNull { it.updatedAtTime }
                                            ?.material
                                        // PuTTY keys are converted first. The passphrase goes into
                                        // the conversion, and the converted private key is stored
                                        // with a null passphrase.
                                        if (Keygen.checkPrivateKeyIsPuttyKey(key.privateKey)) {
                                            val generatedKey = Keygen.generateSshKeyFromPuttyKey(
                                                key.privateKey,
                                                key.passphrase,
                                                false
                                            )
                                            val publicKey = if (certificate.isNullOrEmpty()) {
                                                generatedKey.publicKey
                                            } else {
                                                certificate
                                            }

                                            storage.sshAgentStorage.addKey(
                                                publicKey,
                                                generatedKey.privateKey,
                                                null
                                            )
                                        } else {
                                            val publicKey = if (certificate.isNullOrEmpty()) {
                                                key.publicKey
                                            } else {
                                                certificate
                                            }

                                            storage.sshAgentStorage.addKey(
                                                publicKey, key.privateKey, key.passphrase
                                            )
                                        }
                                    } else if (!key.publicKey.isNullOrEmpty() && key.biometricAlias != null) {
                                        storage.sshAgentStorage.addKey(
                                            key.publicKey, null, null
                                        )
                                    }
                                }
                            }
                        }

                        // Every agent prompt is accepted without asking the user.
                        override fun onPrompt(request: SshAgentPromptRequest) {
                            request.accept()
                        }

                        // Signing requests are handed to SshOptions.
                        override fun onSignRequest(request: SignRequest) {
                            sshOptions.onSignRequest(request)
                        }
                    })
                }
                shellOptions.setProxy(sshProperties.proxy)
                // Chains are looked up only in pro mode and only while hostChainSessionId is null,
                // so the pass started by onChainConnected skips this. A host with a non-empty
                // chain stops here until onChainConnected fires.
                if (AppSettings.getInstance().isProModeActive() && sshProperties.hostChainSessionId == null) {
                    val hostId = connection.hostId
                    if (hostId != null) {
                        val chainingHost = chainsInteractor.getChainingHost(hostId, false)
                        if (chainingHost != null && !chainingHost.hostList.isEmpty()) {
                            sshOptions.onPromptHostChain(chainingHost)
                            return
                        }
                    }
                }
                createOptions = shellOptions
            }
            ConnectionType.telnet -> {
                val telnetProperties = connection.safeTelnetProperties
                val identity = telnetProperties.identity

                // An empty or missing username or password is passed as null.
                val user = if (identity != null && !TextUtils.isEmpty(identity.username)) identity.username else null
                val password = if (identity != null && !TextUtils.isEmpty(identity.password)) identity.password else null

                // The port falls back to 23, the usual telnet port, and the emulation name is
                // lowercased with the default locale.
                val libTermiusOpts = TelnetOptions(
                        user, password, connection.host,
                        telnetProperties.port ?: 23,
                        parameters.emulationType.lowercase(Locale.getDefault())
                )
                val telnetOptions = TelnetTransportCreator(
                        libTermiusOpts
                )
                createOptions = telnetOptions
            }
            ConnectionType.local -> {
                val localProperties = connection.localProperties
                // This shell path is used when there are no local properties or they name no path.
                var path: String = "/system/bin/sh"
                if (localProperties != null)
                path = localProperties.localShellPath ?: path
                createOptions = LocalTransportCreator(path)
            }
            // A serial connection without serial properties throws IllegalArgumentException out of
            // this method.
            ConnectionType.serial -> createOptions = SerialTransportCreator(connection.serialProperties ?: throw IllegalArgumentException())
        }
        // The unchecked cast is what the Suppress annotation covers. Every branch that reaches
        // this line has set createOptions to a non-null creator.
        createSshShellTerminalSession(
            createOptions as TransportCreator<TerminalTransport>?,
            id,
            parameters,
            connection,
            sshOptions,
            onSessionCreatedListener)
    }

    /**
     * Builds the session from the creator and starts it. A builder exception is logged and
     * reported: ssh connections also get a failure message through sshOptions, and the caller
     * always gets onSessionConnectFailed with id 0. No connect is attempted in that case.
     */
    private fun createSshShellTerminalSession(
        createOptions: TransportCreator<TerminalTransport>?,
        terminalSessionID: Int,
        terminalSettings: TerminalParameters,
        connection: Connection,
        sshOptions: SshOptions,
        callback: SessionCallback
    ) {

        val sessionBuilder = TerminalSessionBuilder(
                terminalSessionID,
                SessionManager.getInstance().mSessionStorageService,
                terminalSettings.rows,
                terminalSettings.columns,
                terminalSettings.heightInPixels,
                terminalSettings.widthInPixels,
                ColorSchemeUtils.getColorScheme(terminalSettings.colorScheme),
                createOptions
        )
        // TextUtils.isEmpty is true for null too, so both a null and an empty charset become
        // UTF-8.
        if (TextUtils.isEmpty(connection.charset)) {
            sessionBuilder.setCharset("UTF-8")
        } else {
            sessionBuilder.setCharset(connection.charset)
        }
        // The emulation name is lowercased before EmulationType.fromString parses it.
        sessionBuilder.setEmulationType(EmulationType.fromString(terminalSettings.emulationType.lowercase(Locale.getDefault())))
        sessionBuilder.setScrollbackLines(terminalSettings.scrollbackLines)
        sessionBuilder.setLibTermiusEnabled(true)
        var session: TerminalSession? = null
        try {
            session = sessionBuilder.create()
        } catch (e: Exception) {
            e.printStackTrace()
            if (connection.type == ConnectionType.ssh) {
                sshOptions.onFailed(TermiusApplication.getTermiusAppContext().getString(R.string.failed_on_create_terminal_session))
            }
            callback.onSessionConnectFailed(0)
            ErrorLogger.instance.logException(e)
        }
        if (session != null) {
            // The host chain logger is attached before the connection starts.
            maybeSetHostChainLogger(connection, session)
            // A session already on sshOptions is kept. Only the first session built for these
            // options is stored there.
            if(sshOptions.session == null)
            sshOptions.session = session
            connectLibTermiusTerminalSession(
                terminalSettings,
                terminalSessionID,
                callback,
                sshOptions,
                session
            )
        }
    }

    /**
     * Runs the same build-and-connect steps as createSshShellTerminalSession for the mosh
     * transport. It attaches no host chain logger and never stores the session on sshOptions.
     */
    private fun createMoshTerminalSession(
            createOptions: TransportCreator<TerminalTransport>,
            terminalSessionId: Int,
            terminalSettings: TerminalParameters,
            connection: Connection,
            sshOptions: SshOptions,
            connectCallback: SessionCallback
    ) {
        val sessionBuilder = TerminalSessionBuilder(
            terminalSessionId,
            SessionManager.getInstance().mSessionStorageService,
            terminalSettings.rows,
            terminalSettings.columns,
            terminalSettings.heightInPixels,
            terminalSettings.widthInPixels,
            ColorSchemeUtils.getColorScheme(terminalSettings.colorScheme),
            createOptions
        )
        sessionBuilder.setCharset(
            if ((TextUtils.isEmpty(connection.charset))) "UTF-8" else connection.charset
        )
        sessionBuilder.setEmulationType(EmulationType.fromString(terminalSettings.emulationType.lowercase(Locale.getDefault())))
        sessionBuilder.setScrollbackLines(terminalSettings.scrollbackLines)
        sessionBuilder.setLibTermiusEnabled(true)
        var session: TerminalSession? = null
        try {
            session = sessionBuilder.create()
        } catch (ex: Exception) {
            timber.log.Timber.e(ex)
            if (connection.type == ConnectionType.ssh) {
                sshOptions.onFailed(TermiusApplication.getTermiusAppContext().getString(R.string.failed_on_create_terminal_session))
            }
            connectCallback.onSessionConnectFailed(0)
            ErrorLogger.instance.logException(ex)
        }

        if (session != null) {
            connectLibTermiusTerminalSession(
                terminalSettings,
                terminalSessionId,
                connectCallback,
                sshOptions,
                session
            )
        }
    }

    /**
     * Writes a last-connection entry from the active connection and tells the settings that a
     * connection was made. It runs on both successful and failed connects.
     */
    private fun createHistoryRecord(activeConnection: ActiveConnection) {
        App.getInstance().lastConnectionDBAdapter.postItem(LastConnectionDbModel(activeConnection))
        AppSettings.getInstance().onConnectionCreated()
    }

    /**
     * Deletes the entry and logs the deletion along with the storage description. The notification
     * is updated only when canUpdateNotification is true. notifyConnectionsChanged runs even when
     * storage is missing.
     */
    private fun deleteTerminalSession(terminalSessionId: Int, canUpdateNotification: Boolean) {
        val instance = SessionManager.getInstance().mSessionStorageService
        if (instance != null) {
            instance.mTerminalSessions.delete(terminalSessionId)
            SessionRaceLogger.log(
                sessionsRaceLogger,
                TAG,
                String.format(
                    "delete session id %d in %s",
                    terminalSessionId,
                    SessionManager.getInstance().getSessionStorageServiceString()
                )
            )
            if (canUpdateNotification) {
                instance.updateNotification(
                        NotificationType
                                .NOTIFICATION_CONNECTION_CLOSED
                )
            }
        }
        notifyConnectionsChanged()
    }

    /**
     * The listener is attached before session.connect() so that state changes raised while
     * connecting reach it.
     */
    private fun connectLibTermiusTerminalSession(
            terminalSettings: TerminalParameters,
            terminalSessionId: Int,
            connectCallback: SessionCallback,
            sshOptions: SshOptions,
            session: TerminalSession
    ) {
        // Emulator settings are applied before the connection starts.
        session.emulator.setSettings(terminalSettings.emulatorSettings)
        session.setOnSessionStateChangedListener(object : OnSessionStateChangedListener {
            // If the active connection for the id is already gone, nothing is recorded or
            // reported.
            override fun onConnect() {
                val activeConnection =
                    SessionManager.getInstance().getActiveConnection(terminalSessionId) ?: return
                activeConnection.connectionStatus = ConnectionStatus.success
                // This block runs when SshOptions invokes its connect listener. It clears the
                // listener first, so a repeated invocation does nothing.
                sshOptions.setConnectListener {
                    sshOptions.setConnectListener(null)
                    // The session may have been removed between connect and this call, for example
                    // by a racing disconnect. In that case only a warning is logged and no success
                    // events go out.
                    if (SessionManager.getInstance().getTerminalSession(terminalSessionId) != null) {
                        SessionRaceLogger.log(
                            sessionsRaceLogger,
                            TAG,
                            String.format("onConnect session id %d", terminalSessionId)
                        )
                        val hostId = activeConnection.hostId
                        val host = if (hostId != null) {
                            App.getInstance().hostDBAdapter.getItemByLocalId(hostId)
                        } else {
                            null
                        }
                        // The notification icon comes from the stored host's OS type. Local
                        // sessions without a host use the Android type, and other sessions without
                        // a host get no notification here.
                        if (session.isConnected && host != null) {
                            val notificationHelper =
                                SessionManager.getInstance().mSessionStorageService?.mNotificationHelper
                            notificationHelper?.showConnectionNotification(
                                activeConnection,
                                terminalSessionId,
                                host.osModelType
                            )
                        } else if (session.isConnected && activeConnection.type == ConnectionType.local) {
                            val notificationHelper =
                                SessionManager.getInstance().mSessionStorageService?.mNotificationHelper
                            notificationHelper?.showConnectionNotification(
                                activeConnection,
                                terminalSessionId,
                                HostOsModelType.android
                            )
                        }
                        connectCallback.onSessionConnected(session)
                        SessionRaceLogger.log(
                            sessionsRaceLogger,
                            TAG,
                            String.format("after start session id %d", terminalSessionId)
                        )
                        EventBusProvider.getInstance().post(ConnectionsChangedEvent())
                        EventBusProvider.getInstance().post(
                            SessionConnectedEvent(
                                SessionType.Terminal,
                                activeConnection,
                                session,
                                terminalSessionId.toLong()
                            )
                        )
                    } else {
                        timber.log.Timber.w("DisconnectRace useless onConnect call")
                    }
                }
                // ssh, local and telnet get onSuccess, a history record and a possible sync.
                // serial gets only onSuccess, and any other type gets none of these.
                if (activeConnection.type == ConnectionType.ssh || activeConnection.type == ConnectionType.local || activeConnection.type == ConnectionType.telnet) {
                    sshOptions.onSuccess()
                    createHistoryRecord(activeConnection)
                    syncIfHostShared(activeConnection)
                } else if (activeConnection.type == ConnectionType.serial) {
                    sshOptions.onSuccess()
                }
            }

            // Reports the disconnect, then reads the active connection before
            // removeTerminalSession deletes the entry. With no active connection it stops after
            // the removal.
            override fun onDisconnect() {
                connectCallback.onSessionDisconnected(session)
                val activeConnection =
                    SessionManager.getInstance().getActiveConnection(terminalSessionId)
                removeTerminalSession(terminalSessionId, true)
                if (activeConnection == null) {
                    return
                }
                val hostChainSessionId = activeConnection.safeSshProperties.hostChainSessionId
                // The host chain session is closed only when its id equals this session's id.
                if (hostChainSessionId != null && hostChainSessionId == terminalSessionId) {
                    SessionManager.getInstance().closeHostChainSession(hostChainSessionId)
                }
                // A session still marked connecting when it drops is reported through sshOptions
                // as canceled by the user.
                if (activeConnection.connectionStatus == ConnectionStatus.connecting) {
                    sshOptions.onFailed("Canceled by user")
                }
            }

            // For ssh, local and telnet, the whole connection log goes to sshOptions. Any type
            // with an active connection gets status failed, the last log entry as its error
            // message, and a history record. The session is removed and the caller gets the
            // failure id in every case, even without an active connection.
            override fun onFailed(errorCode: Int, id: Int, message: String) {
                val activeConnection =
                    SessionManager.getInstance().getActiveConnection(terminalSessionId)
                if (activeConnection != null) {
                    if (activeConnection.type == ConnectionType.ssh ||
                        activeConnection.type == ConnectionType.local ||
                        activeConnection.type == ConnectionType.telnet
                    ) {
                        sshOptions.onFailed(
                            LoggingUtils.Formatting.formatEntries(
                                session
                                    .connectionLogger.logs
                            )
                        )
                    }
                    activeConnection.connectionStatus =
                        ConnectionStatus.failed
                    activeConnection.errorMessage =
                        LoggingUtils.Formatting.formatEntry(
                            session.connectionLogger
                                .lastEntry
                        )
                    createHistoryRecord(activeConnection)
                }
                removeTerminalSession(terminalSessionId, true)
                connectCallback.onSessionConnectFailed(id)
            }

            // Mosh connections stop before anything is recorded. Telnet and mosh transports stop
            // right after the OS type is stored on the active connection.
            override fun onMetadataUpdate() {
                val activeConnection =
                    SessionManager.getInstance().getActiveConnection(terminalSessionId) ?: return
                if (activeConnection.safeSshProperties.isUseMosh) {
                    return
                }
                activeConnection.osModelType =
                    OsModelTypeConverter.convert(session.getOSType())
                if (session.transportType === TransportType.Telnet
                    || session.transportType === TransportType.MOSH
                ) {
                    return
                }
                val finishedDetectType = session.getOSType()
                // The notification is refreshed with the detected OS only while the session is
                // connected.
                if (session.isConnected) {
                    val sessionStorageService = SessionManager.getInstance().mSessionStorageService
                    if (sessionStorageService != null) {
                        val notificationHelper = sessionStorageService.mNotificationHelper
                        notificationHelper?.showConnectionNotification(
                            activeConnection,
                            terminalSessionId,
                            OsModelTypeConverter.convert(
                                finishedDetectType
                            )
                        )
                    }
                }
                // The detected OS is saved on the host and pushed through hostApiAdapter when the
                // host is not shared, or when it is shared and team sync is allowed. A missing
                // host row ends the method here, which also skips the history save below.
                if (activeConnection.hostId != null) {
                    val host =
                        App.getInstance().hostDBAdapter.getItemByLocalId(activeConnection.hostId!!.toLong())
                            ?: return
                    host.osModelType = OsModelTypeConverter.convert(session.getOSType())
                    if (!host.isShared) {
                        App.getInstance().hostApiAdapter.putItem(host)
                    } else if (AppSettings.getInstance().isTeamSyncAllowed()) {
                        App.getInstance().hostApiAdapter.putItem(host)
                    }
                }
                // History commands are kept on the active connection and saved on a new thread
                // rather than the callback's own thread.
                activeConnection.historyCommands = session.historyCommands
                Thread(HistoryCommandsSaver(session.historyCommands)).start()
            }

            // Both callbacks set the session's pause flag and post the same argument-less mosh
            // event.
            override fun onPause() {
                session.setPaused(true)
                EventBusProvider.getInstance().post(MoshClientSessionTransport.OnPauseResumeMoshEvent())
            }

            override fun onResume() {
                session.setPaused(false)
                EventBusProvider.getInstance().post(MoshClientSessionTransport.OnPauseResumeMoshEvent())
            }
        })
        session.connect()
    }

    /**
     * True only for local or serial connections. closeAllRemoteTerminalSessions uses it to leave
     * those open.
     */
    private fun isLocalOrSerialConnection(connection: ActiveConnection): Boolean {
        return connection?.type == ConnectionType.local || connection?.type == ConnectionType.serial
    }

    /**
     * Starts a full sync after connecting to a shared host, and only when paid status or sync is
     * available. A host that is missing or not a SyncableModel does nothing.
     */
    internal fun syncIfHostShared(activeConnection: ActiveConnection) {
        if (activeConnection?.hostId == null) {
            return
        }
        val sharedModel = App.getInstance().hostDBAdapter.getItemByLocalId(activeConnection.hostId!!.toLong())
        if (sharedModel is SyncableModel && sharedModel.isShared) {
            // The Java class keeps its companion in a static field, which Kotlin reads only typed.
            val proStatus: ProStatusUtils.Companion = ProStatusUtils.Companion
            if (proStatus.hasPaidOrSync()) {
                App.getInstance().syncServiceHelper.startFullSync()
            }
        }
    }

    /**
     * For example, {"LANG":"C"} gives a one-entry map. A null or empty string makes Gson return
     * null, and malformed JSON is logged; both give an empty HashMap.
     */
    private fun getEnvVariablesMap(properties: SshProperties): Map<String, String> {
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        val environmentVariables = properties.environmentVariables
        try {
            val map: Map<String, String>? = Gson().fromJson(environmentVariables, type)
            if (map != null) {
                return map
            }
        } catch (e: Throwable) {
            ErrorLogger.instance.logException(e)
        }
        return HashMap()
    }

    /**
     * Disconnects by id, and an exec session with that id takes priority over the terminal map. A
     * terminal entry whose transport is missing or already disconnecting is cleaned up here at
     * once. Otherwise only disconnect() is called, and removal is left to the onDisconnect
     * callback, which calls removeTerminalSession.
     */
    fun disconnectTerminalSession(sessionId: Int) {
        val instance = SessionManager.getInstance().mSessionStorageService
        if (instance != null) {
            val execSession = instance.execSessions[sessionId]
            execSession?.apply {
                try {
                    disconnect()
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                    // If disconnect throws, the id is removed from terminal sessions directly.
                    removeTerminalSession(sessionId, true)
                }
            } ?: instance
                .mTerminalSessions[sessionId]?.run {
                    val transport = terminalSession
                    val connection = getActiveConnection()
                    if (transport == null || transport.isDisconnectStarted) {
                        if (connection != null) {
                            EventBusProvider.getInstance().post(HistoryChangedEvent())
                            val notificationHelper = instance.mNotificationHelper
                            notificationHelper?.cancelConnectionNotification(connection, sessionId)
                            App.getInstance().syncServiceHelper.startHistorySend()
                        }
                        transport?.disconnect()
                        deleteTerminalSession(sessionId, true)
                        EventBusProvider.getInstance().post(SessionDisconnectedEvent(SessionType.Terminal, sessionId))
                    } else {
                        try {
                            transport.disconnect()
                        } catch (e: Exception) {
                            timber.log.Timber.e(e)
                            removeTerminalSession(sessionId, true)
                        }
                    }
                }
        }
    }

    /**
     * Repeatedly takes the key at index 0 and disconnects it. The loop advances only as entries
     * leave mTerminalSessions, so each call must remove its entry. Any exception is logged and
     * ends the loop.
     */
    fun disconnectAllTerminalSessions() {
        try {
            val instance = SessionManager.getInstance().mSessionStorageService
            if (instance != null && instance.mTerminalSessions.size() != 0) {
                while (instance.mTerminalSessions.size() > 0) {
                    val key = instance.mTerminalSessions.keyAt(0)
                    disconnectTerminalSession(key)
                }
                EventBusProvider.getInstance().post(HistoryChangedEvent())
                App.getInstance().syncServiceHelper.startHistorySend()
            }
        } catch(e : Exception){
            timber.log.Timber.e(e)
        }
    }

    /**
     * Force-closes remote sessions whose network equals the given one. Local, serial and mosh
     * sessions stay open, and so do sessions on other networks and entries without an active
     * connection.
     */
    fun closeAllRemoteTerminalSessions(network: String) {
        try {
            val instance = SessionManager.getInstance().mSessionStorageService
            if (instance == null || instance.mTerminalSessions.size() == 0) {
                return
            }
            // Keys are gathered first, because forced disconnects delete entries and would shift
            // the indexes that keyAt reads.
            val keysToDisconnect = ArrayList<Int>()
            var j = 0
            val sessionCount = instance.mTerminalSessions.size()
            while (j < sessionCount) {
                val key = instance.mTerminalSessions.keyAt(j)
                val value = instance.mTerminalSessions[key]
                val activeConnection = value?.getActiveConnection()
                val session = value?.terminalSession

                if (activeConnection != null && session?.network == network && !isLocalOrSerialConnection(
                        activeConnection
                    ) && !activeConnection.safeSshProperties.isUseMosh
                ) {
                    keysToDisconnect.add(key)
                }
                j += 1
            }
            // One notification update, connections-changed call and history event follow the whole
            // batch.
            keysToDisconnect.forEach { forceDisconnectTerminalSession(it) }
            instance.updateNotification(NotificationType.NOTIFICATION_CONNECTION_CLOSED)
            notifyConnectionsChanged()
            EventBusProvider.getInstance().post(HistoryChangedEvent())
        } catch(e : Exception){
            ErrorLogger.instance.logException(e)
        }
    }

    /**
     * Works like disconnectTerminalSession, but removes the session right after disconnect()
     * returns in both the exec and the transport branch, instead of waiting for onDisconnect. A
     * later onDisconnect finds no entry, so its removeTerminalSession does nothing.
     */
    private fun forceDisconnectTerminalSession(sessionId: Int) {
        val instance = SessionManager.getInstance().mSessionStorageService
        if (instance != null) {
            val execSession = instance.execSessions[sessionId]
            execSession?.apply {
                try {
                    disconnect()
                    removeTerminalSession(sessionId, true)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                    removeTerminalSession(sessionId, true)
                }
            } ?: instance.mTerminalSessions[sessionId]?.run {
                val transport = terminalSession
                val connection = getActiveConnection()
                if (transport == null || transport.isDisconnectStarted) {
                    if (connection != null) {
                        EventBusProvider.getInstance().post(HistoryChangedEvent())
                        val notificationHelper = instance.mNotificationHelper
                        notificationHelper?.cancelConnectionNotification(connection, sessionId)
                        App.getInstance().syncServiceHelper.startHistorySend()
                    }
                    transport?.disconnect()
                    deleteTerminalSession(sessionId, true)
                    EventBusProvider.getInstance().post(SessionDisconnectedEvent(SessionType.Terminal, sessionId))
                } else {
                    try {
                        transport.disconnect()
                        removeTerminalSession(sessionId, true)
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                        removeTerminalSession(sessionId, true)
                    }
                }
            }
        }
    }

    /**
     * Starts mosh by running the server command through an SSH exec session under the same id. The
     * parsed reply then starts the real mosh session on the main thread.
     */
    private fun execStartMoshServer(
            connection: Connection,
            terminalSettings: TerminalParameters,
            terminalSessionId: Int,
            connectCallback: SessionCallback,
            sshOptions: SshOptions
    ) {
        // A non-empty custom command takes the place of MOSH_SERVER_COMMAND_DEFAULT.
        val command =
            if (!TextUtils.isEmpty(connection.safeSshProperties.useMoshCustomCommand)) connection.safeSshProperties.useMoshCustomCommand else MOSH_SERVER_COMMAND_DEFAULT
        // A session is built from MoshExecTransportCreator under the same id, and the created
        // session is not kept here.
        val stubShell = MoshExecTransportCreator()
        val stubSessionBuilder = TerminalSessionBuilder(
                terminalSessionId,
                SessionManager.getInstance().mSessionStorageService,
                terminalSettings.rows,
                terminalSettings.columns,
                terminalSettings.heightInPixels,
                terminalSettings.widthInPixels,
                ColorSchemeUtils.getColorScheme(terminalSettings.colorScheme),
                stubShell
        )
        stubSessionBuilder.setEmulationType(EmulationType.fromString(terminalSettings.emulationType.lowercase(Locale.getDefault())))
        stubSessionBuilder.setScrollbackLines(terminalSettings.scrollbackLines)
        try {
            stubSessionBuilder.create()
        } catch (e: Exception) {

        }
        // The first callback parses the server output and returns true only when it has queued the
        // mosh session. The second callback handles events by their type code.
        val startMoshExecCommand = StartMoshExecCommand(
            command as String,
            true,
            moshServerOutput@{ result ->
                // the server is expected to answer "MOSH CONNECT <port> <key>"
                if (!TextUtils.isEmpty(result)) {
                    // The trim drops leading and trailing whitespace and control characters. For
                    // example, "MOSH CONNECT 60001 K", with K a 22-character key, splits into 4
                    // tokens with a digit-only port and is accepted. "MOSH CONNECT 60001" has only
                    // 3 tokens and is rejected, and "MOSH CONNECT 6000a K" fails the digit check.
                    val lines = result!!.trim { it <= ' ' }
                        .split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (lines.size == COMMAND_MOSH_SPLIT_SIZE &&
                        COMMAND_MOSH_POSITION.let {
                            lines[it]
                        } == MOSH_COMMAND &&
                        COMMAND_CONNECT_POSITION.let {
                            lines[it]
                        } == CONNECT_COMMAND
                    ) {
                        val port = COMMAND_PORT_POSITION.let {
                            lines[it]
                        }
                        val key = COMMAND_KEY_POSITION.let {
                            lines[it]
                        }
                        timber.log.Timber.d("---Leo: Mosh port: $port")
                        if (TextUtils.isDigitsOnly(port) && key.length == COMMAND_KEY_LENGTH) {
                            // Creating the mosh session is posted to the main looper rather than
                            // run inside the output callback.
                            Handler(Looper.getMainLooper()).post {
                                createMoshTerminalSession(
                                    MoshTransportCreator(connection.host, port, key),
                                    terminalSessionId,
                                    terminalSettings,
                                    connection,
                                    sshOptions,
                                    connectCallback
                                )
                            }
                            return@moshServerOutput true
                        }
                    }
                }
                // Any output that does not match removes the session without a notification update
                // and reports the session's error log through sshOptions.
                val errorLog = getMoshCommandErrorLog(terminalSessionId)
                removeTerminalSession(terminalSessionId, false)
                sshOptions.onFailed(errorLog)
                false
            },
            { type, _, _ ->
                if (type == 2) {
                    val errorLog = getMoshCommandErrorLog(terminalSessionId)
                    removeTerminalSession(terminalSessionId, false)
                    sshOptions.onFailed(errorLog)
                }
            }
        )


        // The exec session's callback forwards only connect failures to the caller. Its connect
        // and disconnect are just logged; the caller hears of success from the mosh session's own
        // state listener.
        SessionManager.getInstance().execSessionHelper.createExecSession(
                connection,
                startMoshExecCommand,
                terminalSessionId,
                object : SessionCallback {
                    override fun onSessionConnectFailed(sessionId: Int) {
                        timber.log.Timber.d("Void onSessionConnectFailed $sessionId")
                        connectCallback.onSessionConnectFailed(sessionId)
                    }

                    override fun onSessionConnected(session: BaseSession<*>) {
                        timber.log.Timber.d("Void onSessionConnected $session")
                    }

                    override fun onSessionDisconnected(session: BaseSession<*>) {
                        timber.log.Timber.d("Void onSessionDisconnected")
                    }
                },
                terminalSettings
        )
    }

    /**
     * Returns the keys in the map's index order, or an empty list when there is no session
     * storage.
     */
    fun getTerminalSessionIds(): List<Int> {
        return SessionManager.getInstance().mSessionStorageService?.run {
            val sessionsIds = ArrayList<Int>()
            var i = 0
            val sessionCount = mTerminalSessions.size()
            while (i < sessionCount) {
                val id = mTerminalSessions.keyAt(i)

                sessionsIds.add(id)

                i += 1
            }
            sessionsIds
        } ?: ArrayList()
    }

    /**
     * Entries without an active connection are skipped. An empty list is returned when there is no
     * session storage.
     */
    fun getActiveTerminalConnection(): List<ActiveConnection> {
        val instance = SessionManager.getInstance().mSessionStorageService
            ?: return ArrayList()
        val connections =
            ArrayList<ActiveConnection>(instance.mTerminalSessions.size())
        var i = 0
        val sessionCount = instance.mTerminalSessions.size()
        while (i < sessionCount) {
            val id = instance.mTerminalSessions.keyAt(i)
            val activeTerminalConnection =
                instance.mTerminalSessions[id].getActiveConnection()
            if (activeTerminalConnection != null) {
                connections.add(activeTerminalConnection)
            }
            i += 1
        }
        return connections
    }
}

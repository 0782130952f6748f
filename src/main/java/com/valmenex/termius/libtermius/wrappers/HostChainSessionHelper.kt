package com.valmenex.termius.libtermius.wrappers

import android.os.Bundle
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.connection.keepalive.KeepAliveSettings
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.connections.ConnectionType
import terminal.core.lib.session.base.listener.state.OnSessionStateChangedListener
import java.util.UUID

class HostChainSessionHelper: SessionHelper<HostChainSession>() {
    /**
     * Attaches the node's options to the session, installs a state listener and starts the
     * connection; onConnect runs options.onSuccess before the caller's callback, which then starts
     * the next node.
     */
    private fun connectPortForwardingSession(options: SshOptions,
                                             session: PortForwardingSession,
                                             onFailedCallback: () -> Unit,
                                             onConnectCallback: () -> Unit) {
        options.session = session
        session.onSessionStateChangedListener = object : OnSessionStateChangedListener {
            override fun onConnect() {
                options.onSuccess()
                onConnectCallback()
            }

            override fun onPause() {
            }

            override fun onResume() {
            }

            override fun onMetadataUpdate() {
            }

            override fun onFailed(errorCode: Int, subCode: Int, message: String) {
                // Any failed node closes the whole chain, disconnecting every node still
                // connected, because later nodes depend on the ports forwarded by earlier ones.
                closeHostChainSession(options.hostChainSessionId.toInt())
                onFailedCallback()
                options.hostChainSessionId = null
                // A failure that follows a disconnect already in progress is not reported as an
                // error; otherwise the shared chain log is formatted and passed to the
                // request-level options in mSshOptions.
                if (session.isDisconnectStarted) {
                    return
                }
                mSshOptions.onFailed(LoggingUtils.Formatting.formatEntries(session.connectionLogger.logs))
            }

            override fun onDisconnect() {
                // A normal disconnect also closes the whole chain, then unlocks this node's
                // options.
                closeHostChainSession(options.hostChainSessionId.toInt())
                options.hostChainSessionId = null
                options.unlock()
            }
        }
        session.connect()
    }

    /**
     * Does nothing when the storage service or the chain for this id is absent; otherwise
     * disconnects each connected node and drops the chain from the map.
     */
    fun closeHostChainSession(sessionId: Int) {
        val hostChainSession = SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(sessionId)
        if (hostChainSession != null) {
            // Iterates over a copy made by toList, so changes to the node list during disconnects
            // do not break the loop.
            for (it in hostChainSession.portForwardingSessions.toList()) {
                if (it.isConnected) {
                    it.disconnect()
                }
            }
            SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.remove(sessionId)
        }
    }

    /**
     * JvmOverloads gives Java callers overloads that omit forwardedPort and chainNode; a null
     * forwardedPort marks the first node, and chainNode is the one-based number shown in the
     * forwarding rule's description.
     */
    @JvmOverloads
    fun createHostChainSession(chain: List<Host>,
                               infoActivityRequest: LibTermiusInfoActivityController.InfoActivityRequest,
                               forwardedPort: Int? = null, chainNode: Int = 1) {
        // Set before the empty check, so the failure handler always reports through the options of
        // the latest request.
        mSshOptions = infoActivityRequest.sshOptions
        if (chain.isEmpty()) {
            return
        }
        val firstHost: Host = chain[0]
        // The last host in the chain forwards to the final target, built from the request's own
        // host and SSH properties.
        val nextHost: Host = if (chain.lastIndex >= 1) chain[1] else Host(infoActivityRequest.sshOptions.host,
                infoActivityRequest.sshOptions.connection.alias, infoActivityRequest.sshOptions.connection.safeSshProperties)
        // Past the first node, the host is reached through the port forwarded on localhost by the previous node.
        val curHost: Host = if (forwardedPort == null) firstHost else Host("127.0.0.1", if (firstHost.alias.isNullOrEmpty()) firstHost.host else firstHost.alias, firstHost.safeSshProperties).apply { hostId = firstHost.hostId }
        if (curHost.uuid == null) {
            curHost.uuid = UUID.randomUUID().toString()
        }
        val port = curHost.safeSshProperties.port
        if (forwardedPort != null) {
            curHost.safeSshProperties.port = forwardedPort
        }
        val forwardingRule = RuleDBModel(curHost.hostId?.toLong(), "Local Rule", "127.0.0.1",
                0, nextHost.host, nextHost.safeSshProperties.port, "#$chainNode ${curHost.alias}")

        val listener = object : SshOptions.LibTermiusResultListener {
            override fun onCancel() {
                // Cancelling closes the chain and reports code 9 with the chain's session id.
                SessionManager.getInstance().closeHostChainSession(infoActivityRequest.sshOptions.sessionId)
                val bundle = Bundle()
                bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
                infoActivityRequest.sshOptions?.infoReceiver?.send(9, bundle)
            }

            override fun onRetry(retryPort: Int?) {
                // Retries only the current node, with the same forwarded port and node number, while
                // the chain is up. A failed node has closed the chain and the ports its nodes
                // forwarded, so the chain then starts again from its first host.
                if (SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(infoActivityRequest.sshOptions.sessionId) != null) {
                    createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                } else {
                    createHostChainSession(infoActivityRequest.chainingHost.hostList, infoActivityRequest)
                }
            }

            // Applies the chosen identity to a cloned connection of curHost, stores its SSH
            // properties on the chain's first host, and retries the same node.
            override fun onSetIdentity(identity: Identity) {
                val newConnection = getClonedConnection(identity, curHost)
                if (chain.isNotEmpty()) {
                    chain[0].setConfig(ConnectionType.ssh, newConnection.sshProperties)
                }
                createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
            }

            override fun onSetPassphrase(passphrase: String?) {
                // Sets the passphrase on curHost's SSH key and then retries the same node.
                ActiveConnection(curHost).safeSshProperties.sshKey?.passphrase = passphrase
                createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
            }

            override fun onConnectionTypeSelected(connectionType: ConnectionType, isProLock: Boolean) {
            }

            override fun onChainConnected(lastPort: Int?, hostsConnected: Int) {

            }
        }
        // Clears curHost's telnet config before the options are built from it.
        curHost.setConfig(ConnectionType.telnet, null)
        // Without a storage service no node is created or connected.
        val sessionStorageService = SessionManager.getInstance().mSessionStorageService ?: return
        val infoActivityController = sessionStorageService.infoActivityController
        val options = SshOptions(curHost, listener, infoActivityController, infoActivityRequest.sshOptions.sessionId, false)
        options.originHost = firstHost.host
        options.originPort = port.toString()
        // Links this node's options to the chain id, which the listener uses to close the chain
        // and clears afterwards.
        options.hostChainSessionId = infoActivityRequest.sshOptions.sessionId
        val keepAliveSettings = KeepAliveSettings(AppSettings.getInstance().getPreferences())
        options.setKeepAliveInterval(keepAliveSettings.getInterval())
        options.setKeepAliveWantReply(keepAliveSettings.getWantReply())
        // Stops before any transport or session is created when the host fails validation.
        if (!validateLibTermiusConnection(curHost, options)) {
            return
        }
        val transport = PortForwardingTransportCreator(options, forwardingRule).create()
        val nextSession = PortForwardingSession(transport)
        var sessionExists: HostChainSession? = null
        // An existing chain for this id gets the new node appended and shares its logger, so the
        // logs of all nodes are collected in one place.
        SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(infoActivityRequest.sshOptions.sessionId)?.let {
            sessionExists = it
            nextSession.connectionLogger = it.connectionLogger
            it.portForwardingSessions.add(nextSession)
        }
        // The first node creates the chain with a new logger and registers it under the request's
        // session id.
        if (sessionExists == null) {
            val newSession = HostChainSession(arrayListOf(nextSession), infoActivityRequest.sshOptions.sessionId, ConnectionLogger())
            nextSession.connectionLogger = newSession.connectionLogger
            SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.put(infoActivityRequest.sshOptions.sessionId, newSession)
        }

        connectPortForwardingSession(options, nextSession, {
            val bundle = Bundle()
            bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
            infoActivityRequest.sshOptions?.infoReceiver?.send(9, bundle)
        }, {
            // The port bound by this node becomes the entry point for the next host; after the
            // last host it is reported with code 11 as the chain's final port.
            val bindPort = transport.bindPort
            val newHostChain = chain.drop(1)
            if (newHostChain.isNotEmpty()) {
                createHostChainSession(newHostChain, infoActivityRequest, bindPort, chainNode + 1)
            } else {
                val bundle = Bundle()
                bundle.putInt("host_chain_session_id", infoActivityRequest.sshOptions.sessionId)
                bundle.putInt("host_chain_last_port", bindPort)
                infoActivityRequest.sshOptions?.infoReceiver?.send(11, bundle)
            }
        })
    }

    /**
     * Overwritten by every createHostChainSession call and read only in the failure handler, which
     * runs after at least one call has set it.
     */
    lateinit var mSshOptions: SshOptions
    companion object {
        private const val localHostAddress = "127.0.0.1"
    }
}

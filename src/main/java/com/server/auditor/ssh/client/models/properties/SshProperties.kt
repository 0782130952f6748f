/*
 * Adds the ssh-only settings (start-up snippet, proxy, mosh, environment variables, agent
 * forwarding) to the remote ones, plus two run-time fields that no constructor sets. Port,
 * identity, font size and config row id go up to ConnectionRemoteProperties, which keeps the
 * config row id as dbId.
 */
package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.proxy.Proxy

/**
 * The ssh settings of a host as read from its ssh_config row and the rows it points to.
 */
open class SshProperties @JvmOverloads constructor(
    port: Int? = null,
    colorSchemeId: String? = null,
    fontSize: Int? = null,
    charsetId: String? = null,
    identity: Identity? = null,
    sshConfigId: Long? = null,
    override var startupSnippet: SnippetItem? = null,
    override var proxy: Proxy? = null,
    var isUseMosh: Boolean = false,
    var useMoshCustomCommand: String? = null,
    var environmentVariables: String? = null,
    var isUseAgentForwarding: Boolean = false
) : ConnectionRemoteProperties(colorSchemeId, charsetId, sshConfigId, port, identity, fontSize) {

    /**
     * The copy gets a new Identity built from the original but shares the snippet and proxy
     * objects; hostChainSessionId and the port-forwarding flag start null again.
     */
    constructor(properties: SshProperties) : this(
        properties.port, properties.colorScheme, properties.fontSize, properties.charset,
        properties.identity?.let { Identity(it) }, properties.dbId, properties.startupSnippet,
        properties.proxy, properties.isUseMosh, properties.useMoshCustomCommand,
        properties.environmentVariables, properties.isUseAgentForwarding
    )

    var hostChainSessionId: Int? = null
    /**
     * The setter gets the JVM name setPortForwarding, so Java sets the flag by that name while the
     * getter keeps the property's generated name.
     */
    @set:JvmName("setPortForwarding")
    var isIsPortForwarding: Boolean? = null
}

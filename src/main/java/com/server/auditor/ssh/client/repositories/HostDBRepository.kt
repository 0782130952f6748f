/*
 * Builds app-level Host objects and their SSH, telnet, local, chain and identity settings from
 * database rows read through the adapters. getHost loads the host row and its group. A host with a
 * local config becomes a local host; any other host is built from its SSH and telnet configs, with
 * identities, keys, proxy and startup snippets resolved row by row. Which identity link table is
 * read depends on a connectivity check and the group's sharing mode. Only getListOfHosts moves to
 * the IO dispatcher; every other method queries synchronously on the caller's thread.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import com.server.auditor.ssh.client.models.proxy.ProxyType
import com.server.auditor.ssh.client.utils.ConnectionChecker
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only the injected adapters and keeps no state of its own, so results always reflect the
 * current table contents.
 */
class HostDBRepository(
    private val hostsAdapter: HostsDBAdapter,
    private val groupAdapter: GroupDBAdapter,
    private val localConfigAdapter: LocalConfigDBAdapter,
    private val sshConfigAdapter: SshConfigDBAdapter,
    private val sshConfigIdentityAdapter: SshConfigIdentityDBAdapter,
    private val telnetConfigAdapter: TelnetConfigDBAdapter,
    private val telnetConfigIdentityAdapter: TelnetConfigIdentityDBAdapter,
    private val identityAdapter: IdentityDBAdapter,
    private val sshKeyAdapter: SshKeyDBAdapter,
    private val proxyAdapter: ProxyDBAdapter,
    private val snippetAdapter: SnippetDBAdapter,
    private val sharedSshConfigIdentityAdapter: SharedSshConfigIdentityDBAdapter,
    private val sharedTelnetConfigIdentityAdapter: SharedTelnetConfigIdentityDBAdapter
) {
    suspend fun getListOfHosts(): List<HostDBModel> {
        // Switches to Dispatchers.IO so callers can invoke it from the main thread; the rows
        // returned are those the adapter does not mark as deleted.
        return withContext(Dispatchers.IO) {
            hostsAdapter.itemListWhichNotDeleted
        }
    }

    /**
     * Returns null for a null id or a missing host row. The local config is checked first, so a
     * host that has one is returned without SSH or telnet properties, even if its row also points
     * at such configs.
     */
    fun getHost(id: Long?): Host? {
        val hostDBModel = loadHost(id) ?: return null
        val group = loadGroup(hostDBModel.groupId)
        val localConfig = loadLocalConfig(hostDBModel.localConfigId)
        val localStartupSnippet = loadStartupSnippet(localConfig)

        // buildLocalHost never returns null, so the remote branch runs only when no local config
        // row was found.
        return localConfig?.let { buildLocalHost(hostDBModel, group, localConfig, localStartupSnippet) } ?: buildRemoteHost(hostDBModel, group)
    }

    /**
     * Each id-based loader returns null for a null id without querying, and returns the adapter's
     * result, possibly null, for a row that is not found.
     */
    private fun loadHost(id: Long?) =
        id?.let { hostsAdapter.getItemByLocalId(it) }

    private fun loadGroup(id: Long?) =
        id?.let { groupAdapter.getItemByLocalId(id) }

    private fun loadLocalConfig(id: Long?) =
        id?.let { localConfigAdapter.getItemByLocalId(it) }

    private fun loadStartupSnippet(localConfig: LocalConfigDBModel?) =
        if (localConfig?.startupSnippetId != null) {
            // The snippet id is converted with toLong before the lookup; the null check above
            // smart-casts it to non-null.
            snippetAdapter.getItemByLocalId(localConfig.startupSnippetId.toLong())
        } else {
            null
        }

    private fun loadSshConfig(id: Long?) =
        id?.let { sshConfigAdapter.getItemByLocalId(it) }

    /**
     * Two-step lookup: the link row is found by the config's idInDatabase, then the identity by
     * the link's identityId. The result is null if the config, the link or the identity is
     * missing.
     */
    private fun loadSshIdentity(sshConfig: SshRemoteConfigDBModel?) =
        sshConfig?.let {
            sshConfigIdentityAdapter.findItemBySshConfigId(sshConfig.idInDatabase)?.let {
                identityAdapter.getItemByLocalId(it.identityId)
            }
        }

    /**
     * Same two-step lookup as loadSshIdentity, but through the shared-config link table used when
     * credentials sharing applies.
     */
    private fun loadSharedSshIdentity(sshConfig: SshRemoteConfigDBModel?) =
        sshConfig?.let {
            sharedSshConfigIdentityAdapter.findItemBySharedSshConfigId(sshConfig.idInDatabase)?.let {
                identityAdapter.getItemByLocalId(it.identityId)
            }
        }

    /**
     * The stored key id is converted with toLong, whereas findBiometricSshKey passes its id
     * unchanged.
     */
    private fun findSshKey(identityModel: IdentityDBModel?) =
        identityModel?.sshKeyId?.let { sshKeyAdapter.getItemByLocalId(it.toLong()) }

    private fun findBiometricSshKey(identityModel: IdentityDBModel?) =
        identityModel?.biometricKeyId?.let { sshKeyAdapter.getItemByLocalId(it) }

    /**
     * A config without proxyId yields null, and so does loadProxyIdentity and the proxy in the
     * built SshProperties.
     */
    private fun loadProxy(sshConfig: SshRemoteConfigDBModel?) =
        if (sshConfig?.proxyId != null) {
            proxyAdapter.getItemByLocalId(sshConfig.proxyId.toLong())
        } else {
            null
        }

    /**
     * A proxy can carry its own identity, looked up directly by id rather than through a link
     * table.
     */
    private fun loadProxyIdentity(proxyModel: ProxyDBModel?) =
        if (proxyModel?.identityId != null) {
            identityAdapter.getItemByLocalId(proxyModel.identityId.toLong())
        } else {
            null
        }

    private fun loadSshStartupSnippet(sshConfig: SshRemoteConfigDBModel?) =
        if (sshConfig?.startupSnippetId != null) {
            snippetAdapter.getItemByLocalId(sshConfig.startupSnippetId.toLong())
        } else {
            null
        }

    private fun loadTelnetConfig(id: Long?) =
        id?.let { telnetConfigAdapter.getItemByLocalId(it) }

    /**
     * Telnet counterpart of loadSshIdentity: link row by telnet config id, then identity by the
     * link's identityId.
     */
    private fun loadTelnetIdentity(telnetConfig: TelnetRemoteConfigDBModel?) =
        telnetConfig?.let {
            telnetConfigIdentityAdapter.findItemByTelnetConfigId(telnetConfig.idInDatabase)?.let {
                identityAdapter.getItemByLocalId(it.identityId)
            }
        }

    /**
     * Telnet counterpart of loadSharedSshIdentity, read when credentials sharing applies.
     */
    private fun loadSharedTelnetIdentity(telnetConfig: TelnetRemoteConfigDBModel?) =
        telnetConfig?.let {
            sharedTelnetConfigIdentityAdapter.findItemBySharedTelnetConfigId(telnetConfig.idInDatabase)?.let {
                identityAdapter.getItemByLocalId(it.identityId)
            }
        }

    /**
     * shellArgs joins the stored argument list with single spaces, so ["-l", "-i"] becomes "-l
     * -i", and a null list becomes "". useCounter is narrowed with toInt.
     */
    private fun buildLocalHost(
        hostDBModel: HostDBModel,
        group: GroupDBModel?,
        localConfig: LocalConfigDBModel,
        localStartupSnippet: SnippetDBModel?
    ) =
        Host(
            address = hostDBModel.address,
            title = hostDBModel.title,
            localProperties = LocalProperties(
                localConfigId = localConfig.id,
                colorSchemeId = localConfig.colorScheme,
                charsetId = localConfig.charset,
                startupSnippet = localStartupSnippet?.let {
                    SnippetItem(
                        title = it.title,
                        expression = it.expression,
                        packageId = it.packageId,
                        localId = it.idInDatabase
                    )
                },
                localShellPath = localConfig.localShellPath,
                shellArgs = localConfig.localShellArgc?.joinToString(" ") ?: ""
            ),
            group = group,
            osType = hostDBModel.osModelType.name,
            idInDatabase = hostDBModel.idInDatabase,
            recentConnectionDate = hostDBModel.recentConnectionDate,
            interactionDate = hostDBModel.interactionDate,
            useCounter = hostDBModel.useCounter.toInt(),
            backspaceCode = hostDBModel.backspaceType
        )

    /**
     * Unlike buildLocalHost, this can return null, when the Host constructor throws
     * IllegalArgumentException. Either properties object may be null if the host has no config of
     * that kind.
     */
    private fun buildRemoteHost(hostDBModel: HostDBModel, group: GroupDBModel?): Host? {
        val sshConfig = loadSshConfig(hostDBModel.sshConfigId)
        var sshIdentity = loadSshIdentity(sshConfig)
        val telnetConfig = loadTelnetConfig(hostDBModel.telnetConfigId)
        var telnetIdentity = loadTelnetIdentity(telnetConfig)

        // Both checkers are created fresh on each call. Sharing applies only when the connection
        // check passes and the group's sharing mode string equals "credentials_sharing".
        val isSshKeySharingAllowed = ConnectionChecker().check() &&
                "credentials_sharing" == CredentialsSharingChecker().getSharingMode(group)
        // With credentials sharing, identities come from the shared config links
        if (isSshKeySharingAllowed) {
            // These lookups replace the regular identities even when they find nothing, so a
            // config with only a regular identity link ends up with a null identity here.
            sshIdentity = loadSharedSshIdentity(sshConfig)
            telnetIdentity = loadSharedTelnetIdentity(telnetConfig)
        }
        val biometricSshKey = findBiometricSshKey(sshIdentity)
        // A biometric key takes precedence. The regular key is used only when the identity has no
        // biometricKeyId or that key row is missing.
        val sshKey = biometricSshKey ?: findSshKey(sshIdentity)

        val proxy = loadProxy(sshConfig)
        val proxyIdentity = loadProxyIdentity(proxy)

        val sshStartupSnippet = loadSshStartupSnippet(sshConfig)

        val sshProperties = buildSshProperties(
            sshConfig = sshConfig,
            sshIdentity = sshIdentity,
            sshKey = sshKey,
            proxy = proxy,
            proxyIdentity = proxyIdentity,
            sshStartupSnippet = sshStartupSnippet
        )

        val telnetProperties = buildTelnetProperties(telnetConfig, telnetIdentity)

        // Only IllegalArgumentException from Host construction is caught; the properties objects
        // are built before this try.
        return (try {
            Host(
                address = hostDBModel.address,
                title = hostDBModel.title,
                sshProperties = sshProperties,
                telnetProperties = telnetProperties,
                group = group,
                osType = hostDBModel.osModelType.name,
                idInDatabase = hostDBModel.idInDatabase,
                recentConnectionDate = hostDBModel.recentConnectionDate,
                interactionDate = hostDBModel.interactionDate,
                useCounter = hostDBModel.useCounter.toInt(),
                backspaceCode = hostDBModel.backspaceType
            )
        } catch (e: IllegalArgumentException) {
            null
        })?.apply {
            shared = hostDBModel.isShared
        }
    }

    private fun buildSshProperties(
        sshConfig: SshRemoteConfigDBModel?,
        sshIdentity: IdentityDBModel?,
        sshKey: SshKeyDBModel?,
        proxy: ProxyDBModel?,
        proxyIdentity: IdentityDBModel?,
        sshStartupSnippet: SnippetDBModel?
    ): SshProperties? {
        // Without an SSH config the result is null and every other argument is ignored.
        return sshConfig?.let {
            SshProperties(
                port = sshConfig.port,
                colorSchemeId = sshConfig.colorScheme,
                charsetId = sshConfig.charset,
                identity = sshIdentity?.let {
                    // Only the SSH identity carries the resolved key; the proxy and telnet
                    // identities are built without one.
                    Identity(it.title, it.username, it.password, sshKey, it.idInDatabase, it.isVisible)
                },
                sshConfigId = sshConfig.idInDatabase,
                startupSnippet = sshStartupSnippet?.let {
                    SnippetItem(title = it.title,
                    expression = it.expression,
                    packageId = it.packageId,
                    localId = it.idInDatabase)
                },
                proxy = proxy?.let {
                    Proxy(
                        it.idInDatabase,
                        ProxyType.valueOf(it.type),
                        it.host,
                        it.port,
                        proxyIdentity?.let {
                            Identity(it.title, it.username, it.password, idInDatabase = it.idInDatabase, visible = it.isVisible)
                        }
                    )
                },
                isUseMosh = sshConfig.isUseMosh,
                useMoshCustomCommand = sshConfig.moshServerCommand,
                environmentVariables = sshConfig.environmentVariables,
                isUseAgentForwarding = sshConfig.isUseAgentForwarding
            )
        }
    }

    private fun buildTelnetProperties(
        telnetConfig: TelnetRemoteConfigDBModel?,
        telnetIdentity: IdentityDBModel?
    ): TelnetProperties? {
        // Returns null without a telnet config, whatever identity is passed.
        return telnetConfig?.let {
            TelnetProperties(
                telnetConfigId = telnetConfig.idInDatabase,
                colorSchemeId = telnetConfig.colorScheme,
                charsetId = telnetConfig.charset,
                port = telnetConfig.port,
                identity = telnetIdentity?.let {
                    Identity(
                        it.title,
                        it.username,
                        it.password,
                        idInDatabase = it.idInDatabase,
                        visible = it.isVisible
                    )
                }
            )
        }
    }

    /**
     * The jump hosts of this ssh config, first hop first, from its chain row; null without one.
     * A chain host that no longer exists is left out.
     */
    fun getChainHostAppModelByConfigId(sshConfigId: Long?): ChainingHost? {
        // Reads the chain adapter from the App singleton rather than from the constructor's
        // adapters.
        val chain = sshConfigId?.let { App.getInstance().chainHostsDBAdapter.getItemBySshConfigId(it) } ?: return null
        // Splits on any run of non-digit characters and drops empty pieces, so "[12, 7]" gives
        // "12" and "7", in stored order. Each id is then resolved with getHost, so hops come back
        // as full Host objects, built as local or remote hosts like any other.
        val hosts = chain.chainigHosts.orEmpty().split(Regex("[^0-9]+")).filter { it.isNotEmpty() }.mapNotNull { getHost(it.toLong()) }
        return ChainingHost(sshConfigId, hosts)
    }

    /** The identities kept in the identity list (not those made for one host), with their keys. */
    fun getAllIdentities(): List<Identity> = identityAdapter.itemListWhichNotDeleted.filter { it.isVisible }.map {
        // Key choice matches buildRemoteHost: the biometric key first, then the regular key.
        // Identities with isVisible false are filtered out before mapping.
        Identity(it.title, it.username, it.password, findBiometricSshKey(it) ?: findSshKey(it), it.idInDatabase, it.isVisible)
    }

    /** The ssh settings a group gives its hosts; null when it has no ssh config. */
    fun getGroupSshProperties(group: GroupDBModel): SshProperties? {
        // Group settings read only the regular identity link and never the shared one, unlike
        // buildRemoteHost.
        val sshConfig = loadSshConfig(group.sshConfigId) ?: return null
        val identity = loadSshIdentity(sshConfig)
        val proxy = loadProxy(sshConfig)
        return buildSshProperties(sshConfig, identity, findBiometricSshKey(identity) ?: findSshKey(identity), proxy,
            loadProxyIdentity(proxy), loadSshStartupSnippet(sshConfig))
    }

    /** The telnet settings a group gives its hosts; null when it has no telnet config. */
    fun getGroupTelnetProperties(group: GroupDBModel): TelnetProperties? =
        loadTelnetConfig(group.telnetConfigId)?.let { buildTelnetProperties(it, loadTelnetIdentity(it)) }

    /**
     * A null parentGroupId, or a parent row that is not found, yields null.
     */
    fun getParentGroup(group: GroupDBModel): GroupDBModel? = loadGroup(group.parentGroupId)
}

package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.security.ItemEncryptor
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters

/**
 * The service locator's entry for re-encrypting the synced tables: the encryptor, the converters
 * to the API's change-password models and the tables they read.
 */
class DatabaseStore(
    private val itemEncryptor: ItemEncryptor,
    private val sshKeyConverter: ChangePasswordConverters.SshKeyConverter,
    private val identityConverter: ChangePasswordConverters.IdentityConverter,
    private val hostConverter: ChangePasswordConverters.HostConverter,
    private val ruleConverter: ChangePasswordConverters.RuleConverter,
    private val groupConverter: ChangePasswordConverters.GroupConverter,
    private val tagConverter: ChangePasswordConverters.TagConverter,
    private val snippetConverter: ChangePasswordConverters.SnippetConverter,
    private val knownHostConverter: ChangePasswordConverters.KnownHostConverter,
    private val proxyConverter: ChangePasswordConverters.ProxyConverter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val hostDBAdapter: HostsDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter
)

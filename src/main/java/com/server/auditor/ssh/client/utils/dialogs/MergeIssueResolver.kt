/*
 * Shows one warning dialog for a sync object the server rejected. If the user confirms, it deletes
 * the local copy of that object and starts a full sync. showMergeIssueDialog checks the
 * BulkBadRequest and gets a readable label from describeMergeIssue, which also stores a matching
 * resolver in pendingResolver. The positive button runs resolveAndSync, which calls that stored
 * resolver with the request's ids and then calls startFullSync. Most resolvers first run a detach
 * helper that clears or deletes rows pointing at the object, then remove the object itself.
 */
package com.server.auditor.ssh.client.utils.dialogs

import android.app.AlertDialog
import com.valmenex.terminal.utils.log.ErrorLogger
import android.content.Context
import android.text.Html
import com.google.gson.Gson
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager
import java.util.Locale

/**
 * Its state covers one dialog at a time: the resolver and sync helper for the shown issue stay in
 * fields until a button is pressed.
 */
class MergeIssueResolver {

    /**
     * Each entry holds the exact string compared with BulkBadRequest.objectType. An objectType
     * equal to no setName falls into the else branch of describeMergeIssue, which shows a fallback
     * text and stores no resolver.
     */
    enum class ObjectSetType(val setName: String) {
        Group("group_set"),
        SshConfig("sshconfig_set"),
        TelnetConfig("telnetconfig_set"),
        Host("host_set"),
        Identity("identity_set"),
        PfRule("pfrule_set"),
        Tag("tag_set"),
        TagHost("taghost_set"),
        HostSnippet("hostsnippet_set"),
        Proxy("proxycommand_set"),
        Snippet("snippet_set"),
        KnownHost("knownhost_set"),
        HostChain("hostchain_set"),
        SshKey("sshkeycrypt_set")
    }

    /**
     * describeMergeIssue sets this while the dialog is built, and resolveAndSync reads it when the
     * user confirms. Null means the object type was not recognised, so confirming only logs and
     * syncs.
     */
    private var pendingResolver: ((localId: Long?, remoteId: Long?) -> Unit)? = null
    /**
     * True from the moment a dialog is built until its dismiss listener runs. While true,
     * showMergeIssueDialog returns at once, so a bad request arriving meanwhile is dropped, not
     * queued.
     */
    private var isShowing = false
    /**
     * showMergeIssueDialog assigns this before building the dialog. Only resolveAndSync reads it,
     * and that runs from the dialog's button, so the field is set whenever it is read.
     */
    private lateinit var syncServiceHelper: SyncServiceHelper

    /**
     * A local id is looked up through the host repository and shown through
     * HostManager.getDisplayName. A remote id goes through the adapter and uses the raw title
     * instead. When localId is present remoteId is ignored, and a missing host gives an empty
     * string.
     */
    private fun hostTitle(localId: Long?, remoteId: Long?): String {
        val adapter = App.getRepositories().hostDBAdapter
        val repository = App.getRepositories().hostDBRepository
        var title = ""

        when {
            localId != null -> {
                val host = repository.getHost(localId)
                if (host != null) {
                    title = HostManager.getDisplayName(host)
                }
            }
            remoteId != null -> {
                val item = adapter.getItemByRemoteId(remoteId)
                if (item != null) {
                    title = item.title ?: ""
                }
            }
        }
        return title
    }

    private fun identityTitle(localId: Long?, remoteId: Long?): String {
        var result = ""
        var model: IdentityDBModel? = null
        val adapter = App.getRepositories().identityDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId)
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId)
            }
        }

        // The title wins only when it is non-null and non-empty. For example, a title of "" with
        // username "deploy" gives "deploy". When no row was found the result stays an empty
        // string.
        if (model != null && model.title != null && model.title?.isNotEmpty() == true) {
            result = model.title
        } else if (model != null) {
            result = model.username
        }
        return result
    }

    /**
     * Returns "Known host", the hostname and, on the next line, the public key. When no row
     * matches it still returns a text naming both ids and reports an IllegalArgumentException to
     * ErrorLogger, so the dialog always has a message.
     */
    private fun knownHostLabel(localId: Long?, remoteId: Long?): String {
        var result: String
        var model: KnownHostsDBModel? = null
        val adapter = App.getRepositories().knownHostsDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as KnownHostsDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as KnownHostsDBModel?
            }
        }

        if (model != null) {
            result = "Known host ${model.hostname}\n${model.publicKey}"
        } else {
            result = "Known host model with localId = $localId; remoteId = $remoteId"
            ErrorLogger.instance.logException(IllegalArgumentException("MergeIssueDialog knownhost_set KnownHostDBModel is null"))
        }

        return result
    }

    /**
     * Follows the same pattern as knownHostLabel: it shows the chainigHosts value, or a text with
     * both ids plus an error report when the row is missing.
     */
    private fun hostChainLabel(localId: Long?, remoteId: Long?): String {
        var result: String
        var model: ChainHostsDBModel? = null
        val adapter = App.getRepositories().chainHostsDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as ChainHostsDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as ChainHostsDBModel?
            }
        }

        if (model != null) {
            result = "Host chain ${model.chainigHosts}"
        } else {
            result = "Host chain model with localId = $localId; remoteId = $remoteId"
            ErrorLogger.instance.logException(IllegalArgumentException("MergeIssueDialog hostchain_set ChainHostsDBModel is null"))
        }

        return result
    }

    /**
     * Gives host:port when the port is positive and the bare host otherwise. For example, host h
     * with port 2222 gives "h:2222", while port 0 gives "h". A missing row gives an empty string.
     */
    private fun proxyLabel(localId: Long?, remoteId: Long?): String {
        var result = ""
        var model: ProxyDBModel? = null
        val adapter = App.getRepositories().proxyDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as ProxyDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as ProxyDBModel?
            }
        }

        if (model != null && model.port > 0) {
            result = "${model.host}:${model.port}"
        } else if (model != null) {
            result = model.host
        }
        return result
    }

    /**
     * Fills the dialog_merge_issue_pfrule resource with the rule's host, local port and remote
     * port, in that order. Locale.ENGLISH fixes the number formatting regardless of the device
     * locale. A missing rule, or two null ids, gives an empty string.
     */
    private fun portForwardingRuleLabel(localId: Long?, remoteId: Long?): String {
        val result: String
        val model: RuleDBModel?
        val adapter = App.getRepositories().pfRulesDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as RuleDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as RuleDBModel?
            }
            else -> {
                model = null
            }
        }

        if (model != null) {
            result = TermiusApplication.getTermiusAppContext().resources.getString(R.string.dialog_merge_issue_pfrule).format(Locale.ENGLISH,
                    model.host, model.localPort, model.remotePort)
        } else {
            result = ""
        }

        return result
    }

    /**
     * Uses the key's label, or an empty string when the label is null or the key row is missing.
     */
    private fun sshKeyLabel(localId: Long?, remoteId: Long?): String {
        var result = ""
        var model: SshKeyDBModel? = null
        val adapter = App.getRepositories().sshKeyDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as SshKeyDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as SshKeyDBModel?
            }
        }

        if (model != null) {
            result = model.label ?: ""
        }

        return result
    }

    /**
     * Describes an SSH config by what uses it. Hosts and groups whose ssh_config_id matches are
     * collected. With none, it returns the not-related text. With at least one host, the first
     * host's address is formatted in. Only when there are no hosts is the first group's title
     * used.
     */
    private fun sshConfigLabel(localId: Long?, remoteId: Long?): String {
        val result: String

        val hostsAdapter = App.getRepositories().hostDBAdapter
        val groupsAdapter = App.getRepositories().groupDBAdapter

        val hosts = ArrayList<HostDBModel>()
        val groups = ArrayList<GroupDBModel>()

        when {
            localId != null -> {
                hosts.addAll(hostsAdapter.getItemList("ssh_config_id = $localId") as List<HostDBModel>)
                groups.addAll(groupsAdapter.getItemList("ssh_config_id = $localId") as List<GroupDBModel>)
            }
            // The hosts' and groups' ssh_config_id holds the config's local row id, so a remote id
            // is first turned into the config's idInDatabase. If that config row is missing, both
            // lists stay empty and the not-related text is returned.
            remoteId != null -> {
                val configAdapter = App.getRepositories().sshConfigDBAdapter
                val model = configAdapter.getItemByRemoteId(remoteId) as SshRemoteConfigDBModel?

                if (model != null) {
                    hosts.addAll(hostsAdapter.getItemList("ssh_config_id = ${model.idInDatabase}") as List<HostDBModel>)
                    groups.addAll(groupsAdapter.getItemList("ssh_config_id = ${model.idInDatabase}") as List<GroupDBModel>)
                }
            }
        }

        // Example: two hosts and one group give the first host's address, while zero hosts and one
        // group give that group's title.
        result = if (hosts.isEmpty() && groups.isEmpty()) {
            TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_ssh_config_not_related)
        } else if (hosts.isNotEmpty()) {
            String.format(TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_ssh_config), hosts[0].address)
        } else {
            String.format(TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_ssh_config_group), groups[0].title)
        }

        return result
    }

    /**
     * Works the same way as sshConfigLabel for telnet configs, matching on telnet_config_id and
     * using the telnet string resources.
     */
    private fun telnetConfigLabel(localId: Long?, remoteId: Long?): String {
        val result: String

        val hostsAdapter = App.getRepositories().hostDBAdapter
        val groupsAdapter = App.getRepositories().groupDBAdapter


        val hosts = ArrayList<HostDBModel>()
        val groups = ArrayList<GroupDBModel>()

        when {
            localId != null -> {
                hosts.addAll(hostsAdapter.getItemList("telnet_config_id = $localId") as List<HostDBModel>)
                groups.addAll(groupsAdapter.getItemList("telnet_config_id = $localId") as List<GroupDBModel>)
            }
            remoteId != null -> {
                val configAdapter = App.getRepositories().telnetConfigDBAdapter
                // The config found by remote id supplies the local id that hosts and groups store
                // in telnet_config_id.
                val model = configAdapter.getItemByRemoteId(remoteId) as TelnetRemoteConfigDBModel

                hosts.addAll(hostsAdapter.getItemList("telnet_config_id = ${model.idInDatabase}") as List<HostDBModel>)
                groups.addAll(groupsAdapter.getItemList("telnet_config_id = ${model.idInDatabase}") as List<GroupDBModel>)
            }
        }

        result = if (hosts.isEmpty() && groups.isEmpty()) {
            TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_telnet_config_not_related)
        } else if (hosts.isNotEmpty()) {
            String.format(TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_telnet_config), hosts[0].address)
        } else {
            String.format(TermiusApplication.getTermiusAppContext().getString(R.string.dialog_merge_issue_telnet_config_group), groups[0].title)
        }

        return result
    }

    /**
     * Returns "Snippet model" plus the snippet title. When no row is found, or both ids are null,
     * it returns a text naming the ids and reports an error to ErrorLogger.
     */
    private fun snippetLabel(localId: Long?, remoteId: Long?): String {
        val result: String
        val model: SnippetDBModel?
        val adapter = App.getRepositories().snippetDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as SnippetDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as SnippetDBModel?
            }
            else -> {
                model = null
            }
        }

        if (model != null) {
            result = "Snippet model ${model.title}"
        } else {
            result = "Snippet model with localId = $localId; remoteId = $remoteId"
            ErrorLogger.instance.logException(IllegalArgumentException("MergeIssueDialog snippet_set SnippetDBModel is null"))
        }

        return result
    }

    /**
     * Returns the tag title, or an empty string when the tag or its title is missing.
     */
    private fun tagLabel(localId: Long?, remoteId: Long?): String {
        var result = ""
        var model: TagDBModel? = null
        val adapter = App.getRepositories().tagDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as TagDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as TagDBModel?
            }
        }

        if (model != null) {
            result = model.title ?: ""
        }

        return result
    }

    private fun tagHostLabel(localId: Long?, remoteId: Long?): String {
        var result = ""
        var tagModel: TagDBModel? = null
        var hostModel: HostDBModel? = null

        val tagHostAdapter = App.getRepositories().tagHostDBAdapter
        val tagsAdapter = App.getRepositories().tagDBAdapter
        val hostsAdapter = App.getRepositories().hostDBAdapter

        // The link row is found by local id first, then by remote id. With both ids null the model
        // is null and the result stays empty.
        val model = when {
            localId != null -> {
                tagHostAdapter.getItemByLocalId(localId) as TagHostDBModel?
            }

            remoteId != null -> {
               tagHostAdapter.getItemByRemoteId(remoteId) as TagHostDBModel?
            }

            else -> {
                null
            }
        }

        // The link stores local ids for its tag and host, so both lookups go by local id, even
        // when the link itself was found by remote id. Only when both rows exist is the resource
        // filled with host address and tag title.
        if (model != null) {
            tagModel = tagsAdapter.getItemByLocalId(model.tagId) as TagDBModel?
            hostModel = hostsAdapter.getItemByLocalId(model.hostId) as HostDBModel?

            if (tagModel != null && hostModel != null) {
                result = TermiusApplication.getTermiusAppContext().resources.getString(R.string.dialog_merge_issue_tag_host).format(Locale.ENGLISH,
                        hostModel.address, tagModel.title)
            }
        }

        return result
    }

    private fun hostSnippetLabel(localId: Long?, remoteId: Long?): String {
        var result: String
        val model: SnippetHostDBModel?
        val adapter = App.getRepositories().snippetHostDBAdapter
        val hosts = App.getRepositories().hostDBAdapter
        val snippets = App.getRepositories().snippetDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as SnippetHostDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as SnippetHostDBModel?
            }
            else -> {
                model = null
            }
        }

        // When the link exists but its host or snippet row does not, the raw hostId and snippetId
        // are shown in place of address and title. When the link itself is missing, the ids are
        // shown and an error is reported.
        if (model != null) {
            val host = hosts.getItemByLocalId(model.hostId) as HostDBModel?
            val snippet = snippets.getItemByLocalId(model.snippetId) as SnippetDBModel?
            result = if (host == null || snippet == null) {
                "Host'n'Snippet bulk model with ${model.hostId} host and ${model.snippetId} snippet"
            } else {
                "Host'n'Snippet bulk model with ${host.address} host and ${snippet.title} snippet"
            }
        } else {
            result = "Host'n'Snippet bulk model with localId = $localId; remoteId = $remoteId"
            ErrorLogger.instance.logException(IllegalArgumentException("MergeIssueDialog hostsnippet_set SnippetHostDBModel is null"))
        }

        return result
    }

    /**
     * Returns the label for the dialog and also chooses the resolver. The else branch clears
     * pendingResolver, so resolveAndSync then runs no resolver.
     */
    private fun describeMergeIssue(objectType: String, localId: Long?, remoteId: Long?): String {
        // Each branch stores the resolver first and then returns the label, so after this call
        // pendingResolver always matches the latest objectType. The lambda parameters shadow this
        // method's localId and remoteId; resolveAndSync later passes the ids from the
        // BulkBadRequest.
        return when (objectType) {
            ObjectSetType.Group.setName -> {
                pendingResolver = { localId, remoteId -> groupResolver(localId, remoteId) }
                groupTitle(localId, remoteId)
            }
            ObjectSetType.Host.setName -> {
                pendingResolver = { localId, remoteId -> hostResolver(localId, remoteId) }
                hostTitle(localId, remoteId)
            }
            ObjectSetType.SshConfig.setName -> {
                pendingResolver = { localId, remoteId -> sshConfigResolver(localId, remoteId) }
                sshConfigLabel(localId, remoteId)
            }
            ObjectSetType.TelnetConfig.setName -> {
                pendingResolver = { localId, remoteId -> telnetConfigResolver(localId, remoteId) }
                telnetConfigLabel(localId, remoteId)
            }
            ObjectSetType.Proxy.setName -> {
                pendingResolver = { localId, remoteId -> proxyCommandResolver(localId, remoteId) }
                proxyLabel(localId, remoteId)
            }
            ObjectSetType.Identity.setName -> {
                pendingResolver = { localId, remoteId -> identityResolver(localId, remoteId) }
                identityTitle(localId, remoteId)
            }
            ObjectSetType.SshKey.setName -> {
                pendingResolver = { localId, remoteId -> sshKeyResolver(localId, remoteId) }
                sshKeyLabel(localId, remoteId)
            }
            ObjectSetType.Tag.setName -> {
                pendingResolver = { localId, remoteId -> tagResolver(localId, remoteId) }
                tagLabel(localId, remoteId)
            }
            ObjectSetType.TagHost.setName -> {
                pendingResolver = { localId, remoteId -> tagHostResolver(localId, remoteId) }
                tagHostLabel(localId, remoteId)
            }
            ObjectSetType.PfRule.setName -> {
                pendingResolver = { localId, remoteId -> portForwardingRuleResolver(localId, remoteId) }
                portForwardingRuleLabel(localId, remoteId)
            }
            ObjectSetType.HostSnippet.setName -> {
                pendingResolver = { localId, remoteId -> hostSnippetResolver(localId, remoteId) }
                hostSnippetLabel(localId, remoteId)
            }
            ObjectSetType.Snippet.setName -> {
                pendingResolver = { localId, remoteId -> snippetResolver(localId, remoteId) }
                snippetLabel(localId, remoteId)
            }
            ObjectSetType.KnownHost.setName -> {
                pendingResolver = { localId, remoteId -> knownHostResolver(localId, remoteId) }
                knownHostLabel(localId, remoteId)
            }
            ObjectSetType.HostChain.setName -> {
                pendingResolver = { localId, remoteId -> hostChainResolver(localId, remoteId) }
                hostChainLabel(localId, remoteId)
            }
            else -> {
                pendingResolver = null
                // The logged exception records only whether each id is present. The returned text,
                // which becomes part of the dialog message, includes the ids themselves.
                val hasLocalId = localId != null
                val hasRemoteId = remoteId != null
                ErrorLogger.instance.logException(IllegalArgumentException("MergeIssueResolver cannot handle " + objectType + " object" +
                        " hasLocalId=" + hasLocalId + "; hasRemoteId=" + hasRemoteId))

                "Cannot handle $objectType object with local id = $localId; remote id = $remoteId"
            }
        }
    }

    /**
     * Returns the part of objectType before its first underscore, for use in the dialog message.
     * For example, "host_set" gives "host" and "sshkeycrypt_set" gives "sshkeycrypt". A value with
     * no underscore is returned unchanged.
     */
    private fun baseObjectType(objectType: String): String {
        val segments = objectType.split("_")
        var result = objectType

        // split always returns at least one element, so the contains check alone decides whether
        // the value is cut.
        if (segments.isNotEmpty() && objectType.contains("_")) {
            result = segments[0]
        }
        return result
    }

    /**
     * Shows nothing while another dialog is open, or when the request, either id or the error
     * message is null. Otherwise it stores the sync helper, marks a dialog as showing and builds
     * it.
     */
    fun showMergeIssueDialog(context: Context, badRequest: BulkBadRequest?, syncServiceHelper: SyncServiceHelper) {
        // Both ids must be non-null to pass here, so every label and resolver reached from this
        // dialog receives a non-null localId and takes its localId branch.
        if (this.isShowing || badRequest == null || badRequest.localId == null || badRequest.remoteId == null || badRequest.errorMessage == null) {
            return
        }

        this.syncServiceHelper = syncServiceHelper
        // Set before the dialog is built, so the guard above rejects overlapping calls. Only the
        // dismiss listener below clears it.
        this.isShowing = true

        val mergeDialog = AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_merge_issue)
                .setIcon(android.R.drawable.ic_dialog_alert)
        // The dialog_message_merge_issue resource gets two values: the base object type and the
        // label from describeMergeIssue. This describeMergeIssue call is also what sets
        // pendingResolver for the positive button.
        val messageString =
                context.getString(R.string.dialog_message_merge_issue).format(baseObjectType(badRequest.objectType),
                        describeMergeIssue(badRequest.objectType, badRequest.localId, badRequest.remoteId))

        // The message is parsed as HTML, so markup in the resource is rendered. Both buttons
        // cancel the dialog, which dismisses it and so runs the listener that clears isShowing.
        mergeDialog.setMessage(Html.fromHtml(messageString)).setPositiveButton(R.string.dialog_positive_merge_issue) { dlg, which ->
            dlg.cancel()
            // Only the positive button reaches this; the negative button just closes the dialog
            // and leaves the database untouched.
            resolveAndSync(badRequest)
        }.setNegativeButton(R.string.cancel) { dlg, _ ->
            dlg.cancel()
        }.setOnDismissListener { isShowing = false }.show()
    }

    /**
     * Returns the group title, or an empty string when the group or its title is missing.
     */
    private fun groupTitle(localId: Long?, remoteId: Long?): String {
        var result = ""
        var model: GroupDBModel? = null
        val adapter = App.getRepositories().groupDBAdapter

        when {
            localId != null -> {
                model = adapter.getItemByLocalId(localId) as GroupDBModel?
            }
            remoteId != null -> {
                model = adapter.getItemByRemoteId(remoteId) as GroupDBModel?
            }
        }

        if (model != null && model.title != null) {
            result = model.title
        }
        return result
    }

    /**
     * Clears references to the group from hosts and child groups, then deletes the group. For a
     * remote id the row is loaded first, because detachGroup needs the local id; if no row
     * matches, nothing changes.
     */
    private fun groupResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().groupDBAdapter

        if (localId != null) {
            detachGroup(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as GroupDBModel?
            if (model != null) {
                // idInDatabase is the local row id that the hosts and child groups reference.
                detachGroup(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Deletes the host's tag and snippet links before the host itself. When only a remote id is
     * given, the local id comes from the host row found by it.
     */
    private fun hostResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().hostDBAdapter

        if (localId != null) {
            detachHosts(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as HostDBModel?
            if (model != null) {
                detachHosts(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Nothing is detached for a port-forwarding rule, so it is deleted directly by whichever id is
     * present, local id first.
     */
    private fun portForwardingRuleResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().pfRulesDBAdapter

        if (localId != null) {
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            adapter.removeItemByRemoteId(remoteId)
        }
    }

    /**
     * Clears proxy_id on SSH configs that use the proxy before deleting it. A remote id is first
     * turned into the proxy's local id.
     */
    private fun proxyCommandResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().proxyDBAdapter

        if (localId != null) {
            detachProxy(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as ProxyDBModel?
            if (model != null) {
                detachProxy(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Clears ssh_config_id on hosts and groups that use this config, then deletes the config.
     */
    private fun sshConfigResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().sshConfigDBAdapter

        if (localId != null) {
            detachSshConfig(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as SshRemoteConfigDBModel?
            if (model != null) {
                detachSshConfig(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Works the same way as sshConfigResolver, for telnet configs and the telnet_config_id column.
     */
    private fun telnetConfigResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().telnetConfigDBAdapter

        if (localId != null) {
            detachTelnetConfig(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as TelnetRemoteConfigDBModel?
            if (model != null) {
                detachTelnetConfig(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Unlinks the identity from SSH configs, telnet configs and proxies before deleting it.
     */
    private fun identityResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().identityDBAdapter

        if (localId != null) {
            detachIdentity(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as IdentityDBModel?
            if (model != null) {
                detachIdentity(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Clears ssh_key_id on identities that use the key, then deletes the key.
     */
    private fun sshKeyResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().sshKeyDBAdapter

        if (localId != null) {
            detachSshKey(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as SshKeyDBModel?
            if (model != null) {
                detachSshKey(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Deletes the tag's tag-host link rows, then the tag.
     */
    private fun tagResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().tagDBAdapter

        if (localId != null) {
            detachTagHosts(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as TagDBModel?
            if (model != null) {
                detachTagHosts(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * A tag-host link has no detach step here and is deleted directly, local id first.
     */
    private fun tagHostResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().tagHostDBAdapter

        if (localId != null) {
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            adapter.removeItemByRemoteId(remoteId)
        }
    }

    /**
     * Host-snippet links are deleted directly, like tag-host links.
     */
    private fun hostSnippetResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().snippetHostDBAdapter

        if (localId != null) {
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            adapter.removeItemByRemoteId(remoteId)
        }
    }

    /**
     * Deletes the snippet's host-snippet links, then the snippet.
     */
    private fun snippetResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().snippetDBAdapter

        if (localId != null) {
            detachSnippetHosts(localId)
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            val model = adapter.getItemByRemoteId(remoteId) as SnippetDBModel?
            if (model != null) {
                detachSnippetHosts(model.idInDatabase)
                adapter.removeItemByRemoteId(remoteId)
            }
        }
    }

    /**
     * Known hosts are deleted directly by local or remote id, with no detach step.
     */
    private fun knownHostResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().knownHostsDBAdapter

        if (localId != null) {
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            adapter.removeItemByRemoteId(remoteId)
        }
    }

    /**
     * Host chains are deleted directly by local or remote id, with no detach step.
     */
    private fun hostChainResolver(localId: Long?, remoteId: Long?) {
        val adapter = App.getRepositories().chainHostsDBAdapter

        if (localId != null) {
            adapter.removeItemByLocalId(localId)
        } else if (remoteId != null) {
            adapter.removeItemByRemoteId(remoteId)
        }
    }

    //
    //  "Detach" methods for cleaning references before removing parent entity
    //

    private fun detachGroup(localId: Long) {
        // Sets groupId to null on hosts in the group and parentGroupId to null on its child
        // groups. The hosts and child groups themselves are kept.
        val groupsAdapter = App.getRepositories().groupDBAdapter
        val hostsAdapter = App.getRepositories().hostDBAdapter

        val hosts = hostsAdapter.getItemsListByGroupId(localId).iterator() as Iterator<HostDBModel>
        while (hosts.hasNext()) {
            val node = hosts.next()
            node.groupId = null
            // Each changed model is written back by its local row id; without this save, the
            // cleared field would change only the in-memory copy.
            hostsAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }

        val groups = groupsAdapter.getItemsListByGroupId(localId).iterator() as Iterator<GroupDBModel>
        while (groups.hasNext()) {
            val node = groups.next()
            node.parentGroupId = null
            groupsAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }
    }

    private fun detachHosts(localId: Long) {
        val tagHostsAdapter = App.getRepositories().tagHostDBAdapter
        val hostSnippetAdapter = App.getRepositories().snippetHostDBAdapter

        // Link rows matching host_id are deleted, not nulled; the tag and snippet rows they linked
        // to are kept.
        tagHostsAdapter.remove("host_id == $localId")
        hostSnippetAdapter.remove("host_id == $localId")
    }

    private fun detachProxy(localId: Long) {
        val configAdapter = App.getRepositories().sshConfigDBAdapter
        val configs = ArrayList<SshRemoteConfigDBModel>()

        // Collects the SSH configs whose proxy_id equals the proxy's local id, then saves each one
        // with proxyId cleared.
        configs.addAll(configAdapter.getItemList("proxy_id = $localId") as List<SshRemoteConfigDBModel>)
        for (node in configs) {
            node.proxyId = null
            configAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }
    }

    /**
     * Clears identityId on each SSH config, telnet config and proxy whose identity_id matches,
     * saving every row. The three tables are handled one after another and share no state.
     */
    private fun detachIdentity(localId: Long) {
        val sshConfigAdapter = App.getRepositories().sshConfigDBAdapter
        val telnetConfigAdapter = App.getRepositories().telnetConfigDBAdapter
        val proxiesAdapter = App.getRepositories().proxyDBAdapter

        val sshConfigs = sshConfigAdapter.getItemList("identity_id = $localId").iterator() as Iterator<SshRemoteConfigDBModel>
        while (sshConfigs.hasNext()) {
            val node = sshConfigs.next()
            node.identityId = null
            sshConfigAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }

        val telnetConfigs = telnetConfigAdapter.getItemList("identity_id = $localId").iterator() as Iterator<TelnetRemoteConfigDBModel>
        while (telnetConfigs.hasNext()) {
            val node = telnetConfigs.next()
            node.identityId = null
            telnetConfigAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }

        val proxies = proxiesAdapter.getItemList("identity_id = $localId").iterator() as Iterator<ProxyDBModel>
        while (proxies.hasNext()) {
            val node = proxies.next()
            node.identityId = null
            proxiesAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }
    }

    private fun detachSshConfig(localId: Long) {
        val hostsAdapter = App.getRepositories().hostDBAdapter
        val groupsAdapter = App.getRepositories().groupDBAdapter

        val hosts = ArrayList<HostDBModel>()
        val groups = ArrayList<GroupDBModel>()

        // This is the same ssh_config_id query sshConfigLabel uses, so the dialog text named the
        // first of the rows changed here.
        hosts.addAll(hostsAdapter.getItemList("ssh_config_id = $localId") as List<HostDBModel>)
        groups.addAll(groupsAdapter.getItemList("ssh_config_id = $localId") as List<GroupDBModel>)

        for (host in hosts) {
            host.sshConfigId = null
            hostsAdapter.editByLocalId(host.idInDatabase.toInt(), host)
        }
        for (group in groups) {
            group.sshConfigId = null
            groupsAdapter.editByLocalId(group.idInDatabase.toInt(), group)
        }
    }

    private fun detachTelnetConfig(localId: Long) {
        val hostsAdapter = App.getRepositories().hostDBAdapter
        val groupsAdapter = App.getRepositories().groupDBAdapter

        val hosts = ArrayList<HostDBModel>()
        val groups = ArrayList<GroupDBModel>()

        // Works like detachSshConfig, clearing telnetConfigId on matching hosts and groups.
        hosts.addAll(hostsAdapter.getItemList("telnet_config_id = $localId") as List<HostDBModel>)
        groups.addAll(groupsAdapter.getItemList("telnet_config_id = $localId") as List<GroupDBModel>)

        for (host in hosts) {
            host.telnetConfigId = null
            hostsAdapter.editByLocalId(host.idInDatabase.toInt(), host)
        }
        for (group in groups) {
            group.telnetConfigId = null
            groupsAdapter.editByLocalId(group.idInDatabase.toInt(), group)
        }
    }

    private fun detachSshKey(localId: Long) {
        val identitiesAdapter = App.getRepositories().identityDBAdapter

        // Clears sshKeyId on identities that reference the key and saves each one; the identities
        // are kept.
        val identities = identitiesAdapter.getItemList("ssh_key_id = $localId").iterator() as Iterator<IdentityDBModel>
        while (identities.hasNext()) {
            val node = identities.next()
            node.sshKeyId = null

            identitiesAdapter.editByLocalId(node.idInDatabase.toInt(), node)
        }
    }

    private fun detachTagHosts(localId: Long) {
        val tagHostsAdapter = App.getRepositories().tagHostDBAdapter

        // Deletes every tag-host row with this tag_id, one at a time by the row's own local id.
        val tagHosts = tagHostsAdapter.getItemList("tag_id = $localId").iterator() as Iterator<TagHostDBModel>
        while (tagHosts.hasNext()) {
            tagHostsAdapter.removeItemByLocalId(tagHosts.next().idInDatabase)
        }
    }

    private fun detachSnippetHosts(localId: Long) {
        val snippetHostsAdapter = App.getRepositories().snippetHostDBAdapter

        // Deletes every host-snippet row with this snippet_id, one at a time by the row's own
        // local id.
        val snippetHosts = snippetHostsAdapter.getItemList("snippet_id = $localId").iterator() as Iterator<SnippetHostDBModel>
        while (snippetHosts.hasNext()) {
            snippetHostsAdapter.removeItemByLocalId(snippetHosts.next().idInDatabase)
        }
    }

    /**
     * Runs the resolver chosen when the dialog was built, with the request's ids. The resolver is
     * not cleared afterwards; the next describeMergeIssue call replaces it.
     */
    private fun resolveAndSync(badRequest: BulkBadRequest) {
        if (pendingResolver != null) {
            pendingResolver?.invoke(badRequest.localId, badRequest.remoteId)
        }

        // A null resolver means describeMergeIssue did not recognise the objectType. The type is
        // serialised with Gson, which gives a quoted JSON string, and logged with the server's
        // error message.
        if (pendingResolver  == null) {
            val objType = Gson().toJson(badRequest.objectType)
            ErrorLogger.instance.logException(IllegalStateException("Cannot handle merge issue by error: " + badRequest.errorMessage + "; {${objType}}"))
        }

        // A full sync starts on every confirmation, whether or not a resolver ran.
        syncServiceHelper.startFullSync()
    }
}

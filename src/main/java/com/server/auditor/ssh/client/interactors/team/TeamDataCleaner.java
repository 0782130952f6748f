/*
 * Wipes local team data once a bulk account response shows the user is no longer in the team held
 * in settings. handleBulkAccountResponse is the only public entry point. It compares the
 * response's team id with the stored one and, when they differ or the response has no team, runs
 * three private steps in order: clearCaches, removeSharedItems, then clearTeamPreferences. One
 * AppSettings instance is used both to read the stored team id and to erase team keys and
 * preference entries. A set of database adapters supplies the shared rows that are read and then
 * deleted.
 */
package com.server.auditor.ssh.client.interactors.team;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.interactors.CentrifugeClientInteractor;
import com.server.auditor.ssh.client.repositories.AvatarsCacheRepository;
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only final references set at construction, so one instance can handle any number of
 * responses. Each call reads the current state afresh from settings and the database.
 */
public final class TeamDataCleaner {

    /**
     * Supplies the stored team id compared against each response, and is the store whose team keys
     * and SharedPreferences entries are wiped when the ids differ.
     */
    private final AppSettings termiusStorage;

    /**
     * Each of these thirteen adapters is used the same way in removeSharedItems: its full item
     * list is read, the rows flagged shared are collected, and those rows are then removed by
     * local id.
     */
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final HostsDBAdapter hostDBAdapter;
    private final TagDBAdapter tagDBAdapter;
    private final TagHostDBAdapter tagHostDBAdapter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final SnippetPackageDBAdapter snippetPackageDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;
    private final ChainHostsDBAdapter chainHostsDBAdapter;
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter;
    private final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter;

    /**
     * Used only by clearCaches, which disconnects the client and empties both repositories.
     */
    private final CentrifugeClientInteractor centrifugeClientInteractor;
    private final AvatarsCacheRepository avatarsCacheRepository;
    private final TeamMembersOnlineCacheRepository teamMembersOnlineCacheRepository;

    /**
     * Takes only the settings store and pulls every adapter from App.getInstance() and the last
     * three collaborators from ServiceLocator.instance, so both singletons must be initialised
     * before this runs.
     */
    public TeamDataCleaner(AppSettings termiusStorage) {
        this(
                termiusStorage,
                App.getInstance().getSshConfigDBAdapter(),
                App.getInstance().getTelnetConfigDBAdapter(),
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getHostDBAdapter(),
                App.getInstance().getTagDBAdapter(),
                App.getInstance().getTagHostDBAdapter(),
                App.getInstance().getProxyDBAdapter(),
                App.getInstance().getSnippetPackageDBAdapter(),
                App.getInstance().getSnippetDBAdapter(),
                App.getInstance().getIdentityDBAdapter(),
                App.getInstance().getChainHostsDBAdapter(),
                App.getInstance().getSharedSshConfigIdentityDBAdapter(),
                App.getInstance().getSharedTelnetConfigIdentityDBAdapter(),
                ServiceLocator.instance.getSyncManager(),
                ServiceLocator.instance.getBaseStore(),
                ServiceLocator.instance.getSecureStorage()
        );
    }

    /**
     * Accepts each dependency directly. Arguments are stored as given with no null checks, so a
     * null here only fails later, when the cleanup step that uses it calls into it.
     */
    public TeamDataCleaner(
            AppSettings termiusStorage,
            SshConfigDBAdapter sshConfigDBAdapter,
            TelnetConfigDBAdapter telnetConfigDBAdapter,
            GroupDBAdapter groupDBAdapter,
            HostsDBAdapter hostDBAdapter,
            TagDBAdapter tagDBAdapter,
            TagHostDBAdapter tagHostDBAdapter,
            ProxyDBAdapter proxyDBAdapter,
            SnippetPackageDBAdapter packageDBAdapter,
            SnippetDBAdapter snippetDBAdapter,
            IdentityDBAdapter identityDBAdapter,
            ChainHostsDBAdapter chainHostsDBAdapter,
            SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter,
            SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter,
            CentrifugeClientInteractor centrifugeClientInteractor,
            AvatarsCacheRepository avatarsCacheRepository,
            TeamMembersOnlineCacheRepository teamMembersOnlineCacheRepository
    ) {
        this.termiusStorage = termiusStorage;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
        this.hostDBAdapter = hostDBAdapter;
        this.tagDBAdapter = tagDBAdapter;
        this.tagHostDBAdapter = tagHostDBAdapter;
        this.proxyDBAdapter = proxyDBAdapter;
        // The parameter name differs from the field it fills; it is the snippet-package adapter.
        this.snippetPackageDBAdapter = packageDBAdapter;
        this.snippetDBAdapter = snippetDBAdapter;
        this.identityDBAdapter = identityDBAdapter;
        this.chainHostsDBAdapter = chainHostsDBAdapter;
        this.sharedSshConfigIdentityDBAdapter = sharedSshConfigIdentityDBAdapter;
        this.sharedTelnetConfigIdentityDBAdapter = sharedTelnetConfigIdentityDBAdapter;
        this.centrifugeClientInteractor = centrifugeClientInteractor;
        this.avatarsCacheRepository = avatarsCacheRepository;
        this.teamMembersOnlineCacheRepository = teamMembersOnlineCacheRepository;
    }

    /**
     * Clears the four team key values through AppSettings and then removes eight team-related
     * preference keys in a single editor transaction. It runs last in the cleanup, so the stored
     * team id is one of the final things erased.
     */
    private void clearTeamPreferences() {
        // Each setter returns the settings object, which is why the four calls can be chained;
        // every one of the four keys is set to null.
        termiusStorage.setTeamEncryptionKey(null)
                .setTeamSigningKey(null)
                .setTeamPublicKey(null)
                .setTeamPrivateKey(null);

        SharedPreferences sharedPreferences = termiusStorage.getSharedPreferences();

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so reads right after this call already see the keys gone. Removing a key that was never
        // stored has no effect, so repeated cleanups are harmless here.
        sharedPreferences.edit()
                .remove("key_is_team_owner")
                .remove("team_slots_count")
                .remove("team_data_encryption_schema")
                .remove("has_edit_shared_entities_permission")
                .remove("key_is_team_require_two_factor_auth")
                .remove("team_id")
                .remove("team_owner_id")
                .remove("key_account_has_team")
                .apply();
    }

    /**
     * Runs before any database or preference change. It disconnects the client and then empties
     * two in-memory repositories, and it does not depend on the stored team id.
     */
    private void clearCaches() {
        centrifugeClientInteractor.disconnect();
        avatarsCacheRepository.clear();
        teamMembersOnlineCacheRepository.clear();
    }

    /**
     * Deletes every row flagged shared across thirteen tables and leaves unshared rows untouched.
     * All thirteen lists are read and filtered first, and only then do the deletions start, so no
     * row is removed while an adapter's Iterable is still being walked. Example: if the host table
     * holds local ids 3 (shared) and 5 (not shared), the host list gets only 3, and
     * removeItemByLocalId(3) is the single host deletion.
     */
    private void removeSharedItems() {
        Iterable<SshRemoteConfigDBModel> sshConfigDBModels = sshConfigDBAdapter.getItemList(
                null);
        List<SshRemoteConfigDBModel> sshRemoteConfigDBModels = new ArrayList<>();
        for (SshRemoteConfigDBModel sshRemoteConfigDBModel : sshConfigDBModels) {
            // isShared is the only filter applied. An empty table, or one with no shared rows,
            // yields an empty list, and its deletion loop later does nothing.
            if (sshRemoteConfigDBModel.isShared()) {
                sshRemoteConfigDBModels.add(sshRemoteConfigDBModel);
            }
        }

        Iterable<TelnetRemoteConfigDBModel> telnetRemoteConfigDBModels =
                telnetConfigDBAdapter.getItemList(
                        null);
        List<TelnetRemoteConfigDBModel> telnetRemoteConfigDBModelList = new ArrayList<>();
        for (TelnetRemoteConfigDBModel telnetRemoteConfigDBModel : telnetRemoteConfigDBModels) {
            if (telnetRemoteConfigDBModel.isShared()) {
                telnetRemoteConfigDBModelList.add(telnetRemoteConfigDBModel);
            }
        }

        Iterable<GroupDBModel> groupDBModels = groupDBAdapter.getItemList(null);
        List<GroupDBModel> groupDBModelList = new ArrayList<>();
        for (GroupDBModel groupDBModel : groupDBModels) {
            if (groupDBModel.isShared()) {
                groupDBModelList.add(groupDBModel);
            }
        }

        Iterable<HostDBModel> hostDBModels = hostDBAdapter.getItemList(null);
        List<HostDBModel> hostDBModelList = new ArrayList<>();
        for (HostDBModel hostDBModel : hostDBModels) {
            if (hostDBModel.isShared()) {
                hostDBModelList.add(hostDBModel);
            }
        }

        Iterable<TagDBModel> tagDBModels = tagDBAdapter.getItemList(null);
        List<TagDBModel> tagDBModelList = new ArrayList<>();
        for (TagDBModel tagDBModel : tagDBModels) {
            if (tagDBModel.isShared()) {
                tagDBModelList.add(tagDBModel);
            }
        }

        Iterable<TagHostDBModel> tagHostDBModels = tagHostDBAdapter.getItemList(null);
        List<TagHostDBModel> tagHostDBModelList = new ArrayList<>();
        for (TagHostDBModel tagHostDBModel : tagHostDBModels) {
            if (tagHostDBModel.isShared()) {
                tagHostDBModelList.add(tagHostDBModel);
            }
        }

        Iterable<ProxyDBModel> proxyDBModels = proxyDBAdapter.getItemList(null);
        List<ProxyDBModel> proxyDBModelList = new ArrayList<>();
        for (ProxyDBModel proxyDBModel : proxyDBModels) {
            if (proxyDBModel.isShared()) {
                proxyDBModelList.add(proxyDBModel);
            }
        }

        Iterable<SnippetPackageDBModel> snippetPackageDBModels =
                snippetPackageDBAdapter.getItemList(null);
        List<SnippetPackageDBModel> snippetPackageDBModelList = new ArrayList<>();
        for (SnippetPackageDBModel snippetPackageDBModel : snippetPackageDBModels) {
            if (snippetPackageDBModel.isShared()) {
                snippetPackageDBModelList.add(snippetPackageDBModel);
            }
        }

        Iterable<SnippetDBModel> snippetDBModels = snippetDBAdapter.getItemList(null);
        List<SnippetDBModel> snippetDBModelList = new ArrayList<>();
        for (SnippetDBModel snippetDBModel : snippetDBModels) {
            if (snippetDBModel.isShared()) {
                snippetDBModelList.add(snippetDBModel);
            }
        }

        Iterable<IdentityDBModel> identityDBModels = identityDBAdapter.getItemList(null);
        List<IdentityDBModel> identityDBModelList = new ArrayList<>();
        for (IdentityDBModel identityDBModel : identityDBModels) {
            if (identityDBModel.isShared()) {
                identityDBModelList.add(identityDBModel);
            }
        }

        Iterable<ChainHostsDBModel> chainHostsDBModels = chainHostsDBAdapter.getItemList(null);
        List<ChainHostsDBModel> chainHostsDBModelList = new ArrayList<>();
        for (ChainHostsDBModel chainHostsDBModel : chainHostsDBModels) {
            if (chainHostsDBModel.isShared()) {
                chainHostsDBModelList.add(chainHostsDBModel);
            }
        }

        // These link tables are filtered by the same isShared flag as the entity tables above, so
        // only shared links are queued for removal.
        Iterable<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityDBModels =
                sharedSshConfigIdentityDBAdapter.getItemList(null);
        List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityDBModelList =
                new ArrayList<>();
        for (SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel :
                sharedSshConfigIdentityDBModels) {
            if (sharedSshConfigIdentityDBModel.isShared()) {
                sharedSshConfigIdentityDBModelList.add(sharedSshConfigIdentityDBModel);
            }
        }

        Iterable<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityDBModels =
                sharedTelnetConfigIdentityDBAdapter.getItemList(null);
        List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityDBModelList =
                new ArrayList<>();
        for (SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel :
                sharedTelnetConfigIdentityDBModels) {
            if (sharedTelnetConfigIdentityDBModel.isShared()) {
                sharedTelnetConfigIdentityDBModelList.add(sharedTelnetConfigIdentityDBModel);
            }
        }

        // Deletion follows the same table order as the reads: configs, groups and hosts, tags and
        // their host links, proxies, snippet packages and snippets, identities, chain hosts, then
        // the shared identity links. Each row is removed by its local database id taken from the
        // model read earlier.
        for (SshRemoteConfigDBModel model : sshRemoteConfigDBModels) {
            sshConfigDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (TelnetRemoteConfigDBModel model : telnetRemoteConfigDBModelList) {
            telnetConfigDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (GroupDBModel model : groupDBModelList) {
            groupDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (HostDBModel model : hostDBModelList) {
            hostDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (TagDBModel model : tagDBModelList) {
            tagDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (TagHostDBModel model : tagHostDBModelList) {
            tagHostDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (ProxyDBModel model : proxyDBModelList) {
            proxyDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (SnippetPackageDBModel model : snippetPackageDBModelList) {
            snippetPackageDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (SnippetDBModel model : snippetDBModelList) {
            snippetDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (IdentityDBModel model : identityDBModelList) {
            identityDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (ChainHostsDBModel model : chainHostsDBModelList) {
            chainHostsDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        for (SharedSshConfigIdentityDBModel model : sharedSshConfigIdentityDBModelList) {
            sharedSshConfigIdentityDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }

        // This is the last deletion. After it, no table handled here keeps a row whose isShared
        // returned true at read time.
        for (SharedTelnetConfigIdentityDBModel model : sharedTelnetConfigIdentityDBModelList) {
            sharedTelnetConfigIdentityDBAdapter.removeItemByLocalId(model.getIdInDatabase());
        }
    }

    /**
     * Drops all team-related local data when the account no longer belongs to the stored team.
     */
    public void handleBulkAccountResponse(BulkAccountResponse bulkAccountResponse){
        // Example: with a stored id of 7, a response team with id 7 leaves everything in place. A
        // response team with id 9, or a response with no team at all, triggers the full cleanup.
        int teamId = termiusStorage.getTeamId();
        // The null check must come first so that getId() is never called on a missing team. The
        // response object itself must not be null, since getTeam() is called on it directly.
        if (bulkAccountResponse.getTeam() == null || bulkAccountResponse.getTeam().getId()
                != teamId) {
            // Preferences are cleared last, so the stored team id survives until the caches and
            // shared rows are gone. If an earlier step throws, the id stays, and the next response
            // whose team differs runs the whole cleanup again.
            clearCaches();
            removeSharedItems();
            clearTeamPreferences();
        }
    }

}

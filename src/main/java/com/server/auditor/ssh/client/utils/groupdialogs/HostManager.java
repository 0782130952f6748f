/*
 * Creates, updates and deletes hosts together with their SSH, Telnet and local configs, tags,
 * chaining entries and group links, and also builds display names and sets of chain host ids.
 * addHost and updateHost first create or patch the config rows, then store the host row, then its
 * tags, then notify the sharing helper when team sharing is on and sharing access is granted.
 * Whether a config is shared depends on the group's shared flag, on the group's or host's sharing
 * mode counting as credentials sharing, and on the sharing access flag in AppSettings. Reads go
 * through database adapters, while writes and deletes go through API adapters.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.exceptions.HostUpdateException;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;
import com.server.auditor.ssh.client.utils.DateUtils2;
import com.server.auditor.ssh.client.utils.HostListUtils;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class HostManager {

    /**
     * Supplies the sharing mode of a group or host, which is passed to isCredentialsSharingFeature
     * to decide whether configs are marked shared.
     */
    private CredentialsSharingChecker sharingHelper = new CredentialsSharingChecker();
    /**
     * Database adapters serve lookups only; the API adapters below carry every put, post and
     * delete of hosts and tag links.
     */
    HostsDBAdapter hostsDbAdapter = App.getInstance().getHostDBAdapter();
    GroupDBAdapter groupDbAdapter = App.getInstance().getGroupDBAdapter();
    private final HostsApiAdapter hostsApiAdapter = App.getInstance().getHostApiAdapter();
    TagHostDBAdapter tagHostDbAdapter = App.getInstance().getTagHostDBAdapter();
    private final TagHostApiAdapter tagHostApiAdapter = App.getInstance().getTagHostApiAdapter();
    /**
     * Notified after a host is saved, and asked to refresh shared data after a shared host is
     * deleted.
     */
    private final SharingHelper groupHelper = new SharingHelper();

    /**
     * Set only by the public constructor, and used by addHost to start a full sync.
     */
    private SyncServiceHelper syncServiceHelper;

    HostManager() {
    }

    public HostManager(SyncServiceHelper syncServiceHelper) {
        this();
        this.syncServiceHelper = syncServiceHelper;
    }

    /**
     * Sharing access gates the team sharing notification after saves, the delete of a shared host,
     * and the isShared value in updateHost.
     */
    private boolean isSyncAllowed() {
        return AppSettings.getInstance().hasSharingAccess();
    }

    /**
     * Removes hostId from the id list of every non-deleted chain record that contains it, sets the
     * record's status to 1 and writes it back by its SSH config id. For example, a chain holding
     * hosts 4, 7 and 9 becomes 4 and 9 when host 7 is removed.
     */
    private void removeChainingHostReference(long hostId) {
        List<ChainHostsDBModel> chainHostsDBModelList = App.getInstance().getChainHostsDBAdapter().getItemListWhichNotDeleted();
        for (ChainHostsDBModel chainHostsDBModel : chainHostsDBModelList) {
            ArrayList<Long> hostIdList = HostListUtils.parseIds(chainHostsDBModel.getChainigHosts());
            if (hostIdList.contains(hostId)) {
                hostIdList.remove(hostId);
                chainHostsDBModel.setChainigHosts(HostListUtils.joinIds(hostIdList));
                chainHostsDBModel.setStatus(1);
                App.getInstance().getChainHostsDBAdapter().editByConfigId(chainHostsDBModel.getSshConfigId(), chainHostsDBModel.toContentValues());
            }
        }
    }

    /**
     * Returns the alias when set. Otherwise SSH hosts show user, address and port, falling back to
     * the bare address when there is no user; non-SSH hosts have no user here, so they always show
     * the bare address. For example, user root, address db1 and port 22 give root@db1:22, while
     * port 0 or null gives root@db1.
     */
    public static String getDisplayName(Host host) {
        if (!TextUtils.isEmpty(host.getAlias())) {
            return host.getAlias();
        }

        String hostUser = "";
        Integer hostPort = 0;
        if (host.getType() == ConnectionType.ssh) {
            hostUser = host.getSafeSshProperties().getUser();
            hostPort = host.getSafeSshProperties().getPort();
        }

        if (TextUtils.isEmpty(hostUser)) {
            return host.getHost();
        }

        if (null == hostPort || 0 == hostPort) {
            return String.format("%s@%s", hostUser, host.getHost());
        } else {
            // Locale.ENGLISH keeps the port in ASCII digits whatever the device locale is.
            return String.format(Locale.ENGLISH, "%s@%s:%d", hostUser, host.getHost(), hostPort);
        }
    }

    /**
     * True only when the host has a group, that group is found and marked shared, and the group's
     * sharing mode counts as credentials sharing. A shared group without that mode gives false.
     */
    private boolean isHostGroupShared(HostDBModel host) {
        if (host.hasGroup()) {
            Long groupId = host.getGroupId();
            GroupDBModel group = groupDbAdapter.getItemByLocalId(groupId);
            if (group != null && group.isShared()) {

                if (CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getSharingMode(group))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the group was credentials-shared before the update and is not after it. For a host
     * with no group, updateHost then passes false as the new shared state of its existing configs.
     */
    private boolean isNewlyShared(boolean wasShared, boolean isShared) {
        return wasShared && !isShared;
    }

    /**
     * When the host is shared and sharing access is missing, returns true without writing, and
     * saveHostTags then skips too. Otherwise it is true only when putItem returns 1.
     */
    private boolean saveHost(HostDBModel host) {
        if (host.isShared()) {
            if (!AppSettings.getInstance().hasSharingAccess()) {
                return true;
            }
        }
        return hostsApiAdapter.putItem(host) == 1;
    }

    /**
     * Skips the tag write under the same condition as saveHost; otherwise saves the host's tags
     * through HostTagSaver.
     */
    private void saveHostTags(HostDBModel host, long id, List<TagDBModel> tags) {
        if (host.isShared()) {
            if (!AppSettings.getInstance().hasSharingAccess()) {
                return;
            }
        }
        HostTagSaver.saveHostTags(id, tags);
    }

    /**
     * Creates a host with its related rows and returns the new host id as an int. Config rows come
     * first because the host row stores their ids. The chaining entry is saved only when an SSH
     * config id exists, since the entry takes that id.
     */
    public int addHost(Host host, ChainingHost chainingHost, List<TagDBModel> tags) {
        host.setInteractionDate(DateUtils2.formatDate(new Date()));
        boolean isShared = false;

        // New SSH and Telnet configs are marked shared only when the connection checker allows it,
        // the host's group is shared and the host's sharing mode is credentials sharing. The local
        // config takes no shared flag.
        boolean isConnectionAllowed = (new ConnectionChecker()).isAllowed();

        boolean isGroupShared = (host.getGroup() != null) && host.getGroup().isShared();

        if (isGroupShared && isConnectionAllowed) {
            isShared = CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getHostSharingMode(host));

        }

        Long sshConfigId = SshConfigUpdater.addSshConfig(host.getSshProperties(), isShared);

        Long localPropertiesId = LocalConfigUpdater.addLocalConfig(host.getLocalProperties());
        Long telnetConfigId = TelnetPropertiesApplier.addTelnetConfig(host.getTelnetProperties(), isShared);
        if (sshConfigId != null && chainingHost != null) {
            chainingHost.setSshConfigId(sshConfigId);
            ChainingHostSaver.saveChainingHost(chainingHost);
        }
        Long groupId = null;
        if (host.getGroup() != null) {
            groupId = host.getGroup().getIdInDatabase();
            // A group id of 0 or less means the group is not stored yet, so it is inserted and the
            // returned row id goes into the host row.
            groupId = groupId > 0 ? groupId : App.getInstance().getGroupDBAdapter().add(host.getGroup());
        }

        HostDBModel hostDBModel = host.toDBModel(sshConfigId, telnetConfigId, localPropertiesId, groupId, host.getRecentConnectionDate(), host.getInteractionDate());
        Long hostId = hostsApiAdapter.postItem(hostDBModel);
        HostTagSaver.saveHostTags(hostId, tags);

        // From here isShared holds the stored group's shared flag, read back by local id, with no
        // check of the credentials sharing mode.
        if (AppSettings.getInstance().isTeamSharingEnabled() && isSyncAllowed()) {
            SyncableModel group = null;

            if (hostDBModel.getGroupId() != null) {
                group = App.getInstance().getGroupDBAdapter().getItemByLocalId(hostDBModel.getGroupId());
            }

            isShared = group != null && group.isShared();

            groupHelper.notifyHostSaved(hostId, isShared);
        }

        // A full sync runs after every add, whether or not the team sharing step ran.
        syncServiceHelper.startFullSync();

        // Analytics are recorded only for non-local hosts, and they report the host's own shared
        // flag rather than the config sharing worked out above.
        if (!host.getHostType().equals(HostType.local)) {
            boolean isKeyUsed = AppSettings.getInstance().isKeyUsed();
            boolean autoKeyDetected = AppSettings.getInstance().isAutoKeyDetected();
            boolean autoKeyGeneration = AppSettings.getInstance().isAutoKeyGenerationEnabled();
            AnalyticsTracker.getInstance().trackHostCreated(host.isShared(), isKeyUsed, autoKeyDetected, autoKeyGeneration);
        }
        return hostId.intValue();
    }

    /**
     * Closes any SFTP session for the host first, then deletes its configs, chain references and
     * tag links, and last the host row. A shared host is left in place when sharing access is
     * missing, even though its SFTP session is already closed.
     */
    public void deleteHost(long hostId) {
        SessionManager.getInstance().disconnectHostSftpSession(hostId);
        HostDBModel hostDBModel = hostsDbAdapter.getItemByLocalId(hostId);

        if (hostDBModel.isShared() && !isSyncAllowed()) {
            return;
        }

        if (hostDBModel.getSshConfigId() != null) {
            SshConfigUpdater.deleteSshConfig(hostDBModel.getSshConfigId());
            // Chain references are cleared only for hosts that had an SSH config.
            removeChainingHostReference(hostId);
        }

        if (hostDBModel.getLocalConfigId() != null) {
            LocalConfigUpdater.deleteLocalConfig(hostDBModel.getLocalConfigId());
        }

        if (hostDBModel.getTelnetConfigId() != null) {
            TelnetPropertiesApplier.deleteTelnetConfig(hostDBModel.getTelnetConfigId());
        }

        // Every non-deleted tag link is scanned, and the links for this host are deleted through
        // the API adapter, like the other deletes here.
        List<TagHostDBModel> list = tagHostDbAdapter.getItemListWhichNotDeleted();

        for (TagHostDBModel item : list) {
            if (item.getHostId() == hostId) {
                tagHostApiAdapter.deleteItem(item);
            }
        }

        // Shared data is refreshed while the host row still exists; the row is deleted right
        // after.
        if (hostDBModel.isShared() && isSyncAllowed()) {
            groupHelper.updateSharedData(groupHelper.getSharedData());
        }

        hostsApiAdapter.deleteItem(hostDBModel);
    }

    /**
     * Re-saves a host with its current tags. It loads the host's tag links whose status is not 2,
     * resolves each to a tag model, and calls updateHost with no chaining change. A full sync
     * starts only when the update succeeds, and it goes through the App's sync helper rather than
     * the instance field.
     */
    public boolean updateHostTags(long hostId, Host host) throws HostUpdateException {
        List<TagHostDBModel> tagHosts = App.getInstance().getTagHostDBAdapter().getItemList(String.format(
                "%s=%s AND %s!=%s",
                "host_id",
                hostId,
                "status",
                2
        ));
        List<TagDBModel> tags = new ArrayList<>();
        for (TagHostDBModel tagHostDBModel : tagHosts) {
            tags.add(App.getInstance().getTagDBAdapter().getItemByLocalId(tagHostDBModel.getTagId()));
        }
        boolean updated = updateHost(hostId, host, null, tags);
        if (updated) {
            App.getInstance().getSyncServiceHelper().startFullSync();
        }
        return updated;
    }

    /**
     * Patches the stored host with the edited values and returns whether the host row was saved;
     * throws HostUpdateException when no host exists for hostId. Local hosts update only their
     * local config. Remote hosts update the SSH config and then the Telnet config, each one kept,
     * removed, newly added or left absent.
     */
    public boolean updateHost(long hostId, Host host, ChainingHost newChainHost, List<TagDBModel> tags)
            throws HostUpdateException {
        // isShared needs sharing access as well as a shared group, while isGroupShared needs only
        // the shared group. The first feeds the new shared state of existing configs, and the
        // second is passed to the config updaters as the group state.
        boolean isShared = isSyncAllowed() && host.getGroup() != null && host.getGroup().isShared();
        boolean isGroupShared = host.getGroup() != null && host.getGroup().isShared();

        HostDBModel oldHost = hostsDbAdapter.getItemByLocalId(hostId);
        if (oldHost == null) {
            throw new HostUpdateException("Old Host DB is not found");
        }

        host.setId(hostId);
        // The old credentials sharing state is read from the stored host before patching, so it
        // can be compared with the patched model.
        boolean wasConnectionShared = isHostGroupShared(oldHost);
        HostDBModel model = host.patchHostDBModel(oldHost);
        model.setInteractionDate(DateUtils2.formatDate(new Date()));

        // The host's own shared flag comes from the stored row, not from the edit.
        model.setShared(oldHost.isShared());
        boolean isConnectionNewlyShared = isNewlyShared(wasConnectionShared, isHostGroupShared(model));

        Long sshConfigId;

        if (host.getHostType() == HostType.local) {
            if (oldHost.hasLocalConfig()) {
                if (host.getLocalProperties() == null) {
                    LocalConfigUpdater.deleteLocalConfig(oldHost.getLocalConfigId());
                    model.setLocalConfigId(null);
                } else {
                    model.setLocalConfigId(LocalConfigUpdater.updateLocalConfig(oldHost.getLocalConfigId(),
                            host.getLocalProperties()));
                }
            } else {
                Long localConfigDBModel = (host.getLocalProperties() != null
                        ? LocalConfigUpdater.addLocalConfig(host.getLocalProperties())
                        : null);
                model.setLocalConfigId(localConfigDBModel);
            }
        } else if (host.getHostType() == HostType.remote) {
            if (oldHost.hasSshConfig()) {
                if (host.getSshProperties() == null) {
                    SshConfigUpdater.deleteSshConfig(oldHost.getSshConfigId());
                    model.setSshConfigId(null);
                } else {
                    sshConfigId = oldHost.getSshConfigId();
                    // Stays null when no group is found for the group id, or when the model has no
                    // group and did not lose credentials sharing. With a found group it is true
                    // only if sharing access, a shared group and the group's credentials sharing
                    // mode all hold.
                    Boolean changeSharedStateWithValue = null;
                    if (model.hasGroup()) {
                        Long groupId = model.getGroupId();
                        GroupDBModel group = groupDbAdapter.getItemByLocalId(groupId);
                        if (group != null) {
                            changeSharedStateWithValue = isShared && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getSharingMode(group));
                        }
                    } else if (isConnectionNewlyShared) {
                        changeSharedStateWithValue = false;
                    }

                    Long sshConfigDBModel = SshConfigUpdater.updateSshConfig(sshConfigId, host.getSshProperties(), isGroupShared,
                            changeSharedStateWithValue);

                    // The chaining entry is saved against the config id that the updater returns.
                    if (newChainHost != null) {
                        newChainHost.setSshConfigId(sshConfigDBModel);
                        ChainingHostSaver.saveChainingHost(newChainHost);
                    }

                    model.setSshConfigId(sshConfigDBModel);
                }
            } else {
                Long sshConfigDBModel = null;
                if (host.getSshProperties() != null) {

                    // A newly added SSH config follows the same sharing rule as in addHost, based
                    // on the host's sharing mode rather than the group's.
                    boolean isConnectionAllowed = (new ConnectionChecker()).isAllowed();

                    boolean isCurrentHostShared = (host.getGroup() != null) && host.getGroup().isShared();

                    boolean isShareCredentials = false;

                    if (isConnectionAllowed && isCurrentHostShared) {

                        isShareCredentials = CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getHostSharingMode(host));

                    }

                    sshConfigDBModel = SshConfigUpdater.addSshConfig(host.getSshProperties(), isShareCredentials);

                    if (newChainHost != null) {
                        newChainHost.setSshConfigId(sshConfigDBModel);
                        ChainingHostSaver.saveChainingHost(newChainHost);
                    }
                }

                model.setSshConfigId(sshConfigDBModel);
            }

            if (oldHost.hasTelnetConfig()) {
                if (host.getTelnetProperties() == null) {
                    TelnetPropertiesApplier.deleteTelnetConfig(oldHost.getTelnetConfigId());
                    model.setTelnetConfigId(null);
                } else {
                    // sshConfigId is reused here to hold the Telnet config id.
                    sshConfigId = oldHost.getTelnetConfigId();
                    Boolean changeSharedStateWithValue = null;
                    if (model.hasGroup()) {
                        Long groupId = model.getGroupId();
                        GroupDBModel group = groupDbAdapter.getItemByLocalId(groupId);
                        if (group != null) {
                            changeSharedStateWithValue = isShared && CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getSharingMode(group));
                        }
                    } else if (isConnectionNewlyShared) {
                        changeSharedStateWithValue = false;
                    }

                    model.setTelnetConfigId(TelnetPropertiesApplier
                            .updateTelnetConfig(sshConfigId, host.getTelnetProperties(), isGroupShared, changeSharedStateWithValue));
                }
            } else {
                Long telnetConfigDBModel = null;

                if (host.getTelnetProperties() != null) {
                    boolean isConnectionAllowed = (new ConnectionChecker()).isAllowed();
                    boolean isCurrentHostShared = host.getGroup() != null && host.getGroup().isShared();
                    boolean isShareCredentials = false;
                    if (isConnectionAllowed && isCurrentHostShared) {
                        isShareCredentials = CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingHelper.getHostSharingMode(host));
                    }
                    telnetConfigDBModel = TelnetPropertiesApplier.addTelnetConfig(host.getTelnetProperties(), isShareCredentials);
                }

                model.setTelnetConfigId(telnetConfigDBModel);
            }
        }

        // Open terminal sessions for this host get the edited color schemes right away, per
        // protocol, and only where both the edit and the session carry properties for that
        // protocol.
        for (ActiveConnection connection : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (connection.getHostId() != null && connection.getHostId().equals(hostId)) {
                if (host.getSshProperties() != null && connection.getSshProperties() != null) {
                    connection.getSshProperties().setColorScheme(host.getSshProperties().getColorScheme());
                }
                if (host.getTelnetProperties() != null && connection.getTelnetProperties() != null) {
                    connection.getTelnetProperties().setColorScheme(host.getTelnetProperties().getColorScheme());
                }
                if (host.getLocalProperties() != null && connection.getLocalProperties() != null) {
                    connection.getLocalProperties().setColorScheme(host.getLocalProperties().getColorScheme());
                }
            }
        }

        // Tags and the team sharing notification follow only a successful save. The notification
        // passes isShared, which already includes sharing access.
        boolean isUpdated = saveHost(model);
        if (isUpdated) {
            saveHostTags(model, hostId, tags);

            if (AppSettings.getInstance().isTeamSharingEnabled() && isSyncAllowed()) {
                groupHelper.notifyHostSaved(model.getIdInDatabase(), isShared);
            }
        }
        return isUpdated;
    }

    /**
     * Collects the ids of chain hosts that are not already shared under rootGroupSharedId, passing
     * groupId as the initial id set when collecting the chain. Returns an empty array when
     * isGroupShared is false or no chain is found; otherwise the array has no duplicates. For
     * example, with rootGroupSharedId 5, a shared host whose root group is 5 is left out, while an
     * unshared host or one under root 8 is included.
     */
    Long[] getChainHostIds(Long groupId, Long rootGroupSharedId, ChainingHost
            chainHost, boolean isGroupShared) {
        Set<Long> hostIdsSet = new HashSet<>();
        HashSet<Long> firstChainHostIds = new HashSet<>();

        if (groupId != null) {
            firstChainHostIds.add(groupId);
        }

        ChainingHost allChainHosts = HostManagerAsyncWrapperKt.collectChainHosts(
                firstChainHostIds,
                chainHost.getSshConfigId(),
                chainHost.getHostList(),
                App.getInstance().getHostDBRepository());
        if (allChainHosts == null) {
            return new Long[0];
        }

        for (Host host : allChainHosts.getHostList()) {
            Long itemRootGroupId = null;
            if (host.getGroup() != null) {
                itemRootGroupId = HostManagerAsyncWrapperKt.findRootGroupId(host.getGroup().getIdInDatabase(), groupDbAdapter);
            }

            // Hosts shared within the same root group are skipped
            if (isGroupShared && (!host.isShared() || itemRootGroupId == null || !itemRootGroupId.equals(rootGroupSharedId))) {
                hostIdsSet.add(host.getId());
            }
        }

        return hostIdsSet.toArray(new Long[0]);
    }
}

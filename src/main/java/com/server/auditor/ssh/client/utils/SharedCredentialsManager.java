/*
 * Keeps the links between SSH or Telnet configs and identities in step with group sharing. Sharing
 * a group walks the group, its direct hosts and every nested group depth-first, and posts a shared
 * link for each config that already has a plain identity link. Unsharing walks the same tree and
 * deletes each shared link it finds, first posting a plain link if the config has none. Both steps
 * depend on the static ConnectionChecker granting permission, and sharing also depends on the
 * group's sharing mode. Other entry points move hosts into a group, mark groups shared that reach
 * a given identity, and test whether an SSH key is reachable from proxies through identities.
 */
package com.server.auditor.ssh.client.utils;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.utils.groupdialogs.SshConfigUpdater;
import com.server.auditor.ssh.client.utils.groupdialogs.TelnetPropertiesApplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapters are taken from the current App.getInstance() on each use, so a new App (a new
 * application on the same class loader, as under test) is used in full.
 */
public final class SharedCredentialsManager {

    /**
     * All operations live on this single Companion instance. The outer class only hands out the
     * adapters.
     */
    public static final Companion Companion = new Companion();
    /**
     * Created once when the class loads and shared by every Companion call; it reports a group's
     * sharing mode, which is then tested with
     * CredentialsSharingActivity.Companion.isCredentialsSharingFeature.
     */
    private final static CredentialsSharingChecker groupSharingChecker = new CredentialsSharingChecker();
    /**
     * The permission checker behind getSharingPermissions; share, unshare and the ensure steps are
     * all gated on its hasSharingPermission.
     */
    private final static ConnectionChecker sharingPermissions = new ConnectionChecker();

    /**
     * Holds all the logic but keeps no fields, so all state lives in the database adapters reached
     * through the outer getters and in the two static checkers.
     */
    public final static class Companion {

        private Companion() {
        }

        /**
         * Given a shared SSH link, posts a plain SshConfigIdentityDBModel with the same config and
         * identity ids when no plain link exists locally for that config. A null item does
         * nothing.
         */
        private final void ensureSshConfigIdentity(SharedSshConfigIdentityDBModel item) {
            if (item != null) {
                SshConfigIdentityDBModel identityDBModel = getSshConfigIdentityDBAdapter().findItemBySshConfigId(item.getSshConfigId());
                postSshConfigIdentityIfAbsent(identityDBModel, item.getSshConfigId(), item.getIdentityId());
            }
        }

        /**
         * Telnet twin of ensureSshConfigIdentity: a plain link is posted only when the local
         * lookup by Telnet config id finds none.
         */
        private final void ensureTelnetConfigIdentity(SharedTelnetConfigIdentityDBModel item) {
            if (item != null) {
                TelnetConfigIdentityDBModel identityDBModel = getTelnetConfigIdentityDBAdapter().findItemByTelnetConfigId(item.getTelnetConfigId());
                postTelnetConfigIdentityIfAbsent(identityDBModel, item.getTelnetConfigId(),
                        item.getIdentityId());
            }
        }

        /**
         * Skips the ensure step entirely when the static checker denies sharing permission.
         */
        private final void ensureSshConfigIdentityIfShared(SharedSshConfigIdentityDBModel item) {
            if (getSharingPermissions().hasSharingPermission())
                ensureSshConfigIdentity(item);
        }

        private final void ensureTelnetConfigIdentityIfShared(SharedTelnetConfigIdentityDBModel item) {
            if (getSharingPermissions().hasSharingPermission())
                ensureTelnetConfigIdentity(item);
        }

        /**
         * Posts a shared link for the group's own SSH config, then for each host directly in the
         * group, then recurses into each subgroup. For a tree A > B with host h in A, the order is
         * A's config, h's config, then B's pass. A config is posted only if a plain link for it is
         * found, and the shared link copies that plain link's ids.
         */
        private final void postSshIdentitiesForGroup(GroupDBModel group) {

            Long sshConfigId = group.getSshConfigId();

            if (sshConfigId != null) {

                SshConfigIdentityDBModel identityDBModel = getSshConfigIdentityDBAdapter()
                        .findItemBySshConfigId(sshConfigId);

                if (identityDBModel != null) {

                    SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                            new SharedSshConfigIdentityDBModel(identityDBModel.getSshConfigId(),
                                    identityDBModel.getIdentityId());

                    getSharedSshConfigIdentityApiAdapter().postItem(sharedSshConfigIdentityDBModel);

                }
            }

            // The database id keys both child queries below, because hosts and subgroups are both
            // found by their parent group id.
            long groupId = group.getIdInDatabase();

            // Only the direct hosts of this group; hosts in subgroups are reached by the recursion
            // below.
            List<HostDBModel> hostsInGroup = getHostDBAdapter().getItemsListByGroupId(groupId);

            for (HostDBModel host : hostsInGroup) {

                Long hostSshConfigId = host.getSshConfigId();

                if (hostSshConfigId != null) {

                    SshConfigIdentityDBModel identityDBModel = getSshConfigIdentityDBAdapter()
                            .findItemBySshConfigId(hostSshConfigId);

                    if (identityDBModel != null) {
                        SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                                new SharedSshConfigIdentityDBModel(identityDBModel.getSshConfigId(),
                                        identityDBModel.getIdentityId());

                        getSharedSshConfigIdentityApiAdapter().postItem(sharedSshConfigIdentityDBModel);
                    }

                }
            }

            // Recursion ends at groups with no subgroups; each nested level repeats the whole
            // pass.
            List<GroupDBModel> innerGroups = getGroupDBAdapter().getItemsListByGroupId(groupId);

            for (GroupDBModel innerGroup : innerGroups) {
                postSshIdentitiesForGroup(innerGroup);
            }
        }

        /**
         * Telnet twin of postSshIdentitiesForGroup. It uses the same order (group, direct hosts,
         * subgroups), and only configs with a plain link are posted.
         */
        private final void postTelnetIdentitiesForGroup(GroupDBModel group) {
            Long telnetConfigId = group.getTelnetConfigId();

            if (telnetConfigId != null) {

                TelnetConfigIdentityDBModel identityDBModel = getTelnetConfigIdentityDBAdapter()
                        .findItemByTelnetConfigId(telnetConfigId);

                if (identityDBModel != null) {
                    SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel =
                            new SharedTelnetConfigIdentityDBModel(identityDBModel.getTelnetConfigId(),
                                    identityDBModel.getIdentityId());

                    getSharedTelnetConfigIdentityApiAdapter().postItem(sharedTelnetConfigIdentityDBModel);
                }
            }

            long groupId = group.getIdInDatabase();

            List<HostDBModel> hostsInGroup = getHostDBAdapter().getItemsListByGroupId(groupId);

            for (HostDBModel host : hostsInGroup) {

                Long hostTelnetConfigId = host.getTelnetConfigId();

                if (hostTelnetConfigId != null) {

                    TelnetConfigIdentityDBModel identityDBModel = getTelnetConfigIdentityDBAdapter()
                            .findItemByTelnetConfigId(hostTelnetConfigId);

                    if (identityDBModel != null) {

                        SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel =
                                new SharedTelnetConfigIdentityDBModel(identityDBModel.getTelnetConfigId(),
                                        identityDBModel.getIdentityId());

                        getSharedTelnetConfigIdentityApiAdapter().postItem(sharedTelnetConfigIdentityDBModel);

                    }

                }
            }

            List<GroupDBModel> innerGroups = getGroupDBAdapter().getItemsListByGroupId(groupId);

            for (GroupDBModel innerGroup : innerGroups) {
                postTelnetIdentitiesForGroup(innerGroup);
            }

        }

        // Parses the part after the last '/' as a number; -1 if it is not one.
        private final long parseIdFromPath(String path) {
            // With no '/' lastIndexOf gives -1, so the whole string is parsed. For example, "12"
            // gives 12, "a/b/42" gives 42 and "a/x" gives -1.
            String s = path.substring(path.lastIndexOf('/') + 1);
            Long id;
            try {
                id = Long.parseLong(s);
            } catch (NumberFormatException e) {
                id = null;
            }
            return id == null ? -1L : id;
        }

        /**
         * Takes the lookup result from the caller rather than querying itself. A non-null result
         * means a link already exists and nothing is posted.
         */
        private final void postSshConfigIdentityIfAbsent(SshConfigIdentityDBModel identityDBModel,
                long sshConfigId, long identityId) {
            if (identityDBModel == null) {
                SshConfigIdentityDBModel sshConfigIdentityDBModel =
                        new SshConfigIdentityDBModel(sshConfigId, identityId);
                getSshConfigIdentityApiAdapter().postItem(sshConfigIdentityDBModel);
            }

        }

        /**
         * Posts a plain Telnet link only when the caller's lookup found none.
         */
        private final void postTelnetConfigIdentityIfAbsent(TelnetConfigIdentityDBModel identityDBModel,
                long telnetConfigId, long identityId) {
            if (identityDBModel == null) {
                TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                        new TelnetConfigIdentityDBModel(telnetConfigId, identityId);
                getTelnetConfigIdentityApiAdapter().postItem(telnetConfigIdentityDBModel);
            }
        }

        /**
         * Follows the same walk as postSshIdentitiesForGroup (group, direct hosts, subgroups). It
         * calls deleteSharedSshConfigIdentity for every non-null SSH config id, whether or not a
         * shared link exists; that method skips ids that have none.
         */
        private final void deleteSshConfigIdentitiesForGroup(GroupDBModel group) {

            Long sshConfigId = group.getSshConfigId();

            if (sshConfigId != null) {

                deleteSharedSshConfigIdentity(sshConfigId);

            }

            long groupId = group.getIdInDatabase();

            List<HostDBModel> hostsInGroup = getHostDBAdapter().getItemsListByGroupId(groupId);

            for (HostDBModel host : hostsInGroup) {

                Long hostSshConfigId = host.getSshConfigId();

                if (hostSshConfigId != null) {

                    deleteSharedSshConfigIdentity(hostSshConfigId);

                }
            }

            List<GroupDBModel> innerGroups = getGroupDBAdapter().getItemsListByGroupId(groupId);

            for (GroupDBModel innerGroup : innerGroups) {
                deleteSshConfigIdentitiesForGroup(innerGroup);
            }
        }

        /**
         * Telnet twin of deleteSshConfigIdentitiesForGroup, over the same group tree in the same
         * order.
         */
        private final void deleteTelnetConfigIdentitiesForGroup(GroupDBModel group) {
            Long telnetConfigId = group.getTelnetConfigId();

            if (telnetConfigId != null) {

                deleteSharedTelnetConfigIdentity(telnetConfigId);

            }

            long groupId = group.getIdInDatabase();

            List<HostDBModel> hostsInGroup = getHostDBAdapter().getItemsListByGroupId(groupId);

            for (HostDBModel host : hostsInGroup) {

                Long hostTelnetConfigId = host.getTelnetConfigId();

                if (hostTelnetConfigId != null) {

                    deleteSharedTelnetConfigIdentity(hostTelnetConfigId);

                }
            }

            List<GroupDBModel> innerGroups = getGroupDBAdapter().getItemsListByGroupId(groupId);

            for (GroupDBModel innerGroup : innerGroups) {
                deleteTelnetConfigIdentitiesForGroup(innerGroup);
            }
        }

        /**
         * Reloads the host as a Connection by database id and rewrites its SSH and Telnet config
         * settings with isShared. Each protocol is handled only if the Connection carries
         * properties for it, and a missing Connection does nothing.
         */
        private final void updateHostConnectionProperties(HostDBModel hostDBModel,
                boolean isShared) {

            Connection connection = getHostDBRepository().getHost(hostDBModel.getIdInDatabase());

            if (connection != null) {

                SshProperties sshProperties = connection.getSshProperties();

                if (sshProperties != null) {
                    // The properties come from the loaded Connection, while the target config id
                    // comes from the HostDBModel passed in.
                    long sshConfigId = hostDBModel.getSshConfigId();
                    SshConfigUpdater.updateSshConfig(sshConfigId, sshProperties, isShared);
                }

                TelnetProperties telnetProperties = connection.getTelnetProperties();

                if (telnetProperties != null) {
                    long telnetConfigId = hostDBModel.getTelnetConfigId();
                    TelnetPropertiesApplier.applyTelnetProperties(telnetConfigId, telnetProperties, isShared);
                }
            }
        }

        /**
         * Linear scan of all non-deleted shared SSH links. It returns the first link whose config
         * id matches, or null when none does, as for a config that was never shared.
         */
        public final SharedSshConfigIdentityDBModel findSharedSshConfigIdentity(long sshConfigId) {
            List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityDBModels =
                    getSharedSshConfigIdentityDBAdapter().getItemListWhichNotDeleted();

            for (SharedSshConfigIdentityDBModel item : sharedSshConfigIdentityDBModels) {
                if (item.getSshConfigId() == sshConfigId)
                    return item;
            }

            return null;
        }

        /**
         * Telnet twin of findSharedSshConfigIdentity: it returns the first non-deleted shared link
         * with a matching Telnet config id, or null.
         */
        public final SharedTelnetConfigIdentityDBModel
        findSharedTelnetConfigIdentity(long telnetConfigId) {
            List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityDBModels =
                    getSharedTelnetConfigIdentityDBAdapter().getItemListWhichNotDeleted();

            for (SharedTelnetConfigIdentityDBModel item : sharedTelnetConfigIdentityDBModels) {
                if (item.getTelnetConfigId() == telnetConfigId)
                    return item;
            }

            return null;
        }

        /**
         * Answers whether any proxy points at an identity that uses sshKey. The first pass
         * collects matching identities without duplicates: a String key reference is read as a
         * path whose last segment is compared with the key's local id, and a Number is compared
         * with its remote id. References of other types are ignored. The second pass applies the
         * same String/Number rule to each proxy's identity reference against the collected
         * identities and returns true at the first hit. Empty lists give false.
         */
        public final boolean isSshKeyUsedByIdentities(SshKeyBulk sshKey,
                List<? extends ProxyBulk> proxies, List<? extends IdentityBulk> identities) {
            ArrayList<IdentityBulk> arrayList = new ArrayList<>();

            for (IdentityBulk identity : identities) {
                Object sshKeyId = identity.getSshKeyId();
                if (sshKeyId instanceof String) {
                    // For example, the reference "keys/5" parses to 5 and matches a key whose
                    // local id is 5, while an unparsable path becomes -1.
                    if (Long.valueOf(parseIdFromPath((String) sshKeyId)).equals(sshKey.getLocalId())
                            && !arrayList.contains(identity)) {
                        arrayList.add(identity);
                    }
                } else if (sshKeyId instanceof Number) {
                    long longValue = ((Number) sshKeyId).longValue();
                    long remoteId = sshKey.getRemoteId();
                    if (longValue == remoteId && !arrayList.contains(identity)) {
                        arrayList.add(identity);
                    }
                }
            }

            // If the first pass collected nothing, no proxy can match and the method falls through
            // to false.
            for (ProxyBulk proxyBulk : proxies) {
                Object identityId = proxyBulk.getIdentityId();
                if (identityId instanceof String) {
                    Long proxyIdentityLocalId =
                            parseIdFromPath((String) identityId);

                    for (IdentityBulk identity : arrayList) {
                        if (proxyIdentityLocalId.equals(identity.getLocalId())) {
                            return true;
                        }
                    }
                } else if (identityId instanceof Number) {
                    long longValue = ((Number) identityId).longValue();

                    for (IdentityBulk identity : arrayList) {
                        long remoteId = identity.getRemoteId();
                        if (longValue == remoteId) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Same two-pass test over full data, where every reference is a WithRecourseId compared by
         * its int id. Identities without a key reference and proxies without an identity reference
         * are skipped.
         */
        public final boolean isSshKeyUsedByFullIdentities(SshKeyFullData sshKey,
                List<? extends ProxyFullData> proxies,
                List<? extends IdentityFullData> identities) {

            List<IdentityFullData> arrayList = new ArrayList<>();

            for (IdentityFullData identity : identities) {
                WithRecourseId sshKeyId = identity.getSshKeyId();
                if (sshKeyId != null) {
                    if (sshKeyId.getId() == sshKey.getId() && !arrayList.contains(identity)) {
                        arrayList.add(identity);
                    }
                }
            }

            for (ProxyFullData proxyBulk : proxies) {
                WithRecourseId identityId = proxyBulk.getIdentityId();

                if (identityId == null)
                    continue;

                int proxyIdentityId = identityId.getId();

                for (IdentityFullData identity : arrayList) {
                    if (proxyIdentityId == identity.getId()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Does nothing unless permission is granted and the group's sharing mode counts as the
         * credentials-sharing feature. It then posts SSH links before Telnet links across the
         * whole group tree.
         */
        public final void shareGroupCredentials(GroupDBModel groupDBModel) {
            if (getSharingPermissions().hasSharingPermission()) {
                if (CredentialsSharingActivity.Companion.isCredentialsSharingFeature(
                        groupSharingChecker.getSharingMode(groupDBModel))) {
                    postSshIdentitiesForGroup(groupDBModel);
                    postTelnetIdentitiesForGroup(groupDBModel);
                }
            }
        }

        /**
         * Unlike sharing, this checks only permission, not the sharing mode. It then deletes SSH
         * and Telnet links across the whole group tree.
         */
        public final void unshareGroupCredentials(GroupDBModel groupDBModel) {
            if (getSharingPermissions().hasSharingPermission()) {
                deleteSshConfigIdentitiesForGroup(groupDBModel);
                deleteTelnetConfigIdentitiesForGroup(groupDBModel);
            }
        }

        /**
         * Looks up the shared link by config id. When a link is found and permission allows, a
         * plain link is posted first if the config has none, so the config still has an identity
         * link once the shared record is deleted. When no shared link exists, no API call is made.
         */
        public final void deleteSharedSshConfigIdentity(long sshConfigId) {
            SharedSshConfigIdentityDBModel identityDBModel =
                    getSharedSshConfigIdentityDBAdapter().findItemBySharedSshConfigId(sshConfigId);
            if (identityDBModel != null) {
                ensureSshConfigIdentityIfShared(identityDBModel);
                getSharedSshConfigIdentityApiAdapter().deleteItem(identityDBModel);
            }
        }

        /**
         * Telnet twin of deleteSharedSshConfigIdentity: the plain link is ensured before the
         * shared Telnet link is deleted.
         */
        public final void deleteSharedTelnetConfigIdentity(long telnetConfigId) {
            SharedTelnetConfigIdentityDBModel identityDBModel =
                    getSharedTelnetConfigIdentityDBAdapter()
                            .findItemBySharedTelnetConfigId(telnetConfigId);
            if (identityDBModel != null) {
                ensureTelnetConfigIdentityIfShared(identityDBModel);
                getSharedTelnetConfigIdentityApiAdapter().deleteItem(identityDBModel);
            }
        }

        /**
         * Skips null ids. For each remaining host it loads the host and sets its group to
         * sharedGroup. With permission, it rewrites the host's SSH and Telnet config settings as
         * shared when the group's sharing mode is the credentials-sharing feature, and as not
         * shared otherwise. It then puts the host to the API and updates host sharing from
         * sharedGroup.isShared().
         */
        public final void moveHostsToGroup(Long[] hostsToMove, GroupDBModel sharedGroup) {
            SharingHelper sharingHelper = new SharingHelper();

            for (Long hostId : hostsToMove) {
                if (hostId == null) {
                    continue;
                }
                long localId = hostId;
                HostDBModel hostDBModel = getHostDBAdapter().getItemByLocalId(localId);
                // Set before putItem so the API receives the new group id.
                hostDBModel.setGroupId(sharedGroup.getIdInDatabase());
                // A fresh checker is created for each host rather than using the static one from
                // getSharingPermissions. Without permission, the config settings are left as they
                // were.
                ConnectionChecker connectionChecker = new ConnectionChecker();
                if (connectionChecker.hasSharingPermission()) {
                    if (CredentialsSharingActivity.Companion.isCredentialsSharingFeature(
                            groupSharingChecker.getSharingMode(sharedGroup))) {
                        updateHostConnectionProperties(hostDBModel, true);
                    } else updateHostConnectionProperties(hostDBModel, false);
                }

                App.getInstance().getHostApiAdapter().putItem(hostDBModel);

                // Uses the group's isShared flag, which is separate from the sharing-mode test
                // above.
                sharingHelper.updateHostSharing(localId, sharedGroup.isShared());

            }

        }

        /**
         * Marks as shared every non-deleted group that reaches the identity in one of three ways:
         * its own SSH or Telnet config has a shared link to the identity, its SSH config's proxy
         * is a shared proxy of the identity, or a direct host's SSH or Telnet config has such a
         * link. updateGroupSharing is only ever called with true, so no group is unshared here. A
         * group may be updated more than once.
         */
        public final void updateGroupsForIdentity(long identityId) {
            SharingHelper sharingHelper = new SharingHelper();

            List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityDBModels =
                    getSharedSshConfigIdentityDBAdapter().listAllKindItemsByIdentityId(identityId);

            List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityDBModels =
                    getSharedTelnetConfigIdentityDBAdapter().listAllKindItemsByIdentityId(identityId);

            DbAdapterAbstract daa = getProxyDBAdapter();

            // Builds a filter such as "identity_id==7 and is_shared==1" for identityId 7; copyOf
            // keeps all four arguments.
            String format = String.format("%s==%s and %s==%s", Arrays.copyOf(new Object[]{
                    "identity_id",
                    Long.valueOf(identityId),
                    "is_shared",
                    1
            }, 4));

            // Returns only the shared proxies that use this identity.
            List<ProxyDBModel> proxyDBModels =
                    daa.getItemList(format);

            List<GroupDBModel> groupDBModels =
                    getGroupDBAdapter().getItemListWhichNotDeleted();

            List<HostDBModel> hostDBModels =
                    getHostDBAdapter().getItemListWhichNotDeleted();


            //first case: ssh config, telnet config, proxy

            for (GroupDBModel currentGroup : groupDBModels) {
                // A group with a null SSH config id is skipped before the id comparison.
                for (SharedSshConfigIdentityDBModel sharedSshConfigDBModel :
                        sharedSshConfigIdentityDBModels) {
                    if (currentGroup.getSshConfigId() != null) {
                        if (currentGroup.getSshConfigId() == sharedSshConfigDBModel.getSshConfigId()) {
                            sharingHelper.updateGroupSharing(currentGroup, true);
                        }
                    }
                }

                for (SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel :
                        sharedTelnetConfigIdentityDBModels) {
                    if (currentGroup.getTelnetConfigId() != null) {
                        if (currentGroup.getTelnetConfigId() == sharedTelnetConfigIdentityDBModel.getTelnetConfigId()) {
                            sharingHelper.updateGroupSharing(currentGroup, true);
                        }
                    }
                }

                // For each proxy, the group's SSH config is reloaded by local id and its proxy id
                // is compared with the proxy's database id.
                for (ProxyDBModel proxyDBModel : proxyDBModels) {

                    DbAdapterAbstract sshConfigAdapter = App.getInstance().getSshConfigDBAdapter();

                    if (currentGroup.getSshConfigId() != null) {
                        SshRemoteConfigDBModel sshConfig =
                                (SshRemoteConfigDBModel) sshConfigAdapter.getItemByLocalId(currentGroup.getSshConfigId());

                        if (sshConfig.getProxyId() != null) {
                            if (sshConfig.getProxyId() == proxyDBModel.getIdInDatabase()) {
                                sharingHelper.updateGroupSharing(currentGroup, true);
                            }
                        }
                    }
                }

            }

            //second case: ssh config, telnet config (host -> group)

            for (HostDBModel currentHost : hostDBModels) {
                for (SharedSshConfigIdentityDBModel sharedSshConfigDBModel :
                        sharedSshConfigIdentityDBModels) {
                    if (currentHost.getSshConfigId() != null) {
                        if (currentHost.getSshConfigId() == sharedSshConfigDBModel.getSshConfigId()) {
                            // A matching host affects only its direct parent group. Hosts without
                            // a group, or whose group id finds no row, are skipped.
                            Long currentHostGroupId = currentHost.getGroupId();
                            if (currentHostGroupId != null) {
                                GroupDBModel currentGroup =
                                        getGroupDBAdapter().getItemByLocalId(currentHostGroupId);
                                if (currentGroup != null) {
                                    sharingHelper.updateGroupSharing(currentGroup, true);
                                }
                            }
                        }
                    }
                }

                for (SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel :
                        sharedTelnetConfigIdentityDBModels) {
                    if (currentHost.getTelnetConfigId() != null) {
                        if (currentHost.getTelnetConfigId() == sharedTelnetConfigIdentityDBModel.getTelnetConfigId()) {
                            Long currentHostGroupId = currentHost.getGroupId();
                            if (currentHostGroupId != null) {
                                GroupDBModel currentGroup =
                                        getGroupDBAdapter().getItemByLocalId(currentHostGroupId);
                                if (currentGroup != null) {
                                    sharingHelper.updateGroupSharing(currentGroup, true);
                                }
                            }
                        }
                    }
                }


            }
        }

    }

    public static final GroupDBAdapter getGroupDBAdapter() {
        return App.getInstance().getGroupDBAdapter();
    }

    public static final HostDBRepository getHostDBRepository() {
        return App.getInstance().getHostDBRepository();
    }

    public static final HostsDBAdapter getHostDBAdapter() {
        return App.getInstance().getHostDBAdapter();
    }

    public static final ProxyDBAdapter getProxyDBAdapter() {
        return App.getInstance().getProxyDBAdapter();
    }

    /**
     * Unlike the adapter getters, this returns the object created once at class load rather than
     * one fetched from App.
     */
    public static final ConnectionChecker getSharingPermissions() {
        return sharingPermissions;
    }

    public static final SharedSshConfigIdentityApiAdapter getSharedSshConfigIdentityApiAdapter() {
        return App.getInstance().getSharedSshConfigIdentityApiAdapter();
    }

    public static final SharedSshConfigIdentityDBAdapter getSharedSshConfigIdentityDBAdapter() {
        return App.getInstance().getSharedSshConfigIdentityDBAdapter();
    }

    public static final SharedTelnetConfigIdentityApiAdapter
    getSharedTelnetConfigIdentityApiAdapter() {
        return App.getInstance().getSharedTelnetConfigIdentityApiAdapter();
    }

    public static final SharedTelnetConfigIdentityDBAdapter
    getSharedTelnetConfigIdentityDBAdapter() {
        return App.getInstance().getSharedTelnetConfigIdentityDBAdapter();
    }

    /**
     * Returns the class-load instance, the same one the Companion uses for sharing-mode checks.
     */
    public static final CredentialsSharingChecker getGroupSharingChecker() {
        return groupSharingChecker;
    }

    public static final SshConfigIdentityApiAdapter getSshConfigIdentityApiAdapter() {
        return App.getInstance().getSshConfigIdentityApiAdapter();
    }

    public static final SshConfigIdentityDBAdapter getSshConfigIdentityDBAdapter() {
        return App.getInstance().getSshConfigIdentityDBAdapter();
    }

    public static final TelnetConfigIdentityApiAdapter getTelnetConfigIdentityApiAdapter() {
        return App.getInstance().getTelnetConfigIdentityApiAdapter();
    }

    public static final TelnetConfigIdentityDBAdapter getTelnetConfigIdentityDBAdapter() {
        return App.getInstance().getTelnetConfigIdentityDBAdapter();
    }
}

/*
 * Gathers counts and a credential classification for a group of hosts and sends them to the
 * analytics tracker when the credentials-sharing screen opens, closes, changes mode or commits
 * sharing. All data comes from database adapters that are read from the App singleton at
 * construction. The group hierarchy is walked recursively through parent-child group links, and
 * each group or host is classified by looking up the identity attached to its SSH or Telnet
 * config. sendSharingAnalytics combines three walks of the same tree into one event: the host
 * total, the hosts outside any configured identity, and the credential strength. The only mutable
 * state is a flag that limits the screen-opened event to at most one send per instance.
 */
package com.server.auditor.ssh.client.utils;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents.CredentialsSharingMode;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents.CredentialsType;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CredentialsSharingModeAnalyticsInteractor {
    /**
     * Holder with no members; only its private and marker constructors exist.
     */
    public static final Companion Companion = new Companion(null);
    private final GroupDBAdapter groupDBAdapter;
    private final HostsDBAdapter hostsDBAdapter;
    /**
     * Used only by getSharedHostsCount, which builds a group's sharing state with it and compares
     * that state against the helper's initial state.
     */
    private final SharingHelper filter;
    private final IdentityDBAdapter identityDBAdapter;

    /**
     * Set once the screen-opened event has been sent. It is also the only field that equals,
     * hashCode and toString use. It starts false unless the caller passes true, and true
     * suppresses that event completely.
     */
    private boolean isSharingScreenOpenedSent;
    private final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter;

    /**
     * Defaults the flag to false by passing a mask with bit 0 set, which makes the three-argument
     * constructor ignore its boolean argument.
     */
    public CredentialsSharingModeAnalyticsInteractor() {
        this(false, 1, null);
    }

    public CredentialsSharingModeAnalyticsInteractor(final boolean isSharingScreenOpenedSent) {
        this.isSharingScreenOpenedSent = isSharingScreenOpenedSent;
        // Each adapter is read once from the App singleton. The not-null checks throw here, at
        // construction, if any adapter is null, rather than on the first query.
        GroupDBAdapter groupDBAdapter = App.getInstance().getGroupDBAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDBAdapter, "getInstance().groupDBAdapter");
        this.groupDBAdapter = groupDBAdapter;
        HostsDBAdapter hostsDBAdapter = App.getInstance().getHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(hostsDBAdapter, "getInstance().hostDBAdapter");
        this.hostsDBAdapter = hostsDBAdapter;
        SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = App.getInstance().getSshConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigIdentityDBAdapter, "getInstance().sshConfigIdentityDBAdapter");
        this.sshConfigIdentityDBAdapter = sshConfigIdentityDBAdapter;
        TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter = App.getInstance().getTelnetConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigIdentityDBAdapter, "getInstance().telnetConfigIdentityDBAdapter");
        this.telnetConfigIdentityDBAdapter = telnetConfigIdentityDBAdapter;
        IdentityDBAdapter identityDBAdapter = App.getInstance().getIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDBAdapter, "getInstance().identityDBAdapter");
        this.identityDBAdapter = identityDBAdapter;
        // A new helper for each instance; getSharedHostsCount later reads its initial state.
        this.filter = new SharingHelper();
    }

    /**
     * Bit 0 of mask selects the default. Mask 1 yields false whatever boolean is passed, and mask
     * 0 keeps the given value.
     */
    public CredentialsSharingModeAnalyticsInteractor(boolean isSharingScreenOpenedSent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isSharingScreenOpenedSent);
    }

    // Hard credentials anywhere in the tree win; soft ones outrank the ones that need investigation.
    private final CredentialsType getGroupCredentialsMode(long localId) {
        // NO_CREDENTIALS is both the result for localId -1 and the starting value that the two
        // loops can only raise.
        CredentialsType credentialsType = CredentialsType.NO_CREDENTIALS;
        if (localId == -1) {
            return credentialsType;
        }
        // The tree includes the root group itself, so a root with hard credentials returns before
        // any host is read.
        List<GroupDBModel> groupTree = getGroupTree(localId);
        ArrayList<HostDBModel> hosts = new ArrayList<>();
        // Every group is classified before any host. Here the hosts of each group are only
        // gathered; the second loop classifies them.
        for (GroupDBModel groupDBModel : groupTree) {
            if (hasHardGroupCredentials(groupDBModel)) {
                return CredentialsType.HARD_CREDENTIALS;
            }
            // Once SOFT_CREDENTIALS is set, a later partial group cannot lower it to
            // INVESTIGATION_REQUIRED. A later soft group keeps it, and a hard group still returns
            // at once.
            if (hasSoftGroupCredentials(groupDBModel)) {
                credentialsType = CredentialsType.SOFT_CREDENTIALS;
            } else if (credentialsType != CredentialsType.SOFT_CREDENTIALS && hasPartialGroupCredentials(groupDBModel)) {
                credentialsType = CredentialsType.INVESTIGATION_REQUIRED;
            }
            // Hosts are fetched group by group in tree order, so the host list follows the
            // depth-first group order.
            List<HostDBModel> itemsListByGroupId = this.hostsDBAdapter.getItemsListByGroupId(groupDBModel.getIdInDatabase());
            Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "hostsDBAdapter.getItemsL\u2026oupId(group.idInDatabase)");
            hosts.addAll(itemsListByGroupId);
        }
        // Same ranking as the group loop, continuing from the group result. For example, if the
        // groups give INVESTIGATION_REQUIRED and one host has only a username, the result becomes
        // SOFT_CREDENTIALS; any hard host returns HARD_CREDENTIALS.
        for (HostDBModel hostDBModel : hosts) {
            if (hasHardHostCredentials(hostDBModel)) {
                return CredentialsType.HARD_CREDENTIALS;
            }
            if (hasSoftHostCredentials(hostDBModel)) {
                credentialsType = CredentialsType.SOFT_CREDENTIALS;
            } else if (credentialsType != CredentialsType.SOFT_CREDENTIALS && hasPartialHostCredentials(hostDBModel)) {
                credentialsType = CredentialsType.INVESTIGATION_REQUIRED;
            }
        }
        return credentialsType;
    }

    /**
     * Depth-first collection that stops at any group with an SSH or Telnet config identity,
     * leaving out that group and its whole subtree. For example, root A with no identity, child B
     * with an identity and child C without gives A and C plus C's qualifying descendants. If the
     * root itself has an identity, the list is empty.
     */
    private final List<GroupDBModel> getNestedGroupsWithoutConfig(long localId) {
        GroupDBModel group = this.groupDBAdapter.getItemByLocalId(localId);
        ArrayList groups = new ArrayList();
        // The group must exist; a local id with no stored group fails at this check.
        Intrinsics.checkNotNullExpressionValue(group, "group");
        if (!hasConfigIdentity(group)) {
            groups.add(group);
            Iterator<GroupDBModel> iterator = this.groupDBAdapter.getItemsListByGroupId(group.getIdInDatabase()).iterator();
            while (iterator.hasNext()) {
                groups.addAll(getNestedGroupsWithoutConfig(iterator.next().getIdInDatabase()));
            }
        }
        return groups;
    }

    /**
     * Full preorder list of the group and all its descendants, root first, with no group skipped.
     * The getIdInDatabase value of each child is passed back as the local id for the next lookup.
     */
    private final List<GroupDBModel> getGroupTree(long localId) {
        GroupDBModel group = this.groupDBAdapter.getItemByLocalId(localId);
        ArrayList groups = new ArrayList();
        Intrinsics.checkNotNullExpressionValue(group, "group");
        groups.add(group);
        Iterator<GroupDBModel> iterator = this.groupDBAdapter.getItemsListByGroupId(group.getIdInDatabase()).iterator();
        while (iterator.hasNext()) {
            groups.addAll(getGroupTree(iterator.next().getIdInDatabase()));
        }
        return groups;
    }

    /**
     * A localId of -1 returns 0 before any lookup. Otherwise the group's state is filled from the
     * database and compared against the helper's initial state.
     */
    private final int getSharedHostsCount(long localId) {
        int length;
        if (localId == -1) {
            return 0;
        }
        GroupDBModel group = this.groupDBAdapter.getItemByLocalId(localId);
        GroupSaveState initialState = this.filter.getInitialState();
        GroupSaveState groupSaveState = new GroupSaveState();
        SharingHelper sharingHelper = this.filter;
        Intrinsics.checkNotNullExpressionValue(group, "group");
        sharingHelper.fillGroupState(group, groupSaveState, initialState);
        // The count is the length of the array that getChangedValues returns when its third
        // argument is true.
        length = this.filter.getChangedValues(groupSaveState, initialState, true).length;
        return length;
    }

    /**
     * True when either config id resolves to a stored config identity. The identity's contents are
     * not inspected, so an identity with an empty username still counts.
     */
    private final boolean hasConfigIdentity(GroupDBModel groupDBModel) {
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (groupDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = groupDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "group.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = null;
        if (groupDBModel.getTelnetConfigId() != null) {
            TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter = this.telnetConfigIdentityDBAdapter;
            Number telnetConfigId = groupDBModel.getTelnetConfigId();
            Intrinsics.checkNotNullExpressionValue(telnetConfigId, "group.telnetConfigId");
            telnetConfigIdentityDBModel = telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId.longValue());
        }
        return sshConfigIdentityDBModel != null || telnetConfigIdentityDBModel != null;
    }

    /**
     * Host version of the same rule. The ids are read as Long and looked up only when non-null,
     * with no not-null check.
     */
    private final boolean hasConfigIdentity(HostDBModel hostDBModel) {
        SshConfigIdentityDBModel sshConfigIdentityDBModel;
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel;
        Long sshConfigId = hostDBModel.getSshConfigId();
        Long telnetConfigId = hostDBModel.getTelnetConfigId();
        if (sshConfigId != null) {
            sshConfigIdentityDBModel = this.sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        } else {
            sshConfigIdentityDBModel = null;
        }
        if (telnetConfigId != null) {
            telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId.longValue());
        } else {
            telnetConfigIdentityDBModel = null;
        }
        return sshConfigIdentityDBModel != null || telnetConfigIdentityDBModel != null;
    }

    /**
     * Counts hosts that sit in groups kept by getNestedGroupsWithoutConfig and have no config
     * identity of their own. For example, a root without an identity holding host h1 with an
     * identity and host h2 without one gives 1.
     */
    private final int countHostsWithoutConfig(long localId) {
        List<GroupDBModel> nestedGroupsWithoutConfig = getNestedGroupsWithoutConfig(localId);
        ArrayList hosts = new ArrayList();
        Iterator it = nestedGroupsWithoutConfig.iterator();
        while (it.hasNext()) {
            GroupDBModel groupDBModel = (GroupDBModel) it.next();
            // Hosts are read only for the groups that were kept, so hosts anywhere under a group
            // with an identity are never counted.
            Iterator<HostDBModel> hostIterator = this.hostsDBAdapter.getItemsListByGroupId(groupDBModel.getIdInDatabase()).iterator();
            while (hostIterator.hasNext()) {
                HostDBModel currentHost = hostIterator.next();
                Intrinsics.checkNotNullExpressionValue(currentHost, "currentHost");
                if (!hasConfigIdentity(currentHost)) {
                    hosts.add(currentHost);
                }
            }
        }
        // The list serves only to produce this size.
        return hosts.size();
    }

    /**
     * Sums the adapter's not-deleted host count for the group and every descendant, recursing
     * through child groups. For example, a root with 2 hosts and one child with 1 host gives 3.
     */
    private final int countHostsInGroupTree(long localId) {
        GroupDBModel item = this.groupDBAdapter.getItemByLocalId(localId);
        int itemsCountWhichNotDeleted = this.hostsDBAdapter.getItemsCountWhichNotDeleted(item.getIdInDatabase());

        for (GroupDBModel childGroupId : this.groupDBAdapter.getItemsListByGroupId(item.getIdInDatabase())) {
            itemsCountWhichNotDeleted += countHostsInGroupTree(childGroupId.getIdInDatabase());
        }

        return itemsCountWhichNotDeleted;
    }

    /**
     * For SSH, the linked identity is partial when its username is empty but it has a password or
     * an SSH key. Together with the hard and soft checks this sorts every SSH identity into
     * exactly one class, or into none when username, password and key are all absent.
     */
    private final boolean hasPartialGroupCredentials(GroupDBModel groupDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (groupDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = groupDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "group.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        // A config identity whose identity row is missing is treated as having no SSH credentials,
        // and the Telnet check runs next.
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            // A non-match does not return false, so the Telnet identity can still make the group
            // partial.
            if ((usernameEmpty && !passwordEmpty) || (usernameEmpty && !noSshKey)) {
                return true;
            }
        }
        // Telnet has no key, so partial means an empty username together with a non-empty
        // password.
        Long telnetConfigId = groupDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return (telnetIdentity.getUsername().length() == 0) && !(telnetIdentity.getPassword().length() == 0);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Hard means a username plus at least one secret, a password or an SSH key. For example, a
     * username with an empty password and a key set is hard, while a username with neither is
     * soft.
     */
    private final boolean hasHardGroupCredentials(GroupDBModel groupDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (groupDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = groupDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "group.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            // As in the partial check, a non-match falls through to Telnet instead of returning
            // false.
            if ((!usernameEmpty && !passwordEmpty) || (!usernameEmpty && !noSshKey)) {
                return true;
            }
        }
        // For Telnet, hard requires both the username and the password to be non-empty.
        Long telnetConfigId = groupDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return !(telnetIdentity.getUsername().length() == 0) && !(telnetIdentity.getPassword().length() == 0);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Soft means a username alone on the SSH identity, with no password and no SSH key.
     */
    private final boolean hasSoftGroupCredentials(GroupDBModel groupDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (groupDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = groupDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "group.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            if (!usernameEmpty && passwordEmpty && noSshKey) {
                return true;
            }
        }
        // For Telnet, soft means a username with an empty password.
        Long telnetConfigId = groupDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return !(telnetIdentity.getUsername().length() == 0) && telnetIdentity.getPassword().length() == 0;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Host version of hasPartialGroupCredentials with the same rules, reading the config ids from
     * the host.
     */
    private final boolean hasPartialHostCredentials(HostDBModel hostDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (hostDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = hostDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "host.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            if ((usernameEmpty && !passwordEmpty) || (usernameEmpty && !noSshKey)) {
                return true;
            }
        }
        Long telnetConfigId = hostDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return (telnetIdentity.getUsername().length() == 0) && !(telnetIdentity.getPassword().length() == 0);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Host version of hasHardGroupCredentials with the same rules; getGroupCredentialsMode returns
     * at once when it is true.
     */
    private final boolean hasHardHostCredentials(HostDBModel hostDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (hostDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = hostDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "host.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            if ((!usernameEmpty && !passwordEmpty) || (!usernameEmpty && !noSshKey)) {
                return true;
            }
        }
        Long telnetConfigId = hostDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return !(telnetIdentity.getUsername().length() == 0) && !(telnetIdentity.getPassword().length() == 0);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Host version of hasSoftGroupCredentials with the same rules.
     */
    private final boolean hasSoftHostCredentials(HostDBModel hostDBModel) {
        IdentityDBModel item;
        SshConfigIdentityDBModel sshConfigIdentityDBModel = null;
        if (hostDBModel.getSshConfigId() != null) {
            SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = this.sshConfigIdentityDBAdapter;
            Number sshConfigId = hostDBModel.getSshConfigId();
            Intrinsics.checkNotNullExpressionValue(sshConfigId, "host.sshConfigId");
            sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(sshConfigId.longValue());
        }
        if (sshConfigIdentityDBModel != null && (item = this.identityDBAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId())) != null) {
            boolean noSshKey = false;
            boolean usernameEmpty = item.getUsername().length() == 0;
            boolean passwordEmpty = item.getPassword().length() == 0;
            if (item.getSshKeyId() == null) {
                noSshKey = true;
            }
            if (!usernameEmpty && passwordEmpty && noSshKey) {
                return true;
            }
        }
        Long telnetConfigId = hostDBModel.getTelnetConfigId();
        if (telnetConfigId != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = this.telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
            if (telnetConfigIdentityDBModel != null) {
                IdentityDBModel telnetIdentity = this.identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
                if (telnetIdentity != null) {
                    return !(telnetIdentity.getUsername().length() == 0) && telnetIdentity.getPassword().length() == 0;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Equality depends only on the sent flag, so any two instances with the same flag are equal
     * whatever adapters they hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CredentialsSharingModeAnalyticsInteractor) {
            return this.isSharingScreenOpenedSent == ((CredentialsSharingModeAnalyticsInteractor) obj).isSharingScreenOpenedSent;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: false hashes to 0 and true hashes to 1.
        return this.isSharingScreenOpenedSent ? 1 : 0;
    }

    /**
     * Forwards the chosen mode straight to the tracker, with no database access and no change of
     * state.
     */
    public final void setCredentialsSharingMode(CredentialsSharingMode credentialsSharingMode) {
        Intrinsics.checkNotNullParameter(credentialsSharingMode, "credentialsSharingMode");
        AnalyticsTracker.getInstance().trackCredentialsSharingModeSelected(credentialsSharingMode);
    }

    /**
     * The flag is set before tracking, so later calls send nothing even with another localId. The
     * host count is computed only on the call that actually sends.
     */
    public final void sendInitialSharingStats(long localId) {
        if (!this.isSharingScreenOpenedSent) {
            this.isSharingScreenOpenedSent = true;
            AnalyticsTracker.getInstance().trackSharingScreenOpened(getSharedHostsCount(localId));
        }
    }

    /**
     * Sent on every call. Unlike the opened event it is not guarded by the flag, and the flag is
     * not reset here.
     */
    public final void onScreenClosed() {
        AnalyticsTracker.getInstance().trackSharingScreenClosed();
    }

    public final void sendSharingAnalytics(long localId, String sharingMode, Long itemId) {
        Intrinsics.checkNotNullParameter(sharingMode, "sharingMode");
        // The total is the number of hosts in the whole tree. For example, 3 hosts in the tree
        // report 3. A localId of -1 skips the lookup and reports 0.
        int sharedHostsCount = localId == -1 ? 0 : countHostsInGroupTree(localId);
        // The without-config count is computed only for sharing modes that
        // isCredentialsSharingFeature accepts; for other modes null is passed, and a localId of -1
        // gives 0.
        Integer countHostsWithoutConfig = CredentialsSharingActivity.Companion.isCredentialsSharingFeature(sharingMode)
                ? localId == -1 ? 0 : Integer.valueOf(countHostsWithoutConfig(localId)) : null;
        // getGroupCredentialsMode handles -1 itself and returns NO_CREDENTIALS.
        CredentialsType credentialsMode = getGroupCredentialsMode(localId);
        // A null itemId is reported as -1, the same sentinel this class uses for a missing group.
        long longValue = itemId != null ? itemId : -1L;
        AnalyticsTracker.getInstance().trackCredentialsSharing(sharingMode, sharedHostsCount, countHostsWithoutConfig, credentialsMode, localId, longValue);
    }

    @Override
    public String toString() {
        // Shows only the flag, the same single field that equals uses.
        return "CredentialsSharingModeAnalyticsInteractor(isSharingScreenOpenedSent=" + this.isSharingScreenOpenedSent + ')';
    }

    /**
     * Empty holder; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

/*
 * Keeps a telnet config row and the link that ties it to an identity in step with a set of telnet
 * properties. addTelnetConfig posts a new row, updateTelnetConfig rewrites an existing one or
 * falls back to adding, and deleteTelnetConfig unlinks and removes it. Writes go through the app's
 * API adapters, while lookups read the local DB adapters. Each path ends in linkIdentity, which
 * leaves at most one link per config, private or shared, pointing at the wanted identity.
 * findIdentityId must be read before linkIdentity runs, because linkIdentity may delete the links
 * it reads.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.util.Objects;

/**
 * Writes the telnet settings of a host or group into its telnet_config row and links its
 * identity, shared with the team or private, as SshConfigUpdater does for ssh.
 */
public class TelnetPropertiesApplier {

    /**
     * Returns null and writes nothing when properties is null. Otherwise it returns the id the API
     * adapter gives the posted row, and that id is also used as the key of the identity link.
     */
    public static Long addTelnetConfig(TelnetProperties properties, boolean isShared) {
        if (properties == null) {
            return null;
        }
        TelnetRemoteConfigDBModel config = new TelnetRemoteConfigDBModel();
        fill(config, properties);
        long id = App.getInstance().getTelnetConfigApiAdapter().postItem(config);
        linkIdentity(id, IdentityManager.saveIdentity(properties.getIdentity()), isShared);
        return id;
    }

    /** Shares or unshares the credentials as isShared says. */
    public static Long applyTelnetProperties(long telnetConfigId, TelnetProperties properties, boolean isShared) {
        // Passing isShared as both the group flag and the forced state means the shared state is
        // always set outright and never kept from the existing links.
        return updateTelnetConfig(telnetConfigId, properties, isShared, isShared);
    }

    /** changeSharedStateWithValue works as in SshConfigUpdater.updateSshConfig. */
    public static Long updateTelnetConfig(Long telnetConfigId, TelnetProperties properties, boolean isGroupShared,
                                          Boolean changeSharedStateWithValue) {
        // A null changeSharedStateWithValue keeps a shared link shared only while the group is
        // shared; with isGroupShared false the link becomes private. If no row exists for the id,
        // a new one is added, shared only when the forced state is TRUE.
        App app = App.getInstance();
        TelnetRemoteConfigDBModel config = app.getTelnetConfigDBAdapter().getItemByLocalId(telnetConfigId);
        if (config == null) {
            return addTelnetConfig(properties, Boolean.TRUE.equals(changeSharedStateWithValue));
        }
        // Read before any link changes, so the identity being saved can be matched to the one the
        // config already used.
        Long oldIdentityId = findIdentityId(telnetConfigId);
        boolean isShared = changeSharedStateWithValue != null ? changeSharedStateWithValue
                : isGroupShared && app.getSharedTelnetConfigIdentityDBAdapter().findItemBySharedTelnetConfigId(telnetConfigId) != null;
        fill(config, properties);
        app.getTelnetConfigApiAdapter().putItem(config);
        linkIdentity(telnetConfigId, SshConfigUpdater.saveIdentity(oldIdentityId, properties.getIdentity(), true), isShared);
        return telnetConfigId;
    }

    /**
     * An id with no local row is left alone. The identity id is read first because the next
     * linkIdentity call, with a null identity and isShared false, deletes both the private and the
     * shared link; after that the id could no longer be found.
     */
    public static void deleteTelnetConfig(Long telnetConfigId) {
        TelnetRemoteConfigDBModel config = App.getInstance().getTelnetConfigDBAdapter().getItemByLocalId(telnetConfigId);
        if (config == null) {
            return;
        }
        Long identityId = findIdentityId(telnetConfigId);
        linkIdentity(telnetConfigId, null, false);
        SshConfigUpdater.deleteHiddenIdentity(identityId);
        App.getInstance().getTelnetConfigApiAdapter().deleteItem(config);
    }

    /**
     * A shared link wins over a private one when both exist, and the result is null when neither
     * does.
     */
    private static Long findIdentityId(long telnetConfigId) {
        App app = App.getInstance();
        SharedTelnetConfigIdentityDBModel sharedLink = app.getSharedTelnetConfigIdentityDBAdapter().findItemBySharedTelnetConfigId(telnetConfigId);
        TelnetConfigIdentityDBModel link = app.getTelnetConfigIdentityDBAdapter().findItemByTelnetConfigId(telnetConfigId);
        return sharedLink != null ? Long.valueOf(sharedLink.getIdentityId())
                : link != null ? Long.valueOf(link.getIdentityId()) : null;
    }

    /**
     * Example: with a private link to identity 7, a call with identity 7 and isShared true deletes
     * the private link and posts a shared one for 7. The same call when a shared link to 7 already
     * exists changes nothing.
     */
    private static void linkIdentity(long telnetConfigId, Long identityId, boolean isShared) {
        App app = App.getInstance();
        TelnetConfigIdentityDBModel link = app.getTelnetConfigIdentityDBAdapter().findItemByTelnetConfigId(telnetConfigId);
        if (link != null && (isShared || !Objects.equals(link.getIdentityId(), identityId))) {
            app.getTelnetConfigIdentityApiAdapter().deleteItem(link);
            link = null;
        }
        SharedTelnetConfigIdentityDBModel sharedLink = app.getSharedTelnetConfigIdentityDBAdapter().findItemBySharedTelnetConfigId(telnetConfigId);
        if (sharedLink != null && (!isShared || !Objects.equals(sharedLink.getIdentityId(), identityId))) {
            app.getSharedTelnetConfigIdentityApiAdapter().deleteItem(sharedLink);
            sharedLink = null;
        }
        // A null identity only removes links and posts none.
        if (identityId == null) {
            return;
        }
        if (isShared && sharedLink == null) {
            app.getSharedTelnetConfigIdentityApiAdapter().postItem(new SharedTelnetConfigIdentityDBModel(telnetConfigId, identityId));
        } else if (!isShared && link == null) {
            app.getTelnetConfigIdentityApiAdapter().postItem(new TelnetConfigIdentityDBModel(telnetConfigId, identityId));
        }
    }

    /**
     * Only port, colour scheme and charset are copied, because the identity lives in the link
     * table and not in the row.
     */
    private static void fill(TelnetRemoteConfigDBModel config, TelnetProperties properties) {
        config.setPort(properties.getPort());
        config.setColorScheme(properties.getColorScheme());
        config.setCharset(properties.getCharset());
    }
}

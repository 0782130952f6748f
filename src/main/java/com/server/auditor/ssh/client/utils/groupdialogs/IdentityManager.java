/*
 * Stores, rewrites and deletes login identities for SSH and Telnet configs, writing through API
 * adapters. Deleting an identity first detaches it from SSH configs, Telnet configs and proxies,
 * removes its config link rows and shared link rows, and updates groups if it was shared; only
 * then is the identity row deleted. saveSshIdentity and saveTelnetIdentity decide, per config,
 * whether to keep a visible identity by its id, rewrite the hidden identity row in place, or
 * delete it.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.text.TextUtils;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;

import java.util.List;

public class IdentityManager {

    /**
     * Returns the identity's id, inserting a new row only when it has no id above zero; null input
     * gives null. An attached key goes into the biometric key column when it has a biometric alias
     * and into the SSH key column otherwise, never both.
     */
    public static Long saveIdentity(Identity identity) {
        if (identity == null) {
            return null;
        }

        // Avoid changes for already existed identity
        if (identity.getId() > 0) {
            return identity.getId();
        }

        IdentityDBModel dbModel = new IdentityDBModel(
                identity.getUsername(),
                identity.getPassword(),
                identity.getTitle(),
                false
        );

        if (identity.getSshKey() != null) {
            SshKeyDBModel sshKey = identity.getSshKey();
            if (sshKey.getBiometricAlias() != null) {
                dbModel.setBiometricKeyId(sshKey.getIdInDatabase());
            } else {
                dbModel.setSshKeyId(sshKey.getIdInDatabase());
            }
        }

        return App.getInstance().getIdentityApiAdapter().postItem(dbModel);
    }

    /**
     * Clears the identity from each proxy that uses it and writes each changed proxy back through
     * the API adapter. Deleted proxies are excluded both by the list query and by the status
     * check.
     */
    private static void clearProxyIdentity(long identityId) {
        DbAdapterAbstract proxyDBAdapter = App.getInstance().getProxyDBAdapter();
        ApiAdapterAbstract proxyApiAdapter = App.getInstance().getProxyApiAdapter();

        List<ProxyDBModel> proxies = proxyDBAdapter.getItemListWhichNotDeleted();
        for (ProxyDBModel proxy : proxies) {
            if (proxy.getStatus() != ApiAdapterAbstract.STATUS_DELETED) {
                if (proxy.getIdentityId() != null && proxy.getIdentityId().equals(identityId)) {
                    proxy.setIdentityId(null);
                    proxyApiAdapter.putItem(proxy);
                }
            }
        }
    }

    /**
     * Deletes the shared link of each SSH config whose shared record points at this identity,
     * keyed by the SSH config id.
     */
    private static void unshareSshConfigIdentities(long identityId) {
        List<SharedSshConfigIdentityDBModel> sharedModels = App.getInstance().getSharedSshConfigIdentityDBAdapter().listItemsByIdentityId(identityId);
        for (SharedSshConfigIdentityDBModel sharedModel : sharedModels) {
            SharedCredentialsManager.Companion.deleteSharedSshConfigIdentity(sharedModel.getSshConfigId());
        }
    }

    /**
     * Deletes the shared link of each Telnet config whose shared record points at this identity,
     * keyed by the Telnet config id.
     */
    private static void unshareTelnetConfigIdentities(long identityId) {
        List<SharedTelnetConfigIdentityDBModel> sharedModels = App.getInstance().getSharedTelnetConfigIdentityDBAdapter().listItemsByIdentityId(identityId);
        for (SharedTelnetConfigIdentityDBModel sharedModel : sharedModels) {
            SharedCredentialsManager.Companion.deleteSharedTelnetConfigIdentity(sharedModel.getTelnetConfigId());
        }
    }

    /**
     * Nulls the identity id on each non-deleted SSH config that uses it and writes the config back
     * rather than deleting it. It then deletes the rows linking configs to the identity, and
     * finally removes the shared links.
     */
    private static void deleteSshIdentityReferences(long identityId) {
        DbAdapterAbstract cfgDBAdapter = App.getInstance().getSshConfigDBAdapter();
        ApiAdapterAbstract cfgApiAdapter = App.getInstance().getSshConfigApiAdapter();

        List<SshRemoteConfigDBModel> configs = cfgDBAdapter.getItemListWhichNotDeleted();
        for (SshRemoteConfigDBModel config : configs) {
            if (config.getStatus() != ApiAdapterAbstract.STATUS_DELETED) {
                if (config.getIdentityId() != null && config.getIdentityId().equals(identityId)) {
                    config.setIdentityId(null);
                    cfgApiAdapter.putItem(config);
                }
            }
        }

        SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = App.getInstance().getSshConfigIdentityDBAdapter();
        ApiAdapterAbstract sshConfigIdentityApi = App.getInstance().getSshConfigIdentityApiAdapter();

        for (SshConfigIdentityDBModel sshConfigIdentityDbModel : sshConfigIdentityDBAdapter.listItemsByIdentityId(identityId)) {
            sshConfigIdentityApi.deleteItem(sshConfigIdentityDbModel);
        }

        unshareSshConfigIdentities(identityId);
    }

    /**
     * Does for Telnet configs what deleteSshIdentityReferences does for SSH configs, in the same
     * order.
     */
    private static void deleteTelnetIdentityReferences(long identityId) {
        DbAdapterAbstract cfgDBAdapter = App.getInstance().getTelnetConfigDBAdapter();
        ApiAdapterAbstract cfgApiAdapter = App.getInstance().getTelnetConfigApiAdapter();

        List<TelnetRemoteConfigDBModel> tConfigs = cfgDBAdapter.getItemListWhichNotDeleted();
        for (TelnetRemoteConfigDBModel telnetRemoteConfigDBModel : tConfigs) {
            if (telnetRemoteConfigDBModel.getStatus() != ApiAdapterAbstract.STATUS_DELETED &&
                    telnetRemoteConfigDBModel.getIdentityId() != null &&
                    telnetRemoteConfigDBModel.getIdentityId().equals(identityId)) {
                telnetRemoteConfigDBModel.setIdentityId(null);
                cfgApiAdapter.putItem(telnetRemoteConfigDBModel);
            }
        }

        TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter = App.getInstance().getTelnetConfigIdentityDBAdapter();
        ApiAdapterAbstract telnetConfigIdentityApi = App.getInstance().getTelnetConfigIdentityApiAdapter();

        for (TelnetConfigIdentityDBModel telnetConfigIdentityDBModel : telnetConfigIdentityDBAdapter.listItemsByIdentityId(identityId)) {
            telnetConfigIdentityApi.deleteItem(telnetConfigIdentityDBModel);
        }
        unshareTelnetConfigIdentities(identityId);
    }

    /**
     * References are removed before the identity row, so no config or proxy is left pointing at a
     * deleted identity; an unknown id does nothing. A shared identity also has its groups updated
     * through SharedCredentialsManager before the row is deleted.
     */
    public static void deleteIdentity(long identityId) {
        IdentityDBModel oldModel = App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId);

        if (oldModel != null) {
            deleteSshIdentityReferences(identityId);
            deleteTelnetIdentityReferences(identityId);
            clearProxyIdentity(identityId);
            if (oldModel.isShared()) {
                SharedCredentialsManager.Companion.updateGroupsForIdentity(oldModel.getIdInDatabase());
            }
            App.getInstance().getIdentityApiAdapter().deleteItem(oldModel);
        }
    }

    /**
     * Returns the identity id a host's SSH config should store, or null for none. With no
     * properties or no identity, the old row is deleted if it was hidden, and null is returned. A
     * visible identity is kept as its own entity and its id is returned unchanged. A hidden
     * identity is deleted when it has no username, password or key; otherwise row identityId is
     * overwritten. identityId must name a stored identity, because its fields are read on these
     * paths.
     */
    public static Long saveSshIdentity(long identityId, SshProperties sshProperties) {
        IdentityDBModel oldIdentityDBModel = App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId);

        if (sshProperties == null || sshProperties.getIdentity() == null) {
            if (!oldIdentityDBModel.isVisible()) {
                deleteIdentity(identityId);
            }
            return null;
        }

        if (sshProperties.getIdentity().isVisible()) {
            return sshProperties.getIdentity().getId();
        } else {
            Identity identity = sshProperties.getIdentity();

            if (TextUtils.isEmpty(identity.getUsername()) && TextUtils.isEmpty(identity.getPassword()) &&
                    identity.getSshKey() == null) {
                // The identity row is deleted together with its references, as in deleteIdentity.
                deleteIdentity(identityId);
                return null;
            }

            Long identitySshKeyId = null;
            Long identityBiometricKeyId = null;
            SshKeyDBModel identitySshKey = identity.getSshKey();
            if (identitySshKey != null) {
                if (identitySshKey.getBiometricAlias() != null) {
                    identityBiometricKeyId = identitySshKey.getIdInDatabase();
                } else {
                    identitySshKeyId = identitySshKey.getIdInDatabase();
                }
            }
            IdentityDBModel identityModel = new IdentityDBModel(identity.getUsername(), identity.getPassword(),
                    identity.getTitle(), identitySshKeyId, identityBiometricKeyId, identity.isVisible());

            // Local id, server id, update time and shared flag come from the stored row, so the
            // put rewrites that same record.
            identityModel.setUpdatedAtTime(oldIdentityDBModel.getUpdatedAtTime());
            identityModel.setIdInDatabase(identityId);
            identityModel.setIdOnServer(oldIdentityDBModel.getIdOnServer());
            identityModel.setShared(oldIdentityDBModel.isShared());

            App.getInstance().getIdentityApiAdapter().putItem(identityModel);
            return identityId;
        }
    }

    /**
     * Makes the same decisions as saveSshIdentity, but for Telnet configs. The one difference is
     * that a hidden identity with an empty username, an empty password and no key is still written
     * instead of deleted.
     */
    public static Long saveTelnetIdentity(long identityId, TelnetProperties telnetProperties) {
        IdentityDBModel oldIdentityDBModel = App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId);

        if (telnetProperties == null || telnetProperties.getIdentity() == null) {
            if (!oldIdentityDBModel.isVisible()) {
                deleteIdentity(identityId);
            }
            return null;
        }

        if (telnetProperties.getIdentity().isVisible()) {
            return telnetProperties.getIdentity().getId();
        } else {
            Identity identity = telnetProperties.getIdentity();

            Long identitySshKeyId = null;
            Long identityBiometricKeyId = null;
            SshKeyDBModel identitySshKey = identity.getSshKey();
            if (identitySshKey != null) {
                if (identitySshKey.getBiometricAlias() != null) {
                    identityBiometricKeyId = identitySshKey.getIdInDatabase();
                } else {
                    identitySshKeyId = identitySshKey.getIdInDatabase();
                }
            }
            IdentityDBModel identityModel = new IdentityDBModel(identity.getUsername(), identity.getPassword(),
                    identity.getTitle(), identitySshKeyId, identityBiometricKeyId, identity.isVisible());

            identityModel.setUpdatedAtTime(oldIdentityDBModel.getUpdatedAtTime());
            identityModel.setIdInDatabase(identityId);
            identityModel.setIdOnServer(oldIdentityDBModel.getIdOnServer());
            identityModel.setShared(oldIdentityDBModel.isShared());

            App.getInstance().getIdentityApiAdapter().putItem(identityModel);
            return identityId;
        }
    }
}

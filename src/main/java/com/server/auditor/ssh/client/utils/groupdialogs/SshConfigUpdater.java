/*
 * Maps SshProperties onto an ssh_config row and keeps its dependents in step: the proxy row, the
 * identity, and at most one identity link, held either in the shared table or in the private one.
 * Adding creates all of them new. Updating reuses the row and its proxy id and rewrites a hidden
 * identity in place. Deleting removes the links, hidden identities and proxy, marks the chain row,
 * then drops the config. fill saves the proxy as a side effect, so it runs before the config is
 * posted or put.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.util.Objects;

/**
 * Writes the ssh settings of a host or group into its ssh_config row, together with the proxy it
 * goes through and the link to its identity: a shared link when the credentials are shared with
 * the team, a private one otherwise.
 */
public class SshConfigUpdater {

    public static Long addSshConfig(SshProperties properties, boolean isShared) {
        if (properties == null) {
            // Null properties write nothing and give a null id.
            return null;
        }
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        // A null old proxy id means any proxy in the properties is posted as a new row.
        fill(config, properties, null);
        // The local id returned by postItem is what the identity link points at and what the
        // method returns.
        long id = App.getInstance().getSshConfigApiAdapter().postItem(config);
        linkIdentity(id, IdentityManager.saveIdentity(properties.getIdentity()), isShared);
        return id;
    }

    /** Shares or unshares the credentials as isShared says. */
    public static Long updateSshConfig(long sshConfigId, SshProperties properties, Boolean isShared) {
        // A null isShared makes both arguments false or null, so for example updateSshConfig(5, p,
        // null) puts the link in the private table even if it was shared.
        return updateSshConfig(sshConfigId, properties, Boolean.TRUE.equals(isShared), isShared);
    }

    /**
     * changeSharedStateWithValue null keeps a shared link shared while the group stays shared;
     * true or false moves the link to the shared or the private table.
     */
    public static Long updateSshConfig(Long sshConfigId, SshProperties properties, boolean isGroupShared,
                                       Boolean changeSharedStateWithValue) {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = app.getSshConfigDBAdapter().getItemByLocalId(sshConfigId);
        if (config == null) {
            // When the row is gone, a new config is added and its new id is returned instead of
            // sshConfigId.
            return addSshConfig(properties, Boolean.TRUE.equals(changeSharedStateWithValue));
        }
        SharedSshConfigIdentityDBModel sharedLink = app.getSharedSshConfigIdentityDBAdapter().findItemBySharedSshConfigId(sshConfigId);
        SshConfigIdentityDBModel link = app.getSshConfigIdentityDBAdapter().findItemBySshConfigId(sshConfigId);
        // When both link kinds exist, the identity of the shared link is taken.
        Long oldIdentityId = sharedLink != null ? Long.valueOf(sharedLink.getIdentityId())
                : link != null ? Long.valueOf(link.getIdentityId()) : null;
        // With no explicit value, a shared link stays shared only while the group is shared; a
        // private link, or any link in an unshared group, ends up private.
        boolean isShared = changeSharedStateWithValue != null ? changeSharedStateWithValue
                : isGroupShared && sharedLink != null;

        // Passing the current proxy id lets saveProxy edit that proxy row instead of posting a
        // second one.
        fill(config, properties, config.getProxyId());
        app.getSshConfigApiAdapter().putItem(config);
        // The old hidden identity is rewritten or replaced before the link is moved to the chosen
        // table.
        linkIdentity(sshConfigId, saveIdentity(oldIdentityId, properties.getIdentity(), false), isShared);
        return sshConfigId;
    }

    public static void deleteSshConfig(Long sshConfigId) {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = app.getSshConfigDBAdapter().getItemByLocalId(sshConfigId);
        if (config == null) {
            return;
        }
        SharedSshConfigIdentityDBModel sharedLink = app.getSharedSshConfigIdentityDBAdapter().findItemBySharedSshConfigId(sshConfigId);
        SshConfigIdentityDBModel link = app.getSshConfigIdentityDBAdapter().findItemBySshConfigId(sshConfigId);
        Long identityId = sharedLink != null ? Long.valueOf(sharedLink.getIdentityId())
                : link != null ? Long.valueOf(link.getIdentityId()) : null;
        // A null identity with isShared false deletes the private and shared links and posts no
        // new one.
        linkIdentity(sshConfigId, null, false);
        // The identity is looked at only after its links are gone, and is deleted only if hidden.
        deleteHiddenIdentity(identityId);
        if (config.getProxyId() != null) {
            ProxyDBModel proxy = app.getProxyDBAdapter().getItemByLocalId(config.getProxyId());
            if (proxy != null) {
                app.getProxyApiAdapter().deleteItem(proxy);
                deleteHiddenIdentity(proxy.getIdentityId());
            }
        }
        ChainHostsDBModel chain = app.getChainHostsDBAdapter().getItemBySshConfigId(sshConfigId);
        if (chain != null) {
            // The chain row is not removed; its status is set to 2 and written back under the same
            // config id.
            chain.setStatus(2);
            app.getChainHostsDBAdapter().editByConfigId(sshConfigId, chain.toContentValues());
        }
        // The config row itself goes last, after everything that refers to it.
        app.getSshConfigApiAdapter().deleteItem(config);
    }

    /** A hidden identity belongs to its config alone and goes with it; a visible one stays. */
    static void deleteHiddenIdentity(Long identityId) {
        if (identityId == null) {
            return;
        }
        IdentityDBModel identity = App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId);
        // A missing identity row or a visible one is left alone.
        if (identity != null && !identity.isVisible()) {
            IdentityManager.deleteIdentity(identityId);
        }
    }

    /**
     * A hidden identity the config had is rewritten in place; a visible one is never rewritten, so
     * a new hidden identity is stored beside it.
     */
    static Long saveIdentity(Long oldIdentityId, Identity identity, boolean isTelnet) {
        IdentityDBModel old = oldIdentityId == null ? null
                : App.getInstance().getIdentityDBAdapter().getItemByLocalId(oldIdentityId);
        // With no old identity, or a visible one, the new identity is saved on its own and the old
        // row is kept.
        if (old == null || old.isVisible()) {
            return IdentityManager.saveIdentity(identity);
        }
        // Switching from a hidden identity to a visible one deletes the hidden row and links to
        // the visible id without saving it.
        if (identity != null && identity.isVisible()) {
            IdentityManager.deleteIdentity(oldIdentityId);
            return identity.getId();
        }
        if (isTelnet) {
            // For telnet the identity is wrapped in TelnetProperties whose other fields are null,
            // so only the identity row under oldIdentityId is rewritten.
            return IdentityManager.saveTelnetIdentity(oldIdentityId, new TelnetProperties(null, null, null, null, null, identity));
        }
        SshProperties holder = new SshProperties();
        // The holder carries only the identity, so saveSshIdentity rewrites the row under
        // oldIdentityId.
        holder.setIdentity(identity);
        return IdentityManager.saveSshIdentity(oldIdentityId, holder);
    }

    private static void linkIdentity(long sshConfigId, Long identityId, boolean isShared) {
        App app = App.getInstance();
        SshConfigIdentityDBModel link = app.getSshConfigIdentityDBAdapter().findItemBySshConfigId(sshConfigId);
        // The private link is kept only when staying private with the same identity: a link to 7
        // with identityId 7 stays, while identityId 9 deletes it and a new link is posted below.
        if (link != null && (isShared || !Objects.equals(link.getIdentityId(), identityId))) {
            app.getSshConfigIdentityApiAdapter().deleteItem(link);
            link = null;
        }
        SharedSshConfigIdentityDBModel sharedLink = app.getSharedSshConfigIdentityDBAdapter().findItemBySharedSshConfigId(sshConfigId);
        // Likewise, the shared link survives only when staying shared with the same identity.
        if (sharedLink != null && (!isShared || !Objects.equals(sharedLink.getIdentityId(), identityId))) {
            app.getSharedSshConfigIdentityApiAdapter().deleteItem(sharedLink);
            sharedLink = null;
        }
        if (identityId == null) {
            return;
        }
        // A new link is posted only in the chosen table and only when no matching link survived
        // above.
        if (isShared && sharedLink == null) {
            app.getSharedSshConfigIdentityApiAdapter().postItem(new SharedSshConfigIdentityDBModel(sshConfigId, identityId));
        } else if (!isShared && link == null) {
            app.getSshConfigIdentityApiAdapter().postItem(new SshConfigIdentityDBModel(sshConfigId, identityId));
        }
    }

    /**
     * No id fields are set here; callers post or put the config after fill returns.
     */
    private static void fill(SshRemoteConfigDBModel config, SshProperties properties, Long oldProxyId) {
        config.setPort(properties.getPort());
        config.setColorScheme(properties.getColorScheme());
        config.setCharset(properties.getCharset());
        config.setFontSize(properties.getFontSize());
        config.setStartupSnippetId(properties.getStartupSnippet() == null ? null : properties.getStartupSnippet().getId());
        config.setUseMosh(properties.isUseMosh());
        config.setMoshServerCommand(properties.getUseMoshCustomCommand());
        config.setEnvironmentVariables(properties.getEnvironmentVariables());
        config.setUseAgentForwarding(properties.isUseAgentForwarding());
        config.setProxyId(saveProxy(properties.getProxy(), oldProxyId));
    }

    /** The proxy row is kept under its id; a config that drops its proxy deletes the row. */
    private static Long saveProxy(Proxy proxy, Long oldProxyId) {
        App app = App.getInstance();
        // An old proxy id whose row is missing is treated as no old proxy, so a new row is posted.
        ProxyDBModel old = oldProxyId == null ? null : app.getProxyDBAdapter().getItemByLocalId(oldProxyId);
        if (proxy == null) {
            if (old != null) {
                app.getProxyApiAdapter().deleteItem(old);
                deleteHiddenIdentity(old.getIdentityId());
            }
            return null;
        }
        // The proxy type is stored by its enum name, and its identity follows the same hidden or
        // visible rules as the config's.
        ProxyDBModel model = new ProxyDBModel(proxy.getType().name(), proxy.getHost(), proxy.getPort(),
                saveIdentity(old == null ? null : old.getIdentityId(), proxy.getIdentity(), false));
        if (old == null) {
            return app.getProxyApiAdapter().postItem(model);
        }
        // Copying the local id, server id and updated time makes putItem update the existing proxy
        // row, whose id is returned.
        model.setIdInDatabase(old.getIdInDatabase());
        model.setIdOnServer(old.getIdOnServer());
        model.setUpdatedAtTime(old.getUpdatedAtTime());
        app.getProxyApiAdapter().putItem(model);
        return old.getIdInDatabase();
    }
}

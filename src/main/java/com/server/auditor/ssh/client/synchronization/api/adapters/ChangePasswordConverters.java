/*
 * Converts locally stored database models into the request models sent to the server when the
 * account password is changed, with one converter per entity type behind the shared ConverterToApi
 * interface. Each converter copies a fixed set of fields plus the server id and shared flag into a
 * new API model. Eight of the eleven converters, and both SSH config helpers, return null for
 * records whose server id is zero or negative. Callers must therefore handle null results from
 * those converters.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagChangePasswordModel;

public class ChangePasswordConverters {

    /**
     * Maps one database model of type T to its API counterpart Ta. A converter may return null
     * instead of a model, so callers cannot assume a non-null result.
     */
    public interface ConverterToApi<T, Ta>{
        Ta toApiModel(T model);
    }

    public static class HostConverter implements ConverterToApi<HostDBModel, HostChangePasswordModel> {
        @Override
        public HostChangePasswordModel toApiModel(HostDBModel model) {
            // A server id of zero or less yields null rather than a model, so a host stored with
            // id 0 or -1 produces nothing here.
            if (model.getIdOnServer() <= 0) return null;
            return new HostChangePasswordModel(
                    model.getAddress(),
                    model.getTitle(),
                    model.getOsModelType().toString(),
                    model.getIdOnServer(),
                    model.getInteractionDate(),
                    model.getBackspaceType(),
                    model.getSshConfigId(),
                    model.isShared()
            );
        }

        /**
         * Builds the nested host SSH config from a remote config record, sending only the mosh
         * server command and the environment variables. It applies the same id rule as toApiModel,
         * returning null when the config's server id is 0 or less.
         */
        public HostChangePasswordModel.SshConfig toSshConfigApiModel(SshRemoteConfigDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            return new HostChangePasswordModel.SshConfig(
                    model.getMoshServerCommand(),
                    model.getEnvironmentVariables()
            );
        }
    }

    public static class SshKeyConverter implements ConverterToApi<SshKeyDBModel, SshKeyChangePasswordModel> {
        @Override
        public SshKeyChangePasswordModel toApiModel(SshKeyDBModel model) {
            // Has no server-id guard, so a model is always built, even when getIdOnServer() is
            // zero or negative. Callers cannot use a null result to skip keys that the server does
            // not know.
            return new SshKeyChangePasswordModel(
                    model.getLabel(),
                    model.getPassphrase(),
                    model.getPrivateKey(),
                    model.getPublicKey(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class IdentityConverter implements ConverterToApi<IdentityDBModel, IdentityChangePasswordModel> {
        @Override
        public IdentityChangePasswordModel toApiModel(IdentityDBModel model) {
            // Same guard as the other converters: identities with a server id of zero or less give
            // null, so their username, title and password are never converted.
            if (model.getIdOnServer() <= 0) return null;
            return new IdentityChangePasswordModel(
                    model.getUsername(),
                    model.getTitle(),
                    model.getPassword(),
                    model.isVisible(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class SnippetConverter implements ConverterToApi<SnippetDBModel, SnippetChangePasswordModel> {
        @Override
        public SnippetChangePasswordModel toApiModel(SnippetDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            return new SnippetChangePasswordModel(
                    model.getTitle(),
                    model.getExpression(),
                    model.getCloseAfterRunDefault(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class PackageConverter implements ConverterToApi<SnippetPackageDBModel, PackageChangePasswordModel> {
        @Override
        public PackageChangePasswordModel toApiModel(SnippetPackageDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            // Only the label, server id and shared flag are sent for a snippet package.
            return new PackageChangePasswordModel(
                    model.getLabel(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class SshCertificateConverter implements ConverterToApi<SshCertificateDBModel, SshCertificateChangePasswordModel> {
        @Override
        public SshCertificateChangePasswordModel toApiModel(SshCertificateDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            // Only the certificate material is copied, besides the server id and shared flag.
            return new SshCertificateChangePasswordModel(
                    model.getMaterial(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class ProxyConverter implements ConverterToApi<ProxyDBModel, ProxyChangePasswordModel> {
        @Override
        public ProxyChangePasswordModel toApiModel(ProxyDBModel model) {
            // Like the SSH key converter, this always returns a model with whatever server id the
            // record holds, including 0 or negative values.
            return new ProxyChangePasswordModel(
                    model.getType(),
                    model.getHost(),
                    model.getPort(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class RuleConverter implements ConverterToApi<RuleDBModel, RuleChangePasswordModel> {
        @Override
        public RuleChangePasswordModel toApiModel(RuleDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            // Copies both local and remote ports along with the bound address and host. The
            // argument order must match the RuleChangePasswordModel constructor exactly.
            return new RuleChangePasswordModel(
                    model.getLabel(),
                    model.getType(),
                    model.getBoundAddress(),
                    model.getHost(),
                    model.getLocalPort(),
                    model.getRemotePort(),
                    model.getIdOnServer(),
                    model.isShared());
        }
    }

    public static class GroupConverter implements ConverterToApi<GroupDBModel, GroupChangePasswordModel> {
        @Override
        public GroupChangePasswordModel toApiModel(GroupDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            // The argument order here differs from the other converters: the shared flag comes
            // before the server id, followed by the SSH config id. Keep it aligned with the
            // GroupChangePasswordModel constructor.
            return new GroupChangePasswordModel(
                model.getTitle(),
                model.isShared(),
                model.getIdOnServer(),
                model.getSshConfigId()
            );
        }

        /**
         * A group's SSH config carries only environment variables, unlike the host version, which
         * also sends the mosh command. It returns null for a config whose server id is 0 or less.
         */
        public GroupChangePasswordModel.SshConfig toSshConfigApiModel(SshRemoteConfigDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            return new GroupChangePasswordModel.SshConfig(model.getEnvironmentVariables());
        }
    }

    public static class TagConverter implements ConverterToApi<TagDBModel, TagChangePasswordModel> {
        @Override
        public TagChangePasswordModel toApiModel(TagDBModel model) {
            if (model.getIdOnServer() <= 0) return null;
            return new TagChangePasswordModel(
                model.getTitle(),
                model.getIdOnServer(),
                model.isShared()
            );
        }
    }

    public static class KnownHostConverter implements ConverterToApi<KnownHostsDBModel, KnownHostChangePasswordModel> {
        @Override
        public KnownHostChangePasswordModel toApiModel(KnownHostsDBModel model) {
            // Builds a model without any server-id check, copying the hostname and public key as
            // stored.
            return new KnownHostChangePasswordModel(
                model.getHostname(),
                model.getPublicKey(),
                model.getIdOnServer(),
                model.isShared()
            );
        }
    }
}

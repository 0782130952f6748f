/*
 * Assembles the DatabaseStore for ServiceLocator.getDatabaseStore from three groups. The first is
 * an ItemEncryptor built on a fresh EncryptionHelper and ExtensionRequestService, the second is
 * nine freshly created ChangePasswordConverters, and the third is ten database adapters taken from
 * the app component. None of the encryption or converter objects is shared with other
 * ServiceLocator entries, because each build makes its own. ServiceLocator holds the result in a
 * Lazy with LazyThreadSafetyMode.NONE, so this runs on the first successful get, and that first
 * get should come from one thread.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.DatabaseStore;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.security.EncryptionHelper;
import com.server.auditor.ssh.client.security.ExtensionRequestService;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DatabaseStoreFactory extends Lambda<DatabaseStore> implements Function0<DatabaseStore> {
    public static final DatabaseStoreFactory INSTANCE = new DatabaseStoreFactory();

    DatabaseStoreFactory() {
        super(0);
    }

    @Override
    public final DatabaseStore invoke() {
        // The encryption objects are built inside out: the helper feeds the request service, which
        // feeds the ItemEncryptor, so each must exist before the next constructor call.
        EncryptionHelper encryptionHelper = new EncryptionHelper();
        ExtensionRequestService extensionRequestService = new ExtensionRequestService(encryptionHelper);
        // The setting is read once and passed as a primitive, so the ItemEncryptor gets the value
        // of that moment. If encryption is off when getDatabaseStore is first called, the store is
        // built with false, and a later switch to true in AppSettings does not reach the cached
        // instance.
        boolean encryptionEnabled = AppSettings.getInstance().isEncryptionEnabled();
        ItemEncryptor itemEncryptor = new ItemEncryptor(extensionRequestService, encryptionEnabled);
        // The nine converters take no arguments and do not depend on one another or on the
        // adapters below.
        ChangePasswordConverters.SshKeyConverter sshKeyConverter = new ChangePasswordConverters.SshKeyConverter();
        ChangePasswordConverters.IdentityConverter identityConverter = new ChangePasswordConverters.IdentityConverter();
        ChangePasswordConverters.HostConverter hostConverter = new ChangePasswordConverters.HostConverter();
        ChangePasswordConverters.RuleConverter ruleConverter = new ChangePasswordConverters.RuleConverter();
        ChangePasswordConverters.GroupConverter groupConverter = new ChangePasswordConverters.GroupConverter();
        ChangePasswordConverters.TagConverter tagConverter = new ChangePasswordConverters.TagConverter();
        ChangePasswordConverters.SnippetConverter snippetConverter = new ChangePasswordConverters.SnippetConverter();
        ChangePasswordConverters.KnownHostConverter knownHostConverter = new ChangePasswordConverters.KnownHostConverter();
        ChangePasswordConverters.ProxyConverter proxyConverter = new ChangePasswordConverters.ProxyConverter();
        // Adapters are fetched and null-checked one by one. The first null throws
        // NullPointerException before the store exists, the encryption and converter objects made
        // above are dropped, and the Lazy stays unset, so the next get repeats the whole build.
        SshKeyDBAdapter sshKeyDBAdapter = App.getAppComponent().getSshKeyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshKeyDBAdapter, "getInstance().sshKeyDBAdapter");
        IdentityDBAdapter identityDBAdapter = App.getAppComponent().getIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDBAdapter, "getInstance().identityDBAdapter");
        HostsDBAdapter hostDBAdapter = App.getAppComponent().getHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(hostDBAdapter, "getInstance().hostDBAdapter");
        PFRulesDBAdapter pfRulesDBAdapter = App.getAppComponent().getPFRulesDBAdapter();
        Intrinsics.checkNotNullExpressionValue(pfRulesDBAdapter, "getInstance().pfRulesDBAdapter");
        GroupDBAdapter groupDBAdapter = App.getAppComponent().getGroupDBAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDBAdapter, "getInstance().groupDBAdapter");
        TagDBAdapter tagDBAdapter = App.getAppComponent().getTagDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagDBAdapter, "getInstance().tagDBAdapter");
        SnippetDBAdapter snippetDBAdapter = App.getAppComponent().getSnippetDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetDBAdapter, "getInstance().snippetDBAdapter");
        KnownHostsDBAdapter knownHostsDBAdapter = App.getAppComponent().getKnownHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(knownHostsDBAdapter, "getInstance().knownHostsDBAdapter");
        ProxyDBAdapter proxyDBAdapter = App.getAppComponent().getProxyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(proxyDBAdapter, "getInstance().proxyDBAdapter");
        SshConfigDBAdapter sshConfigDBAdapter = App.getAppComponent().getSshConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigDBAdapter, "getInstance().sshConfigDBAdapter");
        // Twenty arguments: first the encryptor, then the converters in sshKey, identity, host,
        // rule, group, tag, snippet, knownHost and proxy order, then the adapters in the same item
        // order with the sshConfig adapter added last.
        return new DatabaseStore(itemEncryptor, sshKeyConverter, identityConverter, hostConverter, ruleConverter, groupConverter, tagConverter, snippetConverter, knownHostConverter, proxyConverter, sshKeyDBAdapter, identityDBAdapter, hostDBAdapter, pfRulesDBAdapter, groupDBAdapter, tagDBAdapter, snippetDBAdapter, knownHostsDBAdapter, proxyDBAdapter, sshConfigDBAdapter);
    }
}

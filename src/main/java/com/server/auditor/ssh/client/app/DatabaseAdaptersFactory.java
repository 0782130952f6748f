/*
 * Collects fourteen database adapters from the app component, checking each for null as soon as it
 * is fetched, and bundles them with the IO coroutine dispatcher into one DatabaseAdapters object
 * for ServiceLocator.getDatabaseAdapters. The adapters are fetched and checked in the order of the
 * constructor's parameters, so the first missing one ends the build before any later one is asked
 * for. ServiceLocator wraps this factory in a Lazy with LazyThreadSafetyMode.NONE, so the build
 * takes no lock and the first getDatabaseAdapters call should come from one thread.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.DatabaseAdapters;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DatabaseAdaptersFactory extends Lambda<DatabaseAdapters> implements Function0<DatabaseAdapters> {
    public static final DatabaseAdaptersFactory INSTANCE = new DatabaseAdaptersFactory();

    DatabaseAdaptersFactory() {
        super(0);
    }

    @Override
    public final DatabaseAdapters invoke() {
        // The component is looked up again for every adapter; if getAppComponent itself returned
        // null, the getter call would fail with NullPointerException before any check runs.
        // DatabaseStoreFactory fetches ten of these adapter types separately, so whether both
        // objects share adapter instances depends on the component.
        GroupDBAdapter groupDBAdapter = App.getAppComponent().getGroupDBAdapter();
        // checkNotNullExpressionValue throws NullPointerException with a message built from the
        // given text when the value is null. Here that aborts the whole build, and because a Lazy
        // keeps no value from a failed initializer, the next getDatabaseAdapters call starts again
        // from this first adapter.
        Intrinsics.checkNotNullExpressionValue(groupDBAdapter, "getInstance().groupDBAdapter");
        SshConfigDBAdapter sshConfigDBAdapter = App.getAppComponent().getSshConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigDBAdapter, "getInstance().sshConfigDBAdapter");
        TelnetConfigDBAdapter telnetConfigDBAdapter = App.getAppComponent().getTelnetConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigDBAdapter, "getInstance().telnetConfigDBAdapter");
        HostsDBAdapter hostDBAdapter = App.getAppComponent().getHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(hostDBAdapter, "getInstance().hostDBAdapter");
        IdentityDBAdapter identityDBAdapter = App.getAppComponent().getIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDBAdapter, "getInstance().identityDBAdapter");
        PFRulesDBAdapter pfRulesDBAdapter = App.getAppComponent().getPFRulesDBAdapter();
        Intrinsics.checkNotNullExpressionValue(pfRulesDBAdapter, "getInstance().pfRulesDBAdapter");
        TagDBAdapter tagDBAdapter = App.getAppComponent().getTagDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagDBAdapter, "getInstance().tagDBAdapter");
        TagHostDBAdapter tagHostDBAdapter = App.getAppComponent().getTagHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagHostDBAdapter, "getInstance().tagHostDBAdapter");
        SnippetHostDBAdapter snippetHostDBAdapter = App.getAppComponent().getSnippetHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetHostDBAdapter, "getInstance().snippetHostDBAdapter");
        ProxyDBAdapter proxyDBAdapter = App.getAppComponent().getProxyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(proxyDBAdapter, "getInstance().proxyDBAdapter");
        SnippetDBAdapter snippetDBAdapter = App.getAppComponent().getSnippetDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetDBAdapter, "getInstance().snippetDBAdapter");
        // Adapters fetched before a failing check are simply dropped; nothing here is registered
        // or released.
        KnownHostsDBAdapter knownHostsDBAdapter = App.getAppComponent().getKnownHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(knownHostsDBAdapter, "getInstance().knownHostsDBAdapter");
        ChainHostsDBAdapter chainHostsDBAdapter = App.getAppComponent().getChainHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(chainHostsDBAdapter, "getInstance().chainHostsDBAdapter");
        // The SSH key adapter is the last one fetched; once it passes its check, all fourteen are
        // known to be non-null when the constructor runs.
        SshKeyDBAdapter sshKeyDBAdapter = App.getAppComponent().getSshKeyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshKeyDBAdapter, "getInstance().sshKeyDBAdapter");
        // Every adapter argument has a distinct type, so swapping two fails to compile. Dispatchers.getIO() is
        // evaluated once, when this entry is built.
        return new DatabaseAdapters(groupDBAdapter, sshConfigDBAdapter, telnetConfigDBAdapter, hostDBAdapter, identityDBAdapter, pfRulesDBAdapter, tagDBAdapter, tagHostDBAdapter, snippetHostDBAdapter, proxyDBAdapter, snippetDBAdapter, knownHostsDBAdapter, chainHostsDBAdapter, sshKeyDBAdapter, Dispatchers.getIO());
    }
}

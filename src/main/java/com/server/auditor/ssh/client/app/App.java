/*
 * Builds one container per application context and hands it out under many static and instance
 * getter names. The container holds the database helper, a database adapter per table, sync API
 * adapters that each wrap their table's database adapter, two repositories and the sync helper.
 * getInstance builds a new container, with its own helper and adapters, whenever the application
 * context differs by identity from the one the current container was built with. Most getters
 * return objects made in the constructor. The package and snippet repositories and the certificate
 * API adapter are made anew on each call, and the team API helper is made on first request.
 */
package com.server.auditor.ssh.client.app;

import android.content.ContentResolver;
import android.content.Context;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.repositories.GroupDBRepository;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.repositories.PackageDBRepository;
import com.server.auditor.ssh.client.repositories.SnippetDBRepository;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import kotlinx.coroutines.Dispatchers;

/**
 * Holds the database and one adapter per table for the whole process. getAppComponent(),
 * getRepositories() and getDatabaseManager() hand out the same container.
 */
public final class App {

    /**
     * volatile lets a thread that reads this outside the lock see a fully built App published by
     * another thread. getInstance reads it once into a local.
     */
    private static volatile App instance;

    /**
     * The application context this container was built for; getInstance compares it by identity to
     * decide whether the container must be rebuilt.
     */
    private final Context context;
    /**
     * Every database adapter below is given this one helper, so all tables go through the same
     * database.
     */
    private final DatabaseHelper databaseHelper;
    private final HostsDBAdapter hostDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;
    private final LocalConfigDBAdapter localConfigDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;
    private final SshCertificateDBAdapter sshCertificateDBAdapter;
    private final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter;
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter;
    private final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter;
    private final TagDBAdapter tagDBAdapter;
    private final TagHostDBAdapter tagHostDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;
    private final SnippetPackageDBAdapter snippetPackageDBAdapter;
    private final SnippetHostDBAdapter snippetHostDBAdapter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final ChainHostsDBAdapter chainHostsDBAdapter;
    private final KnownHostsDBAdapter knownHostsDBAdapter;
    private final PFRulesDBAdapter pfRulesDBAdapter;
    private final LastConnectionDBAdapter lastConnectionDBAdapter;
    private final LastConnectionCacheDBAdapter lastConnectionCacheDBAdapter;
    /**
     * Each API adapter from here down wraps the database adapter of its table, which the
     * constructor creates first.
     */
    private final GroupApiAdapter groupApiAdapter;
    private final HostsApiAdapter hostApiAdapter;
    private final IdentityApiAdapter identityApiAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshConfigIdentityApiAdapter sshConfigIdentityApiAdapter;
    private final TelnetConfigIdentityApiAdapter telnetConfigIdentityApiAdapter;
    private final TagHostApiAdapter tagHostApiAdapter;
    /**
     * The generic adapters in this group come from apiAdapter, for tables that have no dedicated
     * API adapter class.
     */
    private final ApiAdapterAbstract<TagDBModel> tagApiAdapter;
    private final ApiAdapterAbstract<SshRemoteConfigDBModel> sshConfigApiAdapter;
    private final ApiAdapterAbstract<TelnetRemoteConfigDBModel> telnetConfigApiAdapter;
    private final ApiAdapterAbstract<ProxyDBModel> proxyApiAdapter;
    private final ApiAdapterAbstract<SnippetDBModel> snippetApiAdapter;
    private final ApiAdapterAbstract<SnippetHostDBModel> snippetHostApiAdapter;
    private final ApiAdapterAbstract<SnippetPackageDBModel> snippetPackageApiAdapter;
    private final PFApiAdapter pfApiAdapter;
    private final SharedSshConfigIdentityApiAdapter sharedSshConfigIdentityApiAdapter;
    private final SharedTelnetConfigIdentityApiAdapter sharedTelnetConfigIdentityApiAdapter;
    /**
     * Built once in the constructor, over the shared adapters, unlike the package and snippet
     * repositories, which getters build on each call.
     */
    private final GroupDBRepository groupDBRepository;
    private final HostDBRepository hostDBRepository;
    private final SyncServiceHelper syncServiceHelper;
    private final CompletionDBAdapter completionDBAdapter;
    private final ShortcutsTrainDBAdapter shortcutsTrainDBAdapter;
    private final MultiKeyDBAdapter multiKeyDBAdapter;
    private final ApiAdapterAbstract<MultiKeyDBModel> multiKeyApiAdapter;
    private final ApiAdapterAbstract<ChainHostsDBModel> chainHostsApiAdapter;

    /**
     * The order of assignments matters. A field that is not yet assigned is still null when it is
     * read, so each API adapter and repository must come after the database adapters it takes.
     */
    private App(Context context) {
        this.context = context;
        // Must come first: every database adapter constructor below receives it.
        databaseHelper = new DatabaseHelper(context);
        hostDBAdapter = new HostsDBAdapter(databaseHelper);
        groupDBAdapter = new GroupDBAdapter(databaseHelper);
        sshConfigDBAdapter = new SshConfigDBAdapter(databaseHelper);
        telnetConfigDBAdapter = new TelnetConfigDBAdapter(databaseHelper);
        localConfigDBAdapter = new LocalConfigDBAdapter(databaseHelper);
        identityDBAdapter = new IdentityDBAdapter(databaseHelper);
        sshKeyDBAdapter = new SshKeyDBAdapter(databaseHelper);
        sshCertificateDBAdapter = new SshCertificateDBAdapter(databaseHelper);
        sshConfigIdentityDBAdapter = new SshConfigIdentityDBAdapter(databaseHelper);
        telnetConfigIdentityDBAdapter = new TelnetConfigIdentityDBAdapter(databaseHelper);
        sharedSshConfigIdentityDBAdapter = new SharedSshConfigIdentityDBAdapter(databaseHelper);
        sharedTelnetConfigIdentityDBAdapter = new SharedTelnetConfigIdentityDBAdapter(databaseHelper);
        tagDBAdapter = new TagDBAdapter(databaseHelper);
        tagHostDBAdapter = new TagHostDBAdapter(databaseHelper);
        snippetDBAdapter = new SnippetDBAdapter(databaseHelper);
        snippetPackageDBAdapter = new SnippetPackageDBAdapter(databaseHelper);
        snippetHostDBAdapter = new SnippetHostDBAdapter(databaseHelper);
        proxyDBAdapter = new ProxyDBAdapter(databaseHelper);
        chainHostsDBAdapter = new ChainHostsDBAdapter(databaseHelper);
        knownHostsDBAdapter = new KnownHostsDBAdapter(databaseHelper);
        pfRulesDBAdapter = new PFRulesDBAdapter(databaseHelper);
        lastConnectionDBAdapter = new LastConnectionDBAdapter(databaseHelper);
        lastConnectionCacheDBAdapter = new LastConnectionCacheDBAdapter(databaseHelper);
        // From here the constructors read database adapter fields assigned above. Moving one of
        // these lines above its database adapter would pass null.
        groupApiAdapter = new GroupApiAdapter(groupDBAdapter);
        hostApiAdapter = new HostsApiAdapter(hostDBAdapter);
        identityApiAdapter = new IdentityApiAdapter(identityDBAdapter);
        sshKeyApiAdapter = new SshKeyApiAdapter(sshKeyDBAdapter);
        sshConfigIdentityApiAdapter = new SshConfigIdentityApiAdapter(sshConfigIdentityDBAdapter);
        telnetConfigIdentityApiAdapter = new TelnetConfigIdentityApiAdapter(telnetConfigIdentityDBAdapter);
        tagHostApiAdapter = new TagHostApiAdapter(tagHostDBAdapter);
        // apiAdapter returns a new anonymous subclass each time, so these seven adapters are
        // distinct objects, each over its own table's database adapter.
        tagApiAdapter = apiAdapter(tagDBAdapter);
        sshConfigApiAdapter = apiAdapter(sshConfigDBAdapter);
        telnetConfigApiAdapter = apiAdapter(telnetConfigDBAdapter);
        proxyApiAdapter = apiAdapter(proxyDBAdapter);
        snippetApiAdapter = apiAdapter(snippetDBAdapter);
        snippetHostApiAdapter = apiAdapter(snippetHostDBAdapter);
        snippetPackageApiAdapter = apiAdapter(snippetPackageDBAdapter);
        pfApiAdapter = new PFApiAdapter(pfRulesDBAdapter);
        sharedSshConfigIdentityApiAdapter = new SharedSshConfigIdentityApiAdapter(sharedSshConfigIdentityDBAdapter);
        sharedTelnetConfigIdentityApiAdapter = new SharedTelnetConfigIdentityApiAdapter(sharedTelnetConfigIdentityDBAdapter);
        // The only repository here that is given a coroutine dispatcher, the IO dispatcher. It
        // also takes the group API adapter and the host database adapter.
        groupDBRepository = new GroupDBRepository(groupDBAdapter, groupApiAdapter, hostDBAdapter, Dispatchers.getIO());
        // Takes thirteen database adapters and no API adapter. All of them are assigned above, so
        // this line must stay after them.
        hostDBRepository = new HostDBRepository(hostDBAdapter, groupDBAdapter, localConfigDBAdapter, sshConfigDBAdapter,
                sshConfigIdentityDBAdapter, telnetConfigDBAdapter, telnetConfigIdentityDBAdapter, identityDBAdapter,
                sshKeyDBAdapter, proxyDBAdapter, snippetDBAdapter, sharedSshConfigIdentityDBAdapter,
                sharedTelnetConfigIdentityDBAdapter);
        // Built from the context alone, not from the database helper or the adapters.
        syncServiceHelper = new SyncServiceHelper(context);
        completionDBAdapter = new CompletionDBAdapter(databaseHelper);
        shortcutsTrainDBAdapter = new ShortcutsTrainDBAdapter(databaseHelper);
        // These three adapters come after the repositories, but multiKeyDBAdapter must still come
        // before the line that wraps it.
        multiKeyDBAdapter = new MultiKeyDBAdapter(databaseHelper);
        multiKeyApiAdapter = apiAdapter(multiKeyDBAdapter);
        chainHostsApiAdapter = apiAdapter(chainHostsDBAdapter);
    }

    /**
     * Kinds of rows that need no more than the common sync bookkeeping.
     */
    private static <T extends SyncableModel> ApiAdapterAbstract<T> apiAdapter(DbAdapterAbstract<T> dbAdapter) {
        // The empty body makes an anonymous subclass that adds nothing, so the adapter has only
        // the behavior it inherits.
        return new ApiAdapterAbstract<T>(dbAdapter) {
        };
    }

    /**
     * Built on first use for the running application; a new application (one per test under
     * Robolectric) gets a new container with its own database.
     */
    public static App getInstance() {
        // Read on every call, so a new application object is noticed the next time anyone asks for
        // the container.
        Context application = TermiusApplication.getTermiusAppContext();
        // One read of the volatile field; the rest of the fast path uses this local, so the check
        // and the return see the same object.
        App current = instance;
        // Fast path without the lock: a current container built for this same context is returned
        // as is.
        if (current == null || current.context != application) {
            synchronized (App.class) {
                // Checked again under the lock because another thread may have built the container
                // meanwhile. For example, if two threads both see null, the first builds it and
                // the second finds it matching and reuses it.
                if (instance == null || instance.context != application) {
                    instance = new App(application);
                }
                // Taken inside the lock, so the caller gets the container that matched the context
                // at that moment.
                current = instance;
            }
        }
        return current;
    }

    /**
     * This and the next two static getters return the very object getInstance returns.
     */
    public static App getAppComponent() {
        return getInstance();
    }

    public static App getRepositories() {
        return getInstance();
    }

    public static App getDatabaseManager() {
        return getInstance();
    }

    public Context getContext() {
        return context;
    }

    public ContentResolver getContentResolver() {
        // Asks the stored context each time rather than keeping the resolver.
        return context.getContentResolver();
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public HostsDBAdapter getHostDBAdapter() {
        return hostDBAdapter;
    }

    public GroupDBAdapter getGroupDBAdapter() {
        return groupDBAdapter;
    }

    public SshConfigDBAdapter getSshConfigDBAdapter() {
        return sshConfigDBAdapter;
    }

    public TelnetConfigDBAdapter getTelnetConfigDBAdapter() {
        return telnetConfigDBAdapter;
    }

    public LocalConfigDBAdapter getLocalConfigDBAdapter() {
        return localConfigDBAdapter;
    }

    public IdentityDBAdapter getIdentityDBAdapter() {
        return identityDBAdapter;
    }

    public SshKeyDBAdapter getSshKeyDBAdapter() {
        return sshKeyDBAdapter;
    }

    public SshCertificateDBAdapter getSshCertificateDBAdapter() {
        return sshCertificateDBAdapter;
    }

    /**
     * Returns the same object as getSshCertificateDBAdapter.
     */
    public SshCertificateDBAdapter getDatabaseRepository() {
        return sshCertificateDBAdapter;
    }

    public SshConfigIdentityDBAdapter getSshConfigIdentityDBAdapter() {
        return sshConfigIdentityDBAdapter;
    }

    public TelnetConfigIdentityDBAdapter getTelnetConfigIdentityDBAdapter() {
        return telnetConfigIdentityDBAdapter;
    }

    public SharedSshConfigIdentityDBAdapter getSharedSshConfigIdentityDBAdapter() {
        return sharedSshConfigIdentityDBAdapter;
    }

    public SharedTelnetConfigIdentityDBAdapter getSharedTelnetConfigIdentityDBAdapter() {
        return sharedTelnetConfigIdentityDBAdapter;
    }

    public TagDBAdapter getTagDBAdapter() {
        return tagDBAdapter;
    }

    public TagHostDBAdapter getTagHostDBAdapter() {
        return tagHostDBAdapter;
    }

    public SnippetDBAdapter getSnippetDBAdapter() {
        return snippetDBAdapter;
    }

    public SnippetPackageDBAdapter getSnippetPackageDBAdapter() {
        return snippetPackageDBAdapter;
    }

    public SnippetHostDBAdapter getSnippetHostDBAdapter() {
        return snippetHostDBAdapter;
    }

    public ProxyDBAdapter getProxyDBAdapter() {
        return proxyDBAdapter;
    }

    public ChainHostsDBAdapter getChainHostsDBAdapter() {
        return chainHostsDBAdapter;
    }

    public KnownHostsDBAdapter getKnownHostsDBAdapter() {
        return knownHostsDBAdapter;
    }

    /** The known_hosts lines ("host key-type key") of every stored known host. */
    public String[] getKnownHostNames() {
        // Collects one line per row the adapter returns from getItemListWhichNotDeleted, in that
        // list's order. With no such rows the result is an empty array.
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (com.server.auditor.ssh.client.database.models.KnownHostsDBModel knownHost
                : knownHostsDBAdapter.getItemListWhichNotDeleted()) {
            // Hostname and key are joined by one space. String concatenation turns a null part
            // into the text "null".
            lines.add(knownHost.getHostname() + " " + knownHost.getPublicKey());
        }
        // The zero-length array only gives the type; toArray makes an array sized to the list.
        return lines.toArray(new String[0]);
    }

    public PFRulesDBAdapter getPFRulesDBAdapter() {
        return pfRulesDBAdapter;
    }

    public LastConnectionDBAdapter getLastConnectionDBAdapter() {
        return lastConnectionDBAdapter;
    }

    public LastConnectionCacheDBAdapter getLastConnectionCacheDBAdapter() {
        return lastConnectionCacheDBAdapter;
    }

    public GroupApiAdapter getGroupApiAdapter() {
        return groupApiAdapter;
    }

    public HostsApiAdapter getHostApiAdapter() {
        return hostApiAdapter;
    }

    public IdentityApiAdapter getIdentityApiAdapter() {
        return identityApiAdapter;
    }

    public SshKeyApiAdapter getSshKeyApiAdapter() {
        return sshKeyApiAdapter;
    }

    public SshConfigIdentityApiAdapter getSshConfigIdentityApiAdapter() {
        return sshConfigIdentityApiAdapter;
    }

    public TelnetConfigIdentityApiAdapter getTelnetConfigIdentityApiAdapter() {
        return telnetConfigIdentityApiAdapter;
    }

    public ApiAdapterAbstract<TagDBModel> getTagApiAdapter() {
        return tagApiAdapter;
    }

    public ApiAdapterAbstract<SshRemoteConfigDBModel> getSshConfigApiAdapter() {
        return sshConfigApiAdapter;
    }

    public ApiAdapterAbstract<TelnetRemoteConfigDBModel> getTelnetConfigApiAdapter() {
        return telnetConfigApiAdapter;
    }

    public ApiAdapterAbstract<ProxyDBModel> getProxyApiAdapter() {
        return proxyApiAdapter;
    }

    public ApiAdapterAbstract<SnippetDBModel> getSnippetApiAdapter() {
        return snippetApiAdapter;
    }

    public ApiAdapterAbstract<SnippetHostDBModel> getSnippetHostApiAdapter() {
        return snippetHostApiAdapter;
    }

    public ApiAdapterAbstract<SnippetPackageDBModel> getSnippetPackageApiAdapter() {
        return snippetPackageApiAdapter;
    }

    public PFApiAdapter getPFApiAdapter() {
        return pfApiAdapter;
    }

    public TagHostApiAdapter getTagHostApiAdapter() {
        return tagHostApiAdapter;
    }

    public SharedSshConfigIdentityApiAdapter getSharedSshConfigIdentityApiAdapter() {
        return sharedSshConfigIdentityApiAdapter;
    }

    public SharedTelnetConfigIdentityApiAdapter getSharedTelnetConfigIdentityApiAdapter() {
        return sharedTelnetConfigIdentityApiAdapter;
    }

    public GroupDBRepository getGroupDBRepository() {
        return groupDBRepository;
    }

    public HostDBRepository getHostDBRepository() {
        return hostDBRepository;
    }

    /**
     * A new repository on each call; two callers get different repository objects that share the
     * same adapters.
     */
    public PackageDBRepository getPackageDBRepository() {
        return new PackageDBRepository(snippetPackageDBAdapter, snippetDBAdapter);
    }

    /**
     * A new repository on each call, over the shared snippet database and API adapters.
     */
    public SnippetDBRepository getSnippetDBRepository() {
        return new SnippetDBRepository(snippetDBAdapter, snippetApiAdapter);
    }

    public ShortcutsTrainDBAdapter getShortcutsTrainDBAdapter() {
        return shortcutsTrainDBAdapter;
    }

    public MultiKeyDBAdapter getMultiKeyDBAdapter() {
        return multiKeyDBAdapter;
    }

    public ApiAdapterAbstract<MultiKeyDBModel> getMultiKeyApiAdapter() {
        return multiKeyApiAdapter;
    }

    public ApiAdapterAbstract<ChainHostsDBModel> getChainHostsApiAdapter() {
        return chainHostsApiAdapter;
    }

    public CompletionDBAdapter getCompletionDBAdapter() {
        return completionDBAdapter;
    }

    public SyncServiceHelper getSyncServiceHelper() {
        return syncServiceHelper;
    }

    /**
     * getSyncManager, getLogoutManager, getSyncService and getSettingsRepository all return this
     * same helper.
     */
    public SyncServiceHelper getSyncManager() {
        return syncServiceHelper;
    }

    public SyncServiceHelper getLogoutManager() {
        return syncServiceHelper;
    }

    /**
     * The same container, under the name the host editor and the sharing screens call it by.
     */
    public static App getServiceLocator() {
        return getInstance();
    }

    public int getUserId() {
        // Not stored in the container: it is read from AppSettings on every call.
        return AppSettings.getInstance().getUserId();
    }

    /**
     * A field initializer, so it runs before the constructor body. Each rebuilt container gets its
     * own service.
     */
    private final com.server.auditor.ssh.client.billing.SubscriptionService subscriptionService = new com.server.auditor.ssh.client.billing.SubscriptionService();

    public com.server.auditor.ssh.client.billing.SubscriptionService getSubscriptionService() {
        return subscriptionService;
    }

    public com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter getSshCertificateApiAdapter() {
        // A new API adapter on each call, unlike the other API adapters, which are built once.
        // Each one wraps the shared certificate database adapter.
        return new com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter(sshCertificateDBAdapter);
    }

    /**
     * This and getIdentityManager return the same host repository built in the constructor.
     */
    public HostDBRepository getHostsModel() {
        return getHostDBRepository();
    }

    public HostDBRepository getIdentityManager() {
        return getHostDBRepository();
    }

    /**
     * Null until the first getTeamApiHelper call. A rebuilt container starts again with null.
     */
    private com.server.auditor.ssh.client.team.TeamApiHelper teamApiHelper;

    /**
     * synchronized on this App, so two threads asking at once do not both build a helper.
     */
    public synchronized com.server.auditor.ssh.client.team.TeamApiHelper getTeamApiHelper() {
        if (teamApiHelper == null) {
            ServiceLocator locator = ServiceLocator.instance;
            // Built from the API client, secure storage and IO scope of ServiceLocator.instance as
            // they are at the first call; later calls reuse this helper.
            teamApiHelper = new com.server.auditor.ssh.client.team.TeamApiHelper(locator.getApiClient(), locator.getSecureStorage(), locator.getIoScope());
        }
        return teamApiHelper;
    }

    public SyncServiceHelper getSyncService() {
        return syncServiceHelper;
    }

    /**
     * The same container, under the name the app lock settings call it by, with its tables and the
     * sync under their repository names.
     */
    public static App getComponent() {
        return getInstance();
    }

    public SyncServiceHelper getSettingsRepository() {
        return getSyncServiceHelper();
    }

    /**
     * The repository-named getters here return the database adapters themselves, not repository
     * objects.
     */
    public HostsDBAdapter getHostRepository() {
        return getHostDBAdapter();
    }

    public IdentityDBAdapter getIdentityRepository() {
        return getIdentityDBAdapter();
    }

    public SshKeyDBAdapter getKeyRepository() {
        return getSshKeyDBAdapter();
    }

    public SnippetDBAdapter getSnippetRepository() {
        return getSnippetDBAdapter();
    }

    public GroupDBAdapter getGroupRepository() {
        return getGroupDBAdapter();
    }

    /** Biometric keys are rows of the key table that carry a biometric alias. */
    public SshKeyDBAdapter getBiometricKeyDBAdapter() {
        return getSshKeyDBAdapter();
    }

    /** Hosts are saved through one manager on the sync helper; the user id is not needed by it. */
    public HostManager getHostManager(int userId) {
        // A new HostManager on each call; createHostManager does the building.
        return createHostManager(getSyncServiceHelper());
    }

    public HostManager createHostManager(SyncServiceHelper syncServiceHelper) {
        // Each call wraps the given helper in a new manager, so managers are not shared between
        // callers.
        return new HostManager(syncServiceHelper);
    }
}

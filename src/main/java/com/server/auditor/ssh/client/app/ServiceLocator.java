/*
 * Holds each app-wide service in a static Kotlin Lazy whose initializer is one of the
 * zero-argument factory objects in this package, and hands it out through a getter that calls
 * getValue and casts to the service type. A factory runs only when its entry is first requested,
 * and factories reach other services through ServiceLocator.instance, so one get can build a chain
 * of entries: the first getClientStore, for example, builds apiClient, primaryScope and gson
 * before the ClientStore. A factory that throws leaves its entry unset, and the next get runs it
 * again. No factory may reach its own getter, directly or through others, because the still-unset
 * Lazy would call the factory again without end. Entries created with LazyThreadSafetyMode.NONE
 * take no lock, while the rest use the default synchronized mode and build once even when several
 * threads ask together.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.remote.ConfigStore;
import com.server.auditor.ssh.client.app.remote.DatabaseAdapters;
import com.server.auditor.ssh.client.app.remote.DatabaseStore;
import com.server.auditor.ssh.client.app.remote.KeyValueStore;
import com.server.auditor.ssh.client.app.remote.ProfileStore;
import com.server.auditor.ssh.client.app.remote.PromotionsRepository;
import com.server.auditor.ssh.client.app.remote.SessionStore;
import com.server.auditor.ssh.client.app.remote.SrpSaltRepo;
import com.server.auditor.ssh.client.app.remote.SyncTaskStore;
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository;
import com.server.auditor.ssh.client.fragments.userprofile.data.AuthSettings;
import com.server.auditor.ssh.client.fragments.userprofile.data.ProfileEditor;
import com.server.auditor.ssh.client.help.HelpManager;
import com.server.auditor.ssh.client.interactors.CentrifugeClientInteractor;
import com.server.auditor.ssh.client.interactors.keyvalue.KeyValueInteractor;
import com.server.auditor.ssh.client.navigation.ForcedActionIdsStore;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.repositories.AvatarsCacheRepository;
import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache;
import com.server.auditor.ssh.client.repositories.ChangeSyncStore;
import com.server.auditor.ssh.client.repositories.CompletionStore;
import com.server.auditor.ssh.client.repositories.PortForwardStore;
import com.server.auditor.ssh.client.repositories.SyncState;
import com.server.auditor.ssh.client.repositories.SyncWorker;
import com.server.auditor.ssh.client.repositories.WasDataSharedRepository;
import com.server.auditor.ssh.client.repositories.api.ClientStore;
import com.server.auditor.ssh.client.repositories.api.SecureStore;
import com.server.auditor.ssh.client.repositories.api.TransferStore;
import com.server.auditor.ssh.client.team.repository.InviteCacheSource;
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository;
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.repositories.theme.ThemeStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class ServiceLocator {
    /**
     * This is created before the Lazy fields below are assigned, which does not matter because the
     * private constructor reads none of them; factories use this reference only later, from inside
     * a getter.
     */
    public static final ServiceLocator instance = new ServiceLocator();
    /**
     * The primary and secondary dispatchers use the default synchronized Lazy, so even if two
     * threads ask at once, only one one-thread pool is created for each.
     */
    private static final Lazy primaryScope = LazyKt.lazy(PrimaryScopeFactory.INSTANCE);
    private static final Lazy secondaryScope = LazyKt.lazy(SecondaryScopeFactory.INSTANCE);
    /**
     * From here to gsonWithNulls, each entry uses LazyThreadSafetyMode.NONE: its value is built on
     * the first get with no lock, so the first call to these getters should come from one thread.
     */
    private static final Lazy navigationPresenter = LazyKt.lazy(LazyThreadSafetyMode.NONE, NavigationPresenterFactory.INSTANCE);
    private static final Lazy navigationStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, NavigationStoreFactory.INSTANCE);
    private static final Lazy helpManager = LazyKt.lazy(LazyThreadSafetyMode.NONE, HelpManagerFactory.INSTANCE);
    private static final Lazy hostStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, HostStoreFactory.INSTANCE);
    private static final Lazy sessionStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, SessionStoreFactory.INSTANCE);
    private static final Lazy configStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, ConfigStoreFactory.INSTANCE);
    private static final Lazy ownerStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, OwnerStoreFactory.INSTANCE);
    private static final Lazy apiClient = LazyKt.lazy(LazyThreadSafetyMode.NONE, ApiClientFactory.INSTANCE);
    private static final Lazy profileStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, ProfileStoreFactory.INSTANCE);
    private static final Lazy accountStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, AccountStoreFactory.INSTANCE);
    private static final Lazy keyStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, KeyStoreFactory.INSTANCE);
    private static final Lazy clientStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, ClientStoreFactory.INSTANCE);
    private static final Lazy transferStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, TransferStoreFactory.INSTANCE);
    private static final Lazy profileEditor = LazyKt.lazy(LazyThreadSafetyMode.NONE, ProfileEditorFactory.INSTANCE);
    private static final Lazy themeStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, ThemeStoreFactory.INSTANCE);
    private static final Lazy profileViewer = LazyKt.lazy(LazyThreadSafetyMode.NONE, ProfileViewerFactory.INSTANCE);
    private static final Lazy databaseStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, DatabaseStoreFactory.INSTANCE);
    private static final Lazy databaseAdapters = LazyKt.lazy(LazyThreadSafetyMode.NONE, DatabaseAdaptersFactory.INSTANCE);
    private static final Lazy secureStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, SecureStoreFactory.INSTANCE);
    private static final Lazy syncTaskStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, SyncTaskStoreFactory.INSTANCE);
    private static final Lazy gson = LazyKt.lazy(LazyThreadSafetyMode.NONE, GsonFactory.INSTANCE);
    private static final Lazy gsonWithNulls = LazyKt.lazy(LazyThreadSafetyMode.NONE, GsonWithNullsFactory.INSTANCE);
    /**
     * From here on, every entry except versionCodeProvider uses the default synchronized mode with
     * a lock per entry. Building syncManager therefore takes the locks of secureStorage,
     * keyValueStore, syncState, syncWorker and ioScope while holding its own.
     */
    private static final Lazy changeSyncStore = LazyKt.lazy(ChangeSyncStoreFactory.INSTANCE);
    private static final Lazy workerStore = LazyKt.lazy(WorkerStoreFactory.INSTANCE);
    private static final Lazy secureStorage = LazyKt.lazy(SecureStorageFactory.INSTANCE);
    private static final Lazy keyValueStore = LazyKt.lazy(KeyValueStoreFactory.INSTANCE);
    private static final Lazy syncWorker = LazyKt.lazy(SyncWorkerFactory.INSTANCE);
    private static final Lazy syncState = LazyKt.lazy(SyncStateFactory.INSTANCE);
    /**
     * A third single-thread dispatcher, separate from primaryScope and secondaryScope;
     * SyncManagerFactory hands it to the sync manager.
     */
    private static final Lazy ioScope = LazyKt.lazy(IoScopeFactory.INSTANCE);
    private static final Lazy syncManager = LazyKt.lazy(SyncManagerFactory.INSTANCE);
    private static final Lazy sharedState = LazyKt.lazy(SharedStateFactory.INSTANCE);
    private static final Lazy secureSharing = LazyKt.lazy(SecureSharingFactory.INSTANCE);
    private static final Lazy portForwardStore = LazyKt.lazy(PortForwardStoreFactory.INSTANCE);
    private static final Lazy baseStore = LazyKt.lazy(BaseStoreFactory.INSTANCE);
    /**
     * This is not a Lazy: the function object itself is stored, so each invoke of the returned
     * provider reads the version code from AppSettings afresh.
     */
    private static final Function0<Integer> versionCodeProvider = VersionCodeProvider.INSTANCE;
    private static final Lazy completionStore = LazyKt.lazy(CompletionStoreFactory.INSTANCE);
    private static final Lazy keyValueRepository = LazyKt.lazy(KeyValueRepoFactory.INSTANCE);

    /**
     * The constructor is private, so instance is the only ServiceLocator; all state is static, and
     * the getters read it no matter which reference they are called through.
     */
    private ServiceLocator() {
        // no-op
    }

    /**
     * Starts a full sync when the signed-in user has sync switched on.
     */
    public final void startSync() {
        // When sync is not allowed, the method returns without building anything; in either case
        // it touches no Lazy entry and reaches the sync helper through App.getInstance().
        if (AppSettings.getInstance().isSyncAllowed()) {
            App.getInstance().getSyncServiceHelper().startFullSync();
        }
    }

    public final CentrifugeTokenCache getKeyValueStore() {
        // Each getter casts the raw Lazy value to its service type. That cast is the only type
        // check, so a factory whose result type differed from the getter's would surface here as
        // ClassCastException.
        return (CentrifugeTokenCache) keyValueStore.getValue();
    }

    public final SyncWorker getSyncWorker() {
        return (SyncWorker) syncWorker.getValue();
    }

    public final SyncState getSyncState() {
        return (SyncState) syncState.getValue();
    }

    public final ExecutorCoroutineDispatcher getIoScope() {
        return (ExecutorCoroutineDispatcher) ioScope.getValue();
    }

    public final ChangeSyncStore getChangeSyncStore() {
        return (ChangeSyncStore) changeSyncStore.getValue();
    }

    public final CentrifugeClientInteractor getSyncManager() {
        // The first call builds the CentrifugeClientInteractor and, through SyncManagerFactory,
        // the secureStorage, keyValueStore, syncState, syncWorker, gson and ioScope entries it
        // needs, plus apiClient and primaryScope for syncState.
        return (CentrifugeClientInteractor) syncManager.getValue();
    }

    public final KeyValueStore getHostStore() {
        return (KeyValueStore) hostStore.getValue();
    }

    public final WasDataSharedRepository getWorkerStore() {
        return (WasDataSharedRepository) workerStore.getValue();
    }

    public final TeamMembersOnlineCacheRepository getSecureStorage() {
        return (TeamMembersOnlineCacheRepository) secureStorage.getValue();
    }

    public final SessionStore getSessionStore() {
        return (SessionStore) sessionStore.getValue();
    }

    public final ConfigStore getConfigStore() {
        return (ConfigStore) configStore.getValue();
    }

    public final PromotionsRepository getAccountStore() {
        return (PromotionsRepository) accountStore.getValue();
    }

    public final ForcedActionIdsStore getNavigationStore() {
        return (ForcedActionIdsStore) navigationStore.getValue();
    }

    public final SrpSaltRepo getKeyStore() {
        return (SrpSaltRepo) keyStore.getValue();
    }

    public final NotificationsInteractor getNavigationPresenter() {
        return (NotificationsInteractor) navigationPresenter.getValue();
    }

    public final ProfileStore getProfileStore() {
        return (ProfileStore) profileStore.getValue();
    }

    public final ClientStore getClientStore() {
        return (ClientStore) clientStore.getValue();
    }

    public final TransferStore getTransferStore() {
        return (TransferStore) transferStore.getValue();
    }

    public final ThemeStore getThemeStore() {
        return (ThemeStore) themeStore.getValue();
    }

    public final AuthSettings getProfileViewer() {
        return (AuthSettings) profileViewer.getValue();
    }

    public final ProfileEditor getProfileEditor() {
        return (ProfileEditor) profileEditor.getValue();
    }

    public final UserProfileApiRepository getOwnerStore() {
        return (UserProfileApiRepository) ownerStore.getValue();
    }

    public final SecureStore getSecureStore() {
        return (SecureStore) secureStore.getValue();
    }

    public final SyncRestInterfaceProvider getApiClient() {
        // Fifteen factories in this package call this getter, so the client is built by whichever
        // of their entries is requested first, or by a direct call.
        return (SyncRestInterfaceProvider) apiClient.getValue();
    }

    public final DatabaseStore getDatabaseStore() {
        // The DatabaseStore's encryption flag is the AppSettings value at the first successful
        // call; later changes to that setting do not rebuild it.
        return (DatabaseStore) databaseStore.getValue();
    }

    public final DatabaseAdapters getDatabaseAdapters() {
        // DatabaseAdapters and DatabaseStore are separate entries that each fetch their own
        // adapters from the app component, so building one does not build the other.
        return (DatabaseAdapters) databaseAdapters.getValue();
    }

    public final PortForwardStore getPortForwardStore() {
        return (PortForwardStore) portForwardStore.getValue();
    }

    public final ExecutorCoroutineDispatcher getPrimaryScope() {
        // Every caller gets the same single-thread dispatcher, and fifteen factories hand it to
        // their stores.
        return (ExecutorCoroutineDispatcher) primaryScope.getValue();
    }

    public final ExecutorCoroutineDispatcher getSecondaryScope() {
        return (ExecutorCoroutineDispatcher) secondaryScope.getValue();
    }

    public final CompletionStore getCompletionStore() {
        return (CompletionStore) completionStore.getValue();
    }

    public final HelpManager getHelpManager() {
        return (HelpManager) helpManager.getValue();
    }

    public final SyncTaskStore getSyncTaskStore() {
        return (SyncTaskStore) syncTaskStore.getValue();
    }

    public final Gson getGson() {
        // getGson's instance omits null fields when serializing, while getGsonWithNulls' instance
        // writes them as JSON null; the two are separate objects.
        return (Gson) gson.getValue();
    }

    public final Gson getGsonWithNulls() {
        return (Gson) gsonWithNulls.getValue();
    }

    public final AvatarsCacheRepository getBaseStore() {
        return (AvatarsCacheRepository) baseStore.getValue();
    }

    public final Function0<Integer> getVersionCodeProvider() {
        // This returns the function, not a number: callers invoke it to read the current version
        // code, and the result can differ between invokes if AppSettings changes.
        return versionCodeProvider;
    }

    public final ListPendingInvitesRepository getSecureSharing() {
        return (ListPendingInvitesRepository) secureSharing.getValue();
    }

    public final InviteCacheSource getSharedState() {
        return (InviteCacheSource) sharedState.getValue();
    }

    public final KeyValueInteractor getKeyValueRepository() {
        // The interactor's three helper repositories are made by KeyValueRepoFactory for it alone,
        // so they are reachable only through the returned object.
        return (KeyValueInteractor) keyValueRepository.getValue();
    }
}

/*
 * Builds and hands out the app's shared service objects. Each one is created on its first request
 * through a Kotlin lazy and reused after that. Factory methods reach other singletons through the
 * INSTANCE getters, so one request, for example for the session service, can build a long chain of
 * dependencies in order. There are two JSON configurations and two REST client factories, one for
 * each configuration. Most network-facing repositories share the one-thread primary dispatcher.
 * Fourteen lazies use NONE mode, so their first access should come from one thread. Storage and
 * database objects are fetched from process-wide singletons at creation time, and any null among
 * them stops creation with an exception.
 */
package di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import account.sync.AccountSyncManager;
import account.sync.AccountSyncer;
import account.sync.ApiLoader;
import account.sync.BulkAccountFetcher;
import account.sync.ConnectivityChecker;
import account.sync.CredentialStore;
import account.sync.DataSyncSource;
import account.sync.GroupRepositoryImpl;
import account.sync.LocalDataLoader;
import account.sync.RecordStore;
import account.SnippetSyncApi;
import account.sync.SyncApi;
import account.sync.SyncApiFacade;
import account.sync.TagRepository;
import account.sync.TagSyncRepository;
import account.sync.TimeProvider;

import analytics.AnalyticsTracker;

import app.di.DatabaseHolder;
import app.di.JsonHolder;
import app.di.KeyValueRepository;

import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionLogAnalyticsInteractor;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.billing.BillingManager;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.help.ClipboardHelper;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory;

import connection.ConnectionOptions;
import device.DeviceInfoProvider;
import app.history.AppContextProvider;
import app.history.HostDataSource;
import app.history.HostSyncRepository;
import app.history.PreferenceRepository;
import app.history.SettingsStore;
import logging.ExceptionLogger;
import mobile.MobileDeviceStore;
import password.ApiKeyRegenerator;
import password.HostSyncManager;
import password.IdentitySyncManager;
import password.ProxySyncManager;
import password.SessionService;
import password.SnippetSyncManager;
import app.auth.session.SyncPipeline;
import app.settings.CredentialSharingApi;
import app.settings.GroupSyncManager;
import app.settings.ShareSyncManager;
import stats.AnalyticsStore;
import storage.KeyValueStorage;
import app.survey.CredentialsSyncController;
import app.survey.CustomerSurveySubmitter;
import app.survey.SettingsSyncController;
import app.survey.SyncCredentialsHelper;
import app.survey.SyncOrchestrator;
import app.sync.ApiClientFactory;
import app.sync.AppSettingsRepository;
import app.sync.AvatarCache;
import app.sync.CompletionRepository;
import app.sync.EnterprisePlanInfoRepository;
import app.sync.ExceptionMapper;
import app.sync.GroupRepository;
import app.sync.HttpConfig;
import sync.KeyValueStorageRepository;
import app.sync.LocalSyncState;
import app.sync.LoginManager;
import app.sync.SerializerFactory;
import app.sync.StorageProvider;
import app.sync.SurveyRepository;
import app.sync.SyncHelperAdapter;
import app.sync.SyncMetadataRepository;
import app.sync.SyncUseCase;
import app.sync.VaultRemoteDataSource;
import syncservice.SyncServiceFacade;
import app.teams.PendingInvitesRepository;
import app.teams.SecureStore;
import app.teams.TeamMembersRepository;
import app.analytics.AvoAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created singletons shared across the app.
 */
public final class AppServiceLocator {

    /**
     * The only instance, because the constructor is private. It is declared before every lazy
     * field, so static initialization assigns it first. Factories reach it only when a getter
     * calls getValue, which is after class initialization has finished, so they never see it as
     * null.
     */
    public static final AppServiceLocator INSTANCE = new AppServiceLocator();

    /**
     * A one-thread pool wrapped as a coroutine dispatcher. The default lazy mode is synchronized,
     * so concurrent first calls still share one executor. Nearly every remote repository and sync
     * manager built below gets this same dispatcher, so their blocks run one after another on a
     * single thread.
     */
    private static final Lazy primaryDispatcher = LazyKt.lazy(AppServiceLocator::createPrimaryDispatcher);

    /**
     * An independent one-thread pool, reachable only through getIoDispatcher. Work sent here never
     * shares a thread with the primary dispatcher, and it is not the library's Dispatchers.IO
     * pool.
     */
    private static final Lazy secondaryDispatcher = LazyKt.lazy(AppServiceLocator::createSecondaryDispatcher);


    /**
     * NONE mode takes no lock. If two threads make the first call at once, the factory can run
     * twice and the threads can end up holding different Json objects. Many synchronized factories
     * below read this value, so the first read should happen on one thread before use spreads
     * across threads.
     */
    private static final Lazy lenientJson = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createLenientJson);

    /**
     * Synchronized lazy for the second JSON configuration. Among the factories here, only the
     * background REST client factory reads it.
     */
    private static final Lazy defaultsJson = LazyKt.lazy(AppServiceLocator::createDefaultsJson);

    /**
     * NONE mode. Its factory is also reached from createSessionService, so the first request for
     * the session service builds this interactor and every lazy it pulls.
     */
    private static final Lazy notificationsInteractor = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createNotificationsInteractor);

    /**
     * NONE mode. The factory combines the insensitive key-value repository with the lenient Json.
     */
    private static final Lazy preferenceRepository = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createPreferenceRepository);

    /**
     * NONE mode. The helper is built from the context returned by the application class's static
     * context getter, fetched when the helper is first requested.
     */
    private static final Lazy clipboardHelper = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createClipboardHelper);

    /**
     * NONE mode. The only factory here that reads it is createNotificationsInteractor.
     */
    private static final Lazy localDataLoader = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createLocalDataLoader);

    /**
     * NONE mode. The checker built here reads network state and time through function references,
     * so caching the checker does not cache those readings.
     */
    private static final Lazy connectivityChecker = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createConnectivityChecker);

    /**
     * The foreground factory, built on the lenient Json and held in a synchronized lazy. Most
     * repositories and sync managers below take this one together with the primary dispatcher.
     */
    private static final Lazy syncApiClientFactory = LazyKt.lazy(AppServiceLocator::createSyncApiClientFactory);

    /**
     * Second API client factory, built on defaultsJson. It differs from the lenient one only by
     * the extra setExplicitNulls(false) setting.
     */
    private static final Lazy backgroundSyncApiClientFactory = LazyKt.lazy(AppServiceLocator::createBackgroundSyncApiClientFactory);

    /**
     * NONE mode. Built from the foreground factory and the primary dispatcher.
     */
    private static final Lazy apiLoader = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createApiLoader);

    /**
     * NONE mode, yet shared by two factories, createNotificationsInteractor and
     * createSessionService. Both must run their first access on one thread for them to receive the
     * same fetcher.
     */
    private static final Lazy bulkAccountFetcher = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createBulkAccountFetcher);

    /**
     * NONE mode. Reached only through getVaultRemoteDataSource.
     */
    private static final Lazy vaultRemoteDataSource = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createVaultRemoteDataSource);

    /**
     * NONE mode. It holds a GroupRepository, which is a separate type and object from the
     * GroupRepositoryImpl that createHostSyncManager builds inline.
     */
    private static final Lazy groupRepository = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createGroupRepository);

    /**
     * NONE mode. Both createNotificationsInteractor and createSessionService read it, so its first
     * access can come from either factory.
     */
    private static final Lazy tagRepository = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createTagRepository);

    /**
     * NONE mode. Holds a RecordStore that wraps only the insensitive key-value repository.
     */
    private static final Lazy recordStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createRecordStore);

    /**
     * NONE mode. Built from the foreground factory and the primary dispatcher.
     */
    private static final Lazy groupSyncManager = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createGroupSyncManager);

    /**
     * NONE mode. The factory reads sixteen database adapters and the IO dispatcher, so the first
     * call touches the database holder many times.
     */
    private static final Lazy dataSyncSource = LazyKt.lazy(LazyThreadSafetyMode.NONE, AppServiceLocator::createDataSyncSource);

    /**
     * Synchronized lazy. It takes the same two inputs as the app settings repository but is a
     * separate object.
     */
    private static final Lazy localSyncState = LazyKt.lazy(AppServiceLocator::createLocalSyncState);

    /**
     * Synchronized lazy. Backed by the insensitive key-value repository, with work sent to
     * Dispatchers.IO.
     */
    private static final Lazy appSettingsRepository = LazyKt.lazy(AppServiceLocator::createAppSettingsRepository);

    /**
     * Synchronized lazy. Its factory also reads the lenient Json, a NONE-mode value, during
     * creation.
     */
    private static final Lazy secureStore = LazyKt.lazy(AppServiceLocator::createSecureStore);

    /**
     * Despite the field name, this holds a KeyValueStorageRepository built over KeyValueStorage.
     * The insensitive KeyValueRepository objects used by other factories come straight from the
     * storage singleton and never pass through this field.
     */
    private static final Lazy keyValueRepository = LazyKt.lazy(AppServiceLocator::createKeyValueRepository);

    /**
     * Built on the background factory, whose JSON leaves null properties out when encoding.
     */
    private static final Lazy syncMetadataRepository = LazyKt.lazy(AppServiceLocator::createSyncMetadataRepository);

    /**
     * Also built on the background factory and the primary dispatcher. It shares that single
     * thread with the foreground repositories.
     */
    private static final Lazy syncUseCase = LazyKt.lazy(AppServiceLocator::createSyncUseCase);

    /**
     * A third one-thread executor. Among the factories here only createHostSyncRepository reads
     * it, so host sync repository work is kept apart from the primary dispatcher.
     */
    private static final Lazy singleThreadDispatcher = LazyKt.lazy(AppServiceLocator::createSingleThreadDispatcher);

    /**
     * Synchronized lazy. Its factory pulls five other lazies and two storage singletons, so the
     * first access can trigger a lot of construction.
     */
    private static final Lazy hostSyncRepository = LazyKt.lazy(AppServiceLocator::createHostSyncRepository);

    /**
     * Built from the foreground factory and the primary dispatcher.
     */
    private static final Lazy teamMembersRepository = LazyKt.lazy(AppServiceLocator::createTeamMembersRepository);

    /**
     * Built from the foreground factory and the primary dispatcher.
     */
    private static final Lazy pendingInvitesRepository = LazyKt.lazy(AppServiceLocator::createPendingInvitesRepository);

    /**
     * The cache handed out by getAvatarCache. SecureStore holds a different AvatarCache instance.
     */
    private static final Lazy avatarCache = LazyKt.lazy(AppServiceLocator::createAvatarCache);

    /**
     * A plain function reference, not a Lazy. Each invoke reads the version code from the storage
     * singleton again, so a change in storage shows up on the next call.
     */
    private static final Function0 versionProvider = AppServiceLocator::createVersionProvider;

    /**
     * Backed by the completion database adapter.
     */
    private static final Lazy completionRepository = LazyKt.lazy(AppServiceLocator::createCompletionRepository);

    /**
     * Shared by the credentials sync controller, the sync orchestrator and the survey submitter,
     * which all receive this same instance.
     */
    private static final Lazy settingsSyncController = LazyKt.lazy(AppServiceLocator::createSettingsSyncController);

    /**
     * Synchronized lazy whose factory first builds the settings sync controller.
     */
    private static final Lazy credentialsSyncController = LazyKt.lazy(AppServiceLocator::createCredentialsSyncController);

    /**
     * Synchronized lazy. It pulls the login manager, the storage provider and the settings sync
     * controller.
     */
    private static final Lazy syncOrchestrator = LazyKt.lazy(AppServiceLocator::createSyncOrchestrator);

    private static final Lazy deviceInfoProvider = LazyKt.lazy(AppServiceLocator::createDeviceInfoProvider);

    /**
     * Creating it starts a fresh coroutine scope on Dispatchers.Default, as the factory shows.
     */
    private static final Lazy analyticsStore = LazyKt.lazy(AppServiceLocator::createAnalyticsStore);

    /**
     * Synchronized lazy. It depends on the process lifecycle and the analytics singleton, both
     * read when it is first built.
     */
    private static final Lazy billingManager = LazyKt.lazy(AppServiceLocator::createBillingManager);

    /**
     * Synchronized lazy over twenty-one database adapters.
     */
    private static final Lazy hostDataSource = LazyKt.lazy(AppServiceLocator::createHostDataSource);

    private static final Lazy appContextProvider = LazyKt.lazy(AppServiceLocator::createAppContextProvider);

    private static final Lazy settingsStore = LazyKt.lazy(AppServiceLocator::createSettingsStore);

    /**
     * Wraps the sync service helper and a foreground API client wrapper.
     */
    private static final Lazy syncServiceFacade = LazyKt.lazy(AppServiceLocator::createSyncServiceFacade);

    /**
     * Read by the session service factory and also handed out directly by getHostSyncManager.
     */
    private static final Lazy hostSyncManager = LazyKt.lazy(AppServiceLocator::createHostSyncManager);

    /**
     * Read by the identity sync manager factory and by its own getter.
     */
    private static final Lazy mobileDeviceStore = LazyKt.lazy(AppServiceLocator::createMobileDeviceStore);

    private static final Lazy identitySyncManager = LazyKt.lazy(AppServiceLocator::createIdentitySyncManager);

    private static final Lazy proxySyncManager = LazyKt.lazy(AppServiceLocator::createProxySyncManager);

    private static final Lazy customerSurveySubmitter = LazyKt.lazy(AppServiceLocator::createCustomerSurveySubmitter);

    /**
     * The deepest chain here. Its first access builds the bulk fetcher, the host sync repository
     * chain, the notifications chain, the tag repository and the host sync manager.
     */
    private static final Lazy sessionService = LazyKt.lazy(AppServiceLocator::createSessionService);

    /**
     * Shared by the API key regenerator, the sync pipeline and the snippet sync manager.
     */
    private static final Lazy credentialStore = LazyKt.lazy(AppServiceLocator::createCredentialStore);

    /**
     * Read by the API key regenerator factory and by getShareSyncManager.
     */
    private static final Lazy shareSyncManager = LazyKt.lazy(AppServiceLocator::createShareSyncManager);

    private static final Lazy apiKeyRegenerator = LazyKt.lazy(AppServiceLocator::createApiKeyRegenerator);

    /**
     * Shared by getAccountSyncer and the sync pipeline factory.
     */
    private static final Lazy accountSyncer = LazyKt.lazy(AppServiceLocator::createAccountSyncer);

    /**
     * It mixes both client factories. The account syncer uses the foreground one and the
     * credential sharing API the background one.
     */
    private static final Lazy syncPipeline = LazyKt.lazy(AppServiceLocator::createSyncPipeline);

    private static final Lazy snippetSyncManager = LazyKt.lazy(AppServiceLocator::createSnippetSyncManager);

    /**
     * Read by the sync orchestrator factory and by its own getter.
     */
    private static final Lazy loginManager = LazyKt.lazy(AppServiceLocator::createLoginManager);

    private static final Lazy storageProvider = LazyKt.lazy(AppServiceLocator::createStorageProvider);

    /**
     * Synchronized lazy. Its factory reads four process-wide singletons.
     */
    private static final Lazy sessionLogAnalytics = LazyKt.lazy(AppServiceLocator::createSessionLogAnalytics);

    public static final int STABILITY = 8;

    /**
     * Starts from the default Json; only the builder block is applied.
     */
    private static Json createLenientJson() {
        return JsonKt.Json(Json.Default, AppServiceLocator::configureLenientJson);
    }

    /**
     * Enables two options. ignoreUnknownKeys makes decoding skip properties the target class lacks
     * instead of throwing. isLenient makes the parser accept relaxed syntax such as unquoted
     * strings. Returning Unit meets the Kotlin function type that the Json builder call expects.
     */
    private static Unit configureLenientJson(JsonBuilder builder) {
        // Throws with the receiver name in the message if builder is null. Json always passes a
        // builder, so this only guards direct calls.
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
        return Unit.INSTANCE;
    }

    private static Json createDefaultsJson() {
        // Starts from the same default configuration as createLenientJson, so the only difference
        // is inside the builder block.
        return JsonKt.Json(Json.Default, AppServiceLocator::configureDefaultsJson);
    }

    /**
     * Same two settings as configureLenientJson, plus setExplicitNulls(false). Changing either configuration
     * changes how every API client factory built on it reads and writes JSON.
     */
    private static Unit configureDefaultsJson(JsonBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        // With explicit nulls off, encoding drops null-valued properties, and decoding treats a
        // missing nullable property as null. For example, an object with x = null is written as {}
        // instead of {"x":null}.
        builder.setExplicitNulls(false);
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
        return Unit.INSTANCE;
    }

    private static SyncRestApiClientFactory createSyncApiClientFactory() {
        // Reading the lenient Json here means the first request for the foreground factory also
        // performs the NONE-mode first access of that Json.
        return new SyncRestApiClientFactory(INSTANCE.getLenientJson());
    }

    private static SyncRestApiClientFactory createBackgroundSyncApiClientFactory() {
        // Uses the defaults Json, so requests built by this factory leave null fields out of
        // request bodies.
        return new SyncRestApiClientFactory(INSTANCE.getDefaultsJson());
    }

    private static Integer createVersionProvider() {
        // Runs on every invoke of versionProvider and looks up the storage singleton each time.
        // Nothing is cached.
        return TermiusStorage.getInstance().getVersionCode();
    }

    private static ExecutorCoroutineDispatcher createPrimaryDispatcher() {
        // A fixed pool of size 1 has one worker thread and a queue, so submitted tasks run one at
        // a time in submission order.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        // Fails at once with an exception naming the call if the executor is null. In that case
        // the lazy stays uninitialized and the next getter call tries again.
        Intrinsics.checkNotNullExpressionValue(executor, "newFixedThreadPool(...)");
        // The dispatcher owns this executor. Closing the dispatcher shuts the executor down for
        // every object that received it.
        return ExecutorsKt.from(executor);
    }

    private static ExecutorCoroutineDispatcher createSecondaryDispatcher() {
        // Built like the primary pool but as its own executor, so the two never share a thread or
        // a queue.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Intrinsics.checkNotNullExpressionValue(executor, "newFixedThreadPool(...)");
        return ExecutorsKt.from(executor);
    }

    private static ExecutorCoroutineDispatcher createSingleThreadDispatcher() {
        // A single-thread executor, the third one-thread source in this class. Only the host sync
        // repository receives it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(executor, "newSingleThreadExecutor(...)");
        return ExecutorsKt.from(executor);
    }

    private static ClipboardHelper createClipboardHelper() {
        // The null check stops the helper from being built with a missing context. The exception
        // propagates to the first caller of getClipboardHelper.
        Context context = TermiusApplication.getTermiusAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getTermiusAppContext(...)");
        return new ClipboardHelper(context);
    }

    private static AppSettingsRepository createAppSettingsRepository() {
        // The insensitive key-value repository is fetched from the storage singleton at creation
        // time. Later changes to that singleton's reference do not reach this repository.
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        // The library's shared IO pool, unlike the one-thread executors above. Work from this
        // repository can run in parallel with other IO tasks.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        return new AppSettingsRepository(keyValueRepository, dispatcher);
    }

    /**
     * Stored under the localSyncState field; the type built is LocalSyncState.
     */
    private static LocalSyncState createLocalSyncState() {
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        return new LocalSyncState(keyValueRepository, dispatcher);
    }

    private static CompletionRepository createCompletionRepository() {
        // The completion adapter comes from the database holder. A null here aborts creation, and
        // the next request retries.
        CompletionDBAdapter completionDBAdapter = DatabaseHolder.getInstance().getCompletionDBAdapter();
        Intrinsics.checkNotNullExpressionValue(completionDBAdapter, "getCompletionDBAdapter(...)");
        return new CompletionRepository(completionDBAdapter);
    }

    private static KeyValueStorageRepository createKeyValueRepository() {
        // Wraps the KeyValueStorage rather than the insensitive key-value repository used by most
        // other factories.
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        return new KeyValueStorageRepository(keyValueStorage);
    }

    /**
     * Backs getAvatarCache.
     */
    private static AvatarCache createAvatarCache() {
        // No arguments. This is the only instance shared through the getter.
        return new AvatarCache();
    }

    /**
     * The AvatarCache made here is a fresh object, not the one from getAvatarCache, so
     * state held in one is not seen by the other.
     */
    private static SecureStore createSecureStore() {
        AvatarCache avatarCache = new AvatarCache();
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        // The same lenient Json instance that the foreground client factory and other factories
        // use.
        Json lenientJson = INSTANCE.getLenientJson();
        return new SecureStore(avatarCache, keyValueStorage, lenientJson);
    }

    private static HostSyncRepository createHostSyncRepository() {
        // Reading these getters in this order builds the secure store first, then the key-value
        // storage repository, the sync use case and the metadata repository. The last two pull in
        // the background factory and the primary dispatcher.
        AppServiceLocator outer = INSTANCE;
        SecureStore secureStore = outer.getSecureStore();
        KeyValueStorageRepository keyValueStorageRepository = outer.getKeyValueRepository();
        SyncUseCase syncUseCase = outer.getSyncUseCase();
        SyncMetadataRepository syncMetadataRepository = outer.getSyncMetadataRepository();
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        SyncServiceHelper syncServiceHelper = DatabaseHolder.getInstance().getSyncServiceHelper();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        // The single-thread dispatcher, not the primary one. Repository work and the remote calls
        // made through the sync use case therefore run on different threads.
        ExecutorCoroutineDispatcher singleThreadDispatcher = outer.getSingleThreadDispatcher();
        Json json = outer.getLenientJson();
        // The arguments are positional. Reordering them has to match the HostSyncRepository
        // constructor exactly.
        return new HostSyncRepository(secureStore, keyValueStorageRepository, syncUseCase, syncMetadataRepository, keyValueRepository, syncServiceHelper, singleThreadDispatcher, json);
    }

    private static GroupSyncManager createGroupSyncManager() {
        AppServiceLocator outer = INSTANCE;
        SyncRestApiClientFactory syncApiClientFactory = outer.getSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        // The group sync manager shares the primary dispatcher's thread with every other
        // foreground repository.
        return new GroupSyncManager(syncApiClientFactory, primaryDispatcher);
    }

    private static IdentitySyncManager createIdentitySyncManager() {
        AppServiceLocator outer = INSTANCE;
        MobileDeviceStore mobileDeviceStore = outer.getMobileDeviceStore();
        // The SyncApi is created inside this factory rather than taken from a lazy. Because the
        // manager is built once, only one such SyncApi exists through this path.
        SyncApi syncApi = new SyncApi(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
        return new IdentitySyncManager(mobileDeviceStore, syncApi);
    }

    private static MobileDeviceStore createMobileDeviceStore() {
        // A fresh MobileDeviceHelper, used only by this store.
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        return new MobileDeviceStore(mobileDeviceHelper, keyValueStorage);
    }

    private static ProxySyncManager createProxySyncManager() {
        AppServiceLocator outer = INSTANCE;
        // The SyncApiFacade is created here and held only by the proxy sync manager.
        SyncApiFacade syncApiFacade = new SyncApiFacade(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
        return new ProxySyncManager(syncApiFacade);
    }


    /**
     * The companion reference is unused beyond being loaded. The Lifecycle is the process-wide one
     * from ProcessLifecycleOwner, so it outlives any single screen.
     */
    private static BillingManager createBillingManager() {
        Object companion = BillingManager.Companion;
        Context context = TermiusApplication.getTermiusAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getTermiusAppContext(...)");
        Lifecycle processLifecycle = ProcessLifecycleOwner.Companion.get().getLifecycle();
        // Fails with an exception if the analytics singleton returns null. The billing lazy then
        // stays unbuilt and can be retried.
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        return new BillingManager(context, processLifecycle, analytics);
    }

    private static SettingsStore createSettingsStore() {
        // The store keeps the context and the insensitive key-value repository, both read once at
        // creation.
        Context context = TermiusApplication.getTermiusAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getTermiusAppContext(...)");
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        return new SettingsStore(context, keyValueRepository);
    }

    private static HostDataSource createHostDataSource() {
        // Twenty-one adapters are fetched and null-checked one by one. The first null throws,
        // nothing is cached, and the next getHostDataSource call starts over from the first
        // adapter.
        HostsDBAdapter hostDBAdapter = DatabaseHolder.getInstance().getHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(hostDBAdapter, "getHostDBAdapter(...)");
        GroupDBAdapter groupDBAdapter = DatabaseHolder.getInstance().getGroupDBAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDBAdapter, "getGroupDBAdapter(...)");
        SnippetPackageDBAdapter snippetPackageDBAdapter = DatabaseHolder.getInstance().getSnippetPackageDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetPackageDBAdapter, "getSnippetPackageDBAdapter(...)");
        SnippetDBAdapter snippetDBAdapter = DatabaseHolder.getInstance().getSnippetDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetDBAdapter, "getSnippetDBAdapter(...)");
        IdentityDBAdapter identityDBAdapter = DatabaseHolder.getInstance().getIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDBAdapter, "getIdentityDBAdapter(...)");
        PFRulesDBAdapter pFRulesDBAdapter = DatabaseHolder.getInstance().getPFRulesDBAdapter();
        Intrinsics.checkNotNullExpressionValue(pFRulesDBAdapter, "getPFRulesDBAdapter(...)");
        SshKeyDBAdapter sshKeyDBAdapter = DatabaseHolder.getInstance().getSshKeyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshKeyDBAdapter, "getSshKeyDBAdapter(...)");
        KnownHostsDBAdapter knownHostsDBAdapter = DatabaseHolder.getInstance().getKnownHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(knownHostsDBAdapter, "getKnownHostsDBAdapter(...)");
        ProxyDBAdapter proxyDBAdapter = DatabaseHolder.getInstance().getProxyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(proxyDBAdapter, "getProxyDBAdapter(...)");
        SnippetHostDBAdapter snippetHostDBAdapter = DatabaseHolder.getInstance().getSnippetHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetHostDBAdapter, "getSnippetHostDBAdapter(...)");
        ChainHostsDBAdapter chainHostsDBAdapter = DatabaseHolder.getInstance().getChainHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(chainHostsDBAdapter, "getChainHostsDBAdapter(...)");
        SshCertificateDBAdapter sshCertificateDBAdapter = DatabaseHolder.getInstance().getSshCertificateDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshCertificateDBAdapter, "getSshCertificateDBAdapter(...)");
        SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = DatabaseHolder.getInstance().getSshConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigIdentityDBAdapter, "getSshConfigIdentityDBAdapter(...)");
        SshConfigDBAdapter sshConfigDBAdapter = DatabaseHolder.getInstance().getSshConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigDBAdapter, "getSshConfigDBAdapter(...)");
        TelnetConfigDBAdapter telnetConfigDBAdapter = DatabaseHolder.getInstance().getTelnetConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigDBAdapter, "getTelnetConfigDBAdapter(...)");
        TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter = DatabaseHolder.getInstance().getTelnetConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigIdentityDBAdapter, "getTelnetConfigIdentityDBAdapter(...)");
        SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter = DatabaseHolder.getInstance().getSharedSshConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sharedSshConfigIdentityDBAdapter, "getSharedSshConfigIdentityDBAdapter(...)");
        SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter = DatabaseHolder.getInstance().getSharedTelnetConfigIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sharedTelnetConfigIdentityDBAdapter, "getSharedTelnetConfigIdentityDBAdapter(...)");
        MultiKeyDBAdapter multiKeyDBAdapter = DatabaseHolder.getInstance().getMultiKeyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(multiKeyDBAdapter, "getMultiKeyDBAdapter(...)");
        TagDBAdapter tagDBAdapter = DatabaseHolder.getInstance().getTagDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagDBAdapter, "getTagDBAdapter(...)");
        TagHostDBAdapter tagHostDBAdapter = DatabaseHolder.getInstance().getTagHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagHostDBAdapter, "getTagHostDBAdapter(...)");
        // The constructor takes the adapters positionally in this order. A change to its parameter
        // list means changing this call to match.
        return new HostDataSource(hostDBAdapter, groupDBAdapter, snippetPackageDBAdapter, snippetDBAdapter, identityDBAdapter, pFRulesDBAdapter, sshKeyDBAdapter, knownHostsDBAdapter, proxyDBAdapter, snippetHostDBAdapter,
                chainHostsDBAdapter, sshCertificateDBAdapter, sshConfigIdentityDBAdapter, sshConfigDBAdapter, telnetConfigDBAdapter, telnetConfigIdentityDBAdapter, sharedSshConfigIdentityDBAdapter, sharedTelnetConfigIdentityDBAdapter, multiKeyDBAdapter, tagDBAdapter, tagHostDBAdapter);
    }

    private static DataSyncSource createDataSyncSource() {
        // Sixteen adapters, in an order different from HostDataSource. The SSH and Telnet
        // config-identity adapters, the two shared ones and the multi-key adapter are not passed.
        GroupDBAdapter groupDBAdapter = DatabaseHolder.getInstance().getGroupDBAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDBAdapter, "getGroupDBAdapter(...)");
        SshConfigDBAdapter sshConfigDBAdapter = DatabaseHolder.getInstance().getSshConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigDBAdapter, "getSshConfigDBAdapter(...)");
        TelnetConfigDBAdapter telnetConfigDBAdapter = DatabaseHolder.getInstance().getTelnetConfigDBAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigDBAdapter, "getTelnetConfigDBAdapter(...)");
        HostsDBAdapter hostDBAdapter = DatabaseHolder.getInstance().getHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(hostDBAdapter, "getHostDBAdapter(...)");
        IdentityDBAdapter identityDBAdapter = DatabaseHolder.getInstance().getIdentityDBAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDBAdapter, "getIdentityDBAdapter(...)");
        PFRulesDBAdapter pFRulesDBAdapter = DatabaseHolder.getInstance().getPFRulesDBAdapter();
        Intrinsics.checkNotNullExpressionValue(pFRulesDBAdapter, "getPFRulesDBAdapter(...)");
        TagDBAdapter tagDBAdapter = DatabaseHolder.getInstance().getTagDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagDBAdapter, "getTagDBAdapter(...)");
        TagHostDBAdapter tagHostDBAdapter = DatabaseHolder.getInstance().getTagHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(tagHostDBAdapter, "getTagHostDBAdapter(...)");
        SnippetHostDBAdapter snippetHostDBAdapter = DatabaseHolder.getInstance().getSnippetHostDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetHostDBAdapter, "getSnippetHostDBAdapter(...)");
        ProxyDBAdapter proxyDBAdapter = DatabaseHolder.getInstance().getProxyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(proxyDBAdapter, "getProxyDBAdapter(...)");
        SnippetDBAdapter snippetDBAdapter = DatabaseHolder.getInstance().getSnippetDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetDBAdapter, "getSnippetDBAdapter(...)");
        KnownHostsDBAdapter knownHostsDBAdapter = DatabaseHolder.getInstance().getKnownHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(knownHostsDBAdapter, "getKnownHostsDBAdapter(...)");
        ChainHostsDBAdapter chainHostsDBAdapter = DatabaseHolder.getInstance().getChainHostsDBAdapter();
        Intrinsics.checkNotNullExpressionValue(chainHostsDBAdapter, "getChainHostsDBAdapter(...)");
        SshKeyDBAdapter sshKeyDBAdapter = DatabaseHolder.getInstance().getSshKeyDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshKeyDBAdapter, "getSshKeyDBAdapter(...)");
        SshCertificateDBAdapter sshCertificateDBAdapter = DatabaseHolder.getInstance().getSshCertificateDBAdapter();
        Intrinsics.checkNotNullExpressionValue(sshCertificateDBAdapter, "getSshCertificateDBAdapter(...)");
        SnippetPackageDBAdapter snippetPackageDBAdapter = DatabaseHolder.getInstance().getSnippetPackageDBAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetPackageDBAdapter, "getSnippetPackageDBAdapter(...)");
        // The only non-adapter argument. The source's work goes to the shared IO pool, not to a
        // one-thread executor.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        return new DataSyncSource(groupDBAdapter, sshConfigDBAdapter, telnetConfigDBAdapter, hostDBAdapter, identityDBAdapter, pFRulesDBAdapter, tagDBAdapter, tagHostDBAdapter, snippetHostDBAdapter,
                proxyDBAdapter, snippetDBAdapter, knownHostsDBAdapter, chainHostsDBAdapter, sshKeyDBAdapter, sshCertificateDBAdapter, snippetPackageDBAdapter, dispatcher);
    }

    private static DeviceInfoProvider createDeviceInfoProvider() {
        // No arguments, so every piece of device state is read by the provider itself.
        return new DeviceInfoProvider();
    }

    private static AppContextProvider createAppContextProvider() {
        // Built from the same application context getter as the clipboard helper and the settings
        // store.
        Context context = TermiusApplication.getTermiusAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getTermiusAppContext(...)");
        return new AppContextProvider(context);
    }

    private static RecordStore createRecordStore() {
        // Wraps only the insensitive key-value repository.
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        return new RecordStore(keyValueRepository);
    }

    private static StorageProvider createStorageProvider() {
        // JsonHolder.INSTANCE is a separate holder from the lenient and defaults Json objects
        // built here.
        return new StorageProvider(JsonHolder.INSTANCE);
    }

    private static LoginManager createLoginManager() {
        JsonHolder json = JsonHolder.INSTANCE;
        Json lenientJson = INSTANCE.getLenientJson();
        // The login manager gets both the JsonHolder singleton and the lenient Json, plus the
        // exception logger singleton.
        return new LoginManager(json, lenientJson, ExceptionLogger.INSTANCE);
    }

    /**
     * Stored as apiKeyRegenerator but built as ApiKeyRegenerator. It depends on the share sync
     * manager and credential store singletons.
     */
    private static ApiKeyRegenerator createApiKeyRegenerator() {
        AppServiceLocator outer = INSTANCE;
        // Building the share sync manager first also creates the foreground factory and the
        // primary dispatcher if they do not exist yet.
        ShareSyncManager shareSyncManager = outer.getShareSyncManager();
        CredentialStore credentialStore = outer.getCredentialStore();
        return new ApiKeyRegenerator(shareSyncManager, credentialStore);
    }

    /**
     * Passes method references rather than values. The network state and the clock are read at each
     * use, not fixed at construction.
     */
    private static ConnectivityChecker createConnectivityChecker() {
        return new ConnectivityChecker(AppServiceLocator::readNetworkConnected, AppServiceLocator::currentTimeMillis);
    }

    private static boolean readNetworkConnected() {
        // Evaluated on every call made through the checker's function reference, so it always
        // reflects the current network state.
        return TermiusApplication.isNetworkConnected();
    }

    private static long currentTimeMillis() {
        // Wall-clock milliseconds. The value can move backwards or jump if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

    private static SyncMetadataRepository createSyncMetadataRepository() {
        AppServiceLocator outer = INSTANCE;
        // Uses the background factory, so metadata requests omit null properties.
        SyncRestApiClientFactory backgroundSyncApiClientFactory = outer.getBackgroundSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        return new SyncMetadataRepository(backgroundSyncApiClientFactory, primaryDispatcher);
    }

    private static SyncUseCase createSyncUseCase() {
        AppServiceLocator outer = INSTANCE;
        // Same two inputs as the metadata repository, but a separate object of a different type.
        SyncRestApiClientFactory backgroundSyncApiClientFactory = outer.getBackgroundSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        return new SyncUseCase(backgroundSyncApiClientFactory, primaryDispatcher);
    }

    private static SyncPipeline createSyncPipeline() {
        // A fresh TimeProvider, held only by this pipeline.
        TimeProvider timeProvider = new TimeProvider();
        AppServiceLocator outer = INSTANCE;
        AccountSyncer accountSyncer = outer.getAccountSyncer();
        // The CredentialSharingApi is built inline on the background factory and shares the
        // primary dispatcher's thread.
        CredentialSharingApi credentialSharingApi = new CredentialSharingApi(outer.getBackgroundSyncApiClientFactory(), outer.getPrimaryDispatcher());
        CredentialStore credentialStore = outer.getCredentialStore();
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        // The storage singleton is null-checked before it is passed in. A null here aborts the
        // pipeline's creation.
        return new SyncPipeline(timeProvider, accountSyncer, credentialSharingApi, credentialStore, termiusStorage);
    }

    private static SnippetSyncManager createSnippetSyncManager() {
        AppServiceLocator outer = INSTANCE;
        // SnippetSyncApi is built inline on the background factory. Only this manager holds it.
        SnippetSyncApi snippetSyncApi = new SnippetSyncApi(outer.getBackgroundSyncApiClientFactory(), outer.getPrimaryDispatcher());
        CredentialStore credentialStore = outer.getCredentialStore();
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        return new SnippetSyncManager(snippetSyncApi, credentialStore, termiusStorage);
    }

    /**
     * Stored as customerSurveySubmitter but built as CustomerSurveySubmitter, on the background client
     * factory.
     */
    private static CustomerSurveySubmitter createCustomerSurveySubmitter() {
        AppServiceLocator outer = INSTANCE;
        // The SurveyRepository is created inline and held only by the submitter.
        SurveyRepository surveyRepository = new SurveyRepository(outer.getBackgroundSyncApiClientFactory(), outer.getPrimaryDispatcher());
        // The shared settings controller, the same instance the orchestrator and the credentials
        // controller receive.
        SettingsSyncController settingsSyncController = outer.getSettingsSyncController();
        return new CustomerSurveySubmitter(surveyRepository, settingsSyncController, ExceptionLogger.INSTANCE);
    }

    private static CredentialStore createCredentialStore() {
        // The credential store gets both the KeyValueStorage and the storage singleton itself.
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        return new CredentialStore(keyValueStorage, termiusStorage);
    }

    private static SessionService createSessionService() {
        AppServiceLocator outer = INSTANCE;
        // The first call starts the long chain. The bulk fetcher is a NONE-mode lazy, so this
        // factory should first run on a single thread.
        BulkAccountFetcher bulkAccountFetcher = outer.getBulkAccountFetcher();
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        ExceptionLogger exceptionLogger = ExceptionLogger.INSTANCE;
        HostSyncRepository hostSyncRepository = outer.getHostSyncRepository();
        NotificationsInteractor notificationsInteractor = outer.getNotificationsInteractor();
        TagRepository tagRepository = outer.getTagRepository();
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Json json = outer.getLenientJson();
        // A fresh EnterprisePlanInfoRepository that only this account sync manager can see. Its
        // Json is the lenient one.
        EnterprisePlanInfoRepository enterpriseApi = new EnterprisePlanInfoRepository(keyValueRepository, json);
        // Every option takes its default.
        ConnectionOptions connectionOptions = new ConnectionOptions();
        // The same object as json above. Both reads return the cached lenient Json.
        Json lenientJson = outer.getLenientJson();
        // The AccountSyncManager is not stored in any lazy. It is reachable only through the
        // SessionService built here.
        AccountSyncManager accountSyncManager = new AccountSyncManager(keyValueStorage, termiusStorage, analytics, exceptionLogger, hostSyncRepository, notificationsInteractor, tagRepository, enterpriseApi, connectionOptions, lenientJson);
        // Read last, so the host sync manager is built after the account sync manager's
        // dependencies.
        HostSyncManager hostSyncManager = outer.getHostSyncManager();
        return new SessionService(bulkAccountFetcher, accountSyncManager, hostSyncManager);
    }

    private static HostSyncManager createHostSyncManager() {
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        AppServiceLocator outer = INSTANCE;
        // Both repositories are built inline on the foreground factory and the primary dispatcher.
        // Each belongs to this manager alone.
        GroupRepositoryImpl groupRepositoryImpl = new GroupRepositoryImpl(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
        TagSyncRepository tagSyncRepository = new TagSyncRepository(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
        return new HostSyncManager(termiusStorage, keyValueRepository, groupRepositoryImpl, tagSyncRepository);
    }

    private static SyncServiceFacade createSyncServiceFacade() {
        SyncServiceHelper syncServiceHelper = DatabaseHolder.getInstance().getSyncServiceHelper();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        // Wraps the sync service helper from the database holder. The adapter itself is not cached
        // anywhere else.
        SyncHelperAdapter syncHelperAdapter = new SyncHelperAdapter(syncServiceHelper);
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        AppServiceLocator outer = INSTANCE;
        // ApiClientFactory wraps the foreground REST factory and the primary dispatcher. It is
        // created here and held only by the facade.
        ApiClientFactory apiClientFactory = new ApiClientFactory(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
        ExceptionLogger exceptionLogger = ExceptionLogger.INSTANCE;
        return new SyncServiceFacade(syncHelperAdapter, keyValueRepository, apiClientFactory, exceptionLogger);
    }

    private static AnalyticsStore createAnalyticsStore() {
        KeyValueRepository insensitiveKeyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInsensitiveKeyValueRepository(...)");
        // CoroutineScope adds a Job when the context lacks one, so every coroutine launched in
        // this scope can be cancelled together through that Job.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        return new AnalyticsStore(insensitiveKeyValueRepository, scope);
    }

    /**
     * Stored under bulkAccountFetcher; the type is BulkAccountFetcher, built on the foreground client
     * factory and lenient Json.
     */
    private static BulkAccountFetcher createBulkAccountFetcher() {
        AppServiceLocator outer = INSTANCE;
        SyncRestApiClientFactory syncApiClientFactory = outer.getSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        Json lenientJson = outer.getLenientJson();
        // Both the client factory and the lenient Json are read during creation. Since all three
        // are cached, the fetcher shares them with the other foreground objects.
        return new BulkAccountFetcher(syncApiClientFactory, primaryDispatcher, lenientJson);
    }

    /**
     * Same inputs as createBulkAccountFetcher but a distinct object and type.
     */
    private static AccountSyncer createAccountSyncer() {
        AppServiceLocator outer = INSTANCE;
        SyncRestApiClientFactory syncApiClientFactory = outer.getSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        Json lenientJson = outer.getLenientJson();
        // Built on the foreground factory, though the sync pipeline that holds it also uses
        // background-factory clients.
        return new AccountSyncer(syncApiClientFactory, primaryDispatcher, lenientJson);
    }

    /**
     * Stored as vaultRemoteDataSource; builds VaultRemoteDataSource.
     */
    private static VaultRemoteDataSource createVaultRemoteDataSource() {
        AppServiceLocator outer = INSTANCE;
        // Built on the foreground factory and the primary dispatcher, with no JSON argument.
        return new VaultRemoteDataSource(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
    }

    private static GroupRepository createGroupRepository() {
        AppServiceLocator outer = INSTANCE;
        // Same two inputs as the vault data source, in a separate NONE-mode lazy.
        return new GroupRepository(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
    }


    private static TagRepository createTagRepository() {
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        // Backed by the insensitive key-value repository, and shared between the notifications and
        // session factories.
        return new TagRepository(keyValueRepository);
    }

    private static LocalDataLoader createLocalDataLoader() {
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Json lenientJson = INSTANCE.getLenientJson();
        // Reads from the insensitive repository and parses with the lenient Json.
        return new LocalDataLoader(keyValueRepository, lenientJson);
    }

    private static ApiLoader createApiLoader() {
        AppServiceLocator outer = INSTANCE;
        SyncRestApiClientFactory syncApiClientFactory = outer.getSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        // Same inputs as several other foreground repositories. It is its own cached object.
        return new ApiLoader(syncApiClientFactory, primaryDispatcher);
    }

    /**
     * Builds NotificationsInteractor (stored as notificationsInteractor). It pulls five NONE-mode lazies, so
     * its own first access should happen on one thread as well.
     */
    private static NotificationsInteractor createNotificationsInteractor() {
        AppServiceLocator outer = INSTANCE;
        LocalDataLoader localDataLoader = outer.getLocalDataLoader();
        ApiLoader apiLoader = outer.getApiLoader();
        ConnectivityChecker connectivityChecker = outer.getConnectivityChecker();
        TagRepository tagRepository = outer.getTagRepository();
        // The analytics singleton is fetched and null-checked here, inside a NONE-mode factory.
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        BulkAccountFetcher bulkAccountFetcher = outer.getBulkAccountFetcher();
        TermiusStorage termiusStorage = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        // The storage singleton is the last argument. The constructor takes seven arguments
        // positionally.
        return new NotificationsInteractor(localDataLoader, apiLoader, connectivityChecker, tagRepository, analytics, bulkAccountFetcher, termiusStorage);
    }

    private static PreferenceRepository createPreferenceRepository() {
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Json lenientJson = INSTANCE.getLenientJson();
        // Same inputs as the local data loader, but a separate cached object.
        return new PreferenceRepository(keyValueRepository, lenientJson);
    }

    private static ShareSyncManager createShareSyncManager() {
        AppServiceLocator outer = INSTANCE;
        SyncRestApiClientFactory syncApiClientFactory = outer.getSyncApiClientFactory();
        ExecutorCoroutineDispatcher primaryDispatcher = outer.getPrimaryDispatcher();
        // Built on the foreground factory. The API key regenerator reuses this same instance.
        return new ShareSyncManager(syncApiClientFactory, primaryDispatcher);
    }

    /**
     * Stored as pendingInvitesRepository; builds PendingInvitesRepository.
     */
    private static PendingInvitesRepository createPendingInvitesRepository() {
        AppServiceLocator outer = INSTANCE;
        // Built on the foreground factory and the primary dispatcher.
        return new PendingInvitesRepository(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
    }

    /**
     * Stored as teamMembersRepository; builds TeamMembersRepository.
     */
    private static TeamMembersRepository createTeamMembersRepository() {
        AppServiceLocator outer = INSTANCE;
        // Built on the foreground factory and the primary dispatcher.
        return new TeamMembersRepository(outer.getSyncApiClientFactory(), outer.getPrimaryDispatcher());
    }

    private static SettingsSyncController createSettingsSyncController() {
        KeyValueRepository keyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Json lenientJson = INSTANCE.getLenientJson();
        // The settings controller parses stored values with the lenient Json.
        return new SettingsSyncController(keyValueRepository, lenientJson);
    }

    /**
     * The settings controller is the shared singleton.
     */
    private static CredentialsSyncController createCredentialsSyncController() {
        SettingsSyncController settingsSyncController = INSTANCE.getSettingsSyncController();
        SyncServiceHelper syncServiceHelper = DatabaseHolder.getInstance().getSyncServiceHelper();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        // A fresh SyncCredentialsHelper. The orchestrator factory makes its own separate one over
        // the same sync service helper.
        SyncCredentialsHelper syncCredentialsHelper = new SyncCredentialsHelper(syncServiceHelper);
        return new CredentialsSyncController(settingsSyncController, syncCredentialsHelper);
    }

    private static SyncOrchestrator createSyncOrchestrator() {
        TermiusStorage instance = TermiusStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        KeyValueRepository insensitiveKeyValueRepository = TermiusStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInsensitiveKeyValueRepository(...)");
        // ExceptionMapper and HttpConfig are created fresh here and belong to the orchestrator
        // alone.
        ExceptionMapper exceptionMapper = new ExceptionMapper();
        HttpConfig httpConfig = new HttpConfig();
        AppServiceLocator outer = INSTANCE;
        // Reading the login manager and the storage provider builds them if needed. Both are
        // synchronized lazies.
        LoginManager loginManager = outer.getLoginManager();
        StorageProvider storageProvider = outer.getStorageProvider();
        AvoAnalytics instance2 = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance2, "getInstance(...)");
        // The SerializerFactory receives the analytics singleton fetched just above.
        SerializerFactory serializerFactory = new SerializerFactory(instance2);
        SettingsSyncController settingsSyncController = outer.getSettingsSyncController();
        SyncServiceHelper syncServiceHelper = DatabaseHolder.getInstance().getSyncServiceHelper();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        SyncCredentialsHelper syncCredentialsHelper = new SyncCredentialsHelper(syncServiceHelper);
        // The ten arguments are positional. The last one is the NewConnectionFlowQueue singleton
        // object.
        return new SyncOrchestrator(instance, insensitiveKeyValueRepository, loginManager, storageProvider, exceptionMapper, httpConfig, serializerFactory, settingsSyncController, syncCredentialsHelper, NewConnectionFlowQueue.INSTANCE);
    }

    private static SessionLogAnalyticsInteractor createSessionLogAnalytics() {
        // The interactor's work goes to the shared IO pool.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.Companion.getInstance();
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        // The session manager singleton is null-checked before the interactor is built.
        SessionManager sessionManager = SessionManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(sessionManager, "getInstance(...)");
        return new SessionLogAnalyticsInteractor(dispatcher, analyticsTracker, analytics, sessionManager);
    }

    public final SyncRestApiClientFactory getSyncApiClientFactory() {
        // The first call builds the lenient Json, a NONE-mode lazy, and then the factory. Later
        // calls return the cached factory.
        return (SyncRestApiClientFactory) syncApiClientFactory.getValue();
    }

    public final SyncRestApiClientFactory getBackgroundSyncApiClientFactory() {
        // The first call builds the defaults Json and then this factory.
        return (SyncRestApiClientFactory) backgroundSyncApiClientFactory.getValue();
    }

    public final SecureStore getSecureStore() {
        // The first call fetches KeyValueStorage and the lenient Json and creates a fresh
        // AvatarCache.
        return (SecureStore) secureStore.getValue();
    }

    public final ExecutorCoroutineDispatcher getIoDispatcher() {
        // Returns the secondary one-thread dispatcher, not Dispatchers.IO and not the primary
        // dispatcher.
        return (ExecutorCoroutineDispatcher) secondaryDispatcher.getValue();
    }

    public final SessionService getSessionService() {
        // The first call can build more than a dozen objects, because of the chain under
        // createSessionService.
        return (SessionService) sessionService.getValue();
    }

    public final CredentialStore getCredentialStore() {
        // Shared with the sync pipeline, the snippet manager and the key regenerator.
        return (CredentialStore) credentialStore.getValue();
    }

    public final BulkAccountFetcher getBulkAccountFetcher() {
        // A NONE-mode read, and the same instance the notifications and session factories use.
        return (BulkAccountFetcher) bulkAccountFetcher.getValue();
    }

    public final HostSyncManager getHostSyncManager() {
        // The same instance the session service holds.
        return (HostSyncManager) hostSyncManager.getValue();
    }

    public final VaultRemoteDataSource getVaultRemoteDataSource() {
        // A NONE-mode read.
        return (VaultRemoteDataSource) vaultRemoteDataSource.getValue();
    }

    public final TagRepository getTagRepository() {
        // A NONE-mode read, shared with the notifications and session factories.
        return (TagRepository) tagRepository.getValue();
    }

    public final AppSettingsRepository getAppSettingsRepository() {
        return (AppSettingsRepository) appSettingsRepository.getValue();
    }

    public final AvatarCache getAvatarCache() {
        // Returns the cached cache. SecureStore holds a different AvatarCache, so the two do not
        // share entries.
        return (AvatarCache) avatarCache.getValue();
    }

    public final KeyValueStorageRepository getKeyValueRepository() {
        // Returns the KeyValueStorageRepository wrapper, not the insensitive KeyValueRepository.
        return (KeyValueStorageRepository) keyValueRepository.getValue();
    }

    public final HostSyncRepository getHostSyncRepository() {
        // The first call builds the secure store, the sync use case, the metadata repository and
        // the single-thread dispatcher.
        return (HostSyncRepository) hostSyncRepository.getValue();
    }

    public final ExecutorCoroutineDispatcher getSingleThreadDispatcher() {
        // The same executor that the host sync repository runs on.
        return (ExecutorCoroutineDispatcher) singleThreadDispatcher.getValue();
    }

    public final SyncPipeline getSyncPipeline() {
        // The first call builds the account syncer, the credential store and the background
        // factory.
        return (SyncPipeline) syncPipeline.getValue();
    }

    public final SnippetSyncManager getSnippetSyncManager() {
        return (SnippetSyncManager) snippetSyncManager.getValue();
    }

    public final LocalSyncState getLocalSyncState() {
        // A synchronized lazy over the insensitive repository and the IO pool.
        return (LocalSyncState) localSyncState.getValue();
    }

    public final DataSyncSource getDataSyncSource() {
        // A NONE-mode read. The first call fetches sixteen adapters.
        return (DataSyncSource) dataSyncSource.getValue();
    }

    public final ClipboardHelper getClipboardHelper() {
        // A NONE-mode read.
        return (ClipboardHelper) clipboardHelper.getValue();
    }

    public final CompletionRepository getCompletionRepository() {
        return (CompletionRepository) completionRepository.getValue();
    }

    public final ShareSyncManager getShareSyncManager() {
        return (ShareSyncManager) shareSyncManager.getValue();
    }

    public final Function0 getVersionProvider() {
        // Returns the function itself, not a version number. Calling invoke reads the current
        // version code each time.
        return versionProvider;
    }

    public final SettingsSyncController getSettingsSyncController() {
        // The same controller that the orchestrator, the credentials controller and the survey
        // submitter hold.
        return (SettingsSyncController) settingsSyncController.getValue();
    }

    public final CredentialsSyncController getCredentialsSyncController() {
        return (CredentialsSyncController) credentialsSyncController.getValue();
    }

    public final SyncOrchestrator getSyncOrchestrator() {
        return (SyncOrchestrator) syncOrchestrator.getValue();
    }

    public final IdentitySyncManager getIdentitySyncManager() {
        // The first call builds the mobile device store and an inline SyncApi.
        return (IdentitySyncManager) identitySyncManager.getValue();
    }

    public final MobileDeviceStore getMobileDeviceStore() {
        return (MobileDeviceStore) mobileDeviceStore.getValue();
    }

    public final GroupSyncManager getGroupSyncManager() {
        return (GroupSyncManager) groupSyncManager.getValue();
    }

    public final ProxySyncManager getProxySyncManager() {
        // The first call builds an inline SyncApiFacade.
        return (ProxySyncManager) proxySyncManager.getValue();
    }

    public final BillingManager getBillingManager() {
        // The first call binds the billing manager to the process lifecycle.
        return (BillingManager) billingManager.getValue();
    }

    public final SettingsStore getSettingsStore() {
        return (SettingsStore) settingsStore.getValue();
    }

    public final PreferenceRepository getPreferenceRepository() {
        return (PreferenceRepository) preferenceRepository.getValue();
    }

    public final ApiLoader getApiLoader() {
        return (ApiLoader) apiLoader.getValue();
    }

    public final LocalDataLoader getLocalDataLoader() {
        return (LocalDataLoader) localDataLoader.getValue();
    }

    public final ConnectivityChecker getConnectivityChecker() {
        // A NONE-mode read. The returned checker evaluates network state and time at each use.
        return (ConnectivityChecker) connectivityChecker.getValue();
    }

    public final Json getLenientJson() {
        // A NONE-mode read. Every alias below returns this same object, so changing its
        // configuration affects all of them.
        return (Json) lenientJson.getValue();
    }

    public final Json getSyncJson() {
        // An alias for getLenientJson. It returns the same instance.
        return getLenientJson();
    }

    public final Json getJson() {
        // An alias for getLenientJson.
        return getLenientJson();
    }

    public final Json json() {
        // An alias for getLenientJson.
        return getLenientJson();
    }

    public final SyncRestApiClientFactory syncRestApiClientFactory() {
        // An alias for the foreground factory, not the background one.
        return getSyncApiClientFactory();
    }

    public final ExecutorCoroutineDispatcher syncDispatcher() {
        // An alias for the primary dispatcher, which most repositories here share.
        return getPrimaryDispatcher();
    }

    public final Json getDefaultsJson() {
        // The explicit-nulls-off configuration. Of the factories here, only the background client
        // factory reads it.
        return (Json) defaultsJson.getValue();
    }

    public final GroupRepository getGroupRepository() {
        return (GroupRepository) groupRepository.getValue();
    }

    public final PendingInvitesRepository getPendingInvitesRepository() {
        return (PendingInvitesRepository) pendingInvitesRepository.getValue();
    }

    public final TeamMembersRepository getTeamMembersRepository() {
        return (TeamMembersRepository) teamMembersRepository.getValue();
    }

    public final AnalyticsStore getAnalyticsStore() {
        return (AnalyticsStore) analyticsStore.getValue();
    }

    public final SyncServiceFacade getSyncServiceFacade() {
        return (SyncServiceFacade) syncServiceFacade.getValue();
    }

    public final ExecutorCoroutineDispatcher getPrimaryDispatcher() {
        // The first call creates the one-thread pool, and later calls return the same dispatcher.
        return (ExecutorCoroutineDispatcher) primaryDispatcher.getValue();
    }

    public final DeviceInfoProvider getDeviceInfoProvider() {
        return (DeviceInfoProvider) deviceInfoProvider.getValue();
    }

    public final NotificationsInteractor getNotificationsInteractor() {
        // A NONE-mode read. The first call builds five other NONE-mode lazies.
        return (NotificationsInteractor) notificationsInteractor.getValue();
    }

    public final HostDataSource getHostDataSource() {
        // A synchronized lazy. The first call fetches twenty-one adapters.
        return (HostDataSource) hostDataSource.getValue();
    }

    public final RecordStore getRecordStore() {
        return (RecordStore) recordStore.getValue();
    }

    public final StorageProvider getStorageProvider() {
        return (StorageProvider) storageProvider.getValue();
    }

    public final LoginManager getLoginManager() {
        return (LoginManager) loginManager.getValue();
    }

    public final ApiKeyRegenerator getApiKeyRegenerator() {
        return (ApiKeyRegenerator) apiKeyRegenerator.getValue();
    }

    public final SyncMetadataRepository getSyncMetadataRepository() {
        // Built on the background factory.
        return (SyncMetadataRepository) syncMetadataRepository.getValue();
    }

    public final SyncUseCase getSyncUseCase() {
        // Built on the background factory, and also held by the host sync repository.
        return (SyncUseCase) syncUseCase.getValue();
    }

    public final CustomerSurveySubmitter getCustomerSurveySubmitter() {
        // The first call builds an inline SurveyRepository on the background factory.
        return (CustomerSurveySubmitter) customerSurveySubmitter.getValue();
    }

    public final SessionLogAnalyticsInteractor getSessionLogAnalytics() {
        return (SessionLogAnalyticsInteractor) sessionLogAnalytics.getValue();
    }

    public final AccountSyncer getAccountSyncer() {
        // Built on the foreground factory, and also held by the sync pipeline.
        return (AccountSyncer) accountSyncer.getValue();
    }

    /**
     * Private, so INSTANCE is the only object and every getter runs on it.
     */
    private AppServiceLocator() {}
}

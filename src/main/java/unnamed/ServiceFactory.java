/*
 * Builds the services of a ServiceContainer on demand. invoke() switches on the factoryId fixed at
 * construction and wires a new object from dependencies it pulls from the container, either
 * through getters or through LazyValue fields read with getValue(). Any of those reads can itself
 * build further services, so the dependency graph is resolved recursively the first time a service
 * is requested. Ids 0 to 28 each have a branch, and any other id falls to the default branch,
 * which builds the SettingsService.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.usercentrics.sdk.UsercentricsDomains;

/** Creates one of the container's lazily built services, chosen by the factory id. */
public final class ServiceFactory extends LambdaBase implements Provider2 {
    /**
     * Source of every dependency the branches read.
     */
    public final ServiceContainer container;
    /**
     * Picks the branch in invoke(); values outside 0 to 28 all produce a SettingsService.
     */
    public final int factoryId;

    public ServiceFactory(ServiceContainer serviceContainer, int factoryId) {
        super(0);
        this.factoryId = factoryId;
        this.container = serviceContainer;
    }

    /**
     * Constructs a new object on each call, except case 13, which hands back an HttpClient stored
     * in a static holder; any caching of results is left to the caller.
     */
    @Override
    public final Object invoke() {
        switch (this.factoryId) {
            case 0: {
                // Wraps RemoteApi built with 0 in a RemoteRepository that also takes the parser,
                // logger, cache storage and network strategy, then adds device storage for the
                // RemoteDataService.
                ServiceContainer serviceContainer = this.container;
                RestClient restClient = serviceContainer.getRestClient();
                DomainResolver domainResolver = (DomainResolver) serviceContainer.domainResolver.getValue();
                RemoteApi remoteApi = new RemoteApi(restClient, domainResolver, 0);
                JsonParser jsonParser = serviceContainer.getJsonParser();
                Logger2 logger = serviceContainer.getLogger();
                CacheStorage cacheStorage = (CacheStorage) serviceContainer.cacheStorage.getValue();
                NetworkStrategy networkStrategy = (NetworkStrategy) serviceContainer.networkStrategy.getValue();
                RemoteRepository remoteRepository = new RemoteRepository(remoteApi, jsonParser, logger, cacheStorage, networkStrategy);
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                Logger2 logger1 = serviceContainer.getLogger();
                return new RemoteDataService(remoteRepository, deviceStorage, logger1);
            }
            case 1: {
                ServiceContainer serviceContainer = this.container;
                DomainResolver domainResolver = (DomainResolver) serviceContainer.domainResolver.getValue();
                RestClient restClient = serviceContainer.getRestClient();
                // Reading the options id here also forces the optionsHolder lazy value to be
                // built.
                String id = ((OptionsHolder) serviceContainer.optionsHolder.getValue()).getOptions().id;
                // Bundles resolver, REST client and options id as first, second and third for
                // RequestService to read back positionally.
                ValueHolder valueHolder = new ValueHolder();
                valueHolder.first = domainResolver;
                valueHolder.second = restClient;
                valueHolder.third = id;
                SettingsService settingsService = serviceContainer.getSettingsService();
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                Logger2 logger = serviceContainer.getLogger();
                return new RequestService(valueHolder, settingsService, dispatcher, logger);
            }
            case 2: {
                ServiceContainer serviceContainer = this.container;
                RestClient restClient = serviceContainer.getRestClient();
                DomainResolver domainResolver = (DomainResolver) serviceContainer.domainResolver.getValue();
                String id = ((OptionsHolder) serviceContainer.optionsHolder.getValue()).getOptions().id;
                return new ConfigApi(restClient, domainResolver, id);
            }
            case 3: {
                ServiceContainer serviceContainer = this.container;
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                ConfigApi configApi = (ConfigApi) serviceContainer.configApi.getValue();
                // Uses the configApi lazy field rather than building a ConfigApi inline as case 2
                // does.
                return new ConfigService(dispatcher, deviceStorage, configApi);
            }
            case 4: {
                ServiceContainer serviceContainer = this.container;
                ConfigService configService = (ConfigService) serviceContainer.configService.getValue();
                SettingsOrchestrator settingsOrchestrator = (SettingsOrchestrator) serviceContainer.settingsOrchestrator.getValue();
                // Combines the config service with the settings orchestrator.
                return new LifecycleListenerCallback(configService, settingsOrchestrator);
            }
            case 5: {
                ServiceContainer serviceContainer = this.container;
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                Logger2 logger = serviceContainer.getLogger();
                return new CcpaService(deviceStorage, logger);
            }
            case 6: {
                ServiceContainer serviceContainer = this.container;
                // These dependencies are resolved first so they are initialised before the rest.
                serviceContainer.getRestClient();
                LazyValue domainResolverLazy = serviceContainer.domainResolver;
                domainResolverLazy.getValue();
                serviceContainer.getJsonParser();
                serviceContainer.settingsOrchestrator.getValue();
                // A fresh LocalState is made on each call, so it is private to the ConsentsService
                // built here.
                LocalState localState = new LocalState();
                RestClient restClient = serviceContainer.getRestClient();
                DomainResolver domainResolver = (DomainResolver) domainResolverLazy.getValue();
                JsonParser jsonParser = serviceContainer.getJsonParser();
                OptionsHolder optionsHolder = (OptionsHolder) serviceContainer.optionsHolder.getValue();
                // Reuses the domainResolverLazy local so the resolver comes from the same lazy
                // field that was forced above.
                RequestsApi requestsApi = new RequestsApi(restClient, domainResolver, jsonParser, optionsHolder);
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                Logger2 logger = serviceContainer.getLogger();
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                SettingsService settingsService = serviceContainer.getSettingsService();
                SettingsFacade settingsFacade = (SettingsFacade) serviceContainer.settingsFacade.getValue();
                return new ConsentsService(dispatcher, logger, localState, requestsApi, deviceStorage, settingsService, settingsFacade);
            }
            case 7: {
                ServiceContainer serviceContainer = this.container;
                RestClient restClient = serviceContainer.getRestClient();
                // The second Requests wraps the first with the JSON parser, and only that wrapper
                // reaches the EventTracker.
                Requests requests = new Requests(restClient);
                JsonParser jsonParser = serviceContainer.getJsonParser();
                Requests parsedRequests = new Requests(requests, jsonParser);
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                TrackingStore trackingStore = (TrackingStore) serviceContainer.trackingStore.getValue();
                SettingsFacade settingsFacade = (SettingsFacade) serviceContainer.settingsFacade.getValue();
                return new EventTracker(dispatcher, trackingStore, parsedRequests, settingsFacade);
            }
            case 8: {
                ContextProvider contextProvider = (ContextProvider) this.container.contextProvider.getValue();
                Context context = contextProvider.context;
                // Private preferences file with a fixed name, separate from the file used in case
                // 10.
                SharedPreferences sharedPreferences = context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE);
                return new PreferencesStore(sharedPreferences);
            }
            case 9: {
                ServiceContainer serviceContainer = this.container;
                AppDataStore appDataStore = (AppDataStore) serviceContainer.appDataStore.getValue();
                SettingsFacade settingsFacade = (SettingsFacade) serviceContainer.settingsFacade.getValue();
                SettingsService settingsService = serviceContainer.getSettingsService();
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                TrackingConfig trackingConfig = (TrackingConfig) serviceContainer.trackingConfig.getValue();
                RemoteDataService remoteDataService = (RemoteDataService) serviceContainer.remoteDataService.getValue();
                Logger2 logger = serviceContainer.getLogger();
                return new DataFacade(appDataStore, settingsFacade, settingsService, deviceStorage, trackingConfig, remoteDataService, logger);
            }
            case 10: {
                Context context = ((ContextProvider) this.container.contextProvider.getValue()).context;
                // Package name plus "_preferences" is the file name Android uses for default
                // shared preferences, for example "com.example.app_preferences".
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                return new PreferencesStore(sharedPreferences);
            }
            case 11: {
                ServiceContainer serviceContainer = this.container;
                ExecutionContext mainContext = (ExecutionContext) serviceContainer.mainContext.getValue();
                ExecutionContext workerContext = (ExecutionContext) serviceContainer.workerContext.getValue();
                // Main context is the first argument and worker context the second; swapping them
                // would mix up the two contexts.
                return new Dispatcher(mainContext, workerContext);
            }
            case 12: {
                ServiceContainer serviceContainer = this.container;
                FileStorage fileStorage = (FileStorage) serviceContainer.fileStorage.getValue();
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                return new CacheStorage(fileStorage, dispatcher);
            }
            case 13: {
                ServiceContainer serviceContainer = this.container;
                // The timeout lazy value holds a boxed number, so it is read through Number and
                // narrowed with longValue().
                long timeout = ((Number) serviceContainer.timeout.getValue()).longValue();
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                // The HTTP client is shared process-wide through a lazily created holder.
                HttpClientHolder holder = HttpClientHolder.instance;
                if (holder == null) {
                    holder = new HttpClientHolder();
                    HttpClientHolder.instance = holder;
                }
                HttpClient httpClient = holder.httpClient;
                // Only the first call creates the client, so the timeout and dispatcher of that
                // call are the ones used; later calls return the same instance even with other
                // values.
                if (httpClient == null) {
                    httpClient = new HttpClient(timeout, dispatcher);
                    holder.httpClient = httpClient;
                }
                return httpClient;
            }
            case 14: {
                ServiceContainer serviceContainer = this.container;
                HttpClient httpClient = (HttpClient) serviceContainer.httpClient.getValue();
                OptionsHolder optionsHolder = (OptionsHolder) serviceContainer.optionsHolder.getValue();
                Dispatcher dispatcher = serviceContainer.getDispatcher();
                // Layers options and dispatcher over the shared HttpClient.
                return new RestClient(httpClient, optionsHolder, dispatcher);
            }
            case 15: {
                ServiceContainer serviceContainer = this.container;
                Logger2 logger = serviceContainer.getLogger();
                LazyValue deviceStorageLazy = serviceContainer.deviceStorage;
                DeviceStorage deviceStorage = (DeviceStorage) deviceStorageLazy.getValue();
                CcpaService ccpaService = (CcpaService) serviceContainer.ccpaService.getValue();
                // Bundles logger, device storage and the CCPA service for ConsentManager to read
                // back as first, second and third.
                ValueHolder valueHolder = new ValueHolder();
                valueHolder.first = logger;
                valueHolder.second = deviceStorage;
                valueHolder.third = ccpaService;
                Logger2 logger1 = serviceContainer.getLogger();
                DeviceStorage deviceStorage1 = (DeviceStorage) deviceStorageLazy.getValue();
                // Both consent saver schemas take storage first and logger second, each with its
                // own reads of the container.
                ConsentSaverSchema3 consentSaverSchema3 = new ConsentSaverSchema3(deviceStorage1, logger1);
                Logger2 logger2 = serviceContainer.getLogger();
                DeviceStorage deviceStorage2 = (DeviceStorage) deviceStorageLazy.getValue();
                ConsentSaverSchema2 consentSaverSchema2 = new ConsentSaverSchema2(deviceStorage2, logger2);
                // Unlike most dependencies, the data facade comes through a getter, not a lazy
                // field read here.
                DataFacade dataFacade = serviceContainer.getDataFacade();
                DeviceStorage deviceStorage3 = (DeviceStorage) deviceStorageLazy.getValue();
                SettingsFacade settingsFacade = (SettingsFacade) serviceContainer.settingsFacade.getValue();
                LocationService locationService = (LocationService) serviceContainer.locationService.getValue();
                TrackingConfig trackingConfig = (TrackingConfig) serviceContainer.trackingConfig.getValue();
                SettingsOrchestrator settingsOrchestrator = (SettingsOrchestrator) serviceContainer.settingsOrchestrator.getValue();
                RemoteDataService remoteDataService = (RemoteDataService) serviceContainer.remoteDataService.getValue();
                Logger2 logger3 = serviceContainer.getLogger();
                // Argument order must match the ConsentManager constructor: the holder comes
                // before the two schemas, and the logger comes last.
                return new ConsentManager(dataFacade, deviceStorage3, settingsFacade, locationService, trackingConfig, valueHolder, consentSaverSchema3, consentSaverSchema2, settingsOrchestrator, remoteDataService, logger3);
            }
            case 16: {
                TranslationService translationService = (TranslationService) this.container.translationService.getValue();
                // Wraps the translationService lazy value, which case 17 shows being built from
                // RemoteApi variant 1.
                return new TranslationFacade(translationService);
            }
            case 17: {
                ServiceContainer serviceContainer = this.container;
                RestClient restClient = serviceContainer.getRestClient();
                DomainResolver domainResolver = (DomainResolver) serviceContainer.domainResolver.getValue();
                // Same wiring as case 0, but RemoteApi gets 1 and the result goes into a
                // RemoteListRepository, not a RemoteRepository.
                RemoteApi remoteApi = new RemoteApi(restClient, domainResolver, 1);
                JsonParser jsonParser = serviceContainer.getJsonParser();
                Logger2 logger = serviceContainer.getLogger();
                CacheStorage cacheStorage = (CacheStorage) serviceContainer.cacheStorage.getValue();
                NetworkStrategy networkStrategy = (NetworkStrategy) serviceContainer.networkStrategy.getValue();
                RemoteListRepository remoteListRepository = new RemoteListRepository(remoteApi, jsonParser, logger, cacheStorage, networkStrategy);
                DeviceStorage deviceStorage = (DeviceStorage) serviceContainer.deviceStorage.getValue();
                Logger2 logger1 = serviceContainer.getLogger();
                return new TranslationService(remoteListRepository, deviceStorage, logger1);
            }
            case 18: {
                LifecycleListenerCallback lifecycleListenerCallback = (LifecycleListenerCallback) this.container.lifecycleCallback.getValue();
                // Wraps the lifecycle callback built in case 4.
                return new LifecycleListener(lifecycleListenerCallback);
            }
            case 19: {
                PreferencesStore preferencesStore = (PreferencesStore) this.container.preferencesStore.getValue();
                // Location data is kept in the preferencesStore lazy value.
                return new LocationStorage(preferencesStore);
            }
            case 20: {
                ServiceContainer serviceContainer = this.container;
                LocationStorage locationStorage = (LocationStorage) serviceContainer.locationStorage.getValue();
                JsonParser jsonParser = serviceContainer.getJsonParser();
                // Pairs storage with the JSON parser; case 21 wraps this repository in
                // LocationService.
                return new LocationRepository(locationStorage, jsonParser);
            }
            case 21: {
                LocationRepository locationRepository = (LocationRepository) this.container.locationRepository.getValue();
                return new LocationService(locationRepository);
            }
            case 22: {
                // Reads initialState straight from the container's options field, not through a
                // lazy value.
                InitialState initialState = this.container.options.initialState;
                DefaultCallback defaultCallback = new DefaultCallback(24);
                return new UserSettingsService(initialState, defaultCallback);
            }
            case 23: {
                ServiceContainer serviceContainer = this.container;
                UsercentricsDomains configuredDomains = serviceContainer.options.domains;
                // A null domains option becomes a UsercentricsDomains of five empty strings, so
                // DomainResolver never receives null domains.
                UsercentricsDomains domains = configuredDomains == null ? new UsercentricsDomains("", "", "", "", "") : configuredDomains;
                NetworkMode networkMode = serviceContainer.networkMode;
                // networkMode is a plain container field, read as it is at call time.
                return new DomainResolver(networkMode, domains);
            }
            case 24: {
                ServiceContainer serviceContainer = this.container;
                SessionSource sessionSource = (SessionSource) serviceContainer.sessionSource.getValue();
                PreferencesStore preferencesStore = (PreferencesStore) serviceContainer.preferencesStore.getValue();
                // Combines the session source with the same preferencesStore lazy value that case
                // 19 uses.
                return new SessionStorage(sessionSource, preferencesStore);
            }
            case 25: {
                ServiceContainer serviceContainer = this.container;
                Logger2 logger = serviceContainer.getLogger();
                DomainResolver domainResolver = (DomainResolver) serviceContainer.domainResolver.getValue();
                RestClient restClient = serviceContainer.getRestClient();
                // LoggingRemoteApi with 1 here; the default branch builds it with 0, with logger,
                // resolver and client in the same order.
                LoggingRemoteApi loggingRemoteApi = new LoggingRemoteApi(logger, domainResolver, restClient, 1);
                JsonParser jsonParser = serviceContainer.getJsonParser();
                Logger2 logger1 = serviceContainer.getLogger();
                CacheStorage cacheStorage = (CacheStorage) serviceContainer.cacheStorage.getValue();
                NetworkStrategy networkStrategy = (NetworkStrategy) serviceContainer.networkStrategy.getValue();
                RemoteListRepository remoteListRepository = new RemoteListRepository(loggingRemoteApi, jsonParser, logger1, cacheStorage, networkStrategy);
                LocationService locationService = (LocationService) serviceContainer.locationService.getValue();
                // Joins the remote list with the location service so lookups can use stored
                // location data.
                return new LocationListService(remoteListRepository, locationService);
            }
            case 26: {
                ServiceContainer serviceContainer = this.container;
                AppSettingsStore appSettingsStore = (AppSettingsStore) serviceContainer.appSettingsStore.getValue();
                // Mapper and validator are built fresh here, and both read the same
                // appSettingsStore lazy value.
                SettingsMapper settingsMapper = new SettingsMapper(appSettingsStore);
                Logger2 logger = serviceContainer.getLogger();
                AppSettingsStore appSettingsStore1 = (AppSettingsStore) serviceContainer.appSettingsStore.getValue();
                SettingsValidator settingsValidator = new SettingsValidator(logger, settingsMapper, appSettingsStore1);
                SettingsService settingsService = serviceContainer.getSettingsService();
                TranslationProvider translationProvider = (TranslationProvider) serviceContainer.translationProvider.getValue();
                CacheConfig cacheConfig = (CacheConfig) serviceContainer.cacheConfig.getValue();
                // The loader gets the settings service from the getter, which the default branch
                // builds.
                return new SettingsLoader(settingsService, translationProvider, settingsValidator, cacheConfig);
            }
            case 27: {
                ServiceContainer serviceContainer = this.container;
                SettingsLoader settingsLoader = (SettingsLoader) serviceContainer.settingsLoader.getValue();
                AppSettingsStore appSettingsStore = (AppSettingsStore) serviceContainer.appSettingsStore.getValue();
                // Puts the loader and the app settings store behind one facade.
                return new SettingsFacade(settingsLoader, appSettingsStore);
            }
            case 28: {
                ServiceContainer serviceContainer = this.container;
                // Gets the whole container, so its dependencies are resolved later inside it
                // rather than here.
                return new SettingsOrchestrator(serviceContainer);
            }
            default: {
                ServiceContainer serviceContainer = this.container;
                RestClient restClient = serviceContainer.getRestClient();
                // Lazy fields are kept in locals because each is read twice, once for each of the
                // two repositories below.
                LazyValue domainResolverLazy = serviceContainer.domainResolver;
                DomainResolver domainResolver = (DomainResolver) domainResolverLazy.getValue();
                // RemoteApi with 2 feeds the settings repository; cases 0 and 17 use 0 and 1.
                RemoteApi remoteApi = new RemoteApi(restClient, domainResolver, 2);
                JsonParser jsonParser = serviceContainer.getJsonParser();
                Logger2 logger = serviceContainer.getLogger();
                LazyValue cacheStorageLazy = serviceContainer.cacheStorage;
                CacheStorage cacheStorage = (CacheStorage) cacheStorageLazy.getValue();
                LazyValue networkStrategyLazy = serviceContainer.networkStrategy;
                NetworkStrategy networkStrategy = (NetworkStrategy) networkStrategyLazy.getValue();
                SettingsRepository settingsRepository = new SettingsRepository(remoteApi, jsonParser, logger, cacheStorage, networkStrategy);
                Logger2 logger1 = serviceContainer.getLogger();
                DomainResolver domainResolver1 = (DomainResolver) domainResolverLazy.getValue();
                RestClient restClient1 = serviceContainer.getRestClient();
                // The second repository uses LoggingRemoteApi with 0, not a plain RemoteApi, but
                // shares parser, cache and network strategy with the first.
                LoggingRemoteApi loggingRemoteApi = new LoggingRemoteApi(logger1, domainResolver1, restClient1, 0);
                JsonParser jsonParser1 = serviceContainer.getJsonParser();
                Logger2 logger2 = serviceContainer.getLogger();
                CacheStorage cacheStorage1 = (CacheStorage) cacheStorageLazy.getValue();
                NetworkStrategy networkStrategy1 = (NetworkStrategy) networkStrategyLazy.getValue();
                RemoteRepository remoteRepository = new RemoteRepository(loggingRemoteApi, jsonParser1, logger2, cacheStorage1, networkStrategy1);
                CacheConfig cacheConfig = (CacheConfig) serviceContainer.cacheConfig.getValue();
                // Settings repository first, remote repository second, then the cache config.
                return new SettingsService(settingsRepository, remoteRepository, cacheConfig);
            }
        }
    }
}

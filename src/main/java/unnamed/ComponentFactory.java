/*
 * Builds one service from a shared ServiceContainer each time invoke is called, and index picks
 * which one. Index 0 builds a storage migrator and brings stored preferences up to version 8.
 * Index 1 builds a preferences replicator, 2 a preferences data storage backed by two request
 * executors, 4 a REST API client, and any other index a background work controller. Index 3
 * returns an object the core module already holds. Dependencies come from the container's lazy
 * values and getters. Anything thrown while building is rethrown unchanged, checked exceptions
 * included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ComponentFactory extends FunctionBase implements Provider2 {
   /**
    * Fixed at construction, so a given factory always builds the same kind of service.
    */
   public final int index;
   public final ServiceContainer container;

   public ComponentFactory(ServiceContainer container, int index) {
      super(0);
      this.index = index;
      this.container = container;
   }

   @Override // unnamed.Provider2
   public final Object invoke() {
      try {
         ServiceContainer container = this.container;
         switch (this.index) {
            case 0: {
               PreferencesStore primaryStore = (PreferencesStore) container.primaryPreferences.getValue();
               PreferencesStore secondaryStore = (PreferencesStore) container.secondaryPreferences.getValue();
               // The same pair of stores goes to every migration step and to the migrator, so they
               // all read and write the same data.
               PreferencesPair preferencesPair = new PreferencesPair(primaryStore, secondaryStore);
               AppLogger logger = container.getLogger();
               JsonCodec jsonCodec = container.getJsonCodec();
               NullCheck.checkNotNull(logger, "logger");
               NullCheck.checkNotNull(jsonCodec, "jsonParser");
               // Steps are added in version order, 1 through 7, and the final
               // LatestStorageMigration step also takes the JSON codec and MigrationSupport.
               ArrayList migrations = new ArrayList<>();
               NullCheck.checkNotNull(container.getJsonCodec(), "jsonParser");
               ArrayCollections.addAll(migrations, new StorageMigration[]{new StorageMigrationV1(preferencesPair, 1)});
               ArrayCollections.addAll(migrations, new StorageMigration[]{new IndexedStorageMigration(preferencesPair, 2, 0)});
               NullCheck.checkNotNull(container.getJsonCodec(), "json");
               ArrayCollections.addAll(migrations, new StorageMigration[]{new StorageMigrationV3(preferencesPair, 3)});
               ArrayCollections.addAll(migrations, new StorageMigration[]{new IndexedStorageMigration(preferencesPair, 4, 1)});
               ArrayCollections.addAll(migrations, new StorageMigration[]{new IndexedStorageMigration(preferencesPair, 5, 2)});
               NullCheck.checkNotNull(container.getJsonCodec(), "jsonParser");
               ArrayCollections.addAll(migrations, new StorageMigration[]{new IndexedStorageMigration(preferencesPair, 6, 3)});
               ArrayCollections.addAll(migrations, new StorageMigration[]{new IndexedStorageMigration(preferencesPair, 7, 4)});
               JsonCodec migrationJsonCodec = container.getJsonCodec();
               MigrationSupport migrationSupport = (MigrationSupport) container.migrationSupport.getValue();
               ArrayCollections.addAll(migrations, new StorageMigration[]{new LatestStorageMigration(preferencesPair, migrationJsonCodec, migrationSupport)});
               // 8 is the target version. It is written to the version store on every path that
               // returns normally.
               StorageMigrator migrator = new StorageMigrator(preferencesPair, logger, 8, migrations, jsonCodec);
               String versionKey = StorageKey.STORAGE_VERSION.getText();
               PreferencesStore versionStore = migrator.versionStore;
               NullCheck.checkNotNull(versionKey, "key");
               // A missing version key reads as 0.
               int storedVersion = versionStore.preferences.getInt(versionKey, 0);
               if (storedVersion == 0) {
                  // Version 0 with none of the stored keys present means there is nothing to migrate
                  StoredDataKey[] keys = StoredDataKey.values();
                  int length = keys.length;
                  int keyIndex = 0;
                  // The scan stops at the first StoredDataKey found in keyStore and falls through
                  // to run the whole chain from version 0. If no key is present, the loop ends by
                  // recording version 8 and returns without running any step.
                  while (true) {
                     if (keyIndex >= length) {
                        versionStore.putInt(8, StorageKey.STORAGE_VERSION.getText());
                        return migrator;
                     }
                     StoredDataKey key = keys[keyIndex];
                     PreferencesPair storage = migrator.storage;
                     String keyText = key.getText();
                     PreferencesStore keyStore = (PreferencesStore) storage.keyStore;
                     NullCheck.checkNotNull(keyText, "key");
                     if (keyStore.preferences.contains(keyText)) {
                        break;
                     }
                     keyIndex++;
                  }
               } else if (storedVersion >= 8) {
                  versionStore.putInt(8, StorageKey.STORAGE_VERSION.getText());
                  return migrator;
               }
               Object emptyRange = IntSteppedRange.EMPTY;
               // Each toVersion from the range is migrated from toVersion - 1. For example, a
               // stored version of 5 makes the first step migrate(5, 6).
               Iterator iterator = new IntSteppedRange(storedVersion + 1, 8, 1).iterator();
               while (((IntSteppedIterator) iterator).hasNextValue) {
                  int toVersion = ((IntSteppedIterator) iterator).nextValue();
                  int fromVersion = toVersion - 1;
                  try {
                     migrator.migrate(fromVersion, toVersion);
                  } catch (Throwable cause) {
                     String message = StringConcat.of("Cannot migrate stored data from ", fromVersion, " to ", toVersion);
                     throw new StorageMigrationException(message, cause);
                  }
               }
               // The new version is recorded only after every step in the loop has completed
               // without throwing.
               versionStore.putInt(8, StorageKey.STORAGE_VERSION.getText());
               return migrator;
            }
            case 1: {
               PreferencesEntriesDataStorage preferencesEntriesDataStorage = (PreferencesEntriesDataStorage) container.preferencesEntriesDataStorage.getValue();
               // The replica storage adapters are created fresh on each call. The other
               // dependencies come from the container.
               PreferencesEntriesReplicaStorageAdapter preferencesEntriesReplicaStorageAdapter = new PreferencesEntriesReplicaStorageAdapter(preferencesEntriesDataStorage);
               ReplicaMetaInfoStorageAdapter replicaMetaInfoStorageAdapter = new ReplicaMetaInfoStorageAdapter();
               AppLogger logger = container.getLogger();
               RemoteConfigProvider remoteConfig = container.getRemoteConfig();
               ProfileEntriesStorage profileEntriesStorage = (ProfileEntriesStorage) container.profileEntriesStorage.getValue();
               AuthUserComponentController authUserComponentController = (AuthUserComponentController) container.authUserComponentController.getValue();
               AuthorizationConflictHandler authorizationConflictHandler = (AuthorizationConflictHandler) container.authorizationConflictHandler.getValue();
               Analytics analytics = (Analytics) container.analytics.getValue();
               AuthHeadersResolver authHeadersResolver = container.getAuthHeadersResolver();
               ObjectStorage objectStorage = (ObjectStorage) container.objectStorage.getValue();
               return new PreferencesReplicator(logger, remoteConfig, profileEntriesStorage, authUserComponentController, authorizationConflictHandler, analytics, preferencesEntriesReplicaStorageAdapter, authHeadersResolver, replicaMetaInfoStorageAdapter, objectStorage);
            }
            case 2: {
               Object defaultFactory = RestRequestFactory.DEFAULT;
               // Builds two paths over the same REST client and network resolver. The execution
               // delegate uses a RestRequestBuilder and the request executor uses a
               // RestRequestFactory, and the storage receives both.
               RestClient restClient = container.getRestClient();
               LazyValue networkResolverLazy = container.networkResolver;
               NetworkResolver networkResolver = (NetworkResolver) networkResolverLazy.getValue();
               RestRequestFactory requestFactory = new RestRequestFactory(restClient, networkResolver);
               RestClient restClient2 = container.getRestClient();
               NetworkResolver networkResolver2 = (NetworkResolver) networkResolverLazy.getValue();
               RestRequestBuilder requestBuilder = new RestRequestBuilder(restClient2, networkResolver2, 3);
               JsonCodec jsonCodec = container.getJsonCodec();
               AppLogger logger = container.getLogger();
               LazyValue responseParserLazy = container.responseParser;
               ResponseParser responseParser = (ResponseParser) responseParserLazy.getValue();
               LazyValue contextInfoBuilderLazy = container.contextInfoBuilder;
               ContextInfoBuilder contextInfoBuilder = (ContextInfoBuilder) contextInfoBuilderLazy.getValue();
               ExecutionDelegate executionDelegate = new ExecutionDelegate(requestBuilder, jsonCodec, logger, responseParser, contextInfoBuilder, (byte) 0);
               JsonCodec jsonCodec2 = container.getJsonCodec();
               AppLogger logger2 = container.getLogger();
               ResponseParser responseParser2 = (ResponseParser) responseParserLazy.getValue();
               ContextInfoBuilder contextInfoBuilder2 = (ContextInfoBuilder) contextInfoBuilderLazy.getValue();
               RequestExecutor requestExecutor = new RequestExecutor(requestFactory, jsonCodec2, logger2, responseParser2, contextInfoBuilder2);
               return new PreferencesEntriesDataStorage(executionDelegate, requestExecutor);
            }
            case 3:
               // No new object is built for index 3; every call returns the core module's existing
               // sharedObject.
               return container.coreModule.sharedObject;
            case 4: {
               RestClient restClient = container.getRestClient();
               NetworkResolver networkResolver = (NetworkResolver) container.networkResolver.getValue();
               NullCheck.checkNotNull(restClient, "restClient");
               NullCheck.checkNotNull(networkResolver, "networkResolver");
               // The builder's fields are set directly and the builder itself is passed to the
               // executor.
               RestConfigBuilder restConfigBuilder = new RestConfigBuilder();
               restConfigBuilder.restClient = restClient;
               restConfigBuilder.networkResolver = networkResolver;
               JsonCodec jsonCodec = container.getJsonCodec();
               AppLogger logger = container.getLogger();
               ResponseParser responseParser = (ResponseParser) container.responseParser.getValue();
               ContextInfoBuilder contextInfoBuilder = (ContextInfoBuilder) container.contextInfoBuilder.getValue();
               RequestExecutor requestExecutor = new RequestExecutor(restConfigBuilder, jsonCodec, logger, responseParser, contextInfoBuilder);
               return new RestApiClient(requestExecutor);
            }
            default: {
               // Reached for every index other than 0 to 4, negative values included.
               ApplicationHolder application = (ApplicationHolder) container.application.getValue();
               AppLogger logger = container.getLogger();
               WorkScheduler workScheduler = container.coreModule.workScheduler;
               return new BackgroundWorkController(application, logger, workScheduler);
            }
         }
      } catch (Throwable throwable) {
         // sneakyThrow never returns. The throw in front of it only satisfies Java's rule that
         // every path must end in a return or a throw.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so it cannot fail. The original throwable comes out
      // with its own type and stack trace.
      throw (T) thrown;
   }
}

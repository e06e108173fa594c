/*
 * Declares one Koin module that wires most of the reader app's services, screens and per-screen
 * helpers into the dependency container. Each definition lambda hands its resolving Scope and its
 * call-site ParametersHolder to a private create function, which pulls constructor dependencies
 * with _scope.get() by type and reads caller-supplied values by position. The first group of
 * singles delegates to factory methods on one LegacyKoinModule instance, and the rest call
 * constructors directly. Singles marked createdAtStart are built when the container starts, other
 * singles on first lookup, factories on every lookup, viewModel entries per ViewModel owner, and
 * scoped entries once per open scope of the named type.
 */
package org.koin.ksp.generated

import android.webkit.WebView

import kotlinx.coroutines.CoroutineScope

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

import se.synenia.media.reader.account.service.PrenlyUserDataProvider
import se.synenia.media.reader.account.service.PrenlyUserManagerProvider
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.articlereader.GlobalContextTracker
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.app.PrenlyApiStateHandler
import se.synenia.media.reader.app.update.AppUpdateManager
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.AppUpgradeStateStorage
import se.synenia.media.reader.app.upgrade.SyneniaUpgradeManager
import se.synenia.media.reader.app.upgrade.SyneniaUpgradeStateStorage
import se.synenia.media.reader.apprating.AppRatingManager
import se.synenia.media.reader.apprating.AppRatingStorage
import se.synenia.media.reader.apprating.PrenlyAppRatingManager
import se.synenia.media.reader.apprating.PrenlyAppRatingStorage
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.audio.DefaultExternalAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyArticleAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyAudioAnalyticsProvider
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.device.DeviceUuidFactory
import se.synenia.media.reader.device.PrenlyDeviceUuidFactory
import se.synenia.media.reader.di.module.LegacyKoinModule
import se.synenia.media.reader.forcelogin.ForceLoginViewModel
import se.synenia.media.reader.forcelogin.ForceLoginWatchdog
import se.synenia.media.reader.instructions.InstructionsViewModel
import se.synenia.media.reader.instructions.state.DefaultInstructionsActionProcessor
import se.synenia.media.reader.instructions.state.InstructionsActionProcessor
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.launchflow.DefaultLaunchFlowContainer
import se.synenia.media.reader.launchflow.LaunchFlowContainer
import se.synenia.media.reader.launchflow.LaunchFlowFactory
import se.synenia.media.reader.launchflow.steps.CacheAppConfigurationStep
import se.synenia.media.reader.launchflow.steps.ForceLoginStep
import se.synenia.media.reader.launchflow.steps.HideSplashStep
import se.synenia.media.reader.launchflow.steps.ShowCmpIntroStep
import se.synenia.media.reader.launchflow.steps.ShowStartPageStep
import se.synenia.media.reader.launchflow.steps.SyncAppLocalesStep
import se.synenia.media.reader.locale.AndroidPlatformLocaleHandler
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.pushmessages.PrenlyNotificationPermissionContract
import se.synenia.media.reader.pushmessages.PrenlyNotificationsPermissionProvider
import se.synenia.media.reader.pushmessages.PrenlyPushMessagesProvider
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher
import se.synenia.media.reader.pushmessages.PushMessagesProvider
import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager
import se.synenia.media.reader.pushmessages.settings.PrenlyNotificationSettingsManager
import se.synenia.media.reader.replica.ReplicaAnalyticReporter
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.replica.screens.ReplicaViewModel
import se.synenia.media.reader.replica.screens.state.DefaultReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaOrbitHost
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessor
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.reporting.context.AnalyticContext
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry
import se.synenia.media.reader.reporting.context.DefaultAnalyticContext
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.mycontent.MyContentViewModel
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedViewModel
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesViewModel
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsArgs
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel
import se.synenia.media.reader.screens.settings.SettingsViewModel
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsViewModel
import se.synenia.media.reader.screens.settings.automaticdownload.state.AutomaticDownloadsActionProcessor
import se.synenia.media.reader.screens.settings.automaticdownload.state.DefaultAutomaticDownloadsActionProcessor
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsViewModel
import se.synenia.media.reader.screens.settings.notifications.state.DefaultNotificationSettingsActionProcessor
import se.synenia.media.reader.screens.settings.notifications.state.NotificationSettingsActionProcessor
import se.synenia.media.reader.screens.startpage.HomePageViewModel
import se.synenia.media.reader.screens.startpage.StartPageViewModel
import se.synenia.media.reader.screens.titlepage.TitlePageViewModel
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel
import se.synenia.media.reader.screens.usertitlepicker.state.DefaultUserTitlePickerScreenActionProcessor
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenActionProcessor
import se.synenia.media.reader.session.PrenlyUserNavigationManager
import se.synenia.media.reader.session.UserNavigationManager
import se.synenia.media.reader.session.UserNavigationProvider
import se.synenia.media.reader.session.UserNavigationWriter
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.api.TitleApi
import se.synenia.media.reader.titlemanager.api.TitleApiImpl
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.media.reader.ui.PrenlyThemeProvider
import se.synenia.media.reader.ui.ThemeViewModel
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ArticleFragmentStorage
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.media.reader.utils.DefaultArticleFragmentStorage
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.media.reader.widget.startpage.PodcastStartPageViewModel
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.Repository

import unnamed.AnalyticContextData
import unnamed.ThemeProvider
import unnamed.RepositoryEventBusProvider
import unnamed.ApiConfiguration
import unnamed.TtsManager
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.ApiStateHandler
import unnamed.AudioQueueStorage
import unnamed.AudioAnalyticsProvider
import unnamed.ArticleAudioDetailsProvider
import unnamed.ExternalAudioDetailsProvider
import unnamed.CmpUpdater
import unnamed.MediaHostHandler
import unnamed.MissingAppConfigHandler
import unnamed.TitleCacheUpdateTrigger
import unnamed.StorageUtilsProvider
import unnamed.PlatformLocaleHandler
import unnamed.NotificationsPermissionProvider
import unnamed.NotificationPermissionContract
import unnamed.ReaderAnalyticsProvider
import unnamed.UserManagerProvider

/**
 * Because this is a getter and not a stored value, every read runs module { } again and yields a
 * new Module holding a new LegacyKoinModule, so loading the property twice registers two separate
 * sets of definitions.
 */
public val se_synenia_media_reader_di_module_LegacyKoinModule: Module
    get() = module {
        // Every create function in the first group closes over this one instance, so their factory
        // methods run on the same LegacyKoinModule object for the life of this Module.
        val moduleInstance = LegacyKoinModule()
        // createdAtStart makes Koin build this single while the container starts instead of on
        // first lookup; a resolution failure inside it therefore surfaces at startup rather than
        // at the first call site.
        single(createdAtStart = true) { createCrashlytics(moduleInstance, this, it) } bind(Crashlytics::class)
        single(createdAtStart = true) { createAnalytics(moduleInstance, this, it) } bind(Analytics::class)
        single(createdAtStart = true) { createConsentManagementModuleHolder(moduleInstance, this, it) } bind(ConsentManagementModuleHolder::class)
        single(createdAtStart = true) { createRenderCache(moduleInstance, this, it) } bind(RenderCache::class)
        single(createdAtStart = true) { createTtsManager(moduleInstance, this, it) } bind(TtsManager::class)
        // Not eager, so TitleStorage is first built when something asks for it, which may be while
        // an eager single below is being created.
        single { createTitleStorage(moduleInstance, this, it) } bind(TitleStorage::class)
        // titleManager takes three dependencies, all resolved during eager startup, so each must
        // already be declared in a loaded module when the container starts.
        single(createdAtStart = true) { createTitleManager(moduleInstance, this, it) } bind(TitleManager::class)
        // binds registers both types against one definition, so get<IssueManager>() and
        // get<PrenlyIssueManager>() return the same object.
        single(createdAtStart = true) { createPrenlyIssueManager(moduleInstance, this, it) } binds(arrayOf(IssueManager::class, PrenlyIssueManager::class))
        single { createReaderAnalyticsProvider(moduleInstance, this, it) } bind(ReaderAnalyticsProvider::class)
        single { createRepositoryEventBusProvider(moduleInstance, this, it) } bind(RepositoryEventBusProvider::class)
        single { createRepositoryContextTokenStorageProvider(moduleInstance, this, it) } bind(RepositoryContextTokenStorageProvider::class)
        single { createMediaHostHandler(moduleInstance, this, it) } bind(MediaHostHandler::class)
        single { createMissingAppConfigHandler(moduleInstance, this, it) } bind(MissingAppConfigHandler::class)
        single { createCmpUpdater(moduleInstance, this, it) } bind(CmpUpdater::class)
        single { createTitleCacheUpdateTrigger(moduleInstance, this, it) } bind(TitleCacheUpdateTrigger::class)
        single { createArchiveFilterManager(moduleInstance, this, it) } bind(ArchiveFilterManager::class)
        single { createStorageUtilsProvider(moduleInstance, this, it) } bind(StorageUtilsProvider::class)
        single { createRepository(moduleInstance, this, it) } bind(Repository::class)
        single { createAdsManager(moduleInstance, this, it) } bind(AdsManager::class)
        single { createPodcastManager(moduleInstance, this, it) } bind(PodcastManager::class)
        single { createAppUpdateManager(moduleInstance, this, it) } bind(AppUpdateManager::class)
        single { createAuthorityFactory(moduleInstance, this, it) } bind(AuthorityFactory::class)
        single { createEventBus(moduleInstance, this, it) } bind(EventBus::class)
        single { createUserManager(moduleInstance, this, it) } bind(UserManager::class)
        // From here on the create functions take no LegacyKoinModule and call constructors
        // directly; the definition's primary type is the concrete class and bind adds the
        // interface as a second lookup key.
        single { createTitleApiImpl(this, it) } bind(TitleApi::class)
        single { createLaunchFlowFactory(this, it) } bind(LaunchFlowFactory::class)
        // Eager, so the single constructor dependency of DefaultLaunchFlowContainer is resolved at
        // startup as well, even if that dependency is itself a lazy single.
        single(createdAtStart = true) { createDefaultLaunchFlowContainer(this, it) } bind(LaunchFlowContainer::class)
        single { createPrenlyThemeProvider(this, it) } bind(ThemeProvider::class)
        single { createDefaultUserTitlePickerScreenActionProcessor(this, it) } bind(UserTitlePickerScreenActionProcessor::class)
        single { createPrenlyApiStateHandler(this, it) } bind(ApiStateHandler::class)
        single { createSyneniaUpgradeStateStorage(this, it) } bind(AppUpgradeStateStorage::class)
        single { createPrenlyUserManagerProvider(this, it) } bind(UserManagerProvider::class)
        single { createPrenlyUserDataProvider(this, it) } bind(UserDataProvider::class)
        // Registered with no bind, so it can only be looked up by its own class; being eager, it
        // resolves both push providers and its three other dependencies while the container
        // starts.
        single(createdAtStart = true) { createPushMessagesDispatcher(this, it) }
        // The qualifier is part of the lookup key, and the PushMessagesProvider binding carries it
        // too, so an unqualified get<PushMessagesProvider>() does not find this instance;
        // createPushMessagesDispatcher asks for it with the same string.
        single(qualifier = StringQualifier("PRENLY_PUSH_MESSAGES_PROVIDER")) { createPrenlyPushMessagesProvider(this, it) } bind(PushMessagesProvider::class)
        // Eager, so its two constructor dependencies are created at startup along with it.
        single(createdAtStart = true) { createPrenlyNotificationSettingsManager(this, it) } bind(AppNotificationSettingsManager::class)
        single { createDefaultExternalAudioDetailsProvider(this, it) } bind(ExternalAudioDetailsProvider::class)
        single { createPrenlyAudioAnalyticsProvider(this, it) } bind(AudioAnalyticsProvider::class)
        single { createSharedPreferenceAudioQueueStorage(this, it) } bind(AudioQueueStorage::class)
        single { createPrenlyArticleAudioDetailsProvider(this, it) } bind(ArticleAudioDetailsProvider::class)
        single { createPrenlyDeviceUuidFactory(this, it) } bind(DeviceUuidFactory::class)
        // The registry is exposed only as KoinScopeComponent and ScopeCallback, and every lookup
        // of either type returns this one instance.
        single { createAnalyticContextRegistry(this, it) } binds(arrayOf(KoinScopeComponent::class, ScopeCallback::class))
        single { createDefaultApiConfiguration(this, it) } bind(ApiConfiguration::class)
        single { createAndroidPlatformLocaleHandler(this, it) } bind(PlatformLocaleHandler::class)
        // Eager, and its second argument is the CoroutineScope registered under the
        // "APP_COROUTINE_SCOPE" qualifier; that definition must be in a loaded module before
        // startup or creation of this single fails.
        single(createdAtStart = true) { createForceLoginWatchdog(this, it) }
        single { createPrenlyNotificationsPermissionProvider(this, it) } bind(NotificationsPermissionProvider::class)
        single { createDefaultArticleFragmentStorage(this, it) } bind(ArticleFragmentStorage::class)
        // One instance answers three lookup types, so state written through UserNavigationWriter
        // is seen by readers holding UserNavigationProvider or UserNavigationManager.
        single { createPrenlyUserNavigationManager(this, it) } binds(arrayOf(UserNavigationProvider::class, UserNavigationWriter::class, UserNavigationManager::class))
        single(createdAtStart = true) { createGlobalContextTracker(this, it) }
        single { createDownloadIssueUseCase(this, it) }
        single { createPrenlyAppRatingStorage(this, it) } bind(AppRatingStorage::class)
        // Eager, so its storage dependency, a lazy single, is built at startup as a side effect.
        single(createdAtStart = true) { createPrenlyAppRatingManager(this, it) } bind(AppRatingManager::class)
        // Launch steps are factories, so each get returns a fresh step object that holds no state
        // from an earlier run.
        factory { createSyncAppLocalesStep(this, it) } bind(SyncAppLocalesStep::class)
        factory { createForceLoginStep(this, it) } bind(ForceLoginStep::class)
        factory { createShowCmpIntroStep(this, it) } bind(ShowCmpIntroStep::class)
        factory { createCacheAppConfigurationStep(this, it) } bind(CacheAppConfigurationStep::class)
        factory { createHideSplashStep(this, it) } bind(HideSplashStep::class)
        factory { createShowStartPageStep(this, it) } bind(ShowStartPageStep::class)
        factory { createPrenlyNotificationPermissionContract(this, it) } bind(NotificationPermissionContract::class)
        // A factory with no bind; each request must pass name, WebView and controller as
        // parameters, in that order.
        factory { createJavascriptBridge(this, it) }
        // Koin's viewModel DSL registers each of these so that Android ViewModel owners get one
        // instance per owner and keep it across configuration changes, rather than one per app.
        viewModel { createThemeViewModel(this, it) }
        viewModel { createPodcastEpisodeViewModel(this, it) }
        viewModel { createPodcastBrowserViewModel(this, it) }
        viewModel { createPodcastDetailsViewModel(this, it) }
        viewModel { createTitlePageViewModel(this, it) }
        viewModel { createReplicaOverviewViewModel(this, it) }
        viewModel { createSettingsViewModel(this, it) }
        viewModel { createAutomaticDownloadsViewModel(this, it) }
        viewModel { createNotificationSettingsViewModel(this, it) }
        viewModel { createStartPageViewModel(this, it) }
        viewModel { createHomePageViewModel(this, it) }
        viewModel { createMyContentViewModel(this, it) }
        viewModel { createDownloadedViewModel(this, it) }
        viewModel { createFavoritesViewModel(this, it) }
        viewModel { createArticleReaderViewModel(this, it) }
        viewModel { createUserTitlePickerViewModel(this, it) }
        viewModel { createForceLoginViewModel(this, it) }
        viewModel { createPodcastStartPageViewModel(this, it) }
        viewModel { createAudioPlayerViewModel(this, it) }
        viewModel { createInstructionsViewModel(this, it) }
        viewModel { createReplicaViewModel(this, it) }
        viewModel { createInterstitialAdViewModel(this, it) }
        // Inside a scope block, factory still gives a new object per request, but only lookups
        // made on a scope opened for an AnalyticContext can see it.
        scope<AnalyticContext> {
            factory { createDefaultAnalyticContext(this, it) } bind(AnalyticContext::class)
        }
        // scoped gives one processor per open AutomaticDownloadsViewModel scope, and it is
        // released when that scope closes; the first request in a scope must carry the parameters
        // its create function reads.
        scope<AutomaticDownloadsViewModel> {
            scoped { createDefaultAutomaticDownloadsActionProcessor(this, it) } bind(AutomaticDownloadsActionProcessor::class)
        }
        // Same pattern as the automatic-downloads block: one processor per scope instance, built
        // from the first request's CoroutineScope and Map.
        scope<NotificationSettingsViewModel> {
            scoped { createDefaultNotificationSettingsActionProcessor(this, it) } bind(NotificationSettingsActionProcessor::class)
        }
        scope<StartPageActivity> {
            // SyneniaUpgradeManager exists only inside a StartPageActivity scope.
            // AppUpgradeManager cannot be resolved outside it.
            scoped { createSyneniaUpgradeManager(this, it) } bind(AppUpgradeManager::class)
        }
        // One processor per open InstructionsViewModel scope; the CoroutineScope passed on the
        // first request in that scope is the one the processor keeps.
        scope<InstructionsViewModel> {
            scoped { createDefaultInstructionsActionProcessor(this, it) } bind(InstructionsActionProcessor::class)
        }
        // Both definitions live in the same per-ReplicaViewModel scope, so within one scope the
        // processor and the reporter are each built once and shared.
        scope<ReplicaViewModel> {
            scoped { createDefaultReplicaScreenActionProcessor(this, it) } bind(ReplicaScreenActionProcessor::class)
            // No bind, so the reporter is found only by its own class and only from within a
            // ReplicaViewModel scope.
            scoped { createReplicaAnalyticReporter(this, it) }
        }
    }

/**
 * Reading this extension on any LegacyKoinModule ignores that receiver and reads the top-level
 * property, so each read also builds a fresh Module.
 */
public val LegacyKoinModule.module: Module
    get() = se_synenia_media_reader_di_module_LegacyKoinModule

/**
 * Takes no container dependencies; the result is only what crashlytics() returns on the shared
 * module instance.
 */
private fun createCrashlytics(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): Crashlytics {
    return _module.crashlytics()
}

/**
 * The two get() calls resolve by the parameter types of analytics(), in declaration order; because
 * this single is eager, both dependencies are created at startup.
 */
private fun createAnalytics(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): Analytics {
    return _module.analytics(_scope.get(), _scope.get())
}

/**
 * Resolves one dependency by the type that consentManagementModuleHolder() declares, at eager
 * startup.
 */
private fun createConsentManagementModuleHolder(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): ConsentManagementModuleHolder {
    return _module.consentManagementModuleHolder(_scope.get())
}

/**
 * Resolves one dependency for renderCache() at eager startup.
 */
private fun createRenderCache(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): RenderCache {
    return _module.renderCache(_scope.get())
}

/**
 * Two dependencies resolved by the parameter types of ttsManager(), both at eager startup.
 */
private fun createTtsManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): TtsManager {
    return _module.ttsManager(_scope.get(), _scope.get())
}

private fun createTitleStorage(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): TitleStorage {
    return _module.titleStorage(_scope.get())
}

/**
 * The three get() calls are typed by titleManager()'s parameters, left to right.
 */
private fun createTitleManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): TitleManager {
    return _module.titleManager(_scope.get(), _scope.get(), _scope.get())
}

/**
 * No dependencies; the single returned is later shared under both IssueManager and
 * PrenlyIssueManager.
 */
private fun createPrenlyIssueManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): PrenlyIssueManager {
    return _module.prenlyIssueManager()
}

private fun createReaderAnalyticsProvider(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): ReaderAnalyticsProvider {
    return _module.readerAnalyticsProvider()
}

private fun createRepositoryEventBusProvider(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): RepositoryEventBusProvider {
    return _module.repositoryEventBusProvider()
}

private fun createRepositoryContextTokenStorageProvider(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): RepositoryContextTokenStorageProvider {
    return _module.repositoryContextTokenStorageProvider()
}

private fun createMediaHostHandler(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): MediaHostHandler {
    return _module.mediaHostHandler()
}

private fun createMissingAppConfigHandler(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): MissingAppConfigHandler {
    return _module.missingAppConfigHandler()
}

private fun createCmpUpdater(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): CmpUpdater {
    return _module.cmpUpdater()
}

private fun createTitleCacheUpdateTrigger(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): TitleCacheUpdateTrigger {
    return _module.titleCacheUpdateTrigger()
}

private fun createArchiveFilterManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): ArchiveFilterManager {
    return _module.archiveFilterManager()
}

private fun createStorageUtilsProvider(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): StorageUtilsProvider {
    return _module.storageUtilsProvider()
}

/**
 * Resolved lazily; the Repository bound here comes entirely from the shared module instance.
 */
private fun createRepository(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): Repository {
    return _module.repository()
}

/**
 * One dependency, typed by adsManager()'s parameter, resolved on first lookup of AdsManager.
 */
private fun createAdsManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): AdsManager {
    return _module.adsManager(_scope.get())
}

private fun createPodcastManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): PodcastManager {
    return _module.podcastManager(_scope.get())
}

private fun createAppUpdateManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): AppUpdateManager {
    return _module.appUpdateManager(_scope.get())
}

private fun createAuthorityFactory(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): AuthorityFactory {
    return _module.authorityFactory()
}

private fun createEventBus(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): EventBus {
    return _module.eventBus()
}

private fun createUserManager(_module: LegacyKoinModule, _scope: Scope, _params: ParametersHolder): UserManager {
    return _module.userManager()
}

/**
 * Builds the concrete class; TitleApi lookups reach it through the bind on its definition.
 */
private fun createTitleApiImpl(_scope: Scope, _params: ParametersHolder): TitleApiImpl {
    return TitleApiImpl(_scope.get())
}

private fun createLaunchFlowFactory(_scope: Scope, _params: ParametersHolder): LaunchFlowFactory {
    return LaunchFlowFactory()
}

/**
 * The container takes one dependency resolved by its constructor type; because the definition is
 * eager, this runs during startup.
 */
private fun createDefaultLaunchFlowContainer(_scope: Scope, _params: ParametersHolder): DefaultLaunchFlowContainer {
    return DefaultLaunchFlowContainer(_scope.get())
}

private fun createPrenlyThemeProvider(_scope: Scope, _params: ParametersHolder): PrenlyThemeProvider {
    return PrenlyThemeProvider(_scope.get())
}

/**
 * Three constructor dependencies, each resolved by its declared parameter type in order.
 */
private fun createDefaultUserTitlePickerScreenActionProcessor(_scope: Scope, _params: ParametersHolder): DefaultUserTitlePickerScreenActionProcessor {
    return DefaultUserTitlePickerScreenActionProcessor(_scope.get(), _scope.get(), _scope.get())
}

private fun createPrenlyApiStateHandler(_scope: Scope, _params: ParametersHolder): PrenlyApiStateHandler {
    return PrenlyApiStateHandler(_scope.get())
}

private fun createSyneniaUpgradeStateStorage(_scope: Scope, _params: ParametersHolder): SyneniaUpgradeStateStorage {
    return SyneniaUpgradeStateStorage()
}

private fun createPrenlyUserManagerProvider(_scope: Scope, _params: ParametersHolder): PrenlyUserManagerProvider {
    return PrenlyUserManagerProvider()
}

private fun createPrenlyUserDataProvider(_scope: Scope, _params: ParametersHolder): PrenlyUserDataProvider {
    return PrenlyUserDataProvider()
}

/**
 * Five arguments in constructor order: an unqualified dependency, the provider stored under
 * "PRENLY_PUSH_MESSAGES_PROVIDER", the optional custom provider, then two more unqualified
 * dependencies.
 */
private fun createPushMessagesDispatcher(_scope: Scope, _params: ParametersHolder): PushMessagesDispatcher {
    // The custom provider is optional and resolves to null when not registered
    return PushMessagesDispatcher(_scope.get(), _scope.get(StringQualifier("PRENLY_PUSH_MESSAGES_PROVIDER")), _scope.getOrNull(StringQualifier("CUSTOM_PUSH_MESSAGES_PROVIDER")), _scope.get(), _scope.get())
}

private fun createPrenlyPushMessagesProvider(_scope: Scope, _params: ParametersHolder): PrenlyPushMessagesProvider {
    return PrenlyPushMessagesProvider()
}

private fun createPrenlyNotificationSettingsManager(_scope: Scope, _params: ParametersHolder): PrenlyNotificationSettingsManager {
    return PrenlyNotificationSettingsManager(_scope.get(), _scope.get())
}

private fun createDefaultExternalAudioDetailsProvider(_scope: Scope, _params: ParametersHolder): DefaultExternalAudioDetailsProvider {
    return DefaultExternalAudioDetailsProvider(_scope.get())
}

private fun createPrenlyAudioAnalyticsProvider(_scope: Scope, _params: ParametersHolder): PrenlyAudioAnalyticsProvider {
    return PrenlyAudioAnalyticsProvider()
}

private fun createSharedPreferenceAudioQueueStorage(_scope: Scope, _params: ParametersHolder): SharedPreferenceAudioQueueStorage {
    return SharedPreferenceAudioQueueStorage(_scope.get())
}

private fun createPrenlyArticleAudioDetailsProvider(_scope: Scope, _params: ParametersHolder): PrenlyArticleAudioDetailsProvider {
    return PrenlyArticleAudioDetailsProvider()
}

private fun createPrenlyDeviceUuidFactory(_scope: Scope, _params: ParametersHolder): PrenlyDeviceUuidFactory {
    return PrenlyDeviceUuidFactory(_scope.get())
}

/**
 * No-argument constructor; the one instance is shared under both scope-related interfaces it is
 * bound to.
 */
private fun createAnalyticContextRegistry(_scope: Scope, _params: ParametersHolder): AnalyticContextRegistry {
    return AnalyticContextRegistry()
}

/**
 * Two constructor dependencies, resolved by type and order, for the ApiConfiguration single.
 */
private fun createDefaultApiConfiguration(_scope: Scope, _params: ParametersHolder): DefaultApiConfiguration {
    return DefaultApiConfiguration(_scope.get(), _scope.get())
}

private fun createAndroidPlatformLocaleHandler(_scope: Scope, _params: ParametersHolder): AndroidPlatformLocaleHandler {
    return AndroidPlatformLocaleHandler(_scope.get())
}

private fun createForceLoginWatchdog(_scope: Scope, _params: ParametersHolder): ForceLoginWatchdog {
    // The string qualifier selects one CoroutineScope among any others registered, so an
    // unqualified get() would not reach the same object.
    return ForceLoginWatchdog(_scope.get(), _scope.get(StringQualifier("APP_COROUTINE_SCOPE")))
}

private fun createPrenlyNotificationsPermissionProvider(_scope: Scope, _params: ParametersHolder): PrenlyNotificationsPermissionProvider {
    return PrenlyNotificationsPermissionProvider(_scope.get())
}

private fun createDefaultArticleFragmentStorage(_scope: Scope, _params: ParametersHolder): DefaultArticleFragmentStorage {
    return DefaultArticleFragmentStorage()
}

/**
 * Two dependencies resolved once, since the manager is a single reused for all three navigation
 * interfaces.
 */
private fun createPrenlyUserNavigationManager(_scope: Scope, _params: ParametersHolder): PrenlyUserNavigationManager {
    return PrenlyUserNavigationManager(_scope.get(), _scope.get())
}

private fun createGlobalContextTracker(_scope: Scope, _params: ParametersHolder): GlobalContextTracker {
    return GlobalContextTracker(_scope.get())
}

private fun createDownloadIssueUseCase(_scope: Scope, _params: ParametersHolder): DownloadIssueUseCase {
    return DownloadIssueUseCase(_scope.get())
}

private fun createPrenlyAppRatingStorage(_scope: Scope, _params: ParametersHolder): PrenlyAppRatingStorage {
    return PrenlyAppRatingStorage(_scope.get())
}

/**
 * Three constructor dependencies; this runs at startup because the manager is eager.
 */
private fun createPrenlyAppRatingManager(_scope: Scope, _params: ParametersHolder): PrenlyAppRatingManager {
    return PrenlyAppRatingManager(_scope.get(), _scope.get(), _scope.get())
}

/**
 * A new step is built per request, but its two dependencies are resolved from the container each
 * time and so are whatever the container holds for those types.
 */
private fun createSyncAppLocalesStep(_scope: Scope, _params: ParametersHolder): SyncAppLocalesStep {
    return SyncAppLocalesStep(_scope.get(), _scope.get())
}

private fun createForceLoginStep(_scope: Scope, _params: ParametersHolder): ForceLoginStep {
    return ForceLoginStep(_scope.get())
}

private fun createShowCmpIntroStep(_scope: Scope, _params: ParametersHolder): ShowCmpIntroStep {
    return ShowCmpIntroStep(_scope.get())
}

/**
 * Two dependencies per new step instance, resolved by constructor type.
 */
private fun createCacheAppConfigurationStep(_scope: Scope, _params: ParametersHolder): CacheAppConfigurationStep {
    return CacheAppConfigurationStep(_scope.get(), _scope.get())
}

private fun createHideSplashStep(_scope: Scope, _params: ParametersHolder): HideSplashStep {
    return HideSplashStep(_scope.get())
}

private fun createShowStartPageStep(_scope: Scope, _params: ParametersHolder): ShowStartPageStep {
    return ShowStartPageStep(_scope.get())
}

private fun createPrenlyNotificationPermissionContract(_scope: Scope, _params: ParametersHolder): PrenlyNotificationPermissionContract {
    return PrenlyNotificationPermissionContract(_scope.get())
}

/**
 * Positional destructuring reads the caller's parameters in order and casts each to its declared
 * type; a call such as parametersOf("bridge", webView, controller) yields name, view, controller,
 * while a missing or mistyped value throws during creation.
 */
private fun createJavascriptBridge(_scope: Scope, _params: ParametersHolder): JavascriptBridge {
    val (name: String, view: WebView, controller: JavascriptBridge.NavigationController) = _params
    // Container dependencies come first and the three caller values follow, matching the
    // JavascriptBridge constructor order.
    return JavascriptBridge(_scope.get(), _scope.get(), name, view, controller)
}

private fun createThemeViewModel(_scope: Scope, _params: ParametersHolder): ThemeViewModel {
    return ThemeViewModel(_scope.get())
}

/**
 * elementAt checks each position against the given class, so callers must pass four Strings
 * followed by a PodcastEpisode, for example parametersOf(a, b, c, d, episode); reordering the
 * strings still type-checks but feeds the wrong fields.
 */
private fun createPodcastEpisodeViewModel(_scope: Scope, _params: ParametersHolder): PodcastEpisodeViewModel {
    return PodcastEpisodeViewModel(_params.elementAt(0, String::class), _params.elementAt(1, String::class), _params.elementAt(2, String::class), _params.elementAt(3, String::class), _params.elementAt(4, PodcastEpisode::class), _scope.get())
}

private fun createPodcastBrowserViewModel(_scope: Scope, _params: ParametersHolder): PodcastBrowserViewModel {
    return PodcastBrowserViewModel(_scope.get())
}

/**
 * The first caller parameter must be a PodcastDetailsArgs; the remaining dependency comes from the
 * container.
 */
private fun createPodcastDetailsViewModel(_scope: Scope, _params: ParametersHolder): PodcastDetailsViewModel {
    return PodcastDetailsViewModel(_params.elementAt(0, PodcastDetailsArgs::class), _scope.get())
}

/**
 * titleId comes from the caller's first parameter, so each title page passes its own Int id, for
 * example parametersOf(42), and the repository-side dependency is shared.
 */
private fun createTitlePageViewModel(_scope: Scope, _params: ParametersHolder): TitlePageViewModel {
    val (titleId: Int) = _params
    return TitlePageViewModel(_scope.get(), titleId)
}

private fun createReplicaOverviewViewModel(_scope: Scope, _params: ParametersHolder): ReplicaOverviewViewModel {
    return ReplicaOverviewViewModel(_scope.get(), _scope.get())
}

private fun createSettingsViewModel(_scope: Scope, _params: ParametersHolder): SettingsViewModel {
    return SettingsViewModel(_scope.get())
}

private fun createAutomaticDownloadsViewModel(_scope: Scope, _params: ParametersHolder): AutomaticDownloadsViewModel {
    return AutomaticDownloadsViewModel(_scope.get())
}

private fun createNotificationSettingsViewModel(_scope: Scope, _params: ParametersHolder): NotificationSettingsViewModel {
    return NotificationSettingsViewModel(_scope.get())
}

/**
 * Nine constructor dependencies, each resolved by its declared type left to right.
 */
private fun createStartPageViewModel(_scope: Scope, _params: ParametersHolder): StartPageViewModel {
    return StartPageViewModel(_scope.get(), _scope.get(), _scope.get(), _scope.get(), _scope.get(), _scope.get(), _scope.get(), _scope.get(), _scope.get())
}

private fun createHomePageViewModel(_scope: Scope, _params: ParametersHolder): HomePageViewModel {
    return HomePageViewModel(_scope.get(), _scope.get())
}

private fun createMyContentViewModel(_scope: Scope, _params: ParametersHolder): MyContentViewModel {
    return MyContentViewModel(_scope.get())
}

/**
 * Three dependencies resolved by type; no caller parameters are read.
 */
private fun createDownloadedViewModel(_scope: Scope, _params: ParametersHolder): DownloadedViewModel {
    return DownloadedViewModel(_scope.get(), _scope.get(), _scope.get())
}

private fun createFavoritesViewModel(_scope: Scope, _params: ParametersHolder): FavoritesViewModel {
    return FavoritesViewModel(_scope.get())
}

private fun createArticleReaderViewModel(_scope: Scope, _params: ParametersHolder): ArticleReaderViewModel {
    return ArticleReaderViewModel(_scope.get(), _scope.get(), _scope.get())
}

private fun createUserTitlePickerViewModel(_scope: Scope, _params: ParametersHolder): UserTitlePickerViewModel {
    return UserTitlePickerViewModel(_scope.get())
}

private fun createForceLoginViewModel(_scope: Scope, _params: ParametersHolder): ForceLoginViewModel {
    return ForceLoginViewModel(_scope.get(), _scope.get())
}

private fun createPodcastStartPageViewModel(_scope: Scope, _params: ParametersHolder): PodcastStartPageViewModel {
    return PodcastStartPageViewModel(_scope.get())
}

/**
 * Takes nothing from the container or the caller.
 */
private fun createAudioPlayerViewModel(_scope: Scope, _params: ParametersHolder): AudioPlayerViewModel {
    return AudioPlayerViewModel()
}

private fun createInstructionsViewModel(_scope: Scope, _params: ParametersHolder): InstructionsViewModel {
    return InstructionsViewModel()
}

/**
 * The only caller value is a ReplicaViewModel.Params, read from the first position; the other
 * argument comes from the container.
 */
private fun createReplicaViewModel(_scope: Scope, _params: ParametersHolder): ReplicaViewModel {
    val (params: ReplicaViewModel.Params) = _params
    return ReplicaViewModel(_scope.get(), params)
}

/**
 * Four constructor dependencies, each resolved by type in order.
 */
private fun createInterstitialAdViewModel(_scope: Scope, _params: ParametersHolder): InterstitialAdViewModel {
    return InterstitialAdViewModel(_scope.get(), _scope.get(), _scope.get(), _scope.get())
}

/**
 * Built only from caller parameters, a String at position 0 and an AnalyticContextData at position
 * 1; nothing is read from the scope.
 */
private fun createDefaultAnalyticContext(_scope: Scope, _params: ParametersHolder): DefaultAnalyticContext {
    return DefaultAnalyticContext(_params.elementAt(0, String::class), _params.elementAt(1, AnalyticContextData::class))
}

/**
 * Position 0 must be a CoroutineScope and position 1 a Map; elementAt checks only the raw Map
 * class, so key and value types are not verified at this point.
 */
private fun createDefaultAutomaticDownloadsActionProcessor(_scope: Scope, _params: ParametersHolder): DefaultAutomaticDownloadsActionProcessor {
    return DefaultAutomaticDownloadsActionProcessor(_params.elementAt(0, CoroutineScope::class), _params.elementAt(1, Map::class), _scope.get())
}

/**
 * Same parameter layout as the automatic-downloads processor: CoroutineScope first, Map second,
 * then one container dependency.
 */
private fun createDefaultNotificationSettingsActionProcessor(_scope: Scope, _params: ParametersHolder): DefaultNotificationSettingsActionProcessor {
    return DefaultNotificationSettingsActionProcessor(_params.elementAt(0, CoroutineScope::class), _params.elementAt(1, Map::class), _scope.get())
}

/**
 * Resolved from a StartPageActivity scope; lookups there fall back to the root scope's definitions
 * for types the scope does not declare.
 */
private fun createSyneniaUpgradeManager(_scope: Scope, _params: ParametersHolder): SyneniaUpgradeManager {
    return SyneniaUpgradeManager(_scope.get(), _scope.get(), _scope.get(), _scope.get())
}

/**
 * The caller's CoroutineScope is the second constructor argument, between two container lookups,
 * so the constructor order decides where it lands.
 */
private fun createDefaultInstructionsActionProcessor(_scope: Scope, _params: ParametersHolder): DefaultInstructionsActionProcessor {
    val (coroutineScope: CoroutineScope) = _params
    return DefaultInstructionsActionProcessor(_scope.get(), coroutineScope, _scope.get())
}

/**
 * The ReplicaOrbitHost comes from the first caller parameter and is passed second; the other five
 * arguments are resolved from the ReplicaViewModel scope or its fallback.
 */
private fun createDefaultReplicaScreenActionProcessor(_scope: Scope, _params: ParametersHolder): DefaultReplicaScreenActionProcessor {
    val (host: ReplicaOrbitHost) = _params
    return DefaultReplicaScreenActionProcessor(_scope.get(), host, _scope.get(), _scope.get(), _scope.get(), _scope.get())
}

/**
 * Two dependencies resolved when the reporter is first requested in a ReplicaViewModel scope, then
 * kept for that scope's life.
 */
private fun createReplicaAnalyticReporter(_scope: Scope, _params: ParametersHolder): ReplicaAnalyticReporter {
    return ReplicaAnalyticReporter(_scope.get(), _scope.get())
}

/*
 * Builds the app-level Koin module: it pulls in five other modules, then registers singletons, a
 * ViewModel, a factory and a WorkManager worker, most of them created by calling methods on one
 * AppKoinModule instance. That instance is shared by every definition in the module, while each
 * read of the top-level property builds a new module and a new instance.
 */
package org.koin.ksp.generated

import android.app.Application
import androidx.work.WorkerParameters
import com.google.android.play.core.appupdate.AppUpdateManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.di.module.LegacyKoinModule
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.net.DownloadFromPushWorker
import se.synenia.media.reader.pushmessages.PushMessagesProvider
import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager
import se.synenia.media.reader.screens.archive.ArchiveViewModel
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.di.module.DomainKoinModule
import se.synenia.prenly.domain.model.Repository
import unnamed.AppCoroutineScope
import unnamed.AppVariantConfig
import unnamed.ArchiveDependency
import unnamed.CustomContentStore
import unnamed.ExtraService
import unnamed.RepositoryKoinModule
import unnamed.UiKoinModule

public val AppKoinModule.module: Module get() = se_synenia_media_reader_di_module_AppKoinModule

public val se_synenia_media_reader_di_module_AppKoinModule: Module get() = module {
    val moduleInstance = AppKoinModule()
    // Loading this module also loads these five, so callers need not list them separately.
    includes(
        LegacyKoinModule().module,
        MainCmpKoinModule().module,
        DomainKoinModule().module,
        RepositoryKoinModule().module,
        UiKoinModule().module,
    )
    single { moduleInstance.appVariantConfig() } bind(AppVariantConfig::class)
    // The qualifier means consumers must ask for "APP_COROUTINE_SCOPE" by name to get this scope.
    single(qualifier = StringQualifier("APP_COROUTINE_SCOPE")) {
        moduleInstance.applicationCoroutineScope()
    } bind(AppCoroutineScope::class)
    viewModel {
        moduleInstance.archiveViewModel(
            get<Application>(),
            get<IssueManager>(),
            get<UserManager>(),
            get<ArchiveDependency>(),
        )
    } bind(ArchiveViewModel::class)
    single { moduleInstance.appUpdateManager(get<Application>()) } bind(AppUpdateManager::class)
    single { moduleInstance.cacheProvider() } bind(CustomContentStore::class)
    // A factory, so every lookup calls customPushMessageProvider again and returns a new provider.
    factory(qualifier = StringQualifier("CUSTOM_PUSH_MESSAGES_PROVIDER")) {
        moduleInstance.customPushMessageProvider(get<Repository>())
    } binds(arrayOf(PushMessagesProvider::class, PushMessagesProvider::class))
    worker {
        // WorkerParameters are passed in by Koin's worker factory when WorkManager starts the job,
        // not registered as a normal definition.
        moduleInstance.downloadFromPushWorker(
            get<Application>(),
            get<WorkerParameters>(),
            get<AppNotificationSettingsManager>(),
            get<IssueManager>(),
        )
    } bind(DownloadFromPushWorker::class)
    // Built directly, not through moduleInstance.
    single { ExtraService() }
}

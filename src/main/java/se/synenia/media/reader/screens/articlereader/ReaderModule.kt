/*
 * Koin module for the reader. AnalyticContextRegistry, UserNavigationWriter, AppVariantConfig,
 * TtsVoiceManager and TtsManager are each created once and shared. The theme and reader ViewModels
 * are built per owner, with their dependencies resolved through get().
 */
package se.synenia.media.reader.screens.articlereader

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.media.reader.reporting.context.AnalyticContext
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry
import se.synenia.media.reader.reporting.context.DefaultAnalyticContext
import se.synenia.media.reader.session.UserNavigationWriter
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.ui.ThemeViewModel
import unnamed.AppVariantConfig
import unnamed.TtsManager
import unnamed.TtsVoiceManager

/** What reading an issue resolves: the reader's ViewModel, its reporting contexts, TTS, settings. */
val readerModule = module {
    single { AnalyticContextRegistry() }
    scope<AnalyticContext> {
        // Inside the AnalyticContext scope, each request builds a new DefaultAnalyticContext from
        // the id and close callback passed as parameters. It can be resolved by the
        // AnalyticContext type.
        factory { (id: String, onClose: (String) -> Unit) -> DefaultAnalyticContext(id, onClose) } bind AnalyticContext::class
    }
    single { UserNavigationWriter(androidContext()) }
    single { AppVariantConfig.from(androidContext()) }
    single { TtsVoiceManager(androidContext()) }
    // createdAtStart makes Koin build this when the module loads, not on first request.
    single(createdAtStart = true) { TtsManager(androidContext(), get()) }
    viewModel { ThemeViewModel(get()) }
    viewModel { ArticleReaderViewModel(get(), get(), get()) }
}

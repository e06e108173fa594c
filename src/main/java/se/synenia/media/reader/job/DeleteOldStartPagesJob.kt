package se.synenia.media.reader.job

import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.screens.startpage.HomePageViewModel
import se.synenia.media.reader.thread.Dispatch

/** Deletes the start pages kept from earlier fetches, all but the one with [checksum]. */
class DeleteOldStartPagesJob(private val checksum: String) : KoinComponent {
    fun execute() {
        val kept = HomePageViewModel.keptStartPages(get())
        Dispatch.async.bg {
            kept.listFiles()?.filter { it.nameWithoutExtension != checksum }?.forEach(File::delete)
        }
    }
}

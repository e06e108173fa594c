package se.synenia.media.reader.screens.startpage.model

import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.Title

/**
 * What the start page shows: the page or the error that kept it from loading, the page's checksum
 * and that of the page with the titles, and the user's preferred title (null: none picked).
 */
data class HomePageModel(
    val startPageContent: StartPageContent,
    val startPageChecksum: String?,
    val startPageWithTitlesChecksum: String?,
    val userPreferredTitle: Title?,
) {
    sealed interface StartPageContent {
        data class Content(val startPageData: StartPageData?) : StartPageContent
        data class Error(val throwable: Throwable?) : StartPageContent
    }
}

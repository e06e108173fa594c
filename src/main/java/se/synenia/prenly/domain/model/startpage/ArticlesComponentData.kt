/*
 * Groups one issue's identifiers, name and publication date with its start-page articles.
 */
package se.synenia.prenly.domain.model.startpage

import org.joda.time.LocalDate

data class ArticlesComponentData(
    val titleId: Int,
    val issueId: String,
    val issueName: String,
    val publicationDate: LocalDate,
    val articles: List<StartPageArticle>
)

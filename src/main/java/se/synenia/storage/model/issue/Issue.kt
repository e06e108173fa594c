package se.synenia.storage.model.issue

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.prenly.domain.model.Media
import se.synenia.storage.model.appconfig.IssueIdentifier
import se.synenia.prenly.domain.model.Article as DomainArticle
import se.synenia.prenly.domain.model.Issue as DomainIssue
import se.synenia.prenly.domain.model.IssueIdentifier as DomainIssueIdentifier
import se.synenia.prenly.domain.model.Section as DomainSection

/** An issue as the content API serves it (api/issues/<titleId>/<issueId>) and as it is kept offline. */
@Serializable
data class Issue(
    val identifier: IssueIdentifier,
    val name: String = "",
    @SerialName("publication_date") val publicationDate: String? = null,
    val cover: String? = null,
    val sections: List<Section> = emptyList(),
    val articles: List<Article> = emptyList(),
    val pages: List<Page> = emptyList(),
)

@Serializable
data class Section(val id: String, val name: String = "")

@Serializable
data class Article(
    val id: Int,
    val title: String = "",
    val body: String = "",
    val page: Int = 0,
    @SerialName("section_id") val sectionId: String? = null,
)

@Serializable
data class Page(val number: Int, val thumbnail: String? = null)

/**
 * Cover becomes a thumbnail only when present, and a null sectionId becomes an empty string.
 * replicaPageCount counts the pages rather than reading their numbers, so pages numbered 2 and 5
 * give 2.
 */
fun Issue.toDomain() = DomainIssue(
    identifier = DomainIssueIdentifier(identifier.titleId, identifier.issueId),
    thumbnail = cover?.let { Media(it) },
    name = name,
    sections = sections.map { DomainSection(it.id, it.name) },
    articles = articles.map { DomainArticle(it.id, it.title, it.body, it.page, it.sectionId.orEmpty()) },
    replicaPageCount = pages.size,
)

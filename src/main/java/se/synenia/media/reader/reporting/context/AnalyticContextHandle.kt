package se.synenia.media.reader.reporting.context

import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * Names one analytic context; equal handles get the same context from the registry.
 */
data class AnalyticContextHandle(val value: String) {

    enum class Domain { ArticleReader }

    class Builder(private val domain: Domain) {
        private var publicationIdentifier: IssueIdentifier? = null
        private var articleId: Int? = null

        fun setPublicationIdentifier(identifier: IssueIdentifier) = apply { publicationIdentifier = identifier }

        fun setArticleId(articleId: Int) = apply { this.articleId = articleId }

        fun build() = AnalyticContextHandle(
            listOfNotNull(
                domain.name,
                publicationIdentifier?.let { "${it.titleId}/${it.issueId}" },
                articleId?.toString(),
            ).joinToString(":")
        )
    }

    companion object {
        fun newBuilder(domain: Domain) = Builder(domain)
    }
}

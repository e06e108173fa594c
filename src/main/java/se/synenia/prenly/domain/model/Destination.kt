package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where the user was in the app, kept to return there. */
@Serializable
sealed class Destination {
    @Serializable
    @SerialName("article")
    data class Article(val identifier: IssueIdentifier, val articleId: Int) : Destination()
}

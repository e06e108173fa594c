package se.synenia.prenly.domain.model

/** An article of an issue: its text (paragraphs split by blank lines) and where it is printed. */
data class Article(
    val id: Int,
    val title: String,
    val body: String,
    val page: Int,
    val sectionId: String,
)

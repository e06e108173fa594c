package se.synenia.prenly.domain.model

/** A section of an issue, such as News or Sport. */
data class Section(
    val id: String,
    val name: String,
    val meta: SectionMeta? = null,
)

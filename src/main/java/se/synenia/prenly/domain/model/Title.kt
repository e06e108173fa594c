package se.synenia.prenly.domain.model

/** A publication title; [thumbnail] is an absolute URL. */
data class Title(
    val id: Int,
    val name: String,
    val thumbnail: String?,
)

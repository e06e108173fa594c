package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/** A publication title: a newspaper or magazine that has issues. */
@Serializable
data class Title(
    val id: Int,
    val name: String,
    val thumbnail: String? = null,
)

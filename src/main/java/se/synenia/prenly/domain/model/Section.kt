package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/** A section of an issue; its colours are in [meta]. */
@Serializable
data class Section(
    val meta: SectionMeta? = null
)

package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/** The code support staff use to find a device's report. */
@Serializable
data class SupportCodeResponse(
    val code: String? = null,
)
